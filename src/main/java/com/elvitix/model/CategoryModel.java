/*
 * Read-only category node: fields have getters only, and children holds nodes of the same type, so
 * a nested category list maps onto one tree of any depth.
 */
package com.elvitix.model;

import java.util.List;

/**
 * 分类: POST gossip/cats?id, 以及爆料详情里的 cats
 */
public class CategoryModel {
    private long id;
    private String title;
    private String icon;
    private long parent_id;
    private List<CategoryModel> children;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public long getParent_id() {
        return parent_id;
    }

    public List<CategoryModel> getChildren() {
        return children;
    }
}
