/*
 * Full-width bottom sheet for sending one guard gift. Requests use three codes: 10014 fills the
 * gold label, 20039 builds the gift grid and preselects its first gift, and 10002 is the send
 * itself. The reward button sends the selected gift. A successful send closes the sheet, and a
 * rejected one closes it too, first opening ChargeActivity when the server code is "-1". The
 * charge button opens ChargeActivity without closing the sheet.
 */
package com.renrotor.longtone.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.ChargeActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseBindingDialog;
import com.renrotor.longtone.bean.BalanceBean;
import com.renrotor.longtone.bean.GiftBean;
import com.renrotor.longtone.bean.ParsedBean;
import com.renrotor.longtone.databinding.DialogProtectListBinding;
import com.renrotor.longtone.view.GridSpacingDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiUrls;
import app.config.GiftApi;
import app.util.ApiClient;
import app.util.JsonCallback;

import app.adapter.GiftAdapter;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.common.JsonParser;
import app.common.ToastUtils;

import org.json.JSONObject;

/**
 * Bottom sheet for sending a guard gift to coverUserId. It loads the balance and the guard gift
 * list when it opens, and every reply comes back through onSuccess, told apart by request code.
 */
public class ProtectListDialog extends BaseBindingDialog<DialogProtectListBinding> implements View.OnClickListener, JsonCallback {

    private GiftAdapter giftAdapter;
    private List<GiftBean> gifts;
    /**
     * Null until a non-empty guard list arrives; then the first gift, replaced by later grid taps.
     */
    public GiftBean selectedGift;
    /**
     * Filled from the 10014 reply; used here only for the gold label.
     */
    public BalanceBean balance;
    private int coverUserId;
    private Activity activity;

    public ProtectListDialog(Activity activity, int coverUserId) {
        super(activity);
        this.coverUserId = coverUserId;
        this.activity = activity;
    }

    @Override
    public void initView() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ScreenUtils.getScreenWidth(activity);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        binding.rewardTv.setOnClickListener(this);
        binding.chargeTv.setOnClickListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4); // 每行4个礼物
        binding.giftRv.addItemDecoration(new GridSpacingDecoration(4, 10, 10)); // 使用自定义装饰类
        binding.giftRv.setLayoutManager(layoutManager);
        binding.giftRv.setHasFixedSize(true);

        // Both requests go out together; each reply is handled on its own in onSuccess by its
        // request code.
        loadBalance();
        loadProtectList();
    }

    private void loadBalance() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserId());
        ApiClient.postEncrypted(ApiUrls.GET_BALANCE, params, 10014, this);
    }

    /**
     * Sends one gift with isGuard "1". The tapped view is made unclickable first so a second tap
     * can't send again while the request runs; a failed request makes it clickable again.
     */
    private void sendGift(View view, GiftBean giftBean) {
        view.setClickable(false);
        Map<String, Object> params = ApiClient.createUserParams();
        String userId = String.valueOf(AppManager.getInstance().getUserInfo().t_id);
        params.put("userId", userId);
        params.put("coverConsumeUserId", String.valueOf(coverUserId));
        params.put("giftId", String.valueOf(giftBean.t_gift_id));
        // One gift per tap, flagged as a guard gift.
        params.put("giftNum", "1");
        params.put("isGuard", "1");
        ApiClient.postEncrypted(ApiUrls.SEND_GIFT, params, 10002, this);
    }

    @Override
    public void onFailure(Exception e) {
        // Any failed request re-enables the reward button, including a failed balance or list
        // request; reward_tv is the only view passed to sendGift.
        binding.rewardTv.setClickable(true);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int requestCode, ParsedBean bean) {
        // A reply without JSON, bean or code stops here, with the server message as a toast when a
        // bean exists.
        if (jsonObject == null || bean == null || CollectionUtils.isEmpty(bean.getCode())) {
            if (bean != null) {
                ToastUtils.show(bean.getMessage());
            }
            return;
        }
        if ("1".equals(bean.getCode())) {
            switch (requestCode) {
                case 20039://获取守护列表
                    gifts = JsonParser.parseGiftList(jsonObject);
                    // An empty list leaves no adapter and selectedGift null, so the reward button
                    // does nothing.
                    if(!CollectionUtils.isEmpty(gifts)){
                        setupGiftList();
                    }
                    break;
                case 10002://礼物赠送
                    ToastUtils.show(R.string.protect_success);
                    dismiss();
                    break;
                case 10014://获取余额
                    balance = JsonParser.parseBalance(jsonObject);
                    if (balance != null) {
                        // The label is the can_use_gold_des text followed directly by the amount.
                        binding.goldTv.setText(ResourceUtils.getString(R.string.can_use_gold_des) + balance.amount);
                    }
                    break;
            }
        } else {
            // A rejected send always closes the sheet, and code "-1" opens the recharge screen
            // first; a rejected balance or list request only shows the toast below.
            if(requestCode == 10002){
                if("-1".equals(bean.getCode())){
                    activity.startActivity(new Intent(activity, ChargeActivity.class));
                }
                dismiss();
            }
            ToastUtils.show(bean.getMessage());
        }
    }

    private void setupGiftList() {
        giftAdapter = new GiftAdapter(activity, gifts);
        binding.giftRv.setAdapter(giftAdapter);
        // Safe only because the caller checks the list is non-empty before calling this method.
        selectedGift = gifts.get(0); // 默认选择第一个礼物
        giftAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the same gifts list the adapter was built from.
                selectedGift = gifts.get(position);
                giftAdapter.setSelectedPosition(position);
            }
        });
    }

    public void loadProtectList() {
        Map<String, Object> params = ApiClient.createUserParams();
        // Only the base user parameters; 20039 routes the reply to the gift-list branch.
        ApiClient.postEncrypted(GiftApi.GET_GUARD_GIFT_LIST, params, 20039, this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reward_tv:
                // No gift is chosen until the guard list has loaded with at least one.
                if (selectedGift != null) {
                    sendGift(v, selectedGift);
                }
                break;
            case R.id.charge_tv:
                // The sheet stays open behind the recharge screen, but the balance is not reloaded
                // when the user returns.
                activity.startActivity(new Intent(activity, ChargeActivity.class));
                break;
        }
    }

}
