package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Guava's ImmutableList.Builder, as CommonUtil.applyFilters uses it. Called members only. */
public final class FixedListBuilder {
    public final List<Object> items = new ArrayList<>();

    public FixedListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public FixedList build() {
        return new FixedList(items);
    }
}
