/*
 * Declares the preview screen's contract: the view receives a loaded news detail, and the model
 * loads one by id as an Observable.
 */
package com.elvitix.ui.news.publish.preview;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.resp.RespNewsDetail;

import rx.Observable;

public class PreviewContract {
    interface View extends IBaseView {
        void onNewsLoaded(RespNewsDetail info);
    }

    interface Model {
        Observable<RespNewsDetail> loadNewsPreviewInfo(int id);
    }

}
