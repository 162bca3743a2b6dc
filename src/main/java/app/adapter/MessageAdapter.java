/*
 * Builds each message row in code as a single TextView and writes all of its fields into one
 * string. That string holds the nickname, or the numeric peer id while the nickname is null. An
 * unread count in brackets follows when it is above zero, then the last message on a new line,
 * then the send time when one is set.
 */
package app.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrotor.longtone.bean.MessageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The message list's rows: name (the peer id until the profile is known), unread count, last message
 * and its time.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MessageBean> data = new ArrayList<>();

    /** Shows a copy of the rows; null shows none. */
    public void setData(List<MessageBean> rows) {
        // Copying keeps later edits to the caller's list away from the rows.
        data = rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(32, 24, 32, 24);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageBean bean = data.get(position);
        StringBuilder text = new StringBuilder(bean.nickName != null ? bean.nickName : String.valueOf(bean.t_id));
        if (bean.unReadCount > 0) {
            text.append("  (").append(bean.unReadCount).append(")");
        }
        if (bean.lastMessage != null) {
            text.append('\n').append(bean.lastMessage);
        }
        if (bean.t_create_time > 0) {
            // The stored time is in seconds and is multiplied by 1000 for Date, and a time of zero
            // or less prints nothing. The pattern gives month-day followed by hour:minute.
            text.append("  ").append(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(bean.t_create_time * 1000)));
        }
        ((TextView) holder.itemView).setText(text);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
