/*
 * ButterKnife binding for EditInfoActivity. The constructor finds the two views and the two
 * clickable rows in the given root and routes each row's click to the activity's onClick; unbind
 * undoes all of it. Every lookup is required, so a layout without one of these ids fails at bind
 * time.
 */
package com.elvitix.ui.mine.editInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
    private EditInfoActivity target;

    private View viewRlHeadImg;
    private View viewRlEditInfo;

    @UiThread
    public EditInfoActivity_ViewBinding(EditInfoActivity target) {
        // With no explicit root, views are searched from the window's decor view, so binding must
        // come after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
        this.target = target;

        View view;

        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_head_img = Utils.findRequiredViewAsType(source, R.id.tv_head_img, "field 'tv_head_img'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.rl_head_img, "method 'onClick'");
        viewRlHeadImg = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_editInfo, "method 'onClick'");
        viewRlEditInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EditInfoActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.tv_nickname = null;
        target.tv_head_img = null;

        viewRlHeadImg.setOnClickListener(null);
        viewRlHeadImg = null;
        viewRlEditInfo.setOnClickListener(null);
        viewRlEditInfo = null;
    }

}
