package unnamed;

/**
 * The download quality choices, stored by name under "download_quality" in the "save_files"
 * preferences. A choice's value is its ordinal + 1: 2 sd, 3 md, 4 hd, 5 ask every time.
 */
public enum DownloadQualities {
    NONE, SD, MD, HD, ASK_EVERY_TIME;

    /** The value of a stored name; an unknown name throws IllegalArgumentException. */
    public static int fromName(String name) {
        return valueOf(name).ordinal() + 1;
    }

    public static String nameOf(int value) {
        return values()[value - 1].name();
    }
}
