package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.InviteActivity;
import com.renrotor.longtone.activity.MainActivity;
import com.renrotor.longtone.activity.VerifyListActivity;
import com.renrotor.longtone.activity.wisdom.VipListActivity;
import com.renrotor.longtone.fragment.MineFragment.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class MineMenuHelperTest {

    {
        Backend.reset(); // MainActivity fetches the filter words from the backend
    }

    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void menusListTheirEntriesAndAnEntryOpensItsScreen() {
        MenuItem header = new MenuItem(0, "header", MainActivity.class);
        List<MenuItem> withHeader = MineMenuHelper.buildMenuWithHeader(activity, header);
        List<MenuItem> plain = MineMenuHelper.buildDefaultMenu(activity);
        assertSame(header, withHeader.get(0));
        assertEquals(10, withHeader.size());
        assertEquals(9, plain.size());
        // share comes before verification under a header, after it without
        assertEquals(InviteActivity.class, withHeader.get(2).target);
        assertEquals(VerifyListActivity.class, plain.get(1).target);

        MenuItem vip = plain.get(4);
        assertEquals(R.drawable.hyzx, vip.icon);
        assertEquals("会员中心", vip.title);
        activity.startActivity(new Intent(activity, vip.target));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipListActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(activity.getPackageManager().resolveActivity(started, 0));
    }

    @Test
    public void headImageGetsADrawable() {
        ImageView view = new ImageView(activity);
        MineMenuHelper.loadHeadImage(view);
        assertNotNull(view.getDrawable());
    }
}
