/*
 * Runs the finish screen's three network requests through the model and turns each outcome into
 * view calls. Each request subscribes a BaseObserver: onNext passes the payload to the matching
 * View callback, onCompleted and onError both call vMissLoad, and onError also reports the
 * server's error code and message through vOnFail. Every Subscription is added to the inherited
 * mSubscriptions, which this class never clears.
 */
package com.elvitix.ui.news.publish.finish;

import com.elvitix.model.CategoryModel;
import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.resp.RespUploadImageFile;

import java.util.List;

import rx.Subscription;

/**
 * Drives the finish screen. Requests run side by side: none cancels another, so an upload, the
 * category load and a submission each deliver their own result.
 */
public class PublishNewsFinishPresenter extends BaseMvpPresenter<PublishNewsFinishContract.View> {

    private static final String TAG = PublishNewsFinishPresenter.class.getName();

    /**
     * All result callbacks go through this reference, passed in at construction.
     */
    private PublishNewsFinishContract.View mView;
    private PublishNewsFinishContract.Model mModel;

    public PublishNewsFinishPresenter(PublishNewsFinishContract.Model model, PublishNewsFinishContract.View view) {
        mView = view;
        mModel = model;
    }


    public void submitNews(String token, String title, String linkUrl, String categoryId, int platformId,
                           String recommendReason, String imageIds, String originalPrice, String price) {

        Subscription rxSubscription = mModel.submitNews(token, title, linkUrl, categoryId, platformId,
                recommendReason, imageIds, originalPrice, price)
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onCompleted() {
                        // vMissLoad runs on completion and again on error, so whichever way the
                        // request ends it is called.
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        // 0L is the last vOnFail argument on all three error paths here.
                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Integer newsId) {
                        // If the observable emitted more than once, submitNewsResult would be
                        // called for each id.
                        mView.submitNewsResult(newsId);
                    }
                });

        // Tracked alongside the other requests rather than replacing them.
        mSubscriptions.add(rxSubscription);

    }

    public void uploadImageFile(String filePath) {
        Subscription rxSubscription = mModel.uploadImageFile(filePath)
                .subscribe(new BaseObserver<RespUploadImageFile>() {
                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                        // The view gets null on failure, so imageUploadResult must accept null.
                        mView.imageUploadResult(null);
                    }

                    @Override
                    public void onNext(RespUploadImageFile respUploadImageFile) {
                        // On success the response object is passed as is; only the error path
                        // sends null.
                        mView.imageUploadResult(respUploadImageFile);
                    }
                });

        mSubscriptions.add(rxSubscription);
    }


    public void loadAllCategories() {

        Subscription rxSubscription = mModel.loadAllCategory()
                .subscribe(new BaseObserver<List<CategoryModel>>() {

                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException error) {
                        vMissLoad();
                        // A failed category load calls no view callback, so loadCategoryResult is
                        // only ever given a received list.
                        vOnFail(error.getErrCode(), error.getMessage(), 0L);
                        error.printStackTrace();
                    }

                    @Override
                    public void onNext(List<CategoryModel> result) {
                        // Whatever list the server returns, empty included, goes to the view as it
                        // is.
                        mView.loadCategoryResult(result);
                    }
                });

        mSubscriptions.add(rxSubscription);
    }
}
