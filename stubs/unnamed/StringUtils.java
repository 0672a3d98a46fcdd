package unnamed;

// Stand-in for a Firebase Crashlytics report internal that ResultMapper's library branch (case 0) names (called members only).
public final class StringUtils {
    public static String prefixed(StringBuilder text, String prefix) {
        return prefix + text;
    }
}
