/*
 * Model for the article list. It passes each request straight to the ApiService singleton and
 * returns that Observable as is, with no caching or mapping of its own.
 */
package com.elvitix.ui.mine.article;

import com.elvitix.network.ApiService;
import com.elvitix.network.req.ReqDelGossip;
import com.elvitix.network.req.ReqListForToken;
import com.elvitix.network.resp.RespGossipList;

import rx.Observable;

public class ArticleManagerModel implements ArticleManagerContract.Model {


    @Override
    public Observable<RespGossipList> getMyGossip(ReqListForToken req) {
        return ApiService.getInstance().getMyGossips(req);
    }

    @Override
    public Observable<String> delGossip(ReqDelGossip req) {
        return ApiService.getInstance().delGossip(req);
    }
}
