package com.elvitix.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout of a header (first child) above a page (second child). Vertical drags first
 * scroll the header away, up to its full height; once it is hidden the page's own scrollable view
 * takes over. Dragging down brings the header back only while the current page is at its top.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        /**
         * currentY runs from 0 (header fully shown) to maxY (header fully hidden).
         */
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final int mTouchSlop;
    private OnScrollListener mOnScrollListener;
    /**
     * Height of the header, which is the furthest the layout scrolls.
     */
    private int mMaxY;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    /**
     * True when the header is fully shown and the current page is at its top.
     */
    public boolean isCanPullToRefresh() {
        return getScrollY() <= 0 && mHelper.isTop();
    }

    /**
     * The layout is made taller than its space by the header's height, and the page gets the whole
     * space, so it fills the screen once the header has scrolled away.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        mMaxY = 0;
        if (header != null && header.getVisibility() != GONE) {
            measureChildWithMargins(header, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            LayoutParams lp = (LayoutParams) header.getLayoutParams();
            mMaxY = header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + mMaxY, MeasureSpec.EXACTLY));

        View page = getChildAt(1);
        if (page != null && page.getVisibility() != GONE) {
            LayoutParams lp = (LayoutParams) page.getLayoutParams();
            int widthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            page.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkStartDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkStartDrag(ev);
                }
                if (mDragging) {
                    scrollBy(0, (int) (mLastY - ev.getY()));
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Kept for the whole gesture, so a drag that starts on a non-clickable part still works.
        return true;
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mLastY = mDownY;
        mDragging = false;
    }

    /**
     * A vertical drag moves the header when it goes up while the header is not fully hidden, or
     * down while the header is partly hidden and the page is at its top.
     */
    private void checkStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        boolean moveHeader = dy < 0 ? getScrollY() < mMaxY : getScrollY() > 0 && mHelper.isTop();
        if (moveHeader) {
            mDragging = true;
            mLastY = ev.getY();
        }
    }

    /**
     * y is clamped to [0, header height]; every call is reported to the listener.
     */
    @Override
    public void scrollTo(int x, int y) {
        int currentY = Math.max(0, Math.min(y, mMaxY));
        super.scrollTo(0, currentY);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(currentY, mMaxY);
        }
    }
}
