package com.applovin.sdk;

// Stand-in for the AppLovin SDK (not served).
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** The consent flow shows nothing and completes with no error. */
public class AppLovinCmpService {
    public interface OnCompletedListener {
        void onCompleted(AppLovinCmpError error);
    }

    public boolean hasSupportedCmp() { return true; }

    public void showCmpForExistingUser(Activity activity, OnCompletedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onCompleted(null));
    }
}
