package unnamed;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.function.BooleanSupplier;

/**
 * The AppLovin consent (CMP) state for Home: whether privacy options are required, and the privacy
 * options prompt (formShowing while it is up; generation tells its results apart).
 */
public final class AdEligibility {
    public final EligibilityListener listener;
    public final BooleanSupplier canPrompt;
    public final Runnable onPromptStart;
    public final Runnable onPromptEnd;
    public final CmpBridge bridge;
    public boolean destroyed;
    public boolean formShowing;
    public boolean promptRequested;
    public boolean blocked;
    public long generation;

    public AdEligibility(EligibilityListener listener, BooleanSupplier canPrompt, Runnable onPromptStart, Runnable onPromptEnd) {
        this.listener = listener;
        this.canPrompt = canPrompt;
        this.onPromptStart = onPromptStart;
        this.onPromptEnd = onPromptEnd;
        this.bridge = new CmpBridge(listener.home);
    }

    /** The consent flow can run once the SDK is initialised and has a CMP. */
    public boolean isAvailable() {
        AppLovinSdk sdk = AppLovinSdk.getInstance(bridge.activity);
        return !destroyed && sdk.isInitialized() && sdk.getCmpService().hasSupportedCmp();
    }

    /** Privacy options are offered to users in a consent region. */
    public boolean isPrivacyOptionsRequired() {
        return isAvailable() && AppLovinSdk.getInstance(bridge.activity).getConfiguration().getConsentFlowUserGeography()
                == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR;
    }

    /** The prompt with this generation has ended. */
    public void onPromptFinished(long generation) {
        if (destroyed || generation != this.generation) return;
        formShowing = false;
        listener.onEligibilityChanged();
        onPromptEnd.run();
    }
}
