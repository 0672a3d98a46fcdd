/*
 * Static helpers that never return normally. Each throws its unchecked exception type with the
 * message, so callers choose the type by method.
 */
package unnamed;

/**
 * Throwing helpers: each ends its caller's path with the given message.
 */
public final class Logger3 {

    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * fail and failState throw the same type, as do error, failArgument and illegalArgument.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
