package unnamed;

// Stand-in for a library internal that a library branch of DispatchRunnable2 names (called members only).
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SwitchingReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public SwitchingReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
