/*
 * Connects MineActivity to its layout. The constructor looks up three display views and assigns
 * them to the activity's fields, then finds ten clickable views and makes each one forward its
 * clicks to MineActivity.onClick. References to the clickable views are kept in fields so that
 * unbind can remove their listeners and release them. unbind must be called at most once; a second
 * call throws.
 */
package com.elvitix.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value is how a repeated unbind is detected.
   */
  private MineActivity target;

  private View rlCollectionView;
  private View rlArticleView;
  private View rlRelationView;
  private View tvMPageView;
  private View tvMoneyTaskView;
  private View rlShopingView;
  private View rlFeedbackView;
  private View ivRightView;
  private View rlLogoutView;
  private View rlChangePhoneView;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // With only the activity given, views are looked up under its window's decor view, which
    // contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is of another type, and the
    // quoted text names the field in that error.
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    // The same view local is reused for each clickable view. It is copied to a field before the
    // listener is set so that unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.rl_collection, "method 'onClick'");
    rlCollectionView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_article, "method 'onClick'");
    rlArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_relation, "method 'onClick'");
    rlRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_m_page, "method 'onClick'");
    tvMPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_task, "method 'onClick'");
    tvMoneyTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shoping, "method 'onClick'");
    rlShopingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // iv_right is bound here too, so the settings icon set up in onCreated also goes through
    // onClick.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'onClick'");
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_phone, "method 'onClick'");
    rlChangePhoneView = view;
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
    MineActivity target = this.target;
    // target is read and nulled before anything else, so a second call finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so that it no longer holds views from this layout.
    target.tv_nick = null;
    target.tv_money = null;
    target.iv_header = null;

    // Each listener is removed before the reference is dropped, so these views no longer call back
    // into the activity.
    rlCollectionView.setOnClickListener(null);
    rlCollectionView = null;
    rlArticleView.setOnClickListener(null);
    rlArticleView = null;
    rlRelationView.setOnClickListener(null);
    rlRelationView = null;
    tvMPageView.setOnClickListener(null);
    tvMPageView = null;
    tvMoneyTaskView.setOnClickListener(null);
    tvMoneyTaskView = null;
    rlShopingView.setOnClickListener(null);
    rlShopingView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
    rlChangePhoneView.setOnClickListener(null);
    rlChangePhoneView = null;
  }
}
