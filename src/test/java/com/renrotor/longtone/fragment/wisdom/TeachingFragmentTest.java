/*
 * Opens CourseAbleDetilActivity with courseType 2 and mentorId "15", and takes its first fragment
 * as the TeachingFragment. An empty first page from MENTOR_COURSE_URL must show the no-data view
 * over an empty list. The test also checks that the fragment read both extras and that the request
 * body is a single form field named param.
 */
package com.renrotor.longtone.fragment.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.renrotor.longtone.activity.wisdom.CourseAbleDetilActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.GiftApi;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class TeachingFragmentTest {

    @Before
    public void backend() {
        Backend.reset();
    }

    @Test
    public void anEmptyFirstPageShowsTheNoDataView() {
        Backend.reply(GiftApi.MENTOR_COURSE_URL, "{\"m_istatus\":1,\"m_strMessage\":\"成功\",\"m_object\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseAbleDetilActivity.class)
                .putExtra("courseType", 2).putExtra("mentorId", "15");
        CourseAbleDetilActivity host = Robolectric.buildActivity(CourseAbleDetilActivity.class, intent).setup().get();
        // During setup the host adds TeachingFragment as its first fragment.
        TeachingFragment fragment = (TeachingFragment) host.getSupportFragmentManager().getFragments().get(0);
        Backend.await(() -> fragment.binding.noDataView.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, fragment.binding.noDataView.getVisibility());
        assertEquals(0, fragment.binding.videoRv.getAdapter().getItemCount());
        assertEquals(2, fragment.courseType);
        assertEquals("15", fragment.mentorId);
        String body = Backend.received(GiftApi.MENTOR_COURSE_URL).get(0).getBody().readUtf8();
        // The body must be exactly one non-empty param field and nothing else; passing the body as
        // the message shows it if the match fails.
        assertTrue(body, body.matches("param=[^&]+"));
    }
}
