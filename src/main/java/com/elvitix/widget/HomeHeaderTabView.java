/*
 * Builds a horizontal tab strip: a fixed, highlighted first tab, then one text tab per RespMenu,
 * all sharing the width equally. setData clears the strip and rebuilds it. A null or empty list
 * leaves the strip empty, without the fixed tab either. Entry tabs carry their RespMenu as a tag,
 * and a tap calls its intentType with the view's context.
 */
package com.elvitix.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvitix.R;
import com.elvitix.network.resp.RespMenu;
import com.elvitix.utils.UiUtils;

import java.util.List;

public class HomeHeaderTabView extends LinearLayout {
    Context mContext;

    public HomeHeaderTabView(Context context) {
        super(context);
        mContext = context;
        setOrientation(HORIZONTAL);
        initView();
    }

    public HomeHeaderTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(HORIZONTAL);
        initView();
    }

    public HomeHeaderTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(HORIZONTAL);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
    }

    List<RespMenu> list;

    public void setData(List<RespMenu> list) {
        removeAllViews();
        // Stored before the empty check, so a null or empty list also replaces the previous
        // entries.
        this.list = list;
        if (list == null || list.size() <= 0) {
            return;
        }
        // The fixed tab is added before the loop, so it always sits at index 0 ahead of the
        // entries.
        addHomeTab();
        for (int i = 0; i < list.size(); i++) {
            addView(list.get(i), i);
        }
    }

    private void addView(RespMenu respMenu, int j) {
        View view = View.inflate(getContext(), R.layout.widget_home_header_tab, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(respMenu.getTitle());
        // Zero width, full height and weight 1 give every tab an equal slice: three entries plus
        // the fixed tab make four quarter-width tabs.
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        view.setTag(respMenu);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ((RespMenu) v.getTag()).intentType(v.getContext());

            }
        });
    }

    /**
     * Builds the fixed first tab with its own background, text colour, label and a horizontal
     * padding of 5 converted by UiUtils.dip2pix. It gets no tag or click listener, so tapping it
     * does nothing.
     */
    private void addHomeTab() {
        View view = View.inflate(getContext(), R.layout.widget_home_header_tab, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setBackgroundResource(R.drawable.tb_home_on);
        tv_name.setTextColor(Color.parseColor("#353535"));
        tv_name.setText("首页");
        tv_name.setPadding(UiUtils.dip2pix(mContext, 5), 0, UiUtils.dip2pix(mContext, 5), 0);
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

    }
}
