/*
 * App-wide constants: the URL prefix for uploaded images and the Weixin open-platform app ID.
 */
package com.elvitix.app;

public class Constant {
    //图片前缀
    public static final String IMAGE_PREFIX = "http://www.newsapp.example/uploads/";

    //微信开放平台ID
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
}
