/*
 * One page of search hits as full RespNewsDetail objects, with total and the from and to bounds of
 * this page within it.
 */
package com.elvitix.network.resp;

import java.util.List;

/**
 * 搜索结果: POST gossips (with a key)
 */
public class RespSearchResult {
    private List<RespNewsDetail> items;
    private int total;
    private int from;
    private int to;

    public List<RespNewsDetail> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }
}
