/*
 * Shows a travel list with four category shortcuts above it. initData and pull-to-refresh both
 * send the same request under code 20041. onSuccess replaces or appends the parsed entries
 * according to loadMore, which onRefresh sets to false. Each shortcut opens TravelTabActivity and
 * passes its own visible text as the name extra. Every callback closes the progress dialog and
 * ends the refresh animation.
 */
package com.renrotor.longtone.fragment.wisdom;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.wisdom.TravelTabActivity;
import com.renrotor.longtone.base.BaseNewActivity;
import com.renrotor.longtone.bean.ParsedBean;
import com.renrotor.longtone.bean.love.TravelBean;
import com.renrotor.longtone.databinding.FragmentTravelBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import adapter.TravelAdapter;

import app.config.GiftApi;

import app.util.JsonCallback;
import app.util.ApiClient;

import app.common.CollectionUtils;
import app.common.ToastUtils;
import app.common.JsonParser;

import org.json.JSONObject;

/**
 *   旅游
 */
public class TravelFragment extends BaseNewActivity<FragmentTravelBinding> implements JsonCallback, OnRefreshListener {

    public List<TravelBean> travelList = new ArrayList<>();
    public TravelAdapter travelAdapter;

    /**
     * onRefresh resets page and loadMore, but loadTravels sends neither page nor size.
     */
    private int page = 1;
    public int pageSize = 10;
    public boolean loadMore = false;


    private void appendTravels(List<TravelBean> list) {
        // With loadMore false, as onRefresh leaves it, each response replaces the whole list.
        if (!loadMore) {
            travelList.clear();
        }
        travelList.addAll(list);
        travelAdapter.setList(travelList);
    }

    @Override
    public void onSuccess(JSONObject response, int what, ParsedBean bean) {
        if (response != null && bean != null) {
            if (!CollectionUtils.isEmpty(bean.getCode())) {
                if ("1".equals(bean.getCode())) {
                    List<TravelBean> travelBeans;
                    switch (what) {
                        case 20041:
                            travelBeans = JsonParser.parseTravelList(response);
                            // An empty or null result leaves the previous rows on screen, even
                            // after a refresh.
                            if (!CollectionUtils.isEmpty(travelBeans)) {
                                appendTravels(travelBeans);
                            }
                            break;

                    }
                } else {
                    ToastUtils.show(bean.getMessage());
                }
            }
        }
        stopProgressDialog();
        // Only finishRefresh is called, because no load-more listener is registered on this
        // layout.
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void onFailure(Exception e) {
        stopProgressDialog();
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void onFinish() {
        stopProgressDialog();
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadMore = false;
        page = 1;
        loadTravels();

    }

    public void loadTravels() {
        showProgressDialog(this, false);
        Map<String, Object> map = ApiClient.createUserParams();
        // Sends only the user params, so each request returns the server's default list.
        ApiClient.postEncrypted(GiftApi.TRAVEL_LIST_URL, map, 20041, this);
    }


    @Override
    public void initView() {
        binding.recyclerview1.setLayoutManager(new LinearLayoutManager(this));
        binding.refreshLayout.setOnRefreshListener(this);
        binding.recyclerview1.setNestedScrollingEnabled(false);
        binding.textHotel.setOnClickListener(this);
        binding.textStrategy.setOnClickListener(this);
        binding.textTravel.setOnClickListener(this);
        binding.textTicket.setOnClickListener(this);
        travelAdapter = new TravelAdapter(this, travelList);
        binding.recyclerview1.setAdapter(travelAdapter);
        binding.titleLeftBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the back button and any unmatched id, so only the four shortcuts start an
        // activity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.text_hotel:
                intent = new Intent(this, TravelTabActivity.class);
                // The extra is the label's displayed text, so changing a label changes what
                // TravelTabActivity receives as name.
                intent.putExtra("name", binding.textHotel.getText().toString());
                break;
            case R.id.text_strategy:
                intent = new Intent(this, TravelTabActivity.class);
                intent.putExtra("name", binding.textStrategy.getText().toString());
                break;
            case R.id.text_travel:
                intent = new Intent(this, TravelTabActivity.class);
                intent.putExtra("name", binding.textTravel.getText().toString());
                break;
            case R.id.text_ticket:
                intent = new Intent(this, TravelTabActivity.class);
                intent.putExtra("name", binding.textTicket.getText().toString());
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }

    }

    @Override
    public void initData() {
        loadTravels();
    }
}
