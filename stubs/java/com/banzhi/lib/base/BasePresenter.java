// Stand-in for the com.banzhi.lib library (not served by any registry): presenter holding its view between attach and detach.
package com.banzhi.lib.base;

public class BasePresenter<V extends IView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /** The attached view, or null after detachView. */
    public V getView() {
        return view;
    }

    /** True once the view has detached (or before it attached). */
    public boolean isDetach() {
        return view == null;
    }
}
