/*
 * Loads RespContents page by page: getFirstData requests page 0, and getNextData requests the page
 * that the last response names as next. Both store each response in mData, pass it to the view and
 * toggle the loading indicator around the request. getFirstData must succeed before getNextData is
 * called, since getNextData reads mData. The model and view used are SecondContract types supplied
 * to the constructor.
 */
package com.elvitix.ui.mine.preferences;

import android.util.Log;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqPage;
import com.elvitix.network.resp.RespContents;
import com.elvitix.ui.second.SecondContract;

import rx.Subscription;

public class PreferencePresenter extends BaseMvpPresenter<PreferenceContract.View> {
    private static final String TAG = PreferencePresenter.class.getName();
    private SecondContract.View mView;
    private SecondContract.Model mModel;
    ReqPage reqPage;
    RespContents mData;

    public PreferencePresenter(SecondContract.Model model, SecondContract.View view) {
        mView = view;
        mModel = model;
    }

    /**
     * 获取第一页的数据
     */

    public void getFirstData() {
        vLoading("", 0);
        // Drops earlier page requests so only this first page reaches the view.
        mSubscriptions.clear();
        reqPage = new ReqPage(0);
        // The thread hash is logged here and again in onNext to compare the calling and delivering
        // threads.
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
            public void onNext(RespContents respContents) {
                // Stored so getNextData can read isEnded and getNext from the latest page.
                mData = respContents;
                Log.e(TAG, "th:" + Thread.currentThread().hashCode());
                Log.e(TAG, "onNext data==" + respContents.toString());
                mView.showData(respContents);
            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取下一页的数据
     */

    public void getNextData() {
        mSubscriptions.clear();
        // The clear above still runs when the last page was the end, so a pending request is
        // dropped even though no new one starts.
        if (mData.isEnded()) {
            return;
        }
        vLoading("", 0);
        // The page index comes from the previous response, not from adding one to the old index.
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
            public void onNext(RespContents respContents) {
                mData = respContents;
                Log.e(TAG, "th:" + Thread.currentThread().hashCode());
                Log.e(TAG, "onNext data==" + respContents.toString());
                mView.showData(respContents);
            }
        });
        mSubscriptions.add(subscription);
    }
}
