/*
 * Signs a user in either with a mobile number and an SMS code or with an auth code received on the
 * RxBus tag wechat_auth_code. Two text watchers keep the code and login buttons in step with the
 * inputs, and each click hands its work to LoginPresenter. After a login, loginResult saves the
 * user and asks for that user's tasks with its token. Only userTasksInfoResult, after saving the
 * tasks, returns LOGIN_RESULT_OK and finishes.
 */
package com.elvitix.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.elvitix.R;
import com.elvitix.app.MainApplication;
import com.elvitix.mvp.BaseMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.network.resp.RespUserTask;
import com.elvitix.utils.GoldCoinUtils;
import com.elvitix.utils.StringUtils;
import com.elvitix.utils.UserUtils;

import java.util.List;

/**
 * 登录页面
 */

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {

    /**
     * 设置返回码的常量
     */
    public static final int LOGIN_RESULT_OK = 100;
    public static final String KEY_START_REQUEST_CODE = "start_request_code";


    public static final int LOGIN_FOR_MINE = 2000;
    public static final int LOGIN_FOR_FAVORITE = 2001;
    public static final int LOGIN_FOR_FOLLOW = 2002;
    public static final int LOGIN_FOR_PUBLISH = 2003;

    /**
     * Set by initPresenter; every click handler and bus callback below calls through it.
     */
    LoginPresenter mPresenter;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_sms_code)
    EditText mEtSmsCode;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_go)
    View mTvGo;
    @BindView(R.id.iv_clean_mobile)
    View mIvCleanMobile;
    @BindView(R.id.iv_clean_sms_code)
    View mIvCleanSmsCode;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        // Registers the @Subscribe methods below with RxBus; onDestroy unregisters them.
        RxBus.get().register(this);
        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button is enabled only for a number that StringUtils.isMobile accepts.
                // The login button needs that valid number and a non-empty code field. Example: a
                // valid number with an empty code enables only the code button.
                String mobile = s.toString();
                if (StringUtils.isMobile(s.toString())) {
                    mTvTime.setEnabled(true);
                    if (TextUtils.isEmpty(mEtSmsCode.getText().toString())) {
                        mTvGo.setEnabled(false);
                    } else {
                        mTvGo.setEnabled(true);
                    }
                } else {
                    mTvTime.setEnabled(false);
                    mTvGo.setEnabled(false);
                }

                if (TextUtils.isEmpty(mobile)) {
                    mIvCleanMobile.setVisibility(View.GONE);
                } else {
                    mIvCleanMobile.setVisibility(View.VISIBLE);
                }
            }
        });

        mEtSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String smsCode = s.toString();
                // Applies the mobile watcher's rule from the code field's side, so typing in
                // either field updates the login button.
                if (!TextUtils.isEmpty(s.toString()) && StringUtils.isMobile(mEtMobile.getText().toString())) {
                    mTvGo.setEnabled(true);
                } else {
                    mTvGo.setEnabled(false);
                }

                if (TextUtils.isEmpty(smsCode)) {
                    mIvCleanSmsCode.setVisibility(View.GONE);
                } else {
                    mIvCleanSmsCode.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the bus stops delivering events to this activity.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public LoginPresenter initPresenter() {
        mPresenter = new LoginPresenter(Injection.providerLogin(), this);
        return mPresenter;
    }

    @OnClick(R.id.iv_weixin)
    public void onWechatButtonClick(View view) {
        // Sends the request with fixed scope and state strings through the application's API
        // object; this method does not handle the reply.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_com_elvitix";
        MainApplication.getApplication().getWxApi().sendReq(req);
    }

    @OnClick(R.id.tv_go)
    public void onLoginButtonClick(View view) {
        String mobile = mEtMobile.getText().toString();
        String smsCode = mEtSmsCode.getText().toString();
        // Sends the raw field text; the watchers enable this button only for a valid number with a
        // non-empty code.
        mPresenter.mobileLogin(mobile, smsCode);
    }

    @OnClick(R.id.iv_clean_mobile)
    public void onCleanMobileClick(View view) {
        // Setting null text fires the mobile watcher, which disables both buttons and hides this
        // clear icon.
        mEtMobile.setText(null);
    }

    @OnClick(R.id.iv_clean_sms_code)
    public void onCleanSmsCodeClick(View view) {
        mEtSmsCode.setText(null);
    }

    @OnClick(R.id.tv_time)
    public void onTimeButtonClick(View view) {
        String mobile = mEtMobile.getText().toString();
        mPresenter.requestSmsCode(mobile);
    }

    @Subscribe(tags = {@Tag("wechat_auth_code")})
    public void receiveAuthCode(String authCode) {
        Log.e("test", "code===>received");
        mPresenter.wechatLogin(authCode);
    }

    @Subscribe(tags = {@Tag("wechat_error")})
    public void receiveWechatError(String error) {
        showToast(error);
    }

    @Override
    public void loginResult(RespUserInfo userInfo) {
        UserUtils.SaveUserInfo(this, userInfo);
        // The activity finishes only once the task list arrives; that call uses the token from the
        // login response.
        this.mPresenter.userTasks(userInfo.getToken());
    }

    @Override
    public void userTasksInfoResult(List<RespUserTask> respUserTask) {
        GoldCoinUtils.SaveTaskToLocal(this, respUserTask);

        // Callers see LOGIN_RESULT_OK only after both the user info and the tasks have been saved.
        setResult(LOGIN_RESULT_OK);

        finish();
    }

    @Override
    public void requestSmsCodeResult() {
        // Called back by the presenter through the View contract; it runs StringUtils.countDown on
        // the code button with a span of 60000 ms and a step of 1000 ms.
        StringUtils.countDown(mTvTime, 60000, 1000, "获取验证码");
    }
}
