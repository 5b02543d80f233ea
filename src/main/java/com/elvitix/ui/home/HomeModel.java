/*
 * Implements the home Model by passing each call straight to the ApiService instance, so the
 * presenter gets those Observables unchanged and does the subscribing itself.
 */
package com.elvitix.ui.home;

import com.elvitix.network.ApiService;
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.network.resp.RespHomeData;
import com.elvitix.network.resp.RespUserTask;

import java.util.List;

import rx.Observable;

public class HomeModel implements HomeContract.Model {
    @Override
    public Observable<RespHomeData> getHomeData() {
        return ApiService.getInstance().getHomeData();
    }

    @Override
    public Observable<RespGossipList> getHomeGossips(ReqGossips reqGossips) {
        return ApiService.getInstance().getGossips(reqGossips);
    }

    @Override
    public Observable<List<RespUserTask>> userTasks(String token) {
        return ApiService.getInstance().userTasks(token);
    }
}
