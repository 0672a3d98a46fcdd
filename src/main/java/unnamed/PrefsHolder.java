package unnamed;

import android.content.Context;

/**
 * The download preferences ("save_files"): auto-save and quality, which the download reads back.
 */
public final class PrefsHolder {
    public final Object preferences;

    public PrefsHolder(Context context) {
        this.preferences = context.getSharedPreferences("save_files", Context.MODE_PRIVATE);
    }
}
