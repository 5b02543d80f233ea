/*
 * Bridges the feedback view and model. Each method clears mSubscriptions, subscribes to the
 * model's Observable and tracks the new subscription. On success the result goes to the view;
 * completion and errors both call vMissLoad, and errors also report their code and message through
 * vOnFail. The view is kept in its own mView field, which is used for the success callbacks.
 */
package com.elvitix.ui.mine.feedback;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.resp.RespUploadImageFile;

import rx.Subscription;

public class FeedBackPresenter extends BaseMvpPresenter<FeedBackContract.View>{
    private  static final String TAG ="com.elvitix.ui.mine.feedback.FeedBackPresenter" ;
    private FeedBackContract.Model  mModel;
   /**
    * The view given to the constructor, used for imageUploadResult and feedBackResult.
    */
   private FeedBackContract.View  mView;

    public FeedBackPresenter(FeedBackContract.Model  model, FeedBackContract.View  view){
        this.mView =view;
        this.mModel =model;
    }

    public void uploadImageFile(String path){
        // mSubscriptions is shared with submitFeedBack, so each call clears whatever the other one
        // added.
        mSubscriptions.clear();
        Subscription sub = mModel.uploadImageFile(path).subscribe(new BaseObserver<RespUploadImageFile>() {

            @Override
            public void onCompleted() {
                vMissLoad();
            }

            @Override
            public void onError(ServerException e) {
                vMissLoad();
                // Reports the server error's code and message through the base presenter.
                vOnFail(e.getErrCode(),e.getMessage(),0L);
                e.printStackTrace();
            }

            @Override
            public void onNext(RespUploadImageFile file) {
                // One upload result is passed to the view for each onNext.
                mView.imageUploadResult(file);
            }
        });
        mSubscriptions.add(sub);
    }

    public void submitFeedBack(String token, String content, String url, String image_ids) {
        // Clears the same mSubscriptions that uploadImageFile uses.
        mSubscriptions.clear();
        Subscription  sub =  mModel.submitFeedBack(token,content,url,image_ids).subscribe(new BaseObserver<String>() {

            @Override
            public void onCompleted() {
                vMissLoad();
            }

            @Override
            public void onError(ServerException e) {
                vMissLoad();
                vOnFail(e.getErrCode(), e.getMessage(), 0L);
                e.printStackTrace();
            }

            @Override
            public void onNext(String result) {
                // The returned String is not passed on; the view is only told that submission
                // succeeded.
                mView.feedBackResult();
            }
        });
        mSubscriptions.add(sub);
    }
}
