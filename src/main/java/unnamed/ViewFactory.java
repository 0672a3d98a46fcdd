package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Views that the screens and dialogs built in code share.
 */
public final class ViewFactory {

    /** A white label of the given size in sp, for the dark panels built in code. */
    public static TextView createLabel(Context context, String text, int sizeSp) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        label.setTextColor(Color.WHITE);
        return label;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
