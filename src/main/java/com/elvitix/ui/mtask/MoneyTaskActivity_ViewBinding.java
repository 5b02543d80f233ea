/*
 * Binds MoneyTaskActivity's views through Butter Knife. The constructor looks up each view by id
 * under the given root, assigns it to the matching activity field, and routes clicks on the
 * go-to-top view to the activity's onClick through a debouncing listener. unbind clears those
 * fields and that listener, and it may run only once.
 */
package com.elvitix.ui.mtask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;
import com.elvitix.scrollablelayout.ScrollableLayout;
import com.elvitix.widget.GoldTaskView;

public class MoneyTaskActivity_ViewBinding implements Unbinder {
  private MoneyTaskActivity target;

  private View viewIvGotop;

  @UiThread
  public MoneyTaskActivity_ViewBinding(MoneyTaskActivity target) {
    // When no root is given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyTaskActivity_ViewBinding(final MoneyTaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mGtv1 = Utils.findRequiredViewAsType(source, R.id.gtv_1, "field 'mGtv1'", GoldTaskView.class);
    target.mGtv2 = Utils.findRequiredViewAsType(source, R.id.gtv_2, "field 'mGtv2'", GoldTaskView.class);
    target.mGtv3 = Utils.findRequiredViewAsType(source, R.id.gtv_3, "field 'mGtv3'", GoldTaskView.class);
    target.mGtv4 = Utils.findRequiredViewAsType(source, R.id.gtv_4, "field 'mGtv4'", GoldTaskView.class);
    target.mTvGetCoin = Utils.findRequiredViewAsType(source, R.id.tv_today_get_coin, "field 'mTvGetCoin'", TextView.class);
    target.mTvCoinIndicator = Utils.findRequiredViewAsType(source, R.id.tv_coin_indicator, "field 'mTvCoinIndicator'", TextView.class);
    target.mTvRemainderCoin = Utils.findRequiredViewAsType(source, R.id.tv_today_remainder_coin, "field 'mTvRemainderCoin'", TextView.class);
    target.sl_root = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'sl_root'", ScrollableLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_gotop, "field 'iv_gotop' and method 'onClick'");
    target.iv_gotop = view;
    // A separate reference is kept so unbind can remove the listener even after the activity's
    // field has been nulled.
    viewIvGotop = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyTaskActivity target = this.target;
    // target is nulled just below, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGtv1 = null;
    target.mGtv2 = null;
    target.mGtv3 = null;
    target.mGtv4 = null;
    target.mTvGetCoin = null;
    target.mTvCoinIndicator = null;
    target.mTvRemainderCoin = null;
    target.sl_root = null;
    target.iv_gotop = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    viewIvGotop.setOnClickListener(null);
    viewIvGotop = null;
  }
}
