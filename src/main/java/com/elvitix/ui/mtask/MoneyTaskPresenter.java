/*
 * Drives the gold-coin task screen. Each public method shows a loading state, clears the held
 * subscriptions, subscribes to the model and reports to the view. userTasks chains two requests
 * and keeps the gossip list in a field so that both results reach the view in one call;
 * getShoppingLink is a single request. On completion or error the loading state is dismissed, and
 * errors go through vOnFail; because each call clears mSubscriptions first, starting one request
 * cancels a pending request of the other kind.
 */
package com.elvitix.ui.mtask;

import android.util.Log;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.network.resp.RespUserTask;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class MoneyTaskPresenter extends BaseMvpPresenter<MoneyTaskContract.View> {
    private MoneyTaskContract.Model  mModel;
    private MoneyTaskContract.View  mView;
    private final static  String  TAG = "com.elvitix.ui.mtask.MoneyTaskPresenter";

    public MoneyTaskPresenter(MoneyTaskContract.Model model, MoneyTaskContract.View view) {
        mView = view;
        mModel = model;
    }

    /**
     * Written by the flatMap step and read in onNext; it holds the gossip list of the most recent
     * chain.
     */
    RespGossipList mRespGossipList;
    public void userTasks(final String token) {
        vLoading("", 0L);
        // Unsubscribes any earlier request so that a stale result cannot reach the view after a
        // new load starts.
        mSubscriptions.clear();

        ReqGossips reqGossips = new ReqGossips();
        // Requests the four gossips with the most views, in descending order.
        reqGossips.setPer_page(4);
        reqGossips.setSort_by("views");
        reqGossips.setSort("desc");
        // Load the gossip list first, then the user's tasks
        Subscription s = mModel
                .getGossip(reqGossips)
                .flatMap(new Func1<RespGossipList, Observable<List<RespUserTask>>>() {
                    @Override
                    public Observable<List<RespUserTask>> call(RespGossipList data) {
                        // Stored before the task request starts, so it is already set when onNext
                        // runs for this chain.
                        mRespGossipList = data;
                        return mModel.userTasks(token);
                    }
                })
                .subscribe(new BaseObserver<List<RespUserTask>>() {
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
                    public void onNext(List<RespUserTask> t) {
                        Log.e("test", "user task data===>"+t.toString());
                        // An empty list is passed on as null, so the view receives either a
                        // non-empty list or null.
                        if (t != null && t.size() > 0) {
                            mView.userTasksInfoResult(mRespGossipList, t);
                        } else {
                            mView.userTasksInfoResult(mRespGossipList, null);
                        }

                    }
                });
        // Held so that the next call's clear cancels it if it is still running.
        mSubscriptions.add(s);
    }

    public void getShoppingLink(String token) {
        vLoading("", 0L);
        mSubscriptions.clear();

        Subscription s = mModel
                .getShoppingLink(token)
                .subscribe(new BaseObserver<String>() {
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
                    public void onNext(String link) {
                        // The view opens the link and re-enables its button; onCompleted then
                        // hides the loading state.
                        mView.setShoppingLink(link);
                    }
                });
        mSubscriptions.add(s);
    }

}
