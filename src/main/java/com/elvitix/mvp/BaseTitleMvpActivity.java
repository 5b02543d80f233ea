package com.elvitix.mvp;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvitix.R;

/**
 * Base activity for screens whose layout carries the title bar: the toolbar, the title, the back
 * button and the divider below it (see BaseTitleMvpActivity_ViewBinding, which requires all four).
 * The toolbar becomes the action bar without its own title, and mTitle shows the screen title.
 */
public abstract class BaseTitleMvpActivity<P extends BaseMvpPresenter> extends BaseMvpActivity<P> {
    @BindView(R.id.activity_main_toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.tv_actionbar_title)
    protected TextView mTitle;
    @BindView(R.id.ib_home_back)
    protected ImageButton mHomeBack;
    @BindView(R.id.v_divide)
    protected View mViewDivide;

    /**
     * The views are bound by the superclass, so the title bar is set up right after it.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTitleBar();
    }

    private void initTitleBar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        if (!TextUtils.isEmpty(getTitle())) {
            mTitle.setText(getTitle());
        }
        // A non-empty intent title under KEY_TITLE_INTENT overrides the activity title.
        String intentTitle = getIntent().getStringExtra(KEY_TITLE_INTENT);
        if (!TextUtils.isEmpty(intentTitle)) {
            mTitle.setText(intentTitle);
        }
    }

    @OnClick(R.id.ib_home_back)
    protected void onHomeback() {
        finish();
    }
}
