// Stand-in for the hongyangAndroid FlowLayout library, which no registry serves here: only what this app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Supplies the tags of a TagFlowLayout: one view per item, made by getView.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? Collections.<T>emptyList() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
