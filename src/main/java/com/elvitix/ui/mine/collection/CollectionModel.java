/*
 * Forwards each favourites request to the shared ApiService instance; a delete unpacks
 * ReqUnFavNews into its token and comma-joined id string before calling unfavNews.
 */
package com.elvitix.ui.mine.collection;

import com.elvitix.network.ApiService;
import com.elvitix.network.req.ReqListForToken;
import com.elvitix.network.req.ReqUnFavNews;
import com.elvitix.network.resp.RespGossipList;

import rx.Observable;

public class CollectionModel implements CollectionContract.Model {
    @Override
    public Observable<RespGossipList> getGossipFavs(ReqListForToken listForToken) {
       // Nothing is cached or changed here; the caller receives ApiService's observable as it is.
       return ApiService.getInstance().getGossipFavs(listForToken);
    }

    @Override
    public Observable<String> postDelFavs(ReqUnFavNews favs) {
       return ApiService.getInstance().unfavNews(favs.getToken(),favs.getGossip_ids());
    }
}
