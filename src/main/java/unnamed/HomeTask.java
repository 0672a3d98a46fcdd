package unnamed;

import com.evnono.blackhole.Home;
import com.evnono.blackhole.R;

/**
 * Home's posted steps, one per kind: 0 re-checks the startup gate, 1 shows that the picked video is
 * being processed, 2 marks the startup ad as shown, 3 refreshes the ad UI after billing, 4 marks the
 * AppLovin SDK ready, 5 follows the end of the consent prompt, 6 follows a closed interstitial, 7 goes on
 * after the startup ad, 8 opens the video picker after the video-selection ad, 9 is the delayed ad
 * refresh and 10 is the download time-out.
 */
public final class HomeTask implements Runnable {
    public final Home home;
    public final int kind;

    public HomeTask(Home home, int kind) {
        this.home = home;
        this.kind = kind;
    }

    @Override
    public void run() {
        Home home = this.home;
        switch (kind) {
            case 0:
                home.updateStartupGate();
                return;
            case 1:
                home.statusLabel.setAlpha(1.0f);
                home.statusLabel.setText(home.getString(R.string.processing_video));
                return;
            case 2:
                home.startupAdPending = false;
                return;
            case 3:
                home.refreshBanner();
                return;
            case 4:
                home.sdkReady = true;
                home.logAdEvent("sdk_ready", "initialized", null);
                home.refreshBanner();
                return;
            case 5:
                home.refreshBanner();
                home.tryShowQualityDialog();
                home.maybeShowVideoPicker();
                return;
            case 6:
                home.tryShowQualityDialog();
                home.updateStartupGate();
                home.maybeShowVideoPicker();
                return;
            case 7:
                home.startupGate.update();
                home.tryShowQualityDialog();
                return;
            case 8:
                home.pickVideoPending = true;
                home.maybeShowVideoPicker();
                return;
            case 9:
                home.refreshBanner();
                return;
            default:
                home.stopDownload(home.getString(R.string.download_timed_out));
        }
    }
}
