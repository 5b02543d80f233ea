/*
 * Shows a bottom-anchored share sheet with two share targets and a cancel button. The constructor
 * builds the dialog and sizes its window to full width and content height with no dimming. It
 * wires each target to share the model set through setShareModel and then close. show and dismiss
 * act only when the visibility actually changes.
 */
package com.elvitix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.elvitix.R;
import com.elvitix.app.MainApplication;
import com.elvitix.model.WechatShareModel;
import com.elvitix.utils.WxUtils;

public class DialogShare {
    private View rootView;                          //视图
    private Context context;                        //上下文环境
    private Dialog dialog;                          // Dialog
    private Window window;                          //窗口对象
    private WindowManager.LayoutParams lp;
    TextView ivWxFriend,ivWxCircle;
    Button btnCancel;

    WechatShareModel shareModel;

    /**
     * Must be called before a share tap; until then the two share buttons do nothing and the
     * dialog stays open.
     */
    public void setShareModel(WechatShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public DialogShare(Context context) {
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);

        dialog = new Dialog(context, R.style.ActionSheetViewDialogStyle);
        dialog.setContentView(rootView);

        window = dialog.getWindow();

        //设置dialog的位置在底部
        window.setGravity(Gravity.BOTTOM);
        lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // A value of 0 removes the background dim behind the sheet.
        lp.dimAmount=0f;
        // The width, height and dim changes apply only once the attributes are written back to the
        // window.
        window.setAttributes(lp);

        ivWxFriend = rootView.findViewById(R.id.iv_weixin_friend);
        ivWxCircle = rootView.findViewById(R.id.iv_weixin_circle);
        btnCancel = rootView.findViewById(R.id.btn_cancle1);
        ivWxFriend.setOnClickListener(v->{
            if (shareModel==null) return;
            // Same call as the circle button except for SharePlace.Friend; the dialog closes only
            // after the share call returns.
            WxUtils.shareURL(MainApplication.getApplication().getWxApi(),shareModel, WxUtils.SharePlace.Friend);
            dialog.dismiss();
        });

        ivWxCircle.setOnClickListener(v->{
            if (shareModel==null) return;
            WxUtils.shareURL(MainApplication.getApplication().getWxApi(),shareModel, WxUtils.SharePlace.Zone);
            dialog.dismiss();
        });

        btnCancel.setOnClickListener(v->dialog.dismiss());
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The guard keeps repeated calls from re-showing an open dialog.
     */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
