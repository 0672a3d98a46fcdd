package com.google.android.ump;

// Stand-in for Google's consent SDK internal named by a library branch of DispatchRunnable (called members only).
public class FormError {
}
