/*
 * Drives the first search screen. It keeps the search history as one comma-joined string, held in
 * mStrHistoryKey and stored under the key histories in the SearchHistory preferences, and it
 * fetches hot keys and suggestions through the model. loadHistoryKey should run before
 * addHistoryKey, because adding builds on the in-memory string, which starts empty. Each history
 * change pushes the whole list back to the view.
 */
package com.elvitix.ui.search.first;

import android.content.Context;
import android.text.TextUtils;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.resp.RespHotKey;
import com.elvitix.network.resp.RespSearchKey;
import com.elvitix.utils.SharedPreferencesUtils;
import com.elvitix.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

import rx.Subscription;

public class SearchFirstPresenter extends BaseMvpPresenter<SearchFirstContract.View> {
    private static final String TAG = SearchFirstPresenter.class.getName();
    private SearchFirstContract.View mView;
    private SearchFirstContract.Model mModel;
    /**
     * Comma-joined history, newest first; it is trimmed back to ten entries whenever an add pushes
     * it past ten.
     */
    private String mStrHistoryKey = "";
    /**
     * The current suggestion request, kept so the next searchKey call can remove it from
     * mSubscriptions.
     */
    private Subscription mSearchSubscription;

    public SearchFirstPresenter(SearchFirstContract.Model model, SearchFirstContract.View view) {
        this.mView = view;
        this.mModel = model;
    }


    /*获取历史搜索记录*/
    public void loadHistoryKey(Context context) {
        // An empty stored value sends null, which the view takes as no history, and mStrHistoryKey
        // is then left as it was.
        String history = SharedPreferencesUtils.init(context, "SearchHistory").getString("histories");
        if (TextUtils.isEmpty(history)) {
            mView.loadHistoryKeyResult(null);
            return;
        }
        mStrHistoryKey = history;
        String[] array = history.split(",");
        mView.loadHistoryKeyResult(Arrays.asList(array));
    }

    /*添加搜索记录*/
    public void addHistoryKey(Context context, String key) {
        // match whole comma-separated entries only, so a key that is part of another entry stays untouched
        String wrapped = "," + mStrHistoryKey + ",";
        if (wrapped.contains("," + key + ",")) {
            wrapped = wrapped.replace("," + key + ",", ",");
            // For example, history a,b,c with key b gives ,a,c, after the replace and then a,c;
            // when the key was the only entry, the result is a lone comma and the history becomes
            // empty.
            mStrHistoryKey = wrapped.length() > 1 ? wrapped.substring(1, wrapped.length() - 1) : "";
        }
        // The key goes to the front, so a repeated key moves instead of appearing twice; with
        // history a,b,c and key b this gives b,a,c. For an empty history and key x this gives x,
        // and split yields only x, since Java's split drops trailing empty strings.
        mStrHistoryKey = key + "," + mStrHistoryKey;
        String[] array = mStrHistoryKey.split(",");

        // With eleven entries, the first ten are joined with trailing commas, passed through
        // cleanComma and split again, so the oldest entry is dropped.
        if (array.length > 10) {
            String s = "";
            for (int i = 0; i < 10; i++) {
                s += array[i] + ",";
            }
            mStrHistoryKey = StringUtils.cleanComma(s);
            array = mStrHistoryKey.split(",");
        }
        mView.loadHistoryKeyResult(Arrays.asList(array));
        SharedPreferencesUtils.init(context, "SearchHistory").putString("histories", mStrHistoryKey);
    }

    public void cleanHistory(Context context) {
        // The whole SearchHistory preferences file is cleared and then the in-memory copy, so a
        // later add starts fresh.
        SharedPreferencesUtils.init(context, "SearchHistory").clear();
        mStrHistoryKey = "";
        mView.cleanHistoryResult();
    }

    /*远程数据*/
    public void loadHotKey() {

        // Runs once, before any key is typed, so clearing drops nothing searchKey started.
        mSubscriptions.clear();
        Subscription subscription = mModel.loadHotKey()
                .subscribe(new BaseObserver<List<RespHotKey>>() {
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
                    public void onNext(List<RespHotKey> v) {
                        mView.loadHotKeyResult(v);
                    }
                });

        mSubscriptions.add(subscription);
    }

    public void searchKey(String key) {

        // Drops only the previous key's request; the hot keys keep loading.
        mSubscriptions.remove(mSearchSubscription);
        Subscription subscription = mModel.loadSearchKey(key)
                .subscribe(new BaseObserver<RespSearchKey>() {
                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                        // After a failure the view gets null, so it hides the suggestion list.
                        mView.loadSearchKeyResult(null);
                    }

                    @Override
                    public void onNext(RespSearchKey resp) {
                        mView.loadSearchKeyResult(resp);
                    }
                });
        mSearchSubscription = subscription;
        mSubscriptions.add(subscription);
    }
}
