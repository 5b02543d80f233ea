/*
 * Shows one post's detail as a header above a list of recommended posts, and lets the user open
 * the post's link, favourite it, share it and follow its author. onCreated reads the post id from
 * the intent and asks the presenter for the detail. loadDetailResult stores the result in mDetail,
 * which the click, share and favourite handlers read afterwards. Favouriting while logged out goes
 * through LoginActivity and resumes in onActivityResult. Coin-task rewards for reading,
 * favouriting and sharing come from GoldCoinUtils; the share event arrives over RxBus while the
 * screen is resumed.
 */
package com.elvitix.ui.news.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.elvitix.R;
import com.elvitix.adapter.NewsAdapter;
import com.elvitix.model.WechatShareModel;
import com.elvitix.mvp.BaseTitleMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.resp.RespNewsDetail;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.ui.login.LoginActivity;
import com.elvitix.ui.userpage.UserPageActivity;
import com.elvitix.ui.web.WebViewActivity;
import com.elvitix.utils.GoldCoinToastUtils;
import com.elvitix.utils.GoldCoinUtils;
import com.elvitix.utils.ImageTools;
import com.elvitix.utils.LogUtils;
import com.elvitix.utils.UserUtils;
import com.elvitix.widget.DialogShare;
import com.elvitix.widget.NewsDetailView;

public class NewsDetailActivity extends BaseTitleMvpActivity<NewsDetailPresenter> implements NewsDetailContract.View {

    /**
     * Request code for the author's user page; its follow result updates the header in
     * onActivityResult.
     */
    public static final int REQUEST_USERPAGE_CODE = 1001;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_favorite)
    TextView mTvFavorite;

    @BindView(R.id.ll_action)
    View mViewAction;

    @BindView(R.id.activity_main_toolbar)
    View mTitleBar;

    NewsAdapter mAdapter;
    /**
     * Assigned in initPresenter; onCreated calls it directly, so it must be set by then.
     */
    NewsDetailPresenter mPresenter;
    /**
     * Created anew for each loaded detail and added as the adapter's header; null until the first
     * load.
     */
    NewsDetailView mHeaderView;

    /**
     * Null until loadDetailResult stores the response.
     */
    RespNewsDetail mDetail;

    /**
     * Intent extra key for the post id; MoneyFragment and openDetail both put an int under it.
     */
    public static String IDNAME = "id";
    DialogShare mDlgShare;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_detail);
        initView();

        // A missing id defaults to 0, and a logged-out user loads with a null token.
        int id = getIntent().getIntExtra(IDNAME, 0);
        RespUserInfo loginUser = UserUtils.GetUserInfo(this);
        String token = loginUser == null ? null : loginUser.getToken();
        mPresenter.loadNewsDetail(token, id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so bus events posted while the screen is
        // not in front are not received here.
        RxBus.get().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("wechat_share")})
    public void receiveShareSuccess(String event) {
        int coin = GoldCoinUtils.TaskGold(this, GoldCoinUtils.TaskType.Share);
        if(coin>0){
            GoldCoinToastUtils.showToast(this,"分享给朋友",coin,1, GoldCoinUtils.isLastFinish(this));
            RespUserInfo loginUser = UserUtils.GetUserInfo(this);
            String token = loginUser.getToken();
            mPresenter.userShared(token, mDetail.getLink_url(), "original");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_overflow, menu);
        return true;
    }

    private void initView() {
        // mViewDivide comes from the base title activity and is hidden here.
        mViewDivide.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(false);

        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsAdapter(R.layout.item_recyclerview, this);

        mRecyclerView.setAdapter(mAdapter);
        // The recommendations arrive in full with the detail, so load-more stays off.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> openDetail(position));
    }

    @Override
    public NewsDetailPresenter initPresenter() {
        mPresenter = new NewsDetailPresenter(Injection.providerNewsDetail(), this);
        return mPresenter;
    }

    @Override
    public void loadDetailResult(RespNewsDetail respNewsDetail) {
        mDetail = respNewsDetail;
        mHeaderView = new NewsDetailView(this, mPresenter);

        mHeaderView.setViewData(respNewsDetail);

        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addData(respNewsDetail.getRecommends());

        setFavorite(respNewsDetail.isIs_fav());

        // 通知领取金币
        int coin = GoldCoinUtils.TaskGold(this, GoldCoinUtils.TaskType.Detail);
        // Only a positive coin award from the Detail task shows the reward toast.
        if (coin > 0) {
            GoldCoinToastUtils.showToast(this, "阅读文章", coin, 1, GoldCoinUtils.isLastFinish(this));
        }

        // The action row becomes visible only after mDetail has been set.
        mViewAction.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_link)
    public void onLinkClick(View view) {
        // Returns until the detail has loaded, since both the URL and the reported id come from
        // mDetail.
        if (mDetail == null)
            return;

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, mDetail.getLink_url());
        intent.putExtra(WebViewActivity.TITLE, "爆料详情");
        startActivity(intent);

        mPresenter.reportJumpto(mDetail.getId());
    }

    private void setFavorite(boolean favored) {
        // Sizes the new icon from the view's current left compound drawable, so the favourite view
        // needs a left drawable in its layout.
        Drawable[] drawables = mTvFavorite.getCompoundDrawables();
        Drawable drawable = favored ? getResources().getDrawable(R.mipmap.favorite_on) : getResources().getDrawable(R.mipmap.favorite_off);
        drawable.setBounds(0, 0, drawables[0].getMinimumWidth(), drawables[0].getMinimumHeight());
        mTvFavorite.setCompoundDrawables(drawable, null, null, null);
    }

    private void openDetail(int position) {
        // position indexes the recommendations list; the tap opens another instance of this
        // activity for that post.
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra(IDNAME, mDetail.getRecommends().get(position).getId());
        startActivity(intent);
    }

    @OnClick(R.id.tv_favorite)
    public void onFavoriteClick(View view) {
        RespUserInfo loginUser = UserUtils.GetUserInfo(this);
        // A logged-out click goes to login first, and onActivityResult repeats the toggle once
        // login succeeds.
        if (loginUser == null) {
            startActivityForResult(new Intent(this, LoginActivity.class), LoginActivity.LOGIN_FOR_FAVORITE);
        } else {
            // The request is chosen from the stored flag, which favNewsResult keeps in step.
            if (mDetail.isIs_fav()) {
                mPresenter.unfavNews(loginUser.getToken(), mDetail.getId());
            } else {
                mPresenter.favNews(loginUser.getToken(), mDetail.getId());
            }
        }
    }

    @Override
    public void favNewsResult(boolean favorite) {
        // true means the post is now favourited; a coin award replaces the plain success toast.
        if (favorite) {
            // 通知领取金币
            int coin = GoldCoinUtils.TaskGold(this, GoldCoinUtils.TaskType.Favorite);
            if (coin > 0) {
                GoldCoinToastUtils.showToast(this, "收藏", coin, 1, GoldCoinUtils.isLastFinish(this));
            } else {
                showToastMiddle("收藏成功");
            }
            mDetail.setIs_fav(true);
        } else {
            mDetail.setIs_fav(false);
            showToastMiddle("取消收藏成功");
        }

        // The icon follows the result passed in, matching the flag just stored.
        setFavorite(favorite);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_USERPAGE_CODE) {
            // 10: followed, 11: unfollowed on the user page
            if (resultCode == UserPageActivity.RESULTCODE_FOLLOW) {
                mHeaderView.setFollowUi(true);
            } else if (resultCode == UserPageActivity.RESULTCODE_UNFOLLOW) {
                mHeaderView.setFollowUi(false);
            }
        }
        // 100: login succeeded
        if (resultCode == LoginActivity.LOGIN_RESULT_OK) {
            RespUserInfo loginUser = UserUtils.GetUserInfo(this);
            // For a favourite login, the toggle runs with the fresh token and returns without
            // calling super. A follow login also returns without super and takes no action here.
            // Every other result falls through to super.
            switch (requestCode) {
                case LoginActivity.LOGIN_FOR_FAVORITE:
                    if (mDetail.isIs_fav()) {
                        mPresenter.unfavNews(loginUser.getToken(), mDetail.getId());
                    } else {
                        mPresenter.favNews(loginUser.getToken(), mDetail.getId());
                    }
                    return;
                case LoginActivity.LOGIN_FOR_FOLLOW:
                    return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_share)
    public void onShareClick(View view) {
        // Reads mDetail and mHeaderView, which are set only once the detail has loaded.
        String url = mDetail.getLink_url();
        String title = mDetail.getTitle();
        String description = mDetail.getRecommend_reason();
        Drawable cover = mHeaderView.getIvCover().getDrawable();
        byte[] thumb = null;
        // Scaled to 100x100 px regardless of aspect ratio. A post without images, or whose cover
        // has not loaded yet, is shared without a thumbnail.
        if (cover != null) {
            Bitmap bmp = ImageTools.drawable2Bitmap(cover);
            bmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            thumb = ImageTools.bitmap2ByteArray(bmp, true);
        }

        WechatShareModel model = new WechatShareModel(url, title, description, thumb);
        // One dialog is reused and given a new model on each click.
        if (mDlgShare == null) {
            mDlgShare = new DialogShare(this);
        }
        mDlgShare.setShareModel(model);
        mDlgShare.show();
    }

    @Override
    public void followSuccess(String info) {
        Toast.makeText(getApplication(), " 关注成功", Toast.LENGTH_SHORT).show();
        mHeaderView.setFollowUi(true);
        // Logs the author's followed flag from mDetail, which this method does not change.
        LogUtils.logd("isfollowed:" + mDetail.getCreated_by().isIs_followed());
    }

    @Override
    public void unFollowSuccess(String info) {
        Toast.makeText(getApplication(), "取消关注成功", Toast.LENGTH_SHORT).show();
        mHeaderView.setFollowUi(false);
    }

    @Override
    public void vOnFail(int code, String error, long arg) {
        // Re-enables the header button before the base class handles the failure. A failed
        // detail load comes before the header exists.
        if (mHeaderView != null) {
            mHeaderView.enableBtn(true);
        }
        super.vOnFail(code, error, arg);
    }

    /**
     * Opens the author's page for a result handled under REQUEST_USERPAGE_CODE.
     */
    public void startUserPageForResult(long userId) {
        Intent intent = new Intent(this, UserPageActivity.class);
        intent.putExtra(UserPageActivity.KEY_INTENT_ID_LONG, userId);
        startActivityForResult(intent, REQUEST_USERPAGE_CODE);
    }

    @OnClick(R.id.activity_main_toolbar)
    public void onTitleClick(View view) {
        // Tapping the toolbar jumps the list back to its first position.
        mRecyclerView.scrollToPosition(0);
    }
}
