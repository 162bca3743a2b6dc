package adapter;

import android.content.Context;

import com.renrotor.longtone.bean.love.CourseListBean;

import java.util.List;

/**
 * A mentor's courses.
 */
public class TeachingCourseAdapter extends ImageTextAdapter<CourseListBean> {

    public TeachingCourseAdapter(Context context, List<CourseListBean> list) {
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
