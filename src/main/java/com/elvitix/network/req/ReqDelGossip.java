/*
 * Request body naming the post id to delete, plus the session token.
 */
package com.elvitix.network.req;

/**
 * 删除爆料: POST user/gossip/delete
 */
public class ReqDelGossip {
    private int id;
    private String token;

    public void setId(int id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
