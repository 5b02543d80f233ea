/*
 * Binds PreferenceActivity's views to its fields and routes taps on the tv_logout, rl_bind_phone,
 * rl_editInfo and rl_weixin views to its onClick; unbind later clears those fields and listeners.
 * The binder keeps its own references to the clicked views so their listeners can still be removed
 * after the activity's fields are nulled.
 */
package com.elvitix.ui.mine.preferences;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;

public class PreferenceActivity_ViewBinding implements Unbinder {
    /**
     * Set while bound; unbind nulls it, and a null here means the bindings were already cleared.
     */
    private PreferenceActivity target;

    @UiThread
    public PreferenceActivity_ViewBinding(PreferenceActivity target) {
        // Searches the activity's whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreferenceActivity_ViewBinding(final PreferenceActivity target, View source) {
        this.target = target;

        // Required lookups: ButterKnife's Utils throws if the id is missing from the layout or the
        // view has another type, and the quoted text names the field in that error.
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_bingphone = Utils.findRequiredViewAsType(source, R.id.tv_bingphone, "field 'tv_bingphone'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onClick'");
        target.tv_logout = Utils.castView(view, R.id.tv_logout, "field 'tv_logout'", TextView.class);
        // Kept apart from the activity field so unbind can remove the listener after that field is
        // nulled.
        logoutView = view;
        // ButterKnife's debouncing listener ignores further clicks until the first click's
        // re-enable post has run, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bind_phone, "field 'rl_bind_phone' and method 'onClick'");
        target.rl_bind_phone = view;
        bindPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_editInfo and rl_weixin get no field on the activity, only a click listener.
        view = Utils.findRequiredView(source, R.id.rl_editInfo, "method 'onClick'");
        editInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_weixin, "method 'onClick'");
        weixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PreferenceActivity target = this.target;
        // A second unbind call fails here instead of touching already-cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_phone = null;
        target.tv_bingphone = null;
        target.tv_logout = null;
        target.rl_bind_phone = null;

        logoutView.setOnClickListener(null);
        logoutView = null;
        bindPhoneView.setOnClickListener(null);
        bindPhoneView = null;
        editInfoView.setOnClickListener(null);
        editInfoView = null;
        weixinView.setOnClickListener(null);
        weixinView = null;
    }

    private View logoutView;
    private View bindPhoneView;
    private View editInfoView;
    private View weixinView;
}
