/*
 * Gives a new value for each call of get(), chosen by kind: kind 0 a fixed string, kind 2 a new
 * empty ConcurrentHashMap from Locale to Context, and any other kind an IllegalStateException.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Suppliers, by kind. 0: the ad unit id of Home's interstitial. 2: LocaleResolver's per-locale context cache.
 */
public final class StringSupplier implements Supplier<Object> {
    public final int kind;

    public StringSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return "YOUR_INTERSTITIAL_AD_UNIT_ID";
            case 2:
                // Each call builds a separate map, so a caller that needs one shared cache has to
                // keep the first result.
                return new ConcurrentHashMap<Locale, Context>();
            default:
                // An unknown kind is caught here, at get(), and not when the supplier is built.
                throw new IllegalStateException("No supplier of kind " + kind);
        }
    }
}
