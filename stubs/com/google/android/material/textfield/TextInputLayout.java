package com.google.android.material.textfield;

// Stand-in for Material Components internals that SdkInstance's library helpers name (called members only).
import android.content.Context;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context) {
        super(context);
    }
}
