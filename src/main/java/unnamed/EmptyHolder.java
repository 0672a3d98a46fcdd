package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyHolder {
    /**
     * Single shared instance, created once when the class initializes.
     */
    public static final EmptyHolder INSTANCE;

    static {
        EmptyHolder holder = new EmptyHolder();
        Map empty = Collections.EMPTY_MAP;
        INSTANCE = holder;
    }
}
