/*
 * Pairs a model that fetches one page of followers for a request with a view that receives that
 * page.
 */
package com.elvitix.ui.mine.fans;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.req.ReqFromUserId;
import com.elvitix.network.resp.RespFolloerList;

import rx.Observable;

public interface FansContract {

    interface Model {
        Observable<RespFolloerList> getFans(ReqFromUserId req);
    }

    interface View extends IBaseView {
        void setData(RespFolloerList fansList);
    }

}
