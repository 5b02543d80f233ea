/*
 * Keeps the logged-in user as a Gson JSON string under "user_info" in shared preferences. An empty
 * value means logged out, so GetUserInfo returns null before any save and after logout.
 */
package com.elvitix.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elvitix.network.resp.RespUserInfo;

public class UserUtils {
    //获取用户信息
    public static RespUserInfo GetUserInfo(Context context) {
        SharedPreferencesUtils utils = SharedPreferencesUtils.init(context);
        String userString = utils.getString("user_info");
        if (TextUtils.isEmpty(userString)) {
            return null;
        }
        return new Gson().fromJson(userString, RespUserInfo.class);
    }

    public static void SaveUserInfo(Context context, RespUserInfo model) {
        // A model without a token is not saved, and any earlier stored user stays in place.
        if (model == null || TextUtils.isEmpty(model.getToken())){
            return;
        }
        String strModel = new Gson().toJson(model);
        SharedPreferencesUtils utils = SharedPreferencesUtils.init(context);
        utils.putString("user_info", strModel);
    }

    public static void logout(Context context){
        SharedPreferencesUtils utils = SharedPreferencesUtils.init(context);
        utils.putString("user_info", "");
    }
}
