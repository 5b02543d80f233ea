/*
 * Declares the two roles of the publish-finish screen: the presenter calls Model methods, each
 * returning an rx Observable, and passes what they emit to the View callbacks. Submit pairs with
 * submitNewsResult, image upload with imageUploadResult, and category load with
 * loadCategoryResult.
 */
package com.elvitix.ui.news.publish.finish;

import com.elvitix.model.CategoryModel;
import com.elvitix.mvp.IBaseView;
import com.elvitix.network.resp.RespUploadImageFile;

import java.util.List;

import rx.Observable;

public class PublishNewsFinishContract {

    interface Model {

        /**
         * Both prices pass as raw strings. The observable emits the new news id.
         */
        Observable<Integer> submitNews(String token, String title, String linkUrl, String categoryId, int platformId,
                                       String recommendReason, String imageIds, String originalPrice, String price);

        Observable<RespUploadImageFile> uploadImageFile(String filePath);

        Observable<List<CategoryModel>> loadAllCategory();
    }

    interface View extends IBaseView {

        /**
         * Receives each id that submitNews emits.
         */
        void submitNewsResult(Integer newsId);

        void imageUploadResult(RespUploadImageFile respUploadImageFile);

        void loadCategoryResult(List<CategoryModel> data);
    }

}
