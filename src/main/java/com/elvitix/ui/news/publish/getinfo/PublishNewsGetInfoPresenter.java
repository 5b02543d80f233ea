/*
 * Resolves a pasted link through the model and reports back to the view. Before each lookup it
 * clears mSubscriptions, so at most one lookup is tracked at a time. On success only getInfoResult
 * is called, and it re-enables the button itself; on error this class re-enables the button, calls
 * vMissLoad and reports the error code and message through vOnFail.
 */
package com.elvitix.ui.news.publish.getinfo;

import android.util.Log;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.resp.RespPublishNewsGetInfoData;

import rx.Subscription;

public class PublishNewsGetInfoPresenter extends BaseMvpPresenter<PublishNewsGetInfoContract.View> {

    private static final String TAG = PublishNewsGetInfoPresenter.class.getName();

    private PublishNewsGetInfoContract.View mView;
    private PublishNewsGetInfoContract.Model mModel;

    public PublishNewsGetInfoPresenter(PublishNewsGetInfoContract.Model model, PublishNewsGetInfoContract.View view) {
        mView = view;
        mModel = model;
    }

    public void getNewInfoByUrl(String url) {

        // Clearing first drops any earlier lookup still tracked before the new one is added.
        mSubscriptions.clear();

        Subscription rxSubscription = mModel.getNewsInfoByUrl(url)
                .subscribe(new BaseObserver<RespPublishNewsGetInfoData>() {

                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException error) {
                        // getInfoResult is not reached on failure, so the button must be
                        // re-enabled here or it would stay disabled.
                        mView.setGetInfoButtonEnable();
                        vMissLoad();
                        vOnFail(error.getErrCode(), error.getMessage(), 0L);
                        error.printStackTrace();
                    }

                    @Override
                    public void onNext(RespPublishNewsGetInfoData result) {

                        // No separate enable call is needed on success because getInfoResult makes
                        // it.
                        mView.getInfoResult(result);

                        Log.e("test", "get new info by url data===>" + result.toString());

                    }
                });

        mSubscriptions.add(rxSubscription);
    }

}
