/*
 * Base fragment that switches child fragments inside a container, forwards activity results to its
 * children and hooks clicks the same way BaseActivity does. In onCreate it keeps the host activity
 * when that activity implements FragmentKeyListener, and in onStart it reports itself as selected
 * there, so the host's onKeyDown offers keys to onKeyListener first. Child fragments are tagged by
 * their simple class name, so these helpers add at most one child per class to the child fragment
 * manager.
 */
package com.albevik.base.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.base.IBaseFragment;
import com.banzhi.lib.base.IView;
import com.albevik.base.R;

import app.listener.FragmentKeyListener;

import app.util.ClickHookUtil;

public abstract class BaseFragment<V extends IView, T extends BasePresenter<V>, B extends ViewDataBinding> extends IBaseFragment<V, T, B> {
    /**
     * The child last shown by smartFragmentReplace, hidden by its next call; fragmentReplace does
     * not touch it.
     */
    private Fragment mCurFragment;

    public ClickHookUtil hookUtil =new ClickHookUtil();
    /**
     * 显示/隐藏 使用 智能的fragment切换方式
     */
    public void smartFragmentReplace(int idContainer, Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The order is enter, exit, pop enter, pop exit; the pop pair only applies to back-stack
        // entries, and this method never adds one.
        transaction.setCustomAnimations(R.anim.slide_fade_right_enter, R.anim.slide_left_exit, R.anim.slide_fade_left_enter, R.anim.slide_right_exit);
        if (mCurFragment != null) {
            // If the same class is requested again, this hides it and the later show in the same
            // transaction leaves it visible, because operations run in order.
            transaction.hide(mCurFragment);  //先隐藏掉显示的fragment
        }
        // The simple class name is the tag, so only one fragment per class is added. Later calls
        // show the instance that was added first.
        String tag = fragment.getClass().getSimpleName();
        Fragment added = fragmentManager.findFragmentByTag(tag);
        if (added == null) {
            transaction.add(idContainer, fragment, tag);
        } else {
            fragment = added;
            transaction.show(fragment);
        }
        transaction.commit();
        mCurFragment = fragment;
    }

    /**
     * 仅当同tag的fragment不存在时才替换
     */
    public void fragmentReplace(int idContainer, Fragment fragment, boolean isAnim) {
        // Set on every call, even when a child with the tag already exists and nothing is
        // replaced.
        isFlg=true;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = fragment.getClass().getSimpleName();
        // If a child with this class name exists, the call does nothing and the passed instance is
        // never added; otherwise replace removes whatever else the container holds.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            transaction.replace(idContainer, fragment, tag);
            // isAnim only decides whether a back-stack entry is added, which lets back reverse the
            // replace; no animations are set here.
            if (isAnim) transaction.addToBackStack(tag);  //加入到回退栈
            transaction.commit();
        }
    }
    public boolean isFlg;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each child gets the result, and children that extend this class forward it further down.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置点击监听
     */
    @Override
    public <V extends View> void setOnClick(V view) {
        super.setOnClick(view);
        hookUtil.hook(view);
    }
    /**
     * The default declines every key; a subclass can override this and return true to stop the
     * host activity's handling.
     */
    public boolean onKeyListener(int keyCode, KeyEvent event){
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onKeyListener is null here when the host activity does not implement FragmentKeyListener.
        if (onKeyListener != null) {
            onKeyListener.setSelectedFragment(this);
        }
    }

    /**
     * Set once in onCreate from the host activity.
     */
    public FragmentKeyListener onKeyListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate runs after the fragment is attached.
        if (getActivity()instanceof FragmentKeyListener){
            onKeyListener=(FragmentKeyListener)getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
