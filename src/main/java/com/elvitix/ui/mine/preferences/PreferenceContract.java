/*
 * MVP contract for the settings screen: the view takes a RespContents, and the model returns one
 * as an Observable for a ReqPage.
 */
package com.elvitix.ui.mine.preferences;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.req.ReqPage;
import com.elvitix.network.resp.RespContents;

import rx.Observable;

public interface PreferenceContract {

    interface View extends IBaseView {
        void showData(RespContents respContents);
    }

    interface Model  {
        Observable<RespContents> getSecondData(ReqPage reqPage);
    }
}
