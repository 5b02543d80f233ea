/*
 * Binds ChangePhoneActivity's annotated fields to views in its layout and routes four clicks to
 * its handlers. The constructor looks up each view by id, casts it to the field's type where
 * needed, and sets a debouncing click listener for the time, go, OK and clear-code views, keeping
 * those views so their listeners can be removed. unbind nulls every field, then removes those four
 * listeners; a second call throws.
 */
package com.elvitix.ui.mine.changephone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitix.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    private View viewTime;
    private View viewGo;
    private View viewOk;
    private View viewCleanSmsCode;
    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        // The last argument names the field in the error raised when the id is not in the layout.
        target.ll_first = Utils.findRequiredView(source, R.id.ll_first, "field 'll_first'");
        target.ll_second = Utils.findRequiredView(source, R.id.ll_second, "field 'll_second'");
        target.mEtBindPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'mEtBindPhone'", EditText.class);
        target.mEtNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'mEtNewPhone'", EditText.class);
        target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mEtSmsCode'", EditText.class);
        target.mTvTipCodeSend = Utils.findRequiredViewAsType(source, R.id.tv_tip_code_send, "field 'mTvTipCodeSend'", TextView.class);
        // One lookup serves both the field and the click method, and the view is kept in viewTime
        // so unbind can detach the listener.
        View view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onTimeButtonClick'");
        // castView checks that the view really is a TextView before assigning it to mTvTime.
        target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        viewTime = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so one
        // tap cannot send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go, "field 'mTvGo' and method 'onGoButtonClick'");
        target.mTvGo = Utils.castView(view, R.id.tv_go, "field 'mTvGo'", TextView.class);
        viewGo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOK' and method 'onOkButtonClick'");
        // mTvOK is declared as a plain View, so no cast is needed.
        target.mTvOK = view;
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clean_sms_code, "field 'mIvCleanSmsCode' and method 'onCleanSmsCodeButtonClick'");
        target.mIvCleanSmsCode = view;
        viewCleanSmsCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCleanSmsCodeButtonClick(v);
            }
        });
        // The two clear icons are bound without click methods; their listeners are set in the
        // activity's onCreated and are not removed by unbind.
        target.iv_clear_new_phone = Utils.findRequiredView(source, R.id.iv_clear_new_phone, "field 'iv_clear_new_phone'");
        target.iv_clear_bind_phone = Utils.findRequiredView(source, R.id.iv_clear_bind_phone, "field 'iv_clear_bind_phone'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // A null target means unbind already ran; the second call fails instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_first = null;
        target.ll_second = null;
        target.mEtBindPhone = null;
        target.mEtNewPhone = null;
        target.mEtSmsCode = null;
        target.mTvTipCodeSend = null;
        target.mTvTime = null;
        target.mTvGo = null;
        target.mTvOK = null;
        target.mIvCleanSmsCode = null;
        target.iv_clear_new_phone = null;
        target.iv_clear_bind_phone = null;

        // Only the four listeners set above are removed here; the text watchers and clear-icon
        // listeners set by the activity stay attached.
        viewTime.setOnClickListener(null);
        viewTime = null;
        viewGo.setOnClickListener(null);
        viewGo = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewCleanSmsCode.setOnClickListener(null);
        viewCleanSmsCode = null;
    }
}
