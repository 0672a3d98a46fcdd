/*
 * Feeds a RecyclerView with one row per string in items, marking the row at selectedIndex with a
 * selected state and a visible check mark.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evnono.blackhole.R;

public final class SettingsListAdapter extends RecyclerView.Adapter {
    public final String[] items;
    public final float[] speeds;
    /**
     * Defaults to 0, so the first row shows as checked until another index is set.
     */
    public int selectedIndex;
    public final StyledControlView host;

    public SettingsListAdapter(StyledControlView host, String[] items, float[] speeds) {
        this.host = host;
        this.items = items;
        this.speeds = speeds;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(host.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
        return new SubSettingViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        SubSettingViewHolder viewHolder = (SubSettingViewHolder) vh;
        if (position < items.length) {
            viewHolder.textView.setText(items[position]);
        }
        if (position == selectedIndex) {
            viewHolder.itemView.setSelected(true);
            viewHolder.checkView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemView.setSelected(false);
            // INVISIBLE keeps the check mark's space in the layout, unlike GONE.
            viewHolder.checkView.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind, so a recycled row's click carries its current
        // position.
        viewHolder.itemView.setOnClickListener(new IndexedClickListener(position, 1, this));
    }

    @Override
    public final int getItemCount() {
        return items.length;
    }
}
