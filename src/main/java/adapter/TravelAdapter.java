/*
 * Shows travel entries in the shared image-and-name row, with travelImg as the picture and
 * travelName as the label, and adds no click handling.
 */
package adapter;

import android.app.Activity;

import com.renrotor.longtone.bean.love.TravelBean;

import java.util.List;

/**
 * The travel list.
 */
public class TravelAdapter extends ImageTextAdapter<TravelBean> {

    public TravelAdapter(Activity context, List<TravelBean> list) {
        super(context, list);
    }

    @Override
    protected String image(TravelBean item) {
        return item.travelImg;
    }

    @Override
    protected String text(TravelBean item) {
        return item.travelName;
    }
}
