/*
 * Connects the preview screen's news widget to its field by view id after the base binding has
 * done its own setup, and on unbind clears that field before the base teardown runs.
 */
package com.elvitix.ui.news.publish.preview;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.elvitix.R;
import com.elvitix.mvp.BaseTitleMvpActivity_ViewBinding;
import com.elvitix.widget.NewsPreviewView;

public class PreviewActivity_ViewBinding extends BaseTitleMvpActivity_ViewBinding {
    private PreviewActivity target;

    @UiThread
    public PreviewActivity_ViewBinding(PreviewActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mNewsDetail = Utils.findRequiredViewAsType(source, R.id.view_news_detail, "field 'mNewsDetail'", NewsPreviewView.class);
    }

    @Override
    public void unbind() {
        PreviewActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNewsDetail = null;

        super.unbind();
    }
}
