/*
 * Turns one RespNewsDetail into a detail screen: the cover, title, prices, screenshots, detail
 * images, category tags, and a publisher row with a follow button. init inflates the layout and
 * binds the views with ButterKnife. setViewData then shows or hides each section and stores the
 * screenshot list, the publisher and a media list, which the click handlers read later. Image taps
 * open PictureSelector's preview. Follow taps send requests through the NewsDetailPresenter given
 * to the two-argument constructor. setFollowUi and enableBtn are the entry points that update the
 * button afterwards.
 */
package com.elvitix.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.elvitix.R;
import com.elvitix.model.CategoryModel;
import com.elvitix.network.req.ReqFollow;
import com.elvitix.network.resp.RespMenu;
import com.elvitix.network.resp.RespNewsDetail;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.network.resp.RespVal;
import com.elvitix.ui.login.LoginActivity;
import com.elvitix.ui.news.detail.NewsDetailActivity;
import com.elvitix.ui.news.detail.NewsDetailPresenter;
import com.elvitix.utils.DeviceTools;
import com.elvitix.utils.UiUtils;
import com.elvitix.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailView extends LinearLayout {

    @BindView(R.id.iv_cover)
    ImageView mIvCover;

    @BindView(R.id.tv_platform)
    TextView mTvPlatform;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_discount_price)
    TextView mTvPrice;
    @BindView(R.id.tv_or_price)
    TextView mTvOriginalPrice;
    @BindView(R.id.tv_publish_nickname)
    TextView mTvPublishNickName;
    @BindView(R.id.tv_recommend_reason)
    TextView mTvRecommendReason;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.ll_screen_shoot)
    View mLlScreenShoot;
    @BindView(R.id.iv_image1)
    ImageView mImage1;
    @BindView(R.id.iv_image2)
    ImageView mImage2;
    @BindView(R.id.iv_image3)
    ImageView mImage3;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.ll_news_category)
    View mLlCategory;
    @BindView(R.id.iv_user_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_user_nickname)
    TextView mUserNickName;
    @BindView(R.id.tv_follow_action)
    TextView tv_follow_action;
    @BindView(R.id.tv_original_price_tip)
    View mTvOriginalPriceTip;
    @BindView(R.id.flow_cats)
    TagFlowLayout mTagFlowCats;
    @BindView(R.id.ll_create_by)
    View mViewCreateBy;
    @BindView(R.id.tv_is_best)
    View mTvIsBest;

    @BindView(R.id.ll_user)
    View ll_user;

    @BindView(R.id.ll_detail_image_container)
    LinearLayout mLlDetailImageContainer;

    /**
     * Holds the three fixed screenshot slots in order, so slot i shows screenshot i. It is filled
     * in init after binding, because mImage1 to mImage3 are still null before ButterKnife.bind
     * runs.
     */
    List<ImageView> mScreenShots;

    /**
     * Set by setViewData and read by onImageClick to build the preview list. Every entry is kept,
     * even though only the first three have a slot.
     */
    List<RespNewsDetail.ImageModel> mScreenShotsImageList;

    /**
     * Set only by the Context-plus-presenter constructor. onPublisherClick sends follow and
     * unfollow requests through it.
     */
    NewsDetailPresenter mPresenter;
    /**
     * The publisher of the shown item, taken from setViewData. It is null before that call or when
     * the item has no publisher, and onPublisherClick checks for that before acting. setFollowUi
     * updates its followed flag, so the next tap sends the opposite request.
     */
    RespUserInfo respUserInfo;


    /**
     * Preview list for the detail images, rebuilt by setViewData. The listeners from
     * addDetailImage read this field when tapped, so tapping image n previews from index n of this
     * list.
     */
    List<LocalMedia> mDetailImageMedias;

    /**
     * Chains to the three-argument constructor, so the views are inflated and bound before the
     * presenter is stored.
     */
    public NewsDetailView(Context context, NewsDetailPresenter presenter) {
        this(context, null, 0);
        mPresenter = presenter;
    }

    public NewsDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so every instance is inflated and bound through init.
     */
    public NewsDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }


    private void init(AttributeSet attrs, int defStyleAttr) {
        // Inflates with this view as parent, so the layout's children become children of this view
        // and the ButterKnife lookups below can find them.
        inflate(getContext(), R.layout.widget_news_detail, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.NewsDetailView, defStyleAttr, 0);


        a.recycle();

        // Must come after inflate: the binding looks up each id among this view's children and
        // fails on any required view that is not found.
        ButterKnife.bind(this);

        // ORs the strike-through flag into the paint's existing flags, so the original price is
        // drawn crossed out while its other paint settings stay.
        mTvOriginalPrice.getPaint().setFlags(mTvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        mScreenShots = new ArrayList<ImageView>() {
            {
                add(mImage1);
                add(mImage2);
                add(mImage3);
            }
        };


    }


    /**
     * Maps the tapped slot to a position from 0 to 2 and opens a preview of all screenshots
     * starting there; for example, tapping iv_image2 opens at index 1. The media list is rebuilt
     * from mScreenShotsImageList on every tap. The cast requires this view's context to be an
     * Activity.
     */
    @OnClick({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3})
    public void onImageClick(View view) {

        int index = 0;
        switch (view.getId()) {
            case R.id.iv_image1:
                index = 0;
                break;
            case R.id.iv_image2:
                index = 1;
                break;
            case R.id.iv_image3:
                index = 2;
                break;
            default:
                return;
        }

        List<LocalMedia> medias = new ArrayList<>();
        for (RespNewsDetail.ImageModel model : mScreenShotsImageList) {
            LocalMedia media = new LocalMedia();
            media.setPath(model.getPath());
            medias.add(media);
        }
        PictureSelector.create((Activity) getContext()).externalPicturePreview(index, medias);

    }

    /**
     * Routes both publisher controls by view id. The user row opens the publisher's page through
     * NewsDetailActivity, so the context must be that activity. The follow button first needs a
     * saved login token; without one it starts LoginActivity and sends nothing. With a token it
     * sends unfollow when the publisher is already followed, and follow otherwise.
     */
    @OnClick({R.id.ll_user, R.id.tv_follow_action})
    public void onPublisherClick(View view) {
        switch (view.getId()) {

            case R.id.ll_user:
                if (respUserInfo == null) return;
                ((NewsDetailActivity) getContext()).startUserPageForResult(respUserInfo.getId());
                break;
            case R.id.tv_follow_action:


                if (respUserInfo == null) return;
                RespUserInfo userInfo = UserUtils.GetUserInfo(getContext());
                if (userInfo == null || TextUtils.isEmpty(userInfo.getToken())) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                ReqFollow req = new ReqFollow();
                req.setToken(userInfo.getToken());
                req.setFollow_user_id(respUserInfo.getId());

                // The button stays disabled until setFollowUi or enableBtn(true) is called, so a
                // second tap can't send another request while one is pending.
                tv_follow_action.setEnabled(false);
                if (respUserInfo.isIs_followed()) {

                    mPresenter.unFollow(req);
                } else {
                    mPresenter.follow(req);
                }
                break;
        }

    }


    /**
     * Fills every section from one response and records the state that the click handlers and
     * setFollowUi read later.
     */
    public void setViewData(RespNewsDetail data) {
        if(data.getCover() != null) {
            Glide.with(this).load(data.getCover().getPath()).into(mIvCover);
        }
        mTvTitle.setText(data.getTitle());
        // Any nonzero is_best value shows the badge; only 0 hides it.
        if (data.getIs_best() == 0) {
            mTvIsBest.setVisibility(View.GONE);
        } else {
            mTvIsBest.setVisibility(View.VISIBLE);
        }
        mTvPlatform.setText(data.getPlatform());
        mTvCreateTime.setText(data.getCreated_at() + " 创建");
        // The price is compared as text: "0.00" shows 免费, while "12.50" shows "¥ 12.50".
        if (data.getPrice().equals("0.00")) {
            mTvPrice.setText("免费");
        } else {
            mTvPrice.setText("¥ " + data.getPrice());
        }

        // Also a text comparison: the struck-out original price and its tip are hidden only when
        // both strings match exactly, for example "9.90" and "9.90".
        if (data.getPrice().equals(data.getOrginal_price())) {
            mTvOriginalPrice.setVisibility(View.GONE);
            mTvOriginalPriceTip.setVisibility(View.GONE);
        } else {
            //划掉原价
            mTvOriginalPrice.setText("¥ " + data.getOrginal_price());

        }

        mTvRecommendReason.setText(data.getRecommend_reason());
        // Null or empty details hide the detail text.
        if (TextUtils.isEmpty(data.getDetails())) {
            mTvDetail.setVisibility(View.GONE);
        } else {
            mTvDetail.setText(data.getDetails());
        }
        mScreenShotsImageList = data.getScreenshots();
        // Hidden when the list is null or empty. Otherwise, up to three screenshots load, one per
        // slot. Slots past the end of the list keep the visibility set in the layout.
        if (mScreenShotsImageList == null || mScreenShotsImageList.size() < 1) {
            mLlScreenShoot.setVisibility(View.GONE);
        } else {
            mLlScreenShoot.setVisibility(View.VISIBLE);
            for (int i = 0; i < mScreenShotsImageList.size() && i < mScreenShots.size(); i++) {
                ImageView imageView = mScreenShots.get(i);
                imageView.setVisibility(View.VISIBLE);
                Glide.with(this).load(mScreenShotsImageList.get(i).getPath()).into(imageView);
            }
        }

        // Appends one ImageView per detail image to the container, in list order.
        addDetailImage(data.getImages());

        // cats is final so the tag click lambda below can index it by position.
        final List<CategoryModel> cats = data.getCats();
        if (cats != null && cats.size() >= 1) {
            mLlCategory.setVisibility(View.VISIBLE);
            mTagFlowCats.setAdapter(new TagAdapter<CategoryModel>(cats) {

                @Override
                public View getView(FlowLayout parent, int position, CategoryModel model) {
                    // Each tag is a search_key_tag TextView 30dp tall, with an 8dp left margin and
                    // 6dp right and bottom margins.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            UiUtils.dip2pix(getContext(), 30));
                    params.leftMargin = UiUtils.dip2pix(getContext(), 8);
                    params.rightMargin = UiUtils.dip2pix(getContext(), 6);
                    params.bottomMargin = UiUtils.dip2pix(getContext(), 6);
                    TextView tv = (TextView) View.inflate(getContext(), R.layout.search_key_tag, null);
                    tv.setLayoutParams(params);
                    tv.setText(model.getTitle());
                    return tv;
                }
            });

            // A tag tap converts that category into a menu entry and navigates through
            // openCategoryActivity.
            mTagFlowCats.setOnTagClickListener((view, position, parent) -> {
                openCategoryActivity(cats.get(position));

                return false;
            });
        } else {
            mLlCategory.setVisibility(View.GONE);
        }

        RespUserInfo createByUserInfo = data.getCreated_by();
        // Stored even when null, so an item without a publisher clears the previous one and both
        // publisher clicks then do nothing.
        this.respUserInfo = createByUserInfo;
        if (createByUserInfo != null) {
            mViewCreateBy.setVisibility(View.VISIBLE);
            // The avatar loads with a circle crop, and only when an avatar object is present.
            if (createByUserInfo.getAvatar() != null)
                Glide.with(this).load(createByUserInfo.getAvatar().getPath()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIvAvatar);
            mUserNickName.setText(createByUserInfo.getNickname());
            mTvPublishNickName.setText(createByUserInfo.getNickname());

            // Same styling as setFollowUi: followed shows 已关注 on bg_relation_state, otherwise 关注
            // on bg_collection_option.
            if (createByUserInfo.isIs_followed()) {
                tv_follow_action.setTextColor(Color.parseColor("#b2b2b2"));
                tv_follow_action.setBackgroundResource(R.drawable.bg_relation_state);
                tv_follow_action.setText("已关注");
            } else {
                tv_follow_action.setTextColor(Color.parseColor("#f1524b"));
                tv_follow_action.setBackgroundResource(R.drawable.bg_collection_option);
                tv_follow_action.setText("关注");
            }

        } else {
            mViewCreateBy.setVisibility(View.GONE);
        }

        // Built in the same order as the images passed to addDetailImage, so each listener's
        // position matches an entry in this list.
        mDetailImageMedias = new ArrayList<>();

        for (RespNewsDetail.ImageModel model : data.getImages()) {
            LocalMedia media = new LocalMedia();
            media.setPath(model.getPath());
            mDetailImageMedias.add(media);
        }
    }

    private void displayBest(String title) { //文本空间总长度-推荐图标宽度-推荐图标左右留空宽度-推荐图标分割线右边留空
        int WidthForText = DeviceTools.getScreenWidth(getContext()) - UiUtils.dip2pix(getContext(), 14.333f) - UiUtils.dip2pix(getContext(), 26.667f);
        int iconWidth = UiUtils.dip2pix(getContext(), 60.667f);
        float textSize = mTvTitle.getTextSize();
        int textHeight_one = measureTextViewHeight(title, (int) textSize, WidthForText);
        Paint paint = new Paint();                       //定义画笔
        paint.setTextSize(textSize);                     //设置文字大小和本TextView的保持一致
        float textWidth = paint.measureText(title);      //得到总体文字宽度
        if (textHeight_one < (textSize + UiUtils.dip2pix(getContext(), 3)) * 2
                && (textWidth + iconWidth) > WidthForText) {    //当textWidth+iconWidth大于全部文字宽度只需要计算两行
            FrameLayout.LayoutParams tvTitleLP = (FrameLayout.LayoutParams) mTvTitle.getLayoutParams();
            tvTitleLP.height = textHeight_one * 2;
            mTvTitle.setLayoutParams(tvTitleLP);
        } else if (textHeight_one < (textSize + UiUtils.dip2pix(getContext(), 3)) * 3) {
            FrameLayout.LayoutParams tvTitleLP = (FrameLayout.LayoutParams) mTvTitle.getLayoutParams();
            int sum = 0;
            int key = 0;
            for (int i = 0; i < title.length(); i++) {
                sum = (int) (sum + paint.measureText(title.substring(i, i + 1)));
                if (sum > WidthForText) {
                    key = i;
                    break;
                }
                key = i;
            }
            String textTwo = title.substring(key, title.length());
            float textTwoWidth = paint.measureText(textTwo);    //总体文字宽度 - 第一行文字宽度 得到第二行文字宽度
            if ((textTwoWidth + iconWidth) > WidthForText) {   //如果第二行文字宽度 + 推荐图标宽度，大于文本控件宽度就需要三行
                tvTitleLP.height = textHeight_one / 2 * 3;
                mTvTitle.setLayoutParams(tvTitleLP);
            }
        } else if (textHeight_one < (textSize + UiUtils.dip2pix(getContext(), 3)) * 4) {
            FrameLayout.LayoutParams tvTitleLP = (FrameLayout.LayoutParams) mTvTitle.getLayoutParams();
            int sum = 0;
            int key = 0;
            for (int i = 0; i < title.length(); i++) {
                sum = (int) (sum + paint.measureText(title.substring(i, i + 1)));
                if (sum > WidthForText * 2) {
                    key = i;
                    break;
                }
                key = i;
            }
            String textThree = title.substring(key, title.length());
            float textThreeWidth = paint.measureText(textThree);
            if ((textThreeWidth + iconWidth) > WidthForText) {
                tvTitleLP.height = textHeight_one / 3 * 4;
                mTvTitle.setLayoutParams(tvTitleLP);
            }
        }

    }

    private int measureTextViewHeight(String text, int fontSize, int paddingLeftOrRight) {
        TextView textViewTest = new TextView(getContext());
        textViewTest.setText(text);
        textViewTest.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        textViewTest.setLineSpacing(UiUtils.dip2pix(getContext(), 7), 1f);
        textViewTest.measure(MeasureSpec.makeMeasureSpec(paddingLeftOrRight, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return textViewTest.getMeasuredHeight();
    }


    /**
     * Applies a follow result. It records the result on the stored publisher so the next tap sends
     * the opposite request, restyles the button as setViewData does, and re-enables it.
     * setViewData must have stored a publisher first.
     */
    public void setFollowUi(boolean isFollowed) {

        respUserInfo.setIs_followed(isFollowed);
        if (isFollowed) {
            tv_follow_action.setTextColor(Color.parseColor("#b2b2b2"));
            tv_follow_action.setBackgroundResource(R.drawable.bg_relation_state);
            tv_follow_action.setText("已关注");
        } else {
            tv_follow_action.setTextColor(Color.parseColor("#f1524b"));
            tv_follow_action.setBackgroundResource(R.drawable.bg_collection_option);
            tv_follow_action.setText("关注");
        }
        tv_follow_action.setEnabled(true);
    }

    /**
     * Sets the button's enabled state without touching the follow flag or the styling.
     */
    public void enableBtn(boolean isEnable) {
        tv_follow_action.setEnabled(isEnable);
    }

    public ImageView getIvCover() {
        return mIvCover;
    }

    /**
     * Each image is 331dp wide and as tall as that width divided by its width-to-height ratio; for
     * example, a width of 900px with ratio 1.5 gives 600px. FIT_XY stretches the picture to fill
     * that box.
     */
    private void addDetailImage(List<RespNewsDetail.ImageModel> imageModels) {

        for (int i = 0; i < imageModels.size(); i++) {
            // Copied into an effectively final local so the click listener can capture this
            // image's index.
            int position = i;
            RespNewsDetail.ImageModel model = imageModels.get(i);
            ImageView imageView = new ImageView(getContext());
            float whRatio = model.getWh_ratio();
            int screenWidth = DeviceTools.getScreenWidth(getContext());

            int width = UiUtils.dip2pix(getContext(), 331);
            int height = (int) (width / whRatio);
            LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(width, height);
            // Half the leftover screen width centers the image; for example, a screen width of
            // 1080 and an image width of 900 give 90.
            marginLayoutParams.leftMargin = (screenWidth - width) / 2;
            marginLayoutParams.topMargin = UiUtils.dip2pix(getContext(), 11);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(marginLayoutParams);
            Glide.with(this).load(model.getPath()).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureSelector.create((Activity) getContext()).externalPicturePreview(position, mDetailImageMedias);
                }
            });
            mLlDetailImageContainer.addView(imageView);
        }
    }

    /**
     * Builds a menu entry of type "cat" from the tapped category, with slug "others" and the
     * category id also as a string, then lets RespMenu.intentType navigate with this context.
     */
    private void openCategoryActivity(CategoryModel item) {
        RespMenu respMenu = new RespMenu();
        respMenu.setId(item.getId());
        respMenu.setIcon(item.getIcon());
        respMenu.setTitle(item.getTitle());
        respMenu.setType("cat");

        RespVal respVal = new RespVal();
        respVal.setSlug("others");
        respVal.setId(item.getId() + "");
        respVal.setParent_id(item.getParent_id());
        respMenu.setVal(respVal);
        respMenu.intentType(getContext());

    }


}
