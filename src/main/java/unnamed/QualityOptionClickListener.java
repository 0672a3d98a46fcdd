package unnamed;

import android.app.AlertDialog;
import android.view.View;

/** A quality button of ProgFetch's own dialog: hands the choice on and closes the dialog. */
public final class QualityOptionClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final QualityCallback callback;
    public final String quality;

    public QualityOptionClickListener(AlertDialog dialog, QualityCallback callback, String quality) {
        this.dialog = dialog;
        this.callback = callback;
        this.quality = quality;
    }

    @Override
    public void onClick(View view) {
        callback.onResult(quality);
        dialog.dismiss();
    }
}
