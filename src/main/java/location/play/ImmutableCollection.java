/*
 * Abstract base for read-only collections whose mutators are all final and throw
 * UnsupportedOperationException. toArray is built from the subclass's hooks: backingArray with the
 * slice from offset() to endOffset(), or fillArray when there is no backing array or the caller's
 * array is large enough.
 */
package location.play;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
   public static final Object[] EMPTY_ARRAY = new Object[0];

   @Override
   public final boolean add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean addAll(Collection elements) {
      throw new UnsupportedOperationException();
   }

   public abstract Object[] backingArray();

   @Override
   public final void clear() {
      throw new UnsupportedOperationException();
   }

   public abstract int endOffset();

   public abstract int offset();

   // Copies the elements into the array, returning an index
   public abstract int fillArray(Object[] array);

   @Override
   public final boolean remove(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean removeAll(Collection elements) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean retainAll(Collection elements) {
      throw new UnsupportedOperationException();
   }


    /**
     * Passing the shared empty array means an empty collection returns EMPTY_ARRAY itself, and a
     * non-empty one returns a new array.
     */
    @Override
    public final Object[] toArray() {
        return this.toArray(EMPTY_ARRAY);
    }

   @Override
   public final Object[] toArray(Object[] array) {
      int size = this.size();
      int length = array.length;
      // Example: size 3 with a String[1] and no backing array yields a new String[3] for
      // fillArray; with a backing array the slice is copied straight into an array of the
      // argument's runtime type.
      if(length < size) {
         Object[] backing = this.backingArray();
         if(backing != null) {
            return Arrays.copyOfRange(backing, this.offset(), this.endOffset(), array.getClass());
         }

          if (length != 0) {
              array = Arrays.copyOf(array, 0);
          }

         array = Arrays.copyOf(array, size);
      } else if(length > size) {
         array[size] = null;
      }

      this.fillArray(array);
      return array;
   }

   public abstract boolean isPartial();

   @Override
   public final Spliterator spliterator() {
      return Spliterators.spliterator(this, 1296);
   }
}
