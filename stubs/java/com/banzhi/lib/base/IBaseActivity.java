// Stand-in for the com.banzhi.lib library (not served by any registry): MVP activity base that makes the presenter named by type argument T and attaches this view to it.
package com.banzhi.lib.base;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

public abstract class IBaseActivity<V extends IView, T extends BasePresenter<V>, B extends ViewDataBinding>
        extends AbsBaseActivity<B> implements IView {

    /** Made from type argument T before onCreate's hooks run; null if T cannot be instantiated. */
    public T mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = PresenterFactory.create(getClass(), IBaseActivity.class, 1);
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
