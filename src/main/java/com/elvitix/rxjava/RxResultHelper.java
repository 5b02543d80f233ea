/*
 * Turns a stream of ApiResponse wrappers into a stream of their payloads: successful responses are
 * re-emitted through createData, and failed ones become an error whose message is the code and
 * message joined by a comma.
 */
package com.elvitix.rxjava;

import android.util.Log;

import com.elvitix.network.ApiResponse;

import rx.Observable;

public class RxResultHelper {
    public static <T> Observable.Transformer<ApiResponse<T>, T> handleResult() {
        return upstream -> upstream.flatMap(tApiResponse -> {

            Log.e("Main",tApiResponse.toString());

            if (tApiResponse.isSuccess()) {
                return createData(tApiResponse.getData());
            } else {
                return Observable.error(new Throwable(tApiResponse.getCode() + "," + tApiResponse.getMessage()));
            }
        });
    }

    public static <T> Observable<T> createData(final T t) {
        Log.e("Main", "createData t:" + t);
        // Each subscriber gets the value and then completion; if delivering it throws, the
        // exception goes to onError instead.
        return Observable.create(subscriber -> {
            try {
                subscriber.onNext(t);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }
}
