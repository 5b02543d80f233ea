/*
 * Receives the result of a WeChat SDK login or share request and relays it to the rest of the app
 * over RxBus, then closes itself. onCreate hands the launching intent to the app's shared API
 * object, which calls back onReq or onResp on this activity. onResp turns the response code into
 * either an auth code, a share-success message or a localized error text. Each outcome is posted
 * under one of the three tags declared below, and onResp calls finish on every path.
 */
package com.elvitix.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.elvitix.R;
import com.elvitix.app.MainApplication;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * RxBus tags for the three outcomes; a subscriber must use the same tag string to receive the
     * matching post.
     */
    public static final  String KEY_MESSAGE_WECHAT_SHARE     = "wechat_share";
    public static final  String KEY_MESSAGE_WECHAT_AUTH_CODE = "wechat_auth_code";
    public static final  String KEY_MESSAGE_WECHAT_ERROR     = "wechat_error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        RxBus.get().register(this);
        // This must run after register so that any posts made from onResp happen while the
        // activity is on the bus.
        MainApplication.getApplication().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the register from onCreate.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e(WXEntryActivity.class.getSimpleName(), "onReq===" + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        //授权登录和分享成功/失败
        Log.e("wx", "resp.errCode===>" + resp.errCode);
        Log.e("wx", "resp.getType()===>" + resp.getType());
        //类型    登陆 ===>1      分享===>2
        int result = 0;

        // For example, ERR_USER_CANCEL selects errcode_cancel, and that text is posted under the
        // error tag below. Any code not listed here falls to errcode_unknown.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = R.string.errcode_unsupported;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_OK:
                //授权登录
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // This cast is valid only because the response type was checked as a send-auth
                    // reply.
                    String authCode = ((SendAuth.Resp) resp).code;
                    RxBus.get().post(KEY_MESSAGE_WECHAT_AUTH_CODE, authCode);
                }
                //分享
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    // The success message is posted one second later on the main thread, after
                    // finish below has already been called.
                    Observable
                            .timer(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                RxBus.get().post(KEY_MESSAGE_WECHAT_SHARE, "分享成功");
                            });
                }
                finish();
                // Returning here skips the error post at the end, so a successful response never
                // also reports an error.
                return;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        // The value of result is always a string resource id at this point, because the only case
        // that leaves it unset returns early.
        RxBus.get().post(KEY_MESSAGE_WECHAT_ERROR, getResources().getText(result));
        finish();
    }
}
