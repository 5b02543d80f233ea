package com.elvitix.ui.mine.changephone;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqChangePhone;

import rx.Subscription;

/**
 * Runs the two network calls for the change-phone screen and reports back to the view. Each call
 * clears mSubscriptions first, then stores its own subscription, so only the latest request is
 * kept. Failures arrive through BaseObserver as ServerException and go to vOnFail with the
 * server's code and message. Success calls the matching view callback. Only changePhone calls
 * vLoading before subscribing; both calls call vMissLoad when they end.
 */
public class ChangephonePresenter extends BaseMvpPresenter<ChangePhoneContract.View> {
    private static final String TAG = ChangephonePresenter.class.getName();
    private ChangePhoneContract.Model mModel;
    private ChangePhoneContract.View mView;

    public ChangephonePresenter(ChangePhoneContract.Model model, ChangePhoneContract.View view) {
        this.mView = view;
        this.mModel = model;
    }

    public void requestSmsCode(String mobile) {
        // Clearing here means starting a code request also drops a phone change still held in
        // mSubscriptions.
        mSubscriptions.clear();
        Subscription subscription = mModel.requestSmsCode(mobile)
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object object) {
                        // The payload is ignored; any emitted value counts as the code being sent
                        // and starts the view's countdown.
                        mView.requestSmsCodeResult();
                    }
                });
        mSubscriptions.add(subscription);
    }

    public void changePhone(ReqChangePhone changePhone) {
        mSubscriptions.clear();
        // vLoading is called here, and each callback below calls vMissLoad, whether the call
        // succeeds or fails.
        vLoading("", 0);
        Subscription subscription = mModel.changePhone(changePhone)
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String string) {
                        // vMissLoad runs before the view finishes the screen; onCompleted calls it
                        // again afterwards.
                        vMissLoad();
                        mView.changePhoneResult();
                    }
                });

        mSubscriptions.add(subscription);
    }
}
