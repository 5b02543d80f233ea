/*
 * Runs a feedback form with a text body, an optional link and up to three images. Each image is
 * uploaded as soon as it is picked. mLocalMedias holds the picked media and mUploadImages holds
 * the server results in the same order; index i of both belongs to slot i of mImageViews. The slot
 * right after the last filled one is shown as the add slot. Submitting joins the uploaded ids with
 * commas and sends them, together with the user's token, text and link, through FeedBackPresenter.
 */
package com.elvitix.ui.mine.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elvitix.R;
import com.elvitix.mvp.BaseMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.resp.RespUploadImageFile;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.utils.StringUtils;
import com.elvitix.utils.UserUtils;
import com.elvitix.widget.SelectImageView;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseMvpActivity<FeedBackPresenter> implements FeedBackContract.View, SelectImageView.OnSelectImageListener {
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.et_link)
    EditText et_link;
    @BindView(R.id.si_image_1)
    SelectImageView mSelectImageView1;
    @BindView(R.id.si_image_2)
    SelectImageView mSelectImageView2;
    @BindView(R.id.si_image_3)
    SelectImageView mSelectImageView3;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        // Updates the counter and the submit button background on every edit.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // For example, 12 characters show "12/1000". The counter only displays the length
                // and does not cut the text.
                tv_num.setText(length + "/1000");
                if (!TextUtils.isEmpty(et.getText())) {
                    tv_submit.setBackgroundResource(R.drawable.bg_tv_btn_red);
                } else {
                    tv_submit.setBackgroundResource(R.drawable.bg_tv_btn_gray);
                }

            }
        });
        mSelectImageView1.setListener(this);
        mSelectImageView2.setListener(this);
        mSelectImageView3.setListener(this);
        // The list order is the slot order that onDeleteClick and imageUploadResult index into.
        mImageViews.add(mSelectImageView1);
        mImageViews.add(mSelectImageView2);
        mImageViews.add(mSelectImageView3);
    }

    @Override
    public FeedBackPresenter initPresenter() {
        // Builds a new presenter on each call and stores it in mPresenter.
        mPresenter = new FeedBackPresenter(Injection.provideFeedBackModel(), this);
        return mPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the request code passed to forResult in onAddClick. Only the first selected
        // item is used, since the picker allows one.
        if (resultCode == RESULT_OK && requestCode == 188) {
            doUploadImage(PictureSelector.obtainMultipleResult(data).get(0));
        }
    }

    @OnClick(R.id.tv_submit)
    public void onSubmitClick(View view) {
        RespUserInfo info = UserUtils.GetUserInfo(this);
        String content = et.getText().toString();
        String url = et_link.getText().toString();
        String img_ids = "";
        // Uploaded ids 5 and 9 give "5,9," before cleanComma.
        for (RespUploadImageFile uploadImage : mUploadImages) {
            img_ids += uploadImage.getId() + ",";
        }
        img_ids = StringUtils.cleanComma(img_ids);

        mPresenter.submitFeedBack(info.getToken(), content, url, img_ids);
    }

    @Override
    public void onAddClick() {
        // Gallery of images only: one pick at a time, no camera, no crop, compression on. The
        // result returns to onActivityResult with code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.ImagePickerTheme)
                .maxSelectNum(1)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .withAspectRatio(1, 1)
                .forResult(188);
    }

    @Override
    public void onPreviewClick(int position) {
    }

    @Override
    public void onDeleteClick(int position) {
        List<LocalMedia> localMedias = new ArrayList<>();
        for (int i = 0; i < mLocalMedias.size(); i++) {
            if (i != position) {
                localMedias.add(mLocalMedias.get(i));
            }
        }

        List<RespUploadImageFile> uploadImageFiles = new ArrayList<>();
        for (int i = 0; i < mUploadImages.size(); i++) {
            if (i != position) {
                uploadImageFiles.add(mUploadImages.get(i));
            }
        }
        mLocalMedias.clear();
        mLocalMedias.addAll(localMedias);
        mUploadImages.clear();
        mUploadImages.addAll(uploadImageFiles);

        for (int i = 0; i < mLocalMedias.size(); i++) {
            mImageViews.get(i).setImage(mLocalMedias.get(i));
        }
        for (int i = mLocalMedias.size(); i < mImageViews.size(); i++) {
            mImageViews.get(i).reset();
            if (i == mLocalMedias.size()) {
                mImageViews.get(i).setVisibility(View.VISIBLE);
            } else {
                mImageViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picked media in slot order. An entry is added before its upload finishes.
     */
    List<LocalMedia> mLocalMedias = new ArrayList<>();
    List<SelectImageView> mImageViews = new ArrayList<>();

    private void doUploadImage(LocalMedia media) {
        // Prefers the compressed file, then the cropped one, then the original. Cropping is off in
        // onAddClick, so the compressed path is the usual choice.
        String path = media.getPath();
        if (media.isCompressed()) {
            path = media.getCompressPath();
        } else if (media.isCut()) {
            path = media.getCutPath();
        }
        // Appended before the upload starts, so while an upload is pending this list is one longer
        // than mUploadImages. imageUploadResult relies on that gap.
        mLocalMedias.add(media);
        mPresenter.uploadImageFile(path);
    }

    /**
     * Upload results, matched by index to mLocalMedias.
     */
    List<RespUploadImageFile> mUploadImages = new ArrayList<>();

    @Override
    public void imageUploadResult(RespUploadImageFile file) {
        int size = mLocalMedias.size();
        // A response whose image was removed meanwhile (every image left already has its id) is
        // ignored.
        if (size <= mUploadImages.size()) {
            return;
        }
        // For the first image, size is 1 and no ids are stored yet, so slot 0 shows the image, the
        // id is stored and slot 1 appears. For the third image there is no fourth slot to show.
        mImageViews.get(size - 1).setImage(mLocalMedias.get(size - 1));
        mUploadImages.add(file);
        if (size < 3) {
            mImageViews.get(size).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void feedBackResult() {
        // Shows a success toast only; the form is not cleared.
        showToast("提交成功");
    }
}
