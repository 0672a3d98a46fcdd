package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Entries vanish once keys are otherwise unreachable. Iterating requires synchronizing on the map.
 */
public abstract class WeakMapHolder {

    // Weakly keyed map wrapped for synchronized access
    public static final Map cache = Collections.synchronizedMap(new WeakHashMap<>());

}
