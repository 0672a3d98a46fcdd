package unnamed;

import com.evnono.blackhole.Home;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A quality choice from Home's dialog. Kind 15 (home, request) hands the choice to the request's
 * callback if the request is still the pending one; kind 26 (flag, inner) passes on only the first
 * choice.
 */
public final class QualityChoice {
    public final Object first;
    public final int kind;
    public final Object second;

    public QualityChoice(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    public void select(String quality) {
        if (kind == 26) {
            if (((AtomicBoolean) first).compareAndSet(false, true)) ((QualityChoice) second).select(quality);
            return;
        }
        Home home = (Home) first;
        PendingRequest request = (PendingRequest) second;
        if (home.pendingRequest != request) return;
        home.pendingRequest = null;
        home.qualityDialog = null;
        ((QualityCallback) request.callback).onResult(quality);
        home.schedulePendingTimeout();
    }
}
