package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * The app's analytics: get(context) wraps Firebase Analytics (value) and logEvent sends an event with
 * its parameters. The same class, built with a kind and a target, holds one lazily made object in value
 * (the interstitial of Home's InterstitialController).
 */
public final class Analytics {
    private static Analytics instance;
    public final int kind;
    public final Object target;
    public Object value;

    public Analytics(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public static synchronized Analytics get(Context context) {
        if (instance == null) {
            instance = new Analytics(0, null);
            instance.value = FirebaseAnalytics.getInstance(context.getApplicationContext());
        }
        return instance;
    }

    public void logEvent(String name, Map<String, ?> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object v = entry.getValue();
            if (v instanceof Long || v instanceof Integer) bundle.putLong(entry.getKey(), ((Number) v).longValue());
            else if (v instanceof Double || v instanceof Float) bundle.putDouble(entry.getKey(), ((Number) v).doubleValue());
            else bundle.putString(entry.getKey(), String.valueOf(v));
        }
        ((FirebaseAnalytics) value).logEvent(name, bundle);
    }
}
