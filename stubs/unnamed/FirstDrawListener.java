package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;

public abstract class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    public State state;
    public View view;

    public static class State {
        public boolean drawn;
        public List<Object> listeners;
    }
}
