/*
 * Splits login into Model network calls, each returning an rx Observable, and View callbacks that
 * LoginActivity implements to receive login, task and SMS-code results.
 */
package com.elvitix.ui.login;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.req.ReqGetUserInfo;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.network.resp.RespUserTask;

import java.util.List;

import rx.Observable;

public interface LoginContract {

    interface Model {
        Observable<RespUserInfo> wechatLogin(String authCode);

        Observable<RespUserInfo> mobileLogin(String mobile, String smsCode);

        Observable<Object> requestSmsCode(String mobile);

        Observable<List<RespUserTask>> userTasks(String token);

        Observable<RespUserInfo> getProfile(ReqGetUserInfo req);
    }

    interface View extends IBaseView {
        void loginResult(RespUserInfo userInfo);

        void userTasksInfoResult(List<RespUserTask> respUserTask);

        void requestSmsCodeResult();
    }
}
