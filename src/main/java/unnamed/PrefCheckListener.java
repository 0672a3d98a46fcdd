/*
 * Stores the auto-save switch's state as the boolean save_files in the preferences PrefsHolder
 * opens; a listener of any other kind does nothing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Switch listeners, by kind: 1 the auto-save switch, which stores "save_files".
 */
public final class PrefCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final PrefsHolder prefs;

    public PrefCheckListener(int kind, PrefsHolder prefs) {
        this.kind = kind;
        this.prefs = prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // apply() saves in the background, so the UI thread does not wait for the write.
        if (kind == 1) {
            ((SharedPreferences) prefs.preferences).edit().putBoolean("save_files", checked).apply();
        }
    }
}
