/*
 * Declares both sides of the favourites screen: Model turns request objects into observables for
 * loading and removing favourites, and View receives the loaded list and the delete result.
 */
package com.elvitix.ui.mine.collection;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.req.ReqListForToken;
import com.elvitix.network.req.ReqUnFavNews;
import com.elvitix.network.resp.RespGossipList;

import rx.Observable;

public interface CollectionContract {
    interface Model {
        Observable<RespGossipList> getGossipFavs(ReqListForToken listForToken);
        Observable<String> postDelFavs(ReqUnFavNews favs);
    }

    interface View extends IBaseView {
        void setData(RespGossipList list);
        void postDelSuccess(String success);
    }
}
