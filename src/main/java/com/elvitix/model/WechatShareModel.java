package com.elvitix.model;

/**
 * What a WeChat web page share carries: the link, its title and description, and the thumbnail.
 */
public class WechatShareModel {
    private String url;
    private String title;
    private String description;
    private byte[] thumbData;

    public WechatShareModel(String url, String title, String description, byte[] thumbData) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumbData = thumbData;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public byte[] getThumbData() {
        return thumbData;
    }
}
