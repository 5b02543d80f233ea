package com.elvitix.ui.news.publish.finish;

import com.elvitix.model.CategoryModel;
import com.elvitix.network.ApiService;
import com.elvitix.network.resp.RespUploadImageFile;

import java.util.List;

import rx.Observable;

/**
 * Forwards every call to the shared ApiService without caching or changing the result.
 */
public class PublishNewsFinishModel implements PublishNewsFinishContract.Model {


    @Override
    public Observable<Integer> submitNews(String title, String linkUrl, String coverImg, String content,
                                          int categoryId, String platform, String recommend_price,
                                          String original_price, String price) {
        return ApiService.getInstance().submitNews(title, linkUrl, coverImg, content, categoryId, platform, recommend_price, original_price, price);
    }

    @Override
    public Observable<RespUploadImageFile> uploadImageFile(String filePath) {
        return ApiService.getInstance().uploadImageFile(filePath);
    }

    @Override
    public Observable<List<CategoryModel>> loadAllCategory() {
        // The argument is always -1, so every call asks for the same list.
        return ApiService.getInstance().loadCategory(-1);
    }
}
