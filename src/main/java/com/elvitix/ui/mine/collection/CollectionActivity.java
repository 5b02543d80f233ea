/*
 * Shows the signed-in user's favourited gossip items in a CollectionFragment and lets the user
 * select and delete them in a manage mode. onCreated adds the fragment and asks
 * CollectionPresenter for the first page. Results come back through setData, which hands them to
 * the fragment, and through postDelSuccess, which reloads the list. The fragment keeps the list
 * and the selection and calls notifySelect and notifyTotal so the counters here stay current. The
 * option flag and the selected state of tv_select hold the mode and the select-all state between
 * clicks.
 */
package com.elvitix.ui.mine.collection;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvitix.R;
import com.elvitix.mvp.BaseMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.req.ReqListForToken;
import com.elvitix.network.req.ReqUnFavNews;
import com.elvitix.network.resp.RespGossip;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.ui.mine.collection.fragment.CollectionFragment;
import com.elvitix.utils.UserUtils;

import java.util.List;

public class CollectionActivity extends BaseMvpActivity<CollectionPresenter> implements CollectionContract.View {
    @BindView(R.id.rl_select)
    View rl_select;
    @BindView(R.id.fl_c)
    FrameLayout fl_c;
    @BindView(R.id.tv_option)
    TextView tv_option;
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.tv_post_del)
    TextView tv_post_del;
    /**
     * True while manage mode is on; each tv_option click flips it and passes it to
     * collectionFragment.showSelect.
     */
    boolean option;

    CollectionFragment collectionFragment;
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        collectionFragment = new CollectionFragment();
        fragmentTransaction.add(R.id.fl_c,collectionFragment);
        fragmentTransaction.commit();
        ReqListForToken req = new ReqListForToken();
        // With no stored user info or an empty token the screen closes and no request is sent;
        // finish() does not stop this method, hence the return.
        if (null==   UserUtils.GetUserInfo(this)||TextUtils.isEmpty(UserUtils.GetUserInfo(this).getToken()))
        {
            finish();
            return;
        }
        // The first load asks for page 1 with 10 items per page.
        req.setPage(1);
        req.setPer_page(10);
        req.setToken(UserUtils.GetUserInfo(this).getToken());
        collectionPresenter.getGossipFavs(req);
    }

    CollectionPresenter collectionPresenter;
    @Override
    public CollectionPresenter initPresenter() {
        // The fragment calls this for its next pages: it must get the attached presenter.
        if (collectionPresenter == null)
            collectionPresenter = new CollectionPresenter(Injection.providerCollectionModel(), this);
        return collectionPresenter;
    }

    public void notifySelect()
    {
        // Shows the fragment's current selection count, e.g. 3 ticked rows display 3.
        tv_select_num.setText(String.valueOf(collectionFragment.getSelectedItems().size()));
    }
    public void notifyTotal()
    {
        // A total of zero hides the selection bar and the manage button, since there is nothing to
        // manage.
        int num = collectionFragment.getTotalNum();
        tv_total.setText(String.valueOf(num));
          if (num==0)
          {
              rl_select.setVisibility(View.GONE);
              tv_option.setVisibility(View.GONE);
          }
    }
    @OnClick({ R.id.tv_option, R.id.tv_select,R.id.tv_post_del})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_option:
                // Entering or leaving manage mode always starts from a cleared select-all: the
                // toggle is unselected, shows the off icon, and the count reads 0.
                tv_select.setSelected(false);
                tv_select.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_select_off, 0, 0, 0);// //设置控件左边的图片
                option = !option;
                collectionFragment.showSelect(option);
                tv_select_num.setText("0");
                // In manage mode the button reads "完成" (done) and the selection bar is shown;
                // otherwise it reads "管理" (manage) and the bar is hidden.
                if (option) {
                    tv_option.setText("完成");
              rl_select.setVisibility(View.VISIBLE);
                } else {
                    tv_option.setText("管理");
                    rl_select.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_select:

                // The view's selected state is the select-all flag: each click inverts it, swaps
                // the icon to match, and tells the fragment to select or clear every item.
                boolean selected =   tv_select.isSelected();
                tv_select.setSelected(!selected);
                if (tv_select.isSelected())
                {
                    tv_select.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_select_on, 0, 0, 0);// //设置控件左边的图片
                }
                else
                {
                    tv_select.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_select_off, 0, 0, 0);// //设置控件左边的图片
                }
                collectionFragment
                        .selectAll(tv_select.isSelected());
                break;
            case R.id.tv_post_del:
                // Ids are joined with a comma after each one, so ids 3 and 7 become "3,7,"; the
                // token is read again here, so user info must still be present.
                respGossips = collectionFragment.getSelectedItems();
                StringBuilder sb = new StringBuilder();
                for (RespGossip r:respGossips)
                {
                    sb.append(""+r.getId());
                    sb.append(',');
                }
                ReqUnFavNews reqUnFavNews = new ReqUnFavNews(  UserUtils.GetUserInfo(this).getToken(),sb.toString());
                // The button stays disabled until postDelSuccess or vOnFail re-enables it, so
                // repeated taps can't post the same delete twice.
                tv_post_del.setEnabled(false);
                collectionPresenter.postDelFavs(reqUnFavNews);
                break;
        }

    }
    List<RespGossip> respGossips ;
    @Override
    public void setData(RespGossipList list) {
        collectionFragment.setData(list);
    }


    @Override
    public void postDelSuccess(String string) {
        // The list is fetched again with 10 per page so deleted items drop out; the button is
        // re-enabled and the count reset.
        ReqListForToken req = new ReqListForToken();

        req.setPer_page(10);
        req.setToken(UserUtils.GetUserInfo(this).getToken());
        collectionPresenter.getGossipFavs(req);
        tv_post_del.setEnabled(true);
        Toast.makeText(getApplication(),"删除成功",Toast.LENGTH_SHORT).show();
        tv_select_num.setText("0");
    }

    @Override
    public void vOnFail(int errCode, String errMsg, long retry) {
        // Re-enables the delete button whatever request failed, then leaves the rest of the
        // failure handling to the base activity.
        tv_post_del.setEnabled(true);
        super.vOnFail(errCode, errMsg, retry);
    }
}
