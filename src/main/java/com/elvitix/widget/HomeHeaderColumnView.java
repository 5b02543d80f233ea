/*
 * Builds a horizontal row of icon-only columns, one per RespMenu, each loading the entry's icon
 * through Glide into an inflated column layout. setData clears the row, adds every entry but the
 * last with equal weight, and adds the last at its natural size through addLastView. Each column
 * is tagged with its RespMenu, and a tap calls the entry's intentType with the view's context.
 * Unlike the category row, no title is shown and no list is kept.
 */
package com.elvitix.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elvitix.R;
import com.elvitix.network.resp.RespMenu;

import java.util.List;

public class HomeHeaderColumnView extends LinearLayout {
    Context mContext;

    public HomeHeaderColumnView(Context context) {
        super(context);
        mContext = context;
        setOrientation(HORIZONTAL);
        initView();
    }

    public HomeHeaderColumnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(HORIZONTAL);
        initView();
    }

    public HomeHeaderColumnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(HORIZONTAL);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Clears first, so a null or empty list empties the row; a single entry goes straight to
     * addLastView and gets no weighted siblings.
     */
    public void setData(List<RespMenu> list) {
        removeAllViews();
        if (list == null || list.size() <= 0) {
            return;
        }
        // Stops one short so that addLastView adds the final entry with wrap-content params.
        for (int i = 0; i < list.size() - 1; i++) {
            addView(list.get(i), i);
        }
        addLastView(list.get(list.size() - 1));
    }

    /**
     * Zero width with weight 1 gives every non-final column an equal share of the width left after
     * the final column is measured. The index argument is not read.
     */
    private void addView(RespMenu respMenu, int j) {
        View view = View.inflate(getContext(), R.layout.widget_home_header_column, null);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        Glide.with(mContext).load(respMenu.getIcon()).into(iv_icon);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        view.setTag(respMenu);
        // Reads the entry back from the tag rather than capturing respMenu, so the listener relies
        // on setTag having run first.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RespMenu) v.getTag()).intentType(v.getContext());
            }
        });
        addView(view, layoutParams);

    }

    /**
     * Builds the same column as addView but at wrap-content size, so a one-entry list yields a
     * single column at its natural width.
     */
    private void addLastView(RespMenu respMenu) {
        View view = View.inflate(getContext(), R.layout.widget_home_header_column, null);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        Glide.with(mContext).load(respMenu.getIcon()).into(iv_icon);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Tag and listener are set after the view is attached. This works because no tap can be
        // handled before setData returns on the UI thread.
        view.setTag(respMenu);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RespMenu) v.getTag()).intentType(v.getContext());
            }
        });
    }
}
