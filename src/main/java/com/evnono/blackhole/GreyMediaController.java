/*
 * Wraps MediaController so each draw fills the canvas gray first, leaving the standard controls on
 * a gray backdrop.
 */
package com.evnono.blackhole;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.MediaController;

public final class GreyMediaController extends MediaController {
    public GreyMediaController(Context context) {
        super(context);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawColor(Color.GRAY);
        super.draw(canvas);
    }
}
