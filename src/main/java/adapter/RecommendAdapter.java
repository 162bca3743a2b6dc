/*
 * Shows recommended mentors in the shared image-and-name row, with mentorImg as the picture and
 * mentorName as the label, and adds no click handling.
 */
package adapter;

import android.app.Activity;

import com.renrotor.longtone.bean.love.RecommendBean;

import java.util.List;

/**
 * Mentors of the recommend screen.
 */
public class RecommendAdapter extends ImageTextAdapter<RecommendBean> {

    public RecommendAdapter(Activity context, List<RecommendBean> list) {
        super(context, list);
    }

    @Override
    protected String image(RecommendBean item) {
        return item.mentorImg;
    }

    @Override
    protected String text(RecommendBean item) {
        return item.mentorName;
    }
}
