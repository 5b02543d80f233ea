/*
 * Shows the user's articles as a paged list with a loading footer. The activity delivers page one
 * through setData, which replaces the adapter's items and records the current page and page size.
 * getDataTask then fetches page + 1 through the activity's presenter and appends it; the footer's
 * state keeps loads from overlapping and from running past the end. Tapping an item opens a screen
 * chosen by its review status, and rejected articles get a delete button that removes the item
 * once the server confirms. After each change the loaded count is pushed to the activity's total.
 */
package com.elvitix.ui.mine.article.fragment;

import android.content.Intent;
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
import com.elvitix.network.req.ReqDelGossip;
import com.elvitix.network.req.ReqListForToken;
import com.elvitix.network.resp.RespGossip;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.elvitix.recyclerloadmore.LoadingFooter;
import com.elvitix.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.elvitix.scrollablelayout.StickFragment;
import com.elvitix.ui.home.MainActivity;
import com.elvitix.ui.mine.article.ArticleManagerActivity;
import com.elvitix.ui.mine.article.ArticleManagerPresenter;
import com.elvitix.ui.news.detail.NewsDetailActivity;
import com.elvitix.ui.news.publish.preview.PreviewActivity;
import com.elvitix.utils.UserUtils;

public class ArticleManagerFragment extends StickFragment {



    /**
     * Created with the fragment and added to the recycler view each time initRecyclerView runs.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener =new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoadMore(View view) {
            // Scroll-triggered loads use the non-forced path, which also stops once the end is
            // reached.
            getDataTask(false);
        }
    };
    private View view;
    private RecyclerView recyclerView;
    private LoadingFooter mLoadingFooter;
    private RecyclerAdapter recyclerAdapter;
    /**
     * Last page number appended and the page size. setData resets both from the server response,
     * each successful next-page reply advances page, and getDataTask builds the next request from
     * them.
     */
    int page;
    int per_page;
    /**
     * First page delivered by setData, null until then. While it is null getDataTask loads
     * nothing, and its stored request is reused for every later load.
     */
    RespGossipList respGossipList;

    public static ArticleManagerFragment newInstance() {
        return new ArticleManagerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_common_recycler, null);
        initRecyclerView(view);
        return view;
    }

    public void initRecyclerView(View view) {

        recyclerView = view.findViewById(R.id.v_scroll);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // A recreated view keeps the adapter, with the items and footer loaded so far.
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter();
        }
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addOnScrollListener(mOnScrollListener);


        // The footer is created and attached only once; setData and getDataTask later remove it or
        // put it back as the end is reached or undone.
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(getContext());
            recyclerAdapter.setFooterView(mLoadingFooter);
        }

        recyclerAdapter.setOnItemClickListener(v -> {
            // The tag is the position stored in onBindViewHolderSuper.
            int pos = (int) v.getTag();
            // the adapter holds every loaded page, respGossipList only the first one
            RespGossip respGossip = recyclerAdapter.getDataList().get(pos);
            int id = respGossip.getId();


            String review_status = respGossip.getReview_status();
            // Any status other than the three listed opens nothing.
            switch (review_status) {
                case "passed":
                    startActivity(new Intent(getContext(), NewsDetailActivity.class).putExtra(PreviewActivity.KEY_NEWS_ID, id));
                    break;


                case "waiting":
                case "rejected":
                    startActivity(new Intent(getContext(), PreviewActivity.class).putExtra(PreviewActivity.KEY_NEWS_ID, id));
                    break;

                default:
                    break;
            }
        });
        // This forced load returns at once until setData has stored a first page.
        getDataTask();
    }




    public void setData(RespGossipList respGossipList) {
        // A null or empty response clears the list, marks the end, removes the footer and pushes a
        // total of zero.
        if (respGossipList == null||respGossipList.getItems()==null || respGossipList.getItems().size()<=0) {
            if (mLoadingFooter != null) {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }
            if(recyclerAdapter!=null) {
                recyclerAdapter.clear();
                recyclerAdapter.notifyDataSetChanged();
                recyclerAdapter.removeFooterView();
            }
            notifyTotal();
            return;
        }

        this.respGossipList = respGossipList;

        if(recyclerAdapter!=null) {
            page = respGossipList.getCurrent_page();
            per_page = respGossipList.getPer_page();
            recyclerAdapter.clear();
            recyclerAdapter.addAll(respGossipList.getItems());
            // Example: current_page 1, per_page 10, total 25 and ten items. This stores page 1,
            // and since 10 is below 25 the footer stays for the next load.
            if (recyclerAdapter.getDataList().size() >= respGossipList.getTotal()) {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                recyclerAdapter.removeFooterView();
            } else if (mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                // More pages follow again, so an earlier end is undone and the footer comes back.
                mLoadingFooter.setState(LoadingFooter.State.Normal);
                recyclerAdapter.setFooterView(mLoadingFooter);
            }
        }

        notifyTotal();
    }

    @Override public View getScrollableView() {
        return recyclerView;
    }

    /**
     * This reloads the first page, which setData puts in place of the loaded ones.
     */
    @Override public void pullToRefresh() {
        // Does nothing before the first page arrives, since the request reused here comes from
        // that page.
        if (respGossipList != null) {
            ReqListForToken req = respGossipList.getReqListForToken();
            req.setPage(1);
            ((ArticleManagerActivity) getActivity()).initPresenter().getMyGossip(req);
        }
    }

    @Override public void refreshComplete() {
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).refreshComplete();
        }
    }

    public void notifyTotal(){
        // Counts only the items loaded into the adapter, not the server's total.
        if(recyclerAdapter==null||recyclerAdapter.getDataList()==null){
            return;
        }
        ((ArticleManagerActivity)getActivity()).notifyTotal(recyclerAdapter.getDataList().size());
    }

    /**
     * The no-argument form is forced, so it still runs after the end was reached and is blocked
     * only by a load in progress.
     */
    public void getDataTask() {
        getDataTask(true);
    }
    public void getDataTask(boolean force) {


        // Until setData has stored a first page there is no request to copy the token from.
        if (respGossipList == null||respGossipList.getItems()==null) {
            return;
        }

        if (!force){
            /**
             * 如果正在加载更多，不加载;
             * 如果已经滑到底部，不加载
             * 以上两点限制用在滚动导致的自动加载更多,而不能用在用户手动点击到底部
             */
            if(mLoadingFooter.getState() == LoadingFooter.State.Loading
                    || mLoadingFooter.getState() == LoadingFooter.State.TheEnd){
                return;
            }
        }else {
            /**
             * 如果正在加载更多，不加载
             */
            if(mLoadingFooter.getState() == LoadingFooter.State.Loading){
                return;
            }
        }

        // Setting Loading before the request is sent is what blocks a second call until this one
        // ends.
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        ArticleManagerPresenter presenter = ((ArticleManagerActivity) getActivity()).initPresenter();


        ReqListForToken req = respGossipList.getReqListForToken();
        req.setPer_page(per_page);
        // Asks for the page after the last one appended, at the page size stored by setData.
        req.setPage(page + 1);
        presenter.getMyGossip(req, new BaseObserver<RespGossipList>() {
            @Override public void onCompleted() {
                super.onCompleted();
            }

            @Override public void onError(ServerException e) {
                super.onError(e);
                // NetWorkError is neither Loading nor TheEnd, so both the forced path and the
                // scroll path can retry afterwards.
                mLoadingFooter.setState(LoadingFooter.State.NetWorkError);
            }

            @Override public void onNext(RespGossipList model) {
                super.onNext(model);
                // page advances on every reply, even an empty one.
                page++;
                // Example: with per_page 10, a reply of 7 items is short of a full page, so the
                // end is marked and the footer removed; a reply of 10 items sets the footer back
                // to Normal for another load.
                if(model==null||model.getItems()==null||model.getItems().size()<per_page) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    recyclerAdapter.removeFooterView();
                }else{
                    mLoadingFooter.setState(LoadingFooter.State.Normal);
                }

                if(model!=null&&model.getItems()!=null&&model.getItems().size()>0) {
                    recyclerAdapter.addAll(model.getItems());
                }
                notifyTotal();
            }

        });
    }

    @Override
    public void gotoTop() {
        if(recyclerView != null){
            // The smooth scroll is followed by an immediate jump, so the list is at the top at
            // once.
            recyclerView.smoothScrollToPosition(0);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
        }

    }


    /**
     * Adapter over RespGossip items, with a footer slot from its base class. Each row shows the
     * title, cover, platform, price, recommend reason and review status, plus a delete button for
     * rejected items.
     */
    public class RecyclerAdapter extends RecyclerLoadMoreAdapater<RespGossip> {

        View.OnClickListener mListener;

        public RecyclerAdapter() {
        }

        public void setOnItemClickListener(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        private class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvTitle;
            private final ImageView ivIcon;
            private View view;
            private final TextView tv_content;
            private final TextView platform;
            private final TextView price;
            private final TextView review_status;
            private final TextView tv_post_del;

            public RecyclerItemViewHolder(View view) {
                super(view);
                this.view = view;
                tvTitle = view.findViewById(R.id.tv_title);
                ivIcon = view.findViewById(R.id.iv_icon);
                tv_content = view.findViewById(R.id.tv_content);
                platform = view.findViewById(R.id.platform);
                price = view.findViewById(R.id.price);
                review_status = view.findViewById(R.id.review_status);
                tv_post_del = view.findViewById(R.id.tv_post_del);
            }
        }



        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_manager, parent, false);
            // Only rows created after a listener is set get one; the fragment sets it right after
            // attaching the adapter.
            if(mListener!=null){
                view.setOnClickListener(mListener);
            }
            return new RecyclerItemViewHolder(view);
        }

        @Override
        public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
            RecyclerItemViewHolder recyclerItemViewHolder = (RecyclerItemViewHolder)holder ;
            // The item is read at holder.getLayoutPosition(), while the row's tag is set from the
            // position argument.
            RespGossip mData = mDataList.get(holder.getLayoutPosition());
            recyclerItemViewHolder.tvTitle.setText(mData.getTitle());

            // The cover is loaded only when the item has one.
            if (mData.getCover()!=null)
            Glide.with(getActivity()).load("http://www.app.example/uploads/" + mData.getCover().getPath()).into(recyclerItemViewHolder.ivIcon);
            recyclerItemViewHolder.platform.setText(mData.getPlatform());

            // An empty price falls back to orginal_price. The exact text 0.00 shows a fixed label
            // instead of an amount; for example, an empty price with orginal_price 12.50 shows
            // ￥12.50.
            if(TextUtils.isEmpty(mData.getPrice())){
                if(TextUtils.equals(mData.getOrginal_price(),"0.00")){
                    recyclerItemViewHolder.price.setText("免费");
                }else {
                    recyclerItemViewHolder.price.setText("￥" + mData.getOrginal_price());
                }
            }else {
                if(TextUtils.equals(mData.getPrice(),"0.00")){
                    recyclerItemViewHolder.price.setText("免费");
                }else {
                    recyclerItemViewHolder.price.setText("￥" + mData.getPrice());
                }
            }
            recyclerItemViewHolder.tv_content.setText(mData.getRecommend_reason());
            recyclerItemViewHolder.view.setTag(position);

            // Rows are recycled, so the delete button is hidden first and shown again only for
            // rejected items.
            recyclerItemViewHolder.tv_post_del.setVisibility(View.GONE);
            if(TextUtils.equals(mData.getReview_status(),"passed")){
                recyclerItemViewHolder.review_status.setText("已发布");
            }else if(TextUtils.equals(mData.getReview_status(),"waiting")){
                recyclerItemViewHolder.review_status.setText("待审核");
            }else if(TextUtils.equals(mData.getReview_status(),"rejected")){
                recyclerItemViewHolder.review_status.setText("未通过");
                recyclerItemViewHolder.tv_post_del.setVisibility(View.VISIBLE);
                // The item is stored on the tag, so the click deletes the article this row was
                // last bound to.
                recyclerItemViewHolder.tv_post_del.setTag(mData);
                recyclerItemViewHolder.tv_post_del.setOnClickListener( new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Disabling the button blocks repeat taps while the delete runs; an error
                        // reply or a success reply enables it again.
                        v.setEnabled(false);
                        if (UserUtils.GetUserInfo(getActivity()) == null || TextUtils.isEmpty(UserUtils.GetUserInfo(getActivity()).getToken())) {
                            return;
                        }
                        RespGossip respGossip = (RespGossip) v.getTag();

                        ArticleManagerPresenter presenter = ((ArticleManagerActivity)getActivity()).initPresenter();
                        ReqDelGossip req = new ReqDelGossip();
                        req.setId(respGossip.getId());
                        req.setToken(UserUtils.GetUserInfo(getActivity()).getToken());
                        presenter.delGossip(req, new BaseObserver(){
                            @Override
                            public void onError(ServerException e) {
                                super.onError(e);
                                v.setEnabled(true);
                            }

                            @Override
                            public void onNext(Object o) {
                                v.setEnabled(true);
                                super.onNext(o);
                                // List.remove(Object) matches via equals, then the whole list
                                // redraws and the total follows.
                                mDataList.remove(respGossip);
                                recyclerAdapter.notifyDataSetChanged();
                                notifyTotal();
                            }
                        });

                    }
                });
            }else{
                // Statuses other than the three known ones leave the label empty.
                recyclerItemViewHolder.review_status.setText("");
            }
        }


    }
}
