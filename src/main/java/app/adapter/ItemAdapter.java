/*
 * Base for lists of strings in which a subclass builds each row view in code (createItemView) and
 * fills it (bindItem). The adapter wraps that view in a plain holder and attaches a click listener
 * that reports the row's position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of string items, one view each; a click reports the item's position to the listener.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    protected final List<String> items;
    private AdapterView.OnItemClickListener listener;

    public ItemAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    protected abstract View createItemView(Context context);

    protected abstract void bindItem(View view, String item);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass. The parent's context is
        // passed here, not the stored field.
        return new RecyclerView.ViewHolder(createItemView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem(holder.itemView, items.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position captured at bind time fills both the position and the id arguments.
                // With no AdapterView, the parent argument is null.
                listener.onItemClick(null, v, position, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
