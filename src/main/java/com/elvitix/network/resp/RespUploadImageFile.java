/*
 * Upload result: the id is what later requests send in image_ids, and path is for display.
 */
package com.elvitix.network.resp;

/**
 * 图片上传结果: POST upload
 */
public class RespUploadImageFile {
    private int id;
    private String path;

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
