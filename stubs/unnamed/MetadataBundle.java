package unnamed;

import java.util.Arrays;

/** Stands in for media3's Metadata, as CommonUtil.applyFilters builds it. Called members only. */
public final class MetadataBundle {
    /**
     * Unlike media3's Metadata, this stub keeps no presentation time alongside its entries.
     */
    public final MetadataEntry[] entries;

    public MetadataBundle(MetadataEntry... entries) {
        this.entries = entries;
    }

    public MetadataBundle withEntry(MetadataEntry entry) {
        MetadataEntry[] joined = Arrays.copyOf(entries, entries.length + 1);
        joined[entries.length] = entry;
        return new MetadataBundle(joined);
    }

    public MetadataBundle withAll(MetadataBundle other) {
        if (other == null) {
            return this;
        }
        MetadataEntry[] joined = Arrays.copyOf(entries, entries.length + other.entries.length);
        System.arraycopy(other.entries, 0, joined, entries.length, other.entries.length);
        return new MetadataBundle(joined);
    }
}
