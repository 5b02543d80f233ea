package com.elvitix.recyclerloadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over mDataList with an optional footer view as the last row. Data rows keep their list
 * index as adapter position; subclasses create and bind them in the Super methods.
 */
public abstract class RecyclerLoadMoreAdapater<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected List<T> mDataList = new ArrayList<>();
    private View mFooterView;

    public abstract RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType);

    public abstract void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position);

    /**
     * The list itself, so changes made to it show after notifyDataSetChanged.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    public void addAll(Collection<? extends T> list) {
        if (list == null) {
            return;
        }
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        if (mFooterView == null) {
            return;
        }
        mFooterView = null;
        notifyItemRemoved(mDataList.size());
    }

    private boolean isFooter(int position) {
        return mFooterView != null && position == mDataList.size();
    }

    @Override
    public int getItemCount() {
        return mDataList.size() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer spans the list's width. A list built for a recreated view takes it over
            // from the old list, which still holds it.
            if (mFooterView.getParent() != null && mFooterView.getParent() != parent) {
                ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
            }
            mFooterView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(mFooterView);
        }
        return onCreateViewHolderSuper(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isFooter(position)) {
            onBindViewHolderSuper(holder, position);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
