/*
 * Base fragment that inflates the layout a subclass names, binds its views with ButterKnife and
 * sets up an optional pull-to-refresh layout with itself as the delegate. Binding must run before
 * the refresh setup, because the binding fills the refresh layout field. Views are unbound when
 * the fragment's view is destroyed.
 */
package com.elvitix.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elvitix.R;

public abstract class BaseFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    protected Unbinder mUnbinder;
    /**
     * Filled by the generated binding, which looks it up as a required view in the inflated root.
     */
    @BindView(R.id.rl_content_refresh)
    BGARefreshLayout mRefreshLayout;

    protected abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, root);
        initRefreshLayout(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    private void initRefreshLayout(View root) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setDelegate(this);
            BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(getContext(), true);
            mRefreshLayout.setRefreshViewHolder(viewHolder);
            mRefreshLayout.setIsShowLoadingMoreView(true);
            mRefreshLayout.setCustomHeaderView(null, false);
        }
    }

    /**
     * Default handlers do nothing, and load-more returns false, so subclasses override these to
     * fetch data.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }
}
