/*
 * Acts as an OkHttp application interceptor that passes each request down the chain unchanged and
 * returns whatever response comes back. Two helpers sit alongside it: one sniffs whether a buffer
 * begins with text, and one reads the Content-Encoding header.
 */
package com.elvitix.network;

import java.io.EOFException;
import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class MyLogInterceptor implements Interceptor {
    private static final String TAG_REQUEST = "xiaozhishi_network_req";
    private static final String TAG_RESPONSE = "xiaozhishi_network_resp";

    // 默认不关注header部
    private boolean logHeaderEnable = false;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        return chain.proceed(request);
    }

    /**
     * Copies at most 64 bytes without consuming the source buffer, then checks at most 16 code
     * points. Whitespace control characters such as tab and newline still count as text.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or a value of identity (any case) means the body is not encoded. gzip
        // or any other value returns true.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
