package unnamed;

/** Stands in for media3's ApicFrame, as CommonUtil.parseCoverArt builds it. Called members only. */
public final class CoverArtFrame extends MetadataFrame {
    public final String mimeType;
    public final String description;
    public final int pictureType;
    public final byte[] pictureData;

    public CoverArtFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        this.pictureData = pictureData;
    }
}
