package com.elvitix.ui.search.result;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.resp.RespSearchResult;

import rx.Observable;

public class SearchResultContract {

    interface View extends IBaseView {

        /**
         * isFirstPage is true only for page 1. isEnd is true once a page came back shorter than
         * the page size.
         */
        void searchResult(RespSearchResult respSearch, boolean isFirstPage, boolean isEnd);

    }

    interface Model {
        /**
         * page counts from 1. per_page is the number of items per page.
         */
        Observable<RespSearchResult> doSearch(String keyword, int page, int per_page);
    }


}
