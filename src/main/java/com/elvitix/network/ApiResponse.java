/*
 * Generic wrapper around a server reply: callers check isSuccess, then read data typed by T, or
 * report code and message on failure.
 */
package com.elvitix.network;

/**
 * 服务器返回的统一外层: {"code": int, "message": String, "data": T}
 */
public class ApiResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * 200 到 299 (含) 为成功, 与 ApiService.getNewsByUrl 的判断一致
     */
    public boolean isSuccess() {
        // Both bounds are inclusive: 200 and 299 succeed, while 199 and 300 fail.
        return code >= 200 && code <= 299;
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
