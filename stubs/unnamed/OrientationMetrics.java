package unnamed;

import android.view.View;

/** Stands in for recyclerview's OrientationHelper, as CommonUtil's scroll-bar helpers (a copy of ScrollbarHelper) read it. Called members only. */
public interface OrientationMetrics {
    int getDecoratedStart(View view);

    int getDecoratedEnd(View view);

    int getTotalSpace();

    int getStartAfterPadding();
}
