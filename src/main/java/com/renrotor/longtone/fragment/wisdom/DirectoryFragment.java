/*
 * Shows a course's sections in a RecyclerView built in code and fetches them once the view exists.
 * onViewCreated posts the course id of the hosting TeachingActivity, and the JsonCallback methods
 * receive the answer, whose parsed list replaces the adapter's data. Tapping a row passes that
 * row's OneBean to the SectionListener given to newInstance.
 */
package com.renrotor.longtone.fragment.wisdom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.wisdom.TeachingActivity;
import com.renrotor.longtone.bean.ParsedBean;
import com.renrotor.longtone.bean.love.OneBean;
import com.renrotor.longtone.view.recycle.RecyclerAdapter;
import com.renrotor.longtone.view.recycle.ViewHolder;

import org.json.JSONObject;

import java.util.Map;

import app.common.CollectionUtils;
import app.common.JsonParser;
import app.common.ToastUtils;
import app.config.GiftApi;
import app.listener.SectionListener;
import app.util.ApiClient;
import app.util.DurationFormatter;
import app.util.JsonCallback;

/**
 * The course player's "目录" tab: the sections of the player's course, loaded from the server; a
 * tapped section goes to the player's listener.
 */
public class DirectoryFragment extends Fragment implements JsonCallback {

    public SectionListener listener;
    public RecyclerAdapter adapter;

    public static DirectoryFragment newInstance(SectionListener listener) {
        DirectoryFragment fragment = new DirectoryFragment();
        // The listener is kept in a field rather than in the arguments bundle, so it is set only
        // on instances made through newInstance.
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecyclerAdapter(new RecyclerAdapter.ItemConfig[]{new RecyclerAdapter.ItemConfig(R.layout.item_section, OneBean.class)}) {
            @Override
            public void onHolderCreated(ViewHolder holder) {
                // The click listener is attached once per holder. It reads the data position when
                // the click happens, not when the holder is created.
                holder.itemView.setOnClickListener(v -> listener.onSectionSelected((OneBean) getData().get(holder.getDataPosition())));
            }

            @Override
            public void onBindItem(ViewHolder holder, Object model) {
                OneBean section = (OneBean) model;
                ((TextView) holder.getView(R.id.text_name)).setText(section.sectionName);
                TextView duration = (TextView) holder.getView(R.id.text_duration);
                // only video (2) and audio (3) sections have a length
                duration.setVisibility(section.sectionType == 2 || section.sectionType == 3 ? View.VISIBLE : View.GONE);
                duration.setText(DurationFormatter.format(section.courseSectionDuration));
            }
        };
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        Map<String, Object> map = ApiClient.createUserParams();
        // The host must be a TeachingActivity or this cast fails; the course id is sent as a
        // string.
        map.put("courseId", String.valueOf(((TeachingActivity) requireActivity()).course.id));
        // 0 is the request code that comes back as what in onSuccess. This fragment sends only one
        // request, so it never checks that value.
        ApiClient.postEncrypted(GiftApi.COURSE_SECTION_URL, map, 0, this);
    }

    @Override
    public void onSuccess(JSONObject response, int what, ParsedBean bean) {
        // A null response, a null bean or an empty code is dropped without any message.
        if (response != null && bean != null && !CollectionUtils.isEmpty(bean.getCode())) {
            // Code "1" means success, and the parsed list replaces the rows; any other code shows
            // the server's message as a toast.
            if ("1".equals(bean.getCode())) {
                adapter.setData(JsonParser.parseSectionList(response), true);
            } else {
                ToastUtils.show(bean.getMessage());
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onFinish() {
    }
}
