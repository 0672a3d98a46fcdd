package com.google.android.material.internal;

// Stand-in for Material Components internals that SdkInstance's library helpers name (called members only).
import android.content.Context;
import android.widget.ImageButton;

public class CheckableImageButton extends ImageButton {
    public CheckableImageButton(Context context) {
        super(context);
    }

    public void setPressable(boolean pressable) {
    }
}
