/*
 * Binds recommend-screen courses into the shared image-and-name row, with courseImg as the picture
 * and courseName as the label, and makes each row open TeachingActivity with that row's course
 * attached.
 */
package adapter;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.renrotor.longtone.activity.wisdom.TeachingActivity;
import com.renrotor.longtone.bean.love.CourseListBean;

import java.util.List;

/**
 * Courses of the recommend screen; a tapped course opens in the course player.
 */
public class CourseListAdapter extends ImageTextAdapter<CourseListBean> {

    public CourseListAdapter(Context context, List<CourseListBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The base class has already set the text and the image, so only the click handling is
        // added here.
        super.onBindViewHolder(holder, position);
        CourseListBean course = list.get(position);
        // The listener is set again on every bind, so a recycled row opens the course now at its
        // position, sent under the extra key course.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, TeachingActivity.class).putExtra("course", course)));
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
