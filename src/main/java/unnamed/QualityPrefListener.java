package unnamed;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Quality click listeners, by kind: 0 a choice on the download settings screen, which stores the
 * name of its quality value under "download_quality".
 */
public final class QualityPrefListener implements View.OnClickListener {
    public final int value;
    public final int kind;
    public final PrefsHolder prefs;

    public QualityPrefListener(int value, int kind, PrefsHolder prefs) {
        this.value = value;
        this.kind = kind;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            ((SharedPreferences) prefs.preferences).edit()
                    .putString("download_quality", DownloadQualities.nameOf(value)).apply();
        }
    }
}
