/*
 * Supplies preview news by passing the id straight to the shared API service and returning its
 * Observable unchanged.
 */
package com.elvitix.ui.news.publish.preview;

import com.elvitix.network.ApiService;
import com.elvitix.network.resp.RespNewsDetail;

import rx.Observable;

public class PreviewModel implements PreviewContract.Model {
    @Override
    public Observable<RespNewsDetail> loadNewsPreviewInfo(int id) {
        return ApiService.getInstance().loadPreviewNewsInfo(id);
    }
}
