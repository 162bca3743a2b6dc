package songadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrotor.longtone.bean.MusicBean;

import java.util.List;

import musicadapter.MusicListAdapter.Holder;

/**
 * Rows of a party room's song list: the song name over the singer, as in MusicListAdapter.
 */
public class SongAdapter extends RecyclerView.Adapter<Holder> {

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
}
