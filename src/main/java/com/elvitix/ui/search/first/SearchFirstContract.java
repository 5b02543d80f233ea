/*
 * Defines the first search screen's contract: the view receives hot keys, suggestions for typed
 * text, saved history keys and notice that history was cleared, while the model fetches hot keys
 * and suggestions as Observables.
 */
package com.elvitix.ui.search.first;

import com.elvitix.mvp.IBaseView;
import com.elvitix.network.resp.RespHotKey;
import com.elvitix.network.resp.RespSearchKey;

import java.util.List;

import rx.Observable;

public class SearchFirstContract {
    interface View extends IBaseView {
        void loadHotKeyResult(List<RespHotKey> keys);

        void loadSearchKeyResult(RespSearchKey resp);

        void loadHistoryKeyResult(List<String> keys);

        void cleanHistoryResult();
    }

    interface Model {
        Observable<List<RespHotKey>> loadHotKey();

        Observable<RespSearchKey> loadSearchKey(String key);
    }
}
