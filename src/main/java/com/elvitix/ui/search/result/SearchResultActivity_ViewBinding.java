/*
 * Assigns the search screen's divider, search bar, edit box and list to the activity's fields and
 * routes clicks on the search action view to onSearchClick, then undoes both in unbind. The parent
 * binding runs first so the base screen's own views are bound too. Unbind clears this class's
 * fields and listener before calling the parent's unbind, and throws if called twice.
 */
package com.elvitix.ui.search.result;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;
import com.elvitix.mvp.BaseTitleMvpActivity_ViewBinding;

public class SearchResultActivity_ViewBinding extends BaseTitleMvpActivity_ViewBinding {
    private SearchResultActivity target;

    private View tvSearchActionView;

    @UiThread
    public SearchResultActivity_ViewBinding(SearchResultActivity target) {
        // Binding from the activity alone searches its window's decor view, so the content layout
        // must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mViewDivide = Utils.findRequiredView(source, R.id.v_divide, "field 'mViewDivide'");
        target.mLlSearch = Utils.findRequiredView(source, R.id.ll_search, "field 'mLlSearch'");
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_search_action, "method 'onSearchClick'");
        tvSearchActionView = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a quick double tap runs one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSearchClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SearchResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewDivide = null;
        target.mLlSearch = null;
        target.mEtSearch = null;
        target.mRecyclerView = null;

        // The listener is removed so the view no longer calls into the released activity.
        tvSearchActionView.setOnClickListener(null);
        tvSearchActionView = null;

        super.unbind();
    }
}
