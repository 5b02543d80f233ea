/*
 * Menu item from the home payload, Serializable along with its RespVal target so the whole item
 * can travel in an Intent extra. intentType opens the matching screen and passes the item itself.
 */
package com.elvitix.network.resp;

import android.content.Context;
import android.content.Intent;

import com.elvitix.ui.category.CategoryActivity;

import java.io.Serializable;

/**
 * 首页菜单项 {id, title, icon, type, val}
 */
public class RespMenu implements Serializable {
    private long id;
    private String title;
    private String icon;
    private String type;
    private RespVal val;

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RespVal getVal() {
        return val;
    }

    public void setVal(RespVal val) {
        this.val = val;
    }

    /**
     * 打开菜单项指向的页面. type "cat" 打开分类页, 自身放在 CategoryActivity.KEY_OBJ 下.
     */
    public void intentType(Context context) {
        // Any other type, including null, starts nothing; putting the constant first keeps a null
        // type from throwing.
        if ("cat".equals(type)) {
            Intent intent = new Intent(context, CategoryActivity.class);
            intent.putExtra(CategoryActivity.KEY_OBJ, this);
            context.startActivity(intent);
        }
    }
}
