/*
 * Gives the news-detail screen its data calls by passing each request straight to the shared
 * ApiService instance and returning its Observable unchanged. Nothing is cached or transformed
 * here, so subscribing, threading and error handling stay with the caller.
 */
package com.elvitix.ui.news.detail;

import com.elvitix.network.ApiService;
import com.elvitix.network.req.ReqFollow;
import com.elvitix.network.resp.RespNewsDetail;

import rx.Observable;

public class NewsDetailModel implements NewsDetailContract.Model {
    @Override
    public Observable<RespNewsDetail> loadNewsDetail(String token,int id) {
        return ApiService.getInstance().loadNewsDetail(token, id);
    }

    @Override
    public Observable<String> favNews(String token,int id) {
        return ApiService.getInstance().favNews(token, id);
    }

    /**
     * Unlike favNews, the id arrives as a String, so callers holding an int must convert it first.
     */
    @Override
    public Observable<String> unfavNews(String token, String id) {
        return ApiService.getInstance().unfavNews(token, id);
    }

    @Override
    public Observable<String> userShared(String token, String obj_url, String channel) {
        return ApiService.getInstance().userShared(token,obj_url,channel);
    }

    @Override
    public Observable<String> follow(ReqFollow reqFollow) {
        return ApiService.getInstance().follow(reqFollow);
    }

    @Override
    public Observable<String> unFollow(ReqFollow reqFollow) {
        return ApiService.getInstance().unFollow(reqFollow);
    }

    @Override
    public Observable<String> reportJumpto(int newsId) {
        return  ApiService.getInstance().reportJumpto(newsId);
    }
}
