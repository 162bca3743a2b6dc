/*
 * Lists one plain TextView per Role. A seat whose isJoinRoom is set shows its user's nickname, and
 * any other seat shows the seat_free string. The list is held by reference, not copied, so changes
 * made to it show only after the adapter is notified.
 */
package com.renrotor.longtone.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrotor.longtone.R;
import com.renrotor.longtone.bean.Role;

import java.util.List;

/**
 * The seats of a multi-person room: each shows its user's nickname, or that it is free.
 */
public class RoleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Role> roles;

    public RoleAdapter(List<Role> roles) {
        this.roles = roles;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(24, 24, 24, 24);
        // An anonymous subclass because RecyclerView.ViewHolder is abstract; the item view is all
        // the holder needs.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Role role = roles.get(position);
        ((TextView) holder.itemView).setText(role.isJoinRoom ? role.getNickName()
                : holder.itemView.getContext().getString(R.string.seat_free));
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }
}
