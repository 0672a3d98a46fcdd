package unnamed;

/** Stands in for media3's CommentFrame, as CommonUtil.parseUint8Attribute builds it. Called members only. */
public final class CommentEntry extends MetadataFrame {
    public final String language;
    public final String description;
    public final String text;

    public CommentEntry(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }
}
