/*
 * Implements the task screen's model by passing each call straight to the ApiService singleton and
 * returning its Observable unchanged. Nothing is cached or transformed in this class, so the
 * presenter's subscribers see the service's results and errors directly.
 */
package com.elvitix.ui.mtask;

import com.elvitix.network.ApiService;
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.network.resp.RespUserTask;

import java.util.List;

import rx.Observable;

public class MoneyTaskModel  implements MoneyTaskContract.Model {
    @Override
    public Observable<List<RespUserTask>> userTasks(String token) {
        return ApiService.getInstance().userTasks(token);
    }

    @Override
    public Observable<String> getShoppingLink(String token) {
        return ApiService.getInstance().getShoppingLink(token);
    }

    @Override
    public Observable<RespGossipList> getGossip(ReqGossips reqGossips) {
        return ApiService.getInstance().getGossips(reqGossips);
    }
}
