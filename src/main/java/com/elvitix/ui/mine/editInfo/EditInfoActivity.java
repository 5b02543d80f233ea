/*
 * Shows the user passed in the launching intent, with nickname and round avatar, and lets that
 * user change either one. A nickname is edited in a dialog and sent straight to the presenter. A
 * new avatar is picked from the gallery or camera, comes back through onActivityResult and is sent
 * by doUploadImage. The presenter reports success through setData, which updates the screen and
 * shows a toast. Each request reads the token from UserUtils at the moment it is sent.
 */
package com.elvitix.ui.mine.editInfo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elvitix.R;
import com.elvitix.mvp.BaseMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.req.ReqUserUpdate;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.utils.UserUtils;
import com.elvitix.widget.ChoosePhotoDialog;
import com.elvitix.widget.EditInfoDialog;

public class EditInfoActivity extends BaseMvpActivity<EditInfoPresenter> implements EditInfoContract.View {

    /**
     * Extra key the caller must use for the RespUserInfo; onCreated finishes the screen when it is
     * absent.
     */
    public static final String KEY_INTENT_OBJ = "key.intent.obj";
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_head_img)
    ImageView tv_head_img;

    /**
     * setData writes each accepted nickname back into this object, so a reopened nickname dialog
     * starts from the latest value.
     */
    RespUserInfo respUserInfo;
    EditInfoPresenter editInfoPresenter;
    EditInfoDialog editInfoDialog;

    @Override
    protected void onCreated(Bundle savedInstanceState) {

        setContentView(R.layout.activity_edit_info);

        // The user must arrive as a Serializable extra under KEY_INTENT_OBJ. Without it there is
        // nothing to show or edit, so the screen closes before any view is filled.
        respUserInfo = (RespUserInfo) getIntent().getSerializableExtra(KEY_INTENT_OBJ);
        if (respUserInfo == null) {
            finish();
            return;
        }

        tv_nickname.setText(respUserInfo.getNickname());

        // Both the avatar object and its path are checked, so a user with no avatar or an empty
        // path gets the bundled default image instead.
        if (respUserInfo.getAvatar() != null && !TextUtils.isEmpty(respUserInfo.getAvatar().getPath())) {
            Glide.with(this)
                    .load(respUserInfo.getAvatar().getPath())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(tv_head_img);
        } else {
            tv_head_img.setImageResource(R.mipmap.ic_default_head_img);
        }

    }

    @Override
    public EditInfoPresenter initPresenter() {

        editInfoPresenter = new EditInfoPresenter(Injection.providerEditInfoModel(), EditInfoActivity.this);
        return editInfoPresenter;
    }

    /**
     * Runs for both kinds of update. A non-empty nickname in req marks a nickname change. A
     * non-empty vPath, which the presenter sets after the image upload, marks an avatar change.
     * Only the nickname is stored back into respUserInfo; the new avatar is displayed by prefixing
     * vPath with the server's uploads address.
     */
    @Override
    public void setData(String result, ReqUserUpdate req) {
        if (!TextUtils.isEmpty(req.getNickname())) {
            respUserInfo.setNickname(req.getNickname());
            tv_nickname.setText(req.getNickname());
        }
        if (!TextUtils.isEmpty(req.vPath)) {
            Glide.with(this).load("http://www.app.example/uploads/" + req.vPath)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(tv_head_img);
        }
        Toast.makeText(getApplication(), "修改成功", Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.rl_head_img, R.id.rl_editInfo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head_img:
                // Any earlier dialog is dismissed before a new one replaces it, so repeated taps
                // do not stack dialogs.
                if (choosePhotoDialog != null) {
                    choosePhotoDialog.dismiss();
                }
                choosePhotoDialog = new ChoosePhotoDialog(this);
                choosePhotoDialog.setChoosePhotoListener(new ChoosePhotoDialog.ChoosePhotoListener() {
                    @Override
                    public void photo(Dialog dialog) {
                        dialog.dismiss();
                        // The gallery and camera pickers both ask for one square-cropped,
                        // compressed image under request code 188, which is the code
                        // onActivityResult matches.
                        PictureSelector.create(EditInfoActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.ImagePickerTheme)
                                .maxSelectNum(1)
                                .enableCrop(true)
                                .freeStyleCropEnabled(true)
                                .compress(true)
                                .isDragFrame(true)
                                .withAspectRatio(1, 1)
                                .forResult(188);
                    }

                    @Override
                    public void camera(Dialog dialog) {
                        dialog.dismiss();

                        PictureSelector.create(EditInfoActivity.this)
                                .openCamera(0)
                                .theme(R.style.ImagePickerTheme)
                                .maxSelectNum(1)
                                .isCamera(true)
                                .enableCrop(true)
                                .freeStyleCropEnabled(true)
                                .compress(true)
                                .isDragFrame(true)
                                .withAspectRatio(1, 1)
                                .forResult(188);

                    }
                });
                choosePhotoDialog.show();
                break;
            case R.id.rl_editInfo:
                if (editInfoDialog != null) {
                    editInfoDialog.dismiss();
                }
                editInfoDialog = new EditInfoDialog(this, respUserInfo.getNickname());
                editInfoDialog.setOnClickListener(new EditInfoDialog.OnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String nickName) {

                        // Only the token and the new nickname are set, so setData later sees a
                        // nickname and an empty vPath.
                        ReqUserUpdate req = new ReqUserUpdate();
                        req.setToken(UserUtils.GetUserInfo(EditInfoActivity.this).getToken());
                        req.setNickname(nickName);
                        editInfoPresenter.userUpdateNick(req);
                        // The dialog closes once the request is sent; the presenter reports
                        // success or failure later.
                        dialog.dismiss();
                    }
                });
                editInfoDialog.show();
                break;
        }
    }

    ChoosePhotoDialog choosePhotoDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // Only the first item is used, which matches maxSelectNum(1) in both picker
                    // setups.
                    doUploadImage(PictureSelector.obtainMultipleResult(data).get(0));
                    break;
            }
        }
    }

    /**
     * Chooses the file to upload in this order: the compressed path, then the cropped path, then
     * the original. The request carries only the token; the presenter adds the avatar id and path
     * after the upload succeeds.
     */
    private void doUploadImage(LocalMedia localMedia) {
        String path = localMedia.getPath();
        if (localMedia.isCompressed()) {
            path = localMedia.getCompressPath();
        } else if (localMedia.isCut()) {
            path = localMedia.getCutPath();
        }

        ReqUserUpdate req = new ReqUserUpdate();
        req.setToken(UserUtils.GetUserInfo(EditInfoActivity.this).getToken());
        editInfoPresenter.userUpdateHead(req, path);
    }

}
