package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.ApiUrls;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class PagedListCallbackTest {

    public static class Item {
        public String name;
    }

    /** The pull-down header and pull-up footer the app's layouts put in a refresh layout. */
    private final List<String> loaded = new ArrayList<>();
    private final PagedListCallback<Item> callback = new PagedListCallback<Item>() {
        @Override
        public void onDataLoaded(List<Item> data, boolean firstPage) {
            StringBuilder page = new StringBuilder(firstPage ? "first:" : "next:");
            for (Item item : data) page.append(item.name);
            loaded.add(page.toString());
        }

        @Override
        public void onErrorMessage(String message) {
            loaded.add("error:" + message);
        }
    };
    private SmartRefreshLayout layout;

    @Before
    public void setUp() {
        Backend.reset();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        layout = new SmartRefreshLayout(screen.get());
        layout.addView(new View(screen.get()));
        screen.get().setContentView(layout);
        screen.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        callback.setApi(ApiUrls.MANSION_INVITE_LIST);
        callback.setPageSize(2);
        callback.setPagingListener(new PagingListenerAdapter(layout));
        layout.setOnRefreshListener(new PagingEventBridge(callback));
        layout.setOnLoadMoreListener(new PagingEventBridge(callback));
    }

    /** Runs the gesture's animation, waits for the page and lets the layout finish. */
    private void load(boolean refresh) {
        int count = loaded.size();
        assertTrue(refresh ? layout.autoRefresh() : layout.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.await(() -> loaded.size() > count && !callback.isLoading());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void refreshThenNextPageThenShortLastPage() {
        Backend.reply(ApiUrls.MANSION_INVITE_LIST, "{\"m_istatus\":1,\"m_object\":[{\"name\":\"a\"},{\"name\":\"b\"}]}");
        Backend.reply(ApiUrls.MANSION_INVITE_LIST, "{\"m_istatus\":1,\"m_object\":{\"data\":[{\"name\":\"c\"},{\"name\":\"d\"}]}}");
        Backend.reply(ApiUrls.MANSION_INVITE_LIST, "{\"m_istatus\":1,\"m_object\":[{\"name\":\"e\"}]}");

        load(true);
        assertEquals(1, callback.getCurrentPage());
        assertEquals(RefreshState.None, layout.getState());
        load(false);
        assertEquals(2, callback.getCurrentPage());
        assertEquals(RefreshState.None, layout.getState());
        load(false);
        assertEquals(3, callback.getCurrentPage());
        assertEquals("[first:ab, next:cd, next:e]", loaded.toString());
        // the short page was the last: the layout asks for no more
        assertFalse(layout.autoLoadMore());
        assertEquals(3, Backend.received(ApiUrls.MANSION_INVITE_LIST).size());
    }

    @Test
    public void failedStatusReachesTheErrorMessageAndFinishesTheLayout() {
        Backend.reply(ApiUrls.MANSION_INVITE_LIST, "{\"m_istatus\":0,\"m_strMessage\":\"没有权限\"}");
        load(true);
        assertEquals("[error:没有权限]", loaded.toString());
        assertEquals(0, callback.getCurrentPage());
        assertEquals(RefreshState.None, layout.getState());
    }
}
