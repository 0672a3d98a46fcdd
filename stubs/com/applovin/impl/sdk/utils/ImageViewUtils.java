package com.applovin.impl.sdk.utils;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public class ImageViewUtils {
    public static void f(com.applovin.impl.sdk.l sdk, Bitmap bitmap, ImageView view) {
    }

    public static void b(ImageView view, Bitmap bitmap) {
    }

    public static void c(String url, com.applovin.impl.sdk.l sdk, ImageView view, Uri uri) {
    }
}
