package com.google.firebase.perf.session;

// Stand-in for Firebase internals named by library branches of merged classes (called members only).
import android.content.Context;

public class SessionManager {
    public static void b(SessionManager manager, Context context, unnamed.SessionInfo info) {
    }
}
