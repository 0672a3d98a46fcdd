package unnamed;

import com.applovin.sdk.AppLovinCmpError;
import com.applovin.sdk.AppLovinCmpService;

import java.util.function.Consumer;

/** AppLovin's consent flow has completed: the prompt is over, with or without an error. */
public final class CmpCompletionListener implements AppLovinCmpService.OnCompletedListener {
    public final CmpBridge bridge;
    public final int kind;
    public final Consumer<Boolean> callback;

    public CmpCompletionListener(CmpBridge bridge, int kind, Consumer<Boolean> callback) {
        this.bridge = bridge;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onCompleted(AppLovinCmpError error) {
        callback.accept(Boolean.TRUE);
    }
}
