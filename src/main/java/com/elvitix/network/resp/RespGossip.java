/*
 * One post in a list, with display fields as the server sends them: prices and created_at stay
 * unparsed strings, and cover reuses the detail image type. The public transient select flag lives
 * only on the client, so it starts false on each parsed item and lists can toggle it directly.
 */
package com.elvitix.network.resp;

/**
 * 爆料列表的一项
 */
public class RespGossip {
    private int id;
    private String title;
    private RespNewsDetail.ImageModel cover;
    private String platform;
    private String price;
    private String orginal_price;
    private String recommend_reason;
    private String created_at;
    private String review_status;
    /** 收藏管理中是否选中, 只在界面使用 */
    public transient boolean select;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public RespNewsDetail.ImageModel getCover() {
        return cover;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPrice() {
        return price;
    }

    public String getOrginal_price() {
        return orginal_price;
    }

    public String getRecommend_reason() {
        return recommend_reason;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getReview_status() {
        return review_status;
    }
}
