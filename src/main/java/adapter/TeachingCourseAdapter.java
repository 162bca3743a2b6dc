package adapter;

import android.content.Context;

import com.renrotor.longtone.bean.love.CourseListBean;

import java.util.List;

/**
 * A mentor's courses: shown like the recommend screen's courses.
 */
public class TeachingCourseAdapter extends CourseListAdapter {

    public TeachingCourseAdapter(Context context, List<CourseListBean> list) {
        super(context, list);
    }
}
