package com.google.firebase.analytics;

// Stand-in for Firebase Analytics (not served).
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Each event is written to the log. */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + (params == null ? "" : " " + params));
    }
}
