package unnamed;

import android.app.AlertDialog;

import com.evnono.blackhole.Home;

import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * Home's update prompt: while its dialog shows it blocks the screen (downloads, ads, the quality dialog).
 * openStore opens a store page for an update through ResultMapper.
 */
public final class ConsentController {
    public final Home home;
    public final ConsentResultListener listener;
    public final BooleanSupplier canShow;
    public final Function<Object, Object> openStore;
    public final Runnable refreshRunnable = this::update;
    public boolean destroyed;
    public AlertDialog dialog;

    public ConsentController(Home home, ConsentResultListener listener, BooleanSupplier canShow, Function<Object, Object> openStore) {
        this.home = home;
        this.listener = listener;
        this.canShow = canShow;
        this.openStore = openStore;
    }

    public boolean isBlocking() {
        return !destroyed && dialog != null && dialog.isShowing();
    }

    public boolean isActive() {
        return isBlocking();
    }

    /** Drops a dialog that may no longer show and tells Home when the state changed. */
    public void update() {
        if (dialog != null && (destroyed || !canShow.getAsBoolean())) {
            release();
            listener.onStateChanged();
        }
    }

    public void release() {
        AlertDialog shown = dialog;
        dialog = null;
        if (shown != null) shown.dismiss();
    }
}
