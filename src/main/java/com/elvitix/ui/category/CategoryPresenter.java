/*
 * Loads categories and gossip pages from the model and passes the results to the view, opening and
 * closing a loading dialog through inherited helpers. Each subscription is added to the inherited
 * mSubscriptions. The category list is reshaped before display: each parent that has children gets
 * an extra leading entry. One gossip overload lets the caller supply its own observer, and then no
 * dialog is shown or dismissed.
 */
package com.elvitix.ui.category;

import android.util.Log;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.resp.RespCats;
import com.elvitix.network.resp.RespGossipList;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CategoryPresenter extends BaseMvpPresenter<CategoryContract.View> {
    private static final String TAG = CategoryPresenter.class.getName();
    private CategoryContract.Model mModel;
    /**
     * Results go to this view, which the constructor receives, while the loading and failure
     * helpers come from the base class.
     */
    private CategoryContract.View mView;

    public CategoryPresenter(CategoryContract.Model mModel, CategoryContract.View mView) {
        this.mView = mView;
        this.mModel = mModel;
    }

    public void getCats() {
        vLoading("", 0);//显示一个加载对话框
        Subscription subscription = mModel.getCats().subscribe(new BaseObserver<List<RespCats>>() {

            @Override
            public void onCompleted() {
                vMissLoad();//不论成功失败都调用，用于关闭一个对话框
            }

            @Override
            public void onError(ServerException e) {
                Log.e(TAG, "oe" + e.toString() + " code:" + e.getErrCode());
                vMissLoad();//不论成功失败都调用，用于关闭一个对话框
                vOnFail(e.getErrCode(), e.getMessage(), 0);//服务器异常。通用处理方式
                e.printStackTrace();
            }

            @Override
            public void onNext(List<RespCats> data) {
                Log.e(TAG, "onNext data==" + data.toString());
                // 有子分类时在最前面插入一个"全部"项
                for (RespCats parent : data) {
                    // A new list is built for each parent, but it is assigned back only when the
                    // parent already has children.
                    List<RespCats> children = new ArrayList<>();
                    if (parent.getChildren() != null && parent.getChildren().size() > 0) {
                        RespCats all = new RespCats();
                        all.setTitle("全部");
                        // The "全部" entry carries the parent's own id. For example, parent id 5
                        // with children [a, b] becomes [全部 (id 5), a, b]. A parent with null or
                        // empty children is left unchanged.
                        all.setId(parent.getId());
                        children.add(all);
                        for(RespCats child : parent.getChildren()){
                            children.add(child);
                        }
                        parent.setChildren(children);
                    }
                }
                mView.showData(data);
            }
        });
        mSubscriptions.add(subscription);
    }


    public void getGossip(ReqGossips reqGossips, boolean isRefresh) {
        // A refresh shows no dialog, but onCompleted and onError still call vMissLoad.
        if (!isRefresh) {
            vLoading("", 0);//显示一个加载对话框
        }

        Subscription subscription = mModel.getGossips(reqGossips).subscribe(new BaseObserver<RespGossipList>() {

            @Override
            public void onCompleted() {
                vMissLoad();//不论成功失败都调用，用于关闭一个对话框
            }

            @Override
            public void onError(ServerException e) {
                vMissLoad();//不论成功失败都调用，用于关闭一个对话框
                vOnFail(e.getErrCode(), e.getMessage(), 0);//服务器异常。通用处理方式
                e.printStackTrace();
            }


            @Override
            public void onNext(RespGossipList t) {
                // The request is attached to the response; CategoryFragment later reads it back to
                // ask for the following page.
                t.setReqGossips(reqGossips);
                mView.setRespGossipList(t);
            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * The caller's observer handles every outcome, and no loading dialog is opened or closed.
     * CategoryFragment uses this overload when it loads more pages.
     */
    public void getGossip(ReqGossips reqGossips, BaseObserver baseObserver) {
        Subscription subscription = mModel.getGossips(reqGossips).subscribe(baseObserver);
        mSubscriptions.add(subscription);
    }
}
