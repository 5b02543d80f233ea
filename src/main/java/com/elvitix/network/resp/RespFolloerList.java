/*
 * One page of a follow or fan list with the server's paging counts, plus a transient slot that
 * Gson neither reads nor writes.
 */
package com.elvitix.network.resp;

import com.elvitix.network.req.ReqFromUserId;

import java.util.List;

/**
 * 关注 / 粉丝列表
 */
public class RespFolloerList {
    private List<RespFollower> items;
    /**
     * With per_page these give the page count, e.g. total 45 and per_page 20 make three pages.
     */
    private int total;
    private int per_page;
    private int current_page;
    /** 这一页的请求, 由界面设置, 用于请求下一页 */
    private transient ReqFromUserId reqFromUserId;

    public List<RespFollower> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public ReqFromUserId getReqFromUserId() {
        return reqFromUserId;
    }

    public void setReqFromUserId(ReqFromUserId reqFromUserId) {
        this.reqFromUserId = reqFromUserId;
    }
}
