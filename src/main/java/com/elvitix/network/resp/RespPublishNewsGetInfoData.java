/*
 * Link-check result assembled in client code rather than parsed whole, which is why it has
 * setters: a code, the detected platform, and a post detail.
 */
package com.elvitix.network.resp;

/**
 * GET gossip/check 的结果, 由 ApiService.getNewsByUrl 组装
 */
public class RespPublishNewsGetInfoData {
    private int code;
    private Platform platform;
    private RespNewsDetail detail;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public RespNewsDetail getDetail() {
        return detail;
    }

    public void setDetail(RespNewsDetail detail) {
        this.detail = detail;
    }

    /**
     * Read-only id and title of a platform, as parsed from the reply.
     */
    public static class Platform {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
