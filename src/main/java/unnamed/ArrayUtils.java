/*
 * Provides shared array constants and an intersection of two object arrays.
 */
package unnamed;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Some utility methods for arrays.
 */
public abstract class ArrayUtils {
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static Object[] intersect(Object[] arr1, Object[] arr2) {
        ArrayList<Object> lst = new ArrayList<>();
        // Each arr1 element scans arr2 and adds at most one match, so duplicates in arr1 repeat:
        // {a, b, a} against {a} gives {a, a}, in arr1 order.
        for (Object obj1 : arr1) {
            for (Object obj2 : arr2) {
                if (obj1.equals(obj2)) {
                    lst.add(obj2);
                    break;
                }
            }
        }
        // The result array is created with String as its component type.
        return lst.toArray((Object[]) Array.newInstance(String.class, lst.size()));
    }
}
