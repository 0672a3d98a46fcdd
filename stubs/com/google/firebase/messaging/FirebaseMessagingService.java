package com.google.firebase.messaging;

// Stand-in for Firebase internals named by library branches of merged classes (called members only).
import android.content.Intent;

public class FirebaseMessagingService {
    public void b(Intent intent) {
    }
}
