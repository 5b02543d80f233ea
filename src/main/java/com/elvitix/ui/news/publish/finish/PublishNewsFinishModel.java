/*
 * Forwards each finish-screen request directly to the shared ApiService instance and returns its
 * Observable unchanged, adding no threading, caching or mapping.
 */
package com.elvitix.ui.news.publish.finish;

import com.elvitix.model.CategoryModel;
import com.elvitix.network.ApiService;
import com.elvitix.network.resp.RespUploadImageFile;

import java.util.List;

import rx.Observable;

public class PublishNewsFinishModel implements PublishNewsFinishContract.Model {


    @Override
    public Observable<Integer> submitNews(String token, String title, String linkUrl, String categoryId,
                                          int platformId, String recommendReason, String imageIds,
                                          String originalPrice, String price) {
        // All nine arguments pass through in the same order, so prices stay unparsed strings here.
        return ApiService.getInstance().submitNews(token, title, linkUrl, categoryId, platformId, recommendReason, imageIds, originalPrice, price);
    }

    @Override
    public Observable<RespUploadImageFile> uploadImageFile(String filePath) {
        return ApiService.getInstance().uploadImageFile(filePath);
    }

    @Override
    public Observable<List<CategoryModel>> loadAllCategory() {
        // The fixed -1 is sent on every call; no caller input reaches this argument.
        return ApiService.getInstance().loadCategory(-1);
    }
}
