/*
 * Connects FeedBackActivity's fields to the views with matching ids under a root view, and routes
 * tv_submit clicks to onSubmitClick. unbind reverses this: it nulls every field, removes the click
 * listener and forgets the target, so a second unbind throws.
 */
package com.elvitix.ui.mine.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;
import com.elvitix.widget.SelectImageView;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View viewTvSubmit;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing or the view has another type; the quoted name goes into
        // the message.
        target.et_link = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'et_link'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onSubmitClick'");
        target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        viewTvSubmit = view;
        // The debouncing listener filters out rapid repeated clicks before calling onSubmitClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSubmitClick(clicked);
            }
        });
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.mSelectImageView1 = Utils.findRequiredViewAsType(source, R.id.si_image_1, "field 'mSelectImageView1'", SelectImageView.class);
        target.mSelectImageView2 = Utils.findRequiredViewAsType(source, R.id.si_image_2, "field 'mSelectImageView2'", SelectImageView.class);
        target.mSelectImageView3 = Utils.findRequiredViewAsType(source, R.id.si_image_3, "field 'mSelectImageView3'", SelectImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        // A second call fails here, because the target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_link = null;
        target.tv_submit = null;
        target.et = null;
        target.tv_num = null;
        target.mSelectImageView1 = null;
        target.mSelectImageView2 = null;
        target.mSelectImageView3 = null;

        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
    }
}
