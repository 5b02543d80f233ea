// Stand-in for the hongyangAndroid FlowLayout library, which no registry serves here: only what this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * FlowLayout whose children are the tags of a TagAdapter. A tapped tag toggles its selected state
 * (within the maximum selection count) and is reported to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        /**
         * position indexes the adapter's items. The return value is not used.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener mOnTagClickListener;
    /**
     * Negative: no limit. 1: a tapped tag replaces the selected one.
     */
    private int mMaxSelectCount = -1;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /**
     * Replaces all children with the adapter's tag views, in the adapter's order.
     */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, position, adapter.getItem(position));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSelected(view);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(view, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    private void toggleSelected(View tag) {
        if (tag.isSelected()) {
            tag.setSelected(false);
        } else if (mMaxSelectCount == 1) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
            tag.setSelected(true);
        } else {
            tag.setSelected(true);
        }
    }
}
