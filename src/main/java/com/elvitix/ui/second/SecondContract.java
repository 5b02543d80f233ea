/*
 * Pairs a view that shows one page of contents with a model that loads the page described by a
 * ReqPage as an observable.
 */
package com.elvitix.ui.second;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.req.ReqPage;
import com.elvitix.network.resp.RespContents;

import rx.Observable;

public interface SecondContract {
    interface View extends IBaseView {
        void showData(RespContents data);
    }
    interface  Model {
        Observable<RespContents> getSecondData(ReqPage reqPage);
    }
}
