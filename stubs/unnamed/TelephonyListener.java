package unnamed;

// Stand-in for a library internal that a library branch of DispatchRunnable2 names (called members only).
import android.telephony.TelephonyCallback;

public class TelephonyListener extends TelephonyCallback {
    public final NetworkStateTracker tracker;

    public TelephonyListener(NetworkStateTracker tracker) {
        this.tracker = tracker;
    }
}
