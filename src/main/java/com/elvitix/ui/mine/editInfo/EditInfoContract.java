package com.elvitix.ui.mine.editInfo;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.req.ReqUserUpdate;
import com.elvitix.network.resp.RespUploadImageFile;

import rx.Observable;

/**
 * MVP contract for the edit-info screen: the Model does network calls and the View shows their
 * results.
 */
public interface EditInfoContract {

    interface Model {
        Observable<String> userUpdate(ReqUserUpdate req);

        Observable<RespUploadImageFile> uploadImageFile(String path);
    }

    interface View extends IBaseView {
        /**
         * result receives the string that userUpdate emitted. req is the request that
         * was sent.
         */
        void setData(String result, ReqUserUpdate req);
    }


}
