/*
 * Supplies the tabs and pages of an indicator view pager, with one tab and one CategoryFragment
 * for each string in the category list. The tab text comes from that string. Each fragment
 * receives the shared category id and its own string as "tag_name" in its arguments. Pages are
 * rebuilt whenever the pager refreshes.
 */
package com.elvitix.ui.category.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.elvitix.R;
import com.elvitix.utils.UiUtils;

import java.util.List;

public class CategoriesFragmentPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    Context mContext = null;
    private List<String> mCategoryList = null;
    /**
     * Every page gets this same id, so pages differ only by their tag_name.
     */
    int mCategoryId=0;

    public CategoriesFragmentPagerAdapter(Context context, FragmentManager fm, List<String> categoryList,int categoryId) {
        super(fm);
        this.mContext = context;
        this.mCategoryList = categoryList;
        this.mCategoryId=categoryId;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        if (mCategoryList != null)
            return mCategoryList.size();
        return 0;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The inflated tab layout must have a TextView as its root, because the next line
            // casts it.
            convertView =  LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        if (getCount() > 0) {
            textView.setText(mCategoryList.get(position));
        } else {
            // Reached only when the list is null or empty.
            textView.setText("未知");
        }
        //左右内边距，dp转成px
        int padding = UiUtils.dip2pix(mContext,18);
        // The padding is 18dp on each side, converted to pixels for this context.
        textView.setPadding(padding, 0, padding, 0);

        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        // With an empty list, the fragment gets an empty Bundle.
        if (getCount() > 0) {
            bundle.putInt("category_id", mCategoryId);
            bundle.putString("tag_name", mCategoryList.get(position));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every existing page as removed when
        // notifyDataSetChanged runs, so all pages are rebuilt.
        return PagerAdapter.POSITION_NONE;
    }
}
