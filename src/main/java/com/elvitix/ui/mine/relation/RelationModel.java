/*
 * Implements the follower-list model by passing each request straight to the shared ApiService
 * instance and returning its Observable; follow and unfollow each yield a String.
 */
package com.elvitix.ui.mine.relation;

import com.elvitix.network.ApiService;
import com.elvitix.network.req.ReqFollow;
import com.elvitix.network.req.ReqFromUserId;
import com.elvitix.network.resp.RespFolloerList;

import rx.Observable;

public class RelationModel implements RelationContract.Model {

    @Override
    public Observable<RespFolloerList> getFollows(ReqFromUserId reqFromUserId) {
        return ApiService.getInstance().getFollows(reqFromUserId);
    }

    @Override
    public Observable<String> follow(ReqFollow reqFollow) {
        return ApiService.getInstance().follow( reqFollow);
    }

    @Override
    public Observable<String> unFollow(ReqFollow reqFollow) {
        return ApiService.getInstance().unFollow( reqFollow);
    }
}
