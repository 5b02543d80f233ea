/*
 * Binds one news item to a recycled list row of the quick adapter: the price area, title,
 * recommendation text, platform, creation time and cover image. Prices arrive as strings, and the
 * exact string "0.00" shows the free label instead of a currency amount. The original-price view
 * is hidden unless a discount price exists and differs from it. Every view is set on every bind,
 * so no value from a previously bound item stays visible.
 */
package com.elvitix.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitix.R;
import com.elvitix.network.resp.RespNewsDetail;

public class NewsAdapter extends BaseQuickAdapter<RespNewsDetail, BaseViewHolder> {
    /**
     * Used only to start Glide requests; the row layout id goes to the base adapter instead.
     */
    Context mContext;

    public NewsAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RespNewsDetail item) {
        //处理价格
        if (TextUtils.isEmpty(item.getPrice())) {//获取的优惠价为空
            // With no discount price, the original price becomes the main price and the separate
            // original-price view is hidden. For example, price "" with original "12.50" shows
            // "￥12.50", and original "0.00" shows the free label.
            if (TextUtils.equals(item.getOrginal_price(), "0.00")) {
                helper.setText(R.id.price, "免费");
            } else {
                helper.setText(R.id.price, "￥" + item.getOrginal_price());
            }
            TextView tv = helper.getView(R.id.orginal_price);
            tv.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals(item.getPrice(), "0.00")) {
                helper.setText(R.id.price, "免费");
            } else {
                helper.setText(R.id.price, "￥" + item.getPrice());
            }

            // The original price is shown only when there is one and it differs from the discount
            // price. Visibility is set in every branch because rows are recycled.
            if (TextUtils.isEmpty(item.getOrginal_price()) || TextUtils.equals(item.getPrice(), item.getOrginal_price())) {
                TextView tv = helper.getView(R.id.orginal_price);
                tv.setVisibility(View.GONE);
            } else {
                TextView tv = helper.getView(R.id.orginal_price);
                tv.setVisibility(View.VISIBLE);
                helper.setText(R.id.orginal_price, "￥" + item.getOrginal_price().toString());
            }

        }
        //处理文字
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getRecommend_reason());
        //处理其他
        helper.setText(R.id.platform, item.getPlatform());
        helper.setText(R.id.created_at, item.getCreated_at());


        //处理图片
        if (item.getCover() != null) {
            Glide.with(mContext).load(item.getCover().getPath()).into((ImageView) helper.getView(R.id.iv_icon));
        } else {
            // Without a cover the recycled row's image is cleared.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_icon));
        }

    }
}
