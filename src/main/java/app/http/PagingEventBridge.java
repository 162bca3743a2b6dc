package app.http;

import listener.PagingStateListener;
import listener.ScrollListener;
import widget.RefreshView;

/**
 * Sends refresh gestures to refresh() and load-more gestures to loadNextPage().
 */
public class PagingEventBridge implements PagingStateListener, ScrollListener {

    private PagedListCallback delegate;

    public PagingEventBridge(PagedListCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onRefreshRequested(RefreshView refreshableList) {
        delegate.refresh();
    }

    @Override
    public void onLoadMoreRequested(RefreshView refreshableList) {
        delegate.loadNextPage();
    }
}
