/*
 * Finishes publishing a deal taken from a link. The link loads in a WebView whose page title fills
 * the news title, and the URL it ends on is kept for submission. The user picks a category from a
 * lazily loaded list and adds up to three images, which upload one at a time through a queue. The
 * user also enters prices, a platform and a reason before the presenter submits it all. Image
 * state lives in three parallel structures: the slot views, the local media in slot order, and the
 * finished upload results.
 */
package com.elvitix.ui.news.publish.finish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elvitix.R;
import com.elvitix.model.CategoryModel;
import com.elvitix.mvp.BaseTitleMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.resp.RespUploadImageFile;
import com.elvitix.ui.news.publish.getinfo.PublishNewsGetInfoActivity;
import com.elvitix.utils.GoldCoinToastUtils;
import com.elvitix.utils.GoldCoinUtils;
import com.elvitix.utils.StringUtils;
import com.elvitix.utils.UserUtils;
import com.elvitix.widget.SelectImageView;
import com.elvitix.widget.UIActionSheetView;

import java.util.ArrayList;
import java.util.List;

public class PublishNewsFinishActivity extends BaseTitleMvpActivity<PublishNewsFinishPresenter>
        implements PublishNewsFinishContract.View, SelectImageView.OnSelectImageListener {
    @BindView(R.id.tv_news_title)
    EditText mNewsTitle;
    @BindView(R.id.si_image_1)
    SelectImageView mSelectImageView1;
    @BindView(R.id.si_image_2)
    SelectImageView mSelectImageView2;
    @BindView(R.id.si_image_3)
    SelectImageView mSelectImageView3;

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_category_name)
    TextView mTvCategoryName;

    @BindView(R.id.et_price)
    EditText mEtPrice;
    @BindView(R.id.et_original_price)
    EditText mEtOriginalPrice;
    @BindView(R.id.et_platform)
    EditText mEtPlatform;
    @BindView(R.id.et_recommend)
    EditText mEtRecommend;

    @BindView(R.id.tv_recommend_count)
    TextView mTvRecommendCount;

    /**
     * Remembers the tapped index so the next opening of the sheet can preselect it, and shows that
     * category's title.
     */
    private UIActionSheetView.OnSheetItemListener onActionSheetItemListener = new UIActionSheetView.OnSheetItemListener() {
        @Override
        public void onItemClick(int whichItem) {
            mSelectedCategoryPosition = whichItem;
            mTvCategoryName.setText(mCategories.get(whichItem).getTitle());
        }
    };


    /**
     * Assigned in initPresenter and used for every network action on this screen.
     */
    PublishNewsFinishPresenter mPresenter;
    /**
     * Holds media in slot order, including the one currently uploading, because it is appended
     * before the upload starts.
     */
    List<LocalMedia> mLocalMedias = new ArrayList<>();
    List<SelectImageView> mImageViews = new ArrayList<>();
    /**
     * Holds only finished uploads, so its size counts filled slots and its ids are what submit
     * sends.
     */
    List<RespUploadImageFile> mUploadImages = new ArrayList<>();
    /**
     * Stays null until the first category load, and onSelectCategory uses that null to decide
     * whether to fetch.
     */
    List<CategoryModel> mCategories;

    /**
     * -1 means no category is chosen, and submit then sends a null category id.
     */
    int mSelectedCategoryPosition = -1;

    public static String KEY_TITLE = "title";

    public static String KEY_PLATFORM_NAME = "platform_name";
    public static String KEY_PLATFORM_ID = "platform_id";


    public static String KEY_LINK_URL = "link_url";

    /**
     * Holds the address the WebView reports when a title arrives, after any redirects. Submit
     * prefers it over the link in the intent.
     */
    String mFinalUrl;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_news_finish);
        initView();
        initWebView();
    }

    /**
     * The order the slot views are added fixes slot indexes 0 to 2, which the upload and delete
     * code rely on.
     */
    private void initView() {
        mTvSubmit.setVisibility(View.VISIBLE);
        mSelectImageView1.setListener(this);
        mSelectImageView2.setListener(this);
        mSelectImageView3.setListener(this);
        mImageViews.add(mSelectImageView1);
        mImageViews.add(mSelectImageView2);
        mImageViews.add(mSelectImageView3);

        String platNameFromIntent = getIntent().getStringExtra(KEY_PLATFORM_NAME);
        mEtPlatform.setText(platNameFromIntent);

        StringUtils.setEdTwoDecimal(mEtOriginalPrice);
        StringUtils.setEdTwoDecimal(mEtPrice);

        // Keeps the recommendation at no more than 1000 characters and keeps the counter in step,
        // e.g. 12 characters shows "12/1000". All the excess is cut at once, before the cursor,
        // so a long paste loses its tail.
        mEtRecommend.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mEtRecommend.getSelectionStart();
                editEnd = mEtRecommend.getSelectionEnd();
                if (temp.length() > 1000) {
                    Toast.makeText(PublishNewsFinishActivity.this, "字数超过了限制！", Toast.LENGTH_SHORT).show();
                    //输入的字符已经超过限制。s为编辑框中的内容，editStart为插入或删除的字符的开始位置
                    s.delete(editStart - (temp.length() - 1000), editEnd);
                    int tempSelection = editStart;
                    mEtRecommend.setText(s);
                    // Math.min keeps the cursor inside the shortened text, so setSelection gets a
                    // valid index.
                    mEtRecommend.setSelection(Math.min(tempSelection, mEtRecommend.getText().length()));
                } else {
                    mTvRecommendCount.setText(temp.length() + "/1000");
                }
            }
        });


        // When the field loses focus, a whole number gets ".00" appended, e.g. "25" becomes
        // "25.00". "25.5" and an empty field are left as they are.
        mEtOriginalPrice.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String originalPrice = mEtOriginalPrice.getText().toString();
                if (!originalPrice.contains(".") && !TextUtils.isEmpty(originalPrice)) {
                    originalPrice += ".00";
                    mEtOriginalPrice.setText(originalPrice);

                }
            }
        });

        mEtPrice.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String price = mEtPrice.getText().toString();
                if (!price.contains(".") && !TextUtils.isEmpty(price)) {
                    price += ".00";
                    mEtPrice.setText(price);
                }
            }
        });
    }


    /**
     * The loading indicator shown here is hidden by the first accepted title or by onPageFinished.
     */
    private void initWebView() {
        String linkUrl = getIntent().getStringExtra(KEY_LINK_URL);
        loading("", 0L);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mFinalUrl = mWebView.getUrl();
                // A title contained in the current URL is skipped, so a URL-like title does not
                // overwrite the news title. The loader then stays until the page finishes.
                if (!mWebView.getUrl().contains(title)) {
                    mNewsTitle.setText(title);
                    missLoad();
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true. Addresses that StringUtils.isURL rejects are dropped,
                // and the rest load inside this same WebView.
                if (!StringUtils.isURL(url)) {
                    return true;
                } else {
                    mWebView.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                startActivity(new Intent(PublishNewsFinishActivity.this, PublishNewsGetInfoActivity.class));
                finish();
                showToastMiddle("无法打开链接");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                missLoad();
            }
        });


        // JavaScript, the app cache and DOM storage are switched on before loading so that
        // script-driven pages can render and report their titles.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.loadUrl(linkUrl);
    }


    @Override
    public PublishNewsFinishPresenter initPresenter() {
        mPresenter = new PublishNewsFinishPresenter(Injection.providePublishNewsFinish(), this);
        return mPresenter;
    }


    /**
     * The first tap fetches the categories, and loadCategoryResult then opens the sheet. Later
     * taps reuse the stored list.
     */
    @OnClick(R.id.ll_select_category)
    public void onSelectCategory(View view) {
        if (mCategories == null) {
            mPresenter.loadAllCategories();
        } else {
            showCategorySelect();
        }
    }

    @Override
    public void loadCategoryResult(List<CategoryModel> categories) {
        this.mCategories = categories;
        showCategorySelect();
    }

    /**
     * The sheet is rebuilt on every call from mCategories, with the earlier choice preselected (-1
     * when none).
     */
    private void showCategorySelect() {
        UIActionSheetView asv = new UIActionSheetView(this, 0);
        List<CharSequence> names = new ArrayList<>();
        for (CategoryModel category : mCategories) {
            names.add(category.getTitle());
        }
        asv.setTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        asv.setTitleColorResource(R.color.colorFontb2b2b2);
        asv.setItemsTextColorResource(R.color.colorFont888);
        asv.setItemsTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        asv.setItems(names, onActionSheetItemListener);
        // 取消键
        asv.dismissCancel();
        asv.setTitle("请选择分类");
        asv.setCancelMessageMargin(0, 0, 0, 0);
        asv.setSelectedPosition(mSelectedCategoryPosition);
        asv.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 is the request code that onAddClick passes to forResult.
                case 188:
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    // Images picked while others still upload wait behind them.
                    if (mUploadings.isEmpty()) {
                        doUploadImage(mediaList);
                    } else {
                        mUploadings.addAll(mediaList);
                    }
                    break;
            }
        }
    }

    List<LocalMedia> mUploadings = new ArrayList<>();

    /**
     * An empty list ends the upload chain by clearing the queue. Otherwise the queue becomes this
     * list, and only its head starts uploading.
     */
    private void doUploadImage(List<LocalMedia> mediaList) {
        if (mediaList.size() < 1) {
            mUploadings.clear();
            return;
        }
        // This is an assignment, not a copy, so the queue and the list passed in are the same
        // object from here on.
        mUploadings = mediaList;
        LocalMedia current = mUploadings.get(0);
        doUploadImage(current);
    }

    /**
     * Uploads the compressed file if there is one, else the cropped file, else the original. The
     * media is appended first so its slot is reserved while the upload runs.
     */
    private void doUploadImage(LocalMedia media) {
        String path = media.getPath();
        if (media.isCompressed()) {
            path = media.getCompressPath();
        } else if (media.isCut()) {
            path = media.getCutPath();
        }
        mLocalMedias.add(media);
        mPresenter.uploadImageFile(path);
    }


    @Override
    public void imageUploadResult(RespUploadImageFile image) {
        // null: the upload failed. Its image gives its slot back, and the next one waiting goes on.
        if (image == null) {
            mLocalMedias.remove(mLocalMedias.size() - 1);
            mUploadings.remove(0);
            doUploadImage(mUploadings);
            return;
        }
        // On success the head of the queue is done. The newest media now has a result, so its
        // slot, at index size minus 1, gets the picture.
        mUploadings.remove(0);

        int index = mLocalMedias.size();
        if (index < 1) {
            return;
        }
        // The first success gives index 1, so slot 0 shows the image and slot 1 becomes visible as
        // the next add target. The third success gives index 3, which has no further slot to
        // reveal.
        mImageViews.get(index - 1).setImage(mLocalMedias.get(index - 1));
        mUploadImages.add(image);
        if (index < 3) {
            mImageViews.get(index).setVisibility(View.VISIBLE);
        }
        doUploadImage(mUploadings);
    }

    @Override
    public void onAddClick() {
        // The picker limit is whatever room is left, e.g. with one image uploaded and one still
        // uploading at most 1 more can be chosen.
        PictureSelector.create(PublishNewsFinishActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.ImagePickerTheme)
                .maxSelectNum(3 - mUploadImages.size() - mUploadings.size())
                .isCamera(false)
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .forResult(188);
    }

    /**
     * Previews from the full local media list, including an image still uploading.
     */
    @Override
    public void onPreviewClick(int position) {
        PictureSelector.create(PublishNewsFinishActivity.this).externalPicturePreview(position, mLocalMedias);
    }

    /**
     * Rebuilds both lists without the deleted position, then refills the slots from the front. The
     * first empty slot becomes the visible add target, and any slot after it is reset and hidden.
     * With three images, deleting position 0 shows the old images 1 and 2 in slots 0 and 1, and
     * resets slot 2 and makes it visible.
     */
    @Override
    public void onDeleteClick(int position) {
        List<LocalMedia> tempMedias = new ArrayList<>();
        for (int i = 0; i < mLocalMedias.size(); i++) {
            if (i != position) {
                tempMedias.add(mLocalMedias.get(i));
            }
        }
        List<RespUploadImageFile> temp = new ArrayList<>();
        for (int i = 0; i < mUploadImages.size(); i++) {
            if (i != position) {
                temp.add(mUploadImages.get(i));
            }
        }
        mLocalMedias.clear();
        mLocalMedias.addAll(tempMedias);
        mUploadImages.clear();
        mUploadImages.addAll(temp);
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
     * Checks run in order, and the first failure shows a toast and stops: the title, the platform,
     * a non-empty reason, then a reason of at least five characters. The category, images and
     * prices are optional.
     */
    @OnClick(R.id.tv_submit)
    public void onSubmitClick(View view) {

        String newsTitle = mNewsTitle.getText().toString();
        String platformName = mEtPlatform.getText().toString();
        String recommendReason = mEtRecommend.getText().toString();
        String originalPrice = mEtOriginalPrice.getText().toString();
        String price = mEtPrice.getText().toString();

        if (TextUtils.isEmpty(newsTitle)) {
            showToastMiddle("请输入商品标题");
            return;
        }
        if (TextUtils.isEmpty(platformName)) {
            showToastMiddle("请输入平台名称");
            return;
        }
        if (TextUtils.isEmpty(recommendReason)) {
            showToastMiddle("请输入推荐理由");
            return;
        }
        if (recommendReason.length() < 5) {
            showToastMiddle("推荐理由最少5个汉字");
            return;
        }
        for (RespUploadImageFile image : mUploadImages
                ) {
            image.getId();
        }

        // A category id is sent only after the list has loaded and a position has been chosen.
        // Otherwise it stays null.
        String categoryId = null;
        if (mCategories != null && mCategories.size() > 0 && mSelectedCategoryPosition > -1) {
            categoryId = "" + mCategories.get(mSelectedCategoryPosition).getId();
        }

        String newsImgIds = "";
        if (mUploadImages != null && mUploadImages.size() > 0) {
            for (RespUploadImageFile image : mUploadImages
                    ) {
                // Each id is wrapped in commas, e.g. ids 7 and 9 give ",7,,9,", and
                // StringUtils.cleanComma then tidies the separators.
                newsImgIds += "," + image.getId() + ",";
            }
        }
        newsImgIds = StringUtils.cleanComma(newsImgIds);

        // An empty price field is sent as "0.00" rather than as an empty string.
        if (TextUtils.isEmpty(originalPrice)) {
            originalPrice = "0.00";
        }

        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }

        Intent intent = getIntent();

        // The link falls back to the intent's URL when the WebView never reported one. The
        // platform id defaults to 0 when the intent lacks it.
        String linkUrl = TextUtils.isEmpty(mFinalUrl) ? intent.getStringExtra(KEY_LINK_URL) : mFinalUrl;
        int platformId = intent.getIntExtra(KEY_PLATFORM_ID, 0);

        mPresenter.submitNews(UserUtils.GetUserInfo(this).getToken(), newsTitle, linkUrl, categoryId, platformId, recommendReason,
                newsImgIds, originalPrice, price);
    }

    /**
     * When the publish task still pays coins, a coin toast is shown. Otherwise a plain toast says
     * the item awaits review. The screen closes either way.
     */
    @Override
    public void submitNewsResult(Integer id) {
        int newsTaskCoin = GoldCoinUtils.TaskGold(this, GoldCoinUtils.TaskType.Publish);
        if (newsTaskCoin > 0) {

            boolean isLastFinish = GoldCoinUtils.isLastFinish(this);
            GoldCoinToastUtils.showToast(this, "发爆料", newsTaskCoin, 1, isLastFinish);
        } else {
            showToast("提交成功，等待审核");
        }
        finish();
    }


    /**
     * The WebView is destroyed and its reference dropped before the base class finishes tearing
     * down the activity.
     */
    @Override
    protected void onDestroy() {
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }
}
