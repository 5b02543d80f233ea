package com.elvitix.network.req;

/**
 * 发表爆料: POST gossip/store
 */
public class ReqNewsSubmit {
    private String token;
    private String title;
    private String link_url;
    private String cat_id;
    private int platform_id;
    private String recommend_reason;
    private String image_ids;
    private String orginal_price;
    private String price;

    /**
     * Takes ApiService.submitNews's nine arguments in order. PublishNewsFinishActivity fills them
     * with token, title, link url, category id, platform id, recommend reason, comma-joined image
     * ids, original price and price, so the fields are named after those values (the original
     * price uses the post's own JSON name, orginal_price).
     */
    public ReqNewsSubmit(String token,
                         String title,
                         String link_url,
                         String cat_id,
                         int platform_id,
                         String recommend_reason,
                         String image_ids,
                         String orginal_price,
                         String price) {
        this.token = token;
        this.title = title;
        this.link_url = link_url;
        this.cat_id = cat_id;
        this.platform_id = platform_id;
        this.recommend_reason = recommend_reason;
        this.image_ids = image_ids;
        this.orginal_price = orginal_price;
        this.price = price;
    }
}
