/*
 * Shows content as plain text: on create it sets the layout and asks the presenter for the first
 * page, and showData writes the response's string form into tv_data.
 */
package com.elvitix.ui.second;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.elvitix.R;
import com.elvitix.mvp.BaseMvpActivity;
import com.elvitix.network.resp.RespContents;

public class SecondActivity extends BaseMvpActivity<SecondPresenter> implements SecondContract.View{


    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_send);
        mPresenter.getFirstData();
    }

    @Override
    public SecondPresenter initPresenter() {
        return null;
    }

    @Override
    public void showData(RespContents data) {
        tv_data.setText(data.toString());
    }
}
