/*
 * Iterator over an inclusive arithmetic range from start to end by step, yielding boxed ints; an
 * empty range has hasNext false from the start.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class RangeIterator implements Iterator {
   public final int step;
   public final int end;
   public boolean hasRemaining;
   public int nextValue;

   public RangeIterator(int start, int end, int step) {
      this.step = step;
      this.end = end;
      boolean notEmpty;
      if (step > 0) {
         notEmpty = start <= end;
      } else {
         notEmpty = start >= end;
      }

      this.hasRemaining = notEmpty;
      if (!notEmpty) {
         // For an empty range, nextValue is parked at end so next() throws immediately.
         start = end;
      }

      this.nextValue = start;
   }

   public final boolean hasNext() {
      return this.hasRemaining;
   }

   public final Object next() {
      int value = this.nextValue;
      // Reaching end clears hasRemaining after returning it, so end is yielded once: start 1, end
      // 5, step 2 gives 1, 3, 5. Iteration stops only if end is reachable by whole steps from
      // start.
      if (value == this.end) {
         if (this.hasRemaining) {
            this.hasRemaining = false;
         } else {
            throw new NoSuchElementException();
         }
      } else {
         this.nextValue = this.step + value;
      }

      return value;
   }

   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
