package unnamed;

import android.os.Build;

/** Stands in for Play services' PlatformVersion, as CommonUtil.isInstantApp calls it. Called members only. */
public final class DoubleUtil {

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
