/*
 * Handles a back-invoked event by sending it to one of three target types, chosen by kind: 0 is a
 * back-handler host, 1 is an Action, and any other value is a Runnable.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallback implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackCallback(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onBackInvoked() {
        Runnable task;
        // The kind must match the target's real type, or the cast fails only when back is invoked,
        // not at construction.
        switch (this.kind) {
            default:
                task = (Runnable) this.target;
                task.run();
                break;
            case 1:
                ((Action) this.target).invoke();
                break;
            case 0:
                ((BackHandlerHost) this.target).handleBack();
                break;
        }
    }
}
