/*
 * Declares the article list contract. The view receives a page of articles. The model returns
 * Observables for fetching a page of the user's articles and for deleting one, the latter yielding
 * a String.
 */
package com.elvitix.ui.mine.article;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.req.ReqDelGossip;
import com.elvitix.network.req.ReqListForToken;
import com.elvitix.network.resp.RespGossipList;

import rx.Observable;

public interface ArticleManagerContract {
    /**
     * 约定View所需要实现的业务
     */
    interface View extends IBaseView {
        void setData(RespGossipList model);
    }

    /**
     * 约定Model所需要实现的业务
     */
    interface Model {
        //局部页面数据获取
        Observable<RespGossipList> getMyGossip(ReqListForToken req);
        Observable<String> delGossip(ReqDelGossip req);
    }

}
