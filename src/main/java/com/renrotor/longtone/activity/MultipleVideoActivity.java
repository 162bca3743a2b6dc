package com.renrotor.longtone.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.renrotor.longtone.R;
import com.renrotor.longtone.adapter.RoleAdapter;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseActivity;
import com.renrotor.longtone.bean.Role;
import com.tencent.imsdk.TIMCustomElem;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.RtcEngine;

/**
 * A multi-person video room: six seats, the host on the first; the local user takes the first
 * seat as host, else the second. Seat changes and room messages go through CallActionHelper.
 */
public class MultipleVideoActivity extends BaseActivity {

    public static final String EXTRA_HOST_ID = "hostId";

    public final List<Role> roleList = new ArrayList<>();
    public Role hostRole;
    public Role localRole;
    public RoleAdapter roleAdapter;
    public RtcEngine rtcEngine;
    public SVGAImageView mGifSv;
    /** Messages this user sent to the room. */
    public final List<TIMCustomElem> roomMessages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_video);
        for (int i = 0; i < 6; i++) {
            roleList.add(new Role());
        }
        int selfId = AppManager.getInstance().getUserInfo().t_id;
        hostRole = roleList.get(0);
        hostRole.bind(getIntent().getIntExtra(EXTRA_HOST_ID, selfId));
        localRole = hostRole.uid == selfId ? hostRole : roleList.get(1);
        localRole.bind(selfId);
        roleAdapter = new RoleAdapter(roleList);
        RecyclerView roleRv = findViewById(R.id.role_rv);
        roleRv.setLayoutManager(new GridLayoutManager(this, 3));
        roleRv.setAdapter(roleAdapter);
        mGifSv = findViewById(R.id.gif_sv);
        rtcEngine = RtcEngine.create(this);
    }

    /** Frees the seat of a user who left. */
    public void removeUser(int uid) {
        for (int i = 0; i < roleList.size(); i++) {
            if (roleList.get(i).uid == uid) {
                roleList.get(i).reset();
                roleAdapter.notifyItemChanged(i);
            }
        }
    }

    public void sendRoomMessage(TIMCustomElem elem, Runnable onSent) {
        roomMessages.add(elem);
        if (onSent != null) {
            onSent.run();
        }
    }
}
