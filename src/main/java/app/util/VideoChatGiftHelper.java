/*
 * Drives the gift banner in VideoChatActivity's binding and a "not enough money" dialog. showGift
 * counts consecutive sends of the same gift in the activity's mSingleTimeSendGiftCount. The first
 * send fills the banner, slides it in and, once the slide ends, posts mGiftRunnable for three
 * seconds later. Repeat sends only update the count, restart that three-second timer and pulse the
 * number. hideGiftAnimation plays the exit animation and hides the banner. All the state lives on
 * the activity; the singleton holds none.
 */
package app.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.ChargeActivity;
import com.renrotor.longtone.activity.VideoChatActivity;
import com.renrotor.longtone.bean.CustomMessageBean;

import app.common.ResourceUtils;

public class VideoChatGiftHelper {

    private static VideoChatGiftHelper instance;

    public static VideoChatGiftHelper getInstance() {
        if (instance == null) {
            synchronized (VideoChatGiftHelper.class) {
                if (instance == null) {
                    instance = new VideoChatGiftHelper();
                }
            }
        }
        return instance;
    }

    /**
     * "Ignore" just closes the dialog, while "charge" opens ChargeActivity and then closes it.
     */
    private void bindMoneyDialogButtons(View dialogView, Dialog dialog, VideoChatActivity activity) {
        TextView ignoreTv = dialogView.findViewById(R.id.ignore_tv);
        ignoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView chargeTv = dialogView.findViewById(R.id.charge_tv);
        chargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(activity, ChargeActivity.class);
                activity.startActivity(it);
                dialog.dismiss();
            }
        });
    }

    /**
     * The number shrinks from 1.8 times its size back to normal over 300 ms. Because of the
     * OvershootInterpolator, it dips a little below 1.0 before it settles.
     */
    private void playScaleAnimation(TextView giftNumberTv) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(giftNumberTv, "scaleX", 1.8f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(giftNumberTv, "scaleY", 1.8f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
    }

    public void showMoneyNotEnoughDialog(VideoChatActivity activity) {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        View dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_money_not_enough_layout, null);
        bindMoneyDialogButtons(dialogView, dialog, activity);
        dialog.setContentView(dialogView);

        // The display size is read so that the dialog window's width can be set to the full screen
        // width in pixels, with the dialog centred.
        Point point = new Point();

        activity.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = point.x;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is not shown when the activity is finishing, so it is never attached to a
        // window that is going away.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void hideGiftAnimation(VideoChatActivity activity) {
        activity.binding.giftLl.clearAnimation();
        Animation goneAnim = AnimationUtils.loadAnimation(activity, R.anim.lp_gift_out);
        activity.binding.giftLl.setAnimation(goneAnim);
        goneAnim.start();

        goneAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The banner is hidden only when the count is not 1. A count of 1 is the state
                // right after showGift starts a new banner, so a banner that started during this
                // exit animation stays visible.
                if (activity.mSingleTimeSendGiftCount != 1) {
                    activity.binding.giftLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void showGift(VideoChatActivity activity, CustomMessageBean tipsBean, boolean isSend, boolean isGoldenGift) {
        String giftDes = activity.binding.giftDesTv.getText().toString().trim();
        // The count resets when the banner shows text that lacks this gift's name, or for any
        // golden gift. For example, with "…Rose" and a count of 3 showing, a new "Rose" makes it 4
        // and only the number changes, while a "Lily" resets it and rebuilds the banner. The check
        // is a substring match, and empty banner text never causes a reset.
        if ((!TextUtils.isEmpty(giftDes) && !giftDes.contains(tipsBean.gift_name)) || isGoldenGift) {
            activity.mSingleTimeSendGiftCount = 0;
        }
        activity.mSingleTimeSendGiftCount++;

        // Golden gifts always reach this branch, because the reset above runs before the increment
        // and leaves the count at 1.
        if (activity.mSingleTimeSendGiftCount == 1) {
            String sendTo = isSend ? (ResourceUtils.getString(R.string.send_to) + tipsBean.gift_name)
                    : (ResourceUtils.getString(R.string.send_you) + tipsBean.gift_name);

            activity.binding.giftDesTv.setText(sendTo);

            if (isGoldenGift) {
                activity.binding.giftIv.setImageResource(R.drawable.ic_gold);
                // A golden banner shows the tip's gold_number instead of the send count.
                String multiNumber = ResourceUtils.getString(R.string.multi) + tipsBean.gold_number;
                activity.binding.giftNumberTv.setText(multiNumber);
            } else {
                ImageLoader.loadPlain(tipsBean.gift_still_url, activity.binding.giftIv);
                String multiNumber = ResourceUtils.getString(R.string.multi) + activity.mSingleTimeSendGiftCount;
                activity.binding.giftNumberTv.setText(multiNumber);
            }

            activity.binding.giftLl.setVisibility(View.VISIBLE);
            activity.binding.giftLl.clearAnimation();
            TranslateAnimation mShowAction = (TranslateAnimation) AnimationUtils.loadAnimation(activity, R.anim.lp_gift_in);
            activity.binding.giftLl.setAnimation(mShowAction);
            mShowAction.start();

            // Any pending hide is cancelled while the slide-in runs. It is posted again only when
            // the animation ends, so the banner stays up for three seconds after it is fully in
            // view.
            activity.mHandler.removeCallbacks(activity.mGiftRunnable);
            mShowAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    activity.mHandler.postDelayed(activity.mGiftRunnable, 3000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // Only non-golden repeats get here. Each one restarts the three-second timer, so the
            // banner stays until three seconds after the last repeat.
            if (!isGoldenGift) {
                String multiNumber = ResourceUtils.getString(R.string.multi) + activity.mSingleTimeSendGiftCount;
                activity.binding.giftNumberTv.setText(multiNumber);
                activity.mHandler.removeCallbacks(activity.mGiftRunnable);
                activity.mHandler.postDelayed(activity.mGiftRunnable, 3000);

                playScaleAnimation(activity.binding.giftNumberTv);
            }
        }
    }
}
