/*
 * Forwards a search for keyword, page and page size to the shared ApiService instance and returns
 * its observable as is.
 */
package com.elvitix.ui.search.result;

import com.elvitix.network.ApiService;
import com.elvitix.network.resp.RespSearchResult;

import rx.Observable;

public class SearchResultModel implements SearchResultContract.Model {
    @Override
    public Observable<RespSearchResult> doSearch(String keyword, int page, int per_page) {
        return ApiService.getInstance().doSearch(keyword,page,per_page);
    }


}
