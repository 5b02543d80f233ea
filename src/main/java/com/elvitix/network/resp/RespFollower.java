/*
 * One person in a follow or fan list, with the avatar type borrowed from RespUserInfo. The follow
 * flag is transient, so it starts true on every parsed item and changes only through setFollowed.
 */
package com.elvitix.network.resp;

/**
 * 关注 / 粉丝列表的一项
 */
public class RespFollower {
    private long id;
    private String nickname;
    private RespUserInfo.Avatar avatar;
    private int gossips_count;
    /** 是否已关注, 只在界面使用; 关注列表里的人初始都是已关注 */
    private transient boolean vIsFollow = true;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public RespUserInfo.Avatar getAvatar() {
        return avatar;
    }

    public int getGossips_count() {
        return gossips_count;
    }

    public boolean isFollowed() {
        return vIsFollow;
    }

    public void setFollowed(boolean vIsFollow) {
        this.vIsFollow = vIsFollow;
    }
}
