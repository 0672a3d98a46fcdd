/*
 * A cancel listener that passes null to the QualityCallback, so a back press or a tap outside the
 * dialog counts as no quality chosen.
 */
package unnamed;

import android.content.DialogInterface;

/** ProgFetch's quality dialog was cancelled: no quality. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final QualityCallback callback;

    public DialogCancelListener(int kind, QualityCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.onResult(null);
    }
}
