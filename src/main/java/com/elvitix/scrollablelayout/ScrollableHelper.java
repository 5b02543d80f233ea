package com.elvitix.scrollablelayout;

import android.view.View;

/**
 * Holds the page that ScrollableLayout currently hands scrolling over to, and tells whether that
 * page is at its top.
 */
public class ScrollableHelper {

    /**
     * A page of the layout. Its scrollable view is a RecyclerView, AbsListView or ScrollView, and
     * may be null before the page's view is created.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    /**
     * True when the current page's scrollable view cannot scroll further up, and also when there
     * is no page or no view yet.
     */
    public boolean isTop() {
        if (mCurrentScrollableContainer == null) {
            return true;
        }
        View scrollableView = mCurrentScrollableContainer.getScrollableView();
        // RecyclerView, AbsListView and ScrollView all answer this from their own scroll offset.
        return scrollableView == null || !scrollableView.canScrollVertically(-1);
    }
}
