/*
 * Drives the home screen: it asks the Model for data, subscribes, and pushes results or failures
 * to the View. getHomeData chains two requests, holding the first response in mRespHomeData until
 * the second arrives, so the view gets both in one call. Each Subscription is added to the
 * inherited mSubscriptions. Loading and failure display go through the inherited vLoading,
 * vMissLoad and vOnFail.
 */
package com.elvitix.ui.home;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.network.resp.RespHomeData;
import com.elvitix.network.resp.RespUserTask;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class HomePresenter extends BaseMvpPresenter<HomeContract.View> {
    private static final String TAG = HomePresenter.class.getName();
    private HomeContract.Model mModel;
    private HomeContract.View mView;
    /**
     * Set inside flatMap and read in onNext of the same chain; it only carries the first response
     * over to showData.
     */
    RespHomeData mRespHomeData;

    public HomePresenter(HomeContract.Model mModel, HomeContract.View mView) {
        this.mView = mView;
        this.mModel = mModel;
    }

    /**
     * 获取首页所有数据：包含banner、categories、recommends、gossips
     *
     * @param isShowLoad 是否显示加载
     */
    public void getHomeData(boolean isShowLoad) {
        if (isShowLoad) {
            vLoading("", 0);
        }

        // Gossips are requested only after home data arrives; if the home data call fails, no
        // gossip request is sent and onError runs once for the whole chain.
        Subscription subscription = mModel.getHomeData()
                .flatMap(new Func1<RespHomeData, Observable<RespGossipList>>() {
                    @Override
                    public Observable<RespGossipList> call(RespHomeData respHomeData) {
                        mRespHomeData = respHomeData;

                        ReqGossips reqGossips = new ReqGossips();
                        // Asks for the first page of ten gossips, with display_at_index set to 1.
                        reqGossips.setDisplay_at_index(1);
                        reqGossips.setPage(1);
                        reqGossips.setPer_page(10);
                        return mModel.getHomeGossips(reqGossips);
                    }
                })
                .subscribe(new BaseObserver<RespGossipList>() {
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
                    public void onNext(RespGossipList t) {
                        mView.showData(mRespHomeData, t);
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * The caller supplies the observer, so results and errors are its own concern; only the
     * subscription is tracked here.
     */
    public void getGossips(ReqGossips reqGossips, final BaseObserver baseObserver) {
        Subscription subscription = mModel.getHomeGossips(reqGossips).subscribe(baseObserver);
        mSubscriptions.add(subscription);
    }

    public void userTasks(String token) {
        mSubscriptions.add(mModel.userTasks(token).subscribe(new BaseObserver<List<RespUserTask>>() {

            @Override
            public void onCompleted() {
                vMissLoad();
            }

            @Override
            public void onError(ServerException e) {
                vMissLoad();
                vOnFail(e.getErrCode(), e.getMessage(), 0);
                e.printStackTrace();
                // On failure the view still gets a call, with null instead of a list.
                mView.userTasksInfoResult(null);
            }

            @Override
            public void onNext(List<RespUserTask> t) {
                mView.userTasksInfoResult(t);
            }
        }));
    }

}
