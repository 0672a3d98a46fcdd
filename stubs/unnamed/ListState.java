package unnamed;

/** Stands in for RecyclerView.State, as CommonUtil's scroll-bar helpers (a copy of recyclerview's ScrollbarHelper) read it. Called members only. */
public interface ListState {
    int getItemCount();
}
