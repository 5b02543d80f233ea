/*
 * Connects the seven GoldTaskView fields to their views by id and releases them again. The
 * constructors look each view up under a source view. unbind nulls the same fields and may be
 * called only once.
 */
package com.elvitix.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitix.R;

public class GoldTaskView_ViewBinding implements Unbinder {
  private GoldTaskView target;

  @UiThread
  public GoldTaskView_ViewBinding(GoldTaskView target) {
    // The target acts as its own source, since the views live inside it.
    this(target, target);
  }

  @UiThread
  public GoldTaskView_ViewBinding(GoldTaskView target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field when the id is missing or has the
    // wrong type.
    target.mIvAction = Utils.findRequiredViewAsType(source, R.id.iv_gold_action, "field 'mIvAction'", ImageView.class);
    target.mVLineLeft = Utils.findRequiredView(source, R.id.v_gold_line_left, "field 'mVLineLeft'");
    target.mIvPoint = Utils.findRequiredView(source, R.id.iv_gold_point, "field 'mIvPoint'");
    target.mVLineRight = Utils.findRequiredView(source, R.id.v_gold_line_right, "field 'mVLineRight'");
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_gold_text, "field 'mTvText'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_gold_money, "field 'mTvMoney'", TextView.class);
    target.mIvCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'mIvCoin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldTaskView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAction = null;
    target.mVLineLeft = null;
    target.mIvPoint = null;
    target.mVLineRight = null;
    target.mTvText = null;
    target.mTvMoney = null;
    target.mIvCoin = null;
  }
}
