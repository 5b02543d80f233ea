/*
 * Connects the banner and title fields of HomeHeaderBannerView to their views by id and clears
 * them on unbind, which throws if called twice.
 */
package com.elvitix.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.elvitix.R;

public class HomeHeaderBannerView_ViewBinding implements Unbinder {
  private HomeHeaderBannerView target;

  @UiThread
  public HomeHeaderBannerView_ViewBinding(HomeHeaderBannerView target) {
    // The view is searched inside itself.
    this(target, target);
  }

  @UiThread
  public HomeHeaderBannerView_ViewBinding(HomeHeaderBannerView target, View source) {
    this.target = target;

    // Lookups fail with a field-named error when an id is missing or has another type.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.tv_banner_title = Utils.findRequiredViewAsType(source, R.id.tv_banner_title, "field 'tv_banner_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHeaderBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.tv_banner_title = null;
  }
}
