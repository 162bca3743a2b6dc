/*
 * Lists one mentor's courses of one type in a vertical list with pull-to-refresh and load-more
 * paging. loadData copies courseType and mentorId from the host CourseAbleDetilActivity and
 * requests a page under code 20026. onSuccess replaces or appends rows according to loadMore, and
 * shows noDataView only when the first page comes back empty. A failed load-more moves page back
 * one step. Every callback dismisses the loading indicator and ends both refresh animations.
 */
package com.renrotor.longtone.fragment.wisdom;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrotor.longtone.activity.wisdom.CourseAbleDetilActivity;
import com.renrotor.longtone.base.BaseNewFragment;
import com.renrotor.longtone.bean.ParsedBean;
import com.renrotor.longtone.bean.love.CourseListBean;
import com.renrotor.longtone.databinding.FragmentTeacgingListBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import adapter.TeachingCourseAdapter;

import app.util.JsonCallback;
import app.util.ApiClient;

import app.config.GiftApi;

import app.common.CollectionUtils;
import app.common.ToastUtils;
import app.common.JsonParser;

import org.json.JSONObject;

/**
 *   发现导师 -- 讲课
 */
public class TeachingFragment extends BaseNewFragment<FragmentTeacgingListBinding> implements JsonCallback, OnRefreshListener, OnLoadMoreListener {

    public TeachingCourseAdapter courseAdapter;
    public List<CourseListBean> courseList = new ArrayList<>();

    /**
     * Copied from the host activity in loadData and sent with every course request.
     */
    public int courseType;
    public String mentorId;

    /**
     * One-based page number. onRefresh resets it to 1, onLoadMore increments it, and onFailure
     * steps it back after a failed load-more.
     */
    private int page = 1;
    private boolean loadMore = false;
    public int pageSize = 10;

    private void appendCourses(List<CourseListBean> list) {
        // A refresh replaces the rows and a load-more appends to them. The adapter always receives
        // the same list instance.
        if (!loadMore) {
            courseList.clear();
        }
        courseList.addAll(list);
        courseAdapter.setList(courseList);
    }


    @Override
    public void onSuccess(JSONObject response, int what, ParsedBean bean) {
        if (response != null && bean != null) {
            if (!CollectionUtils.isEmpty(bean.getCode())) {
                if ("1".equals(bean.getCode())) {
                    switch (what) {
                        case 20026:
                            // This local variable shadows the field, which is why the empty branch
                            // below refers to this.courseList.
                            List<CourseListBean> courseList = JsonParser.parseCourseList(response);
                            if (!CollectionUtils.isEmpty(courseList)) {
                                // A non-empty page hides the no-data view, even if an earlier
                                // first page had shown it.
                                binding.noDataView.setVisibility(View.GONE);
                                appendCourses(courseList);
                            } else {
                                // noDataView appears, with the old rows cleared, only when the
                                // first page is empty. An empty later page keeps the existing rows
                                // and leaves the view as it was.
                                if (page == 1) {
                                    binding.noDataView.setVisibility(View.VISIBLE);
                                    this.courseList.clear();
                                    courseAdapter.setList(this.courseList);
                                }
                            }
                            break;
                    }
                } else {

                    // A code other than "1" shows the server message and changes no rows.
                    ToastUtils.show(bean.getMessage());
                }
            }
        }
        dismissLoading();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();

    }

    @Override
    public void onFailure(Exception e) {
        // A failed load-more asks for the same page next time.
        if (loadMore) {
            page--;
        }
        dismissLoading();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public void onFinish() {
        dismissLoading();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadMore = false;
        page = 1;

        loadCourses();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore = true;
        // The page counter advances before the request, so onFailure can undo it. For example,
        // page 2 becomes 3, the request fails, and page returns to 2.
        page++;
        loadCourses();
    }

    @Override
    protected void loadData() {
        // The cast requires the host to be a CourseAbleDetilActivity. With no attached activity,
        // nothing is copied and no request is sent.
        CourseAbleDetilActivity courseAbleDetilActivity = (CourseAbleDetilActivity) getActivity();
        if (courseAbleDetilActivity != null) {
            courseType = courseAbleDetilActivity.courseType;
            mentorId = courseAbleDetilActivity.mentorId;
            loadCourses();
        }
    }

    public void loadCourses() {
        Map<String, Object> map = ApiClient.createUserParams();
        // courseType is sent as a decimal string, and it is 0 if loadData has not copied it.
        map.put("courseType", String.valueOf(courseType));
        map.put("size", String.valueOf(pageSize));
        map.put("page", String.valueOf(page));
        // Unlike the numeric fields, mentorId is put into the map as it is, without conversion.
        map.put("mentorId", mentorId);
        ApiClient.postEncrypted(GiftApi.MENTOR_COURSE_URL, map, 20026, this);
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        binding.videoRv.setLayoutManager(manager);
        binding.videoRv.setHasFixedSize(true);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        // The adapter is bound to the courseList field that appendCourses and the empty-first-page
        // branch both mutate.
        courseAdapter = new TeachingCourseAdapter(getContext(), courseList);
        binding.videoRv.setAdapter(courseAdapter);
    }

    @Override
    public void onClick(View v) {

    }

}
