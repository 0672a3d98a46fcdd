package unnamed;

import android.app.AlertDialog;
import android.view.View;

/** A quality button of Home's dialog: chooses it, then closes the dialog. */
public final class QualityChoiceClickListener implements View.OnClickListener {
    public final QualityChoice choose;
    public final String quality;
    public final AlertDialog dialog;

    public QualityChoiceClickListener(QualityChoice choose, String quality, AlertDialog dialog) {
        this.choose = choose;
        this.quality = quality;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        choose.select(quality);
        dialog.dismiss();
    }
}
