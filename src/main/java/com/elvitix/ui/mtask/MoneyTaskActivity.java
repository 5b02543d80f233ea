/*
 * Shows the daily gold-coin task screen. On creation it adds a MoneyFragment, links it to the
 * ScrollableLayout as the inner scrolling content, and asks the presenter for gossip and task data
 * using the stored user token. When the presenter replies, the tasks are saved through
 * GoldCoinUtils and the four GoldTaskView slots are filled with completed types first, then
 * pending ones. The coin totals are printed and the gossip list is passed to the fragment. The
 * right-hand header view requests a shopping link that opens in WebViewActivity, and it stays
 * disabled from the tap until setShoppingLink or vOnFail runs.
 */
package com.elvitix.ui.mtask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvitix.R;
import com.elvitix.model.LocalGoldCoinModel;
import com.elvitix.mvp.BaseMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.network.resp.RespUserTask;
import com.elvitix.scrollablelayout.ScrollableLayout;
import com.elvitix.ui.mtask.fragment.MoneyFragment;
import com.elvitix.ui.web.WebViewActivity;
import com.elvitix.utils.GoldCoinUtils;
import com.elvitix.utils.UserUtils;
import com.elvitix.widget.GoldTaskView;

import java.util.ArrayList;
import java.util.List;

public class MoneyTaskActivity extends BaseMvpActivity<MoneyTaskPresenter>
        implements MoneyTaskContract.View {
    @BindView(R.id.tv_today_get_coin)
    TextView   mTvGetCoin;
    @BindView(R.id.tv_coin_indicator)
    TextView   mTvCoinIndicator;
    @BindView(R.id.tv_today_remainder_coin)
    TextView   mTvRemainderCoin;
    @BindView(R.id.gtv_1)
    GoldTaskView mGtv1;
    @BindView(R.id.gtv_2)
    GoldTaskView mGtv2;
    @BindView(R.id.gtv_3)
    GoldTaskView mGtv3;
    @BindView(R.id.gtv_4)
    GoldTaskView mGtv4;
    MoneyTaskPresenter mPresenter;
    final String[]      defaultOrders = {"detail", "favorite", "share", "publish"};
    final String        strDefaultOrder = "detail,favorite,share,publish";
    /**
     * The four task slots in screen order; displayGoldCoin fills them by index, so slot i shows
     * the i-th completed task or, after those, the next pending type.
     */
    List<GoldTaskView>  mTaskViews;
    MoneyFragment       moneyFragment;

    @BindView(R.id.sl_root)
    ScrollableLayout sl_root;

    @BindView(R.id.iv_gotop)
    View iv_gotop;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_money_task);

        // The listener below captures userInfo, so the shopping-link request uses the token read
        // at creation time.
        final RespUserInfo userInfo = UserUtils.GetUserInfo(this);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enabled only in setShoppingLink or vOnFail, so further taps are ignored while
                // a link request is pending.
                tv_right.setEnabled(false);
                mPresenter.getShoppingLink(userInfo.getToken());
            }
        });

        sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The go-to-top button appears only when the outer layout sits exactly at its
                // maximum offset; any smaller offset hides it.
                if (currentY == maxY) {
                    iv_gotop.setVisibility(View.VISIBLE);
                } else {
                    iv_gotop.setVisibility(View.GONE);
                }
            }
        });
        FragmentTransaction ft= getSupportFragmentManager().beginTransaction();
        moneyFragment = new MoneyFragment();
        ft.add(R.id.fl_c, moneyFragment);
        ft.commit();

        // Built after the fields are bound, so it holds the actual views; the initializer block
        // adds them in slot order.
        mTaskViews = new ArrayList<GoldTaskView>() {
            {
                add(mGtv1);
                add(mGtv2);
                add(mGtv3);
                add(mGtv4);
            }
        };

        // Tells the scroll helper which fragment supplies the inner scrollable content, so the
        // outer layout can hand scrolling over to it.
        sl_root.getHelper().setCurrentScrollableContainer(moneyFragment);


        // Starts the chained gossip-then-tasks load; the outcome arrives in userTasksInfoResult or
        // vOnFail.
        mPresenter.userTasks(userInfo.getToken());

    }

    @Override
    public MoneyTaskPresenter initPresenter() {
        // The activity is passed as the view, and the same instance is kept in mPresenter for
        // onCreated and the header click.
        mPresenter = new MoneyTaskPresenter(Injection.provideMoneyTask(), this);

        return mPresenter;
    }

    @OnClick({R.id.iv_gotop})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_gotop) {
            // Both the outer layout and the fragment are reset, because scrolling only sl_root
            // would leave the fragment's content where it was.
            sl_root.scrollTo(0 , 0);
            moneyFragment.gotoTop();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void userTasksInfoResult(RespGossipList data, List<RespUserTask> respUserTasks) {
        // Saving must come first because displayGoldCoin reads tasks and totals back from
        // GoldCoinUtils, not from respUserTasks, which is null when the server sent none.
        GoldCoinUtils.SaveTaskToLocal(this, respUserTasks);
        displayGoldCoin();
        moneyFragment.setData(data);
    }

    private void displayGoldCoin() {
        List<LocalGoldCoinModel.TaskModel> tasks = GoldCoinUtils.getTasks();
        // Candidate pending types in their display order; each completed type is removed here so
        // it is not also shown as pending.
        List<String> taskType  = new ArrayList<String>() {
            {
                add("gossip.read");
                add("gossip.new");
                add("fav");
                add("shared");
            }
        };

        // Completed tasks first; their types are removed from the pending list
        for (int i = 0; i < (tasks.size()>4?4:tasks.size()); i++) {
            String type = tasks.get(i).getType();
            mTaskViews.get(i).setData(type, true);
            // A type that is not in the list leaves posType at -1 and removes nothing; if a string
            // matched twice, the last index would win.
            int posType = -1;
            for (int j=0;j< taskType.size(); j++) {
                if (type.equals(taskType.get(j))) {
                    posType = j;
                }
            }
            if (posType > -1) {
                taskType.remove(posType);
            }
        }

        // Remaining views show the task types not yet done
        for (int i = tasks.size(), j= 0; i < mTaskViews.size(); i++,j++) {
            // i starts after the completed tasks while j walks taskType from the front. Example:
            // tasks [fav, gossip.read] fill slots 0–1, leaving [gossip.new, shared] for slots 2–3;
            // with four or more completed tasks this loop does not run.
            mTaskViews.get(i).setData(taskType.get(j), false);
        }

        int total = GoldCoinUtils.getTotalCoin();
        // The daily cap here is 35. For example, a total of 12 shows "12" and leaves 23 still
        // obtainable; a full day's 30 counts as 35 and leaves 0.
        int remainder = 35 - (total == 30 ? 35 : total);
        // Shows the same substituted value used for remainder, so the shown total plus the
        // remainder always equals 35.
        mTvCoinIndicator.setText(""+(total == 30 ? 35 : total));
        mTvGetCoin.setText("今日已获得 "+(total == 30 ? 35 : total)+" ");
        mTvRemainderCoin.setText("还可以获得 "+remainder+" ");
    }

    @Override
    public void setShoppingLink(String link) {
        // Opens the returned link in the in-app web view with a fixed title, then re-enables the
        // header view that the tap disabled.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, link);
        intent.putExtra(WebViewActivity.TITLE, "金币商城");
        startActivity(intent);
        tv_right.setEnabled(true);
    }

    /**
     * Assigned with findViewById in onCreated rather than by binding.
     */
    View tv_right;
    @Override
    public void vOnFail(int errCode, String msg, long j) {
        // Re-enabled before the base handling so the user can tap again after any failed request,
        // whether it was a link request or the task load.
        tv_right.setEnabled(true);
        super.vOnFail(errCode, msg, j);
    }
}
