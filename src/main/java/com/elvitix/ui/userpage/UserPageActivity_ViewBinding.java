/*
 * Connects the profile activity to its layout: it finds each required view by id, assigns it to
 * the activity's field, and attaches click listeners that forward to the activity's onClick.
 * DebouncingOnClickListener wraps each handler. Every view that gets a listener is also kept in a
 * private field, so unbind can detach that listener later. unbind clears the activity's fields and
 * these listeners, then lets the base binding clean up its own views.
 */
package com.elvitix.ui.userpage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;
import com.elvitix.mvp.BaseTitleMvpActivity_ViewBinding;
import com.elvitix.scrollablelayout.ScrollableLayout;

public class UserPageActivity_ViewBinding extends BaseTitleMvpActivity_ViewBinding {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as already
   * cleared.
   */
  private UserPageActivity target;

  private View tvGzNum;

  private View tvFsNum;

  private View tvFollow;

  private View ivGotop;

  private View tvGzTag;

  private View tvFsTag;

  @UiThread
  public UserPageActivity_ViewBinding(UserPageActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPageActivity_ViewBinding(final UserPageActivity target, View source) {
    // The base binding handles the views declared by the title activity before this class binds
    // its own.
    super(target, source);

    this.target = target;

    View view;
    // The string only describes the field for the error raised when the view is missing or of
    // another type.
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_vip_info = Utils.findRequiredViewAsType(source, R.id.tv_vip_info, "field 'tv_vip_info'", TextView.class);
    // The view is found once, then both cast into the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_gz_num, "field 'tv_gz_num' and method 'onClick'");
    target.tv_gz_num = Utils.castView(view, R.id.tv_gz_num, "field 'tv_gz_num'", TextView.class);
    tvGzNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fs_num, "field 'tv_fs_num' and method 'onClick'");
    target.tv_fs_num = Utils.castView(view, R.id.tv_fs_num, "field 'tv_fs_num'", TextView.class);
    tvFsNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onClick'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    tvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sl_root = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'sl_root'", ScrollableLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_gotop, "field 'iv_gotop' and method 'onClick'");
    // No cast is needed because the activity declares this field as a plain View.
    target.iv_gotop = view;
    ivGotop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two tag labels have no field in the activity; they are bound only for their click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_gz_tag, "method 'onClick'");
    tvGzTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fs_tag, "method 'onClick'");
    tvFsTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserPageActivity target = this.target;
    // A second unbind call fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header = null;
    target.tv_nick = null;
    target.tv_vip_info = null;
    target.tv_gz_num = null;
    target.tv_fs_num = null;
    target.tv_follow = null;
    target.sl_root = null;
    target.iv_gotop = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks into the activity.
    tvGzNum.setOnClickListener(null);
    tvGzNum = null;
    tvFsNum.setOnClickListener(null);
    tvFsNum = null;
    tvFollow.setOnClickListener(null);
    tvFollow = null;
    ivGotop.setOnClickListener(null);
    ivGotop = null;
    tvGzTag.setOnClickListener(null);
    tvGzTag = null;
    tvFsTag.setOnClickListener(null);
    tvFsTag = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
