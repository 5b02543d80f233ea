/*
 * Defines the two sides of the category screen: a view that receives the category tree and a page
 * of gossip items, and a model that returns both as Rx Observables.
 */
package com.elvitix.ui.category;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.resp.RespCats;
import com.elvitix.network.resp.RespGossipList;

import java.util.List;

import rx.Observable;

public interface CategoryContract {
    interface View extends IBaseView {

        void showData(List<RespCats> data);

        void setRespGossipList(RespGossipList respGossipList);
    }

    interface Model {
        Observable<List<RespCats>> getCats();

        Observable<RespGossipList> getGossips(ReqGossips reqGossips);

    }
}
