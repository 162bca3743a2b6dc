/*
 * Builds TravelFragment as an activity with two travel entries queued. It checks that both rows
 * are listed with their names, and that the ticket label opens TravelTabActivity with the name
 * extra 门票.
 */
package com.renrotor.longtone.fragment.wisdom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renrotor.longtone.activity.wisdom.TravelTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.GiftApi;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class TravelFragmentTest {

    @Before
    public void backend() {
        Backend.reset();
    }

    @Test
    public void showsTheTravelListAndATabLabelOpensItsTab() {
        Backend.reply(GiftApi.TRAVEL_LIST_URL, "{\"m_istatus\":1,\"m_strMessage\":\"成功\",\"m_object\":"
                + "[{\"id\":1,\"travelName\":\"三亚五日游\"},{\"id\":2,\"travelName\":\"丽江古城\"}]}");
        TravelFragment screen = Robolectric.buildActivity(TravelFragment.class).setup().get();
        // Waits on travelList, because the reply is parsed after setup returns.
        Backend.await(() -> screen.travelList.size() == 2);

        assertEquals(2, screen.binding.recyclerview1.getAdapter().getItemCount());
        // RecommendFragmentTest.bound binds row 1 without needing a layout.
        assertEquals("丽江古城", RecommendFragmentTest.bound(screen.binding.recyclerview1, 1).textName.getText().toString());

        screen.binding.textTicket.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(TravelTabActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("门票", intent.getStringExtra("name"));
    }
}
