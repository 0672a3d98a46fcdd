/*
 * List with constant-time indexed access that adds slice, which takes an int index and returns
 * another IndexedList.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList extends List, RandomAccess {
        IndexedList slice(int index);

}
