package unnamed;

import java.util.Map;

public final class MapEntries {

    /** Puts firstName to firstId and secondName to secondId. */
    public static void putPair(int firstId, Map<String, Integer> map, String firstName, int secondId, String secondName) {
        map.put(firstName, firstId);
        map.put(secondName, secondId);
    }
}
