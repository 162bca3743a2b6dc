/*
 * Stops a RefreshLayout's refresh and load-more animations when a PagedListCallback reports that a
 * load has finished; with a null layout both calls do nothing.
 */
package app.http;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PagingListenerAdapter implements PagedListCallback.PagingListener {

    private RefreshLayout delegate;

    public PagingListenerAdapter(RefreshLayout delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onRefreshFinished() {
        if (delegate != null) {
            delegate.finishRefresh();
        }
    }

    @Override
    public void onLoadFinished(boolean isLastPage) {
        if (delegate != null) {
            // Finishes after 310 ms as a success, and passes isLastPage as noMoreData so the
            // layout stops offering load-more once the last page is in.
            delegate.finishLoadMore(310, true, isLastPage);
        }
    }
}
