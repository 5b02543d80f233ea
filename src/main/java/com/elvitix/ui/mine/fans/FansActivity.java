/*
 * Shows a user's followers. It reads the user id from the intent, adds FansFragment to the
 * container and asks the presenter for the first page. Each page returned is then passed on to the
 * fragment. notifyTotal writes a count into the header label.
 */
package com.elvitix.ui.mine.fans;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.elvitix.ui.mine.fans.fragment.FansFragment;

public class FansActivity extends BaseMvpActivity<FansPresenter> implements FansContract.View {

    /**
     * Extra that holds the user id as a long; a missing extra reads as -1.
     */
    public static final String KEY_INTENT_LONG_USER_ID = "key.intent.long.user.id";
    @BindView(R.id.tv_total)
    TextView tv_total;

    FansFragment fansFragment;
    FansPresenter fansPresenter;

    long user_id;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_relation);
        user_id = getIntent().getLongExtra(FansActivity.KEY_INTENT_LONG_USER_ID, -1);
        // An id of zero or less leaves the layout empty: no fragment is added and no request is
        // made.
        if (user_id <= 0) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        fansFragment = new FansFragment();
        transaction.add(R.id.fl_c, fansFragment);
        transaction.commit();

        ReqFromUserId req = new ReqFromUserId();
        // Loading starts at page 1 with 10 entries per page.
        req.setPage(1);
        req.setPer_page(10);
        req.setUser_id(user_id + "");
        fansPresenter.getFans(req);
    }

    @Override
    public FansPresenter initPresenter() {
        // The fragment calls this for its next pages: it must get the attached presenter.
        if (fansPresenter == null)
            fansPresenter = new FansPresenter(Injection.providerFansModel(), FansActivity.this);
        return fansPresenter;
    }

    @OnClick({})
    public void onClick(View view) {
    }

    public void notifyTotal(int total) {
        tv_total.setText(total + "");
    }

    @Override
    public void setData(RespFolloerList fansList) {
        fansFragment.setData(fansList);
    }
}
