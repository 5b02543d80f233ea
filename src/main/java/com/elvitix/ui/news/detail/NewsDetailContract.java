/*
 * Declares the two sides of the news detail screen's MVP wiring. Model returns RxJava Observables
 * for loading, favouriting, unfavouriting, following, jump reporting and share reporting, and View
 * receives the results the presenter delivers.
 */
package com.elvitix.ui.news.detail;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.req.ReqFollow;
import com.elvitix.network.resp.RespNewsDetail;

import rx.Observable;

public class NewsDetailContract {

    interface Model {
        Observable<RespNewsDetail> loadNewsDetail(String token, int id);

        Observable<String> favNews(String token, int id);

        /**
         * Unlike favNews, this method takes the post id as a String.
         */
        Observable<String> unfavNews(String token, String id);

        Observable<String> follow(ReqFollow req);

        Observable<String> unFollow(ReqFollow req);

        Observable<String> reportJumpto(int id);

        Observable<String> userShared(String token,String obj_url, String channel);
    }


    interface View extends IBaseView {
        void loadDetailResult(RespNewsDetail respNewsDetail);

        void favNewsResult(boolean favorite);

        void followSuccess(String message);

        void unFollowSuccess(String message);
    }

}
