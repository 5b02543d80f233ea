/*
 * Shows a paged list of posts in a RecyclerView with a loading footer, and opens a post's detail
 * screen when a row is tapped. setData must run first. It stores the response whose request
 * object, page number and page size drive every later fetch, and it replaces the list contents.
 * getDataTask then asks the host UserPageActivity's presenter for the next page. The footer state
 * acts as both the in-flight guard and the end marker, and onNext appends the results and decides
 * whether more pages remain. The inner adapter binds each post's title, cover, platform, prices,
 * date and reason to a row.
 */
package com.elvitix.ui.mtask.fragment;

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

public class MoneyFragment extends StickFragment {

    private RecyclerView recyclerView;
    private RecyclerAdapter recyclerAdapter;
    private View view;
    private LoadingFooter mLoadingFooter;

    /**
     * Number of the last page loaded; getDataTask requests page + 1 and onNext increments it.
     */
    int page;
    /**
     * Page size taken from the response given to setData; a later page with fewer items than this
     * ends paging.
     */
    int per_page;
    /**
     * Last response passed to setData, null until then, which makes getDataTask return without a
     * request. Its request object is reused for every next page.
     */
    RespGossipList respGossipList;

    public static MoneyFragment newInstance() {
        return new MoneyFragment();
    }

    /**
     * Scroll-end loads pass force=false, so they stop once the footer reaches TheEnd. A
     * pull-to-refresh passes true and can still fetch.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoadMore(View currentView) {
            getDataTask(false);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_common_recycler, null);
        initRecyclerView(view);
        return view;
    }


    /**
     * Builds the list, footer and click handling, then tries a first load, which returns at once
     * unless setData has already stored a response.
     */
    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.v_scroll);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter = new RecyclerAdapter();
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addOnScrollListener(mOnScrollListener);
        // The footer is created and attached only while none exists, so it goes to the adapter
        // built by the first call.
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(getContext());
            recyclerAdapter.setFooterView(mLoadingFooter);
        }
        // The click reads the position that onBindViewHolderSuper stored in the row's tag, looks
        // up that post and opens its detail screen by id.
        recyclerAdapter.setOnItemClickListener(itemView -> {
            int pos = (Integer) itemView.getTag();
            int id = recyclerAdapter.getDataList().get(pos).getId();
            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
            intent.putExtra(NewsDetailActivity.IDNAME, id);
            getContext().startActivity(intent);
        });
        getDataTask();
    }

    /**
     * Replaces the list with a first page of data. Null data, a null item list or an empty one
     * sets the footer to TheEnd, empties the list and removes the footer.
     */
    public void setData(RespGossipList data) {
        if (data == null || null == data.getItems() || data.getItems().size() == 0) {
            if (mLoadingFooter != null) {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }
            if (recyclerAdapter != null) {
                recyclerAdapter.clear();
                recyclerAdapter.removeFooterView();
            }
            return;
        }

        // Stored synchronously, before the posted list update, because getDataTask builds its next
        // request from these values.
        respGossipList = data;
        per_page = respGossipList.getPer_page();
        page = data.getCurrent_page();

        if (recyclerAdapter != null) {
            // The list swap is posted to the RecyclerView's queue, so it runs after this call
            // returns. It also sets TheEnd and removes the footer, so afterwards only a forced
            // getDataTask fetches more.
            recyclerView.post(new Runnable() {
                public void run() {
                    recyclerAdapter.clear();
                    recyclerAdapter.addAll(data.getItems());
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    recyclerAdapter.removeFooterView();
                }
            });

        }

    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * Forces a fetch of the page after the last one loaded, even after TheEnd; it does not reload
     * the first page.
     */
    @Override
    public void pullToRefresh() {
        getDataTask();
    }

    /**
     * Forwarded only when the host is MainActivity; with any other host nothing happens.
     */
    @Override
    public void refreshComplete() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshComplete();
        }
    }

    public void getDataTask() {
        getDataTask(true);
    }

    /**
     * Fetches the page after the last one loaded. It returns without a request when no response is
     * stored, when a request is already running (footer Loading), or on a non-forced call once
     * TheEnd is reached.
     */
    public void getDataTask(boolean force) {
        if (respGossipList == null)
            return;

        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }

        if (!force && mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }


        // Set before the request so that scroll events during the call hit the Loading guard;
        // onError or onNext moves the footer on.
        mLoadingFooter.setState(LoadingFooter.State.Loading);

        // The host must be a UserPageActivity, since the presenter is obtained through this cast.
        UserPagePresenter presenter = ((UserPageActivity)getActivity()).initPresenter();

        // Changes the request object held by the stored response in place. For example, with page
        // 3 stored, the request asks for page 4.
        ReqGossips req = respGossipList.getReqGossips();
        req.setPage(page + 1);

        presenter.getRespGossipList(req, new BaseObserver<RespGossipList>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(ServerException e) {
                super.onError(e);
                // An error leaves page unchanged, so the next attempt asks for the same page
                // again.
                mLoadingFooter.setState(LoadingFooter.State.NetWorkError);
            }

            @Override
            public void onNext(RespGossipList resp) {
                super.onNext(resp);
                // page advances on any response, including a null or empty one.
                page++;
                // Example with per_page 20: 20 items keep the footer Normal so scrolling loads
                // more, while 12 items set TheEnd and remove the footer. A null or item-less
                // response also ends paging.
                if (resp == null || null == resp.getItems() || resp.getItems().size() < per_page)
                {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    recyclerAdapter.removeFooterView();
                }
                else
                {
                    mLoadingFooter.setState(LoadingFooter.State.Normal);
                }
                // Items are appended only when present, after the footer state has been settled.
                if (resp != null && null != resp.getItems() && resp.getItems().size() > 0)
                {
                    recyclerAdapter.addAll(resp.getItems());

                }
            }
        });
    }


    @Override
    public void gotoTop() {
        // Starts a smooth scroll, then jumps straight to the top through the layout manager.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
        }
    }

    public class RecyclerAdapter extends RecyclerLoadMoreAdapater<RespGossip> {


        /**
         * One listener shared by every row. It is attached only in onCreateViewHolderSuper, so it
         * must be set before rows are created.
         */
        View.OnClickListener mListener;

        public void setOnItemClickListener(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview, parent, false);
            itemView.setOnClickListener(mListener);
            return new RecyclerItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, final int position) {
            RecyclerItemViewHolder itemholder = (RecyclerItemViewHolder) holder;
            // The post is looked up by the holder's layout position, while the tag set at the end
            // stores the position argument.
            RespGossip item = this.mDataList.get(holder.getLayoutPosition());

            itemholder.tvTitle.setText(item.getTitle());
            //picture
            if (item.getCover() != null){
                // The cover path is appended to a fixed upload base URL and loaded by Glide into
                // the row's icon.
                Glide.with(MoneyFragment.this.getActivity()).load("http://images.example/uploads/" + item.getCover().getPath()).into(itemholder.ivIcon);}
            itemholder.platform.setText(item.getPlatform());
            // With no price, the original price becomes the main price and the struck-through view
            // is hidden. For example, an empty price with original "19.90" shows "¥19.90", and
            // original "0.00" shows the free label.
            if (TextUtils.isEmpty(item.getPrice())) {

                if(TextUtils.equals(item.getOrginal_price(),"0.00")){
                    itemholder.price.setText("免费");
                }else {
                    itemholder.price.setText("¥"+item.getOrginal_price());
                }
                itemholder.orginal_price.setVisibility(View.GONE);
            } else {
                // Example: price "9.90" with original "19.90" shows "¥9.90" plus a struck-through
                // "¥19.90". Price "9.90" with original "9.90" hides the struck view.
                if(TextUtils.equals(item.getPrice(),"0.00")){
                    itemholder.price.setText("免费");
                }else{
                    itemholder.price.setText("¥"+item.getPrice());
                }
                // The struck-through original price is hidden when it equals the price as a
                // string, or when there is none.
                if (TextUtils.isEmpty(item.getOrginal_price()) || TextUtils.equals(item.getPrice(),item.getOrginal_price())){
                    itemholder.orginal_price.setVisibility(View.GONE);
                }else {
                    itemholder.orginal_price.setVisibility(View.VISIBLE);
                    itemholder.orginal_price.setText("¥"+item.getOrginal_price().toString());}


            }
            itemholder.created_at.setText(item.getCreated_at());
            itemholder.tv_content.setText(item.getRecommend_reason());
        // This tag is the index the row click listener uses to find the post.
        itemholder.view.setTag(Integer.valueOf(position));
        }

        /**
         * Holds a row's views, looked up once when the row is created.
         */
        private class RecyclerItemViewHolder extends RecyclerView.ViewHolder {

            private View view;
            private final TextView tvTitle ;
            private final ImageView ivIcon ;
            private final TextView tv_content ;
            private  final TextView platform;
            private  final TextView price;
            private  final TextView  orginal_price;
            private  final TextView created_at;
            private  final TextView tv_top ;

            public RecyclerItemViewHolder(View itemView) {
                super(itemView);
                view = itemView;
                tvTitle= view.findViewById(R.id.tv_title);
                ivIcon = view.findViewById(R.id.iv_icon);
                tv_content = view.findViewById(R.id.tv_content);//推荐理由
                platform  = view.findViewById(R.id.platform);
                price  = view.findViewById(R.id.price);
                orginal_price = view.findViewById(R.id.orginal_price);
                // Adds the strike-through flag to the original-price paint while keeping its other
                // flags. Binding later only changes this view's text and visibility.
                orginal_price.getPaint().setFlags(orginal_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                created_at = view.findViewById(R.id.created_at);
                tv_top = view.findViewById(R.id.tv_top);
            }
        }
    }

}
