/*
 * Thin static helpers for the platform back-gesture API: they cast an untyped object to
 * OnBackInvokedCallback and register a callback on a dispatcher at either default or overlay
 * priority.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCallbacks {
	public static OnBackInvokedCallback asBackCallback(final Object callback) {
		// The cast throws ClassCastException when the object is not an OnBackInvokedCallback.
		return (OnBackInvokedCallback) callback;
	}

	public static void registerDefaultCallback(
			final OnBackInvokedDispatcher dispatcher,
			final OnBackInvokedCallback callback) {
		dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
	}

	public static void registerPriorityCallback(
			final OnBackInvokedDispatcher dispatcher,
			final BackCallback callback) {
		dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
	}
}
