/*
 * Wires LoginActivity's fields and click handlers to views found in a source view, and undoes that
 * in unbind. Each required lookup fails if its id is missing, and mTvTime is also cast to
 * TextView. Every clickable view is kept in a field so that unbind can remove its listener.
 * iv_weixin gets a click handler but no field.
 */
package com.elvitix.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View ivCleanMobileView;
    private View ivCleanSmsCodeView;
    private View ivWeixinView;
    private View tvGoView;
    private View tvTimeView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the source, so the lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
        target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mEtSmsCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onTimeButtonClick'");
        target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        tvTimeView = view;
        // Each ButterKnife DebouncingOnClickListener forwards its click to the matching activity
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go, "field 'mTvGo' and method 'onLoginButtonClick'");
        target.mTvGo = view;
        tvGoView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clean_mobile, "field 'mIvCleanMobile' and method 'onCleanMobileClick'");
        target.mIvCleanMobile = view;
        ivCleanMobileView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCleanMobileClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clean_sms_code, "field 'mIvCleanSmsCode' and method 'onCleanSmsCodeClick'");
        target.mIvCleanSmsCode = view;
        ivCleanSmsCodeView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCleanSmsCodeClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_weixin, "method 'onWechatButtonClick'");
        ivWeixinView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWechatButtonClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // target is cleared first, so a second unbind throws here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields and then removes each click listener, so the views no
        // longer call into the activity.
        target.mEtMobile = null;
        target.mEtSmsCode = null;
        target.mTvTime = null;
        target.mTvGo = null;
        target.mIvCleanMobile = null;
        target.mIvCleanSmsCode = null;
        tvTimeView.setOnClickListener(null);
        tvTimeView = null;
        tvGoView.setOnClickListener(null);
        tvGoView = null;
        ivCleanMobileView.setOnClickListener(null);
        ivCleanMobileView = null;
        ivCleanSmsCodeView.setOnClickListener(null);
        ivCleanSmsCodeView = null;
        ivWeixinView.setOnClickListener(null);
        ivWeixinView = null;
    }
}
