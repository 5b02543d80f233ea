/*
 * Keeps the one Application instance in a static field set in onCreate, and builds the WeChat API
 * handle lazily on the first getWxApi call, reusing it afterwards.
 */
package com.elvitix.app;

import android.app.Application;

import com.elvitix.utils.WxUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class MainApplication extends Application {

    private static MainApplication application;

    private IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static MainApplication getApplication() {
        return application;
    }

    /**
     * The WeChat API, created and registered once, on first use.
     */
    public IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WxUtils.register(this);
        }
        return wxApi;
    }
}
