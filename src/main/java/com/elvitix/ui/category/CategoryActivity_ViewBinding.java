/*
 * Binds a CategoryActivity's views from a source view and sends clicks on three text views to the
 * activity's onClick; unbind reverses both. The constructor fills the activity's fields, keeps the
 * three clickable views here and gives each one a debouncing click listener. unbind clears the
 * fields and detaches the listeners through the kept views, and it may run only once per binding.
 */
package com.elvitix.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;
import com.elvitix.widget.CategorySubView;
import com.elvitix.widget.CategoryTabView;

public class CategoryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null target means the bindings are already
   * cleared.
   */
  private CategoryActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach these views after it has
   * nulled those fields.
   */
  private View tvFavsView;
  private View tvPriceView;
  private View tvLatestView;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // Searches the whole activity window by using its decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    // The string passed with each required lookup names the field in the error raised when its id
    // is absent from source.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.categoryTabView = Utils.findRequiredViewAsType(source, R.id.ct, "field 'categoryTabView'", CategoryTabView.class);
    target.categorySubView = Utils.findRequiredViewAsType(source, R.id.cs, "field 'categorySubView'", CategorySubView.class);
    target.ll_option = Utils.findRequiredView(source, R.id.ll_option, "field 'll_option'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_favs, "field 'tv_favs' and method 'onClick'");
    target.tv_favs = Utils.castView(view, R.id.tv_favs, "field 'tv_favs'", TextView.class);
    tvFavsView = view;
    // All three views call the same target.onClick, so onClick has to tell them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tv_price' and method 'onClick'");
    target.tv_price = Utils.castView(view, R.id.tv_price, "field 'tv_price'", TextView.class);
    tvPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_latest, "field 'tv_latest' and method 'onClick'");
    target.tv_latest = Utils.castView(view, R.id.tv_latest, "field 'tv_latest'", TextView.class);
    tvLatestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    // A second unbind fails here instead of running on the activity's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.categoryTabView = null;
    target.categorySubView = null;
    target.ll_option = null;
    target.tv_title = null;
    target.tv_favs = null;
    target.tv_price = null;
    target.tv_latest = null;

    // The listeners are removed through the saved views because the activity's fields were nulled
    // just above.
    tvFavsView.setOnClickListener(null);
    tvFavsView = null;
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
    tvLatestView.setOnClickListener(null);
    tvLatestView = null;
  }
}
