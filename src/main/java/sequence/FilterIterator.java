/*
 * Lazily walks the source sequence of a FilterSpec. Depending on kind, it either yields only the
 * elements the predicate rejects, or yields elements while the predicate accepts them and ends at
 * the first rejection. hasNext and next share a one-element lookahead in nextItem and nextState,
 * filled on demand by calcNextDropping or calcNextFiltering, so repeated hasNext calls never
 * advance the source. For source [1, 5, 2] and predicate x < 3, kind 0 yields only 5, while kind 1
 * yields 1 and then ends.
 */
package sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilterIterator implements Iterator, KMappedMarker {
    // 0 skips elements matching the predicate, any other value stops at the first non-matching element
    public final int kind;
    public final Iterator iterator;
    public final Sequence sequence;
    public Object nextItem;
    // -1: not computed yet, 0: no more elements, 1: nextItem is ready
    public int nextState;

    public FilterIterator(FilterSpec spec) {
        this.kind = 0;
        this.sequence = spec;
        this.iterator = ((Sequence) spec.source).iterator();
        this.nextState = -1;
    }

    /**
     * The extra byte parameter only selects this overload, which sets kind 1; otherwise it matches
     * the constructor above.
     */
    public FilterIterator(FilterSpec spec, byte marker) {
        this.kind = 1;
        this.sequence = spec;
        this.iterator = ((Sequence) spec.source).iterator();
        this.nextState = -1;
    }

    /**
     * Pulls from the source until an element fails the predicate and buffers it with state 1; if
     * the source runs out first, the state becomes 0 and stays there, because both callers
     * recompute only from -1.
     */
    public void calcNextDropping() {
        while (true) {
            Iterator it = this.iterator;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            FilterSpec filterSpec = (FilterSpec) this.sequence;
            if (!((Boolean) filterSpec.function.invoke(next)).booleanValue()) {
                this.nextItem = next;
                this.nextState = 1;
                return;
            }
        }
        this.nextState = 0;
    }

    /**
     * Examines exactly one source element: a match is buffered with state 1, while a mismatch or
     * an exhausted source sets state 0, which ends iteration for good.
     */
    public void calcNextFiltering() {
        Iterator it = this.iterator;
        if (it.hasNext()) {
            Object next = it.next();
            if (((Boolean) ((FilterSpec) this.sequence).function.invoke(next)).booleanValue()) {
                this.nextState = 1;
                this.nextItem = next;
                return;
            }
        }
        this.nextState = 0;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                if (this.nextState == -1) {
                    calcNextDropping();
                }
                return this.nextState == 1;
            default:
                if (this.nextState == -1) {
                    calcNextFiltering();
                }
                return this.nextState == 1;
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0: {
                if (this.nextState == -1) {
                    calcNextDropping();
                }
                if (this.nextState == 0) {
                    throw new NoSuchElementException();
                }
                // Clearing nextItem drops the iterator's hold on the returned element, and
                // resetting to -1 makes the following call compute a fresh lookahead.
                Object item = this.nextItem;
                this.nextItem = null;
                this.nextState = -1;
                return item;
            }
            default: {
                if (this.nextState == -1) {
                    calcNextFiltering();
                }
                if (this.nextState == 0) {
                    throw new NoSuchElementException();
                }
                Object item = this.nextItem;
                this.nextItem = null;
                this.nextState = -1;
                return item;
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
