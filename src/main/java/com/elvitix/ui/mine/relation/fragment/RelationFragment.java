/*
 * Shows a paged list of users in a RecyclerView with a load-more footer, for whichever host
 * activity holds it (RelationActivity or FansActivity). The host passes the first page to setData,
 * which replaces the rows. Scrolling near the end calls getDataTask, which asks the host's
 * presenter for the next page and appends it. The footer state decides whether a further load may
 * start, and notifyTotal reports the row count back to the host after each change. Each row opens
 * the user's page when tapped, and when canFollow is set it also shows a follow button that flips
 * that user's follow state on the server.
 */
package com.elvitix.ui.mine.relation.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.elvitix.R;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqFollow;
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
import com.elvitix.utils.UserUtils;

public class RelationFragment extends StickFragment {
    private View view;
    private RecyclerView recyclerView;
    private RecyclerAdapter recyclerAdapter;
    private LoadingFooter mLoadingFooter;
    /**
     * Last first page given to setData; its request object is reused and changed for each
     * next-page and refresh request.
     */
    RespFolloerList respFolloerList;
    /**
     * Set from the first page in setData; page then grows by one for each next page that arrives,
     * so it is the last page loaded.
     */
    int per_page, page;
    boolean canFollow;//标识可否关注

    /**
     * Read when each row is bound, so rows already on screen keep their old look until they are
     * bound again.
     */
    public void setCanFollow(boolean canFollow) {
        this.canFollow = canFollow;
    }

    public static RelationFragment newInstance() {
        return new RelationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from any container are not applied to the
        // root view.
        view = inflater.inflate(R.layout.fragment_common_recycler, null);
        initRecyclerView(view);
        return view;
    }

    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.v_scroll);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // A recreated view keeps the adapter, with the rows and footer loaded so far.
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter();
        }
        recyclerView.setAdapter(recyclerAdapter);

        // The same listener object is added to each newly created RecyclerView, so scroll loads
        // keep working after the view is recreated.
        recyclerView.addOnScrollListener(mOnScrollListener);
        // The footer is created and attached only once; after that, setData and the page callbacks
        // attach it again or remove it.
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(getContext());
            recyclerAdapter.setFooterView(mLoadingFooter);
        }
    }

    /**
     * Replaces the whole list with a first page, or empties it and ends paging when the page is
     * null or has no items.
     */
    public void setData(RespFolloerList data) {
        // An empty result also removes the footer, so no load-more row is left below an empty
        // list.
        if (data == null || data.getItems() == null || data.getItems().size() == 0) {
            if (mLoadingFooter != null) {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }
            if (recyclerAdapter != null) {
                recyclerAdapter.clear();
                recyclerAdapter.removeFooterView();
            }

            notifyTotal();
            return;
        }
        // Paging state is only updated for a non-empty page, so an empty result keeps the previous
        // request object.
        this.respFolloerList = data;
        per_page = data.getPer_page();
        page = data.getCurrent_page();
        if (recyclerAdapter != null) {
            // The row swap is posted to the view's message queue, so the rows change after setData
            // has returned.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerAdapter.clear();
                    recyclerAdapter.addAll(data.getItems());
                    // A new first page lets paging start over, also after an earlier list ended.
                    mLoadingFooter.setState(LoadingFooter.State.Normal);
                    recyclerAdapter.setFooterView(mLoadingFooter);
                    // The total decides the end here; for example total 15 with 15 rows loaded
                    // ends paging and drops the footer, while total 40 with 20 rows keeps it
                    // Normal.
                    if (data.getItems() != null && data.getTotal() <= recyclerAdapter.getDataList().size()) {
                        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        recyclerAdapter.removeFooterView();
                    }
                    notifyTotal();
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
        // Reloads the first page through the host, which hands it to setData in place of the list.
        if (respFolloerList == null) return;
        // This changes the shared request object, so the next scroll load counts on from whatever
        // page setData then records.
        respFolloerList.getReqFromUserId().setPage(1);
        ((RelationActivity) getActivity()).initPresenter().getFollows(respFolloerList.getReqFromUserId());
    }

    @Override
    public void refreshComplete() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshComplete();
        }
    }

    /**
     * Reports the number of data rows; the footer is not counted.
     */
    public void notifyTotal() {
        if (recyclerAdapter != null && recyclerAdapter.getDataList() != null) {
            // The host is RelationActivity or FansActivity; once the fragment has left its host
            // (a posted page shown after the screen closed) there is nothing to tell.
            if (getActivity() instanceof RelationActivity) {
                ((RelationActivity) getActivity()).notifyTotal(recyclerAdapter.getDataList().size());
            } else if (getActivity() instanceof FansActivity) {
                ((FansActivity) getActivity()).notifyTotal(recyclerAdapter.getDataList().size());
            }
        }
    }

    public void getDataTask() {
        getDataTask(true);
    }

    /**
     * Requests page + 1 and appends it; force true skips only the finished-list check, never the
     * in-progress check.
     */
    public void getDataTask(boolean force) {
        // Nothing loads before setData has stored a non-empty first page, because the request
        // object comes from that page.
        if (respFolloerList == null || respFolloerList.getItems() == null) return;
        // Only one request runs at a time. A finished list stops scroll loads, but a forced load
        // still goes ahead.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                || (!force && mLoadingFooter.getState() == LoadingFooter.State.TheEnd)) {
            return;
        }
        // Set before the request is sent, so a second scroll event during the request is turned
        // away by the check above.
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        if (getActivity() instanceof RelationActivity) {
            ((RelationActivity) getActivity()).notifyTotal(recyclerAdapter.getDataList().size());

            RelationPresenter relationPresenter = ((RelationActivity) getActivity()).initPresenter();
            ReqFromUserId reqFromUserId = respFolloerList.getReqFromUserId();
            // Changes the page on the stored request object, which pullToRefresh later sets back
            // to 1.
            reqFromUserId.setPage(page + 1);
            relationPresenter.getFollows(reqFromUserId, new BaseObserver<RespFolloerList>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @Override
                public void onError(ServerException e) {
                    super.onError(e);
                    // NetWorkError is neither Loading nor TheEnd, so the next scroll past the end
                    // tries the same page again.
                    mLoadingFooter.setState(LoadingFooter.State.NetWorkError);
                }

                @Override
                public void onNext(RespFolloerList resp) {
                    super.onNext(resp);
                    // The page only moves on after a reply arrives, so a failed request asks for
                    // the same page next time.
                    page++;
                    // The page size decides the end here; for example with per_page 20, a reply of
                    // 20 items keeps loading open, while 7 items or none ends it and removes the
                    // footer.
                    if (resp != null && resp.getItems() != null && resp.getItems().size() >= per_page) {
                        mLoadingFooter.setState(LoadingFooter.State.Normal);
                    } else {
                        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        recyclerAdapter.removeFooterView();
                    }
                    // Rows are added after the footer state is set, and only when the reply has
                    // items.
                    if (resp != null && resp.getItems() != null && resp.getItems().size() > 0) {
                        recyclerAdapter.addAll(resp.getItems());
                    }
                    notifyTotal();
                }
            });
        } else {
            ((FansActivity) getActivity()).notifyTotal(recyclerAdapter.getDataList().size());

            // Same paging steps as the branch above, but the request goes through the fans
            // presenter's getFans.
            FansPresenter fansPresenter = ((FansActivity) getActivity()).initPresenter();
            ReqFromUserId reqFromUserId = respFolloerList.getReqFromUserId();
            reqFromUserId.setPage(page + 1);
            fansPresenter.getFans(reqFromUserId, new BaseObserver<RespFolloerList>() {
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
                public void onNext(RespFolloerList resp) {
                    super.onNext(resp);
                    page++;
                    if (resp != null && resp.getItems() != null && resp.getItems().size() >= per_page) {
                        mLoadingFooter.setState(LoadingFooter.State.Normal);
                    } else {
                        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        recyclerAdapter.removeFooterView();
                    }
                    if (resp != null && resp.getItems() != null && resp.getItems().size() > 0) {
                        recyclerAdapter.addAll(resp.getItems());
                    }
                    notifyTotal();
                }
            });
        }
    }

    @Override
    public void gotoTop() {
        // Starts a smooth scroll and then jumps straight to the first row.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
            ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .scrollToPosition(0);
        }
    }


    //内部类
    public class RecyclerAdapter extends RecyclerLoadMoreAdapater<RespFollower> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relation, parent, false);
            return new RecyclerItemViewHolder(view);
        }

        @Override
        public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, final int position) {
            final RecyclerItemViewHolder itemHolder = (RecyclerItemViewHolder) holder;
            // The row's data is taken by the holder's layout position, not by the position
            // argument.
            final RespFollower respFollower = mDataList.get(holder.getLayoutPosition());
            itemHolder.tv_name.setText(respFollower.getNickname());
            // A missing avatar or an empty path shows the default head image instead of loading
            // through Glide, which crops loaded avatars to a circle.
            if (respFollower.getAvatar() == null || TextUtils.isEmpty(respFollower.getAvatar().getPath())) {
                itemHolder.ivIcon.setImageResource(R.mipmap.ic_default_head_img);
            } else {
                Glide.with(getActivity())
                        .load(respFollower.getAvatar().getPath())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(itemHolder.ivIcon);
            }
            // The row data is kept as a tag, so the click handler reads the user bound to that
            // view when it is clicked.
            itemHolder.ll_root.setTag(respFollower);
            itemHolder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final RespFollower respFollower = (RespFollower) view.getTag();
                    Intent intent = new Intent(getActivity(), UserPageActivity.class);
                    intent.putExtra(UserPageActivity.KEY_INTENT_ID_LONG, respFollower.getId());
                    startActivity(intent);
                }
            });
            if (canFollow) {
                // A reused row shows this row's follow state, as the follow buttons below set it.
                itemHolder.tv_state.setText(respFollower.isFollowed() ? "已关注" : "关注");
                itemHolder.tv_state.setTextColor(Color.parseColor(respFollower.isFollowed() ? "#b2b2b2" : "#f1524b"));
                itemHolder.tv_state.setBackgroundResource(respFollower.isFollowed() ? R.drawable.bg_relation_state : R.drawable.bg_collection_option);
                itemHolder.tv_state.setTag(respFollower);
                itemHolder.tv_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final RespFollower respFollower = (RespFollower) view.getTag();
                        final TextView tv = (TextView) view;
                        RelationPresenter relationPresenter = ((RelationActivity) getActivity()).initPresenter();
                        // The current flag picks the call: a followed user is unfollowed, any
                        // other is followed.
                        if (respFollower.isFollowed()) {
                            ReqFollow reqFollow = new ReqFollow();
                            reqFollow.setFollow_user_id(respFollower.getId());
                            reqFollow.setToken(UserUtils.GetUserInfo(getActivity()).getToken());
                            // A failed call only goes to the base observer, so the flag and the
                            // button stay as they were.
                            relationPresenter.unFollow(reqFollow, new BaseObserver() {
                                @Override
                                public void onError(ServerException e) {
                                    super.onError(e);
                                }

                                @Override
                                public void onNext(Object o) {
                                    super.onNext(o);
                                    // The model flag changes along with the button, so when the
                                    // row is bound again it shows the new state.
                                    respFollower.setFollowed(false);
                                    tv.setTextColor(Color.parseColor("#f1524b"));
                                    tv.setBackgroundResource(R.drawable.bg_collection_option);
                                    tv.setText("关注");
                                    Toast.makeText(getActivity(), " 取消关注成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            ReqFollow reqFollow = new ReqFollow();
                            reqFollow.setFollow_user_id(respFollower.getId());
                            reqFollow.setToken(UserUtils.GetUserInfo(getActivity()).getToken());
                            relationPresenter.follow(reqFollow, new BaseObserver() {
                                @Override
                                public void onError(ServerException e) {
                                    super.onError(e);
                                }

                                @Override
                                public void onNext(Object o) {
                                    super.onNext(o);
                                    respFollower.setFollowed(true);
                                    tv.setTextColor(Color.parseColor("#b2b2b2"));
                                    tv.setBackgroundResource(R.drawable.bg_relation_state);
                                    tv.setText("已关注");
                                    Toast.makeText(getActivity(), " 关注成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            } else {
                // Without canFollow, the follow button is hidden and takes no space.
                itemHolder.tv_state.setVisibility(View.GONE);
            }

            // Appending "" makes the count a string, so setText does not treat the int as a
            // resource id.
            itemHolder.gossip_count.setText(respFollower.getGossips_count() + "");
        }

        /**
         * Looks up the row's views once when the row is inflated, so binding does not search the
         * layout again.
         */
        private class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
            private final View ll_root;
            private final TextView tv_name;
            private final ImageView ivIcon;
            private final TextView gossip_count;
            private final TextView tv_state;

            public RecyclerItemViewHolder(View itemView) {
                super(itemView);
                ll_root = itemView.findViewById(R.id.ll_root);
                tv_name = itemView.findViewById(R.id.tv_name);
                ivIcon = itemView.findViewById(R.id.iv_icon);
                gossip_count = itemView.findViewById(R.id.gossip_count);
                tv_state = itemView.findViewById(R.id.tv_state);
            }
        }

    }

    /**
     * Passes false so scroll loads stop once the list has ended, while the no-argument getDataTask
     * still forces a load.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoadMore(View view) {
            getDataTask(false);
        }
    };

}
