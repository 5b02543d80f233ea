/*
 * Unchecked exception that carries a numeric error code next to its message, so handlers can
 * branch on getErrCode.
 */
package com.elvitix.network.exception;

/**
 * 服务器(或网络)错误: 错误码和提示信息, 由 BaseObserver 交给界面
 */
public class ServerException extends RuntimeException {
    private int errCode;

    public ServerException(int code, String msg) {
        super(msg);
        this.errCode = code;
    }

    public int getErrCode() {
        return errCode;
    }
}
