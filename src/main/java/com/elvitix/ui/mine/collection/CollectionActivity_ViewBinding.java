/*
 * Connects CollectionActivity's annotated fields to views in its layout and routes clicks on
 * tv_option, tv_select and tv_post_del to its onClick. The constructor looks up each view by id
 * and fails if one is missing or of the wrong type; unbind later clears the same fields and
 * listeners and may be called only once.
 */
package com.elvitix.ui.mine.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;

public class CollectionActivity_ViewBinding implements Unbinder {
    private com.elvitix.ui.mine.collection.CollectionActivity target;

    private View viewTvOption;

    private View viewTvSelect;

    private View viewTvPostDel;

    @UiThread
    public CollectionActivity_ViewBinding(com.elvitix.ui.mine.collection.CollectionActivity target) {
        // Uses the window's decor view as the root for every lookup, so the activity's layout must
        // be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectionActivity_ViewBinding(final com.elvitix.ui.mine.collection.CollectionActivity target, View source) {
        this.target = target;

        View view;
        // The message strings name the field and method for the error thrown when a view is
        // absent.
        target.rl_select = Utils.findRequiredView(source, R.id.rl_select, "field 'rl_select'");
        target.fl_c = Utils.findRequiredViewAsType(source, R.id.fl_c, "field 'fl_c'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_option, "field 'tv_option' and method 'onClick'");
        target.tv_option = Utils.castView(view, R.id.tv_option, "field 'tv_option'", TextView.class);
        // Clickable views are kept separately so unbind can detach their listeners after the
        // target fields are nulled.
        viewTvOption = view;
        // All three listeners call the same onClick, which tells the views apart by id; the
        // debouncing listener drops clicks that arrive while an earlier one is being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'tv_select' and method 'onClick'");
        target.tv_select = Utils.castView(view, R.id.tv_select, "field 'tv_select'", TextView.class);
        viewTvSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_post_del, "field 'tv_post_del' and method 'onClick'");
        target.tv_post_del = Utils.castView(view, R.id.tv_post_del, "field 'tv_post_del'", TextView.class);
        viewTvPostDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        com.elvitix.ui.mine.collection.CollectionActivity target = this.target;
        // A second call fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_select = null;
        target.fl_c = null;
        target.tv_option = null;
        target.tv_select_num = null;
        target.tv_total = null;
        target.tv_select = null;
        target.tv_post_del = null;

        viewTvOption.setOnClickListener(null);
        viewTvOption = null;
        viewTvSelect.setOnClickListener(null);
        viewTvSelect = null;
        viewTvPostDel.setOnClickListener(null);
        viewTvPostDel = null;
    }
}
