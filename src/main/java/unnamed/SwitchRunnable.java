/*
 * Bundles several unrelated background jobs into one Runnable. kind selects the job in run(), and
 * first, flag and second carry its arguments, cast to the types that job expects. Kind 0 reports a
 * script-based download result, kind 1 sets the Firebase Messaging notification delegate, kind 2
 * drains a TaskQueue, and any other kind forwards to the AppLovin SDK. The two constructors differ
 * only in parameter order.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;

    public SwitchRunnable(Object first, boolean flag, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
    }

    public SwitchRunnable(boolean flag, Object first, Object second, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DownloadTask downloadTask = (DownloadTask) this.first;
                boolean succeeded = this.flag;
                String data = (String) this.second;
                // A URL with no host is logged under "unknown".
                String host = Uri.parse((String) downloadTask.url).getHost();
                if (host == null) {
                    host = "unknown";
                }
                ExtractionAnalytics analytics = (ExtractionAnalytics) SdkInstance.getRuntime().analytics;
                // Success needs both the flag and non-null data. The trace is ended before the
                // success is logged and the result callback runs.
                if (succeeded && data != null) {
                    Logger2.log("----------  " + data + " --------------");
                    analytics.endTrace();
                    analytics.logSuccess("JS", host, (String) downloadTask.label);
                    ((ResultCallback) downloadTask.callback).onResult(true, data, "", null, null, null);
                    return;
                }
                // On failure the trace ends, the failure is logged with the first remaining
                // method, and runNextStep receives the error message.
                analytics.endTrace();
                String[] methods = (String[]) downloadTask.methods;
                // An empty method list logs "NONE" instead of indexing past the end.
                String nextMethod = methods.length > 0 ? methods[0] : "NONE";
                String label = (String) downloadTask.label;
                analytics.logFailure("JS", nextMethod, host, label);
                downloadTask.runNextStep("Can't download this URL.");
                return;
            case 1:
                Context context = (Context) this.first;
                boolean enableDelegate = this.flag;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                try {
                    // The delegate changes only when the calling uid is the app's own uid; any
                    // other uid is logged as an error and changes nothing.
                    if (Binder.getCallingUid() == context.getApplicationInfo().uid) {
                        SharedPreferences.Editor editor = TextBase.getPreferences(context).edit();
                        editor.putBoolean("proxy_notification_initialized", true);
                        editor.apply();
                        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                        if (enableDelegate) {
                            NotificationDelegateUtil.setGmsDelegate(notificationManager);
                        } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                            NotificationDelegateUtil.clearDelegate(notificationManager);
                        }
                        return;
                    }
                    Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                    return;
                } finally {
                    taskCompletionSource.trySetResult(null);
                }
            case 2:
                TaskQueue taskQueue = (TaskQueue) this.first;
                boolean skipIfRunning = this.flag;
                QueuedTask queuedTask = (QueuedTask) this.second;
                try {
                    synchronized (taskQueue.lock) {
                        // With skipIfRunning set, nothing runs while the queue reports running,
                        // not even queuedTask.
                        if (taskQueue.running && skipIfRunning) {
                            return;
                        }
                    }
                    // drain the pending tasks, then run the final one
                    while (true) {
                        QueuedTask next;
                        // Each poll happens under the lock but each task runs outside it, so tasks
                        // added during the drain also run before queuedTask.
                        synchronized (taskQueue.lock) {
                            next = taskQueue.pending.poll();
                        }
                        if (next == null) {
                            queuedTask.run();
                            return;
                        }
                        next.run();
                    }
                } catch (Exception e) {
                    taskQueue.onError(e);
                    return;
                }
            case 3:
                // Kinds 3, 4 and every other value pass flag, first and second unchanged to static
                // AppLovin SDK methods.
                com.applovin.impl.i0.a((com.applovin.impl.i0) this.first, this.flag, (Runnable) this.second);
                return;
            case 4:
                com.applovin.impl.x2.r(this.flag, (MaxAdRevenueListener) this.first, (MaxAd) this.second);
                return;
            default:
                com.applovin.impl.x2.l(this.flag, (MaxAdRequestListener) this.first, (String) this.second);
                return;
        }
    }
}
