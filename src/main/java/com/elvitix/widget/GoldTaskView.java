/*
 * Displays one reward task row made of an action icon, a label, a reward amount, a coin and
 * connector lines around a point. setData maps a known action key to its icon, label and amount.
 * It can also switch every part into its selected state at once. ButterKnife fills the fields
 * after the layout is inflated into this view.
 */
package com.elvitix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitix.R;

public class GoldTaskView extends LinearLayout {
    /**
     * Fields are filled by ButterKnife.bind in init and must not be used before the constructor
     * finishes.
     */
    @BindView(R.id.iv_gold_action)
    ImageView mIvAction;
    @BindView(R.id.v_gold_line_left)
    View      mVLineLeft;
    @BindView(R.id.iv_gold_point)
    View      mIvPoint;
    @BindView(R.id.v_gold_line_right)
    View      mVLineRight;
    @BindView(R.id.tv_gold_text)
    TextView  mTvText;
    @BindView(R.id.tv_gold_money)
    TextView  mTvMoney;
    @BindView(R.id.iv_coin)
    ImageView mIvCoin;

    public GoldTaskView(Context context) {
        // Both shorter constructors lead into the three-argument one, so init runs once per
        // instance.
        this(context, null);
    }

    public GoldTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // Inflating first matters, because bind looks these ids up among this view's children.
        inflate(getContext(), R.layout.widget_gold_task, this);
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GoldTaskView, defStyleAttr, 0);
        a.recycle();

        ButterKnife.bind(this);
    }

    /**
     * action must not be null, because switching on a null String throws NullPointerException. For
     * example, "shared" sets the share icon and "+10".
     */
    public void setData(String action, boolean selected) {
        switch (action) {
            case "gossip.read"://阅读爆料
                mIvAction.setImageResource(R.drawable.bg_gold_coin_detail);
                mTvText.setText("阅读爆料");
                mTvMoney.setText("+5");
                break;
            case "gossip.new"://发布爆料
                mIvAction.setImageResource(R.drawable.bg_gold_coin_publish);
                mTvText.setText("发爆料");
                mTvMoney.setText("+10");
                break;
            case "shared"://分享爆料
                mIvAction.setImageResource(R.drawable.bg_gold_coin_share);
                mTvText.setText("分享爆料");
                mTvMoney.setText("+10");
                break;

            case "fav"://收藏爆料
                mIvAction.setImageResource(R.drawable.bg_gold_coin_favorite);
                mTvText.setText("收藏爆料");
                mTvMoney.setText("+5");
                break;
            // An unknown key returns before any view changes, so the selected flag is ignored too.
            default:
                return;
        }
        // Passing false does not clear a selected state set by an earlier call.
        if (selected) {
            setSelected();
        }
    }

    /**
     * Selects all seven views so their state-dependent drawables and colors switch together.
     */
    private void setSelected() {
        mIvAction.setSelected(true);
        mIvPoint.setSelected(true);
        mVLineLeft.setSelected(true);
        mVLineRight.setSelected(true);
        mTvText.setSelected(true);
        mTvMoney.setSelected(true);
        mIvCoin.setSelected(true);
    }
}
