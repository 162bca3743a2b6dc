package adapter;

import android.content.Context;

import com.renrotor.longtone.bean.love.CourseListBean;

import java.util.List;

/**
 * Courses of the recommend screen.
 */
public class CourseListAdapter extends ImageTextAdapter<CourseListBean> {

    public CourseListAdapter(Context context, List<CourseListBean> list) {
        super(context, list);
    }

    @Override
    protected String image(CourseListBean item) {
        return item.courseImg;
    }

    @Override
    protected String text(CourseListBean item) {
        return item.courseName;
    }
}
