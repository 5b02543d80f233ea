/*
 * A single suggested search word, found as items inside RespSearchKey.
 */
package com.elvitix.network.resp;

/**
 * 热门搜索词: POST hotwords
 */
public class RespHotKey {
    private String word;

    public String getWord() {
        return word;
    }
}
