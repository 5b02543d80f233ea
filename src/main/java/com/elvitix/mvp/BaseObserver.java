/*
 * RxJava observer base that turns every error into a ServerException with a code and message, then
 * passes it to the overridable onError(ServerException). HTTP errors are read from the response
 * body as an ApiResponse; if that fails, the HTTP status and the exception message are used
 * instead. Other errors are parsed from their message. onNext and onCompleted are left empty for
 * subclasses.
 */
package com.elvitix.mvp;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.elvitix.network.ApiResponse;
import com.elvitix.network.exception.ServerException;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;

public class BaseObserver<T> implements Observer<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Errors already in server form are passed on unchanged.
        if (e instanceof ServerException) {
            onError((ServerException) e);//真正错误
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ResponseBody errorBody = httpException.response().errorBody();
            // Any failure while reading or parsing the body, including a null body or unparsable
            // JSON, lands in the catch, which uses the HTTP status code instead.
            try {
                Gson gson = new Gson();
                ApiResponse res = gson.fromJson(errorBody.string(), ApiResponse.class);
                Log.e("test", "HttpException res===" + res.toString());
                int code = res.getCode();
                String msg = res.getMessage();
                onError(new ServerException(code, msg));

            } catch (Exception ex) {
                ex.printStackTrace();
                int code = httpException.code();
                String msg = e.getMessage();
                onError(new ServerException(code, msg));
            }
        } else {
            // Other errors may carry "code,text": for example, "403,denied" gives code 403 and
            // the message "denied". Anything else, including a non-numeric code, becomes code 400.
            String msg = e.getMessage();
            ServerException ex = null;
            //人为的错误
            if (TextUtils.isEmpty(msg)) {
                ex = new ServerException(400, e.getMessage());
            } else if (msg.split(",").length <= 1) {
                ex = new ServerException(400, e.getMessage());
            } else {
                String[] msgs = msg.split(",");
                try {
                    int code = Integer.valueOf(msgs[0]);
                    msg = msgs[1];
                    ex = new ServerException(code, msg);
                } catch (NumberFormatException nfe) {
                    ex = new ServerException(400, e.getMessage());
                }

            }
            onError(ex);
        }

    }

    @Override
    public void onNext(T t) {

    }

    /**
     * Hook that subclasses override to handle the normalized error; empty by default.
     */
    public void onError(ServerException ex) {

    }
}
