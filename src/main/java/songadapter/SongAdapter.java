package songadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrotor.longtone.bean.MusicBean;

import java.util.List;

/**
 * Rows of a party room's song list: the song name over the singer.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.Holder> {

    private final Activity activity;
    private final List<MusicBean> list;

    public SongAdapter(Activity activity, List<MusicBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MusicBean song = list.get(position);
        holder.name.setText(song.songName);
        holder.singer.setText(song.singer);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView singer;

        Holder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            singer = view.findViewById(android.R.id.text2);
        }
    }
}
