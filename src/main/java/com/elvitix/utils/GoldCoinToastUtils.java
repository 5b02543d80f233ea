/*
 * Shows a reward toast built from a custom layout. The first call inflates the layout and caches
 * the toast and three of its views in static fields. Every call then rewrites the title, the
 * "+count" text, the duration and whether the finish view shows, and calls show().
 */
package com.elvitix.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvitix.R;

public class GoldCoinToastUtils {
    private static Toast mToast;
    private static TextView mTvTitle;
    private static TextView mTvCount;
    private static View mViewFinish;

    public static void showToast(Context context, String title, int count, int duration, boolean isFinish) {
        // Only the first call's context builds the views; later calls ignore the context they
        // pass.
        if (mToast == null) {
            // The toast and its views outlive the caller, so they hold the application context.
            context = context.getApplicationContext();
            mToast = new Toast(context);
            //获取LayoutInflater对象
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            //由layout文件创建一个View对象
            View layout = inflater.inflate(R.layout.toast_gold_coin, null);
            // The content row is half the screen width, e.g. 540 px on a 1080 px wide screen, and
            // its height wraps the content.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (DeviceTools.getScreenWidth(context) * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT);

            layout.findViewById(R.id.ll1).setLayoutParams(lp);
            mToast.setView(layout);
            mTvTitle = layout.findViewById(R.id.toast_text);
            mTvCount = layout.findViewById(R.id.tv_count);
            mViewFinish = layout.findViewById(R.id.ll_finish);
        }

        mTvTitle.setText(title);
        mTvCount.setText("+" + count);
        mToast.setDuration(duration);
        if (isFinish) {
            mViewFinish.setVisibility(View.VISIBLE);
        } else {
            mViewFinish.setVisibility(View.GONE);
        }
        //显示Toast
        mToast.show();
    }
}
