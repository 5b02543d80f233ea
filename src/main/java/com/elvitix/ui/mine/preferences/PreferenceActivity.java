/*
 * Settings screen that reads the user's info from the launching intent, shows the phone number
 * masked, and routes taps to edit-info, phone change, the bind-phone dialog and logout. The one
 * RespUserInfo object is passed on to EditInfoActivity and ChangePhoneActivity and is updated in
 * place when ChangePhoneActivity returns a new number, so later launches carry that number.
 */
package com.elvitix.ui.mine.preferences;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvitix.R;
import com.elvitix.mvp.BaseMvpActivity;
import com.elvitix.network.resp.RespContents;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.ui.home.MainActivity;
import com.elvitix.ui.mine.changephone.ChangePhoneActivity;
import com.elvitix.ui.mine.editInfo.EditInfoActivity;
import com.elvitix.utils.UserUtils;
import com.elvitix.widget.BindPhoneDialog;

/**
 * Settings screen: shows the masked phone number and opens edit-info, phone change, the
 * BindPhoneDialog and logout.
 */
public class PreferenceActivity extends BaseMvpActivity<PreferencePresenter> implements PreferenceContract.View {
    RespUserInfo respUserInfo;

    /**
     * Extra key used both to receive the user info here and to hand it to the edit-info and
     * change-phone screens.
     */
    public static final String KEY_INTENT_OBJ = "key.intent.obj";
    /**
     * Request code that onActivityResult matches to recognise the change-phone screen's reply.
     */
    public static final int REQUEST_CHANGE_PHONE_CODE = 1001;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_bingphone)
    TextView tv_bingphone;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
    @BindView(R.id.rl_bind_phone)
    View rl_bind_phone;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set);
        // This screen cannot work without the RespUserInfo passed under KEY_INTENT_OBJ, so it
        // closes at once if the extra is absent.
        respUserInfo = (RespUserInfo) getIntent().getSerializableExtra(KEY_INTENT_OBJ);
        if (respUserInfo == null) {
            finish();
            return;
        }
        // The row and dark text appear only when a number is stored; with an empty or null number
        // the layout's own state stays.
        if (!TextUtils.isEmpty(respUserInfo.getMobile())) {
            rl_bind_phone.setVisibility(View.VISIBLE);
            tv_phone.setTextColor(Color.parseColor("#353535"));
            tv_bingphone.setText("更换手机号");
            // Keeps the first three and last four digits of an 11-digit run, e.g. 13812345678
            // becomes 138****5678; a number without 11 digits in a row matches nothing and is
            // shown unmasked.
            tv_phone.setText(respUserInfo.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
    }

    @Override
    public PreferencePresenter initPresenter() {
        // No model or view is given to the presenter; nothing in this activity calls its loading
        // methods.
        return new PreferencePresenter(null, null);
    }

    @OnClick({R.id.rl_editInfo, R.id.rl_bind_phone, R.id.rl_weixin, R.id.tv_logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_editInfo:
                Intent intent = new Intent(this, EditInfoActivity.class);
                intent.putExtra(KEY_INTENT_OBJ, respUserInfo);
                startActivity(intent);
                break;
            case R.id.rl_bind_phone:
                if (!TextUtils.isEmpty(respUserInfo.getMobile())) {
                    Intent changePhoneIntent = new Intent(this, ChangePhoneActivity.class);
                    changePhoneIntent.putExtra(KEY_INTENT_OBJ, respUserInfo);
                    // Started for a result so the new number comes back through onActivityResult
                    // under REQUEST_CHANGE_PHONE_CODE.
                    startActivityForResult(changePhoneIntent, REQUEST_CHANGE_PHONE_CODE);
                }
                break;
            case R.id.rl_weixin:
                BindPhoneDialog dialog = new BindPhoneDialog(this);
                dialog.show();
                break;
            case R.id.tv_logout:
                UserUtils.logout(this);
                Intent mainIntent = new Intent(this, MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the
                // activities above it, this one included, are finished.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or other result leaves the display unchanged.
        if (requestCode == REQUEST_CHANGE_PHONE_CODE && resultCode == RESULT_OK) {
            String newPhone = data.getStringExtra(ChangePhoneActivity.RESULT_NEW_PHONE);
            // Updating the held object means later edit-info or change-phone launches pass the new
            // number.
            respUserInfo.setMobile(newPhone);
            // Repeats the onCreated display steps, so a screen opened without a number now shows
            // the row and the masked number.
            rl_bind_phone.setVisibility(View.VISIBLE);
            tv_phone.setTextColor(Color.parseColor("#353535"));
            tv_bingphone.setText("更换手机号");
            tv_phone.setText(respUserInfo.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
    }

    /**
     * Left empty; this screen loads no RespContents.
     */
    @Override
    public void showData(RespContents respContents) {

    }
}
