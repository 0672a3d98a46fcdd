package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The result of a LOCAL or JS step (a media address, or the failure), handed to the task on the main thread. */
public final class StepListener {
    public final DownloadTask task;

    public StepListener(DownloadTask task) {
        this.task = task;
    }

    public void onResult(boolean ok, String data) {
        new Handler(Looper.getMainLooper()).post(new SwitchRunnable(task, ok, data, 0));
    }
}
