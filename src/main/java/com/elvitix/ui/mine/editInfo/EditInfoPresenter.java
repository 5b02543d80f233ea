/*
 * Runs the two profile updates for the edit screen. A nickname change sends one update request. An
 * avatar change first uploads the image file and then sends an update that names it. Each call
 * shows the loading state, clears the subscriptions held so far and keeps the new one. It hides
 * loading on completion or error and reports failures through vOnFail; on success the view's
 * setData receives the request that was sent.
 */
package com.elvitix.ui.mine.editInfo;

import android.util.Log;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqUserUpdate;
import com.elvitix.network.resp.RespUploadImageFile;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class EditInfoPresenter extends BaseMvpPresenter<EditInfoContract.View> {

    private static final String TAG = EditInfoPresenter.class.getName();

    private EditInfoContract.View mView;

    private EditInfoContract.Model mModel;

    public EditInfoPresenter(EditInfoContract.Model mModel, EditInfoContract.View mView) {
        this.mView = mView;
        this.mModel = mModel;
    }


    /**
     * The request goes to setData with the result so the view can tell which field changed.
     */
    public void userUpdateNick(final ReqUserUpdate req) {
        vLoading("", 0);
        mSubscriptions.clear();
        Log.e(TAG, "th:" + Thread.currentThread().hashCode());

        Subscription subscription = mModel.userUpdate(req)
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException exception) {
                        vMissLoad();
                        vOnFail(exception.getErrCode(), exception.getMessage(), 0);
                        exception.printStackTrace();
                    }

                    @Override
                    public void onNext(String userUpdate) {
                        mView.setData(userUpdate, req);
                    }
                });

        mSubscriptions.add(subscription);
    }


    /**
     * req must already hold the token; the upload reply supplies the avatar id and vPath before
     * the update is sent. If the upload fails, no update is made and only onError runs.
     */
    public void userUpdateHead(final ReqUserUpdate req, String path) {
        vLoading("", 0);
        mSubscriptions.clear();
        Log.e(TAG, "th:" + Thread.currentThread().hashCode());

        Subscription subscription = mModel.uploadImageFile(path)
                .flatMap(new Func1<RespUploadImageFile, Observable<String>>() {
                    @Override
                    public Observable<String> call(RespUploadImageFile file) {
                        // req is changed in place, so setData later reads this same object with
                        // vPath filled in.
                        req.setAvatar(file.getId());
                        req.vPath = file.getPath();
                        return mModel.userUpdate(req);
                    }
                })
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException exception) {
                        vMissLoad();
                        vOnFail(exception.getErrCode(), exception.getMessage(), 0);
                        exception.printStackTrace();
                    }

                    @Override
                    public void onNext(String s) {
                        mView.setData(s, req);
                    }
                });
        mSubscriptions.add(subscription);

    }

}
