/*
 * Fetches hot keys and typed-text suggestions by passing each call to the shared API service and
 * returning its Observable as is.
 */
package com.elvitix.ui.search.first;

import com.elvitix.network.ApiService;
import com.elvitix.network.resp.RespHotKey;
import com.elvitix.network.resp.RespSearchKey;

import java.util.List;

import rx.Observable;

public class SearchFirstModel implements SearchFirstContract.Model {

    @Override
    public Observable<List<RespHotKey>> loadHotKey() {
        return ApiService.getInstance().loadHotKey();
    }

    @Override
    public Observable<RespSearchKey> loadSearchKey(String key) {
        return ApiService.getInstance().loadSearchKey(key);
    }
}
