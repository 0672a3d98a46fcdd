package unnamed;

import android.util.Log;

/** Stands in for media3's logging of a value that CommonUtil.parseCoverArt calls. Called members only. */
public final class TextUtil {

    public static void warnValue(String message, int value, String tag) {
        Log.w(tag, message + value);
    }
}
