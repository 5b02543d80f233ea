/*
 * Declares the home screen's MVP pair: Model exposes three network calls as rx Observables, and
 * View receives the home data together with its first gossip page, plus the user task list.
 */
package com.elvitix.ui.home;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.network.resp.RespHomeData;
import com.elvitix.network.resp.RespUserTask;

import java.util.List;

import rx.Observable;

public interface HomeContract {
    interface Model {
        Observable<RespHomeData> getHomeData();

        Observable<RespGossipList> getHomeGossips(ReqGossips reqGossips);
        Observable<List<RespUserTask>> userTasks(String token);

    }

    interface View extends IBaseView {

        void showData(RespHomeData data, RespGossipList list);

        void userTasksInfoResult(List<RespUserTask> respUserTaskList);
    }
}
