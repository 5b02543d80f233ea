package com.elvitix.network.req;

/**
 * 用户信息: POST user/profile {token}, POST user/info {user_id, token?}
 * user_id is boxed so that a profile request leaves it out.
 */
public class ReqGetUserInfo {
    private Long user_id;
    private String token;

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
