/*
 * Lets a user replace the mobile number on their account in two steps. Step one takes the
 * currently bound number and the new number, and enables the go button only when both pass
 * StringUtils.isMobile and the bound number equals the mobile in the RespUserInfo passed in the
 * intent. Step two shows the code panel, where the timer button asks the presenter to send an SMS
 * code to the new number. The OK button sends a ReqChangePhone, and on success the screen returns
 * the new number to its caller with RESULT_OK and finishes.
 */
package com.elvitix.ui.mine.changephone;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvitix.R;
import com.elvitix.mvp.BaseMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.req.ReqChangePhone;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.utils.StringUtils;
import com.elvitix.utils.UserUtils;

import java.util.concurrent.TimeUnit;

public class ChangePhoneActivity extends BaseMvpActivity<ChangephonePresenter> implements ChangePhoneContract.View {


    /**
     * Extra key under which the caller must put a Serializable RespUserInfo; if it is absent,
     * onCreated finishes the screen at once.
     */
    public static final String KEY_INTENT_OBJ = "key.intent.obj";
    /**
     * Result extra key that carries the typed new number back to the caller after a successful
     * change.
     */
    public static final String RESULT_NEW_PHONE="result.new.phone";
    /**
     * Step-one panel with both number inputs; it is hidden rather than removed, so its fields keep
     * their text for the final request.
     */
    @BindView(R.id.ll_first)
    View ll_first;

    @BindView(R.id.ll_second)
    View ll_second;

    @BindView(R.id.et_bind_phone)
    EditText mEtBindPhone;

    @BindView(R.id.et_new_phone)
    EditText mEtNewPhone;

    @BindView(R.id.et_sms_code)
    EditText mEtSmsCode;

    @BindView(R.id.tv_tip_code_send)
    TextView mTvTipCodeSend;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.tv_go)
    TextView mTvGo;

    @BindView(R.id.tv_ok)
    View mTvOK;

    @BindView(R.id.iv_clean_sms_code)
    View mIvCleanSmsCode;

    @BindView(R.id.iv_clear_new_phone)
    View iv_clear_new_phone;

    @BindView(R.id.iv_clear_bind_phone)
    View iv_clear_bind_phone;

    /**
     * Kept here as well as returned from initPresenter, so the click handlers can call the
     * presenter directly.
     */
    ChangephonePresenter mPresenter;
    /**
     * Account data from the intent; its mobile is the value the bound-number input must match
     * before step two can be reached.
     */
    RespUserInfo respUserInfo;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // The layout must be in place before any bound view field below is used.
        setContentView(R.layout.activity_change_phone);
        respUserInfo = (RespUserInfo) getIntent().getSerializableExtra(KEY_INTENT_OBJ);
        // Returning right after finish keeps the watchers below from reading a null respUserInfo.
        if (respUserInfo == null) {
            finish();
            return;
        }

        mEtBindPhone.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Go is enabled only if both inputs are valid mobiles and the bound input equals the
            // account's mobile: if the account holds A and the user types A plus a valid B, go is
            // enabled; changing one digit of A disables it again.
            public void afterTextChanged(Editable s) {
                if (StringUtils.isMobile(mEtNewPhone.getText().toString()) && StringUtils.isMobile(s.toString())
                        && TextUtils.equals(s.toString(), respUserInfo.getMobile())) {
                    mTvGo.setEnabled(true);
                } else {
                    mTvGo.setEnabled(false);
                }
                // INVISIBLE keeps the clear icon's space in the layout, so the input does not
                // shift as text appears.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_clear_bind_phone.setVisibility(View.INVISIBLE);
                } else {
                    iv_clear_bind_phone.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_clear_bind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtBindPhone.setText("");
            }
        });
        mEtNewPhone.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The same rule is checked from this side because each watcher fires only for its own
            // field, so go must be rechecked whichever field changes last.
            public void afterTextChanged(Editable s) {
                if (StringUtils.isMobile(mEtBindPhone.getText().toString()) && StringUtils.isMobile(s.toString())
                        && TextUtils.equals(mEtBindPhone.getText().toString(), respUserInfo.getMobile())) {
                    mTvGo.setEnabled(true);
                } else {
                    mTvGo.setEnabled(false);
                }
                if (TextUtils.isEmpty(s.toString())) {
                    iv_clear_new_phone.setVisibility(View.INVISIBLE);
                } else {
                    iv_clear_new_phone.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_clear_new_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtNewPhone.setText("");
            }
        });
        mEtSmsCode.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // OK only needs a non-empty code; its format is not checked here.
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mIvCleanSmsCode.setVisibility(View.GONE);
                    mTvOK.setEnabled(false);
                } else {
                    mIvCleanSmsCode.setVisibility(View.VISIBLE);
                    mTvOK.setEnabled(true);
                }
            }
        });
    }


    @Override
    public ChangephonePresenter initPresenter() {
        mPresenter = new ChangephonePresenter(Injection.providerChangePhone(), this);
        return mPresenter;
    }

    //进入输入验证码的步骤
    @OnClick(R.id.tv_go)
    public void onGoButtonClick(View v) {
        // Step one is hidden and the timer is enabled so a code can be requested; this handler is
        // reachable only once the watchers have enabled go.
        ll_first.setVisibility(View.GONE);
        ll_second.setVisibility(View.VISIBLE);
        mTvTime.setEnabled(true);
    }

    //获取验证码
    @OnClick(R.id.tv_time)
    public void onTimeButtonClick(View v) {
        // The code goes to the new number as it is typed now, still readable from the hidden
        // step-one field.
        String newMobile = mEtNewPhone.getText().toString();
        mPresenter.requestSmsCode(newMobile);
    }


    @OnClick(R.id.iv_clean_sms_code)
    public void onCleanSmsCodeButtonClick(View v) {
        // Clearing the field fires its watcher, which hides this icon and disables OK.
        mEtSmsCode.setText(null);
    }

    @OnClick(R.id.tv_ok)
    public void onOkButtonClick(View view) {
        // All three inputs are read at click time; nothing is stored between steps.
        String oldMobile = mEtBindPhone.getText().toString();
        String newMobile = mEtNewPhone.getText().toString();
        String code = mEtSmsCode.getText().toString();
        ReqChangePhone changePhone = new ReqChangePhone();
        changePhone.setVerify_code(code);
        changePhone.setOld_mobile(oldMobile);
        changePhone.setMobile(newMobile);
        changePhone.setAccess_token(newMobile);
        // The session token comes from the stored user info, not from the intent's RespUserInfo.
        changePhone.setToken(UserUtils.GetUserInfo(getApplication()).getToken());

        mPresenter.changePhone(changePhone);
    }

    @Override
    public void requestSmsCodeResult() {
        // Runs after the SMS request succeeds: a 60000 ms countdown ticking every 1000 ms is shown
        // on mTvTime, and the given label is passed for it.
        StringUtils.countDown(mTvTime, 60 * 1000, TimeUnit.SECONDS.toMillis(1), "获取验证码");
        mTvTipCodeSend.setText(getString(R.string.tip_send_sms_to_mobile,mEtNewPhone.getText().toString()));
        mTvTipCodeSend.setVisibility(View.VISIBLE);
        // Disabled so no second code can be requested while the countdown runs.
        mTvTime.setEnabled(false);
    }


    @Override
    public void changePhoneResult() {
        // The caller reads the new number from this intent under RESULT_NEW_PHONE.
        Intent intent=new Intent();
        intent.putExtra(RESULT_NEW_PHONE,mEtNewPhone.getText().toString());
        setResult(RESULT_OK,intent);
        Toast.makeText(getApplication(), "更换手机号成功", Toast.LENGTH_SHORT).show();
        finish();//关闭当前界面
    }
}
