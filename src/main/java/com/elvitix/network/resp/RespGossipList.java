/*
 * One page of posts with the server's paging counts, plus two transient request slots, since the
 * same type answers both the public post list and the token-based own or favourite lists. A screen
 * fills the slot matching the query it sent; the other stays null, and neither goes to or from
 * JSON.
 */
package com.elvitix.network.resp;

import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.req.ReqListForToken;

import java.util.List;

/**
 * 爆料列表
 */
public class RespGossipList {
    private List<RespGossip> items;
    private int total;
    private int per_page;
    private int current_page;
    /** 这一页的请求, 由界面设置, 用于请求下一页 */
    private transient ReqGossips reqGossips;
    private transient ReqListForToken reqListForToken;

    public List<RespGossip> getItems() {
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

    public ReqGossips getReqGossips() {
        return reqGossips;
    }

    public void setReqGossips(ReqGossips reqGossips) {
        this.reqGossips = reqGossips;
    }

    public ReqListForToken getReqListForToken() {
        return reqListForToken;
    }

    public void setReqListForToken(ReqListForToken reqListForToken) {
        this.reqListForToken = reqListForToken;
    }
}
