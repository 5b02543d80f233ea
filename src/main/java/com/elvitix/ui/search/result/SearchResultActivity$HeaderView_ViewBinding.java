/*
 * Binds the search result header's one count text view from a root view onto the header's mTvCount
 * field, and clears it again in unbind. The one-argument constructor searches the header itself.
 */
package com.elvitix.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitix.R;

public class SearchResultActivity$HeaderView_ViewBinding implements Unbinder {
    private SearchResultActivity.HeaderView target;

    @UiThread
    public SearchResultActivity$HeaderView_ViewBinding(SearchResultActivity.HeaderView target) {
        this(target, target);
    }

    @UiThread
    public SearchResultActivity$HeaderView_ViewBinding(SearchResultActivity.HeaderView target,
            View source) {
        this.target = target;

        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchResultActivity.HeaderView target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCount = null;
    }
}
