/*
 * Minimal presenter contract: attach a view, then release it.
 */
package com.elvitix.mvp;

public interface Presenter<V> {
   void attachView(V view);
   void detachView();
}
