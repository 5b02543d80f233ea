/*
 * Implements the mine screen's data calls by handing each one straight to the shared ApiService
 * instance and returning its Observable unchanged.
 */
package com.elvitix.ui.mine;

import com.elvitix.network.ApiService;
import com.elvitix.network.req.ReqGetUserInfo;
import com.elvitix.network.resp.RespUserInfo;

import rx.Observable;

public class MineModel implements MineContract.Model {

    @Override
    public Observable<RespUserInfo> getProfile(ReqGetUserInfo req) {
        return ApiService.getInstance().getProfile(req);
    }

    @Override
    public Observable<String> getShoppingLink(String token) {
        return ApiService.getInstance().getShoppingLink(token);
    }
}
