package musicadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.agora.musiccontentcenter.Music;

import java.util.List;

/**
 * Rows of music-centre songs: the name over the singer.
 */
public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.Holder> {

    private final Activity activity;
    private List<Music> list;

    public MusicListAdapter(Activity activity, List<Music> list) {
        this.activity = activity;
        this.list = list;
    }

    public void updateList(List<Music> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Music music = list.get(position);
        holder.name.setText(music.name);
        holder.singer.setText(music.singer);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView singer;

        public Holder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            singer = view.findViewById(android.R.id.text2);
        }
    }
}
