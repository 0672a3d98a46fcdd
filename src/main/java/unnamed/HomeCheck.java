package unnamed;

import com.evnono.blackhole.Home;

import java.util.function.BooleanSupplier;

/**
 * Home's conditions, one per kind: 0 the update prompt may show, 1 the consent prompt may show, 2 the
 * interstitial may load, 3 an ad may show now, 4 the startup gate holds a download start while the
 * startup interstitial may still show.
 */
public final class HomeCheck implements BooleanSupplier {
    public final int kind;
    public final Home home;

    public HomeCheck(int kind, Home home) {
        this.kind = kind;
        this.home = home;
    }

    @Override
    public boolean getAsBoolean() {
        Home home = this.home;
        switch (kind) {
            case 0:
                return home.foreground && !home.isFinishing() && !home.isDestroyed();
            case 1:
                return home.foreground && !home.isFinishing() && !home.isDestroyed()
                        && !home.interstitialController.showing;
            case 2:
                return home.canShowAds() && home.getAdMode() == 3;
            case 3:
                return home.isUiReadyForAd();
            default:
                return home.interstitialController.showing
                        || home.startupAdPending && home.canShowAds() && home.getAdMode() == 3
                        && Home.DOWNLOADER_MODE.equals(home.settingsCode);
        }
    }
}
