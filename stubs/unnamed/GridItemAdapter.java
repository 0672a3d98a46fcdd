package unnamed;

import androidx.recyclerview.widget.RecyclerView;

// Stand-in for Material's YearGridAdapter, the calendar adapter that GridDividerDecoration checks for (it names no member of it).
public abstract class GridItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
