package unnamed;

/** Stands in for media3's Util.EMPTY_BYTE_ARRAY, as CommonUtil.parseCoverArt names it. Called members only. */
public final class MediaUtil {
    public static final byte[] byteArray = new byte[0];
}
