/*
 * Runs paged keyword searches through the model and hands each page to the view with first-page
 * and end flags. page and isEnd persist between calls, so repeated doSearch calls walk forward
 * page by page until resetPageParams starts a new query at page 1.
 */
package com.elvitix.ui.search.result;

import android.util.Log;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.resp.RespSearchResult;

import rx.Subscription;

public class SearchResultPresenter extends BaseMvpPresenter<SearchResultContract.View> {
    private static final String TAG = SearchResultPresenter.class.getName();
    private SearchResultContract.View mView;
    private SearchResultContract.Model mModel;
    private String mStrHistoryKey = "";

    int page = 1;
    int perPage = 10;
    boolean isEnd = false;

    public SearchResultPresenter(SearchResultContract.Model mModel, SearchResultContract.View mView) {
        this.mView = mView;
        this.mModel = mModel;
    }

    public void doSearch(String keyword) {
        // Clearing drops any earlier in-flight search so only the newest one reaches the view.
        mSubscriptions.clear();
        Subscription subscription = mModel.doSearch(keyword, page, perPage).subscribe(new BaseObserver<RespSearchResult>() {
            @Override
            public void onCompleted() {
                vMissLoad();
            }

            @Override
            public void onError(ServerException e) {
                vMissLoad();
                vOnFail(e.getErrCode(), e.getMessage(), 0);
                e.printStackTrace();
            }

            @Override
            public void onNext( RespSearchResult data) {
                Log.e("test","data===>"+data.toString());
                // from and to are inclusive item positions; from 11 and to 15 give 5 items, fewer
                // than 10, so this is the last page.
                int haveCount = data.getTo() - data.getFrom() + 1;
                if (haveCount < perPage) {
                    isEnd = true;
                }
                mView.searchResult(data, page == 1, isEnd);
                // page advances only after a page is delivered, so a failed request leaves it
                // unchanged and load-more asks for the same page again.
                page++;
            }
        });
        mSubscriptions.add(subscription);
    }

    public void resetPageParams() {
        page = 1;
        isEnd = false;
    }


}
