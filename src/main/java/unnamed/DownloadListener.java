package unnamed;

import com.evnono.blackhole.Home;

/** Home as the receiver of a download's progress and result. */
public final class DownloadListener {
    public final Object host;

    public DownloadListener(Home host) {
        this.host = host;
    }

    public boolean isAttached() {
        Home home = (Home) host;
        return !home.isFinishing() && !home.isDestroyed();
    }
}
