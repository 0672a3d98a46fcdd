package unnamed;

/** Stands in for media3's Format.Builder, as CommonUtil.applyFilters sets its metadata. Called members only. */
public class FormatBuilder {
    public MetadataBundle metadata;
}
