/*
 * Shows keyword search results as a paged news list with a result-count header, sending each query
 * to SearchResultPresenter and receiving pages back in searchResult. The keyword comes from the
 * launching intent and is searched on create. A new search from the keyboard's search action or
 * the search button resets the presenter's paging and the list before asking again. The adapter's
 * load-more callback repeats the search with mKey, so the presenter's page counter decides which
 * page arrives and mKey must always hold the latest query.
 */
package com.elvitix.ui.search.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvitix.R;
import com.elvitix.adapter.NewsAdapter;
import com.elvitix.mvp.BaseTitleMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.resp.RespNewsDetail;
import com.elvitix.network.resp.RespSearchResult;
import com.elvitix.ui.news.detail.NewsDetailActivity;
import com.elvitix.widget.ListLoadMoreView;

import java.util.List;

public class SearchResultActivity extends BaseTitleMvpActivity<SearchResultPresenter> implements SearchResultContract.View {
    /**
     * Intent extra holding the keyword; read both to fill the search box and to run the first
     * search.
     */
    public static String SEARCH_KEY = "search_key";

    @BindView(R.id.v_divide)
    View mViewDivide;

    @BindView(R.id.ll_search)
    View mLlSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;


    /**
     * Assigned in initPresenter; every doSearch call in this class goes through it.
     */
    SearchResultPresenter mPresenter;
    NewsAdapter mAdapter;
    /**
     * Created on the first page that reaches the append branch and added to the adapter once;
     * later pages only update its count.
     */
    HeaderView mHeaderView;
    ListLoadMoreView mListLoadMoreView;
    /**
     * Keyword that load-more repeats, updated by every new search rather than read from the edit
     * box.
     */
    String mKey;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_result);
        initView();
        String keyWord = getIntent().getStringExtra(SEARCH_KEY);
        mKey = keyWord;
        mPresenter.doSearch(keyWord);
    }

    private void initView() {
        String keyword = getIntent().getStringExtra(SEARCH_KEY);
        mEtSearch.setText(keyword);
        mViewDivide.setVisibility(View.GONE);
        mLlSearch.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsAdapter(R.layout.item_recyclerview, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> {
            mPresenter.doSearch(mKey);
        }, mRecyclerView);

        mListLoadMoreView = new ListLoadMoreView();
        mAdapter.setLoadMoreView(mListLoadMoreView);
        mAdapter.setEnableLoadMore(true);

        // The loading layout plus an empty list shows a loading placeholder until the first page
        // arrives.
        mAdapter.setEmptyView(R.layout.common_loading);
        mAdapter.setNewData(null);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            openDetail(position);
        });

        mEtSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                String keys = mEtSearch.getText().toString();
                mKey = keys;
                // Paging is reset before searching so the new keyword starts at page 1 instead of
                // continuing the old query's page number.
                mPresenter.resetPageParams();
                resetView();
                mPresenter.doSearch(keys);
            }
            // Returning false leaves the action unconsumed, so the editor still gets its default
            // handling.
            return false;
        });

    }

    @Override
    public SearchResultPresenter initPresenter() {
        mPresenter = new SearchResultPresenter(Injection.providerSearchResult(), this);
        return mPresenter;
    }

    @Override
    public void searchResult(RespSearchResult respSearch, boolean isFirstPage, boolean isEnd) {
        // Ends the load-more spinner before the new page is added.
        mAdapter.loadMoreComplete();
        List<RespNewsDetail> items = respSearch.getItems();

        // Because && binds tighter than ||, any page after the first is appended even when empty;
        // only an empty or null first page switches to the empty layout. Example: first page with
        // 0 items shows the empty layout, page 3 with 0 items appends nothing and refreshes the
        // count.
        if (items != null && items.size() >= 1 || !isFirstPage) {
            if (mHeaderView == null) {
                mHeaderView = new HeaderView(this);
                mAdapter.addHeaderView(mHeaderView);
            }
            // The header shows the server's total, not the number of items loaded so far.
            mHeaderView.setCount(respSearch.getTotal());

            mAdapter.addData(respSearch.getItems());
            // isEnd stays true in the presenter until resetPageParams, so later pages keep this
            // state.
            if (isEnd) {
                mAdapter.loadMoreEnd();
            }
        } else {
            mAdapter.setEmptyView(R.layout.common_empty_list);
            mAdapter.setNewData(null);
        }

    }

    @Override
    public void vOnFail(int code, String msg, long requestCode) {
        // A failed page ends the loading: the first one shows the empty view, a later one the
        // load-more row's "tap to retry", which asks for the same page again.
        mAdapter.setEmptyView(R.layout.common_empty_list);
        mAdapter.loadMoreFail();
        super.vOnFail(code, msg, requestCode);
    }

    private void openDetail(int position) {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra(NewsDetailActivity.IDNAME, mAdapter.getItem(position).getId());
        startActivity(intent);
    }

    @OnClick(R.id.tv_search_action)
    public void onSearchClick(View view) {
        String keys = mEtSearch.getText().toString();
        mKey = keys;
        mPresenter.resetPageParams();
        resetView();
        mPresenter.doSearch(keys);
    }


    /**
     * Clears the previous keyword's results and shows the loading placeholder again; the header,
     * if present, keeps its old count until the next page arrives.
     */
    private void resetView() {
        mAdapter.setEnableLoadMore(true);
        mAdapter.setEmptyView(R.layout.common_loading);
        mAdapter.setNewData(null);
    }


    /**
     * List header that inflates its layout into itself and binds its count text; all three
     * constructors end in init.
     */
    public static class HeaderView extends LinearLayout {
        @BindView(R.id.tv_count)
        TextView mTvCount;

        public HeaderView(Context context) {
            this(context, null);
        }

        public HeaderView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public HeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        private void init(Context context) {
            inflate(context, R.layout.widget_search_list_header, this);
            ButterKnife.bind(this);
        }

        public void setCount(int count) {
            // Writes the count followed by a fixed text suffix; 25 shows as 25个结果.
            mTvCount.setText(count + "个结果");
        }

    }
}
