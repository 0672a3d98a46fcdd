/*
 * Delegates equality and hashing to the wrapped SparseBooleanArray, so two wrappers agree exactly
 * when that array's equals does.
 */
package unnamed;

import android.util.SparseBooleanArray;

/** Value wrapper around a SparseBooleanArray of checked positions. */
public final class CheckedItems {
	public final SparseBooleanArray checkedItems;

	public CheckedItems(final SparseBooleanArray checkedItems) {
		this.checkedItems = checkedItems;
	}

	/**
	 * Any object that is not a CheckedItems, including null, is unequal. A null wrapped array
	 * makes this method throw.
	 */
	@Override
	public final boolean equals(final Object other) {
		if (this == other) return true;
		if (!(other instanceof CheckedItems)) return false;
		final var result = (CheckedItems) other;
		return checkedItems.equals(result.checkedItems);
	}

	@Override
	public final int hashCode() {
		return checkedItems.hashCode();
	}
}
