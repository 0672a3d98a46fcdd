package unnamed;

import android.net.Uri;

public final class UriUtils {
    /** The address as a Uri, or null when it is blank or has no scheme and host. */
    public static Uri parseUri(String value) {
        if (value == null || value.trim().isEmpty()) return null;
        Uri uri = Uri.parse(value.trim());
        return uri.getScheme() == null || uri.getHost() == null ? null : uri;
    }
}
