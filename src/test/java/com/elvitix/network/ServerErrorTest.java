package com.elvitix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elvitix.AppTestSupport;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;

import rx.Observable;

/**
 * How a failed call reaches a screen: ApiService -> RxResultHelper -> BaseObserver.onError(ServerException).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorTest {

    @Test
    public void failedEnvelopeHttpErrorAndPlainErrorBecomeServerExceptions() {
        AppTestSupport.server();
        ApiService api = ApiService.getInstance();

        // HTTP 200 with a failed envelope: RxResultHelper makes "404,爆料不存在", and BaseObserver
        // splits it into the code and the message.
        ServerException envelope = awaitError(api.loadNewsDetail("", 99999));
        assertEquals(404, envelope.getErrCode());
        assertEquals("爆料不存在", envelope.getMessage());

        // An HTTP error whose body is an envelope: code and message come from the body.
        ServerException http = awaitError(api.getShoppingLink("no-such-token"));
        assertEquals(401, http.getErrCode());
        assertEquals("登录已失效，请重新登录", http.getMessage());

        // A plain error: code 400 with the error's own message; "code,text" gives its code.
        ServerException[] plain = new ServerException[2];
        observer(plain, 0).onError(new ConnectException("Failed to connect"));
        observer(plain, 1).onError(new RuntimeException("403,denied"));
        assertEquals(400, plain[0].getErrCode());
        assertEquals("Failed to connect", plain[0].getMessage());
        assertEquals(403, plain[1].getErrCode());
        assertEquals("denied", plain[1].getMessage());
    }

    private static BaseObserver<Object> observer(ServerException[] into, int index) {
        return new BaseObserver<Object>() {
            @Override
            public void onError(ServerException ex) {
                into[index] = ex;
            }
        };
    }

    /** Subscribes as a screen does and runs the main looper until onError(ServerException) arrives. */
    private static ServerException awaitError(Observable<?> observable) {
        ServerException[] error = new ServerException[1];
        boolean[] next = new boolean[1];
        observable.subscribe(new BaseObserver<Object>() {
            @Override
            public void onNext(Object o) {
                next[0] = true;
            }

            @Override
            public void onError(ServerException ex) {
                error[0] = ex;
            }
        });
        AppTestSupport.waitUntil("an error", () -> error[0] != null || next[0]);
        assertFalse("unexpected success", next[0]);
        return error[0];
    }
}
