/*
 * Wraps Log.d behind the compile-time Debug flag, so while it is false neither logd overload logs
 * anything.
 */
package com.elvitix.utils;

import android.util.Log;

public class LogUtils {

    public static final boolean Debug = false;
    public static final String MTAG = "xiaozhishi";

    public static void logd(String msg) {
        if (Debug) {
            logD(MTAG, msg);
        }
    }

    public static void logd(String TAG, String msg) {
        if (Debug) {
            logD(TAG, msg);
        }
    }

    private static void logD(String TAG, String msg) {
        if (msg.length() < 2048 || msg.length() == 2048) {
            Log.d(TAG, msg);
        } else {
            //大于2048时分段输出
            while (msg.length() > 2048) {
                String logContent = msg.substring(0, 2048);
                msg = msg.replace(logContent, "");
                Log.e(TAG, logContent);
            }
            Log.d(TAG, msg);//输出剩余日志内容
        }
    }

}
