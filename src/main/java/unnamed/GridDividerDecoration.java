/*
 * Acts in onDraw only when the RecyclerView has both a GridItemAdapter and a GridLayoutManager.
 * With any other adapter or layout manager it draws nothing.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridDividerDecoration extends ItemDecorationBase {
    @Override
    public final void onDraw(final Canvas canvas, final RecyclerView recyclerView) {
        // Both instanceof checks pass before the casts, so the casts below cannot throw.
        if (recyclerView.getAdapter() instanceof GridItemAdapter) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridItemAdapter adapter = (GridItemAdapter)recyclerView.getAdapter();
                final GridLayoutManager gridLayoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
                throw null;
            }
        }
    }
}
