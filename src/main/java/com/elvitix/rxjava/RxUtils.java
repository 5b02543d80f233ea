/*
 * Supplies a generic Observable transformer, applied with compose(), that fixes which threads a
 * stream uses.
 */
package com.elvitix.rxjava;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtils {
    /**
     * 在 IO 线程请求, 在主线程回调
     */
    public static <T> Observable.Transformer<T, T> applyIOToMainThreadSchedulers() {
        // Each call builds a new transformer, so any element type fits.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
