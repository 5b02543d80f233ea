/*
 * Shows one category page as a pull-to-refresh list of gossip items that loads more items as the
 * user scrolls. The first page arrives from outside through setData, which stores the response,
 * its current page and its page size. getDataTask then asks the host CategoryActivity's presenter
 * for the next page, reusing the request stored in that response. It appends the results and sets
 * the LoadingFooter state, and that state also decides whether another load may start.
 * Pull-to-refresh is passed to CategoryActivity, and a go-to-top button shows once the first item
 * scrolls out of view.
 */
package com.elvitix.ui.category.fragment;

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
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.resp.RespGossip;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.elvitix.recyclerloadmore.LoadingFooter;
import com.elvitix.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.elvitix.scrollablelayout.StickFragment;
import com.elvitix.ui.category.CategoryActivity;
import com.elvitix.ui.category.CategoryPresenter;
import com.elvitix.ui.home.MainActivity;
import com.elvitix.ui.news.detail.NewsDetailActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class CategoryFragment extends StickFragment implements PtrHandler {
    private View view;

    private RecyclerView recyclerView;

    LinearLayoutManager mLayoutMgr;
    private LoadingFooter mLoadingFooter;
    private RecyclerAdapter recyclerAdapter;
    /**
     * The last non-empty first-page response passed to setData; getDataTask does nothing while it
     * is null.
     */
    RespGossipList respGossipList;
    /**
     * Set from setData's response and increased after each successful load-more; page + 1 is
     * always the next page requested.
     */
    int page;
    int per_page;

    View iv_gotop;
    PtrClassicFrameLayout pfl_root;

    /**
     * Sets no arguments, unlike the pager adapter, which supplies category_id and tag_name.
     */
    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_category_recycler, null);
        // Runs on every onCreateView, so a recreated view gets a new adapter filled from the
        // stored respGossipList.
        initRecyclerView(view);
        return view;
    }

    private int lastPosition = 0;

    private int size = 5;
    /**
     * Scrolling near the end calls getDataTask(false), which refuses once the footer shows TheEnd;
     * goneFirst shows the top button only while the first item is out of view.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener(2) {

        @Override
        public void onLoadMore(View currentView) {
            getDataTask(false);
        }

        @Override
        public void goneFirst(boolean firstGone) {
            if (firstGone) {
                iv_gotop.setVisibility(View.VISIBLE);
            } else {
                iv_gotop.setVisibility(View.GONE);
            }
        }

    };

    /**
     * False by default; only enableTop sets it, and nothing shown resets it.
     */
    boolean isTop;

    public void initRecyclerView(View rootView) {
        iv_gotop = rootView.findViewById(R.id.iv_gotop);
        pfl_root = rootView.findViewById(R.id.pfl_root);


        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        // Registering this fragment makes its checkCanDoRefresh and onRefreshBegin decide when the
        // header may pull and what a refresh does.
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);

        iv_gotop.setVisibility(View.GONE);
        iv_gotop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTop();
                // The button hides at once instead of waiting for a scroll callback.
                v.setVisibility(View.GONE);
            }
        });


        recyclerView = rootView.findViewById(R.id.v_scroll);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLayoutMgr = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutMgr);

        recyclerAdapter = new RecyclerAdapter();
        recyclerView.setAdapter(recyclerAdapter);

        // Only a recreated view has stored data here; on first creation respGossipList is still
        // null.
        if (respGossipList != null) {
            recyclerAdapter.addAll(respGossipList.getItems());
        }

        recyclerView.addOnScrollListener(mOnScrollListener);
        // A later view shows the same footer again.
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(getContext());
        }
        recyclerAdapter.setFooterView(mLoadingFooter);
        // The tag is the adapter position set in onBindViewHolderSuper. For example, an item bound
        // at position 2 opens the detail screen for getDataList().get(2).getId().
        recyclerAdapter.setOnItemClickListener(itemView -> {
            int position = (int) itemView.getTag();
            int id = recyclerAdapter.getDataList().get(position).getId();
            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
            intent.putExtra(NewsDetailActivity.IDNAME, id);
            getContext().startActivity(intent);
        });

        // On first creation this returns at once because no first page exists yet. After
        // recreation it requests page + 1 with isNew true.
        getDataTask();

    }


    public void goneView() {
        if (recyclerView != null)
            recyclerView.setVisibility(View.GONE);
    }

    public void showView() {
        if (recyclerView != null)
            recyclerView.setVisibility(View.VISIBLE);
    }


    public void setData(RespGossipList respGossipList) {
        // Closes the refresh header on both the empty path and the data path.
        pfl_root.refreshComplete();

        // A null or empty response clears the list and removes the footer, so no further loading
        // is offered.
        if (respGossipList == null || respGossipList.getItems() == null || respGossipList.getItems().size() == 0) {
            if (mLoadingFooter != null) {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }

            if (recyclerAdapter != null) {
                recyclerAdapter.clear();
                recyclerAdapter.removeFooterView();
            }
        } else {
            // Only a non-empty response is stored, and it resets page and per_page, so paging
            // starts again from this response.
            this.respGossipList = respGossipList;
            this.per_page = respGossipList.getPer_page();
            this.page = respGossipList.getCurrent_page();
            if (recyclerAdapter != null) {
                RespGossipList finalRespGossipList = respGossipList;
                // The swap is posted to the RecyclerView's message queue, so it runs later on the
                // UI thread.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerAdapter.clear();
                        recyclerAdapter.addAll(finalRespGossipList.getItems());
                        // When total is no larger than the number of loaded items, paging ends.
                        // For example, total 8 with 8 loaded removes the footer, while total 20
                        // with 10 loaded keeps it.
                        if (finalRespGossipList.getItems() != null && finalRespGossipList.getTotal() <= recyclerAdapter.getDataList().size()) {
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                            recyclerAdapter.removeFooterView();
                        }
                    }
                });
            }

            if (iv_gotop != null)
                iv_gotop.setVisibility(View.GONE);
        }
    }

    /**
     * Turns on the rank badges for later binds; items already bound change only when they are
     * bound again.
     */
    public void enableTop() {
        isTop = true;
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void pullToRefresh() {
        // Resets the footer, and shows it again, so paging can resume after an earlier TheEnd.
        mLoadingFooter.setState(LoadingFooter.State.Normal);
        recyclerAdapter.setFooterView(mLoadingFooter);
    }

    @Override
    public void refreshComplete() {
        // Closes this page's own refresh header; forwarded too when the host is MainActivity.
        if (pfl_root != null) {
            pfl_root.refreshComplete();
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshComplete();
        }
    }

    /**
     * Same as getDataTask(true).
     */
    public void getDataTask() {
        getDataTask(true);
    }

    /**
     * isNew true forces a request even after TheEnd. Both paths are blocked while a load is
     * running or before the first page exists.
     */
    public void getDataTask(boolean isNew) {
        if (respGossipList == null)
            return;

        // Loading is set just below, before the request starts, so it works as the in-flight flag.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }

        if (!isNew) {
            if (mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                return;
            }
        }

        mLoadingFooter.setState(LoadingFooter.State.Loading);


        // Requires CategoryActivity as the host and uses the presenter that initPresenter returns.
        CategoryPresenter presenter = ((CategoryActivity) getActivity()).initPresenter();
        ReqGossips reqGossips = respGossipList.getReqGossips();
        // Asks for the page after the last one received. For example, page 1 requests page 2.
        reqGossips.setPage(page + 1);
        // Passing its own observer means no loading dialog is shown for load-more requests.
        presenter.getGossip(reqGossips, new BaseObserver<RespGossipList>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(ServerException e) {
                super.onError(e);
                // NetWorkError is neither Loading nor TheEnd, so a later scroll can try the same
                // page again.
                mLoadingFooter.setState(LoadingFooter.State.NetWorkError);
            }

            @Override
            public void onNext(RespGossipList respGossipList) {
                super.onNext(respGossipList);
                // page advances only when a response arrives, so a failed request does not skip a
                // page.
                page++;
                // A short page marks the end. For example, per_page 10 with 4 items returned stops
                // paging, and so does a null response or item list.
                if (respGossipList == null || respGossipList.getItems() == null || respGossipList.getItems().size() < per_page) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    recyclerAdapter.removeFooterView();
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.Normal);
                }

                // Items are appended even when this short page also ends paging.
                if (respGossipList != null && respGossipList.getItems() != null && respGossipList.getItems().size() > 0) {
                    recyclerAdapter.addAll(respGossipList.getItems());
                }
            }
        });
    }

    @Override
    public void gotoTop() {
        if (recyclerView != null) {
            // Both the smooth scroll and the direct layout-manager scroll target position 0.
            recyclerView.smoothScrollToPosition(0);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
        }
    }

    public boolean checkCanDoRefresh() {
        if (mLayoutMgr != null) {
            // A refresh is allowed only when the first item is visible with its top edge exactly
            // at the list's top. For example, position 0 with a top of -12px returns false.
            return mLayoutMgr.findFirstVisibleItemPosition() == 0 && mLayoutMgr.getChildAt(0).getTop() == 0;
        }
        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkCanDoRefresh();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (getActivity() != null) {
            ((CategoryActivity) getActivity()).onRefreshBegin(frame);
        }
    }

    /**
     * 列表适配器
     */
    public class RecyclerAdapter extends RecyclerLoadMoreAdapater<RespGossip> {

        /**
         * Attached to each item view when its holder is created, so it must be set before the
         * first holder is made; later changes do not reach existing views.
         */
        View.OnClickListener mListener;

        public void setOnItemClickListener(View.OnClickListener listener) {
            this.mListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview, parent, false);
            view.setOnClickListener(mListener);
            return new RecyclerItemViewHolder((view));
        }

        @Override
        public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, final int position) {
            RecyclerItemViewHolder recyclerHolder = (RecyclerItemViewHolder) holder;
            // The data is read by layout position, while the tag and rank badge below use the
            // position parameter.
            RespGossip item = mDataList.get(holder.getLayoutPosition());

            recyclerHolder.tvTitle.setText(item.getTitle());
            if (item.getCover() != null) {
                // The cover's path is appended to a fixed upload base URL, and no image is
                // requested when the item has no cover.
                Glide.with(getActivity()).load("http://www.img.example/uploads/" + item.getCover().getPath()).into(recyclerHolder.ivIcon);
            }
            recyclerHolder.platform.setText(item.getPlatform());
            // With no price, the original price is shown as the main price and the struck-through
            // line is hidden. For example, price "" and original "12.00" shows "¥12.00", and
            // original "0.00" shows "免费".
            if (TextUtils.isEmpty(item.getPrice())) {
                if (TextUtils.equals(item.getOrginal_price(), "0.00")) {
                    recyclerHolder.price.setText("免费");
                } else {
                    recyclerHolder.price.setText("¥" + item.getOrginal_price());
                }
                recyclerHolder.orginal_price.setVisibility(View.GONE);
            } else {
                if (TextUtils.equals(item.getPrice(), "0.00")) {
                    recyclerHolder.price.setText("免费");
                } else {
                    recyclerHolder.price.setText("¥" + item.getPrice());
                }
                // An item with both prices shows the original price struck through only when the
                // two differ. For example, "9.90" against "12.00" shows "¥9.90" and a struck
                // "¥12.00".
                if (TextUtils.isEmpty(item.getOrginal_price()) || TextUtils.equals(item.getPrice(), item.getOrginal_price())) {
                    recyclerHolder.orginal_price.setVisibility(View.GONE);
                } else {
                    // a recycled holder may still have it hidden
                    recyclerHolder.orginal_price.setVisibility(View.VISIBLE);
                    recyclerHolder.orginal_price.setText("¥" + item.getOrginal_price().toString());
                }
            }

            // Rank badges appear only after enableTop(). Positions 0 to 2 get red, later ones gray,
            // and the label is position + 1. For example, position 3 shows a gray "4".
            if (isTop) {
                // When isTop is false, the badge's visibility is left as the layout or an earlier
                // bind set it.
                recyclerHolder.tv_top.setVisibility(View.VISIBLE);
                if (position > 2) {
                    recyclerHolder.tv_top.setBackgroundResource(R.mipmap.ic_top_gray);
                } else {
                    recyclerHolder.tv_top.setBackgroundResource(R.mipmap.ic_top_red);
                }
                recyclerHolder.tv_top.setText("" + (position + 1));
            }
            recyclerHolder.created_at.setText(item.getCreated_at());

            recyclerHolder.tv_content.setText(item.getRecommend_reason());

            // The click listener reads this tag back as the index into the data list.
            recyclerHolder.view.setTag(position);
        }

        private class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvTitle;
            private final ImageView ivIcon;
            private final TextView tv_content;
            private final TextView platform;
            private final TextView price;
            private final TextView orginal_price;
            private final TextView created_at;
            private final TextView tv_top;
            private View view;

            public RecyclerItemViewHolder(View itemView) {
                super(itemView);
                view = itemView;
                tvTitle = itemView.findViewById(R.id.tv_title);
                ivIcon = itemView.findViewById(R.id.iv_icon);
                tv_content = itemView.findViewById(R.id.tv_content);
                platform = itemView.findViewById(R.id.platform);
                price = itemView.findViewById(R.id.price);
                orginal_price = itemView.findViewById(R.id.orginal_price);
                // Adds the strike-through flag to the existing paint flags once per holder, so
                // every item bound into this holder draws the original price struck through.
                orginal_price.getPaint().setFlags(orginal_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                created_at = itemView.findViewById(R.id.created_at);
                tv_top = itemView.findViewById(R.id.tv_top);
            }
        }
    }
}
