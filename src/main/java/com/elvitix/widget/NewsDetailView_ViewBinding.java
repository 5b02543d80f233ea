/*
 * Connects NewsDetailView's @BindView fields and @OnClick methods to views found by id in a source
 * view, and undoes that in unbind. The constructor looks up each required id and casts it where
 * the field type is narrower than View. It also attaches debouncing click listeners to the three
 * screenshot slots, the follow button and the user row, and keeps references to those five views.
 * unbind nulls every field on the target and removes the five listeners. It can run only once: a
 * second call throws IllegalStateException.
 */
package com.elvitix.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;
import com.elvitix.R;

public class NewsDetailView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private NewsDetailView target;

  /**
   * The clickable views are kept apart from the target's fields, so unbind can still reach them
   * after it nulls those fields.
   */
  private View viewImage1;

  private View viewImage2;

  private View viewImage3;

  private View viewFollowAction;

  private View viewUser;

  /**
   * Used when the target is itself the hierarchy to search, as with ButterKnife.bind(this) in
   * NewsDetailView.init.
   */
  @UiThread
  public NewsDetailView_ViewBinding(NewsDetailView target) {
    this(target, target);
  }

  @UiThread
  public NewsDetailView_ViewBinding(final NewsDetailView target, View source) {
    this.target = target;

    // Reused for each id that has both a field and a click method: it is found as a View, cast for
    // the field, kept for unbind, and then given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing or has the wrong type, so a layout that loses an id fails at bind time.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'mTvPlatform'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mTvPrice'", TextView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_or_price, "field 'mTvOriginalPrice'", TextView.class);
    target.mTvPublishNickName = Utils.findRequiredViewAsType(source, R.id.tv_publish_nickname, "field 'mTvPublishNickName'", TextView.class);
    target.mTvRecommendReason = Utils.findRequiredViewAsType(source, R.id.tv_recommend_reason, "field 'mTvRecommendReason'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    target.mLlScreenShoot = Utils.findRequiredView(source, R.id.ll_screen_shoot, "field 'mLlScreenShoot'");
    view = Utils.findRequiredView(source, R.id.iv_image1, "field 'mImage1' and method 'onImageClick'");
    target.mImage1 = Utils.castView(view, R.id.iv_image1, "field 'mImage1'", ImageView.class);
    viewImage1 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, so fast repeated taps reach onImageClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImageClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image2, "field 'mImage2' and method 'onImageClick'");
    target.mImage2 = Utils.castView(view, R.id.iv_image2, "field 'mImage2'", ImageView.class);
    viewImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImageClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image3, "field 'mImage3' and method 'onImageClick'");
    target.mImage3 = Utils.castView(view, R.id.iv_image3, "field 'mImage3'", ImageView.class);
    viewImage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImageClick(clicked);
      }
    });
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    target.mLlCategory = Utils.findRequiredView(source, R.id.ll_news_category, "field 'mLlCategory'");
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mUserNickName'", TextView.class);
    // The follow button and the user row both go to onPublisherClick, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_follow_action, "field 'tv_follow_action' and method 'onPublisherClick'");
    target.tv_follow_action = Utils.castView(view, R.id.tv_follow_action, "field 'tv_follow_action'", TextView.class);
    viewFollowAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPublisherClick(clicked);
      }
    });
    target.mTvOriginalPriceTip = Utils.findRequiredView(source, R.id.tv_original_price_tip, "field 'mTvOriginalPriceTip'");
    target.mTagFlowCats = Utils.findRequiredViewAsType(source, R.id.flow_cats, "field 'mTagFlowCats'", TagFlowLayout.class);
    target.mViewCreateBy = Utils.findRequiredView(source, R.id.ll_create_by, "field 'mViewCreateBy'");
    target.mTvIsBest = Utils.findRequiredView(source, R.id.tv_is_best, "field 'mTvIsBest'");
    view = Utils.findRequiredView(source, R.id.ll_user, "field 'll_user' and method 'onPublisherClick'");
    // ll_user is declared as a plain View, so it needs no cast.
    target.ll_user = view;
    viewUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPublisherClick(clicked);
      }
    });
    target.mLlDetailImageContainer = Utils.findRequiredViewAsType(source, R.id.ll_detail_image_container, "field 'mLlDetailImageContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailView target = this.target;
    // The null check blocks a second unbind, and the target is cleared before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvPlatform = null;
    target.mTvCreateTime = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvOriginalPrice = null;
    target.mTvPublishNickName = null;
    target.mTvRecommendReason = null;
    target.mTvReason = null;
    target.mLlScreenShoot = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mImage3 = null;
    target.mTvDetail = null;
    target.mLlCategory = null;
    target.mIvAvatar = null;
    target.mUserNickName = null;
    target.tv_follow_action = null;
    target.mTvOriginalPriceTip = null;
    target.mTagFlowCats = null;
    target.mViewCreateBy = null;
    target.mTvIsBest = null;
    target.ll_user = null;
    target.mLlDetailImageContainer = null;

    // The listeners are removed through the saved references, which are kept for this purpose;
    // removing them drops the listeners' hold on the target.
    viewImage1.setOnClickListener(null);
    viewImage1 = null;
    viewImage2.setOnClickListener(null);
    viewImage2 = null;
    viewImage3.setOnClickListener(null);
    viewImage3 = null;
    viewFollowAction.setOnClickListener(null);
    viewFollowAction = null;
    viewUser.setOnClickListener(null);
    viewUser = null;
  }
}
