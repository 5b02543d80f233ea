package com.elvitix.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.elvitix.R;

/**
 * Load-more row of the search results: loading, failed (tap to retry) or no more results.
 */
public class ListLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_list_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.ll_list_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.fl_list_load_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.fl_list_load_end;
    }
}
