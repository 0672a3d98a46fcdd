/*
 * Each get reads the current promo_outro_options string from RemoteConfig, so a value activated
 * later is seen without building a new supplier.
 */
package unnamed;

import java.util.function.Supplier;

/** Supplies the promo_outro_options remote config value. */
public final class ConfigSupplier implements Supplier<Object> {
    public final int kind;

    public ConfigSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return RemoteConfig.getInstance().getString("promo_outro_options");
    }
}
