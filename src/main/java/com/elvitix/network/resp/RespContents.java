/*
 * Paging state returned with content lists: an end flag and an int position, both read-only, with
 * toString printing the two for logs.
 */
package com.elvitix.network.resp;

/**
 * 分页内容 (SecondPresenter / PreferencePresenter)
 */
public class RespContents {
    private boolean ended;
    private int next;

    public boolean isEnded() {
        return ended;
    }

    public int getNext() {
        return next;
    }

    @Override
    public String toString() {
        return "RespContents{" +
                "ended=" + ended +
                ", next=" + next +
                '}';
    }
}
