/*
 * Array-backed list of objects that can be frozen: each mutator first calls ensureIsMutable, and
 * size counts the live prefix of a backing array that may be longer. Growth uses length*3/2+1, and
 * structural changes bump modCount. mutableCopyWithCapacity hands out a new mutable list over a
 * copied array. EMPTY_LIST is a shared immutable empty instance.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractMutableList implements RandomAccess, Serializable {
   public static final Object[] EMPTY_ARRAY;
   public static final ObjectArrayList EMPTY_LIST;
   /**
    * Only indices below size belong to the list; the array length is the current capacity.
    */
   public Object[] elements;
   public int size;

   static {
      Object[] empty = new Object[0];
      EMPTY_ARRAY = empty;
      EMPTY_LIST = new ObjectArrayList(empty, 0, false);
   }

   public ObjectArrayList(Object[] elements, int size, boolean isMutable) {
      super(isMutable);
      this.elements = elements;
      this.size = size;
   }

   public final void add(int index, Object element) {
      this.ensureIsMutable();
      // index may equal size, which appends at the end; a negative index or one above size falls
      // through to the exception.
      if (index >= 0) {
         int currentSize = this.size;
         if (index <= currentSize) {
            int nextIndex = index + 1;
            Object[] array = this.elements;
            int length = array.length;
            if (currentSize < length) {
               System.arraycopy(array, index, array, nextIndex, currentSize - index);
            } else {
               // When full, grows to length*3/2+1 (10 becomes 16, 0 becomes 1). The prefix and the
               // shifted suffix are copied separately, leaving the slot at index open in one pass.
               array = new Object[length * 3 / 2 + 1];
               System.arraycopy(this.elements, 0, array, 0, index);
               System.arraycopy(this.elements, index, array, nextIndex, this.size - index);
               this.elements = array;
            }

            this.elements[index] = element;
            ++this.size;
            ++this.modCount;
            return;
         }
      }

      throw new IndexOutOfBoundsException(ErrorMessages.describe(this.size, index, (byte) 13, "Index:", ", Size:"));
   }

   public final void checkIndex(int index) {
      if (index < 0 || index >= this.size) {
         throw new IndexOutOfBoundsException(ErrorMessages.describe(this.size, index, (byte) 13, "Index:", ", Size:"));
      }
   }

   /**
    * Non-random-access lists use the inherited comparison. Random-access lists are compared
    * element by element, reading the other backing array directly when it is also an
    * ObjectArrayList.
    */
   public final boolean equals(Object other) {
      boolean result = true;
      if (other == this) {
         return true;
      } else if (!(other instanceof List)) {
         return false;
      } else if (!(other instanceof RandomAccess)) {
         return super.equals(other);
      } else {
         List otherList = (List)other;
         int currentSize = this.size;
         if (currentSize != otherList.size()) {
            return false;
         } else if (other instanceof ObjectArrayList) {
            for(int i = 0; i < currentSize; ++i) {
               if (!this.elements[i].equals(((ObjectArrayList)other).elements[i])) {
                  return false;
               }
            }

            return result;
         } else {
            for(int i = 0; i < currentSize; ++i) {
               if (!this.elements[i].equals(otherList.get(i))) {
                  return false;
               }
            }

            return result;
         }
      }
   }

   public final Object get(int index) {
      this.checkIndex(index);
      return this.elements[index];
   }

   /**
    * Uses the List.hashCode formula, starting at 1 and multiplying by 31 per element, so it agrees
    * with other List implementations holding the same elements.
    */
   public final int hashCode() {
      int currentSize = this.size;
      int hash = 1;

      for(int i = 0; i < currentSize; ++i) {
         hash = hash * 31 + this.elements[i].hashCode();
      }

      return hash;
   }

   public final ListBuilder mutableCopyWithCapacity(int capacity) {
      // capacity must be at least size; a capacity of 0, possible only for an empty list, reuses
      // the shared empty array instead of allocating.
      if (capacity < this.size) {
         throw new IllegalArgumentException();
      } else {
         Object[] copy;
         if (capacity == 0) {
            copy = EMPTY_ARRAY;
         } else {
            copy = Arrays.copyOf(this.elements, capacity);
         }

         return new ObjectArrayList(copy, this.size, true);
      }
   }

   public final Object remove(int index) {
      this.ensureIsMutable();
      this.checkIndex(index);
      Object[] array = this.elements;
      Object removed = array[index];
      int currentSize = this.size;
      // Removing the last element needs no shift; otherwise every later element slides down one
      // slot.
      if (index < currentSize - 1) {
         System.arraycopy(array, index + 1, array, index, currentSize - index - 1);
      }

      --this.size;
      ++this.modCount;
      return removed;
   }

   public final Object set(int index, Object element) {
      this.ensureIsMutable();
      this.checkIndex(index);
      Object[] array = this.elements;
      Object previous = array[index];
      array[index] = element;
      ++this.modCount;
      return previous;
   }

   public final int size() {
      return this.size;
   }

   public final boolean add(Object element) {
      this.ensureIsMutable();
      int currentSize = this.size;
      Object[] array = this.elements;
      int length = array.length;
      // Grows by the same length*3/2+1 rule as indexed add, so a length-0 backing array becomes
      // length 1 before the store.
      if (currentSize == length) {
         array = Arrays.copyOf(array, length * 3 / 2 + 1);
         this.elements = array;
      }

      array[this.size++] = element;
      ++this.modCount;
      return true;
   }
}
