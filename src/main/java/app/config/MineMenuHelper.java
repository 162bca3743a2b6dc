/*
 * Builds the menu item lists as MineFragment.MenuItem objects and loads images into views with
 * Glide. Each item pairs a drawable, a label read from the given activity, and the activity class
 * it is linked to. The two int arrays map an index to a string resource for the channel and
 * verification states: indexes 0 and 3 hold the same string, and an index outside 0–3 throws
 * ArrayIndexOutOfBoundsException. Both image loaders start Glide from the object
 * AppManager.getContext() returns, so callers pass only the target view.
 */
package app.config;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.InviteActivity;
import com.renrotor.longtone.activity.ModifyUserInfoActivity;
import com.renrotor.longtone.activity.MyActorActivity;
import com.renrotor.longtone.activity.PhoneNaviActivity;
import com.renrotor.longtone.activity.PostListActivity;
import com.renrotor.longtone.activity.ServeListActivity;
import com.renrotor.longtone.activity.SettingSwitchActivity;
import com.renrotor.longtone.activity.VerifyListActivity;
import com.renrotor.longtone.activity.wisdom.VipListActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.fragment.MineFragment;

import java.util.Arrays;
import java.util.List;

import app.image.ContextBitmapTransform;
import app.image.RoundCornerTransform;

/**
 * 我的菜单项帮助类
 */
public class MineMenuHelper {

    // 频道状态文字ID数组
    public static int[] actorStatusTextIds = {R.string.apply_actor, R.string.actor_ing, R.string.set_money, R.string.apply_actor};
    // 认证状态文字ID数组
    public static int[] authStatusTextIds = {R.string.identity_authentication2, R.string.identity_authentication3, R.string.identity_authentication4, R.string.identity_authentication2};

    /**
     * Arrays.asList gives a fixed-size list, so set works but add or remove throws
     * UnsupportedOperationException. The header sits at index 0, and share comes before
     * verification, unlike buildDefaultMenu. Edit profile is therefore index 4 here but index 3
     * there, so code that picks items by position must know which list it holds. A null header
     * stays in the list as a null element.
     */
    public static List<MineFragment.MenuItem> buildMenuWithHeader(Activity activity, MineFragment.MenuItem header) {

        return Arrays.asList(
            header,
            //在线客服
            new MineFragment.MenuItem(R.drawable.zxkf, activity.getString(R.string.onlineKf), ServeListActivity.class),
            //分享赚钱
            new MineFragment.MenuItem(R.drawable.fxzq, activity.getString(R.string.share_and_make_money), InviteActivity.class),
            //实名认证
            new MineFragment.MenuItem(R.drawable.sfbd, activity.getString(R.string.identity_authentication1), VerifyListActivity.class),
            //编辑资料
            new MineFragment.MenuItem(R.drawable.bjzl, activity.getString(R.string.edit_verify_info), ModifyUserInfoActivity.class),
            //会员中心
            new MineFragment.MenuItem(R.drawable.hyzx, activity.getString(R.string.vip_service), VipListActivity.class),
            //我的频道
            new MineFragment.MenuItem(R.drawable.wdjz, activity.getString(R.string.my_channel), MyActorActivity.class),
            //消息设置
            new MineFragment.MenuItem(R.drawable.wrsz, activity.getString(R.string.notsettings), SettingSwitchActivity.class),
            //我的动态
            new MineFragment.MenuItem(R.drawable.wdxc, activity.getString(R.string.post_active), PostListActivity.class),
            //手机绑定
            new MineFragment.MenuItem(R.drawable.szbdx, activity.getString(R.string.settings_online), PhoneNaviActivity.class)
        );
    }

    /**
     * Holds the same nine entries as buildMenuWithHeader minus the header, with verification at
     * index 1 and share at index 2. Each call creates new items and looks the labels up again from
     * the activity.
     */
    public static List<MineFragment.MenuItem> buildDefaultMenu(Activity activity) {

        return Arrays.asList(
            //在线客服
            new MineFragment.MenuItem(R.drawable.zxkf, activity.getString(R.string.onlineKf), ServeListActivity.class),
            //实名认证
            new MineFragment.MenuItem(R.drawable.sfbd, activity.getString(R.string.identity_authentication1), VerifyListActivity.class),
            //分享赚钱
            new MineFragment.MenuItem(R.drawable.fxzq, activity.getString(R.string.share_and_make_money), InviteActivity.class),
            //编辑资料
            new MineFragment.MenuItem(R.drawable.bjzl, activity.getString(R.string.edit_verify_info), ModifyUserInfoActivity.class),
            //会员中心
            new MineFragment.MenuItem(R.drawable.hyzx, activity.getString(R.string.vip_service), VipListActivity.class),
            //我的频道
            new MineFragment.MenuItem(R.drawable.wdjz, activity.getString(R.string.my_channel), MyActorActivity.class),
            //消息设置
            new MineFragment.MenuItem(R.drawable.wrsz, activity.getString(R.string.notsettings), SettingSwitchActivity.class),
            //我的动态
            new MineFragment.MenuItem(R.drawable.wdxc, activity.getString(R.string.post_active), PostListActivity.class),
            //手机绑定
            new MineFragment.MenuItem(R.drawable.szbdx, activity.getString(R.string.settings_online), PhoneNaviActivity.class)
        );
    }

    public static void loadHeadImage(ImageView imageView) {
        // The head URL is read from the current user info at the moment of the call, so a new head
        // image needs another call. The default head drawable shows while the image loads.
        Glide.with(AppManager.getContext())
            .load(AppManager.getContext().getUserInfo().headUrl)
            .placeholder(R.drawable.default_head)
            .transform(new ContextBitmapTransform(AppManager.getContext()))
            .into(imageView);
    }

    /**
     * The two transforms are passed in this order, so the rounding with radius 6 is given after
     * CenterCrop.
     */
    public static void loadImage(ImageView imageView, String url) {
        // No placeholder is set here, and the request is started from AppManager's context rather
        // than from the view's own screen.
        Glide.with(AppManager.getContext())
            .load(url)
            .transform(new CenterCrop(), new RoundCornerTransform(6))
            .into(imageView);
    }

}
