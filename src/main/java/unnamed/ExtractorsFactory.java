package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * Implementers need only d(); e() falls back to it by default.
 */
public interface qw0 {

    nw0[] d();

    /** By default ignores the URI and map and returns {@link #d()}. */
    default nw0[] e(Uri uri, Map map) {
        return d();
    }
}
