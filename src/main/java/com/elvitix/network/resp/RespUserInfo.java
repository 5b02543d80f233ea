/*
 * User profile as the server returns it, also used for the post author in RespNewsDetail. It is
 * Serializable together with the nested Avatar, so a whole profile can be put in an Intent.
 * Setters exist only for token, nickname, mobile and is_followed, the fields the client may change
 * after parsing.
 */
package com.elvitix.network.resp;

import java.io.Serializable;

/**
 * 用户信息
 */
public class RespUserInfo implements Serializable {
    private long id;
    private String token;
    private String nickname;
    private Avatar avatar;
    private String mobile;
    private int golds;
    private String vip_info;
    private int follows_count;
    private int fans_count;
    /**
     * Primitive, so an absent field reads as false.
     */
    private boolean is_followed;

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGolds() {
        return golds;
    }

    public String getVip_info() {
        return vip_info;
    }

    public int getFollows_count() {
        return follows_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public boolean isIs_followed() {
        return is_followed;
    }

    public void setIs_followed(boolean is_followed) {
        this.is_followed = is_followed;
    }

    /**
     * Keeps only the path; RespFollower reuses this type.
     */
    public static class Avatar implements Serializable {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
