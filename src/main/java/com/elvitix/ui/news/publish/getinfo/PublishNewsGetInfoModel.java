/*
 * Passes the URL lookup straight to the shared ApiService and returns its Observable with no local
 * processing.
 */
package com.elvitix.ui.news.publish.getinfo;

import com.elvitix.network.ApiService;
import com.elvitix.network.resp.RespPublishNewsGetInfoData;

import rx.Observable;

public class PublishNewsGetInfoModel implements PublishNewsGetInfoContract.Model {

    @Override
    public Observable<RespPublishNewsGetInfoData> getNewsInfoByUrl(String url) {
        return ApiService.getInstance().getNewsByUrl(url);
    }
}
