/*
 * Loads the second screen's contents one page at a time and passes each page to the view.
 * getFirstData requests position 0 and keeps the reply in mData; getNextData asks for the position
 * mData reports as next, and each reply replaces mData. The calls must therefore run in that
 * order: getNextData needs a page already stored in mData. Each request first clears the previous
 * subscription, so only the latest one can update the view, and a loading indicator stays up until
 * the request completes or fails.
 */
package com.elvitix.ui.second;

import android.util.Log;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqPage;
import com.elvitix.network.resp.RespContents;

import rx.Subscription;

public class SecondPresenter extends BaseMvpPresenter<SecondContract.View> {
    private static final String TAG = SecondPresenter.class.getName();
    private SecondContract.View mView;
    private SecondContract.Model mModel;

    RespContents mData;
    ReqPage reqPage;
    public SecondPresenter(SecondContract.Model mModel, SecondContract.View mView) {
        this.mView = mView;
        this.mModel = mModel;
    }


    public void getFirstData() {
        // The indicator is dismissed in onCompleted on success or in onError on failure.
        vLoading("", 0);
        mSubscriptions.clear();
        // Position 0 starts from the beginning; later pages use the position the server returned.
        reqPage = new ReqPage(0);
        Log.e(TAG, "th:" + Thread.currentThread().hashCode());
        Subscription subscription = mModel.getSecondData(reqPage).subscribe(new BaseObserver<RespContents>() {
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
            public void onNext(RespContents data) {
                // Kept so getNextData can read the next position and the ended flag from it.
                mData = data;
                Log.e(TAG, "th:" + Thread.currentThread().hashCode());
                Log.e(TAG, "onNext data==" + data.toString());

                mView.showData(data);
            }
        });

        mSubscriptions.add(subscription);
    }

    public void getNextData() {
        // Clearing happens before the end check, so an earlier in-flight request is cancelled even
        // when no new one is sent.
        mSubscriptions.clear();
        // No request is sent once the server has reported the end, and no loading is shown.
        if (mData.isEnded()) {
            return;
        }
        vLoading("", 0);
        // The request position comes from the last delivered page, not from a local counter.
        reqPage = new ReqPage(mData.getNext());
        Log.e(TAG, "th:" + Thread.currentThread().hashCode());
        Subscription subscription = mModel.getSecondData(reqPage).subscribe(new BaseObserver<RespContents>() {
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
            public void onNext(RespContents data) {
                // The next call reads its position and the ended flag from this page.
                mData = data;
                Log.e(TAG, "th:" + Thread.currentThread().hashCode());
                Log.e(TAG, "onNext data==" + data.toString());
                mView.showData(data);
            }
        });

        mSubscriptions.add(subscription);
    }
}
