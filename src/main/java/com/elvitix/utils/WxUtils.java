/*
 * Wraps the WeChat open SDK. register builds an IWXAPI and registers the app with it. login and
 * shareURL then send auth and webpage-share requests through that instance.
 */
package com.elvitix.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvitix.model.WechatShareModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WxUtils {

    public enum SharePlace {
        Friend,    //聊天界面
        Zone,    //朋友圈
        Favorites  //收藏
    }

    public static IWXAPI register(Context context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api;
    }

    /**
     * 第三方登录
     *
     * @param WXapi
     */
    public static void login(IWXAPI WXapi) {
        // Asks for the snsapi_userinfo scope with a fixed state value. sendReq only starts the
        // request, and this method returns nothing from it.
        final SendAuth.Req req = new SendAuth.Req();
        //应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.scope = "snsapi_userinfo";
        //第三方自定义的唯一标识值，用于校验微信用户是否执行了第三方的操作，非必输
        req.state = "wechat_sdk_demo_test";
        //微信第三方登录接口
        WXapi.sendReq(req);
    }

    /**
     * 微信分享网页
     *
     * @param WXapi 调用前要初始化
     * @param model
     */
    public static void shareURL(IWXAPI WXapi, WechatShareModel model, SharePlace place) {
        // Only the model's URL, title, description and thumbnail bytes go into the message.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = model.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = model.getTitle();
        msg.description = model.getDescription();
        msg.thumbData = model.getThumbData();
        //构造一个req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = getCurrTime();
        req.message = msg;
        // Maps the share place to the SDK scene: chat session, timeline or favorites. The switch
        // covers all three enum values.
        switch (place) {
            case Friend:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case Zone:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case Favorites:
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
        }
        // This null check runs only after the request is fully built, and it throws before
        // anything is sent.
        if (WXapi == null)
            throw new NullPointerException("请先调用WechatShare.init()方法");
        WXapi.sendReq(req);
    }

    /**
     * Formats the current local time as 14 digits, yyyyMMddHHmmss, so two requests made in the
     * same second get the same transaction value.
     */
    public static String getCurrTime(){
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sf.format(d);
    }
}
