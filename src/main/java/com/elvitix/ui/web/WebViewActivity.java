package com.elvitix.ui.web;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvitix.R;
import com.elvitix.utils.LogUtils;

public class WebViewActivity extends AppCompatActivity {
    public static final String URL = "url";
    public static final String TITLE = "title";
    @BindView(R.id.activity_main_toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.tv_actionbar_title)
    protected TextView mTitle;
    @BindView(R.id.ib_home_back)
    ImageButton mHomeBack;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.ll_container)
    LinearLayout mContainer;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Binding must follow setContentView so that the views exist when the fields are filled.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            // The activity label is shown first, and a non-empty title extra then overrides it.
            if (!TextUtils.isEmpty(getTitle())) {
                mTitle.setText(getTitle());
            }
        }
        Intent intent = getIntent();
        String url = intent.getStringExtra(URL);
        String title = intent.getStringExtra(TITLE);
        if(!TextUtils.isEmpty(title)){
            mTitle.setText(title);
        }
        WebSettings webSettings = mWebView.getSettings();
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of web contents is turned on only for debuggable builds and needs
            // API 19 or later.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true without loading means any URL not starting with "http" is
                // ignored.
                if (!url.startsWith("http")) return true;
                LogUtils.logd("mWebView url:"+url);
                // The new activity gets the same title, so this rule applies again to goods links
                // inside it.
                if(TextUtils.equals("金币商城",mTitle.getText().toString())&&url.startsWith("http://goods")){
                    Intent intent = new Intent(WebViewActivity.this,WebViewActivity.class);
                    intent.putExtra(WebViewActivity.URL,url);
                    intent.putExtra(WebViewActivity.TITLE,"金币商城");
                    startActivity(intent);
                    return true;
                }
                // Loading the URL here and returning true keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar is hidden once a page finishes; onProgressChanged only updates
                // its value.
                pb_loading.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pb_loading.setProgress(newProgress);
                LogUtils.logd("url:"+view.getUrl()+"newProgress:"+newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content mode needs API 21; on older versions the WebView's default applies.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        // Colour 0 is fully transparent, so the layout behind shows through the WebView.
        mWebView.setBackgroundColor(0);

        mWebView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its container before destroy, and the field is then nulled.
        mContainer.removeView(mWebView);
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }
    @OnClick(R.id.ib_home_back)
    protected void onHomeback(){
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only when there is nothing to
        // go back to.
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else {
            finish();
        }
    }
}
