/*
 * Binds MainActivity's annotated fields and click handlers to views found by id, and undoes it.
 * The constructor looks up each view under the given root, assigns it to the activity, and wires
 * click listeners that call onClick or onSearchClick; the four clickable views are also kept here.
 * unbind, allowed once, nulls the activity's fields and detaches those listeners.
 */
package com.elvitix.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;
import com.elvitix.scrollablelayout.ScrollableLayout;
import com.elvitix.widget.HomeHeaderBannerView;
import com.elvitix.widget.HomeHeaderCategoryView;
import com.elvitix.widget.HomeHeaderColumnView;
import com.elvitix.widget.HomeHeaderTabView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View gotopView;
  private View userView;
  private View publishNewsView;
  private View searchView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so
    // setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if an id is absent, naming the field in the message.
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.sl_root = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'sl_root'", ScrollableLayout.class);
    target.vp_scroll = Utils.findRequiredViewAsType(source, R.id.vp_scroll, "field 'vp_scroll'", ViewPager.class);
    target.home_banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'home_banner'", HomeHeaderBannerView.class);
    target.home_category = Utils.findRequiredViewAsType(source, R.id.home_category, "field 'home_category'", HomeHeaderCategoryView.class);
    target.homeHeaderColumnView = Utils.findRequiredViewAsType(source, R.id.home_column, "field 'homeHeaderColumnView'", HomeHeaderColumnView.class);
    target.homeHeaderTabView = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeHeaderTabView'", HomeHeaderTabView.class);
    // iv_gotop is both a field and a click target, so the same view goes to the activity and to
    // gotopView for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_gotop, "field 'iv_gotop' and method 'onClick'");
    target.iv_gotop = view;
    gotopView = view;
    // DebouncingOnClickListener lets one click through and drops further clicks until the main
    // thread has moved on, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.v_line1 = Utils.findRequiredView(source, R.id.v_line1, "field 'v_line1'");
    target.v_line2 = Utils.findRequiredView(source, R.id.v_line2, "field 'v_line2'");
    target.v_line3 = Utils.findRequiredView(source, R.id.v_line3, "field 'v_line3'");
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'iv_user' and method 'onClick'");
    // castView checks that iv_user is an ImageView, because the activity field has that type.
    target.iv_user = Utils.castView(view, R.id.iv_user, "field 'iv_user'", ImageView.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The publish and search views have no activity field; only this binding holds them, so it can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.iv_publish_news, "method 'onClick'");
    publishNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pfl_root = null;
    target.sl_root = null;
    target.vp_scroll = null;
    target.home_banner = null;
    target.home_category = null;
    target.homeHeaderColumnView = null;
    target.homeHeaderTabView = null;
    target.iv_gotop = null;
    target.v_line1 = null;
    target.v_line2 = null;
    target.v_line3 = null;
    target.iv_user = null;

    // Listeners are removed because each holds the activity; leaving them would keep it reachable
    // from the views.
    gotopView.setOnClickListener(null);
    gotopView = null;
    userView.setOnClickListener(null);
    userView = null;
    publishNewsView.setOnClickListener(null);
    publishNewsView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
