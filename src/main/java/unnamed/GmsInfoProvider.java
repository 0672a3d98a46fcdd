/*
 * Returns a value chosen by kind: kind 0 looks up the installed application info for
 * com.google.android.gms through the Context in source.first, and any other kind wraps the
 * ValueProvider in source.second.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Objects;

public final class GmsInfoProvider implements ValueProvider {

    public final int kind;

    public final RequestConfig source;

    public GmsInfoProvider(RequestConfig source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object get() {
        // Only 0 is special-cased, so kinds like 1, 5 or -3 all take the default branch.
        switch (kind) {
            case 0: {
                Context context = (Context) this.source.first;
                // touches SharedState so its static state is initialized
                Object lock = SharedState.lock;

                Result result;

                try {
                    result = new PresentResult(Objects.requireNonNull(
                            context.getPackageManager().getApplicationInfo("com.google.android.gms", 0))
                    );
                } catch (PackageManager.NameNotFoundException e) {
                    result = AbsentResult.INSTANCE;
                }

                return result;
            }
            default: {
                ProviderWrapper wrapper = new ProviderWrapper((ValueProvider) this.source.second);
                return new PresentResult(wrapper);
            }
        }
    }
}
