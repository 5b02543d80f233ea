/*
 * Fills WebViewActivity's view fields by id from a source view and connects the back button to
 * onHomeback through ButterKnife's debouncing click listener. Each lookup is required, so a
 * missing view or a view of the wrong type fails during construction. unbind nulls the fields and
 * detaches the listener, and a second unbind throws.
 */
package com.elvitix.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View homeBackView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // With only an activity, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_main_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_home_back, "field 'mHomeBack' and method 'onHomeback'");
    target.mHomeBack = Utils.castView(view, R.id.ib_home_back, "field 'mHomeBack'", ImageButton.class);
    homeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeback();
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainer'", LinearLayout.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // The target is cleared on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mHomeBack = null;
    target.mWebView = null;
    target.mContainer = null;
    target.pb_loading = null;

    homeBackView.setOnClickListener(null);
    homeBackView = null;
  }
}
