/*
 * Watches the search field, and after each change stores the trimmed text as the Files adapter's
 * query, rebuilds the items and redraws the list. The callbacks before and during a change do
 * nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnono.blackhole.Files;

/**
 * Filters the Files list by name as the search text changes.
 */
public final class SearchWatcher implements TextWatcher {
    public final Files files;

    public SearchWatcher(Files files) {
        this.files = files;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        files.adapter.query = text.toString().trim();
        files.adapter.reloadItems();
        files.adapter.notifyDataSetChanged();
    }
}
