package unnamed;

import android.util.Log;

/** Stands in for media3's Log.w, as CommonUtil's metadata parsers call it. Called members only. */
public final class LogUtil {

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
