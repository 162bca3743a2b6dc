/*
 * Drives a mentor recommendation screen. initData sends four encrypted POST requests, for course
 * categories, mentors, courses and banners, and tags each one with a request code. The single
 * onSuccess callback switches on that code to parse the response and fill the matching list,
 * adapter or view model. Pull-to-refresh and load-more reload only the mentor list, and the shared
 * page and loadMore fields decide whether results replace or extend it. onSuccess, onFailure and
 * onFinish all close the progress dialog and end both refresh animations. courseAdapter is created
 * in initView, and appendCourses relies on it already existing.
 */
package com.renrotor.longtone.fragment.wisdom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.wisdom.CourseAbleActivity;
import com.renrotor.longtone.activity.wisdom.CourseAbleListActivity;
import com.renrotor.longtone.activity.wisdom.CourseListActivity;
import com.renrotor.longtone.base.BaseNewActivity;
import com.renrotor.longtone.bean.BannerBean;
import com.renrotor.longtone.bean.CouserBean;
import com.renrotor.longtone.bean.ParsedBean;
import com.renrotor.longtone.bean.love.CourseListBean;
import com.renrotor.longtone.bean.love.RecommendBean;
import com.renrotor.longtone.databinding.FragmentRecommendListBinding;
import com.renrotor.longtone.view.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import adapter.CouserAdapter;
import adapter.CourseListAdapter;
import adapter.RecommendAdapter;

import app.config.GiftApi;
import app.config.ApiUrls;

import app.util.JsonCallback;
import app.util.ApiClient;

import app.common.CollectionUtils;
import app.common.ToastUtils;
import app.common.JsonParser;

import viewmodel.BannerViewModel;

import org.json.JSONObject;

public class RecommendFragment extends BaseNewActivity<FragmentRecommendListBinding> implements OnRefreshListener, OnLoadMoreListener, JsonCallback {

    public RecommendAdapter recommendAdapter;
    /**
     * Accumulates mentors across pages. Each time this list changes, a new RecommendAdapter is
     * built over it.
     */
    public List<RecommendBean> recommendList = new ArrayList<>();
    public CourseListAdapter courseAdapter;
    public List<CourseListBean> courseList = new ArrayList<>();
    /**
     * This field is replaced by each category response, and item clicks index into it by position.
     */
    public List<CouserBean> couserList = new ArrayList<>();
    public CouserAdapter couserAdapter;


    /**
     * One-based page number sent by every loader that pages. onRefresh resets it to 1, and
     * onLoadMore increments it before the mentor request.
     */
    private int page = 1;
    /**
     * Set by onRefresh and onLoadMore. Both the mentor handler and appendCourses read it to choose
     * between replacing and appending.
     */
    private boolean loadMore = false;
    public int pageSize = 10;
    public BannerViewModel viewModel;


    private void loadBanner() {
        Map<String, Object> map = ApiClient.createUserParams();
        map.put("size", String.valueOf(pageSize));
        map.put("page", String.valueOf(page));
        // Unlike the course and mentor loaders, this sends its size and page without showing a
        // progress dialog; code 10007 routes the reply to the banner view model.
        ApiClient.postEncrypted(ApiUrls.BANNER_URL, map, 10007, this);
    }

    /**
     * 获取课程列表
     */
    private void loadCourseList() {
        showProgressDialog(this, false);
        Map<String, Object> map = ApiClient.createUserParams();
        map.put("size", String.valueOf(pageSize));
        map.put("page", String.valueOf(page));
        // Code 20022 routes the reply to appendCourses, or to the no-more-data check when the page
        // is empty.
        ApiClient.postEncrypted(GiftApi.COURSE_LIST_URL, map, 20022, this);
    }

    /**
     * 获取课程分类
     */
    private void loadCouserList() {
        Map<String, Object> map = ApiClient.createUserParams();
        // The category request carries only the user params, with no size or page.
        ApiClient.postEncrypted(GiftApi.COURSE_TYPE_URL, map, 20019, this);
    }

    /**
     * 获取导师列表
     */
    private void loadRecommendList() {
        showProgressDialog(this, false);
        Map<String, Object> map = ApiClient.createUserParams();
        map.put("size", String.valueOf(pageSize));
        map.put("page", String.valueOf(page));
        // Code 20021 makes onSuccess add the page to recommendList (a refresh clears it first) and
        // rebuild its adapter.
        ApiClient.postEncrypted(GiftApi.MENTOR_LIST_URL, map, 20021, this);
    }

    /**
     * 把数据给adapter
     */
    private void appendCourses(List<CourseListBean> list) {
        // A first load or refresh clears the list, so repeating the call replaces rows instead of
        // duplicating them. Only the mentor refresh and load-more set loadMore, so this reads
        // whatever mode the last mentor action left.
        if (!loadMore) {
            courseList.clear();
        }
        courseList.addAll(list);
        courseAdapter.setList(courseList);
    }

    private void setupCouserAdapter() {
        // Builds a fresh adapter over the current couserList each time a non-empty category list
        // arrives.
        couserAdapter = new CouserAdapter(RecommendFragment.this, couserList);
        binding.rvList.setAdapter(couserAdapter);
        couserAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RecommendFragment.this, CourseAbleListActivity.class);
                // The position indexes couserList, which is the same list the adapter was built
                // from. The chosen bean travels as the couserBean extra.
                intent.putExtra("couserBean", couserList.get(position));
                startActivity(intent);
            }
        });
    }


    @Override
    public void onSuccess(JSONObject response, int what, ParsedBean bean) {
        // A null response, a null bean or an empty code skips all handling with no message. Any
        // code other than "1" shows the server message as a toast.
        if (response != null && bean != null) {
            if (!CollectionUtils.isEmpty(bean.getCode())) {
                if ("1".equals(bean.getCode())) {
                    List<BannerBean> bannerBeans = null;
                    // This local courseList shadows the field. appendCourses works on the field,
                    // not on this variable.
                    List<CourseListBean> courseList = null;
                    switch (what) {
                        case 10007:
                            bannerBeans = JsonParser.parseBannerList(response);
                            if (!CollectionUtils.isEmpty(bannerBeans))
                                viewModel.setBanners(bannerBeans);
                            break;
                        case 20019:
                            // The field takes the parsed result before the empty check. The
                            // adapter is rebuilt only when the result has items.
                            couserList = JsonParser.parseCouserList(response);
                            if (!CollectionUtils.isEmpty(couserList)) {
                                setupCouserAdapter();
                            }
                            break;
                        case 20022:
                            courseList = JsonParser.parseCourseList(response);
                            if (!CollectionUtils.isEmpty(courseList)) {
                                appendCourses(courseList);
                            } else {
                                // An empty course page beyond the first stops further load-more.
                                // An empty first page leaves the list unchanged.
                                if (page > 1) {
                                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            break;
                        case 20021:
                            List<RecommendBean> mentors = JsonParser.parseRecommendList(response);
                            if (!CollectionUtils.isEmpty(mentors)) {
                                // A refresh replaces the mentors, and load-more appends its page.
                                if (!loadMore) {
                                    recommendList.clear();
                                }
                                recommendList.addAll(mentors);
                                // Rebuilds the adapter rather than notifying the old one, so the
                                // mentor strip shows the whole updated list.
                                setupRecommendAdapter();
                            }
                            break;
                    }
                } else {
                    ToastUtils.show(bean.getMessage());
                }
            }
        }
        // Runs on every path through onSuccess, including a non-"1" code and an unmatched request
        // code.
        stopProgressDialog();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();

    }

    @Override
    public void onFailure(Exception e) {
        stopProgressDialog();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public void onFinish() {
        stopProgressDialog();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadMore = false;
        page = 1;
        loadRecommendList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore = true;
        // Advances before the request. Starting from 1, two load-mores request pages 2 and then 3.
        page++;
        loadRecommendList();
    }

    public void setupRecommendAdapter() {
        recommendAdapter = new RecommendAdapter(RecommendFragment.this, recommendList);
        binding.recyclerview.setAdapter(recommendAdapter);
    }

    @Override
    public void initData() {
        // The four requests go out back to back and may answer in any order. Each answer is
        // handled on its own by its code.
        loadCouserList();
        loadRecommendList();
        loadCourseList();
        loadBanner();
    }

    @Override
    public void initView() {
        // The view model is scoped to this activity and receives the parsed banners in onSuccess.
        viewModel = new ViewModelProvider(RecommendFragment.this).get(BannerViewModel.class);
        viewModel.attach(this);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.textNameHot.setOnClickListener(this);
        binding.textDescMore.setOnClickListener(this);
        binding.textDesc.setOnClickListener(this);
        binding.include.titleTextTv.setText("情感导师");
        binding.include.titleLeftBtn.setOnClickListener(this);
        // Courses appear in a two-column grid.
        GridLayoutManager videoLayoutManager = new GridLayoutManager(RecommendFragment.this, 2);
        binding.videoRv.addItemDecoration(new GridSpacingDecoration(2, 10, 10));


        binding.videoRv.setLayoutManager(videoLayoutManager);
        binding.videoRv.setHasFixedSize(true);
        // Categories appear in a five-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        binding.rvList.setLayoutManager(gridLayoutManager);
        binding.rvList.addItemDecoration(new GridSpacingDecoration(5, 10, 15));

        // Mentors appear in a horizontal strip.
        LinearLayoutManager manager = new LinearLayoutManager(RecommendFragment.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerview.setLayoutManager(manager);
        binding.recyclerview.setHasFixedSize(true);
        // The adapter holds the same courseList instance that appendCourses clears, refills and
        // passes back through setList.
        courseAdapter = new CourseListAdapter(RecommendFragment.this, courseList);
        binding.videoRv.setAdapter(courseAdapter);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The back button closes the screen, and the two text links open the course list and
        // course-able screens.
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.text_desc_more:
                intent = new Intent(this, CourseListActivity.class);
                startActivity(intent);
                break;
            case R.id.text_desc:
                intent = new Intent(this, CourseAbleActivity.class);
                startActivity(intent);
                break;
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // The banner is stopped while the screen is paused and started again in onResume.
        if (binding.myBanner != null) {
            binding.myBanner.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding.myBanner != null) {
            binding.myBanner.start();
        }
    }


}
