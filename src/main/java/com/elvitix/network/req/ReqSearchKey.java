/*
 * Request body holding only the typed search text, sent under key.
 */
package com.elvitix.network.req;

/**
 * 搜索下拉信息
 */
public class ReqSearchKey {
    private String key;

    public ReqSearchKey(String key) {
        this.key = key;
    }
}
