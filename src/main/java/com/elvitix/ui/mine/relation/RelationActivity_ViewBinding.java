package com.elvitix.ui.mine.relation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitix.R;

/**
 * Binds tv_total of RelationActivity. The activity's onClick is annotated with an empty id list,
 * so no click listener is set here.
 */
public class RelationActivity_ViewBinding implements Unbinder {
  private RelationActivity target;

  @UiThread
  public RelationActivity_ViewBinding(RelationActivity target) {
    // Views are looked up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelationActivity_ViewBinding(RelationActivity target, View source) {
    this.target = target;

    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total = null;
  }
}
