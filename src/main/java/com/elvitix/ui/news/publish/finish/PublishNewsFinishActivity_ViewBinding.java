/*
 * Wires the publish-finish screen's views and click handlers into the activity's fields and
 * methods, and undoes that on unbind. The two-argument constructor looks up each required view
 * under the given root, casts it, stores it on the target, and attaches debounced listeners that
 * forward submit and category-row clicks to the activity. The one-argument form uses the window's
 * decor view as that root. unbind can run once only: it nulls the target's fields, detaches both
 * listeners and then hands over to the superclass.
 */
package com.elvitix.ui.news.publish.finish;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;
import com.elvitix.mvp.BaseTitleMvpActivity_ViewBinding;
import com.elvitix.widget.SelectImageView;

public class PublishNewsFinishActivity_ViewBinding extends BaseTitleMvpActivity_ViewBinding {
  private PublishNewsFinishActivity target;

  /**
   * Kept so unbind can detach the submit listener after the target's mTvSubmit field has already
   * been nulled.
   */
  private View tvSubmitView;

  /**
   * The category row has no field on the target, so this is the only reference to it and exists
   * just to remove its listener later.
   */
  private View categorySelectView;

  @UiThread
  public PublishNewsFinishActivity_ViewBinding(PublishNewsFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishNewsFinishActivity_ViewBinding(final PublishNewsFinishActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is absent under source or the view has another
    // type; the quoted text names the member in that error.
    target.mSelectImageView1 = Utils.findRequiredViewAsType(source, R.id.si_image_1, "field 'mSelectImageView1'", SelectImageView.class);
    target.mSelectImageView2 = Utils.findRequiredViewAsType(source, R.id.si_image_2, "field 'mSelectImageView2'", SelectImageView.class);
    target.mSelectImageView3 = Utils.findRequiredViewAsType(source, R.id.si_image_3, "field 'mSelectImageView3'", SelectImageView.class);
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mNewsTitle'", EditText.class);
    target.mEtPlatform = Utils.findRequiredViewAsType(source, R.id.et_platform, "field 'mEtPlatform'", EditText.class);
    target.mEtRecommend = Utils.findRequiredViewAsType(source, R.id.et_recommend, "field 'mEtRecommend'", EditText.class);
    target.mEtOriginalPrice = Utils.findRequiredViewAsType(source, R.id.et_original_price, "field 'mEtOriginalPrice'", EditText.class);
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mEtPrice'", EditText.class);
    // One lookup serves both the field and the click binding, so the view stored and the view
    // listened to are the same object.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onSubmitClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap calls onSubmitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mTvCategoryName'", TextView.class);
    target.mTvRecommendCount = Utils.findRequiredViewAsType(source, R.id.tv_recommend_count, "field 'mTvRecommendCount'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ll_category_select, "method 'onSelectCategory'");
    categorySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCategory(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishNewsFinishActivity target = this.target;
    // After the first unbind target is null, so a second call throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectImageView1 = null;
    target.mSelectImageView2 = null;
    target.mSelectImageView3 = null;
    target.mNewsTitle = null;
    target.mEtPlatform = null;
    target.mEtRecommend = null;
    target.mEtOriginalPrice = null;
    target.mEtPrice = null;
    target.mTvSubmit = null;
    target.mTvCategoryName = null;
    target.mTvRecommendCount = null;
    target.mWebView = null;

    // Clearing the listeners drops the inner listeners, each of which holds the activity through
    // target.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    categorySelectView.setOnClickListener(null);
    categorySelectView = null;

    // Superclass unbinding runs last, after this class's own references are released.
    super.unbind();
  }
}
