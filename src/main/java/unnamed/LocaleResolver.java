/*
 * Formats string resources in a chosen locale. It keeps one configuration context per locale in
 * the map the given supplier produces, each built from the application context.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;
import java.util.Map;

/**
 * Reads string resources in a given locale through one configuration context per locale.
 */
public final class LocaleResolver {
    public final Map<Locale, Context> contexts;

    @SuppressWarnings("unchecked")
    public LocaleResolver(StringSupplier cacheFactory) {
        this.contexts = (Map<Locale, Context>) cacheFactory.get();
    }

    public String getString(Context context, int resId, Locale locale, Object... args) {
        Context appContext = context.getApplicationContext();
        // Built once per locale from the configuration current at that time, with only the locale
        // replaced; later calls reuse it.
        Context localized = contexts.computeIfAbsent(locale, key -> {
            Configuration configuration = new Configuration(appContext.getResources().getConfiguration());
            configuration.setLocale(key);
            return appContext.createConfigurationContext(configuration);
        });
        // With no args the raw string is read, so any format markers stay unexpanded.
        return args.length == 0 ? localized.getString(resId) : localized.getString(resId, args);
    }
}
