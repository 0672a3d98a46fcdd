/*
 * A view click listener bound to one Dialog: any click dismisses it, whatever the kind value.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog. */
public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DismissClickListener(int kind, Dialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
