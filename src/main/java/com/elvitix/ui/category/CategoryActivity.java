/*
 * Shows a paged list of gossip posts for a menu entry passed in the intent, filtered by category
 * and sorted by latest, price or views. onCreated either requests the list at once or asks the
 * presenter for the category tree; showData then builds the tab row, the sub category row and one
 * CategoryFragment per top category. The presenter's results arrive in setRespGossipList, which
 * hands them to the fragment at index. The fields index, currentRespCats, currentSubRespCats and
 * sort_by are shared by every path and decide the category id and sort of each request.
 */
package com.elvitix.ui.category;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvitix.R;
import com.elvitix.mvp.BaseMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.resp.RespCats;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.network.resp.RespMenu;
import com.elvitix.scrollablelayout.StickFragment;
import com.elvitix.ui.category.fragment.CategoryFragment;
import com.elvitix.widget.CategorySubView;
import com.elvitix.widget.CategoryTabView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseMvpActivity<CategoryPresenter> implements CategoryContract.View, ViewPager.OnPageChangeListener {

    /**
     * Intent extra key for the Serializable RespMenu; onCreated finishes the activity when it is
     * absent.
     */
    public static final String KEY_OBJ = "key.obj";
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tv_latest)
    TextView tv_latest;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_favs)
    TextView tv_favs;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ct)
    CategoryTabView categoryTabView;
    @BindView(R.id.cs)
    CategorySubView categorySubView;
    @BindView(R.id.ll_option)
    View ll_option;

    /**
     * One fragment per page; the pager adapter reads this list live, so fragments added after the
     * adapter is created still count.
     */
    private final List<StickFragment> fragmentList = new ArrayList<>();
    CategoryPresenter categoryPresenter;
    RespMenu respMenu;
    List<RespCats> mRespCats;
    RespCats currentRespCats;
    RespCats currentSubRespCats;
    /**
     * Current page position; it also picks which fragment receives results and failure callbacks.
     */
    int index = 0;
    /**
     * Last sort key sent, reused by onRefreshBegin so a pull refresh keeps the chosen order.
     */
    String sort_by ;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_category);
        respMenu = (RespMenu) getIntent().getSerializableExtra(KEY_OBJ);
        if (respMenu == null) {
            finish();
            return;
        }
        // Any slug other than "others" shows one list for the menu's own id with no tab row;
        // "others" loads the category tree first and waits for showData.
        if (!TextUtils.equals(respMenu.getVal().getSlug(),"others")){
            tv_title.setText(respMenu.getVal().getTitle());
            categoryTabView.setVisibility(View.GONE);
            getGossip();
        } else {
            tv_title.setText("全部爆料");
            index =0 ;
            categoryPresenter.getCats();
        }

        tv_title.setOnClickListener(v -> {
            finish();
        });

        // The selected sort button is red and disabled so it cannot be pressed again; latest is
        // the starting sort.
        tv_latest.setTextColor(Color.parseColor("#f1524b"));
        tv_latest.setEnabled(false);
        tv_price.setTextColor(Color.parseColor("#888888"));
        tv_price.setEnabled(true);
        tv_favs.setTextColor(Color.parseColor("#888888"));
        tv_favs.setEnabled(true);

        // Choosing a sub category resets the sort to latest and reloads for that sub category.
        categorySubView.setCategorySubOnClick((v, subCats) -> {
            currentSubRespCats = subCats;
            tv_latest.setTextColor(Color.parseColor("#f1524b"));
            tv_latest.setEnabled(false);
            tv_price.setTextColor(Color.parseColor("#888888"));
            tv_price.setEnabled(true);
            tv_favs.setTextColor(Color.parseColor("#888888"));
            tv_favs.setEnabled(true);

            getGossip();
        });
    }


    @Override
    public CategoryPresenter initPresenter() {
        categoryPresenter = new CategoryPresenter(Injection.provideCategoryModel(), this);
        return categoryPresenter;
    }


    @Override
    public void showData(List<RespCats> respCats) {
        mRespCats = respCats;
        CommonFragementPagerAdapter adapter = new CommonFragementPagerAdapter(getSupportFragmentManager());

        // Find the top-level category (and sub category) matching the menu entry; index ends at its tab position
        for (RespCats cats : mRespCats) {
            // Example: menu id 7 with parent 3 and categories 1, 3, 5: category 1 matches neither
            // and index becomes 1; category 3 matches the parent, its children are searched for 7,
            // and the loop stops with index 1.
            if (cats.getId() == Long.valueOf(respMenu.getVal().getId())) {
                currentRespCats = cats;
                break;
            } else {
                if (cats.getId() == respMenu.getVal().getParent_id()) {
                    currentRespCats = cats;
                    for (RespCats subCats: currentRespCats.getChildren()){
                        if (subCats.getId() == Long.valueOf(respMenu.getVal().getId())){
                            currentSubRespCats = subCats;
                            break;
                        }
                    }
                    break;
                }
            }
            index++;
        }
        categoryTabView.setData(respCats,currentRespCats);

        // Tapping a tab only moves the pager; onPageSelected then updates the state and reloads.
        categoryTabView.setOnTagListener((v, index) -> mViewPager.setCurrentItem(index,false) );

        // When no child matched the menu id, the first child becomes current so the request
        // targets a sub category.
        if (currentRespCats.getChildren()!=null&&currentRespCats.getChildren().size()>0){
            categorySubView.setVisibility(View.VISIBLE);
            categorySubView.setData(currentRespCats.getChildren(),currentSubRespCats);
            if (currentSubRespCats == null){
                currentSubRespCats = currentRespCats.getChildren().get(0);
            }
        }else {
            currentSubRespCats = null;
            categorySubView.setVisibility(View.GONE);
        }

        ll_option.setVisibility(View.VISIBLE);
        getGossip();

        // Fragments are added in category order, so page i shows category i.
        for (int i = 0; i < respCats.size(); i++) {
            fragmentList.add(CategoryFragment.newInstance());
        }
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        // When index differs from the current page, onPageSelected fires but returns early because
        // index already equals it, so the getGossip above is not repeated.
        mViewPager.setCurrentItem(index,false);
    }

    @Override
    public void setRespGossipList(RespGossipList respGossipList) {
        // Skipped on the first result of a single-list menu, because its page list is still empty
        // then.
        if (fragmentList != null && fragmentList.size() > index) {
            ((CategoryFragment) fragmentList.get(index)).showView();
        }
        // Single-list menus never run showData, so their first result builds one page here while
        // index is still 0.
        if (fragmentList == null || fragmentList.size() == 0) {
            CommonFragementPagerAdapter adapter = new CommonFragementPagerAdapter(getSupportFragmentManager());
            fragmentList.add(CategoryFragment.newInstance());
            mViewPager.setAdapter(adapter);
            mViewPager.addOnPageChangeListener(this);
            mViewPager.setCurrentItem(index,false);
        }
        CategoryFragment categoryFragment = (CategoryFragment) fragmentList.get(index);
        // Only the "tops" menu turns on the fragment's top feature.
        if (TextUtils.equals("tops", respMenu.getVal().getSlug())) {
            categoryFragment.enableTop();
        }
        // A new first page (refresh, sort, sub category, tab) lets paging start over.
        categoryFragment.pullToRefresh();
        categoryFragment.setData(respGossipList);
    }


    public class CommonFragementPagerAdapter extends FragmentPagerAdapter {

        public CommonFragementPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Positions past the end of the list yield null.
            if (getCount() > i) {
                return fragmentList.get(i);
            }
            return null;
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {

        // Selecting the page already shown, including the selection made in showData, does
        // nothing, avoiding a duplicate request.
        if (index == i) {
            return;
        }
        index = i;
        // Switching tabs drops the previous sub choice: the first child becomes current, or none
        // when the category has no children, and the sort resets to latest.
        currentRespCats = mRespCats.get(index);
        if (currentRespCats.getChildren()!=null&&currentRespCats.getChildren().size()>0){
            currentSubRespCats = currentRespCats.getChildren().get(0);
            categorySubView.setVisibility(View.VISIBLE);
            categorySubView.setData(currentRespCats.getChildren(),null);
        }else {
            currentSubRespCats = null;
            categorySubView.setVisibility(View.GONE);
        }
        categoryTabView.setSelectIndex(index);
        tv_latest.setTextColor(Color.parseColor("#f1524b"));
        tv_latest.setEnabled(false);
        tv_price.setTextColor(Color.parseColor("#888888"));
        tv_price.setEnabled(true);
        tv_favs.setTextColor(Color.parseColor("#888888"));
        tv_favs.setEnabled(true);

        getGossip();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @OnClick({R.id.tv_latest, R.id.tv_price, R.id.tv_favs})
    public void onClick(View view) {
        ((CategoryFragment) fragmentList.get(index)).goneView();
        switch (view.getId()) {
            case R.id.tv_latest:
                tv_latest.setTextColor(Color.parseColor("#f1524b"));
                tv_latest.setEnabled(false);
                tv_price.setTextColor(Color.parseColor("#888888"));
                tv_price.setEnabled(true);
                tv_favs.setTextColor(Color.parseColor("#888888"));
                tv_favs.setEnabled(true);

                sort_by = "latest";
                getGossip(sort_by,false);
                break;
            case R.id.tv_price:

                tv_price.setTextColor(Color.parseColor("#f1524b"));
                tv_price.setEnabled(false);
                tv_latest.setTextColor(Color.parseColor("#888888"));
                tv_latest.setEnabled(true);
                tv_favs.setTextColor(Color.parseColor("#888888"));
                tv_favs.setEnabled(true);
                sort_by = "price";
                getGossip("price",false);
                break;
            case R.id.tv_favs:
                tv_favs.setTextColor(Color.parseColor("#f1524b"));
                tv_favs.setEnabled(false);
                tv_price.setTextColor(Color.parseColor("#888888"));
                tv_price.setEnabled(true);
                tv_latest.setTextColor(Color.parseColor("#888888"));
                tv_latest.setEnabled(true);

                // The favorites button sorts by "views".
                sort_by = "views";
                getGossip("views",false);
                break;
        }
    }
    /**
     * Used by every reload that is not a sort-button press, so those reloads always return to the
     * latest sort.
     */
    public void getGossip(){
        sort_by = "latest";
        getGossip(sort_by,false);
    }

    public void getGossip(String sortBy,boolean isRefresh) {
        ReqGossips reqGossips = new ReqGossips();

        // Price sorts ascending; latest and views sort descending. For example "price" sends sort
        // asc and "views" sends sort desc.
        if (TextUtils.equals(sortBy,"price")) {
            reqGossips.setSort("asc");
        } else {
            reqGossips.setSort("desc");
        }

        reqGossips.setSort_by(sortBy);
        // Every request asks for page 1 with 10 items.
        reqGossips.setPage(1);
        reqGossips.setPer_page(10);
        // The category id falls back from sub category to top category to the menu's own id, which
        // is the only source on single-list menus.
        if (currentSubRespCats == null){
            if (currentRespCats!=null){
                reqGossips.setCat_id(currentRespCats.getId());
            }else {
                reqGossips.setCat_id(Long.valueOf(respMenu.getVal().getId()));
            }
        }else {
            reqGossips.setCat_id(currentSubRespCats.getId());
        }
        categoryPresenter.getGossip(reqGossips,isRefresh);
    }

    @Override
    public void vOnFail(int code, String msg, long requestCode) {
        // A failed refresh closes its header, so the next pull can start.
        if (fragmentList.size() > index) {
            fragmentList.get(index).refreshComplete();
        }
        super.vOnFail(code, msg, requestCode);
    }

    /**
     * Repeats the first-page request with the last sort and marks it as a refresh for the
     * presenter.
     */
    public void onRefreshBegin(PtrFrameLayout frame) {
        getGossip(sort_by,true);
    }

}
