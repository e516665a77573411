// Stand-in for the com.banzhi.lib library (not served by any registry): MVP fragment base: presenter from type argument T, layout and binding, clicks, init hooks and a once-only loadData when first visible.
package com.banzhi.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public abstract class IBaseFragment<V extends IView, T extends BasePresenter<V>, B extends ViewDataBinding>
        extends Fragment implements IView, View.OnClickListener {

    /** Made from type argument T when the fragment is constructed; null if T cannot be instantiated. */
    public T mPresenter;

    /** The binding of getLayoutId(), or null when that layout is not a data binding layout. */
    public B mBinding;

    public View mRootView;

    /** The host activity while attached, when it is an AbsBaseActivity. */
    public AbsBaseActivity<?> mActivity;

    private boolean viewReady;
    private boolean loaded;

    @SuppressWarnings("unchecked")
    public IBaseFragment() {
        mPresenter = PresenterFactory.create(getClass(), IBaseFragment.class, 1);
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    /** Runs once, the first time the view exists while the fragment is visible to the user. */
    public abstract void loadData();

    /** Clicks on views given to setOnClick arrive here. */
    public abstract void processClick(View v);

    /** Kept for subclasses to override; the stand-in adds no views around a fragment's layout. */
    public boolean hasBaseLayout() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = context instanceof AbsBaseActivity ? (AbsBaseActivity<?>) context : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPresenter != null && mPresenter.getView() == null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mBinding = AbsBaseActivity.bindIfBindingLayout(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // initData before initListener, as in AbsBaseActivity: fragments build adapters in initData
        // and attach their listeners in initListener (HomeworkFinishedFragment).
        initData();
        initListener();
        viewReady = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    private void loadIfVisible() {
        if (viewReady && !loaded && getUserVisibleHint()) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    public AbsBaseActivity<?> getMActivity() {
        return mActivity;
    }

    public View getMRootView() {
        return mRootView;
    }

    public void gotoActivityForResult(Class<?> clz, android.os.Bundle bundle, int requestCode) {
        android.content.Intent intent = new android.content.Intent(getContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("unchecked")
    public <E extends View> E findView(int id) {
        return mRootView == null ? null : (E) mRootView.findViewById(id);
    }

    public <E extends View> void setOnClick(E view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    @Override
    public <R> AutoDisposeConverter<R> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /** Starts cls for a result delivered to this fragment's onActivityResult. */
    public void gotoActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new android.content.Intent(getActivity(), cls), requestCode);
    }
}
