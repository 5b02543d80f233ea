/*
 * Connects NewsPreviewView's annotated fields to views found by id in a source hierarchy, and
 * routes taps on the three images and the link text to the view's handlers. Each lookup is
 * required, and its description string names the field or method when the id is missing or has the
 * wrong type. The four clickable views are kept so that unbind can detach their listeners after
 * nulling every bound field. unbind may run only once per instance.
 */
package com.elvitix.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;

public class NewsPreviewView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it as the guard against a second
   * unbind.
   */
  private NewsPreviewView target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewImage1;

  private View viewImage2;

  private View viewImage3;

  private View viewLink;

  @UiThread
  public NewsPreviewView_ViewBinding(NewsPreviewView target) {
    // The single-argument form uses the view itself as the search root, which matches binding a
    // custom view to its own inflated children.
    this(target, target);
  }

  @UiThread
  public NewsPreviewView_ViewBinding(final NewsPreviewView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the type cast, and fails with the given
    // description if either step fails.
    target.mTvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'mTvPlatform'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginalPrice'", TextView.class);
    target.mTvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mTvUserNickname'", TextView.class);
    target.mTvRecommendReason = Utils.findRequiredViewAsType(source, R.id.tv_recommend_reason, "field 'mTvRecommendReason'", TextView.class);
    // The image is found first and cast separately so the same instance is stored in the field,
    // kept for unbinding, and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_image1, "field 'mImage1' and method 'onImageClick'");
    target.mImage1 = Utils.castView(view, R.id.iv_image1, "field 'mImage1'", ImageView.class);
    viewImage1 = view;
    // The debouncing listener suppresses rapid repeated taps and forwards a single tap to
    // onImageClick with the tapped view, which selects the preview index from that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image2, "field 'mImage2' and method 'onImageClick'");
    target.mImage2 = Utils.castView(view, R.id.iv_image2, "field 'mImage2'", ImageView.class);
    viewImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image3, "field 'mImage3' and method 'onImageClick'");
    target.mImage3 = Utils.castView(view, R.id.iv_image3, "field 'mImage3'", ImageView.class);
    viewImage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    target.mTvCategory1 = Utils.findRequiredViewAsType(source, R.id.tv_category_1, "field 'mTvCategory1'", TextView.class);
    target.mTvCategory2 = Utils.findRequiredViewAsType(source, R.id.tv_category_2, "field 'mTvCategory2'", TextView.class);
    // The containers are stored as plain View, so no cast is needed.
    target.mLlImageContainer = Utils.findRequiredView(source, R.id.ll_image_container, "field 'mLlImageContainer'");
    target.mLlCategoryContainer1 = Utils.findRequiredView(source, R.id.ll_category_container_1, "field 'mLlCategoryContainer1'");
    target.mLlCategoryContainer2 = Utils.findRequiredView(source, R.id.ll_category_container_2, "field 'mLlCategoryContainer2'");
    // The link text has no field; it is held only in viewLink so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.tv_link, "method 'OnLinkClick'");
    viewLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnLinkClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPreviewView target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view's references to its children.
    target.mTvPlatform = null;
    target.mTvCreateTime = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvOriginalPrice = null;
    target.mTvUserNickname = null;
    target.mTvRecommendReason = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mImage3 = null;
    target.mTvCategory1 = null;
    target.mTvCategory2 = null;
    target.mLlImageContainer = null;
    target.mLlCategoryContainer1 = null;
    target.mLlCategoryContainer2 = null;

    // Removing the listeners breaks the path from each child view back to the target through the
    // anonymous listener classes.
    viewImage1.setOnClickListener(null);
    viewImage1 = null;
    viewImage2.setOnClickListener(null);
    viewImage2 = null;
    viewImage3.setOnClickListener(null);
    viewImage3 = null;
    viewLink.setOnClickListener(null);
    viewLink = null;
  }
}
