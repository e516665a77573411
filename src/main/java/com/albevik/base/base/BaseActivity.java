/*
 * Base activity for presenter and data-binding screens that applies the theme's primary color to
 * the toolbar and status bar and passes every view registered through setOnClick to a click hook.
 * Each BaseFragment reports itself through setSelectedFragment when it starts, and onKeyDown lets
 * that fragment consume keys before the activity's own back handling. Activity results are
 * forwarded to all attached fragments. The show, hide and remove helpers each commit their own
 * transaction on the support fragment manager.
 */
package com.albevik.base.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.base.IBaseActivity;
import com.banzhi.lib.base.IView;
import com.banzhi.lib.utils.BarUtils;

import app.listener.FragmentKeyListener;
import app.listener.MenuItemClickHandler;

import app.util.ClickHookUtil;
import app.util.ThemeManager;

/**
 * 类描述：activity的基类
 */

public abstract class BaseActivity<V extends IView, T extends BasePresenter<V>, B extends ViewDataBinding> extends IBaseActivity<V, T, B> implements FragmentKeyListener {
    /**
     * The fragment that most recently reported itself from onStart; null until one does. onKeyDown
     * offers it every key first.
     */
    public BaseFragment baseFragment;

    /**
     * One hook per activity; setOnClick hands it each view after the superclass has registered the
     * view.
     */
    public ClickHookUtil hookUtil=new ClickHookUtil();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mToolbar comes from the superclass and may be null, hence the guard.
        if(null!=mToolbar)mToolbar.setBackgroundColor(ThemeManager.getInstance().getPrimaryColor());
    }

    @Override
    public <V extends View> void setOnClick(V view) {
        super.setOnClick(view);
        hookUtil.hook(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment gets the result whatever the request code, and BaseFragment
        // passes it on to its own children.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        // The last caller wins: with several visible fragments, keys go to whichever started last.
        this.baseFragment = selectedFragment;
    }

    /**
     * 显示已存在，且被隐藏的fragment
     */
    public void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // Visible fragments are left alone, so no needless transaction is committed.
        if (!fragment.isHidden()) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.show(fragment);
        // commit() only schedules the change; the fragment is shown when the manager runs the
        // transaction, not when this method returns.
        fragmentTransaction.commit();
    }

    /**
     * 隐藏已存在，且显示的fragment
     */
    public void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragment.isHidden()) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commit();
    }

    /**
     * 干掉已存在的fragment实例
     */
    public void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // Unlike show and hide, there is no state check here.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
    }

    /**
     * 清空所有fragment
     */
    public void removeAllFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            // All removals go in one transaction so the fragments leave together; with no
            // fragments an empty transaction is committed.
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commit();
    }


    @Override
    public void iniActionbarColor() {
        super.iniActionbarColor();
        BarUtils.setColorBar(this, ThemeManager.getInstance().getPrimaryColor(), 0, false);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(menu!=null){
            int size=menu.size();
            for (int i=0;i<size;i++){
                // A fresh handler replaces any listener on each item every time the menu is
                // prepared.
                menu.getItem(i).setOnMenuItemClickListener(new MenuItemClickHandler());
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(baseFragment!=null){
            // A true return consumes the key; BaseFragment returns false by default, so keys fall
            // through unless a subclass overrides onKeyListener.
            if(baseFragment.onKeyListener(keyCode,event)){
                return true;
            }
        }
        if(keyCode== KeyEvent.KEYCODE_BACK){
            // Back goes to onBackPressed and returns false; other keys reach the superclass.
            onBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
