package unnamed;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class UrlUtils {
    /** The value as one URL query component (UTF-8). */
    public static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
