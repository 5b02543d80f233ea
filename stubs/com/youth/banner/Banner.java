// Stand-in for the youth Banner library, which no registry serves here: only what this app calls.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A swipeable pager with one page per image given to setImages, each page made and drawn by the
 * image loader. Page positions run from 0 to the number of images minus one. It does not
 * auto-play or draw an indicator.
 */
public class Banner extends FrameLayout {
    private final ViewPager mViewPager;
    private List<?> mImages = Collections.emptyList();
    private ImageLoaderInterface<View> mImageLoader;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private final List<View> mPages = new ArrayList<>();

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Indicator styles are not drawn; the app asks for none (0).
     */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images == null ? Collections.emptyList() : images;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner setImageLoader(ImageLoaderInterface<? extends View> imageLoader) {
        mImageLoader = (ImageLoaderInterface<View>) imageLoader;
        return this;
    }

    /**
     * Builds the pages from the images and loader set so far and shows the first one. As in the
     * library, every page is made and drawn here, the first one last (the library draws its loop
     * copy of the first page last).
     */
    public Banner start() {
        mPages.clear();
        for (int i = 0; i < mImages.size(); i++) {
            View page = mImageLoader == null ? null : mImageLoader.createImageView(getContext());
            if (page == null) {
                page = new ImageView(getContext());
            }
            if (page instanceof ImageView) {
                ((ImageView) page).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            mPages.add(page);
        }
        for (int i = mImages.size() - 1; i >= 0; i--) {
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(i), mPages.get(i));
            }
        }
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.setCurrentItem(0, false);
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mOnPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }
        mOnPageChangeListener = listener;
        if (listener != null) {
            mViewPager.addOnPageChangeListener(listener);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mPages.get(position);
            container.addView(page, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
