package unnamed;

import java.util.ListIterator;

/** Stands in for Guava's UnmodifiableListIterator, as CommonUtil.applyFilters walks it. Called members only. */
public final class ListCursor {
    public final ListIterator<Object> iterator;

    public ListCursor(ListIterator<Object> iterator) {
        this.iterator = iterator;
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public Object next() {
        return iterator.next();
    }
}
