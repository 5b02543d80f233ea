/*
 * Forwards the follower-page request to the shared ApiService and returns its observable as is.
 */
package com.elvitix.ui.mine.fans;

import com.elvitix.network.ApiService;
import com.elvitix.network.req.ReqFromUserId;
import com.elvitix.network.resp.RespFolloerList;

import rx.Observable;

public class FansModel implements FansContract.Model {

    @Override
    public Observable<RespFolloerList> getFans(ReqFromUserId req) {
        return ApiService.getInstance().getFans(req);
    }
}
