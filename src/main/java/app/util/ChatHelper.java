/*
 * Wires the controls of a one-to-one chat screen to the app's dialogs, calls and server.
 * bindActions attaches the click handlers and installs a send gate on the fragment's chat layout.
 * The call buttons and the send gate run the same checks on the fragment's targetUser before doing
 * anything, and the call path then goes through requestCallPermission into CallHelper.
 * setupAudioInput is the camera-permission step behind the camera button for VIP users, and
 * showProfileCard builds the partner's header card. All of these read state held on ChatFragment,
 * such as targetUser, chatLayout and headerContainer, and showProfileCard also writes its
 * followText.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ISend;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.OnSend;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.PersonInfoActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseResponse;
import com.renrotor.longtone.bean.LabelBean;
import com.renrotor.longtone.dialog.GiftDialog;
import com.renrotor.longtone.dialog.ProtectListDialog;
import com.renrotor.longtone.dialog.VipDialog;
import com.renrotor.longtone.im.ChatFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.AlbumAdapter;
import app.adapter.ItemAdapter;
import app.adapter.TagAdapter;

import app.config.ApiUrls;

import app.http.CallHelper;
import app.http.ResponseCallback;

import app.common.CollectionUtils;
import app.common.RequestParams;
import app.common.ResourceUtils;
import app.common.ToastUtils;

/**
 * Holds no state apart from the lazily created shared instance. Every method takes the
 * ChatFragment it acts on, so one instance serves any chat screen.
 */
public class ChatHelper {
    private static ChatHelper instance;

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the test
     * inside the lock stops two threads that both saw null from building two instances.
     */
    public static ChatHelper getInstance() {
        if (instance == null) {
            synchronized (ChatHelper.class) {
                if (instance == null) {
                    instance = new ChatHelper();
                }
            }
        }
        return instance;
    }
    /**
     * Shows a loading dialog while camera and microphone permissions are requested for the
     * fragment, then starts a call only on a full grant. The clicked view's tag picks the call
     * type: "video" starts a video call, any other tag starts a voice call, and no tag lets
     * CallHelper ask the user.
     */
    protected void requestCallPermission(View view, ChatFragment fragment) {

        LoadingDialogHelper.getInstance().showDialog(fragment.getActivity(), ResourceUtils.getString(R.string.permission_camera_microphone));
        XXPermissions.with(fragment)
                .permission(ResourceUtils.getCameraAndAudioPermissions())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        // The loading dialog is closed on the denial path as well as the grant
                        // path, so it does not stay on screen after the request ends.
                        LoadingDialogHelper.getInstance().dismissDialog();
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        LoadingDialogHelper.getInstance().dismissDialog();
                        // A partial grant counts as failure, because the call needs every
                        // requested permission.
                        if (!allGranted) {
                            ToastUtils.show(ResourceUtils.getString(R.string.get_permission_fail));
                            return;
                        }
                        // The target may still be unloaded when the permission result returns; in
                        // that case no call starts and no message is shown.
                        if (fragment.targetUser == null) {
                            return;
                        }
                        // CallHelper receives whether the target has role 1, the target's id and
                        // the target's t_idcard value.
                        CallHelper callHelper = new CallHelper(fragment.getActivity(), fragment.targetUser.t_role == 1, fragment.getTargetUserId(), fragment.targetUser.t_idcard);
                        if (view.getTag() != null) {
                            if ("video".equals(view.getTag().toString())) {
                                callHelper.startVideoCall();
                            } else {
                                callHelper.startVoiceCall();
                            }
                        } else {
                            callHelper.chooseCallType();
                        }
                    }

                });
    }
    /**
     * Needs the fragment's chatLayout to exist, because the send gate is installed on it here. The
     * target user may load later, since each handler checks targetUser at the moment it fires.
     */
    public void bindActions(View view, ChatFragment fragment) {
        TextView im_protect = view.findViewById(R.id.im_protect);
        // Made visible here. Its click opens the protect list dialog for the current target id.
        im_protect.setVisibility(View.VISIBLE);
        im_protect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                new ProtectListDialog(fragment.getActivity(), fragment.getTargetUserId()).show();
            }
        });
        // Shared by the video and audio buttons. It refuses a call when the target is not loaded,
        // when both users have the same t_sex, or when both have t_role 0. For example, a target
        // with t_role 0 and my role 0 gets the can_not_communicate toast. Only after these checks
        // does it ask for permissions.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override public void onClick(View view) {
                if (fragment.targetUser == null) {
                    return;
                }
                if (fragment.targetUser.t_sex == fragment.getMySex()) {
                    ToastUtils.show(R.string.sex_can_not_communicate);
                    return;
                }
                if (fragment.targetUser.t_role == 0 && fragment.getMyRole() == 0) {
                    ToastUtils.show(R.string.can_not_communicate);
                    return;
                }

                requestCallPermission(view, fragment);
            }
        };
        final TextView btnCamera = view.findViewById(R.id.btn_camera);
        btnCamera.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {

                // Non-VIP users only see the VIP dialog; VIP or SVIP users go on to the camera
                // permission request.
                if (!AppManager.getInstance().getUserInfo().isVipOrSVip()) { // 不是VIP用户

                    new VipDialog(fragment.getActivity(), ResourceUtils.getString(R.string.chat_vip_img)).show();
                } else {
                    setupAudioInput(fragment);
                }

            }

        });

        TextView btnVideo =  view.findViewById(R.id.btn_video);
        // requestCallPermission reads these tags to choose between a video call and a voice call.
        btnVideo.setTag("video");
        btnVideo.setOnClickListener(onClickListener);
        TextView btnAudio =  view.findViewById(R.id.btn_audio);
        btnAudio.setTag("audio");
        btnAudio.setOnClickListener(onClickListener);
        final TextView btnGift = view.findViewById(R.id.btn_gift);
        btnGift.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                new GiftDialog(fragment.getActivity(), fragment.getTargetUserId()).show();
            }
        });

        // The chat layout consults this gate before sending. Blocked or failed cases never call
        // onSend, so nothing is sent. The same three checks as the call buttons apply first.
        fragment.chatLayout.setCanSend(new ISend() {
            @Override
            public void send(OnSend onSend) {
                if (fragment.targetUser == null) {
                    return;
                }
                if (fragment.targetUser.t_sex == fragment.getMySex()) {
                    ToastUtils.show(R.string.sex_can_not_communicate);
                    return;
                }
                if (fragment.targetUser.t_role == 0 && fragment.getMyRole() == 0) {
                    ToastUtils.show(R.string.can_not_communicate);
                    return;
                }
                // The typed text goes through the word filter and is then posted with both user
                // ids to the server, which decides whether the text may be sent and in what form.
                String text = fragment.chatLayout.getInputLayout().getInputText().getText().toString();
                String filterWord = ImWordFilter.getInstance().switchFilterWord(text);

                Map<String, Object> params = new HashMap<>();
                params.put("userId", fragment.getMyUserId());
                params.put("sendText", filterWord);
                params.put("coverConsumeUserId", fragment.getTargetUserId());
                // RequestParams encodes the parameters into a single "param" form field.
                OkHttpUtils.post()
                        .url(ApiUrls.SEND_TEXT)
                        .addParams("param", RequestParams.encode(params))
                        .build()
                        .execute(new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // On a request error the user sees the system error toast and
                                // onSend is not called.
                                super.onError(call, e, id);
                                ToastUtils.show(R.string.system_error);
                            }

                            @Override
                            public void onResponse(BaseResponse response, int id) {
                                if (response != null) {
                                    // Statuses 1 and 2 both allow the send. The message passed to
                                    // onSend is built from the sendText the server returns, not
                                    // from the local input, so any server-side change to the text
                                    // is what gets sent. A null m_object or unparseable JSON still
                                    // calls canSend(true, null). A parsed object with an empty
                                    // sendText calls nothing.
                                    if (response.m_istatus == 1 || response.m_istatus == 2) {
                                        try {
                                            Object object = response.m_object;
                                            if (object != null) {
                                                String content = object.toString();
                                                // Converts the string to UTF-8 bytes and back with
                                                // the platform default charset, which is UTF-8 on
                                                // Android, so the text is unchanged.
                                                content = new String(content.getBytes(StandardCharsets.UTF_8));
                                                JSONObject jsonObject = new JSONObject(content);
                                                String text = jsonObject.optString("sendText");
                                                if (!CollectionUtils.isEmpty(text)) {
                                                    MessageInfo message = MessageInfoUtil.buildTextMessage(text);
                                                    onSend.canSend(true, message);
                                                }
                                            } else {
                                                onSend.canSend(true, null);
                                            }
                                        } catch (JSONException e) {
                                            onSend.canSend(true, null);
                                        }
                                    } else {
                                        // Status -1 opens the recharge screen and drops this send.
                                        // Status 3 shows the server's message and then proceeds
                                        // exactly like the allowed case. Any other status only
                                        // shows the message.
                                        if (response.m_istatus == -1) {// 跳转充值
                                            ChargeLauncher.openCharge(fragment.getActivity());
                                        } else if (response.m_istatus == 3) {

                                            ToastUtils.show(response.m_strMessage);
                                            try {
                                                Object object = response.m_object;
                                                if (object != null) {
                                                    String content = object.toString();
                                                    content = new String(content.getBytes(StandardCharsets.UTF_8));
                                                    JSONObject jsonObject = new JSONObject(content);
                                                    String text = jsonObject.optString("sendText");
                                                    if (!CollectionUtils.isEmpty(text)) {
                                                        MessageInfo message = MessageInfoUtil.buildTextMessage(text);
                                                        onSend.canSend(true, message);
                                                    }
                                                } else {
                                                    onSend.canSend(true, null);
                                                }
                                            } catch (JSONException e) {
                                                onSend.canSend(true, null);
                                            }
                                        } else {
                                            ToastUtils.show(response.m_strMessage);
                                        }
                                    }
                                } else {
                                    // A null response is treated as a system error and nothing is
                                    // sent.
                                    ToastUtils.show(R.string.system_error);
                                }
                            }
                        });
            }
        });

    }

    /**
     * Requests camera permissions while a loading dialog shows. On grant it sets the input layout
     * as the click listener of its mAudioInputSwitchButton, so that button's clicks go to the
     * input layout.
     */
    public void setupAudioInput(ChatFragment fragment) {
        LoadingDialogHelper.getInstance().showDialog(fragment.getActivity(), ResourceUtils.getString(R.string.permission_camera));
        XXPermissions.with(fragment.getActivity())
                .permission(ResourceUtils.getCameraPermissions())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {

                        // The listener is attached before the dialog is dismissed. There is no
                        // allGranted check here, so a partial grant also attaches it.
                        fragment.chatLayout.getInputLayout().mAudioInputSwitchButton.setOnClickListener(fragment.chatLayout.getInputLayout());
                        LoadingDialogHelper.getInstance().dismissDialog();

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);

                        ToastUtils.show(R.string.permission_refused);

                        // On denial the refusal toast shows first. The loading dialog stays up for
                        // 1500 ms and is then closed on the main thread.
                        Handler mMainHandler = new Handler(Looper.getMainLooper());
                        mMainHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {


                                LoadingDialogHelper.getInstance().dismissDialog();
                            }
                        }, 1500);
                    }


                });
    }
    /**
     * Builds a profile card for the chat partner with avatar, nickname, signature, tags and album;
     * tapping the card's background opens the full profile. The card is added to the fragment's
     * headerContainer only when the target has t_sex 0.
     */
    public void showProfileCard(ChatFragment fragment) {
        if (fragment == null) {
            return;
        }
        final View headerview = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.chat_msg_layout, null, false);
        CircleImageView mRvAvatar = headerview.findViewById(R.id.rv_avatar);
        TextView mTextName = headerview.findViewById(R.id.text_name);
        TextView mTextDesc = headerview.findViewById(R.id.text_desc);
        RecyclerView recyclerView = headerview.findViewById(R.id.recyclerView);
        // This is stored on the fragment before the targetUser check. followText is therefore
        // replaced by this card's view even when the method returns early and the card is never
        // shown.
        fragment.followText = headerview.findViewById(R.id.text_follw);
        LinearLayout mll_photo = headerview.findViewById(R.id.ll_photo);
        LinearLayout mll_bg = headerview.findViewById(R.id.ll_bg);
        RecyclerView rvView = headerview.findViewById(R.id.recycle_view);

        // Each list gets its own horizontal manager: recyclerView shows tags and rvView shows the
        // album. A LayoutManager cannot be shared between RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置成横向滑动
        recyclerView.setLayoutManager(linearLayoutManager);
        LinearLayoutManager rvManager = new LinearLayoutManager(fragment.getActivity());
        rvManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvView.setLayoutManager(rvManager);



        if (fragment.targetUser == null) {
            return;
        }
        Glide.with(fragment.getActivity()).load(fragment.targetUser.handImg)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(mRvAvatar);
        // 设置相册展示
        List<String> photoList = new ArrayList<>();
        // The album adapter is set only when the target has album entries; otherwise rvView has no
        // adapter, yet the photo row is still made visible below. The item click handler is empty.
        if (!CollectionUtils.isEmpty(fragment.targetUser.userAlbumInfo)) {
            photoList.addAll(fragment.targetUser.userAlbumInfo);
            ItemAdapter mPhotoAdapter = new AlbumAdapter(fragment.getActivity(), photoList);
            rvView.setAdapter(mPhotoAdapter);
            mPhotoAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                }
            });
        }
        mll_photo.setVisibility(View.VISIBLE);
        // 点击背景跳转到用户资料页面
        mll_bg.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                PersonInfoActivity.start(fragment.getActivity(), fragment.getTargetUserId());
            }
        });

        // An empty signature hides the description line instead of showing blank text.
        if (CollectionUtils.isEmpty(fragment.targetUser.t_autograph)) {
            mTextDesc.setVisibility(View.GONE);
        } else {
            mTextDesc.setText(fragment.targetUser.t_autograph);
        }
        mTextName.setText(fragment.targetUser.nickName);

        List<String> list = new ArrayList<>();
        // Tags are the names of the target's labels. With no labels a single age tag is shown; for
        // example, t_age 25 becomes 25 followed by the age string resource.
        if (!CollectionUtils.isEmpty(fragment.targetUser.lable)) {

            for (LabelBean bean : fragment.targetUser.lable) {
                list.add(bean.t_label_name);
            }
        } else {
            list.add(fragment.targetUser.t_age + ResourceUtils.getString(R.string.age));
        }

        TagAdapter tagAdapter = new TagAdapter(fragment.getActivity(), list);
        recyclerView.setAdapter(tagAdapter);
        if (fragment.targetUser.t_sex == 0) {
            fragment.headerContainer.setVisibility(View.VISIBLE);
            // Clearing the container before adding leaves only one card when this method runs
            // again. For any t_sex other than 0, the inflated card is discarded and the container
            // is left as it was.
            fragment.headerContainer.removeAllViews();
            fragment.headerContainer.addView(headerview);
        }

    }

}
