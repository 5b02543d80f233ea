/*
 * Pairs the get-info presenter's single model call, a URL lookup returned as an Observable, with
 * view callbacks for its result and for toggling the fetch button.
 */
package com.elvitix.ui.news.publish.getinfo;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.resp.RespPublishNewsGetInfoData;

import rx.Observable;

public class PublishNewsGetInfoContract {

    interface Model {
        Observable<RespPublishNewsGetInfoData> getNewsInfoByUrl(String url);
    }

    interface View extends IBaseView {
        void getInfoResult(RespPublishNewsGetInfoData data);

        void setGetInfoButtonEnable();
        void setGetInfoButtonDisable();
    }
}
