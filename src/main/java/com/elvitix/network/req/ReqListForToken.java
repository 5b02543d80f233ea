/*
 * Paged query for the caller's own lists, chosen by token rather than user id; page and per_page
 * are 0 until set.
 */
package com.elvitix.network.req;

/**
 * 自己的爆料 / 收藏: POST user/gossips, user/gossip/favs
 */
public class ReqListForToken {
    private String token;
    private int page;
    private int per_page;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }
}
