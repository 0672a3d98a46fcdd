package com.google.android.material.button;

// Stand-in for Material Components internals named by a library branch of DispatchRunnable2 (called members only).
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

public class MaterialButton extends Button {
    public LinearLayout.LayoutParams C;
    public int z;

    public MaterialButton(Context context) { super(context); }
}
