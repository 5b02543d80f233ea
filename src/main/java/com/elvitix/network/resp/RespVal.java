/*
 * Target of a menu item, carried inside RespMenu's Intent extra, hence Serializable. Here id is a
 * string while parent_id is a long, and title has no setter, so it comes only from the parsed
 * reply.
 */
package com.elvitix.network.resp;

import java.io.Serializable;

/**
 * 菜单项的目标 {slug, id, title, parent_id}
 */
public class RespVal implements Serializable {
    private String slug;
    private String id;
    private String title;
    private long parent_id;

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public long getParent_id() {
        return parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }
}
