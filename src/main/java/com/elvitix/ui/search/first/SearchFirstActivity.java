/*
 * Runs the first search screen: a text field with live suggestions, a section of saved history
 * keys and a set of hot keys, both shown as tags. Typing asks the presenter for suggestions, which
 * come back through loadSearchKeyResult. Choosing a key from the suggestions, history tags, hot
 * tags, the keyboard or the search button saves it to history through the presenter and opens the
 * result screen with it. History comes back from the presenter synchronously at start, while hot
 * keys and suggestions arrive later through the view callbacks.
 */
package com.elvitix.ui.search.first;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.elvitix.R;
import com.elvitix.mvp.BaseTitleMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.resp.RespHotKey;
import com.elvitix.network.resp.RespSearchKey;
import com.elvitix.ui.search.result.SearchResultActivity;

import java.util.List;

public class SearchFirstActivity extends BaseTitleMvpActivity<SearchFirstPresenter> implements SearchFirstContract.View {


    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_search_input_clean)
    View mIvSearchInputClean;
    @BindView(R.id.ll_search)
    View mLlSearch;
    @BindView(R.id.ll_history_container)
    View mLLHistoryContainer;
    @BindView(R.id.flow_history_layout)
    TagFlowLayout mTflHistory;
    @BindView(R.id.flow_hot_layout)
    TagFlowLayout mTflHot;
    @BindView(R.id.list)
    ListView mListView;

    SearchFirstPresenter mPresenter;
    /**
     * Suggestion words shown in mListView, refilled from scratch on each suggestion result.
     */
    ArrayAdapter<String> mAdapter;
    /**
     * Created in initView and used by both tag adapters to inflate each tag.
     */
    LayoutInflater mInflater;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_first);
        // initView must come before loadData, because loadHistoryKey calls loadHistoryKeyResult at
        // once, and that method needs mInflater.
        initView();
        loadData();
    }

    private void loadData() {
        mPresenter.loadHistoryKey(this);
        mPresenter.loadHotKey();
    }

    private void initView() {
        mLlSearch.setVisibility(View.VISIBLE);
        // Each tag layout allows at most one selected tag.
        mTflHistory.setMaxSelectCount(1);
        mTflHot.setMaxSelectCount(1);
        mInflater = LayoutInflater.from(this);

        mAdapter = new ArrayAdapter<>(this, R.layout.item_search_key, R.id.tv_key);

        // Picking a suggestion saves it to history before navigating, so the history tags are
        // reordered in place.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            String item = mAdapter.getItem(position);
            mPresenter.addHistoryKey(this, item);
            SearchFirstActivity.this.toSearchResult(item);
        });
        mListView.setAdapter(mAdapter);

        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled, and returning false leaves the event
            // unconsumed for the editor's default handling; an empty query is not saved to history
            // but still opens the result page.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String s = mEtSearch.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    mPresenter.addHistoryKey(this, s);
                }
                toSearchResult(s);
            }
            return false;
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The clear button shows while there is text. A key asks for suggestions, and an
            // empty field hides them.
            @Override
            public void afterTextChanged(Editable s) {
                mIvSearchInputClean.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() > 0) {
                    mPresenter.searchKey(s.toString());
                } else {
                    mListView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public SearchFirstPresenter initPresenter() {
        mPresenter = new SearchFirstPresenter(Injection.providerSearchFirst(), this);
        return mPresenter;
    }

    @Override
    public void loadHotKeyResult(List<RespHotKey> list) {
        // Each hot key becomes one inflated tag showing its word.
        mTflHot.setAdapter(new TagAdapter<RespHotKey>(list) {
            @Override
            public View getView(FlowLayout parent, int position, RespHotKey key) {
                TextView tv = (TextView) mInflater.inflate(R.layout.search_key_tag, mTflHot, false);
                tv.setText(key.getWord());
                return tv;
            }
        });

        // The listener reads from the same list the adapter shows, so a tag's position maps
        // straight to its key.
        mTflHot.setOnTagClickListener((view, position, parent) -> {
            String word = list.get(position).getWord();
            mPresenter.addHistoryKey(this, word);
            SearchFirstActivity.this.toSearchResult(word);
            return false;
        });

    }

    @Override
    public void loadHistoryKeyResult(List<String> list) {
        // null means there is no saved history, so the whole history section is hidden.
        if (list == null) {
            mLLHistoryContainer.setVisibility(View.GONE);
            return;
        }
        mLLHistoryContainer.setVisibility(View.VISIBLE);
        // Old tag views are removed before the new adapter is set, because this method runs again
        // after every addHistoryKey with the reordered list.
        mTflHistory.removeAllViews();
        mTflHistory.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.search_key_tag, mTflHistory, false);
                tv.setText(s);
                return tv;
            }

        });
        // The listener is replaced together with the adapter, so clicks index the list currently
        // shown.
        mTflHistory.setOnTagClickListener((view, index, parent) -> {
            String s = list.get(index);
            mPresenter.addHistoryKey(this, s);
            toSearchResult(s);
            return false;
        });
    }

    @OnClick(R.id.tv_clean_history)
    public void cleanHistoryClick(View view) {
        mPresenter.cleanHistory(this);
    }

    @Override
    public void cleanHistoryResult() {
        // Tags are removed and the section hidden only after the presenter has cleared the stored
        // history.
        mTflHistory.removeAllViews();
        mLLHistoryContainer.setVisibility(View.GONE);
    }

    @Override
    public void loadSearchKeyResult(RespSearchKey resp) {
        // The adapter is cleared first so no stale words remain, even when the list is then
        // hidden.
        mAdapter.clear();
        // null comes on failure. An answer that arrives after the field was emptied is dropped.
        if (resp == null || resp.getItems().isEmpty() || mEtSearch.length() == 0) {
            mListView.setVisibility(View.GONE);
            return;
        }
        for (RespHotKey item : resp.getItems()) {
            mAdapter.add(item.getWord());
        }
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * Every key choice ends here: the suggestion list is hidden and SearchResultActivity is
     * started with the key as its SEARCH_KEY extra.
     */
    private void toSearchResult(String key) {
        //搜索结果页
        mListView.setVisibility(View.GONE);

        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra(SearchResultActivity.SEARCH_KEY, key);
        startActivity(intent);
    }

    @OnClick(R.id.iv_search_input_clean)
    public void onInputCleanClick(View view) {
        mIvSearchInputClean.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        // The adapter is cleared and the list hidden before the field is emptied; setText then
        // fires afterTextChanged with empty text, which hides the list again instead of requesting
        // suggestions.
        mAdapter.clear();
        mEtSearch.setText("");
    }

    @OnClick(R.id.tv_search_action)
    public void onSearchClick(View view) {
        // Follows the same rule as the keyboard search action: empty text is not saved but still
        // navigates.
        String s = mEtSearch.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            mPresenter.addHistoryKey(this, s);
        }
        toSearchResult(s);
    }
}
