/*
 * Shows a paged list of followers in a RecyclerView that scrolls inside a sticky layout. setData
 * takes a first page and keeps its request object, page size and page number, then swaps in the
 * rows. Scrolling near the end calls getDataTask(false), which asks the host activity's presenter
 * for page + 1 and appends what comes back. The LoadingFooter state decides whether a request may
 * start, and notifyTotal reports the row count to the host after each change. Under
 * RelationActivity pages come from getFollows; under any other host the fragment casts to
 * FansActivity and uses getFans.
 */
package com.elvitix.ui.mine.fans.fragment;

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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.elvitix.R;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqFromUserId;
import com.elvitix.network.resp.RespFolloerList;
import com.elvitix.network.resp.RespFollower;
import com.elvitix.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.elvitix.recyclerloadmore.LoadingFooter;
import com.elvitix.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.elvitix.scrollablelayout.StickFragment;
import com.elvitix.ui.home.MainActivity;
import com.elvitix.ui.mine.fans.FansActivity;
import com.elvitix.ui.mine.fans.FansPresenter;
import com.elvitix.ui.mine.relation.RelationActivity;
import com.elvitix.ui.mine.relation.RelationPresenter;
import com.elvitix.ui.userpage.UserPageActivity;

public class FansFragment extends StickFragment {
    private RecyclerAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    private LoadingFooter mLoadingFooter;
    /**
     * Root view inflated in onCreateView and passed to initRecyclerView.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the XML root are not applied.
        view = inflater.inflate(R.layout.fragment_common_recycler, null);
        // The getDataTask call at the end of initRecyclerView returns at once until setData has
        // stored a page.
        initRecyclerView(view);
        return view;
    }

    /**
     * Takes no arguments; the list content arrives later through setData.
     */
    public static FansFragment newInstance() {
        return new FansFragment();
    }

    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.v_scroll);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // A recreated view keeps the adapter, with the rows and footer loaded so far.
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter();
        }
        recyclerView.setAdapter(recyclerAdapter);
        // Each recreated RecyclerView gets the same listener instance, which carries the load-more
        // trigger.
        recyclerView.addOnScrollListener(mOnScrollListener);
        // The footer is created and attached only on the first call; the kept adapter shows it in
        // a recreated view.
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(getContext());
            recyclerAdapter.setFooterView(mLoadingFooter);
        }
        // This is the reset form, so it ignores TheEnd. After a view is recreated it fetches page
        // + 1 if setData has already run.
        getDataTask();
    }

    /**
     * First page and its request object. Every later request mutates and reuses this request.
     */
    RespFolloerList respFolloerList;
    /**
     * Server page size, used to spot the last page: a reply with fewer rows than this ends paging.
     */
    int per_page;
    /**
     * Last page number loaded. setData sets it from the reply and each successful onNext adds one.
     */
    int page;

    /**
     * Only a non-empty page replaces the stored fields and rows. A null or empty page clears the
     * rows, marks TheEnd and drops the footer, but keeps the earlier request and page number.
     */
    public void setData(final RespFolloerList respFolloerList) {
        if (respFolloerList != null && respFolloerList.getItems() != null && respFolloerList.getItems().size() != 0) {
            this.respFolloerList = respFolloerList;
            per_page = respFolloerList.getPer_page();
            page = respFolloerList.getCurrent_page();
            // Without an adapter, that is before onCreateView, only the fields above are stored.
            if (recyclerAdapter != null) {
                // The fields are set at once, but the rows change on a later pass of the UI loop,
                // after anything already queued on the view.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerAdapter.clear();
                        recyclerAdapter.addAll(respFolloerList.getItems());
                        // A new first page lets paging start over, also after an earlier list ended.
                        mLoadingFooter.setState(LoadingFooter.State.Normal);
                        recyclerAdapter.setFooterView(mLoadingFooter);
                        // Worked case: total 25 and 20 rows loaded, so the footer stays Normal and
                        // scrolling fetches more. Total 15 and 15 rows loaded, so it becomes
                        // TheEnd and the footer is removed.
                        if (respFolloerList.getItems() != null && respFolloerList.getTotal() <= recyclerAdapter.getDataList().size()) {
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                            recyclerAdapter.removeFooterView();
                        }
                        notifyTotal();
                    }
                });
            }
        } else {
            // mLoadingFooter is null when the view has not been created yet.
            if (mLoadingFooter != null) {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }
            if (recyclerAdapter != null) {
                recyclerAdapter.clear();
                recyclerAdapter.removeFooterView();
            }
            notifyTotal();
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void pullToRefresh() {
        // Reloads the first page through the host, which hands it to setData in place of the list.
        if (respFolloerList == null) return;
        // This is the same request object that getDataTask later sets to page + 1.
        respFolloerList.getReqFromUserId().setPage(1);
        ((FansActivity) getActivity()).initPresenter().getFans(respFolloerList.getReqFromUserId());
    }

    @Override
    public void refreshComplete() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshComplete();
        }
    }


    /**
     * Sends the size of the adapter's data list to whichever of the two activity types hosts the
     * fragment.
     */
    public void notifyTotal() {
        if (recyclerAdapter != null && recyclerAdapter.getDataList() != null) {
            // Once the fragment has left its host (a page posted before the screen closed), there
            // is nothing to tell.
            if (getActivity() instanceof RelationActivity) {
                ((RelationActivity) getActivity()).notifyTotal(recyclerAdapter.getDataList().size());
            } else if (getActivity() instanceof FansActivity) {
                ((FansActivity) getActivity()).notifyTotal(recyclerAdapter.getDataList().size());
            }
        }

    }

    // 滚动事件
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoadMore(View view) {
            getDataTask(false);
        }
    };

    /**
     * Reset form, used when the view is set up.
     */
    public void getDataTask() {
        getDataTask(true);
    }

    /**
     * Only one request runs at a time, because Loading blocks new ones. Nothing is sent before
     * setData. A reset bypasses the TheEnd check, but it still requests page + 1.
     */
    public void getDataTask(boolean isReset) {
        if (respFolloerList == null || respFolloerList.getItems() == null || mLoadingFooter.getState() == LoadingFooter.State.Loading
                || (!isReset && mLoadingFooter.getState() == LoadingFooter.State.TheEnd)) {
            return;
        }
        // Set before the request so that scroll callbacks during it return early. Only onNext or
        // onError moves the state on, and onCompleted leaves it alone.
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        if (getActivity() instanceof RelationActivity) {
            ((RelationActivity) getActivity()).notifyTotal(recyclerAdapter.getDataList().size());
            // Both activity branches follow the same steps and differ only in the presenter call.
            RelationPresenter presenter = ((RelationActivity) getActivity()).initPresenter();
            ReqFromUserId reqFromUserId = respFolloerList.getReqFromUserId();
            // For example, after page 1 this asks for page 2. The request is changed in place, so
            // respFolloerList now carries page 2 as well.
            reqFromUserId.setPage(page + 1);
            presenter.getFollows(reqFromUserId, new BaseObserver<RespFolloerList>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @Override
                public void onError(ServerException e) {
                    super.onError(e);
                    // NetWorkError is neither Loading nor TheEnd, and page was not incremented, so
                    // the next scroll to the end asks for the same page again.
                    mLoadingFooter.setState(LoadingFooter.State.NetWorkError);
                }

                @Override
                public void onNext(RespFolloerList respFolloerList) {
                    super.onNext(respFolloerList);
                    // Counts each successful reply, even an empty one, whatever page number the
                    // server reports.
                    page++;
                    // With per_page 20, a reply of 13 rows ends paging and its 13 rows are still
                    // appended. A reply of exactly 20 keeps Normal, and an empty page that follows
                    // then ends it.
                    if (respFolloerList == null || respFolloerList.getItems() == null || respFolloerList.getItems().size() < per_page) {
                        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        recyclerAdapter.removeFooterView();
                    } else {
                        mLoadingFooter.setState(LoadingFooter.State.Normal);
                    }
                    if (respFolloerList != null && respFolloerList.getItems() != null && respFolloerList.getItems().size() > 0) {
                        recyclerAdapter.addAll(respFolloerList.getItems());
                    }
                    notifyTotal();
                }
            });
        } else {
            ((FansActivity) getActivity()).notifyTotal(recyclerAdapter.getDataList().size());
            // Any host that is not a RelationActivity takes this branch and is cast to
            // FansActivity.
            FansPresenter presenter = ((FansActivity) getActivity()).initPresenter();
            ReqFromUserId reqFromUserId = respFolloerList.getReqFromUserId();
            reqFromUserId.setPage(page + 1);
            presenter.getFans(reqFromUserId, new BaseObserver<RespFolloerList>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @Override
                public void onError(ServerException e) {
                    super.onError(e);
                    mLoadingFooter.setState(LoadingFooter.State.NetWorkError);
                }

                @Override
                public void onNext(RespFolloerList respFolloerList) {
                    super.onNext(respFolloerList);
                    // Same page counting and end-of-list rule as the getFollows branch above.
                    page++;
                    if (respFolloerList == null || respFolloerList.getItems() == null || respFolloerList.getItems().size() < per_page) {
                        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        recyclerAdapter.removeFooterView();
                    } else {
                        mLoadingFooter.setState(LoadingFooter.State.Normal);

                    }
                    if (respFolloerList != null && respFolloerList.getItems() != null && respFolloerList.getItems().size() > 0) {
                        recyclerAdapter.addAll(respFolloerList.getItems());
                    }
                    notifyTotal();
                }
            });
        }
    }

    @Override
    public void gotoTop() {
        if (recyclerView != null) {
            // The smooth scroll is followed by an immediate jump, so the list is at the top
            // straight away.
            recyclerView.smoothScrollToPosition(0);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
        }
    }

    /**
     * Rows are RespFollower items kept in mDataList. The footer view is handled by the base
     * adapter.
     */
    public class RecyclerAdapter extends RecyclerLoadMoreAdapater<RespFollower> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relation, parent, false);
            return new RecyclerItemViewHolder(view);
        }

        @Override
        public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int pos) {
            RecyclerItemViewHolder itemHolder = (RecyclerItemViewHolder) holder;
            // Indexes mDataList by the holder's layout position, not by the pos argument.
            RespFollower item = mDataList.get(holder.getLayoutPosition());
            itemHolder.tv_name.setText(item.getNickname());
            // A non-empty avatar path is loaded as a circle crop. Otherwise the default head image
            // is set explicitly, so a recycled row never shows the previous user's picture.
            if (item.getAvatar() != null && !TextUtils.isEmpty(item.getAvatar().getPath())) {
                Glide.with(FansFragment.this.getActivity()).load(item.getAvatar().getPath()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(itemHolder.ivIcon);
            } else {
                itemHolder.ivIcon.setImageResource(R.mipmap.ic_default_head_img);
            }
            // The state view is hidden for every row in this list.
            itemHolder.tv_state.setVisibility(View.GONE);
            // The click listener reads the follower back from this tag, so it always opens the
            // user currently bound to the row.
            itemHolder.ll_root.setTag(item);
            itemHolder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RespFollower tag = (RespFollower) v.getTag();
                    Intent intent = new Intent(FansFragment.this.getActivity(), UserPageActivity.class);
                    // Only the follower's id is passed to UserPageActivity.
                    intent.putExtra(UserPageActivity.KEY_INTENT_ID_LONG, tag.getId());
                    FansFragment.this.startActivity(intent);
                }
            });
            // The count is turned into a String, because setText with an int would be read as a
            // resource id.
            itemHolder.gossip_count.setText(item.getGossips_count() + "");
        }

        /**
         * Looks up each row's child views once, when the row is inflated.
         */
        private class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
            private final View tv_state;
            private final TextView tv_name;
            private final ImageView ivIcon;
            private final TextView gossip_count;
            private final View ll_root;

            public RecyclerItemViewHolder(View view) {
                super(view);
                tv_state = view.findViewById(R.id.tv_state);
                tv_name = view.findViewById(R.id.tv_name);
                ivIcon = view.findViewById(R.id.iv_icon);
                gossip_count = view.findViewById(R.id.gossip_count);
                ll_root = view.findViewById(R.id.ll_root);
            }
        }
    }
}
