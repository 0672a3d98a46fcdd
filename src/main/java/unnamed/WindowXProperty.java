/*
 * Animates a window's x position. getX reads the window layout parameter x, and setX writes it and
 * asks the WindowManager to re-lay out the host's container with those parameters.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class WindowXProperty extends AnimatedViewProperty {
    public final WindowManager.LayoutParams layoutParams;
    public final WindowManager windowManager;
    public final OverlayHost host;

    public WindowXProperty(View view, ViewPropertyHandler handler, WindowManager.LayoutParams layoutParams, WindowManager windowManager, OverlayHost host) {
        super(view, handler);
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
        this.host = host;
    }

    @Override // unnamed.AnimatedViewProperty
    public final float getX() {
        return (float) this.layoutParams.x;
    }

    @Override // unnamed.AnimatedViewProperty
    public final void setX(float value) {
        // The float is truncated toward zero, so 12.7 becomes 12 and -3.9 becomes -3.
        this.layoutParams.x = (int) value;
        ViewGroup container = this.host.getContainer();
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        this.windowManager.updateViewLayout(container, layoutParams);
    }
}
