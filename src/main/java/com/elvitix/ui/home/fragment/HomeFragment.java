/*
 * Shows a paged list of RespGossip items in a RecyclerView and opens NewsDetailActivity for a
 * tapped item. setData installs the first page and records page and per_page. Scrolling near the
 * end calls getDataTask(false), which gets the HomePresenter from MainActivity, asks it for page +
 * 1 and appends the result. The LoadingFooter's state gates every request: Loading blocks a second
 * request, TheEnd blocks further scroll loads, and NetWorkError leaves page unchanged so the next
 * scroll asks for the same page again.
 */
package com.elvitix.ui.home.fragment;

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
import com.elvitix.ui.home.HomePresenter;
import com.elvitix.ui.home.MainActivity;
import com.elvitix.ui.news.detail.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends StickFragment {

    private View view;
    private RecyclerAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    private LoadingFooter mLoadingFooter;

    private final List<RecyclerBean> allDataSource = new ArrayList<>();
    String tag = "";
    /**
     * Holds the last first page given to setData; initRecyclerView replays only these items into a
     * new view, not the pages getDataTask appended later.
     */
    RespGossipList respGossipList;
    /**
     * page is the last page number loaded and per_page the page size, both taken from setData's
     * response; a loaded page with fewer than per_page items counts as the last one.
     */
    int page, per_page;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public static HomeFragment newInstance(String data) {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_common_recycler, null);
        initRecyclerView(view);
        return view;
    }

    /**
     * Creates the adapter and footer that setData, pullToRefresh and getDataTask use; getDataTask
     * and pullToRefresh read mLoadingFooter directly, so they rely on this having run.
     */
    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.v_scroll);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter = new RecyclerAdapter();
        recyclerView.setAdapter(recyclerAdapter);

        if (respGossipList != null) {
            recyclerAdapter.addAll(this.respGossipList.getItems());
        }

        recyclerView.addOnScrollListener(mOnScrollListener);

        // The footer is only created the first time a view is built for this fragment instance;
        // a later view shows it again.
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(getContext());
        }
        recyclerAdapter.setFooterView(mLoadingFooter);
        // Gets the clicked row's position from the view tag written in onBindViewHolderSuper, then
        // sends that item's id to NewsDetailActivity under NewsDetailActivity.IDNAME.
        recyclerAdapter.setOnItemClickListener(v -> {
            int position = (int) v.getTag();
            int id = recyclerAdapter.getDataList().get(position).getId();

            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
            intent.putExtra(NewsDetailActivity.IDNAME, id);
            getContext().startActivity(intent);
        });

    }

    /**
     * Replaces the list with a first page. Null or empty input clears the list, drops the footer
     * and marks it TheEnd, so scrolling loads nothing more. page and per_page are kept even before
     * the adapter exists, for the view that replays the list.
     */
    public void setData(RespGossipList data) {
        if (data != null && data.getItems() != null && data.getItems().size() != 0) {
            this.respGossipList = data;
            this.page = data.getCurrent_page();
            this.per_page = data.getPer_page();
            // Before the view exists only the fields above are stored; initRecyclerView adds
            // respGossipList's items later, and this branch leaves the footer state as it is.
            if (recyclerAdapter != null) {
                recyclerAdapter.clear();
                recyclerAdapter.addAll(data.getItems());
                // For example, total 25 with 10 items keeps the footer for more loads, while total
                // 10 with 10 items sets TheEnd and removes the footer.
                if (recyclerAdapter.getDataList().size() >= data.getTotal()) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    recyclerAdapter.removeFooterView();
                }
            }
        } else {
            if (mLoadingFooter != null) {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }
            if (recyclerAdapter != null) {
                recyclerAdapter.clear();
                recyclerAdapter.removeFooterView();
            }
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * Issues no request itself.
     */
    @Override
    public void pullToRefresh() {
        // Resetting to Normal lets a list that had reached TheEnd load again, with its footer back.
        mLoadingFooter.setState(LoadingFooter.State.Normal);
        recyclerAdapter.setFooterView(mLoadingFooter);
    }

    @Override
    public void refreshComplete() {
        // Forwards the completion only when the host activity is a MainActivity; any other host
        // gets nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshComplete();
        }
    }

    /**
     * Calls getDataTask(false), so loads started by scrolling stop once the footer is TheEnd.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoadMore(View view) {
            getDataTask(false);
        }
    };


    /**
     * With isNew true a request can go out even after TheEnd, but it still asks for page + 1, so
     * it continues from the last loaded page rather than starting over.
     */
    public void getDataTask() {
        getDataTask(true);
    }

    public void getDataTask(boolean isNew) {
        // Loading blocks every call, so overlapping scroll events send only one request; TheEnd
        // blocks only when isNew is false. Example: after TheEnd a scroll does nothing, while
        // getDataTask() still sends a request.
        if (mLoadingFooter.getState() != LoadingFooter.State.Loading&& (isNew || mLoadingFooter.getState() != LoadingFooter.State.TheEnd)) {
            // Set before the request goes out so that scroll callbacks arriving in the meantime
            // fail the check above.
            mLoadingFooter.setState(LoadingFooter.State.Loading);

            HomePresenter presenter = ((MainActivity) getActivity()).initPresenter();

            ReqGossips reqGossips = new ReqGossips();
            reqGossips.setDisplay_at_index(1);
            reqGossips.setPer_page(per_page);
            // If setData loaded page 1, this requests page 2; page itself advances only in onNext.
            reqGossips.setPage(page + 1);
            presenter.getGossips(reqGossips, new BaseObserver<RespGossipList>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @Override
                public void onError(ServerException e) {
                    super.onError(e);
                    // page stays the same and the state is neither Loading nor TheEnd, so the next
                    // scroll load asks for this page again.
                    mLoadingFooter.setState(LoadingFooter.State.NetWorkError);
                }

                @Override
                public void onNext(RespGossipList data) {
                    super.onNext(data);
                    // Incremented before the checks, so a null or empty response still counts as a
                    // loaded page.
                    page++;
                    // A page shorter than per_page is the last one. With per_page 10, a page of 7
                    // items sets TheEnd, removes the footer and still appends the 7; a page of
                    // exactly 10 keeps Normal, and the next load may come back empty. While
                    // per_page is 0, no item count is short, so only a null response or a null
                    // item list ends paging.
                    if (data == null || data.getItems() == null || data.getItems().size() < per_page) {
                        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        recyclerAdapter.removeFooterView();
                    } else {
                        mLoadingFooter.setState(LoadingFooter.State.Normal);
                    }

                    // A null item list ends paging above and appends nothing here.
                    if (data != null && data.getItems() != null && data.getItems().size() > 0) {
                        recyclerAdapter.addAll(data.getItems());
                    }
                }
            });
        }
    }

    @Override
    public void gotoTop() {
        if (this.recyclerView != null) {
            // The smooth scroll starts an animation; the direct scrollToPosition that follows puts
            // position 0 at the top at once.
            this.recyclerView.smoothScrollToPosition(0);
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Builds the gossip rows through the ...Super hooks of RecyclerLoadMoreAdapater, which also
     * holds mDataList and the footer view.
     */
    public class RecyclerAdapter extends RecyclerLoadMoreAdapater<RespGossip> {

        View.OnClickListener mListener;

        /**
         * The listener is attached when each row view is created, so it must be set before rows
         * exist; initRecyclerView sets it right after setAdapter.
         */
        public void setOnItemClickListener(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
            RecyclerItemViewHolder viewHolder;
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview, parent, false);
            view.setOnClickListener(mListener);
            viewHolder = new RecyclerItemViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
            RecyclerItemViewHolder itemHolder = (RecyclerItemViewHolder) holder;
            // Looks the item up by the holder's layout position, while the click tag set below
            // stores the position argument.
            int realPosition = holder.getLayoutPosition();
            RespGossip item = mDataList.get(realPosition);
            itemHolder.tvTitle.setText(item.getTitle());
            if (item.getCover() != null)
                Glide.with(getActivity()).load("http://www.uploads-host.example/uploads/" + item.getCover().getPath()).into(itemHolder.ivIcon);

            itemHolder.platform.setText(item.getPlatform());
            // With no current price, the original price is shown as the price and nothing is
            // struck through. Either price equal to "0.00" shows a fixed label instead of a ¥
            // amount.
            if (TextUtils.isEmpty(item.getPrice())) {
                if(TextUtils.equals(item.getOrginal_price(), "0.00")){
                    itemHolder.price.setText("免费");
                }else {
                    itemHolder.price.setText("¥" + item.getOrginal_price());
                }
                itemHolder.orginal_price.setVisibility(View.GONE);
            } else {
                if(TextUtils.equals(item.getPrice(), "0.00")){
                    itemHolder.price.setText("免费");
                }else {
                    itemHolder.price.setText("¥" + item.getPrice());
                }

                // Example: price "9.90" with original "19.90" shows ¥9.90 and a struck-through
                // ¥19.90; equal strings or an empty original hide the struck-through view.
                if (TextUtils.isEmpty(item.getOrginal_price()) || TextUtils.equals(item.getPrice(), item.getOrginal_price())) {
                    itemHolder.orginal_price.setVisibility(View.GONE);
                } else {
                    // a recycled holder may still have it hidden
                    itemHolder.orginal_price.setVisibility(View.VISIBLE);
                    itemHolder.orginal_price.setText("¥" + item.getOrginal_price().toString());
                }
            }

            itemHolder.created_at.setText(item.getCreated_at());

            itemHolder.tv_content.setText(item.getRecommend_reason());

            // The click listener in initRecyclerView reads this tag back to find the tapped item.
            itemHolder.view.setTag(position);
        }

        private class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvTitle;
            private final ImageView ivIcon;
            private final TextView tv_content;
            private final TextView platform;
            private final TextView price;
            private final TextView orginal_price;
            private final TextView created_at;
            private View view;

            public RecyclerItemViewHolder(View view) {
                super(view);
                this.view = view;
                tvTitle = view.findViewById(R.id.tv_title);
                ivIcon = view.findViewById(R.id.iv_icon);
                tv_content = view.findViewById(R.id.tv_content);
                platform = view.findViewById(R.id.platform);
                price = view.findViewById(R.id.price);
                orginal_price = view.findViewById(R.id.orginal_price);
                // ORs the strike-through flag into the paint's current flags so its other flags
                // are kept; this runs once per holder, and the holder is reused for many rows.
                orginal_price.getPaint().setFlags(orginal_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                created_at = view.findViewById(R.id.created_at);
            }
        }
    }


    public class RecyclerBean {
        public String title;
        public int icon;

        public RecyclerBean(String title, int icon) {
            this.title = title;
            this.icon = icon;
        }
    }


}
