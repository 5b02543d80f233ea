/*
 * Base activity for screens that pair with a presenter. onCreate builds the presenter through the
 * subclass, attaches this activity as its view and then hands over to onCreated, and onDestroy
 * detaches it. Overriding setContentView binds ButterKnife views and, for layout ids, also wires
 * an optional title view and right-side icon. The view callbacks show failures as toasts and share
 * a single loading dialog.
 */
package com.elvitix.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.elvitix.R;
import com.elvitix.widget.LoadingDialog;

public abstract class BaseMvpActivity<P extends BaseMvpPresenter> extends AppCompatActivity implements IBaseView {
    public static final String KEY_TITLE_INTENT = "key.title.intent";
    protected P mPresenter;
    protected TextView tv_title;
    protected ImageView iv_right;

    LoadingDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built and attached before onCreated runs, so subclass code there can
        // already use it.
        mPresenter = initPresenter();
        mPresenter.attachView(this);
        onCreated(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        tv_title = findViewById(R.id.tv_title);
        // A title passed in the intent under KEY_TITLE_INTENT wins over the activity title,
        // because it is applied second. Tapping the title closes the screen.
        if (tv_title != null) {
            if (!TextUtils.isEmpty(getTitle()))
                tv_title.setText(getTitle());
            if (!TextUtils.isEmpty(getIntent().getStringExtra(KEY_TITLE_INTENT)))
                tv_title.setText(getIntent().getStringExtra(KEY_TITLE_INTENT));
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        iv_right = findViewById(R.id.iv_right);

    }

    public abstract P initPresenter();

    protected abstract void onCreated(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }


    @Override
    public void vOnFail(int code, String msg, long requestCode) {
        Toast.makeText(getApplication(), msg + " code=[" + code + "]", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loading(String msg, long requestCode) {
        // The dialog is created on first use and then reused; missLoad only dismisses it, so later
        // calls show the same dialog with a new message.
        if (dialog == null)
            dialog = new LoadingDialog(BaseMvpActivity.this);
        dialog.setMessage(msg);
        dialog.show();
    }

    @Override
    public void missLoad() {
        if (dialog != null)
            dialog.dismiss();
    }

    protected  void showToast(String msg)
    {
        Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
    protected  void showToastMiddle(String msg)
    {
        Toast toast= Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
