package com.elvitix.network.req;

/**
 * 更新用户信息: POST user/update {token, nickname | avatar}
 * avatar is boxed so that a nickname-only update leaves it out.
 */
public class ReqUserUpdate {
    private String token;
    private String nickname;
    private Integer avatar;
    /** 上传后的图片路径, 只给界面显示用, 不发送 */
    public transient String vPath;

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(Integer avatar) {
        this.avatar = avatar;
    }
}
