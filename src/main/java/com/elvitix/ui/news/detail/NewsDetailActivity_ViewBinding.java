package com.elvitix.ui.news.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;
import com.elvitix.mvp.BaseTitleMvpActivity_ViewBinding;

/**
 * ButterKnife binding for NewsDetailActivity. Every id must exist in the layout, or
 * findRequiredView throws IllegalStateException.
 */
public class NewsDetailActivity_ViewBinding extends BaseTitleMvpActivity_ViewBinding {
  private NewsDetailActivity target;

  /**
   * These fields keep the clickable views so that unbind can detach their listeners.
   */
  private View view2131231147;

  private View view2131230752;

  private View view2131231173;

  private View view2131231216;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_favorite, "field 'mTvFavorite' and method 'onFavoriteClick'");
    target.mTvFavorite = Utils.castView(view, R.id.tv_favorite, "field 'mTvFavorite'", TextView.class);
    view2131231147 = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClick(p0);
      }
    });
    target.mViewAction = Utils.findRequiredView(source, R.id.ll_action, "field 'mViewAction'");
    view = Utils.findRequiredView(source, R.id.activity_main_toolbar, "field 'mTollBar' and method 'onTitleClick'");
    target.mTollBar = view;
    view2131230752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link, "method 'onLinkClick'");
    view2131231173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onShareClick'");
    view2131231216 = view;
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
    // Bindings can be cleared only once. A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvFavorite = null;
    target.mViewAction = null;
    target.mTollBar = null;

    // Detaching the listeners stops the views from keeping the activity reachable.
    view2131231147.setOnClickListener(null);
    view2131231147 = null;
    view2131230752.setOnClickListener(null);
    view2131230752 = null;
    view2131231173.setOnClickListener(null);
    view2131231173 = null;
    view2131231216.setOnClickListener(null);
    view2131231216 = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
