/*
 * Pairs a Handler with a Callback listener; the mutable ready flag starts out false.
 */
package unnamed;

import android.os.Handler;

public final class ListenerHolder {
    public final Handler handler;
    public final Callback listener;
    public boolean ready;

    public ListenerHolder(Handler handler, Callback listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
