/*
 * Thin adapter that forwards both contract calls to the shared ApiService instance and returns its
 * observables unchanged, with no threading, caching or error handling of its own.
 */
package com.elvitix.ui.mine.editInfo;

import com.elvitix.network.ApiService;
import com.elvitix.network.req.ReqUserUpdate;
import com.elvitix.network.resp.RespUploadImageFile;

import rx.Observable;

public class EditInfoModel implements EditInfoContract.Model {

    @Override
    public Observable<RespUploadImageFile> uploadImageFile(String path) {
        return ApiService.getInstance().uploadImageFile(path);
    }

    @Override
    public Observable<String> userUpdate(ReqUserUpdate req) {
        return ApiService.getInstance().userUpdate(req);
    }

}
