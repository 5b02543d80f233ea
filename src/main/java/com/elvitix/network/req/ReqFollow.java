/*
 * One body serves both follow and unfollow; only the endpoint it is posted to differs.
 */
package com.elvitix.network.req;

/**
 * 关注 / 取消关注: POST user/follow, user/unfollow
 */
public class ReqFollow {
    private String token;
    private long follow_user_id;

    public void setToken(String token) {
        this.token = token;
    }

    public void setFollow_user_id(long follow_user_id) {
        this.follow_user_id = follow_user_id;
    }
}
