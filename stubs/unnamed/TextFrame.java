package unnamed;

/** Stands in for media3's TextInformationFrame, as CommonUtil's metadata parsers build it. Called members only. */
public final class TextFrame extends MetadataFrame {
    public final String description;
    public final FixedList values;

    public TextFrame(String id, String description, FixedList values) {
        super(id);
        this.description = description;
        this.values = values;
    }
}
