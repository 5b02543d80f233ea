/*
 * Loads one news item for preview through the model and reports it to the view, showing a loading
 * state while the request runs and a failure message if the request fails.
 */
package com.elvitix.ui.news.publish.preview;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.resp.RespNewsDetail;

import rx.Subscription;

public class PreviewPresenter extends BaseMvpPresenter<PreviewContract.View> {

    private static final String TAG = PreviewPresenter.class.getName();
    //发布预览
    private PreviewContract.View mView;
    private PreviewContract.Model mModel;

    public PreviewPresenter(PreviewContract.Model model, PreviewContract.View view) {
        this.mView = view;
        this.mModel = model;
    }

    public void loadNewsPreviewInfo(int id) {
        vLoading("", 0);
        // Earlier tracked subscriptions are cleared first, so a repeated call leaves only the
        // newest request in mSubscriptions.
        mSubscriptions.clear();
        Subscription subscribe = mModel.loadNewsPreviewInfo(id)
                .subscribe(new BaseObserver<RespNewsDetail>() {

                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        // The loading state is dismissed before the failure is reported with the
                        // server's error code and message.
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RespNewsDetail resp) {
                        PreviewPresenter.this.mView.onNewsLoaded(resp);
                    }
                });
        mSubscriptions.add(subscribe);
    }

}
