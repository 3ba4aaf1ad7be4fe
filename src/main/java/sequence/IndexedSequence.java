/*
 * Sequence subtype that adds a drop(int) operation returning another Sequence.
 */
package sequence;

public interface IndexedSequence extends Sequence {
    Sequence drop(int n);
}
