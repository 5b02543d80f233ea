/*
 * Answers each Model call by passing the request unchanged to the matching method of the shared
 * ApiService instance. It returns that Observable as is, with no scheduling, caching or mapping
 * added here.
 */
package com.elvitix.ui.userpage;

import com.elvitix.network.ApiService;
import com.elvitix.network.req.ReqFollow;
import com.elvitix.network.req.ReqGetUserInfo;
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.network.resp.RespUserInfo;

import rx.Observable;

public class UserPageModel implements UserPageContract.Model {

    public UserPageModel() {
    }

    @Override
    public Observable<RespUserInfo> getUserInfo(ReqGetUserInfo reqGetUserInfo) {
        return ApiService.getInstance().getUserInfo(reqGetUserInfo);
    }

    @Override
    public Observable<RespGossipList> getRespGossipList(ReqGossips reqGossips) {
        return ApiService.getInstance().getGossips(reqGossips);
    }

    @Override
    public Observable<String> follow(ReqFollow reqFollow) {
        return ApiService.getInstance().follow(reqFollow);
    }

    @Override
    public Observable<String> unFollow(ReqFollow reqFollow) {
        return ApiService.getInstance().unFollow(reqFollow);
    }
}
