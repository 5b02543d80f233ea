/*
 * Shows the signed-in user's nickname, gold count and avatar, and routes taps on the page's
 * entries to other screens. Each onStart asks MinePresenter for the profile using the saved token.
 * The presenter answers through setUserInfo, which keeps the result in respUserInfo and saves it
 * through UserUtils. Entries that pass the profile along wait for that answer. The shop entry goes
 * through the presenter to fetch a link before setShoppingLink opens it in a web view.
 */
package com.elvitix.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvitix.R;
import com.elvitix.mvp.BaseMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.ui.home.MainActivity;
import com.elvitix.ui.mine.article.ArticleManagerActivity;
import com.elvitix.ui.mine.changephone.ChangePhoneActivity;
import com.elvitix.ui.mine.collection.CollectionActivity;
import com.elvitix.ui.mine.feedback.FeedBackActivity;
import com.elvitix.ui.mine.preferences.PreferenceActivity;
import com.elvitix.ui.mine.relation.RelationActivity;
import com.elvitix.ui.mtask.MoneyTaskActivity;
import com.elvitix.ui.userpage.UserPageActivity;
import com.elvitix.ui.web.WebViewActivity;
import com.elvitix.utils.GoldCoinUtils;
import com.elvitix.utils.UserUtils;

/**
 * MineActivity
 *
 */
public class MineActivity extends BaseMvpActivity<MinePresenter> implements MineContract.View {


    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.iv_header)
    ImageView iv_header;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // iv_right is not declared here. It is turned into the settings button, and its taps reach
        // the iv_right case in onClick.
        setContentView(R.layout.activity_mine);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.ic_setting);
    }

    MinePresenter minePresenter;

    @Override
    protected void onStart() {
        // Refetching in onStart refreshes the header each time the activity comes back to the
        // foreground.
        super.onStart();
        minePresenter.getProfile(UserUtils.GetUserInfo(this).getToken());
    }

    @Override
    public MinePresenter initPresenter() {
        // The presenter is kept in minePresenter for onStart as well as returned, while onClick
        // uses mPresenter for the shop request.
        minePresenter = new MinePresenter(Injection.providerMineModel(), this);
        return minePresenter;
    }

    /**
     * Latest profile from setUserInfo; null until the first profile response arrives.
     */
    RespUserInfo respUserInfo;

    @OnClick({R.id.rl_collection, R.id.rl_article, R.id.rl_change_phone, R.id.rl_relation, R.id.rl_shoping, R.id.rl_feedback, R.id.iv_right, R.id.tv_money_task, R.id.tv_m_page, R.id.rl_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right://设置
                // Settings, relation and user page return without doing anything while the profile
                // has not loaded yet.
                if (respUserInfo == null) return;
                Intent settingsIntent = new Intent(MineActivity.this, PreferenceActivity.class);
                settingsIntent.putExtra(PreferenceActivity.KEY_INTENT_OBJ, respUserInfo);
                startActivity(settingsIntent);
                break;
            case R.id.rl_collection://文章收藏
                Intent collectionIntent = new Intent(MineActivity.this, CollectionActivity.class);
                startActivity(collectionIntent);
                break;
            case R.id.rl_article://文章管理
                Intent articleIntent = new Intent(MineActivity.this, ArticleManagerActivity.class);
                startActivity(articleIntent);
                break;
            case R.id.rl_feedback://意见反馈
                Intent feedbackIntent = new Intent(MineActivity.this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.rl_change_phone://换绑号码
                Intent changePhoneIntent = new Intent(MineActivity.this, ChangePhoneActivity.class);
                // Passes respUserInfo as it currently is, which is null before the first profile
                // arrives.
                changePhoneIntent.putExtra(ChangePhoneActivity.KEY_INTENT_OBJ, respUserInfo);
                startActivity(changePhoneIntent);
                break;
            case R.id.rl_logout://退出登录
                // Clears the saved user and the gold coin state, then starts MainActivity with
                // FLAG_ACTIVITY_CLEAR_TOP. If MainActivity is already in the task, the activities
                // above it, this one included, are finished.
                UserUtils.logout(this);
                GoldCoinUtils.reset();
                Intent mainIntent = new Intent(MineActivity.this, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                break;
            case R.id.tv_money_task://赚钱任务
                Intent moneyTaskIntent = new Intent(MineActivity.this, MoneyTaskActivity.class);
                startActivity(moneyTaskIntent);
                break;
            case R.id.rl_relation://关注列表
                if (respUserInfo == null) return;
                Intent relationIntent = new Intent(MineActivity.this, RelationActivity.class);
                relationIntent.putExtra(RelationActivity.KEY_INTENT_LONG_USER_ID, respUserInfo.getId());
                // The relation list is opened for this user's id with following allowed.
                relationIntent.putExtra(RelationActivity.KEY_INTENT_BOOLEAN_CANFOLLOW, true);
                startActivity(relationIntent);
                break;
            case R.id.rl_shoping://商城
                // Nothing opens here. The presenter fetches the link and calls setShoppingLink on
                // success.
                mPresenter.getShoppingLink(UserUtils.GetUserInfo(MineActivity.this).getToken());
                break;
            case R.id.tv_m_page://主页
                if (respUserInfo == null) return;
                Intent userPageIntent = new Intent(MineActivity.this, UserPageActivity.class);
                userPageIntent.putExtra(UserPageActivity.KEY_INTENT_OBJ, respUserInfo);
                startActivity(userPageIntent);
                break;
        }
    }

    @Override
    public void setUserInfo(RespUserInfo respUserInfo) {
        this.respUserInfo = respUserInfo;
        // The profile response is given the token from the saved user before it replaces the saved
        // user, so the token survives the save.
        respUserInfo.setToken(UserUtils.GetUserInfo(MineActivity.this).getToken());
        UserUtils.SaveUserInfo(this, respUserInfo);
        tv_nick.setText(respUserInfo.getNickname());
        tv_money.setText(respUserInfo.getGolds() + "");
        // A missing avatar or an empty path shows the default head image. Otherwise Glide loads
        // the path into iv_header, cropped to a circle.
        if (respUserInfo.getAvatar() == null || TextUtils.isEmpty(respUserInfo.getAvatar().getPath())) {
            iv_header.setImageResource(R.mipmap.ic_default_head_img);
        } else {
            com.bumptech.glide.Glide.with(MineActivity.this).load(respUserInfo.getAvatar().getPath()).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(iv_header);
        }
    }

    @Override
    public void setShoppingLink(final String link) {
        // The link from the presenter is opened in WebViewActivity with a fixed title.
        Intent intent = new Intent(MineActivity.this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, link);
        intent.putExtra(WebViewActivity.TITLE, "金币商城");
        startActivity(intent);
    }
}
