/*
 * ButterKnife binding for a title-bar activity. It finds the toolbar, the title text, the back
 * button and a divider in the source view and stores them in the activity's fields. A click on the
 * back button calls onHomeback through a debouncing listener. unbind clears the fields, removes
 * that listener and may be called only once.
 */
package com.elvitix.mvp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;

public class BaseTitleMvpActivity_ViewBinding implements Unbinder {
  private BaseTitleMvpActivity target;

  private View homeBackView;

  @UiThread
  public BaseTitleMvpActivity_ViewBinding(BaseTitleMvpActivity target) {
    // With no source view given, views are searched from the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTitleMvpActivity_ViewBinding(final BaseTitleMvpActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_main_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_home_back, "field 'mHomeBack' and method 'onHomeback'");
    target.mHomeBack = Utils.castView(view, R.id.ib_home_back, "field 'mHomeBack'", ImageButton.class);
    // Kept here so unbind can still remove the click listener after clearing the activity's own
    // field.
    homeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeback();
      }
    });
    target.mViewDivide = Utils.findRequiredView(source, R.id.v_divide, "field 'mViewDivide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTitleMvpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mHomeBack = null;
    target.mViewDivide = null;

    homeBackView.setOnClickListener(null);
    homeBackView = null;
  }
}
