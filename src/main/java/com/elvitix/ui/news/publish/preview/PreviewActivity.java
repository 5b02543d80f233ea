/*
 * Shows a news preview: it reads the news id from the launching intent, asks the presenter to load
 * that item, and hands the loaded detail to the preview widget once the presenter reports it.
 */
package com.elvitix.ui.news.publish.preview;

import android.os.Bundle;

import butterknife.BindView;

import com.elvitix.R;
import com.elvitix.mvp.BaseTitleMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.resp.RespNewsDetail;
import com.elvitix.widget.NewsPreviewView;

public class PreviewActivity extends BaseTitleMvpActivity<PreviewPresenter> implements PreviewContract.View {
    /**
     * Intent extra key for the news id; a launch without this extra yields -1, which is still
     * passed on to the presenter.
     */
    public static String KEY_NEWS_ID = "id";

    @BindView(R.id.view_news_detail)
    NewsPreviewView mNewsDetail;
    PreviewPresenter mPresenter;


    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_preview);
        int id = getIntent().getIntExtra(KEY_NEWS_ID, -1);
        mPresenter.loadNewsPreviewInfo(id);
    }

    @Override
    public PreviewPresenter initPresenter() {
        mPresenter = new PreviewPresenter(Injection.providePreviewNews(), this);
        return mPresenter;
    }


    @Override
    public void onNewsLoaded(RespNewsDetail info) {
        mNewsDetail.setData(info);
    }
}
