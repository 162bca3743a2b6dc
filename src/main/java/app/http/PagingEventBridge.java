/*
 * Connects a RefreshLayout's gestures to a PagedListCallback: a pull to refresh restarts from the
 * first page, and load-more asks for the next page. Register it as both the refresh and the
 * load-more listener.
 */
package app.http;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class PagingEventBridge implements OnLoadMoreListener, OnRefreshListener {

    private PagedListCallback delegate;

    public PagingEventBridge(PagedListCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        delegate.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        delegate.loadNextPage();
    }
}
