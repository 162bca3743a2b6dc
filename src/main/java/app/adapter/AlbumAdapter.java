/*
 * Builds each row in code as a square, centre-cropped ImageView rather than inflating it. Glide
 * loads the photo URL into it over the default head picture. Click reporting comes from
 * ItemAdapter.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrotor.longtone.R;

import java.util.List;

/**
 * Album photos (URLs) as square thumbnails.
 */
public class AlbumAdapter extends ItemAdapter {

    public AlbumAdapter(Context context, List<String> photos) {
        super(context, photos);
    }

    @Override
    protected View createItemView(Context context) {
        // The chat_album_photo dimension, already in pixels, sets both the width and the height.
        int size = context.getResources().getDimensionPixelSize(R.dimen.chat_album_photo);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    @Override
    protected void bindItem(View view, String photo) {
        Glide.with(context).load(photo).placeholder(R.drawable.default_head).into((ImageView) view);
    }
}
