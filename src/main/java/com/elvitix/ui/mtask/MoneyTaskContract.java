/*
 * Defines the gold-coin task screen's MVP contract. The model returns Rx Observables for the
 * tasks, the shopping link and a gossip list, and the view receives the combined gossip-and-task
 * result and the link.
 */
package com.elvitix.ui.mtask;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.network.resp.RespUserTask;

import java.util.List;

import rx.Observable;

public interface MoneyTaskContract {
    interface Model {
        Observable<List<RespUserTask>> userTasks(String token);
        Observable<String> getShoppingLink(String token);
        Observable<RespGossipList> getGossip(ReqGossips reqGossips);

    }
    interface View extends IBaseView {
        /**
         * respUserTasks is null when the server returned an empty list.
         */
        void userTasksInfoResult(RespGossipList data, List<RespUserTask> respUserTasks);
        void setShoppingLink(String link);
    }
}
