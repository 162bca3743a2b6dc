package com.renrotor.longtone.view.recycle;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a RecyclerAdapter: its views looked up once by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /** The position of the row's item in the adapter's data. */
    public int getDataPosition() {
        return getAdapterPosition();
    }
}
