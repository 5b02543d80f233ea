/*
 * Binds the activity's views by id and routes clicks on the favourite, toolbar, link and share
 * views to its handlers through debouncing listeners. The constructor looks up each required view
 * in the source tree and keeps the clickable ones. unbind then detaches their listeners and clears
 * the activity's fields, after which the binding cannot be used again.
 */
package com.elvitix.ui.news.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;
import com.elvitix.mvp.BaseTitleMvpActivity_ViewBinding;

public class NewsDetailActivity_ViewBinding extends BaseTitleMvpActivity_ViewBinding {
  private NewsDetailActivity target;

  private View tvFavoriteView;

  private View toolbarView;

  private View tvLinkView;

  private View tvShareView;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // With no explicit source, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup uses the given description to name the field or method when the view is
    // missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_favorite, "field 'mTvFavorite' and method 'onFavoriteClick'");
    target.mTvFavorite = Utils.castView(view, R.id.tv_favorite, "field 'mTvFavorite'", TextView.class);
    tvFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClick(p0);
      }
    });
    target.mViewAction = Utils.findRequiredView(source, R.id.ll_action, "field 'mViewAction'");
    // The toolbar is kept both in the activity's mTitleBar and in toolbarView; its click scrolls
    // the list to the top.
    view = Utils.findRequiredView(source, R.id.activity_main_toolbar, "field 'mTitleBar' and method 'onTitleClick'");
    target.mTitleBar = view;
    toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link, "method 'onLinkClick'");
    tvLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onShareClick'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvFavorite = null;
    target.mViewAction = null;
    target.mTitleBar = null;

    // Each listener captures the activity, so removing them drops those references.
    tvFavoriteView.setOnClickListener(null);
    tvFavoriteView = null;
    toolbarView.setOnClickListener(null);
    toolbarView = null;
    tvLinkView.setOnClickListener(null);
    tvLinkView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;

    // The base class's bindings are released after this class's own.
    super.unbind();
  }
}
