/*
 * A read-only view of length elements of a parent ImmutableList, starting at offset. It shares the
 * parent's backing array and shifts every index by offset.
 */
package location.play;

public final class ImmutableSubList extends ImmutableList {
   public final transient int length;
   public final transient int offset;
   public final ImmutableList parent;

   public ImmutableSubList(ImmutableList parent, int offset, int length) {
      this.parent = parent;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final Object[] backingArray() {
      return this.parent.backingArray();
   }

   @Override
   public final int offset() {
      // Offsets add up through nested views: a parent offset of 4 and an own offset of 2 give 6,
      // and with length 3 endOffset() is 9.
      return this.parent.offset() + this.offset;
   }

   @Override
   public final Object get(int index) {
       a.a_2.e0(index, this.length);
      return this.parent.get(index + this.offset);
   }

   @Override
   public final int endOffset() {
      return this.parent.offset() + this.offset + this.length;
   }

   @Override
   public final boolean isPartial() {
      return true;
   }

   @Override
   public final int size() {
      return this.length;
   }

   @Override
   public final ImmutableList subList(int fromIndex, int toIndex) {
       a.a_2.h0(fromIndex, toIndex, this.length);
      // Example: with offset 2, subList(1, 3) asks the parent for subList(3, 5).
      ImmutableList parentList = this.parent;
      int start = this.offset;
      return parentList.subList(fromIndex + start, start + toIndex);
   }
}
