/*
 * Wires the first search screen to its layout: each bound field is looked up by view id under a
 * root view, and three views get click handlers that call the screen's input-clear, clear-history
 * and search methods. The views that carry handlers are also kept here so unbind can detach their
 * listeners. unbind then nulls every bound field and finally lets the base binding tear down its
 * own part.
 */
package com.elvitix.ui.search.first;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;
import com.elvitix.R;
import com.elvitix.mvp.BaseTitleMvpActivity_ViewBinding;

public class SearchFirstActivity_ViewBinding extends BaseTitleMvpActivity_ViewBinding {
    /**
     * Cleared on unbind; a null value afterwards marks the binding as already released.
     */
    private SearchFirstActivity target;

    private View viewInputClean;
    private View viewCleanHistory;
    private View viewSearchAction;

    @UiThread
    public SearchFirstActivity_ViewBinding(SearchFirstActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchFirstActivity_ViewBinding(SearchFirstActivity target, View source) {
        // The base binding runs first, so its views are bound before this screen's views.
        super(target, source);
        this.target = target;

        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        // The description string names the field and method, so the error for a missing view
        // points at them.
        View cleanView = Utils.findRequiredView(source, R.id.iv_search_input_clean, "field 'mIvSearchInputClean' and method 'onInputCleanClick'");

        target.mIvSearchInputClean = cleanView;
        viewInputClean = cleanView;
        // ButterKnife's debouncing listener filters repeated clicks that arrive in quick
        // succession before it calls the screen's handler.
        cleanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onInputCleanClick(clickedView);
            }
        });

        target.mLlSearch = Utils.findRequiredView(source, R.id.ll_search, "field 'mLlSearch'");
        target.mLLHistoryContainer = Utils.findRequiredView(source, R.id.ll_history_container, "field 'mLLHistoryContainer'");
        target.mTflHistory = Utils.findRequiredViewAsType(source, R.id.flow_history_layout, "field 'mTflHistory'", TagFlowLayout.class);
        target.mTflHot = Utils.findRequiredViewAsType(source, R.id.flow_hot_layout, "field 'mTflHot'", TagFlowLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);

        // This view is bound only for its click handler; no field of the screen holds it.
        View cleanHistoryView = Utils.findRequiredView(source, R.id.tv_clean_history, "method 'cleanHistoryClick'");
        viewCleanHistory = cleanHistoryView;
        cleanHistoryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.cleanHistoryClick(clickedView);
            }
        });

        View searchView = Utils.findRequiredView(source, R.id.tv_search_action, "method 'onSearchClick'");
        viewSearchAction = searchView;
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSearchClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SearchFirstActivity target = this.target;
        // A second unbind throws rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mEtSearch = null;
        target.mIvSearchInputClean = null;
        target.mLlSearch = null;
        target.mLLHistoryContainer = null;
        target.mTflHistory = null;
        target.mTflHot = null;
        target.mListView = null;

        // Listeners are removed so the released views no longer hold a path back to the screen.
        viewInputClean.setOnClickListener(null);
        viewInputClean = null;
        viewCleanHistory.setOnClickListener(null);
        viewCleanHistory = null;
        viewSearchAction.setOnClickListener(null);
        viewSearchAction = null;

        super.unbind();
    }
}
