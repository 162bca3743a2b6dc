/*
 * Shows a grid of picture slots from item_paper. A slot whose uri CollectionUtils reports empty
 * shows the add picture and label. Tapping it asks the host DelistingActivity's dialog to request
 * permission and pick pictures. A filled slot shows its picture and has no tap action. The adapter
 * keeps its own copy of the slots, replaced as a whole by updateData.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.wisdom.DelistingActivity;
import com.renrotor.longtone.bean.love.CustomBean;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

/**
 * Picture slots: a filled slot shows its picture, an empty one is the add slot, whose tap picks
 * pictures through the screen's photo pick dialog.
 */
public class PaperAdapter extends RecyclerView.Adapter<PaperAdapter.Holder> {

    private final Activity activity;
    /**
     * The constructor and updateData copy the given list into this one, so edits to the caller's
     * list appear only through updateData.
     */
    private final List<CustomBean> slots = new ArrayList<>();

    public PaperAdapter(Activity activity, List<CustomBean> slots) {
        this.activity = activity;
        this.slots.addAll(slots);
    }

    public void updateData(List<CustomBean> slots) {
        this.slots.clear();
        this.slots.addAll(slots);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_paper, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CustomBean bean = slots.get(position);
        boolean empty = CollectionUtils.isEmpty(bean.uri);
        holder.add.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The activity must be a DelistingActivity, or the cast fails on tap. Filled slots get
        // null, so a recycled add slot's listener does not linger.
        holder.itemView.setOnClickListener(empty ? v -> ((DelistingActivity) activity).dialog.requestPermissionAndPick() : null);
        if (empty) {
            // Clearing first stops a Glide load started for this recycled view from later
            // replacing the add picture.
            Glide.with(activity).clear(holder.image);
            holder.image.setImageResource(R.drawable.paper_add);
        } else {
            Glide.with(activity).load(bean.uri).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView add;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.paper_iv);
            add = itemView.findViewById(R.id.paper_add_tv);
        }
    }
}
