/*
 * Settings-screen model implementing PreferenceContract.Model; getSecondData ignores its ReqPage
 * argument.
 */
package com.elvitix.ui.mine.preferences;

import com.elvitix.network.req.ReqPage;
import com.elvitix.network.resp.RespContents;

import rx.Observable;

public class PreferenceModel implements PreferenceContract.Model {
    @Override
    public Observable<RespContents> getSecondData(ReqPage reqPage) {
        return null;
    }
}
