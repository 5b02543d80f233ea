/*
 * Base fragment for pages in a scrollable container, which a parent can ask to refresh, end
 * refreshing or scroll to top.
 */
package com.elvitix.scrollablelayout;

import android.support.v4.app.Fragment;

public abstract class StickFragment extends Fragment implements ScrollableHelper.ScrollableContainer{
    /**
     * 刷新完成
     */
    public abstract void refreshComplete();

    /**
     * 下拉刷新
     */
    public abstract void pullToRefresh();

    /**
     * 回到顶部
     */
    public abstract void gotoTop();
}
