package unnamed;

import com.evnono.blackhole.Home;

/** The activity the consent flow is shown over. */
public final class CmpBridge {
    public final Home activity;

    public CmpBridge(Home activity) {
        this.activity = activity;
    }
}
