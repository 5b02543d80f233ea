/*
 * Defines the two sides of the user page. The View receives the profile, a page of posts, and the
 * results of a follow or unfollow. The Model returns each request as an RxJava Observable of the
 * matching response.
 */
package com.elvitix.ui.userpage;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.req.ReqFollow;
import com.elvitix.network.req.ReqGetUserInfo;
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.network.resp.RespUserInfo;

import rx.Observable;

public interface UserPageContract {

    /**
     * Extends IBaseView, whose methods the presenter's base class calls, including vMissLoad and
     * vOnFail.
     */
    interface View extends IBaseView {

        void setUserInfo(RespUserInfo userInfo);

        void setGossipList(RespGossipList respGossipList);

        void followSuccess(String message);

        void unFollowSuccess(String message);

    }

    interface Model {
        //拉取指定用户信息
        Observable<RespUserInfo> getUserInfo(ReqGetUserInfo reqGetUserInfo);
        //拉取列表
        Observable<RespGossipList> getRespGossipList(ReqGossips reqGossips);
        //关注
        Observable<String> follow(ReqFollow reqFollow);
        //取消关注
        Observable<String> unFollow(ReqFollow reqFollow);
    }
}
