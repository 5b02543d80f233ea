/*
 * Pairs the data calls the mine screen needs, a profile and a shop link, with the view callbacks
 * that receive each result.
 */
package com.elvitix.ui.mine;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.req.ReqGetUserInfo;
import com.elvitix.network.resp.RespUserInfo;

import rx.Observable;

public interface MineContract {
    interface Model {

        Observable<RespUserInfo> getProfile(ReqGetUserInfo req);

        Observable<String> getShoppingLink(String token);
    }

    interface View extends IBaseView {

        void setUserInfo(RespUserInfo respUserInfo);
        void setShoppingLink(String link);
    }

}
