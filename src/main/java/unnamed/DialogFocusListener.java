package unnamed;

import android.view.ViewTreeObserver;

import com.evnono.blackhole.Home;

/** The quality dialog got focus, which counts for the startup gate. */
public final class DialogFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final Home home;

    public DialogFocusListener(Home home) {
        this.home = home;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) home.updateStartupGate();
    }
}
