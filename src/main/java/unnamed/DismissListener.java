package unnamed;

import android.content.DialogInterface;

/** A dialog closed without a choice: the choice is none. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final QualityChoice choose;

    public DismissListener(int kind, QualityChoice choose) {
        this.kind = kind;
        this.choose = choose;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        choose.select(null);
    }
}
