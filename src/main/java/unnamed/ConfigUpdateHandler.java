package unnamed;

import android.util.Log;

import com.evnono.blackhole.Home;

import java.util.Set;

/** Remote config values changed while Home runs: they are activated and applied as after a fetch. */
public final class ConfigUpdateHandler implements ConfigUpdateListener {
    public final int kind;
    public final Home home;

    public ConfigUpdateHandler(int kind, Home home) {
        this.kind = kind;
        this.home = home;
    }

    @Override
    public void onUpdate(Set<String> updatedKeys) {
        home.remoteConfig.activate().addOnCompleteListener(home, new HomeCallbacks(home));
    }

    @Override
    public void onError(Exception error) {
        Log.w("RemoteConfig", "Config update failed", error);
    }
}
