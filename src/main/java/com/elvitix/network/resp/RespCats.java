/*
 * Category tree with setters, so callers can also build or edit nodes; children repeats the type,
 * giving nesting of any depth, and stays null when the reply omits it.
 */
package com.elvitix.network.resp;

import java.util.List;

/**
 * 分类: POST gossip/cats
 */
public class RespCats {
    private long id;
    private String title;
    private List<RespCats> children;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<RespCats> getChildren() {
        return children;
    }

    public void setChildren(List<RespCats> children) {
        this.children = children;
    }
}
