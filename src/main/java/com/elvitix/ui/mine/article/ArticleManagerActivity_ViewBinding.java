/*
 * ButterKnife binding for the activity. It finds tv_total and the publish view in the given root
 * and sends debounced clicks on the publish view to onClick. unbind clears those references and
 * the listener.
 */
package com.elvitix.ui.mine.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;

public class ArticleManagerActivity_ViewBinding implements Unbinder {
  private ArticleManagerActivity target;

  private View viewTvPublish;

  @UiThread
  public ArticleManagerActivity_ViewBinding(ArticleManagerActivity target) {
    // With no root given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleManagerActivity_ViewBinding(final ArticleManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    viewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleManagerActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total = null;

    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
  }
}
