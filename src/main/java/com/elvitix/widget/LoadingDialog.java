/*
 * Shows a loading dialog whose layout holds one optional message TextView. Both constructors set
 * the layout and look up that view, so setMessage can be called before the dialog is shown. close
 * dismisses the dialog only while it is showing.
 */
package com.elvitix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvitix.R;

public class LoadingDialog extends Dialog {
    TextView tv;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_loading);
        setContentView(R.layout.dialog_loading);
        tv = findViewById(R.id.tv);
    }

    /**
     * As above, with the given theme.
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        tv = findViewById(R.id.tv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * A null or empty message hides the text view entirely so it takes no space; any other message
     * shows it.
     */
    public void setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(message);
        }

    }


    public void close() {
        // Checking isShowing means close can be called repeatedly, or on a dialog that was never
        // shown, without calling dismiss.
        if (this != null && isShowing()) {
            dismiss();
        }
    }
}
