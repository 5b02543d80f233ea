/*
 * Small UI helpers: dp-to-pixel conversion, a centered full-width dialog, and shortening of a
 * timestamp string for display.
 */
package com.elvitix.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.elvitix.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UiUtils {
    /**
     * 将dp转换成像素
     */
    public static int dip2pix(Context context, float dp) {

        // applyDimension multiplies dp by the display density and the cast truncates, so 10 dp at
        // density 2.75 gives 27.5 and then 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    public static Dialog getCommonCenterDialog(Context context, int customDialogLayoutId) {
        Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setContentView(customDialogLayoutId);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Expects "date time" split by a space. It returns the time part when the date equals today's
     * yyyy-MM-dd, otherwise the date part. Any exception, such as today's date with no time part
     * after it, returns the input unchanged.
     */
    public static String getUiTime(String times) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String time[] = times.split(" ");
            if (TextUtils.equals(time[0], sdf.format(new Date()))) {
                return time[1];
            } else {
                return time[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logd("getUiTimee:" + e);
            return times;
        }
    }

}
