/*
 * Shows a paged list of RespGossip items in a RecyclerView, with a loading footer and an
 * empty-state view, and opens NewsDetailActivity for a tapped item. setData installs the first
 * page and the request template. getDataTask then fetches the following pages through the host
 * UserPageActivity's presenter, and scrolling near the end or pulling to refresh triggers it. The
 * LoadingFooter state acts as a shared lock: Loading blocks overlapping requests, and TheEnd
 * blocks load-more but not a reset. The page field advances only when a response arrives.
 */
package com.elvitix.ui.userpage.fragment;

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
import com.elvitix.ui.home.MainActivity;
import com.elvitix.ui.news.detail.NewsDetailActivity;
import com.elvitix.ui.userpage.UserPageActivity;
import com.elvitix.ui.userpage.UserPagePresenter;

public class UserPageFragment extends StickFragment {

    /**
     * Last page shown; requests ask for page + 1, and pullToRefresh sets it to 0 so the next
     * request asks for page 1.
     */
    int page;
    /**
     * Page size reported by the server; a response with fewer items than this is treated as the
     * last page.
     */
    int per_page;
    /**
     * Holds the ReqGossips template used for every request; until setData stores a non-empty list,
     * getDataTask sends nothing.
     */
    RespGossipList respGossipList;
    private RecyclerView recyclerView;
    private RecyclerAdapter recyclerAdapter;

    public static UserPageFragment newInstance(){
        return  new UserPageFragment();
    }
    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_common_recycler, null);
        initRecyclerView(view);
        return view;
    }

    private View ll_empty;
    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.v_scroll);
        ll_empty = view.findViewById(R.id.ll_empty);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerAdapter = new RecyclerAdapter();
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addOnScrollListener(mOnScrollListener);
        // The footer is created once per fragment instance and reused if the view is rebuilt, so
        // its state survives.
        if(mLoadingFooter==null){
            mLoadingFooter = new LoadingFooter(getContext());
            recyclerAdapter.setFooterView(mLoadingFooter);
        }
        // The tag is the adapter position set in onBindViewHolderSuper, so it indexes straight
        // into the data list.
        recyclerAdapter.setOnItemClickListener(itemView->{
            int tag = (int) itemView .getTag();
            RespGossip respGossip = recyclerAdapter.getDataList().get(tag);
            int id = respGossip.getId();
            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
            intent.putExtra(NewsDetailActivity.IDNAME,id);
            getContext().startActivity(intent);
        });
        // Does nothing unless setData has already stored a list, because getDataTask returns early
        // while respGossipList is null.
        getDataTask();
    }




    public void setData(final RespGossipList respGossipList) {
        // A null, item-less or empty response clears the list, removes the footer and shows the
        // empty view instead.
        if(respGossipList==null||respGossipList.getItems()==null||respGossipList.getItems().size()==0){
             if(mLoadingFooter!=null){
                 mLoadingFooter.setState(LoadingFooter.State.TheEnd);
             }
            if(recyclerAdapter!=null){
                recyclerAdapter.clear();
                recyclerAdapter.removeFooterView();
            }
            ll_empty.setVisibility(View.VISIBLE);
            return;
        }
        this.respGossipList = respGossipList;
        per_page = respGossipList.getPer_page();
        // Adopts the server's page number, so the next load-more asks for current_page + 1.
        page = respGossipList.getCurrent_page();
        if (recyclerAdapter != null) {
            // The clear-and-add runs later on the UI thread through the view's queue rather than
            // inside this call.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerAdapter.clear();
                    recyclerAdapter.addAll(respGossipList.getItems());
                    // Example: total 8 with 8 items loaded gives 8 <= 8, so the footer goes to
                    // TheEnd and is removed.
                    if(respGossipList.getItems()!=null&&respGossipList.getTotal() <= recyclerAdapter.getDataList().size()){
                        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        recyclerAdapter.removeFooterView();

                    }
                }
            });
        }
    }


    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void pullToRefresh() {
        // Reloads from the first page; it replaces the list when it arrives.
        page = 0;
        getDataTask();
    }

    @Override
    public void refreshComplete() {
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).refreshComplete();
        }
    }
    public void getDataTask() {
        // Reset is true here, so a TheEnd footer does not stop the request; only a load already in
        // progress does.
        getDataTask(true);
    }
    public void getDataTask(boolean reset) {
        if(respGossipList==null){
            return;
        }
        // Skips the call while a request is in flight, and skips scroll-triggered loads once the
        // last page is reached.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                || (!reset&&mLoadingFooter.getState() == LoadingFooter.State.TheEnd)) {
            return;
        }
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        // Assumes the host activity is a UserPageActivity; the cast fails under any other host.
        UserPagePresenter presenter = ((UserPageActivity)getActivity()).initPresenter();
        ReqGossips reqGossips = respGossipList.getReqGossips();
        // Writes the page number into the stored request object, which is reused for every later
        // call.
        reqGossips.setPage(page + 1);
        presenter.getRespGossipList(reqGossips, new BaseObserver<RespGossipList>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(ServerException e) {
                super.onError(e);
                // The page field is left unchanged on error, so the next attempt requests the same
                // page again.
                mLoadingFooter.setState(LoadingFooter.State.NetWorkError);
            }

            @Override
            public void onNext(RespGossipList respGossipList) {
                super.onNext(respGossipList);
                // Advances only on success; after pullToRefresh this makes page 1.
                page = page + 1;
                // Example: per_page 10 with 7 items returned is a short page, so the footer
                // becomes TheEnd and is removed.
                if (respGossipList != null && respGossipList.getItems() != null
                        && respGossipList.getItems().size() >= per_page) {
                    mLoadingFooter.setState(LoadingFooter.State.Normal);
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    //不显示加载更多
                    recyclerAdapter.removeFooterView();
                }
                // Page 1 comes from a refresh, so it replaces the list instead of being appended
                // to it.
                if (page == 1) {
                    recyclerAdapter.clear();
                }
                if (respGossipList != null && respGossipList.getItems() != null && respGossipList.getItems().size() > 0) {
                    recyclerAdapter.addAll(respGossipList.getItems());
                }
            }
        });
    }
    @Override
    public void gotoTop() {
        if (recyclerView != null) {
            // Both calls target position 0; the second jumps there directly.
            recyclerView.smoothScrollToPosition(0);
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPosition(0);
        }
    }

    private LoadingFooter mLoadingFooter;

    /**
     * Calls with reset false, so scrolling stops fetching once the footer is at TheEnd.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoadMore(View currentView) {
            getDataTask(false);
        }
    };

    /**
     * Rows inherit footer handling from RecyclerLoadMoreAdapater; mDataList holds the items.
     */
    public class RecyclerAdapter extends RecyclerLoadMoreAdapater<RespGossip> {
        View.OnClickListener mListener;
        public void setOnItemClickListener(View.OnClickListener listener) {
            this.mListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview, parent, false);
            // The listener is read when each row is created, so it must be set before the first
            // rows are built, as initRecyclerView does.
            v.setOnClickListener(mListener);
            return new RecyclerItemViewHolder(v);
        }

        @Override
        public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
            RecyclerItemViewHolder viewHolder = (RecyclerItemViewHolder) holder;
            final RespGossip item = mDataList.get(holder.getLayoutPosition());
            viewHolder.tvTitle.setText(item.getTitle());
            if(item.getCover()!=null){

                // The cover path is appended to a fixed uploads base URL; rows without a cover get
                // no image request.
                Glide.with(UserPageFragment.this.getActivity()).load("http://www.media-host.example/uploads/"+item.getCover().getPath()).into(viewHolder.ivIcon);

            }

            viewHolder.platform.setText(item.getPlatform());
            // With no current price, the original price is shown as the main price; "0.00" shows
            // the 免费 label.
            if(TextUtils.isEmpty(item.getPrice())){
                if(TextUtils.equals(item.getOrginal_price(),"0.00")){
                    viewHolder.price.setText("免费");
                }else {
                    viewHolder.price.setText("¥"+item.getOrginal_price());
                }
                viewHolder.orginal_price.setVisibility(View.GONE);
            }else {
                if(TextUtils.equals(item.getPrice(),"0.00")){
                    viewHolder.price.setText("免费");
                }else {
                    viewHolder.price.setText("¥"+item.getPrice());
                }
                // The struck-through original price appears only when it differs from the price;
                // for example, ¥9.90 is shown beside ¥19.90.
                if(TextUtils.isEmpty(item.getOrginal_price())||TextUtils.equals(item.getPrice(),item.getOrginal_price())){
                    viewHolder.orginal_price.setVisibility(View.GONE);
                }else {
                    viewHolder.orginal_price.setVisibility(View.VISIBLE);
                    viewHolder.orginal_price.setText("¥"+item.getOrginal_price().toString());
                }
            }
            viewHolder.created_at.setText(item.getCreated_at());
            viewHolder.tv_content.setText(item.getRecommend_reason());
            // Stores the bound position for the click handler to look up.
            viewHolder.view.setTag(position);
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

            public RecyclerItemViewHolder(View view) {
                super(view);
                this.view = view;
                tvTitle = view.findViewById(R.id.tv_title);
                ivIcon = view.findViewById(R.id.iv_icon);
                tv_content = view.findViewById(R.id.tv_content);
                platform = view.findViewById(R.id.platform);
                price = view.findViewById(R.id.price);
                orginal_price = view.findViewById(R.id.orginal_price);
                // ORs in strike-through so the paint's existing flags are kept.
                orginal_price.getPaint().setFlags(orginal_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                created_at = view.findViewById(R.id.created_at);

                tv_top = view.findViewById(R.id.tv_top);
            }
        }
    }

}
