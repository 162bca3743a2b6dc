package com.renrotor.longtone.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.renrotor.longtone.R;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.bean.PersonInfoBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import app.util.ChatHelper;

/**
 * The chat with one user: the chat kit's view, the action buttons and, above them, the profile card
 * of targetUser (the other user's profile, set once it is known).
 */
public class ChatFragment extends Fragment {

    public PersonInfoBean targetUser;
    public ChatLayout chatLayout;
    public LinearLayout headerContainer;
    public TextView followText;
    private ChatInfo chatInfo;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        chatInfo = (ChatInfo) requireArguments().getSerializable("chatInfo");
        headerContainer = view.findViewById(R.id.header_container);
        chatLayout = view.findViewById(R.id.chat_layout);
        chatLayout.setChatInfo(chatInfo);
        ChatHelper.getInstance().bindActions(view, this);
        ChatHelper.getInstance().showProfileCard(this);
    }

    public int getTargetUserId() {
        return chatInfo.getT_id();
    }

    public int getMySex() {
        return AppManager.getInstance().getUserInfo().t_sex;
    }

    public int getMyRole() {
        return AppManager.getInstance().getUserInfo().t_role;
    }

    public int getMyUserId() {
        return AppManager.getInstance().getUserInfo().t_id;
    }
}
