package com.renrotor.longtone.view.recycle;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows take their layout from the ItemConfig matching the item's class.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final ItemConfig[] configs;
    private final List<Object> data = new ArrayList<>();

    public RecyclerAdapter(ItemConfig[] configs) {
        this.configs = configs;
    }

    public abstract void onBindItem(ViewHolder holder, Object model);

    /** Called once for each new row, before it is bound. */
    public void onHolderCreated(ViewHolder holder) {
    }

    /** A refresh (the first page) replaces the rows; any other page is appended to them. */
    public void setData(List<?> list, boolean refresh) {
        if (refresh) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<Object> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < configs.length; i++) {
            if (configs[i].modelClass.isInstance(data.get(position))) {
                return i;
            }
        }
        throw new IllegalStateException("no layout for " + data.get(position).getClass());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(configs[viewType].layoutRes, parent, false));
        onHolderCreated(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindItem(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ItemConfig {
        final int layoutRes;
        final Class<?> modelClass;

        public ItemConfig(int layoutRes, Class<?> modelClass) {
            this.layoutRes = layoutRes;
            this.modelClass = modelClass;
        }
    }
}
