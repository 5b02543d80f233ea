package com.elvitix.network.req;

/**
 * 分页位置 (SecondPresenter / PreferencePresenter), 0 为第一页
 */
public class ReqPage {
    private int offset;

    public ReqPage(int offset) {
        this.offset = offset;
    }
}
