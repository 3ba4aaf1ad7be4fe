/*
 * A list iterator over an ImmutableList that keeps a cursor between elements, from 0 up to the
 * size captured at construction, and reads each element through list.get. add, remove and set
 * throw UnsupportedOperationException.
 */
package location.play;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ImmutableListIterator implements ListIterator, Iterator {
   public int cursor;
   public final ImmutableList list;
   public final int size;

   public ImmutableListIterator(ImmutableList list, int index) {
      int listSize = list.size();
      // An index equal to size is accepted, so iteration can start after the last element and walk
      // back with previous().
      if(index < 0 || index > listSize) {
         throw new IndexOutOfBoundsException(a.a_2.k0(index, listSize, "index"));
      } else {
         this.size = listSize;
         this.cursor = index;
         this.list = list;
      }
   }

   public final Object getAt(int index) {
      return this.list.get(index);
   }

   public final void add(Object element) {
      throw new UnsupportedOperationException();
   }

   public final boolean hasNext() {
      boolean result;
      if(this.cursor < this.size) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasPrevious() {
      boolean result;
      if(this.cursor > 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        // The post-increment returns get(cursor) and then advances, while previous() decrements
        // first, so next() followed by previous() yields the same element.
        return this.getAt(cursor++);
    }

   public final int nextIndex() {
      return this.cursor;
   }

   public final Object previous() {
      if(!this.hasPrevious()) {
         throw new NoSuchElementException();
      } else {
         return this.getAt(--this.cursor);
      }
   }

   public final int previousIndex() {
      // At cursor 0 this is -1, as ListIterator requires.
      return this.cursor - 1;
   }

   public final void remove() {
      throw new UnsupportedOperationException();
   }

   public final void set(Object element) {
      throw new UnsupportedOperationException();
   }
}
