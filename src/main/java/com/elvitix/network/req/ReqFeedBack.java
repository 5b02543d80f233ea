package com.elvitix.network.req;

/**
 * 反馈: POST feedback
 */
public class ReqFeedBack {
    private String token;
    private String content;
    private String link;
    private String image_ids;

    /**
     * ApiService.feedBack passes its four arguments in this order; FeedBackModel fills them with
     * token, content, link and the comma-joined image ids, so each is sent under its own name.
     */
    public ReqFeedBack(String token, String content, String link, String image_ids) {
        this.token = token;
        this.content = content;
        this.link = link;
        this.image_ids = image_ids;
    }
}
