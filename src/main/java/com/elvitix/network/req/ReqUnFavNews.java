/*
 * Unfavourite request body; gossip_ids carries one or more ids as a single comma-joined string, so
 * one request can name several posts.
 */
package com.elvitix.network.req;

/**
 * 取消收藏: POST user/gossip/unfav {token, gossip_ids:"1,2"}
 */
public class ReqUnFavNews {
    private String token;
    private String gossip_ids;

    public ReqUnFavNews(String token, String gossip_ids) {
        this.token = token;
        this.gossip_ids = gossip_ids;
    }

    public String getToken() {
        return token;
    }

    public String getGossip_ids() {
        return gossip_ids;
    }
}
