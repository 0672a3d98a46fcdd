package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Click listeners that close their screen, by kind: 1 DownloadSettingsActivity's Done button,
 * 2 HowTo's skip button.
 */
public final class DoneClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DoneClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
            case 2:
                ((Activity) target).finish();
                break;
        }
    }
}
