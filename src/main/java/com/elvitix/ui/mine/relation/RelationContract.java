/*
 * MVP contract for the follower list: the view receives a RespFolloerList, and the model returns
 * Observables for the paged list and for follow and unfollow requests.
 */
package com.elvitix.ui.mine.relation;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.req.ReqFollow;
import com.elvitix.network.req.ReqFromUserId;
import com.elvitix.network.resp.RespFolloerList;

import rx.Observable;

public interface RelationContract {

    interface View extends IBaseView {
        void setData(RespFolloerList respFolloerList);
    }

    interface Model {
        Observable<RespFolloerList> getFollows(ReqFromUserId reqFromUserId);

        Observable<String> follow(ReqFollow reqFollow);

        Observable<String> unFollow(ReqFollow reqFollow);
    }
}
