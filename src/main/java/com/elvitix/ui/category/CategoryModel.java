/*
 * Implements the category model by passing each call straight to the ApiService singleton and
 * returning its Observable without any change of its own.
 */
package com.elvitix.ui.category;

import com.elvitix.network.ApiService;
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.resp.RespCats;
import com.elvitix.network.resp.RespGossipList;

import java.util.List;

import rx.Observable;

public class CategoryModel implements CategoryContract.Model {


    @Override
    public Observable<List<RespCats>> getCats() {
        return ApiService.getInstance().getCats();
    }


    @Override
    public Observable<RespGossipList> getGossips(ReqGossips reqGossips) {
        // The request object goes to ApiService unchanged.
        return ApiService.getInstance().getGossips(reqGossips);
    }
}
