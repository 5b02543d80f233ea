package com.elvitix.recyclerloadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.elvitix.utils.UiUtils;

/**
 * Footer row of a paged list. It shows its state in words; the lists read the state back to
 * decide whether another page may be requested.
 */
public class LoadingFooter extends TextView {

    public enum State {
        /** Idle, more pages may follow. */
        Normal,
        /** The last page has been loaded. */
        TheEnd,
        /** A page request is in flight. */
        Loading,
        /** The last page request failed; the next scroll retries. */
        NetWorkError
    }

    private State mState = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UiUtils.dip2pix(context, 12);
        setPadding(0, padding, 0, padding);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(Color.parseColor("#888888"));
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case Normal:
                setText("上拉加载更多");
                break;
            case Loading:
                setText("加载中...");
                break;
            case TheEnd:
                setText("没有更多了");
                break;
            case NetWorkError:
                setText("网络错误");
                break;
        }
    }
}
