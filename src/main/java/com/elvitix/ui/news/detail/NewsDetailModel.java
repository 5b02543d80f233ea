package com.elvitix.ui.news.detail;

import com.elvitix.network.ApiService;
import com.elvitix.network.req.ReqFollow;
import com.elvitix.network.resp.RespNewsDetail;

import rx.Observable;

/**
 * Thin pass-through: every method hands its arguments unchanged to the ApiService singleton and
 * returns that Observable as it is.
 */
public class NewsDetailModel implements NewsDetailContract.Model {
    @Override
    public Observable<RespNewsDetail> loadNewsDetail(String newsId,int type) {
        return ApiService.getInstance().loadNewsDetail(newsId, type);
    }

    @Override
    public Observable<String> favNews(String newsId,int type) {
        return ApiService.getInstance().favNews(newsId, type);
    }

    @Override
    public Observable<String> unfavNews(String newsId, String favId) {
        return ApiService.getInstance().unfavNews(newsId, favId);
    }

    @Override
    public Observable<String> userShared(String newsId, String userId, String linkTitle) {
        return ApiService.getInstance().userShared(newsId,userId,linkTitle);
    }

    @Override
    public Observable<String> follow(ReqFollow reqFollow) {
        return ApiService.getInstance().follow(reqFollow);
    }

    @Override
    public Observable<String> unFollow(ReqFollow reqFollow) {
        return ApiService.getInstance().unFollow(reqFollow);
    }

    /**
     * Unlike the other calls, this one takes the news id as an int.
     */
    @Override
    public Observable<String> reportJumpto(int newsId) {
        return  ApiService.getInstance().reportJumpto(newsId);
    }
}
