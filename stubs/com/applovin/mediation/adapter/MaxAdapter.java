package com.applovin.mediation.adapter;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
public interface MaxAdapter {
    interface OnCompletionListener {
    }
}
