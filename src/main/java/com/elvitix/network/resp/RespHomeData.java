/*
 * Home screen payload: banners, menus and recommends all share RespMenu, so each entry can open
 * its target through RespMenu.intentType.
 */
package com.elvitix.network.resp;

import java.util.List;

/**
 * 首页数据: GET home
 */
public class RespHomeData {
    private List<RespMenu> banners;
    private List<RespMenu> menus;
    private List<RespMenu> recommends;

    public List<RespMenu> getBanners() {
        return banners;
    }

    public List<RespMenu> getMenus() {
        return menus;
    }

    public List<RespMenu> getRecommends() {
        return recommends;
    }
}
