/*
 * Shows the signed-in user's article list. It adds the list fragment, and it closes itself when no
 * user or token is stored. On each start it asks the presenter for page one, ten items per page.
 * The result comes back through setData and is handed to the fragment. The fragment in turn calls
 * initPresenter and notifyTotal on this activity to load further pages and to show how many items
 * it holds.
 */
package com.elvitix.ui.mine.article;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvitix.R;
import com.elvitix.mvp.BaseMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.req.ReqListForToken;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.ui.mine.article.fragment.ArticleManagerFragment;
import com.elvitix.ui.news.publish.getinfo.PublishNewsGetInfoActivity;
import com.elvitix.utils.UserUtils;

/**
 * 用户中心-我的文章
 */
public class ArticleManagerActivity extends BaseMvpActivity<ArticleManagerPresenter> implements ArticleManagerContract.View {


    ArticleManagerFragment articleManagerFragment;
    @BindView(R.id.tv_total)
    TextView tv_total;
    /**
     * Created lazily by initPresenter, so this activity and its fragment work with one shared
     * instance.
     */
    ArticleManagerPresenter articleManagerPresenter;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_articlemanager);

        //fragment初始化
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        articleManagerFragment = ArticleManagerFragment.newInstance();
        // The fragment is placed in the fl_c container of the activity layout.
        fragmentTransaction.add(R.id.fl_c, articleManagerFragment);
        fragmentTransaction.commit();

        //未登录
        if (UserUtils.GetUserInfo(this) == null || TextUtils.isEmpty(UserUtils.GetUserInfo(this).getToken())) {
            finish();
            return;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from another screen reloads page one; the fragment's
        // setData then replaces the items shown.
        ReqListForToken req = new ReqListForToken();
        req.setPage(1);
        req.setPer_page(10);
        req.setToken(UserUtils.GetUserInfo(this).getToken());
        // The reply reaches setData below, which forwards it to the fragment.
        articleManagerPresenter.getMyGossip(req);
    }

    @Override
    public ArticleManagerPresenter initPresenter() {
        // Only the first call builds the presenter; later calls from the fragment return the same
        // one.
        if (articleManagerPresenter == null) {
            articleManagerPresenter = new ArticleManagerPresenter(Injection.providerArticleManagerModel(), this);
        }
        return articleManagerPresenter;
    }

    @Override
    public void setData(RespGossipList model) {
        articleManagerFragment.setData(model);
    }

    public void notifyTotal(int total) {
        // The number comes from the fragment's count of loaded items; concatenating an empty
        // string turns the int into text.
        tv_total.setText(total + "");
    }

    @OnClick(R.id.tv_publish)
    public void onClick(View v) {
        startActivity(new Intent(this, PublishNewsGetInfoActivity.class));
    }
}
