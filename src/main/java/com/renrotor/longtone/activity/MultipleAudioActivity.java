/*
 * Sets up an eight-seat voice room: the seat list backs a four-column grid through RoleAdapter,
 * and an Agora engine is created for the screen. sendRoomMessage only records the element in
 * roomMessages and then runs the optional callback at once, on the caller's thread.
 */
package com.renrotor.longtone.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrotor.longtone.R;
import com.renrotor.longtone.adapter.RoleAdapter;
import com.renrotor.longtone.base.BaseActivity;
import com.renrotor.longtone.bean.Role;
import com.tencent.imsdk.TIMCustomElem;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.RtcEngine;

/**
 * A multi-person voice room: eight seats. Seat changes and room messages go through CallActionHelper.
 */
public class MultipleAudioActivity extends BaseActivity {

    public final List<Role> roleList = new ArrayList<>();
    public RoleAdapter roleAdapter;
    public RtcEngine rtcEngine;
    /** Messages this user sent to the room. */
    public final List<TIMCustomElem> roomMessages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_audio);
        // Eight empty Role objects fill the seats up front, so the grid shows two rows of four
        // before anyone takes a seat.
        for (int i = 0; i < 8; i++) {
            roleList.add(new Role());
        }
        roleAdapter = new RoleAdapter(roleList);
        RecyclerView roleRv = findViewById(R.id.role_rv);
        roleRv.setLayoutManager(new GridLayoutManager(this, 4));
        roleRv.setAdapter(roleAdapter);
        // Created after the grid so the seats exist before any engine work.
        rtcEngine = RtcEngine.create(this);
    }

    public void sendRoomMessage(TIMCustomElem elem, Runnable onSent) {
        roomMessages.add(elem);
        // onSent may be null when the caller needs no follow-up.
        if (onSent != null) {
            onSent.run();
        }
    }
}
