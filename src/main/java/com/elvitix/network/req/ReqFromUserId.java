/*
 * Paged query for a user's follow or fan list; user_id is a string here, unlike the long ids in
 * ReqFollow and RespFollower.
 */
package com.elvitix.network.req;

/**
 * 关注列表 / 粉丝列表: POST user/follows, user/fans
 */
public class ReqFromUserId {
    private String user_id;
    private int page;
    private int per_page;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }
}
