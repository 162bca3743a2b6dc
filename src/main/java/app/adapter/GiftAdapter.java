/*
 * Lists gifts from the item_gift layout, showing each gift's name and gold price and marking one
 * row through the view's selected state. The caller drives selection: it listens for taps and
 * calls setSelectedPosition. That rebinds every row, so the old row loses the mark and the new one
 * gains it.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrotor.longtone.R;
import com.renrotor.longtone.bean.GiftBean;

import java.util.List;

/**
 * Grid of gifts, name and price, in the order of the list; the selected one is marked. A tap
 * tells the item click listener the position.
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Holder> {

    private final Activity activity;
    private final List<GiftBean> gifts;
    private AdapterView.OnItemClickListener listener;
    /**
     * Starts at 0, so the first gift shows as selected until another is chosen. A value outside
     * the list marks no row.
     */
    private int selectedPosition;

    public GiftAdapter(Activity activity, List<GiftBean> gifts) {
        this.activity = activity;
        this.gifts = gifts;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GiftBean gift = gifts.get(position);
        holder.name.setText(gift.t_gift_name);
        holder.gold.setText(String.valueOf(gift.t_gift_gold));
        // Selected state lets a state-list background draw the mark. It is set on every bind, so a
        // recycled row drops a stale mark.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it follows rows moved since binding. The id
                // comes from getItemId, which this class does not override, so RecyclerView's
                // default NO_ID is passed.
                listener.onItemClick(null, v, holder.getAdapterPosition(), getItemId(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView gold;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.gift_name_tv);
            gold = itemView.findViewById(R.id.gift_gold_tv);
        }
    }
}
