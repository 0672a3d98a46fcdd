/*
 * Looks up views in the fallback finder when it has content, else in the host's dialog, else
 * returns null. hasContent is true when either source is available. Because showsDialog is checked
 * there, findViewById can still return null when the dialog field is null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class ViewFinderWrapper extends DoubleUtil {

    public final FragmentActivityHost host;
    public final ViewLookup fallbackFinder;

    public ViewFinderWrapper(FragmentActivityHost host, ViewLookup fallbackFinder) {
        this.host = host;
        this.fallbackFinder = fallbackFinder;
    }

    @Override
    public final View findViewById(int id) {
        ViewLookup finder = this.fallbackFinder;
        if (finder.hasContent()) {
            return finder.findViewById(id);
        }
        Dialog dialog = this.host.dialog;
        if (dialog != null) {
            return dialog.findViewById(id);
        }
        return null;
    }

    @Override
    public final boolean hasContent() {
        return this.fallbackFinder.hasContent() || this.host.showsDialog;
    }
}
