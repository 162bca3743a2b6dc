/*
 * Builds RecommendFragment, which Robolectric builds as an activity, against queued replies for
 * course types, mentor pages, courses and banners. It checks each list's row count, that taps open
 * the course player, the course-type list and the course list with their extras, and that
 * load-more appends the next mentor page. bound() binds a fresh holder at any position, so row
 * text can be read without a layout; TravelFragmentTest reuses it.
 */
package com.renrotor.longtone.fragment.wisdom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.renrotor.longtone.activity.wisdom.CourseAbleListActivity;
import com.renrotor.longtone.activity.wisdom.CourseListActivity;
import com.renrotor.longtone.activity.wisdom.TeachingActivity;
import com.renrotor.longtone.bean.CouserBean;
import com.renrotor.longtone.bean.love.CourseListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ApiUrls;
import app.config.GiftApi;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    @Before
    public void backend() {
        Backend.reset();
    }

    static String ok(String list) {
        // The success envelope around list, which is either an array or, for the later mentor
        // page, an object with a data array.
        return "{\"m_istatus\":1,\"m_strMessage\":\"成功\",\"m_object\":" + list + "}";
    }

    @Test
    public void showsTheRepliesAndLoadMoreAppendsTheNextMentorPage() {
        Backend.reply(GiftApi.COURSE_TYPE_URL, ok("[{\"id\":1,\"typeName\":\"恋爱\"},{\"id\":2,\"typeName\":\"婚姻\"}]"));
        Backend.reply(GiftApi.MENTOR_LIST_URL, ok("[{\"id\":5,\"mentorName\":\"王老师\"},{\"id\":6,\"mentorName\":\"李老师\"}]"));
        // The load-more mentor page carries its rows under data rather than as a bare array.
        Backend.reply(GiftApi.MENTOR_LIST_URL, ok("{\"data\":[{\"id\":7,\"mentorName\":\"赵老师\"}]}"));
        Backend.reply(GiftApi.COURSE_LIST_URL, ok("[{\"id\":9,\"courseName\":\"沟通课\"}]"));
        // Three banners with empty image urls; only their real count is checked.
        Backend.reply(ApiUrls.BANNER_URL, ok("[{\"bannerImg\":\"\"},{\"bannerImg\":\"\"},{\"bannerImg\":\"\"}]"));
        RecommendFragment screen = Robolectric.buildActivity(RecommendFragment.class).setup().get();
        // The requests finish in no fixed order, so setup waits until every adapter exists and the
        // course list is filled.
        Backend.await(() -> screen.recommendAdapter != null && screen.couserAdapter != null
                && !screen.courseList.isEmpty() && screen.binding.myBanner.getAdapter() != null);

        assertEquals(2, screen.binding.rvList.getAdapter().getItemCount());
        assertEquals(2, screen.binding.recyclerview.getAdapter().getItemCount());
        assertEquals(1, screen.binding.videoRv.getAdapter().getItemCount());
        assertEquals(3, screen.binding.myBanner.getRealCount());
        adapter.ImageTextAdapter.Holder course = bound(screen.binding.videoRv, 0);
        assertEquals("沟通课", course.textName.getText().toString());
        course.itemView.performClick(); // opens the player with the course
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeachingActivity.class.getName(), player.getComponent().getClassName());
        // The course is passed as the serializable extra "course" and carries id 9.
        assertEquals(9, ((CourseListBean) player.getSerializableExtra("course")).id);

        // Calling onLoadMore directly requests the second mentor page, and its one mentor is
        // appended after the two already shown, giving 3.
        screen.onLoadMore(screen.binding.refreshLayout);
        Backend.await(() -> screen.recommendList.size() == 3);
        assertEquals(3, screen.binding.recyclerview.getAdapter().getItemCount());
        assertEquals("赵老师", bound(screen.binding.recyclerview, 2).textName.getText().toString());
        // Two mentor requests in all: the first page and the load-more.
        assertEquals(2, Backend.received(GiftApi.MENTOR_LIST_URL).size());
    }

    @Test
    public void categoryAndMoreTapsOpenTheCourseScreens() {
        Backend.reply(GiftApi.COURSE_TYPE_URL, ok("[{\"id\":1,\"typeName\":\"恋爱\"},{\"id\":2,\"typeName\":\"婚姻\"}]"));
        RecommendFragment screen = Robolectric.buildActivity(RecommendFragment.class).setup().get();
        Backend.await(() -> screen.couserAdapter != null);

        // Tapping type 婚姻 at position 1 opens CourseAbleListActivity with that CouserBean under
        // "couserBean".
        bound(screen.binding.rvList, 1).itemView.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseAbleListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("婚姻", ((CouserBean) intent.getSerializableExtra("couserBean")).typeName);

        screen.binding.textDescMore.performClick();
        assertEquals(CourseListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list's row at position, as its adapter binds it. */
    static adapter.ImageTextAdapter.Holder bound(RecyclerView list, int position) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<adapter.ImageTextAdapter.Holder> adapter = list.getAdapter();
        // createViewHolder with view type 0 followed by bindViewHolder runs the adapter's own
        // binding, so this works for rows that are off screen or not yet laid out; the unchecked
        // cast assumes the list's holders are ImageTextAdapter.Holder.
        adapter.ImageTextAdapter.Holder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
