/*
 * Inflates the chat layout, reads the ChatInfo from the arguments, hands it to the chat kit's
 * ChatLayout and lets ChatHelper wire the action buttons and the profile card. It then requests
 * the other user's profile from the server. On a good answer targetUser is filled and ChatHelper
 * shows the card again. The getters read the target id from chatInfo and the logged-in user's id,
 * sex and role from the user info held by AppManager.
 */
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
import com.renrotor.longtone.base.BaseResponse;
import com.renrotor.longtone.bean.PersonInfoBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import app.common.RequestParams;
import app.config.ApiUrls;
import app.http.ResponseCallback;
import app.util.ChatHelper;

/**
 * The chat with one user: the chat kit's view, the action buttons and, above them, the profile card
 * of targetUser (the other user's profile, loaded from the server when the view is created).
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
        // requireArguments throws if the fragment has no arguments, and the "chatInfo" entry must
        // be present because getTargetUserId reads from it.
        chatInfo = (ChatInfo) requireArguments().getSerializable("chatInfo");
        headerContainer = view.findViewById(R.id.header_container);
        chatLayout = view.findViewById(R.id.chat_layout);
        chatLayout.setChatInfo(chatInfo);
        // Order matters: chatInfo is set before ChatHelper receives the fragment and before
        // loadTargetUser reads the target id.
        ChatHelper.getInstance().bindActions(view, this);
        // This first call comes while targetUser is still null; the second call, made after the
        // answer, shows the loaded profile.
        ChatHelper.getInstance().showProfileCard(this);
        loadTargetUser();
    }

    /** Only a status 1 answer sets targetUser and shows its profile card; any other leaves it null. */
    private void loadTargetUser() {
        Map<String, Object> params = new HashMap<>();
        // userId is the logged-in user and coverUserId the user being chatted with; both are sent
        // encoded in the single param field.
        params.put("userId", getMyUserId());
        params.put("coverUserId", getTargetUserId());
        OkHttpUtils.post().url(ApiUrls.GET_PERSON_INFO)
                .addParams("param", RequestParams.encode(params))
                .build().execute(new ResponseCallback<BaseResponse<PersonInfoBean>>() {
            @Override
            public void onResponse(BaseResponse<PersonInfoBean> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    targetUser = response.m_object;
                    ChatHelper.getInstance().showProfileCard(ChatFragment.this);
                }
            }
        });
    }

    public int getTargetUserId() {
        // Reads the other user's id from chatInfo, so it works only after onViewCreated has set
        // it.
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
