/*
 * Inflates the message list layout, connects the adapter and the refresh layout's pull and
 * load-more gestures to load, and starts a fresh load right away. load resets or keeps the shared
 * lists and hands the fragment to ConversationLoader. sortMessages and refreshList then order the
 * rows and push them to the adapter, ending the refresh gestures and hiding the spinner.
 */
package com.renrotor.longtone.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrotor.longtone.R;
import com.renrotor.longtone.bean.MessageBean;
import com.renrotor.longtone.databinding.FragmentMessageLayoutBinding;

import java.util.ArrayList;
import java.util.List;

import app.adapter.MessageAdapter;
import app.util.ConversationLoader;

/**
 * The message tab: the system-message row first, then the IM conversations that ConversationLoader
 * pages in. peerIds and messageList start with that leading row; peerCache marks the peers listed.
 */
public class MessageFragment extends Fragment {

    public FragmentMessageLayoutBinding binding;
    public MessageAdapter adapter;
    public final List<MessageBean> messageList = new ArrayList<>();
    public final List<String> peerIds = new ArrayList<>();
    public final SparseArray<String> peerCache = new SparseArray<>();
    public boolean isLoadMore;
    public int loadState;
    public long totalUnreadCount;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMessageLayoutBinding.inflate(inflater, container, false);
        adapter = new MessageAdapter();
        binding.messageRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.messageRv.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(layout -> load(false));
        binding.refreshLayout.setOnLoadMoreListener(layout -> load(true));
        load(false);
        return binding.getRoot();
    }

    /** A fresh load starts over from the leading row; load-more adds the next page. */
    public void load(boolean more) {
        // Records which kind of load is running, because the loader is handed only the fragment
        // itself and not the flag.
        isLoadMore = more;
        loadState = 1;
        if (!more) {
            messageList.clear();
            peerIds.clear();
            peerCache.clear();
            totalUnreadCount = 0;
            MessageBean systemRow = new MessageBean();
            systemRow.nickName = getString(R.string.system_message);
            messageList.add(systemRow);
            peerIds.add("");
        }
        ConversationLoader.getInstance().loadConversations(this);
    }

    /** Conversation rows newest first, after the leading row. */
    public void sortMessages() {
        // Index 0 stays fixed because only the sublist from 1 is sorted, and sorting that view
        // reorders messageList itself. Long.compare(b, a) gives descending order, so create times
        // 100, 300, 200 end up as 300, 200, 100. With only the system row the sublist is empty and
        // nothing moves.
        messageList.subList(1, messageList.size()).sort((a, b) -> Long.compare(b.t_create_time, a.t_create_time));
    }

    public void refreshList() {
        adapter.setData(messageList);
        adapter.notifyDataSetChanged();
        hideLoading();
        // Both finish calls run whichever kind of load ended, since this one method closes both.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    public void hideLoading() {
        binding.loadingView.setVisibility(View.GONE);
    }
}
