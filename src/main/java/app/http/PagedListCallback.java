/*
 * Loads a list from a POST API page by page and hands the parsed items to a subclass. The
 * subclass's type argument, read by reflection in the constructor, sets the type each JSON element
 * is parsed into. requestPage sends userId, size and a 1-based page in one encoded "param" field,
 * tagged with this callback. parseNetworkResponse runs on the network thread: it parses the items,
 * moves the page counter and decides whether this was the last page, then posts onDataLoaded or
 * onFailure through OkHttpUtils' delivery. onAfter reports the finish to the PagingListener and
 * clears the loading flag, and setApi must be called before any request.
 */
package app.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseResponse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.RequestParams;

import okhttp3.Call;
import okhttp3.Response;

public abstract class PagedListCallback<T> extends Callback<BaseResponse> {

    private PagingListener pagingListener;
    private int currentPage = 0;
    private int pageSize = 10;
    private Map<String, Object> params = new HashMap<>();
    private boolean isLastPage;
    private Type itemType;
    private String api;
    private boolean isFirstPage;
    private boolean loading;

    /**
     * getClass().getGenericSuperclass() must be PagedListCallback<X> with a concrete X, as in new
     * PagedListCallback<Item>() {...}. A subclass whose direct superclass is not parameterized
     * fails the cast.
     */
    public PagedListCallback() {
        ParameterizedType superClz = (ParameterizedType) getClass().getGenericSuperclass();
        itemType = superClz.getActualTypeArguments()[0];
    }


    public void cancel() {
        // Cancels every request tagged with this callback and clears loading, so refresh can start
        // again.
        OkHttpUtils.getInstance().cancelTag(this);
        loading = false;
    }

    public void refresh() {

        // A refresh is ignored while a load is running. Resetting to page 0 makes requestPage ask
        // for page 1 and mark it as the first page.
        if (isLoading()) return;
        currentPage = 0;
        requestPage();
    }

    @Override
    public BaseResponse parseNetworkResponse(Response response, int id) throws Exception {
        // The literal text "(null)" is stripped from the body before fastjson parses it.
        String string = response.body().string().replace("(null)", "");
        final BaseResponse result = JSON.parseObject(string, new TypeReference<BaseResponse<String>>() {
        });
        if (isInvalidResponse(result)) {

            OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        onFailure(result.m_istatus, result.m_strMessage);
                    } else {
                        onFailure(0, "数据出错");
                    }

                }
            });

        } else {

            final List<T> list = new ArrayList<>();
            // m_object is itself a JSON string: either a bare array, or an object whose "data"
            // field holds the array. Elements that parse to null are skipped.
            if (((String) result.m_object).startsWith("[")) {
                JSONArray array = JSON.parseArray((String) result.m_object);
                for (Object item :
                        array) {
                    T obj = (T) JSON.parseObject(item.toString(), itemType);
                    if (obj != null) {
                        list.add(obj);
                    }
                }
            } else {
                JSONObject object = JSON.parseObject((String) result.m_object);
                JSONArray array = object.getJSONArray("data");
                for (Object item :
                        array) {
                    T obj = (T) JSON.parseObject(item.toString(), itemType);
                    if (obj != null) {
                        list.add(obj);
                    }
                }
            }


            // With pageSize 10: 10 items move currentPage from 0 to 1 and leave isLastPage false;
            // 4 items also advance the page but set isLastPage true; 0 items keep the page and set
            // isLastPage true.
            if (list.size() > 0) {
                currentPage++;
            }
            isLastPage = list.size() < pageSize;

            OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
                @Override
                public void run() {
                    onDataLoaded(list, isFirstPage);
                }
            });
        }

        // The returned result goes to onResponse, which does nothing with it; delivery has already
        // been posted above.
        return result;
    }

    protected void requestPage() {
        // Worked out from the page before the request, so a refresh (page 0) delivers firstPage
        // true.
        isFirstPage = currentPage == 0;

        if (TextUtils.isEmpty(api)) {
            throw new NullPointerException("api is null, please set api first!");
        }
        loading = true;

        // The map is kept between requests: these three keys are overwritten each time, and keys
        // added through addParam stay. After two loaded pages currentPage is 2, so page 3 is asked
        // for.
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("size", pageSize);
        params.put("page", currentPage + 1);

        OkHttpUtils.post()
                .url(api)
                .addParams("param", RequestParams.encode(params))
                .tag(this)
                .build()
                .execute(this);
    }

    @Override
    public void onError(Call call, final Exception e, int id) {
        e.printStackTrace();

        // The message is delivered on OkHttpUtils' delivery executor, the same path used for data.
        OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                onErrorMessage(e.getMessage());
            }
        });
    }


    @Override
    public void onResponse(BaseResponse response, int id) {
    }

    /**
     * Runs after both success and error and reports both events to the listener. After an error,
     * isLastPage still holds the value from the last successful parse.
     */
    @Override
    public void onAfter(int id) {
        PagingListener listener = pagingListener;
        if (listener != null) {
            listener.onRefreshFinished();
        }

        if (listener != null) {
            listener.onLoadFinished(isLastPage);
        }

        // Cleared only here or in cancel; until then refresh does nothing.
        loading = false;
    }


    public abstract void onDataLoaded(List<T> data, boolean firstPage);

    public void onErrorMessage(String message) {

    }

    private boolean isInvalidResponse(BaseResponse response) {
        return response == null
                || response.m_istatus != 1
                || response.m_object == null;
    }

    /**
     * Unlike refresh, this does not check isLoading, so it can start a second request while one is
     * running.
     */
    public void loadNextPage() {
        requestPage();
    }

    /**
     * By default the status is dropped and only the message reaches onErrorMessage.
     */
    public void onFailure(int status, String message) {
        onErrorMessage(message);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns the live map, so changes apply to the next request.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isLoading() {
        return loading;
    }

    public PagedListCallback setApi(String api) {
        this.api = api;
        return this;
    }

    public void setPagingListener(PagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }

    /**
     * Sets how many pages count as loaded; the next request asks for currentPage + 1.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public PagedListCallback addParam(String key, Object val) {
        params.put(key, val);
        return this;
    }

    public interface PagingListener {

        void onRefreshFinished();

        void onLoadFinished(boolean isLastPage);
    }

    /**
     * A listener that ignores both events.
     */
    public static class EmptyPagingListener implements PagingListener {

        @Override
        public void onRefreshFinished() {

        }

        @Override
        public void onLoadFinished(boolean isLastPage) {

        }
    }
}
