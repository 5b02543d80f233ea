/*
 * Implements the feedback model by passing each call with its arguments straight to the ApiService
 * singleton and returning that Observable.
 */
package com.elvitix.ui.mine.feedback;

import com.elvitix.network.ApiService;
import com.elvitix.network.resp.RespUploadImageFile;

import rx.Observable;

public class FeedBackModel  implements FeedBackContract.Model{
    @Override
    public Observable<RespUploadImageFile> uploadImageFile(String path) {
        return ApiService.getInstance()
                .uploadImageFile(path);
    }

    @Override
    public Observable<String> submitFeedBack(String token, String content, String url, String img_ids) {
        return ApiService.getInstance().feedBack(token,content,url,img_ids);
    }
}
