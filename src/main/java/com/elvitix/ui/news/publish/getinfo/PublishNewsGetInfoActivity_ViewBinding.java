/*
 * Wires the get-info screen's three views into the activity and forwards taps on the copy and
 * get-info views to their handlers through debounced listeners. The one-argument constructor binds
 * under the window's decor view. unbind runs once only: it nulls the fields, removes both
 * listeners, then calls the superclass.
 */
package com.elvitix.ui.news.publish.getinfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;
import com.elvitix.mvp.BaseTitleMvpActivity_ViewBinding;

public class PublishNewsGetInfoActivity_ViewBinding extends BaseTitleMvpActivity_ViewBinding {
  private PublishNewsGetInfoActivity target;

  /**
   * Kept, like tvGetInfoView, so unbind can still reach the view after the target's field is
   * nulled.
   */
  private View copyView;

  private View tvGetInfoView;

  @UiThread
  public PublishNewsGetInfoActivity_ViewBinding(PublishNewsGetInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishNewsGetInfoActivity_ViewBinding(final PublishNewsGetInfoActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A single lookup supplies both the mTvCopy field and the click source.
    view = Utils.findRequiredView(source, R.id.copy, "field 'mTvCopy' and method 'onCopyClick'");
    target.mTvCopy = Utils.castView(view, R.id.copy, "field 'mTvCopy'", TextView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClick(p0);
      }
    });
    // The link field gets no listener and so needs no stored view.
    target.mEtUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'mEtUrl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_info, "field 'mTvGetInfo' and method 'onGetInfoClick'");
    target.mTvGetInfo = Utils.castView(view, R.id.tv_get_info, "field 'mTvGetInfo'", TextView.class);
    tvGetInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetInfoClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishNewsGetInfoActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCopy = null;
    target.mEtUrl = null;
    target.mTvGetInfo = null;

    // Removing the listeners drops the inner listeners that hold the activity.
    copyView.setOnClickListener(null);
    copyView = null;
    tvGetInfoView.setOnClickListener(null);
    tvGetInfoView = null;

    super.unbind();
  }
}
