/*
 * Base for lists whose rows are one image and one name, inflated from item_image_text. Subclasses
 * supply only two mappings from an item: image gives a picture address and text gives a label.
 * onBindViewHolder calls both and loads the picture with Glide over a placeholder. The list is
 * held by reference, and setList swaps it as a whole and rebinds every row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrotor.longtone.R;

import java.util.List;

/**
 * A list of items each shown as an image with a name (layout item_image_text).
 */
public abstract class ImageTextAdapter<T> extends RecyclerView.Adapter<ImageTextAdapter.Holder> {

    protected final Context context;
    /**
     * Neither final nor copied, so setList replaces it. Edits to the caller's list show only after
     * the next notify.
     */
    protected List<T> list;

    protected ImageTextAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    protected abstract String image(T item);

    protected abstract String text(T item);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = list.get(position);
        holder.textName.setText(text(item));
        Glide.with(context).load(image(item)).placeholder(R.drawable.course_image_placeholder).into(holder.ivImg);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row of it.
        return list == null ? 0 : list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView ivImg;
        public final TextView textName;

        Holder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            textName = itemView.findViewById(R.id.text_name);
        }
    }
}
