/*
 * Implements the second screen's model contract, the source SecondPresenter asks for each page
 * through getSecondData.
 */
package com.elvitix.ui.second;

import com.elvitix.network.req.ReqPage;
import com.elvitix.network.resp.RespContents;

import rx.Observable;

public class SecondModel implements SecondContract.Model {
    @Override
    public Observable<RespContents> getSecondData(ReqPage reqPage) {
        return null;
    }
}
