/*
 * Hosts the home screen: a pull-to-refresh frame wraps a scrollable header (banner, categories,
 * columns, tab bar) above a ViewPager with one HomeFragment. onCreated builds the views and starts
 * the presenter's home load, and showData fills the header widgets and the fragment from one
 * combined response, then closes any refresh header. fragmentList is shared by the adapter, the
 * scroll helper, refresh and the go-top button, all indexed by the pager's current item.
 * Logged-out taps on the user or publish buttons go through LoginActivity and continue in
 * onActivityResult.
 */
package com.elvitix.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.elvitix.R;
import com.elvitix.mvp.BaseMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.network.resp.RespHomeData;
import com.elvitix.network.resp.RespMenu;
import com.elvitix.network.resp.RespUserTask;
import com.elvitix.scrollablelayout.ScrollableLayout;
import com.elvitix.scrollablelayout.StickFragment;
import com.elvitix.ui.home.fragment.HomeFragment;
import com.elvitix.ui.login.LoginActivity;
import com.elvitix.ui.mine.MineActivity;
import com.elvitix.ui.news.publish.getinfo.PublishNewsGetInfoActivity;
import com.elvitix.ui.search.first.SearchFirstActivity;
import com.elvitix.utils.GoldCoinUtils;
import com.elvitix.utils.UserUtils;
import com.elvitix.widget.HomeHeaderBannerView;
import com.elvitix.widget.HomeHeaderCategoryView;
import com.elvitix.widget.HomeHeaderColumnView;
import com.elvitix.widget.HomeHeaderTabView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMvpActivity<HomePresenter> implements HomeContract.View, ViewPager.OnPageChangeListener, PtrHandler, View.OnClickListener {

    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pfl_root;
    @BindView(R.id.sl_root)
    ScrollableLayout sl_root;

    @BindView(R.id.vp_scroll)
    ViewPager vp_scroll;
    @BindView(R.id.home_banner)
    HomeHeaderBannerView home_banner;
    @BindView(R.id.home_category)
    HomeHeaderCategoryView home_category;
    @BindView(R.id.home_column)
    HomeHeaderColumnView homeHeaderColumnView;
    @BindView(R.id.home_tab)
    HomeHeaderTabView homeHeaderTabView;
    @BindView(R.id.iv_gotop)
    View iv_gotop;
    @BindView(R.id.v_line1)
    View v_line1;
    @BindView(R.id.v_line2)
    View v_line2;
    @BindView(R.id.v_line3)
    View v_line3;
    @BindView(R.id.iv_user)
    ImageView iv_user;
    /**
     * Built lazily in initPresenter and reused, so repeated calls return one instance.
     */
    HomePresenter homePresenter;
    /**
     * Filled once in initView with one fragment; pager positions index into it directly.
     */
    private final List<StickFragment> fragmentList = new ArrayList<>();
    HomeFragment homeFragment;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        initView();
        // true shows the loading indicator for the first load; refreshes pass false since the pull
        // header already shows progress.
        mPresenter.getHomeData(true);

        // Task info needs a token, so it is fetched only when stored user info exists; logged-out
        // users skip it.
        if (UserUtils.GetUserInfo(this) != null)
            mPresenter.userTasks(UserUtils.GetUserInfo(this).getToken());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a login or avatar change made on another screen shows on
        // return: no user gives the user-center icon, a user with a non-empty avatar path gets it
        // cropped to a circle, and a user without one gets the default head image.
        if (UserUtils.GetUserInfo(this) == null) {
            iv_user.setImageResource(R.mipmap.ic_user_center);
        } else {
            if (UserUtils.GetUserInfo(this).getAvatar() != null
                    && !TextUtils.isEmpty(UserUtils.GetUserInfo(this).getAvatar().getPath()))
                Glide.with(MainActivity.this)
                        .load(UserUtils.GetUserInfo(this).getAvatar().getPath())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv_user);
            else
                iv_user.setImageResource(R.mipmap.ic_default_head_img);
        }
    }

    private void initView() {
        sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The tab bar and go-top button appear only when the outer layout is scrolled to
                // its end; for example currentY 300 with maxY 300 shows them, 299 hides them.
                if (currentY == maxY) {
                    homeHeaderTabView.setVisibility(View.VISIBLE);
                    iv_gotop.setVisibility(View.VISIBLE);
                } else {
                    iv_gotop.setVisibility(View.GONE);
                    homeHeaderTabView.setVisibility(View.GONE);
                }
            }
        });

        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);

        CommonFragementPagerAdapter pagerAdapter = new CommonFragementPagerAdapter(getSupportFragmentManager());
        // fragmentList must be filled before setAdapter, because getCount and getItem read it.
        // After a recreation the pager shows the fragment it restored, so that one takes the data.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_scroll + ":0");
        homeFragment = restored != null ? (HomeFragment) restored : HomeFragment.newInstance();
        fragmentList.add(homeFragment);

        vp_scroll.setAdapter(pagerAdapter);
        vp_scroll.addOnPageChangeListener(this);
        // Page 0 is the first scroll target; onPageSelected moves it when the page changes.
        sl_root.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the scroll helper pointed at the visible page, so scrolling drives that page's
        // content.
        sl_root.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only on page 0 while the scrollable layout allows it, and then only if the
        // content can be pulled down; any other case returns false and no refresh begins.
        return vp_scroll.getCurrentItem() == 0 && sl_root.isCanPullToRefresh() ?
                PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The index is guarded against the list size. The header is closed later, in showData
        // through refreshComplete, or in vOnFail on error.
        if (fragmentList.size() > vp_scroll.getCurrentItem()) {
            fragmentList.get(vp_scroll.getCurrentItem()).pullToRefresh();
            mPresenter.getHomeData(false);
        }
    }

    public void refreshComplete() {
        // pfl_root is nulled by unbind, so a response arriving after that does not touch a cleared
        // view.
        if (pfl_root != null) {
            pfl_root.refreshComplete();
        }
    }

    @Override
    @OnClick({R.id.iv_gotop, R.id.iv_publish_news, R.id.iv_user})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_gotop:
                // Both levels reset: the outer layout to its origin, then the current page's own
                // content.
                sl_root.scrollTo(0, 0);
                fragmentList.get(vp_scroll.getCurrentItem()).gotoTop();
                break;
            case R.id.iv_publish_news:
                if (UserUtils.GetUserInfo(this) == null) {
                    // The request code tells onActivityResult where to continue after a successful
                    // login.
                    startActivityForResult(new Intent(this, LoginActivity.class), LoginActivity.LOGIN_FOR_PUBLISH);
                } else {
                    startActivity(new Intent(this, PublishNewsGetInfoActivity.class));
                }
                break;
            case R.id.iv_user:
                if (UserUtils.GetUserInfo(this) == null) {
                    startActivityForResult(new Intent(this, LoginActivity.class), LoginActivity.LOGIN_FOR_MINE);
                } else {
                    startActivity(new Intent(this, MineActivity.class));
                }
                break;

        }
    }

    /**
     * 展示首页数据
     *
     * @param data
     */
    @Override
    public void showData(RespHomeData data, RespGossipList gossipList) {
        List<RespMenu> banners = data.getBanners();
        home_banner.setDatas(banners);

        // Menus feed both the category grid and the sticky tab bar below.
        List<RespMenu> categories = data.getMenus();
        home_category.setData(categories);

        List<RespMenu> recommends = data.getRecommends();
        homeHeaderColumnView.setData(recommends);

        homeHeaderTabView.setData(categories);
        homeFragment.setData(gossipList);

        // Runs on every successful load, so a refresh started in onRefreshBegin ends here.
        refreshComplete();

        // The divider lines are shown only once data has arrived.
        v_line1.setVisibility(View.VISIBLE);
        v_line2.setVisibility(View.VISIBLE);
        v_line3.setVisibility(View.VISIBLE);
    }

    @Override
    public HomePresenter initPresenter() {
        if (homePresenter == null) {
            homePresenter = new HomePresenter(Injection.provideHomeModel(), this);
        }
        return homePresenter;
    }

    @OnClick(R.id.tv_search)
    public void onSearchClick(View view) {
        startActivity(new Intent(this, SearchFirstActivity.class));
    }

    public class CommonFragementPagerAdapter extends FragmentPagerAdapter {

        public CommonFragementPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // An index past the list gives null instead of an exception.
            return getCount() > position ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login continues to the screen that asked for it; any other result or
        // request code falls through to the base handler.
        if (resultCode == LoginActivity.LOGIN_RESULT_OK) {
            if (requestCode == LoginActivity.LOGIN_FOR_MINE) {//个人中心
                startActivity(new Intent(this, MineActivity.class));
                return;
            } else if (requestCode == LoginActivity.LOGIN_FOR_PUBLISH) {
                startActivity(new Intent(this, PublishNewsGetInfoActivity.class));
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void vOnFail(int code, String msg, long requestCode) {
        // A failed refresh closes its header, so the next pull can start.
        refreshComplete();
        super.vOnFail(code, msg, requestCode);
    }

    @Override
    public void userTasksInfoResult(List<RespUserTask> respUserTaskList) {
        // After a failed task request this receives null, as HomePresenter passes it on.
        GoldCoinUtils.SaveTaskToLocal(this, respUserTaskList);
    }
}
