/*
 * Shows a banner carousel of RespMenu items with a title line. setDatas supplies an image loader
 * and then starts the banner. For each item, the loader fetches the icon with Glide, makes the
 * image open that item through intentType, and writes its title. A page listener keeps the title
 * in step with the selected page, and the same banners list serves both the loader and the
 * listener.
 */
package com.elvitix.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;
import com.elvitix.R;
import com.elvitix.network.resp.RespMenu;

import java.util.List;

public class HomeHeaderBannerView extends LinearLayout {
    /**
     * Filled by ButterKnife.bind after the layout is inflated into this view.
     */
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_banner_title)
    TextView tv_banner_title;

    public HomeHeaderBannerView(Context context) {
        super(context);
        initView();
    }

    public HomeHeaderBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeHeaderBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.widget_home_header_banner, this);
        ButterKnife.bind(this);
    }

    public void setDatas(final List<RespMenu> banners) {
        // The loader receives each element of banners as path, so every element must be a
        // RespMenu.
        ImageLoaderInterface<ImageView> loader = new ImageLoaderInterface<ImageView>() {
            @Override
            public void displayImage(final Context context, Object path, ImageView imageView) {
                final RespMenu menu = (RespMenu) path;
                Glide.with(context).load(menu.getIcon()).into(imageView);

                // Each image gets its own click handler bound to its menu item.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        menu.intentType(context);
                    }
                });

                // Binding an image also sets the title, so the last image bound sets the text
                // until a page is selected.
                tv_banner_title.setText(menu.getTitle());
            }

            @Override
            public ImageView createImageView(Context context) {
                // Each page gets a plain ImageView, which Glide fills in displayImage.
                return new ImageView(context);
            }
        };
        // style 0: no indicator
        mBanner.setBannerStyle(0)
                .setImages(banners)
                .setImageLoader(loader)
                .start();

        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is used directly as an index into banners; for example, page position 2
                // shows banners.get(2)'s title.
                tv_banner_title.setText(banners.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
