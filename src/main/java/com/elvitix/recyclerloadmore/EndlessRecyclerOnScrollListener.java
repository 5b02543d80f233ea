package com.elvitix.recyclerloadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Asks for the next page when, scrolling down, the last visible row comes within the threshold of
 * the end of the list. It may fire on every such scroll step, so onLoadMore must ignore calls while
 * a page is loading. Needs a LinearLayoutManager.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final int mThreshold;

    /**
     * @param threshold number of rows before the end at which the next page is requested
     */
    public EndlessRecyclerOnScrollListener(int threshold) {
        this.mThreshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        goneFirst(layoutManager.findFirstVisibleItemPosition() > 0);
        int itemCount = layoutManager.getItemCount();
        if (dy > 0 && itemCount > 0
                && layoutManager.findLastVisibleItemPosition() >= itemCount - 1 - mThreshold) {
            onLoadMore(recyclerView);
        }
    }

    public abstract void onLoadMore(View view);

    /**
     * Called on every scroll step: true once the first row is out of view, false while it shows.
     */
    public void goneFirst(boolean firstGone) {
    }
}
