package androidx.recyclerview.widget;

import android.view.View;

/**
 * Stands in for RecyclerView.LayoutManager under the shrunk name that CommonUtil's scroll-bar helpers
 * (a copy of recyclerview's ScrollbarHelper) import: v() is getChildCount(), L(view) getPosition(view).
 * Called members only; no list here lays out through it.
 */
public abstract class e {

    public abstract int v();

    public static int L(View view) {
        throw new UnsupportedOperationException("no RecyclerView layout position");
    }
}
