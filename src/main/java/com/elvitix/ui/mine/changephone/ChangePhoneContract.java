package com.elvitix.ui.mine.changephone;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.req.ReqChangePhone;

import rx.Observable;

/**
 * Pairs a model that issues the SMS-code and phone-change requests as Rx observables with a view
 * that receives a callback on each success.
 */
public interface ChangePhoneContract {


    interface Model {
        Observable<Object> requestSmsCode(String mobile);

        Observable<String> changePhone(ReqChangePhone changePhone);
    }


    interface View extends IBaseView {
        void requestSmsCodeResult();

        void changePhoneResult();
    }
}
