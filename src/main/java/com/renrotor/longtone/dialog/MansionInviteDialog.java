/*
 * Bottom-anchored dialog that lists users who can be invited into one mansion house, lets the user
 * search that list, and sends one invite per button tap. onCreate wires four pieces: the row
 * adapter, a paged callback that fetches MANSION_INVITE_LIST for mansionHouseId, the refresh
 * layout's pull-to-refresh and load-more hooks (both driving that same callback), and a search
 * box. The search box stores its text as a request parameter, and the next refresh applies it. A
 * tap on a row that has not been invited calls sendInvite, which posts to INVITE_TO_MANSION and,
 * on status 1, marks that row invited, redraws the list and calls the onInviteSent hook. Most
 * network callbacks return early once the dialog is no longer showing.
 */
package com.renrotor.longtone.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renrotor.longtone.R;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseResponse;
import com.renrotor.longtone.bean.MansionUserInfoBean;
import com.renrotor.longtone.view.recycle.RecyclerAdapter;
import com.renrotor.longtone.view.recycle.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiUrls;
import app.http.PagedListCallback;
import app.http.PagingEventBridge;
import app.http.PagingListenerAdapter;
import app.http.ResponseCallback;

import app.common.RequestParams;
import app.common.ToastUtils;

import okhttp3.Call;
import okhttp3.Request;

public class MansionInviteDialog extends Dialog implements View.OnClickListener {

    private RecyclerAdapter inviteAdapter;
    /**
     * Sent as t_mansion_house_id both in the list request and in every invite request.
     */
    private int mansionHouseId;
    protected SmartRefreshLayout refreshLayout;

    public MansionInviteDialog(Activity activity, int mansionHouseId) {
        super(activity);
        this.mansionHouseId = mansionHouseId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mansion_invite);
        Window window = getWindow();
        // Full width with bottom gravity and a transparent window background lets the layout's own
        // shape show as a sheet along the screen bottom; the edited attributes are applied by
        // setAttributes below.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        findViewById(R.id.cancel_btn).setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);

        RecyclerView contentRv = findViewById(R.id.content_rv);

        // Indexed by bean.t_onLine, so that field is read as 0 free, 1 busy, 2 offline, in the
        // same order as onLineDrawable.
        final String[] onLineArray = {getContext().getString(R.string.free),
                getContext().getString(R.string.busy),
                getContext().getString(R.string.offline)};

        // Badge backgrounds at the same indexes as onLineArray, so label and colour always match
        // for a given t_onLine.
        final int[] onLineDrawable = {R.drawable.corner_solid_green,
                R.drawable.corner_solid_red,
                R.drawable.corner_solid_gray86};

        // One item type only: every row uses item_multiple_room_invite and is bound as a
        // MansionUserInfoBean.
        inviteAdapter = new RecyclerAdapter(new RecyclerAdapter.ItemConfig[]{new RecyclerAdapter.ItemConfig(R.layout.item_multiple_room_invite, MansionUserInfoBean.class)}) {
            @Override
            public void onBindItem(ViewHolder holder, Object model) {
                MansionUserInfoBean bean = (MansionUserInfoBean) model;
                Glide.with(MansionInviteDialog.this.getContext())
                        .load(bean.t_handImg).transform(new CircleCrop())
                        .into((ImageView) holder.getView(R.id.head_iv));
                ((TextView) holder.getView(R.id.nick_name)).setText(bean.t_nickName);
                ((TextView) holder.getView(R.id.online_tv)).setText(onLineArray[bean.t_onLine]);
                ((TextView) holder.getView(R.id.online_tv)).setBackgroundResource(onLineDrawable[bean.t_onLine]);
                ((TextView) holder.getView(R.id.invite_btn)).setText(bean.isInvited ? MansionInviteDialog.this.getContext().getString(R.string.all_invite) : MansionInviteDialog.this.getContext().getString(R.string.no_invite));
                ((TextView) holder.getView(R.id.invite_btn)).setBackgroundResource(bean.isInvited ? R.drawable.corner_solid_gray999 : R.drawable.corner_gradient_blue_pink);
            }

            @Override
            public void onHolderCreated(ViewHolder holder) {
                // The listener is attached once per holder and looks the bean up by
                // holder.getDataPosition() at click time, so it still points at the right row
                // after the holder is recycled for another position.
                holder.getView(R.id.invite_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MansionUserInfoBean bean = (MansionUserInfoBean) getData().get(holder.getDataPosition());
                        // Rows already marked invited ignore taps; isInvited only turns true after
                        // a successful reply in sendInvite.
                        if (!bean.isInvited) {
                            sendInvite(bean);
                        }

                    }
                });
            }
        };
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        contentRv.setAdapter(inviteAdapter);
        TextView emptyTv = findViewById(R.id.empty_tv);
        PagedListCallback<MansionUserInfoBean> callback = new PagedListCallback<MansionUserInfoBean>() {
            @Override
            public void onDataLoaded(List<MansionUserInfoBean> data, boolean hasMore) {
                // A page that arrives after dismissal is dropped, so the adapter is not touched
                // while the dialog is closed.
                if (!isShowing()) return;
                inviteAdapter.setData(data, hasMore);
                // The empty label shows whenever the adapter ends up with a null or zero-length
                // list, for example when a search matches nobody.
                if (inviteAdapter.getData() == null || inviteAdapter.getData().size() == 0) {
                    emptyTv.setVisibility(View.VISIBLE);
                } else {
                    emptyTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                // Hidden as each request starts, so a previous empty state does not stay on screen
                // while the new page loads.
                emptyTv.setVisibility(View.GONE);
            }
        };
        callback.setApi(ApiUrls.MANSION_INVITE_LIST);
        callback.addParam("t_mansion_house_id", mansionHouseId);
        callback.setPagingListener(new PagingListenerAdapter(refreshLayout));
        // One PagingEventBridge per gesture, both around the same callback, so refresh and
        // load-more share its API, parameters and paging state.
        refreshLayout.setOnRefreshListener(new PagingEventBridge(callback));
        refreshLayout.setOnLoadMoreListener(new PagingEventBridge(callback));

        EditText searchEt = findViewById(R.id.search_et);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing only stores the trimmed text as searchUserId; no request goes out until
                // a refresh. Clearing the box stores an empty string rather than removing the
                // parameter.
                callback.addParam("searchUserId", editable.toString().trim());
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key hides the keyboard, then starts an animated refresh 500 ms later;
                // returning true consumes the action, and any other action returns false so the
                // default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.autoRefresh();
                        }
                    }, 500);
                    return true;
                }
                return false;
            }
        });
        // First page load on open, with the house id set above and no search text yet.
        callback.refresh();
    }

    private void sendInvite(MansionUserInfoBean bean) {
        // Looked up for each invite; onBefore and onAfter below show and hide it around the
        // request.
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        Map<String, Object> params = new HashMap<>();
        // All three values are packed by RequestParams.encode into the single "param" form field.
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("anchorId", bean.t_id);
        params.put("t_mansion_house_id", mansionHouseId);
        OkHttpUtils.post()
                .url(ApiUrls.INVITE_TO_MANSION)
                .addParams("param", RequestParams.encode(params))
                .build().execute(new ResponseCallback<BaseResponse<String>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!isShowing()) return;
                        ToastUtils.show("邀请失败");
                    }

                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        // A null response is ignored without a toast; status 1 counts as success,
                        // and any other status shows the server's message.
                        if (!isShowing() || response == null) return;
                        if (response.m_istatus == 1) {
                            ToastUtils.show("邀请已发送");
                            // The bean is the same object held in the adapter's data, so changing
                            // its flag and calling notifyDataSetChanged redraws its button in the
                            // invited style.
                            bean.isInvited = true;
                            inviteAdapter.notifyDataSetChanged();
                            onInviteSent();
                        } else {
                            ToastUtils.show(response.m_strMessage);
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        if (!isShowing()) return;
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        if (!isShowing()) return;
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only cancel_btn is registered with this listener, and it just closes the dialog.
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    /**
     * Called after each successful invite; empty here, so subclasses override it to react.
     */
    protected void onInviteSent() {

    }
}
