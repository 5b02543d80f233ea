/*
 * Connects SelectImageView's three annotated fields to views found by id in a source hierarchy. It
 * also routes taps on the preview, the add text and the delete button to the matching handlers.
 * The three views are kept so unbind can remove their listeners after nulling the fields, and a
 * second unbind throws.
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

public class SelectImageView_ViewBinding implements Unbinder {
  private SelectImageView target;

  /**
   * These views are kept only to detach their listeners in unbind.
   */
  private View viewPreview;

  private View viewAdd;

  private View viewDelete;

  @UiThread
  public SelectImageView_ViewBinding(SelectImageView target) {
    // Uses the view itself as the search root for its inflated children.
    this(target, target);
  }

  @UiThread
  public SelectImageView_ViewBinding(final SelectImageView target, View source) {
    this.target = target;

    View view;
    // Each view is found once, then cast into its field and given a debouncing listener, so the
    // field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview' and method 'onPreviewClick'");
    target.mIvPreview = Utils.castView(view, R.id.iv_preview, "field 'mIvPreview'", ImageView.class);
    viewPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAddImage' and method 'onAddClick'");
    target.mTvAddImage = Utils.castView(view, R.id.tv_add, "field 'mTvAddImage'", TextView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onDeleteClick'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageView target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPreview = null;
    target.mTvAddImage = null;
    target.mIvDelete = null;

    // Removing the listeners stops the anonymous classes from keeping the target reachable through
    // its children.
    viewPreview.setOnClickListener(null);
    viewPreview = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
