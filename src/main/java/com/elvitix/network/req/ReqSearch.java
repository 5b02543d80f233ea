package com.elvitix.network.req;

/**
 * 搜索: POST gossips {key, page, per_page}; a null key is left out of the body
 */
public class ReqSearch {
    private String key;
    private int page;
    private int per_page;

    public ReqSearch(String key, int page, int per_page) {
        this.key = key;
        this.page = page;
        this.per_page = per_page;
    }
}
