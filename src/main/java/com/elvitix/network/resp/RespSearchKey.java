/*
 * Search suggestions reply; only items is mapped, so the reply's key is not kept.
 */
package com.elvitix.network.resp;

import java.util.List;

/**
 * 搜索下拉信息: {key, items[{word}]}
 */
public class RespSearchKey {
    private List<RespHotKey> items;

    public List<RespHotKey> getItems() {
        return items;
    }
}
