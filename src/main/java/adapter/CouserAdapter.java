/*
 * Shows course categories as image-and-name rows, using typeImg and typeName. Row taps go to an
 * optional AdapterView.OnItemClickListener, which the caller sets after construction.
 */
package adapter;

import android.app.Activity;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.renrotor.longtone.bean.CouserBean;

import java.util.List;

/**
 * Course categories; a tap on one goes to the item click listener with its position.
 */
public class CouserAdapter extends ImageTextAdapter<CouserBean> {

    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public CouserAdapter(Activity activity, List<CouserBean> list) {
        super(activity, list);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // There is no AdapterView here, so the parent argument is null and the position
                // also fills the id argument. That position is the one captured when the row was
                // bound.
                onItemClickListener.onItemClick(null, v, position, position);
            }
        });
    }

    @Override
    protected String image(CouserBean item) {
        return item.typeImg;
    }

    @Override
    protected String text(CouserBean item) {
        return item.typeName;
    }
}
