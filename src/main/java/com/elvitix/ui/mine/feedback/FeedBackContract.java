/*
 * Defines what the feedback screen's presenter needs. The Model returns Observables for an image
 * upload and for the feedback submission, and the View receives the uploaded file and the
 * submission result.
 */
package com.elvitix.ui.mine.feedback;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.resp.RespUploadImageFile;

import rx.Observable;

public interface FeedBackContract {

    interface  Model{
        Observable<RespUploadImageFile> uploadImageFile(String path);
        Observable<String> submitFeedBack(String token, String content, String url, String img_ids);
    }
    interface View extends IBaseView {
        void imageUploadResult(RespUploadImageFile file);
        void feedBackResult();

    }
}
