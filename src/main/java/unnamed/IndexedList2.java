/*
 * List marked RandomAccess whose slice takes a size and returns another IndexedList2.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList2 extends List, RandomAccess {
   IndexedList2 slice(int size);
}
