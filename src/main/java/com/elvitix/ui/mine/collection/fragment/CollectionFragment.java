/*
 * Shows the user's favourited items as a paged, selectable list inside a sticky scrolling layout.
 * The first page arrives from outside through setData, which replaces the rows, records page and
 * per_page and decides whether the loading footer stays. After that, getDataTask asks the
 * activity's presenter for page + 1 whenever the scroll listener calls for more. The footer's
 * state also works as a lock: Loading blocks every new request, and TheEnd blocks the ones the
 * scroll listener starts. After changes to the rows or the selection, the fragment calls
 * notifyTotal or notifySelect on its host, which it casts to CollectionActivity.
 */
package com.elvitix.ui.mine.collection.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvitix.R;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqListForToken;
import com.elvitix.network.resp.RespGossip;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.elvitix.recyclerloadmore.LoadingFooter;
import com.elvitix.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.elvitix.scrollablelayout.StickFragment;
import com.elvitix.ui.home.MainActivity;
import com.elvitix.ui.mine.collection.CollectionActivity;
import com.elvitix.ui.mine.collection.CollectionPresenter;
import com.elvitix.ui.news.detail.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends StickFragment {

    private final List<RecyclerBean> allDataSource = new ArrayList<>();

    private RecyclerView recyclerView;

    private int lastPosition = 0;

    private int size = 5;
    private RecyclerAdapter recyclerAdapter;
    String tag = "";
    private View view;
    private LoadingFooter mLoadingFooter;
    /**
     * Holds the last non-empty first page given to setData. getDataTask and pullToRefresh take
     * their request object from it, so neither sends anything until setData has stored one.
     */
    RespGossipList respGossipList;
    /**
     * Page number and page size from the last setData. getDataTask asks for page + 1 and raises
     * page on each answer: after a first page with current_page 1 and per_page 10, a scroll asks
     * for page 2 with 10 items, and page then becomes 2.
     */
    int page, per_page;

    public static CollectionFragment newInstance() {
        return new CollectionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_common_recycler, null);
        initRecyclerView(view);
        return view;
    }

    /**
     * Ends with a forced getDataTask, which does nothing until setData has stored a response. Once
     * a response is stored, it loads the next page, unless a load is already running.
     */
    public void initRecyclerView(View view) {

        recyclerView = view.findViewById(R.id.v_scroll);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutMgr);
        // A recreated view keeps the adapter, with the rows and footer loaded so far.
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter();
        }
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addOnScrollListener(mOnScrollListener);
        // The footer is created only once per fragment instance; the kept adapter shows it in
        // a recreated view.
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(getContext());
            recyclerAdapter.setFooterView(mLoadingFooter);
        }
        getDataTask();
    }

    public void setData(RespGossipList respGossipList) {
        // A null or empty answer marks the end, empties the rows and drops the footer. The
        // activity is then told, so it reads a total of 0 from getTotalNum.
        if (respGossipList == null ||
                respGossipList.getItems() == null ||
                respGossipList.getItems().size() <= 0) {
            if (mLoadingFooter != null) {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }
            if (recyclerAdapter != null) {
                recyclerAdapter.clear();
                recyclerAdapter.notifyDataSetChanged();
                recyclerAdapter.removeFooterView();
            }
            notifyTotal();
            return;
        }
        // Only a non-empty answer is stored, so an empty one leaves the earlier request object in
        // place for later paging and refreshes.
        this.respGossipList = respGossipList;
        if (recyclerAdapter != null) {
            page = respGossipList.getCurrent_page();
            per_page = respGossipList.getPer_page();
            // The rows are replaced, not appended to, so a first page or a refresh always starts
            // the list anew.
            recyclerAdapter.clear();
            recyclerAdapter.addAll(respGossipList.getItems());

            // Compares the loaded rows with the server's total. With a total of 8 and 8 rows
            // loaded, the footer goes to TheEnd and is removed. With a total of 20 and 10 rows, it
            // stays in Normal.
            if (recyclerAdapter.getDataList().size() >= respGossipList.getTotal()) {
                // A non-null adapter means initRecyclerView has already created the footer, so it
                // is used here without a check.
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                recyclerAdapter.removeFooterView();
            } else {
                // More pages follow, so paging goes on with the footer shown, also after an earlier
                // end or a page load that this request cancelled.
                mLoadingFooter.setState(LoadingFooter.State.Normal);
                recyclerAdapter.setFooterView(mLoadingFooter);
            }

        }
        notifyTotal();
    }

    /**
     * Clears every row's flag before switching modes, so each new selection starts empty. Unlike
     * selectAll, this does not report the selection to the activity.
     */
    public void showSelect(boolean showSelect) {
        if (recyclerAdapter != null) {
            for (RespGossip item : recyclerAdapter.getDataList()) {
                item.select = false;
            }
            recyclerAdapter.showSelect(showSelect);
        }
    }

    /**
     * Gives every loaded row the same flag, redraws all rows, then reports the new selection to
     * the activity.
     */
    public void selectAll(boolean allSelect) {
        if (recyclerAdapter != null) {
            for (RespGossip item : recyclerAdapter.getDataList()) {
                item.select = allSelect;
            }
            recyclerAdapter.notifyDataSetChanged();
            notifySelect();
        }
    }

    /**
     * Must only run while attached to a CollectionActivity, because the result of getActivity() is
     * cast and called directly.
     */
    public void notifySelect() {
        ((CollectionActivity) getActivity()).notifySelect();
    }

    public void notifyTotal() {
        ((CollectionActivity) getActivity()).notifyTotal();
    }

    /**
     * Builds a new list on each call from the current flags. It covers only the rows loaded so
     * far, and it is empty before the adapter exists.
     */
    public List<RespGossip> getSelectedItems() {
        List<RespGossip> selectedItems = new ArrayList<RespGossip>();
        if (recyclerAdapter != null) {
            for (RespGossip item : recyclerAdapter.getDataList()) {
                if (item.select) {
                    selectedItems.add(item);
                }
            }
        }
        return selectedItems;
    }

    /**
     * Counts the loaded rows, not the server's total, and gives 0 before the view is created.
     */
    public int getTotalNum() {
        return recyclerAdapter != null ? recyclerAdapter.getDataList().size() : 0;
    }

    /**
     * Removes each given item from the list that getDataList returns, matching by equals;
     * List.remove skips items that are not there. This only changes what is shown; nothing here is
     * sent to the server.
     */
    public void removeObj(List<RespGossip> selectItem) {
        if (recyclerAdapter != null && selectItem != null) {
            for (RespGossip item : selectItem) {
                recyclerAdapter.getDataList().remove(item);
            }
            recyclerAdapter.notifyDataSetChanged();
            notifyTotal();
        }
    }


    /**
     * The load-more hook always starts a load that is not forced, so once the footer is in TheEnd,
     * scrolling sends no more requests.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener(2) {

        @Override
        public void onLoadMore(View view) {
            getDataTask(false);
        }

    };

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void pullToRefresh() {
        lastPosition = 0;
        // Reloads the first page, which setData puts in place of the rows.
        if (respGossipList != null) {
            // Only the page number is set here. Other fields, the page size among them, stay as
            // the stored request holds them, and the footer state is left as it is.
            ReqListForToken reqList = respGossipList.getReqListForToken();
            reqList.setPage(1);
            ((CollectionActivity) getActivity()).initPresenter().getGossipFavs(reqList);
        }
    }

    @Override
    public void refreshComplete() {
        // Only a MainActivity host gets this signal; under any other host the call does nothing.
        if (getActivity() instanceof MainActivity) {

            ((MainActivity) getActivity()).refreshComplete();
        }
    }

    /**
     * A forced load skips the TheEnd check, so it can still ask for page + 1 after the end. It
     * stays blocked while a load runs or before any data is stored.
     */
    public void getDataTask() {
        getDataTask(true);
    }

    public void getDataTask(boolean force) {
        // For example, with the footer in TheEnd, a scroll (force false) returns here, while a
        // forced call sends the request anyway.
        if (respGossipList == null ||
                respGossipList.getItems() == null ||
                mLoadingFooter.getState() == LoadingFooter.State.Loading ||
                (!force && mLoadingFooter.getState() == LoadingFooter.State.TheEnd)) {
            return;
        }
        // Loading is set before the request goes out, so scroll events during the request stop at
        // the guard above.
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        CollectionActivity activity = (CollectionActivity) getActivity();
        CollectionPresenter presenter = activity.initPresenter();
        ReqListForToken reqList = respGossipList.getReqListForToken();
        reqList.setPer_page(per_page);
        reqList.setPage(page + 1);
        presenter.getGossipFavs(reqList, new BaseObserver<RespGossipList>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(ServerException e) {
                super.onError(e);
                // NetWorkError is neither Loading nor TheEnd, and page was not raised. So the next
                // scroll or forced call asks for the same page again.
                mLoadingFooter.setState(LoadingFooter.State.NetWorkError);
            }

            @Override
            public void onNext(RespGossipList respListGossipPage) {
                super.onNext(respListGossipPage);
                // Page is raised before the checks below, so an empty or short answer also counts
                // as a loaded page.
                page++;
                // A page shorter than per_page ends the paging. With per_page 10, an answer of 7
                // items sets TheEnd, removes the footer and still appends the 7 rows. An answer of
                // exactly 10 keeps Normal, even if it was the last page.
                if (respListGossipPage == null || respListGossipPage.getItems() == null
                        || respListGossipPage.getItems().size() < per_page) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    recyclerAdapter.removeFooterView();
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.Normal);
                }

                // Appends to the rows, unlike setData, which replaces them.
                if (respListGossipPage != null && respListGossipPage.getItems() != null &&
                        respListGossipPage.getItems().size() > 0) {
                    recyclerAdapter.addAll(respListGossipPage.getItems());
                }
                notifyTotal();
            }
        });


    }

    /**
     * Binds the favourited items to rows on top of the load-more base adapter, which holds the
     * footer. The showSelect flag decides whether each row shows a check icon, and whether a tap
     * toggles the selection or opens the detail screen.
     */
    public class RecyclerAdapter extends RecyclerLoadMoreAdapater<RespGossip> {

        boolean showSelect;

        public RecyclerAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_recyclerview, parent, false);
            return new RecyclerItemViewHolder(view);
        }

        @Override
        public void onBindViewHolderSuper(final RecyclerView.ViewHolder holder, final int position) {
            RecyclerItemViewHolder itemHolder = (RecyclerItemViewHolder) holder;
            RespGossip item = mDataList.get(holder.getLayoutPosition());
            itemHolder.tvTitle.setText(item.getTitle());

            // The cover loads only when the item has one; its path is appended to a fixed base
            // address.
            if (item.getCover() != null) {
                Glide.with(getActivity()).load("http://www.images.example/uploads/" + item.getCover().getPath()).into(itemHolder.ivIcon);
            }
            itemHolder.platform.setText(item.getPlatform());
            // With no sale price, only the original price is shown and the struck-through view is
            // hidden: a price of "" with an original price of "12.00" shows 12.00 with the
            // currency sign. Only the exact text "0.00" counts as free, so "0" is shown with the
            // currency sign.
            if (TextUtils.isEmpty(item.getPrice())) {
                if (TextUtils.equals(item.getOrginal_price(), "0.00")) {
                    itemHolder.price.setText("免费");
                } else {
                    itemHolder.price.setText("￥" + item.getOrginal_price());
                }
                itemHolder.orginal_price.setVisibility(View.GONE);
            } else {
                if (TextUtils.equals(item.getPrice(), "0.00")) {
                    itemHolder.price.setText("免费");
                } else {
                    itemHolder.price.setText("￥" + item.getPrice());
                }
                // The struck-through original price appears only when there is one and it differs
                // from the sale price.
                if (TextUtils.isEmpty(item.getOrginal_price()) || TextUtils.equals(item.getPrice(), item.getOrginal_price())) {
                    itemHolder.orginal_price.setVisibility(View.GONE);
                } else {
                    itemHolder.orginal_price.setVisibility(View.VISIBLE);
                    itemHolder.orginal_price.setText("￥" + item.getOrginal_price().toString());
                }
            }

            itemHolder.created_at.setText(item.getCreated_at());
            itemHolder.tv_content.setText(item.getRecommend_reason());
            // Keeps the bind position on the row view, so the click handler reads the row's
            // position when the tap happens.
            itemHolder.view.setTag(position);
            if (showSelect) {
                itemHolder.iv_select.setVisibility(View.VISIBLE);
                if (mDataList.get(position).select) {
                    itemHolder.iv_select.setImageResource(R.mipmap.ic_select_on);
                } else {
                    itemHolder.iv_select.setImageResource(R.mipmap.ic_select_off);
                }
            } else {
                itemHolder.iv_select.setVisibility(View.GONE);
            }
            // In select mode, a tap flips the row's flag, updates only this row's icon without a
            // full redraw, and tells the activity. Otherwise it opens the detail screen with the
            // item's id.
            itemHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int position = (int) view.getTag();
                    if (showSelect) {
                        boolean select = !mDataList.get(position).select;
                        mDataList.get(position).select = select;
                        ImageView iv_select = view.findViewById(R.id.iv_select);
                        if (select) {
                            iv_select.setImageResource(R.mipmap.ic_select_on);
                        } else {

                            iv_select.setImageResource(R.mipmap.ic_select_off);
                        }
                        notifySelect();
                    } else {
                        int id = recyclerAdapter.getDataList().get(position).getId();//实际id
                        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                        intent.putExtra(NewsDetailActivity.IDNAME, id);
                        getContext().startActivity(intent);
                    }
                }
            });

        }

        /**
         * Sets the mode and redraws every row. The flags are not cleared here; the fragment's
         * showSelect does that first.
         */
        public void showSelect(boolean showSelect) {
            this.showSelect = showSelect;
            notifyDataSetChanged();
        }

        private class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
            private View view, rootView;
            private final TextView tvTitle, tv_content, platform, price, orginal_price, created_at;
            private final ImageView ivIcon, iv_select;

            public RecyclerItemViewHolder(View view) {
                super(view);
                this.view = view;
                this.rootView = view.findViewById(R.id.rl_root);
                this.tvTitle = view.findViewById(R.id.tv_title);
                this.ivIcon = view.findViewById(R.id.iv_icon);
                this.iv_select = view.findViewById(R.id.iv_select);
                this.tv_content = view.findViewById(R.id.tv_content);
                this.platform = view.findViewById(R.id.platform);
                this.price = view.findViewById(R.id.price);
                this.orginal_price = view.findViewById(R.id.orginal_price);
                // The strike-through flag is set once, when the holder is created, so each reuse
                // of the holder keeps the line without setting it again on bind.
                orginal_price.getPaint().setFlags(orginal_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                this.created_at = view.findViewById(R.id.created_at);
            }
        }
    }

    public class RecyclerBean {
        public String title;
        public int icon;
        public boolean select;

        public RecyclerBean(String title, int icon, boolean select) {
            this.title = title;
            this.icon = icon;
            this.select = select;
        }
    }


    /**
     * Starts a smooth scroll and then jumps straight to the first row, so the list reaches the top
     * at once. Before the view exists, nothing happens.
     */
    @Override
    public void gotoTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
        }
    }

}
