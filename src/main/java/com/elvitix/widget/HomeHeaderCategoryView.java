/*
 * Builds a horizontal row of tappable category items, each an inflated item layout showing a
 * remote icon loaded by Glide and a title from one RespMenu. setData clears the row and adds one
 * item per entry. Every item but the last takes an equal share of the width, while the last keeps
 * its natural size. Each item carries its RespMenu as a tag, and a tap calls that entry's
 * intentType with the view's context.
 */
package com.elvitix.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elvitix.R;
import com.elvitix.network.resp.RespMenu;

import java.util.List;

public class HomeHeaderCategoryView extends LinearLayout {
    Context mContext;

    public HomeHeaderCategoryView(Context context) {
        super(context);
        mContext = context;
        setOrientation(HORIZONTAL);
        initView();
    }

    public HomeHeaderCategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(HORIZONTAL);
        initView();
    }

    public HomeHeaderCategoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(HORIZONTAL);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Holds the entries last passed to setData. addView reads its size to spot the final entry, so
     * it must be assigned before any item is added.
     */
    List<RespMenu> list;

    public void setData(List<RespMenu> list) {
        removeAllViews();
        if (list == null || list.size() <= 0) {
            return;
        }
        this.list = list;
        // Stops one short and adds the last entry afterwards; both paths pass the entry's own
        // index to addView.
        for (int i = 0; i < list.size() - 1; i++) {
            addView(list.get(i), i);
        }
        addView(list.get(list.size() - 1), list.size() - 1);
    }

    private void addView(RespMenu respMenu, int j) {

        View view = View.inflate(getContext(), R.layout.widget_home_header_category_item, null);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        TextView tv_name = view.findViewById(R.id.tv_name);
        Glide.with(mContext).load(respMenu.getIcon()).into(iv_icon);
        tv_name.setText(respMenu.getTitle());
        LayoutParams layoutParams;
        // The last entry wraps its content. Every other entry gets zero width with weight 1, so
        // they split the leftover space equally: four entries give three equal weighted items
        // beside one wrap-content item.
        if (j == list.size() - 1) {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
        view.setTag(respMenu);
        view.setOnClickListener(new MyOnClickListener());
        addView(view, layoutParams);
    }

    /**
     * The tag set in addView is a RespMenu, so the cast holds for items built by this view.
     */
    public class MyOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            ((RespMenu) v.getTag()).intentType(v.getContext());
        }
    }
}
