package unnamed;

import java.io.IOException;

/**
 * Throwing helpers: each ends its caller's path with the given message. info reports a file or
 * gallery failure that MediaFileUtils' callers catch as IOException and show by its message.
 */
public final class Log2 {

    public static void i(String message) {
        throw new IllegalStateException(message);
    }

    public static void info(String message) throws IOException {
        throw new IOException(message);
    }

    public static void warn(String message) {
        throw new IllegalStateException(message);
    }
}
