/*
 * Finds the second screen's two required text views in the activity's decor view, or in a given
 * root view, and stores them on the activity; unbind nulls both fields and throws if the bindings
 * were already cleared.
 */
package com.elvitix.ui.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitix.R;

public class SecondActivity_ViewBinding implements Unbinder {
    private SecondActivity target;

    @UiThread
    public SecondActivity_ViewBinding(SecondActivity target) {
        // The activity's content layout must already be set, since both views are required and a
        // missing one makes the lookup fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecondActivity_ViewBinding(SecondActivity target, View source) {
        this.target = target;

        target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
        target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SecondActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_data = null;
        target.tv_top = null;
    }
}
