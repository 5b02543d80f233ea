package com.elvitix.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.elvitix.R;
import com.elvitix.utils.UiUtils;

/**
 * Centered dialog for editing the nickname, filled with the current one. Confirming passes the
 * trimmed, non-empty nickname to the listener, which decides when to close the dialog.
 */
public class EditInfoDialog {

    public interface OnClickListener {
        void onClick(Dialog dialog, String nickName);
    }

    private Context context;
    private Dialog dialog;
    private EditText etNickname;
    private OnClickListener listener;

    public EditInfoDialog(Context context, String nickName) {
        this.context = context;
        dialog = UiUtils.getCommonCenterDialog(context, R.layout.dialog_edit_info);
        etNickname = dialog.findViewById(R.id.et_nickname);
        etNickname.setText(nickName);
        // The cursor starts after the current nickname.
        etNickname.setSelection(etNickname.getText().length());

        dialog.findViewById(R.id.tv_edit_cancel).setOnClickListener(v -> dismiss());
        dialog.findViewById(R.id.tv_edit_ok).setOnClickListener(v -> {
            String newNickName = etNickname.getText().toString().trim();
            if (TextUtils.isEmpty(newNickName)) {
                Toast.makeText(this.context, "昵称不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.onClick(dialog, newNickName);
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
