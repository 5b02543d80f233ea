/*
 * First step of publishing a deal: the user enters a product link, the presenter resolves it on
 * the server, and the response decides where to go next. onGetInfoClick checks that the text is
 * non-empty and a URL, disables the button and starts the lookup. getInfoResult re-enables it,
 * then either shows a dialog for an existing entry when the code is 201, or opens
 * PublishNewsFinishActivity with the link and platform and closes this screen. The copy button
 * pastes clipboard text into the link field.
 */
package com.elvitix.ui.news.publish.getinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.elvitix.R;
import com.elvitix.mvp.BaseTitleMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.resp.RespNewsDetail;
import com.elvitix.network.resp.RespPublishNewsGetInfoData;
import com.elvitix.ui.news.detail.NewsDetailActivity;
import com.elvitix.ui.news.publish.finish.PublishNewsFinishActivity;
import com.elvitix.utils.StringUtils;
import com.elvitix.utils.UiUtils;

public class PublishNewsGetInfoActivity extends BaseTitleMvpActivity<PublishNewsGetInfoPresenter> implements PublishNewsGetInfoContract.View {

    @BindView(R.id.copy)
    TextView mTvCopy;

    @BindView(R.id.et_url)
    EditText mEtUrl;

    @BindView(R.id.tv_get_info)
    TextView mTvGetInfo;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // mTvCopy is read right after this, so the views must be bound by the time the layout is
        // set.
        setContentView(R.layout.activity_publish_news_get_info);

        String clipboardString = getClipboard();
        // Checked only at creation; a clipboard filled later leaves the button disabled, while a
        // clipboard emptied later is caught by onCopyClick's own check.
        if (TextUtils.isEmpty(clipboardString)) {
            mTvCopy.setEnabled(false);
        } else {
            mTvCopy.setEnabled(true);
        }
    }

    @Override
    public PublishNewsGetInfoPresenter initPresenter() {
        return new PublishNewsGetInfoPresenter(Injection.providePublishNewsGetInfo(), this);
    }

    @Override
    public void getInfoResult(RespPublishNewsGetInfoData data) {
        // Re-enabled before branching so the button works again on either path.
        setGetInfoButtonEnable();
        if (data.getCode() == 201) {
            // 已经存在这个爆料了
            showNewsInfoDlg(data.getDetail());
        } else {
            // Any code other than 201 is taken as a new link and needs a non-null platform here.
            gotoFinish(data.getPlatform().getId(), data.getPlatform().getTitle());
        }
    }

    @Override
    public void setGetInfoButtonEnable() {
        mTvGetInfo.setText("获取信息");
        mTvGetInfo.setClickable(true);
    }

    @Override
    public void setGetInfoButtonDisable() {
        mTvGetInfo.setText("获取中...");
        // Turning off clickability while a lookup runs keeps a second tap from starting another
        // request.
        mTvGetInfo.setClickable(false);
    }

    @OnClick(R.id.copy)
    protected void onCopyClick(View view) {
        String clipboardString = getClipboard();
        if (TextUtils.isEmpty(clipboardString)) {
            showToast("剪贴板没有内容");
        } else {
            mEtUrl.setText(clipboardString);
        }
    }

    /**
     * Returns the first clip item's text, or null when there is no clip or that item has no text;
     * further items are ignored.
     */
    private String getClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData == null) {
            return null;
        } else {
            // 非文本内容（如图片、URI）没有文字
            CharSequence text = clipData.getItemAt(0).getText();
            if (text == null) {
                return null;
            }
            return text.toString();
        }
    }

    @OnClick(R.id.tv_get_info)
    protected void onGetInfoClick(View view) {
        // Checks run in order: empty text gets one toast, then text failing StringUtils.isURL gets
        // a centred toast, and neither starts a request.
        String url = mEtUrl.getText().toString();
        if (TextUtils.isEmpty(url)) {
            showToast("请先粘贴链接地址");
            return;
        }

        if (!StringUtils.isURL(url)) {
            showToastMiddle("请输入正确的链接地址");
            return;
        }

        // Disabled before the request; getInfoResult or the presenter's error path turns it back
        // on.
        setGetInfoButtonDisable();
        mPresenter.getNewInfoByUrl(url);
    }

    private void showNewsInfoDlg(RespNewsDetail newsDetail) {
        MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.colorFontf4807b)
                .title("该条优惠信息已经发过了!")
                .customView(R.layout.widget_dlg_news_info, false)
                .positiveColorRes(R.color.colorFont353535)
                .show();
        final TextView titleView = materialDialog.getTitleView();
        // Whatever dip2pix returns for 5.0 is passed to setTextSize(float), which reads the value
        // as sp.
        titleView.setTextSize(UiUtils.dip2pix(this, 5.0F));
        // 40 is raw pixels of top padding, not scaled for density.
        titleView.setPadding(0, 40, 0, 0);

        final View customView = materialDialog.getCustomView();
        // 图片
        final ImageView ivCover = customView.findViewById(R.id.iv_cover);
        // Without a cover, ivCover keeps whatever the layout gives it.
        if (newsDetail.getCover() != null) {
            Glide.with(customView).load(newsDetail.getCover().getPath()).into(ivCover);
        }

        // 标题
        final TextView tvTitle = customView.findViewById(R.id.tv_title);
        tvTitle.setText(newsDetail.getTitle());

        // 价格
        final TextView tvPrice = customView.findViewById(R.id.tv_price);
        tvPrice.setText("¥ " + newsDetail.getPrice());

        // 卖家
        final TextView tvOwnerNickname = customView.findViewById(R.id.tv_owner_nickname);
        // Assumes the detail always carries a creator; there is no null check here.
        tvOwnerNickname.setText(newsDetail.getCreated_by().getNickname());

        // 点击关闭
        final View changeNextView = customView.findViewById(R.id.tv_change_next);
        changeNextView.setOnClickListener(v -> materialDialog.dismiss());

        // 查看这个新闻
        customView.setOnClickListener(v -> {
            if ("passed".equals(newsDetail.getReview_status())) {
                int id = newsDetail.getId();
                Intent intent = new Intent(PublishNewsGetInfoActivity.this, NewsDetailActivity.class);
                intent.putExtra(NewsDetailActivity.IDNAME, id);
                startActivity(intent);
            } else {
                showToast("爆料还未发布");
            }

        });
    }


    private void gotoFinish(int platformId, String platformName) {
        Intent intent = new Intent(this, PublishNewsFinishActivity.class);
        // The title extra is always the literal "title"; nothing from the lookup is sent as title.
        intent.putExtra(PublishNewsFinishActivity.KEY_TITLE, "title");
        // The link is read from the field at navigation time, so any edit made while the lookup
        // ran is what gets passed on.
        intent.putExtra(PublishNewsFinishActivity.KEY_LINK_URL, mEtUrl.getText().toString());
        intent.putExtra(PublishNewsFinishActivity.KEY_PLATFORM_ID, platformId);
        intent.putExtra(PublishNewsFinishActivity.KEY_PLATFORM_NAME, platformName);
        startActivity(intent);
        // Finishing here means leaving the finish screen does not return to this one.
        finish();
    }

}
