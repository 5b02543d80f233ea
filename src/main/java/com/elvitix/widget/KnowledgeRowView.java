/*
 * Fills itself with the knowledge row layout and binds ButterKnife to it. Every constructor routes
 * through initView, so the layout is present whether the view is created in code or from XML.
 */
package com.elvitix.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.elvitix.R;

public class KnowledgeRowView extends LinearLayout {
    public KnowledgeRowView(Context context) {
        super(context);
        initView(context);
    }

    public KnowledgeRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KnowledgeRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated views directly under this view. Binding
        // must follow, so that the bound views already exist.
        inflate(getContext(), R.layout.widget_knowledge_row, this);
        ButterKnife.bind(this);
    }
}
