/*
 * Full post as shown on the detail page. It nests other types: images as ImageModel, categories as
 * CategoryModel, the author as RespUserInfo, and recommends as more RespNewsDetail objects, so
 * related posts arrive in the same shape. Only is_fav has a setter, letting the client change the
 * favourite state locally; every other field comes only from the parsed reply.
 */
package com.elvitix.network.resp;

import com.elvitix.model.CategoryModel;

import java.util.List;

/**
 * 爆料详情: GET gossip/details, gossip/preview
 */
public class RespNewsDetail {
    private int id;
    private String title;
    /**
     * An int flag, not a boolean like is_fav.
     */
    private int is_best;
    private String platform;
    private String created_at;
    private String price;
    private String orginal_price;
    private String recommend_reason;
    private String details;
    private String link_url;
    private String review_status;
    private boolean is_fav;
    private ImageModel cover;
    private List<ImageModel> screenshots;
    private List<ImageModel> images;
    private List<CategoryModel> cats;
    private RespUserInfo created_by;
    /**
     * Nested list of the same type; null when the reply has none.
     */
    private List<RespNewsDetail> recommends;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIs_best() {
        return is_best;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCreated_at() {
        return created_at;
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

    public String getDetails() {
        return details;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getReview_status() {
        return review_status;
    }

    public boolean isIs_fav() {
        return is_fav;
    }

    public void setIs_fav(boolean is_fav) {
        this.is_fav = is_fav;
    }

    public ImageModel getCover() {
        return cover;
    }

    public List<ImageModel> getScreenshots() {
        return screenshots;
    }

    public List<ImageModel> getImages() {
        return images;
    }

    public List<CategoryModel> getCats() {
        return cats;
    }

    public RespUserInfo getCreated_by() {
        return created_by;
    }

    public List<RespNewsDetail> getRecommends() {
        return recommends;
    }

    /**
     * 图片 {path, wh_ratio}
     */
    public static class ImageModel {
        private String path;
        /**
         * A primitive float, so a reply without it gives 0.
         */
        private float wh_ratio;

        public String getPath() {
            return path;
        }

        public float getWh_ratio() {
            return wh_ratio;
        }
    }
}
