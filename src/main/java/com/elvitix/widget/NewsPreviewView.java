/*
 * Displays a preview of one news item inside a vertical layout. setData copies the title, the two
 * prices, the recommend reason, the platform, the creation time, the first category with its first
 * child, and the creator's nickname from a RespNewsDetail into bound views. It also loads up to
 * three screenshots. The detail is kept in mDetail so the link tap can open WebViewActivity, and
 * the screenshot paths are kept in mMedias so an image tap opens the PictureSelector preview at
 * that image's index. Views are bound in init, so setData only works after construction.
 */
package com.elvitix.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.elvitix.R;
import com.elvitix.model.CategoryModel;
import com.elvitix.network.resp.RespNewsDetail;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.ui.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新消息预览界面
 *
 */
public class NewsPreviewView extends LinearLayout {

    @BindView(R.id.tv_platform)
    TextView mTvPlatform;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_original_price)
    TextView mTvOriginalPrice;
    @BindView(R.id.tv_user_nickname)
    TextView mTvUserNickname;
    @BindView(R.id.tv_recommend_reason)
    TextView mTvRecommendReason;
    @BindView(R.id.iv_image1)
    ImageView mImage1;
    @BindView(R.id.iv_image2)
    ImageView mImage2;
    @BindView(R.id.iv_image3)
    ImageView mImage3;
    @BindView(R.id.tv_category_1)
    TextView mTvCategory1;
    @BindView(R.id.tv_category_2)
    TextView mTvCategory2;
    /**
     * These containers and the three images are only ever switched to VISIBLE by this class, so
     * whatever visibility they start with comes from the layout.
     */
    @BindView(R.id.ll_image_container)
    View mLlImageContainer;
    @BindView(R.id.ll_category_container_1)
    View mLlCategoryContainer1;
    @BindView(R.id.ll_category_container_2)
    View mLlCategoryContainer2;

    /**
     * Holds the last non-null detail given to setData, and OnLinkClick reads it. It stays null
     * until then, so a link tap before setData does nothing.
     */
    RespNewsDetail mDetail;
    /**
     * Rebuilt on every screenshot display, with entries appended in the order first, second,
     * third, so onImageClick can use an image's position as the index into this list.
     */
    List<LocalMedia> mMedias = new ArrayList<>();

    public NewsPreviewView(Context context) {
        this(context, null);
    }

    /**
     * Both the code constructor and XML inflation chain down to the three-argument constructor, so
     * init runs exactly once on either path.
     */
    public NewsPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr){
        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks up ids among the inflated children.
        inflate(getContext(), R.layout.widget_news_preview, this);
        // The styled attributes are obtained and recycled without reading any value.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NewsPreviewView, defStyleAttr, 0);
        a.recycle();
        ButterKnife.bind(this);

        // OR-ing in the strike-through flag keeps the paint flags already set and only adds the
        // line through the original price.
        mTvOriginalPrice.getPaint().setFlags(mTvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setData(RespNewsDetail data){
        // A null detail leaves whatever was shown before unchanged, including mDetail.
        if(data == null) {
            return;
        }

        mDetail = data;
        mTvTitle.setText(data.getTitle());
        // The price is appended to the currency prefix as is; for example, a price of 19.9 shows
        // as "¥ 19.9".
        mTvPrice.setText("¥ " + data.getPrice());
        mTvOriginalPrice.setText("¥ " + data.getOrginal_price());
        mTvRecommendReason.setText(data.getRecommend_reason());
        mTvPlatform.setText(data.getPlatform());
        mTvCreateTime.setText(data.getCreated_at() + " 创建");

        displayScreenShots(data.getScreenshots());
        displayCategory(data.getCats());

        // The nickname is set only when a creator is present; otherwise the text from the layout
        // or an earlier call stays.
        RespUserInfo userInfo = data.getCreated_by();
        if(userInfo != null) {
            mTvUserNickname.setText(userInfo.getNickname());
        }
    }

    /**
     * Shows only the first category and that category's first child. For example, categories [A
     * with children [A1, A2], B] display "A" and "A1". The second container becomes visible only
     * when the first category has at least one child.
     */
    private void displayCategory(List<CategoryModel> categories){
        if(categories == null || categories.size() <1){
            return;
        }

        mLlCategoryContainer1.setVisibility(VISIBLE);
        CategoryModel category = categories.get(0);
        mTvCategory1.setText(category.getTitle());

        List<CategoryModel> childList = category.getChildren();
        if(childList == null || childList.size() < 1) {
            return;
        }
        mLlCategoryContainer2.setVisibility(VISIBLE);

        CategoryModel child = childList.get(0);
        mTvCategory2.setText(child.getTitle());
    }

    /**
     * At most the first three screenshots are shown and any extras are ignored. With five
     * screenshots, images 1–3 load and mMedias is refilled with three entries. The image container
     * becomes visible only when there is at least one screenshot.
     */
    private void displayScreenShots(List<RespNewsDetail.ImageModel> models){
        // The list is cleared before the empty check, so a null or empty list leaves no entries
        // and image taps then do nothing.
        mMedias.clear();
        if(models == null || models.size() < 1)
            return;

        // The size checks leave a slot null when the list is shorter than three, and a null slot
        // is skipped below. Two screenshots fill images 1 and 2 and leave image 3 untouched.
        RespNewsDetail.ImageModel first = null, second = null, third = null;
        if(models.size() > 0)
            first = models.get(0);
        if(models.size() > 1)
            second = models.get(1);
        if(models.size() > 2)
            third = models.get(2);

        if(first != null) {
            mLlImageContainer.setVisibility(VISIBLE);
            mImage1.setVisibility(VISIBLE);
            Glide.with(getContext()).load(first.getPath()).into(mImage1);

            LocalMedia media = new LocalMedia();
            media.setPath(first.getPath());
            mMedias.add(media);
        }

        if(second != null) {
            mImage2.setVisibility(VISIBLE);
            Glide.with(getContext()).load(second.getPath()).into(mImage2);

            LocalMedia media = new LocalMedia();
            media.setPath(second.getPath());
            mMedias.add(media);
        }

        if(third != null) {
            mImage3.setVisibility(VISIBLE);
            Glide.with(getContext()).load(third.getPath()).into(mImage3);

            LocalMedia media = new LocalMedia();
            media.setPath(third.getPath());
            mMedias.add(media);
        }
    }

    @OnClick({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3})
    public void onImageClick(View view){
        int position;
        // Maps the tapped view to a zero-based index; tapping the second image gives position 1,
        // the second entry in mMedias.
        switch (view.getId()){
            case R.id.iv_image1:
                position = 0;
                break;
            case R.id.iv_image2:
                position = 1;
                break;
            case R.id.iv_image3:
                position = 2;
                break;
            default:
                return;
        }

        // Preview opens only when at least one screenshot was recorded. The view's context must be
        // an Activity for the cast to succeed.
        if(mMedias.size() > 0)
            PictureSelector.create((Activity)getContext()).externalPicturePreview(position, mMedias);
    }

    @OnClick(R.id.tv_link)
    public void OnLinkClick(View view){
        if(mDetail == null)
            return;

        String url = mDetail.getLink_url();
        // isEmpty treats both null and a zero-length link as absent, so no activity is started.
        if(TextUtils.isEmpty(url))
            return;

        // The URL is passed under WebViewActivity's URL key and started from this view's context.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, url);
        getContext().startActivity(intent);
    }
}
