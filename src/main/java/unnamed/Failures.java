package unnamed;

import java.io.IOException;

/**
 * Throwing helpers: each ends its caller's path with the given message. failIo reports a file or
 * gallery failure that MediaFileUtils' callers catch as IOException and show by its message.
 */
public final class Failures {

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failIo(String message) throws IOException {
        throw new IOException(message);
    }
}
