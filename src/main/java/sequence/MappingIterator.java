/*
 * Lazily applies a FilterSpec's function to each element of its source. hasNext only delegates to
 * the source iterator, and each next pulls one source element and invokes the function on it, so
 * nothing is buffered ahead and remove always throws.
 */
package sequence;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class MappingIterator implements Iterator, KMappedMarker {
    public final FilterSpec spec;
    public final Iterator iterator;

    public MappingIterator(FilterSpec spec) {
        this.spec = spec;
        this.iterator = ((Sequence) spec.source).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.spec.function.invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
