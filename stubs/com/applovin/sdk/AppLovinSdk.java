package com.applovin.sdk;

// Stand-in for the AppLovin SDK (not served).
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Initialisation completes at once on the main thread; the consent flow completes with no error. */
public final class AppLovinSdk {
    public static Context context;
    private static AppLovinSdk instance;
    private boolean initialized;
    private final AppLovinCmpService cmpService = new AppLovinCmpService();
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        AppLovinSdk.context = context.getApplicationContext();
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public boolean isInitialized() { return initialized; }

    /**
     * The config, SDK key included, is ignored here, whereas the real SDK needs a valid key to
     * initialise.
     */
    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) listener.onSdkInitialized(configuration);
        });
    }

    public AppLovinSdkConfiguration getConfiguration() { return configuration; }

    public AppLovinCmpService getCmpService() { return cmpService; }
}
