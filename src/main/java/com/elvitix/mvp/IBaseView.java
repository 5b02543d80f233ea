/*
 * View callbacks for reporting failures and for showing or hiding loading progress.
 */
package com.elvitix.mvp;

public interface IBaseView {
    void vOnFail(int ret, String msg, long requestCode);
    void loading(String msg, long requestCode);
    void missLoad();
}
