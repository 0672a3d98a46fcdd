package unnamed;

import android.os.LocaleList;

/**
 * Stands in for AppCompat's application-locale store (AppCompatDelegate.getApplicationLocales()),
 * which AppCompat fills before API 33 only from setApplicationLocales; this app sets none.
 */
public final class LocaleSource {

    public static LocaleList applicationLocales() {
        return LocaleList.getEmptyLocaleList();
    }
}
