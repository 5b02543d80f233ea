/*
 * Shows the follower list of the user whose id comes in the intent: it adds a RelationFragment,
 * asks the presenter for the first page, and hands each result to the fragment. The presenter is
 * created once in initPresenter and cached in relationPresenter, which onCreated then uses.
 */
package com.elvitix.ui.mine.relation;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvitix.R;
import com.elvitix.mvp.BaseMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.req.ReqFromUserId;
import com.elvitix.network.resp.RespFolloerList;
import com.elvitix.ui.mine.relation.fragment.RelationFragment;

public class RelationActivity extends BaseMvpActivity<RelationPresenter> implements RelationContract.View {
    public static final String KEY_INTENT_LONG_USER_ID = "key.intent.long.user.id";
    public static final String KEY_INTENT_BOOLEAN_CANFOLLOW = "key.intent.boolean.canfollow";
    RelationFragment relationFragment;
    RelationPresenter relationPresenter;
    long user_id;
    @BindView(R.id.tv_total)
    TextView tv_total;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_relation);
        // A missing id gives -1; any id at or below zero ends setup with no fragment and no
        // request.
        user_id = getIntent().getLongExtra(KEY_INTENT_LONG_USER_ID, -1);
        if (user_id <= 0) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        relationFragment = new RelationFragment();
        fragmentTransaction.add(R.id.fl_c, relationFragment);
        fragmentTransaction.commit();
        // commit is asynchronous, so this flag is set on the fragment object before it is
        // attached.
        relationFragment.setCanFollow(getIntent().getBooleanExtra(KEY_INTENT_BOOLEAN_CANFOLLOW, false));
        ReqFromUserId reqFromUserId = new ReqFromUserId();
        // First request: page 1, ten per page, with the numeric id sent as a string, e.g. 42
        // becomes "42".
        reqFromUserId.setPage(1);
        reqFromUserId.setPer_page(10);
        reqFromUserId.setUser_id(user_id + "");
        relationPresenter.getFollows(reqFromUserId);
    }

    @Override
    public RelationPresenter initPresenter() {
        // Created on the first call and reused after, so every caller gets the same presenter.
        if (relationPresenter == null) {
            relationPresenter = new RelationPresenter(Injection.providerRelationModel(), this);
        }
        return relationPresenter;
    }

    @OnClick({})
    public void onClick(View v) {
    }

    /**
     * Shows the count as text, e.g. 25 becomes "25".
     */
    public void notifyTotal(int total) {
        tv_total.setText(total + "");
    }

    @Override
    public void setData(RespFolloerList respFolloerList) {
        relationFragment.setData(respFolloerList);
    }
}
