/*
 * Singleton sequence with no elements: drop returns INSTANCE for any n, even zero or negative, and
 * iterator returns the shared NoElementsIterator.
 */
package sequence;

import java.util.Iterator;

import collections.NoElementsIterator;

public final class EmptySequence implements Sequence, IndexedSequence {
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public final Sequence drop(int n) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return NoElementsIterator.INSTANCE;
    }
}
