/*
 * Runs a bottom-sheet song picker for a party room with three lists: music charts chosen through a
 * tab strip, search results, and the room's song list. Chart pages and searches go to the host
 * activity's musicManager, and lists that arrive as MusicListHolder events on the main thread go
 * into whichever of the chart or search list is visible, so view visibility also decides where
 * results land. The room's song list comes instead from an encrypted POST answered in onSuccess.
 * page and isLoadingMore are shared by refresh, load-more, search and onEvent, and partyActivity
 * must be set before onCreateView binds the views.
 */
package com.renrotor.longtone.ktv;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.chat.PartyRoomActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.bean.MusicBean;
import com.renrotor.longtone.bean.ParsedBean;

import app.config.ApiUrls;
import app.model.MusicListHolder;
import musicadapter.MusicListAdapter;
import app.util.ApiClient;
import app.util.JsonCallback;
import songadapter.SongAdapter;
import app.common.CollectionUtils;
import app.common.JsonParser;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.common.ToastUtils;

import io.agora.musiccontentcenter.Music;
import io.agora.musiccontentcenter.MusicChartInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SongDialog extends DialogFragment implements OnRefreshListener, OnLoadMoreListener,
        JsonCallback, View.OnClickListener {

    /**
     * Request code passed to the POST and matched in onSuccess to tell this reply apart.
     */
    private static final int REQ_DIALOG_SONG = 40002;
    public TextView tabOne, tabTwo;
    public EditText searchInput;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView rankList, songList, searchResults;
    public SongAdapter songAdapter;
    public MusicListAdapter rankAdapter, searchAdapter;
    public LinearLayout searchLayout;
    public AppCompatTextView emptyView;

    /**
     * 1-based page number: refresh and search reset it to 1, load-more raises it, and an empty
     * further page takes it back.
     */
    public int page = 1;
    // true while a further page is appended to the current list
    private boolean isLoadingMore = false;

    public TabLayout chartTabs;
    /**
     * Reassigned from chartList on every refresh and load-more, so it always matches the tab in
     * use at the last request.
     */
    public MusicChartInfo selectedChart = null;
    /**
     * Replaced by reference in setupChartTabs; index 0 is the chart with no tab of its own.
     */
    public List<MusicChartInfo> chartList = new ArrayList<>();
    /**
     * The same list object is handed to rankAdapter, so clearing or appending here followed by a
     * notify or updateList changes the rows.
     */
    public List<Music> chartMusicList = new ArrayList<>();
    public List<MusicBean> songBeans = new ArrayList<>();
    /**
     * 0 is the chart tab and 1 is the room song tab, as set in onClick.
     */
    public int selectedTab = 0;

    private PartyRoomActivity partyActivity;

    /**
     * Takes the hosting room directly, so views can be bound before onAttach needs to run.
     */
    public SongDialog(PartyRoomActivity context) {
        this.partyActivity = context;
    }

    /** Used when the framework recreates the dialog; onAttach then hands it its room. */
    public SongDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the dialog is hosted by anything other than PartyRoomActivity.
        partyActivity = (PartyRoomActivity) context;
    }

    /**
     * Asks for the songs of this room for this user; the reply comes back to onSuccess tagged with
     * REQ_DIALOG_SONG.
     */
    private void requestSongList() {
        Map<String, Object> params = ApiClient.createUserParams();
        params.put("roomId", partyActivity.roomId);
        params.put("userId", partyActivity.getUserIdString());
        ApiClient.postEncrypted(ApiUrls.ROOM_SONG_LIST, params, REQ_DIALOG_SONG, this);
    }

    /**
     * Starts a new search at page 1. The results then fill the search list, which afterTextChanged
     * has already made visible because the query is not empty.
     */
    private void searchSongs(String keyword) {
        page = 1;
        this.isLoadingMore = false;
        this.partyActivity.musicManager.searchMusic(keyword, page);
        ResourceUtils.hideKeyboard(partyActivity);
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int requestCode, ParsedBean parsedBean) {
        // A missing body, a missing bean or an empty code is dropped silently.
        if (jsonObject == null || parsedBean == null || CollectionUtils.isEmpty(parsedBean.getCode())) {
            return;
        }
        // Code "1" means success. Any other code shows the server message as a toast.
        if ("1".equals(parsedBean.getCode())) {
            if (requestCode == REQ_DIALOG_SONG) {
                this.songBeans = JsonParser.parseMusicBeans(jsonObject);
                // An empty or null list leaves the previous adapter and its rows in place.
                if (songBeans != null && songBeans.size() > 0) {
                    initSongAdapter();
                }
            }
        } else {
            ToastUtils.show(parsedBean.getMessage());
        }
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Reloads the first page of the chart under the selected tab. chartList must not be empty:
     * with no tabs the index is 0, so chartList.get(0) is used.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        this.isLoadingMore = false;
        selectedChart = chartList.get(getSelectedChartIndex());
        this.partyActivity.musicManager.loadChartMusic(selectedChart.type, page);
    }

    /**
     * Builds a new adapter on every reply rather than updating the old one.
     */
    public void initSongAdapter() {
        songAdapter = new SongAdapter(this.partyActivity, songBeans);
        songList.setAdapter(songAdapter);
    }

    /**
     * Tab 0 shows the charts and the search box and highlights tabOne. Any other value shows the
     * room song list, hides the search box, and requests the song list again on each switch.
     */
    public void switchTab(int selectedTab) {
        if (selectedTab == 0) {
            tabOne.setTextColor(Color.parseColor("#009FFF"));
            tabTwo.setTextColor(Color.parseColor("#7e7e7e"));
            rankList.setVisibility(View.VISIBLE);
            songList.setVisibility(View.GONE);
            searchInput.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            rankList.setVisibility(View.GONE);
            songList.setVisibility(View.VISIBLE);
            searchInput.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            tabOne.setTextColor(Color.parseColor("#7e7e7e"));
            tabTwo.setTextColor(Color.parseColor("#009FFF"));
            requestSongList();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the reply arrives; onEvent lowers it again if that page comes
        // back empty.
        ++page;
        this.isLoadingMore = true;
        selectedChart = chartList.get(getSelectedChartIndex());
        this.partyActivity.musicManager.loadChartMusic(selectedChart.type, page);
    }

    // The first chart of the list has no tab, so tab positions are shifted by one
    public int getSelectedChartIndex() {
        return chartTabs.getSelectedTabPosition() + 1;
    }

    public void bindViews(View layout) {
        emptyView = layout.findViewById(R.id.llEmpty);
        searchLayout = layout.findViewById(R.id.hScrollView);
        searchResults = layout.findViewById(R.id.receiver_search);
        tabOne = layout.findViewById(R.id.text_tab1);
        tabTwo = layout.findViewById(R.id.text_tab2);
        tabTwo.setOnClickListener(this);
        tabOne.setOnClickListener(this);
        searchInput = layout.findViewById(R.id.etSearch);
        chartTabs = layout.findViewById(R.id.tabLayout);
        refreshLayout = layout.findViewById(R.id.smart_refresh_layout);
        rankList = layout.findViewById(R.id.rvRankList);
        songList = layout.findViewById(R.id.receiver_tv);
        // Each of the three lists needs its own layout manager, or RecyclerView lays out no rows.
        rankList.setLayoutManager(new LinearLayoutManager(this.partyActivity));
        songList.setLayoutManager(new LinearLayoutManager(this.partyActivity));
        searchResults.setLayoutManager(new LinearLayoutManager(this.partyActivity));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every key release is consumed, and only Enter or Search starts a search. Key
                // presses are passed on by returning false.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                        searchSongs(searchInput.getText().toString());
                        ResourceUtils.hideKeyboard(partyActivity);
                    }
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the query brings back the chart list with its rows from chartMusicList;
                // any text switches to the search list. This visibility is what showMusicList and
                // onEvent use to decide where results go.
                if (s == null || s.length() == 0) {
                    rankList.setVisibility(View.VISIBLE);
                    songList.setVisibility(View.GONE);
                    searchResults.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    searchResults.setVisibility(View.VISIBLE);
                    rankList.setVisibility(View.GONE);
                    songList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                }
            }
        });
        // Must run after the views above are bound, because it may call onRefresh, which uses
        // refreshLayout and the lists.
        setupChartTabs(this.partyActivity.musicChartList, 0);
    }

    public void setupChartTabs(List<MusicChartInfo> musicChartInfoList, int initialIndex) {
        chartList = musicChartInfoList;
        // Starts at 1, so N charts make N-1 tabs.
        for (int i = 1; i < chartList.size(); i++)
            chartTabs.addTab(chartTabs.newTab().setText(chartList.get(i).name));
        TabLayout.Tab tab = chartTabs.getTabAt(initialIndex);
        // If no tab exists at initialIndex, nothing is selected and no first page is loaded.
        if (tab != null) {
            chartTabs.selectTab(tab);
            onRefresh(refreshLayout);
        }
        // The listener is added after the initial selection, so that selection triggers only the
        // explicit onRefresh above and not a second request.
        chartTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onRefresh(refreshLayout);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void showMusicList(List<Music> musicList) {
        // The chart list is kept in chartMusicList and search results get a list of their own, so
        // clearing the query shows the chart as it was. Only the visible one is filled. When the
        // song tab is showing, neither is visible and the result is dropped.
        if (rankList.getVisibility() == View.VISIBLE) {
            if (!isLoadingMore) {
                chartMusicList.clear();
                chartMusicList.addAll(musicList);
                // The adapter wraps chartMusicList itself, so later appends reach it through
                // updateList.
                rankAdapter = new MusicListAdapter(this.partyActivity, chartMusicList);
                rankList.setAdapter(rankAdapter);
            } else {
                chartMusicList.addAll(musicList);
                rankAdapter.updateList(chartMusicList);
            }
        } else if (searchResults.getVisibility() == View.VISIBLE) {
            if (!isLoadingMore) {
                // The search adapter gets a copy, so it does not share rows with the chart list or
                // the event's list.
                searchAdapter = new MusicListAdapter(this.partyActivity, new ArrayList<>(musicList));
                searchResults.setAdapter(searchAdapter);
            } else {
                // A further page is always a chart page (onLoadMore loads charts): it goes to the chart.
                chartMusicList.addAll(musicList);
                rankAdapter.updateList(chartMusicList);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two tab labels register this listener, in bindViews.
        switch (view.getId()) {
            case R.id.text_tab1:
                selectedTab = 0;
                switchTab(selectedTab);
                break;
            case R.id.text_tab2:
                selectedTab = 1;
                switchTab(selectedTab);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom dialog style; setStyle only takes effect when called before the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Bottom);
        // Paired with the unregister in onDestroy, so events stop once the fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here, so its window can be sized before the content is
        // inflated.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is two thirds of the screen, multiplied before dividing. For example, 1920 px
        // gives 1280 px.
        params.height = ScreenUtils.getScreenHeight(AppManager.getContext()) * 2 / 3;
        window.setAttributes(params);
        View layout = inflater.inflate(R.layout.ktv_dialog_choose_song, container);
        bindViews(layout);
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicListHolder musicListHolder) {
        // A non-empty list is routed by the current visibility; the cases for an empty list are
        // handled below.
        if (!CollectionUtils.isEmpty(musicListHolder.musicList)) {
            showMusicList(musicListHolder.musicList);
        } else {
            // An empty further page (past the last) keeps the rows and takes the page back. An
            // empty first chart page clears the chart list, so it shows nothing rather than stale
            // rows; an empty search shows no rows and the empty view.
            if (isLoadingMore) {
                page--;
            } else if (null != rankAdapter && rankList.getVisibility() == View.VISIBLE) {
                chartMusicList.clear();
                rankAdapter.notifyDataSetChanged();
            }
            if (searchResults.getVisibility() == View.VISIBLE) {
                searchResults.setAdapter(null);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        // Both calls run on every event, so whichever indicator, refresh or load-more, is spinning
        // is stopped.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
