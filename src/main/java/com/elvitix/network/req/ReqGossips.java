package com.elvitix.network.req;

/**
 * 爆料列表: POST gossips
 * Numbers are boxed: a field a screen leaves unset stays null and Gson leaves it out of the body.
 */
public class ReqGossips {
    private Long created_by;
    private Long cat_id;
    private Integer display_at_index;
    private String sort_by;
    private String sort;
    private Integer page;
    private Integer per_page;

    public void setCreated_by(Long created_by) {
        this.created_by = created_by;
    }

    public void setCat_id(Long cat_id) {
        this.cat_id = cat_id;
    }

    public void setDisplay_at_index(Integer display_at_index) {
        this.display_at_index = display_at_index;
    }

    public void setSort_by(String sort_by) {
        this.sort_by = sort_by;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPer_page(Integer per_page) {
        this.per_page = per_page;
    }
}
