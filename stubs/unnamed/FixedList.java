package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stands in for Guava's ImmutableList, as CommonUtil's metadata helpers and the billing code use it. Called members only. */
public final class FixedList {
    public static final ListCursor EMPTY_CURSOR = new ListCursor(Collections.emptyListIterator());

    public final List<Object> items;

    public FixedList(List<Object> items) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public static FixedList copyOf(List<Object> items) {
        return new FixedList(items);
    }

    public static FixedList of(Object item) {
        return new FixedList(Collections.singletonList(item));
    }

    public static FixedListBuilder builder() {
        return new FixedListBuilder();
    }

    public ListCursor listIterator(int index) {
        return new ListCursor(items.listIterator(index));
    }
}
