/*
 * Connects the news-detail view to its model. Each public method subscribes to one model
 * Observable through a BaseObserver and maps its callbacks onto the view. onCompleted and onError
 * both hide the loading indicator, and onError also reports the server error code and message.
 * Most calls register their Subscription in the shared mSubscriptions. Loading the detail,
 * favouriting, unfavouriting and sharing clear that set first, while follow and unfollow add to it
 * without clearing.
 */
package com.elvitix.ui.news.detail;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqFollow;
import com.elvitix.network.resp.RespNewsDetail;

import rx.Subscription;

public class NewsDetailPresenter extends BaseMvpPresenter<NewsDetailContract.View> {
    private static final String TAG = NewsDetailPresenter.class.getName();
    /**
     * The model and view arrive through the constructor, and every callback below reaches the view
     * through mView.
     */
    private final NewsDetailContract.Model mModel;
    private NewsDetailContract.View mView;

    public NewsDetailPresenter(NewsDetailContract.Model model, NewsDetailContract.View view) {
        mView = view;
        mModel = model;
    }

    /**
     * Only this method shows the loading indicator before subscribing. The detail object is handed
     * to the view whole in onNext.
     */
    public void loadNewsDetail(String token, int newsId) {
        vLoading("", 0L);
        // Clearing before subscribing leaves this request as the only entry tracked in
        // mSubscriptions.
        mSubscriptions.clear();
        Subscription subscription = mModel.loadNewsDetail(token, newsId)
                .subscribe(new BaseObserver<RespNewsDetail>() {

                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();

                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RespNewsDetail resp) {
                        mView.loadDetailResult(resp);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * No loading indicator is shown here, yet completion and failure still call vMissLoad. Any
     * server response counts as success and reports favNewsResult(true).
     */
    public void favNews(String token,int newsId) {
        mSubscriptions.clear();
        Subscription subscription = mModel.favNews(token,newsId)
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String response) {
                        mView.favNewsResult(true);
                    }
                });
        mSubscriptions.add(subscription);
    }

    public void unfavNews(String token,int newsId) {
        mSubscriptions.clear();
        // The model takes the id as text, so the int is concatenated into a String, e.g. 42
        // becomes "42".
        Subscription subscription = mModel.unfavNews(token,""+newsId)
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String response) {
                        // A successful unfavourite goes through the same view callback as favNews,
                        // with false instead of true.
                        mView.favNewsResult(false);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Only failures reach the view. A successful share response is received and discarded.
     */
    public void userShared(String token,String obj_url,String channel) {
        mSubscriptions.clear();
        Subscription subscription = mModel.userShared(token, obj_url,channel)
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String response) {

                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Without the clear step used above, a follow request can stay tracked alongside whatever was
     * subscribed earlier. The raw response string is passed to the view.
     */
    public void follow(ReqFollow reqFollow) {
        Subscription subscription = mModel.follow(reqFollow)
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String response) {
                        mView.followSuccess(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Mirrors follow, with the response passed to unFollowSuccess instead.
     */
    public void unFollow(ReqFollow reqFollow) {
        Subscription subscription = mModel.unFollow(reqFollow)
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String response) {
                        mView.unFollowSuccess(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * The Subscription is neither kept nor added to mSubscriptions, and a plain BaseObserver
     * receives the result with no view callback.
     */
    public void reportJumpto(int newsId){
        mModel.reportJumpto(newsId).subscribe(new BaseObserver<String>());
    }
}
