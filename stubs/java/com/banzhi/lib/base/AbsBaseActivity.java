// Stand-in for the com.banzhi.lib library (not served by any registry): activity base that sets up the layout (optionally under a toolbar), binding, clicks and the init hooks.
package com.banzhi.lib.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public abstract class AbsBaseActivity<B extends ViewDataBinding> extends AppCompatActivity
        implements View.OnClickListener {

    public static final String TAG = "AbsBaseActivity";

    /** The binding of getLayoutId(), or null when that layout is not a data binding layout. */
    public B mBinding;

    /** The toolbar above the layout when hasBaseLayout() and hasToolbarLayout(); else null. */
    public Toolbar mToolbar;

    /** The root the layout is placed in (the base root, or the layout itself without one). */
    public ViewGroup mBaseLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        setUpContentView();
        iniActionbarColor();
        initView(savedInstanceState);
        // initData before initListener: screens build adapters in initData and attach their
        // listeners in initListener (DirectoryActivity, GroupsActivity and others); fragments are
        // made before the listeners, which may hand them callbacks (ExchangeDetailByTeacherActivity).
        initData();
        initFragment(savedInstanceState);
        initListener();
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initData();

    /** Clicks on views given to setOnClick arrive here. */
    public abstract void processClick(View v);

    /** Reads the start intent; runs before the layout is set. */
    public void handleIntent(Intent intent) {
    }

    /** Whether the layout is placed in the base root (toolbar + content). */
    public boolean hasBaseLayout() {
        return true;
    }

    /** Whether the base root shows its toolbar. */
    public boolean hasToolbarLayout() {
        return true;
    }

    /** Hook run in onCreate after initData and before initListener; subclasses put their fragments here. */
    public void initFragment(Bundle savedInstanceState) {
    }

    private Fragment mCurFragment;

    /** Shows the fragment in the container and hides the one shown before; a fragment is added once, tagged with its class's simple name. */
    public void smartFragmentReplace(int containerId, Fragment fragment) {
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mCurFragment != null) {
            transaction.hide(mCurFragment);
        }
        String tag = fragment.getClass().getSimpleName();
        if (fragmentManager.findFragmentByTag(tag) == null) {
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        mCurFragment = fragment;
    }

    /** Shows the fragment in the container in place of what it held; with addToBackStack, back brings the old one again. */
    public void fragmentReplace(int containerId, Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(containerId, fragment);
        if (addToBackStack && getSupportFragmentManager().findFragmentById(containerId) != null) transaction.addToBackStack(null);
        transaction.commit();
    }

    /** Hook run after the layout is set; subclasses colour the bars here. */
    public void iniActionbarColor() {
    }

    /** The toolbar's second line (e.g. the chosen term); nothing without a toolbar. */
    public void setSubTitle(CharSequence subTitle) {
        if (mToolbar != null) mToolbar.setSubtitle(subTitle);
    }

    /** Back pops the fragment shown last by fragmentReplace (then onFragmentBack); else the screen closes. */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            onFragmentBack();
        } else {
            finish();
        }
    }

    /** After back returned to the previous fragment. */
    public void onFragmentBack() {
    }

    public Context getContext() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public <V extends View> void setOnClick(V view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    public void gotoActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void gotoActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Opens clz with the bundle; with isFinish this screen closes. */
    public void gotoActivity(Class<?> clz, Bundle bundle, boolean isFinish) {
        gotoActivity(clz, bundle);
        if (isFinish) {
            finish();
        }
    }

    public void gotoActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    private View contentView;
    private ViewGroup contentContainer;
    private View emptyView;

    /** Hides the layout and shows "暂无数据" in its place; a tap on it calls onEmptyViewClick. */
    public void showEmptyView() {
        if (contentContainer == null) {
            return;
        }
        if (emptyView == null) {
            android.widget.TextView empty = new android.widget.TextView(this);
            empty.setText("暂无数据");
            empty.setGravity(android.view.Gravity.CENTER);
            empty.setOnClickListener(v -> onEmptyViewClick());
            contentContainer.addView(empty, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emptyView = empty;
        }
        emptyView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    /** Shows the layout again after showEmptyView. */
    public void showContentView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /** A tap on the empty view; subclasses reload here. */
    public void onEmptyViewClick() {
    }

    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    private void setUpContentView() {
        LayoutInflater inflater = getLayoutInflater();
        if (!hasBaseLayout()) {
            View content = inflater.inflate(getLayoutId(), null, false);
            setContentView(content);
            mBaseLayout = content instanceof ViewGroup ? (ViewGroup) content : null;
            mBinding = bindIfBindingLayout(content);
            return;
        }
        ViewGroup root;
        ViewGroup container;
        Toolbar toolbar;
        int rootLayout = getResources().getIdentifier("base_layout_root", "layout", getPackageName());
        int toolbarId = getResources().getIdentifier("toolbar", "id", getPackageName());
        int contentId = getResources().getIdentifier("base_content", "id", getPackageName());
        if (rootLayout != 0 && toolbarId != 0 && contentId != 0) {
            root = (ViewGroup) inflater.inflate(rootLayout, null, false);
            root.setTag(null);
            toolbar = root.findViewById(toolbarId);
            container = root.findViewById(contentId);
        } else {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            toolbar = new Toolbar(this);
            column.addView(toolbar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container = new FrameLayout(this);
            column.addView(container, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root = column;
        }
        View content = inflater.inflate(getLayoutId(), container, false);
        container.addView(content);
        contentView = content;
        contentContainer = container;
        setContentView(root);
        mBaseLayout = root;
        mBinding = bindIfBindingLayout(content);
        if (hasToolbarLayout() && toolbar != null) {
            mToolbar = toolbar;
            if (getSupportActionBar() == null) {
                setSupportActionBar(toolbar);
            }
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } else if (toolbar != null && toolbar.getParent() instanceof ViewGroup) {
            // Out of the tree, so a layout's own toolbar (same id) is the one findViewById finds.
            ((ViewGroup) toolbar.getParent()).removeView(toolbar);
        }
    }

    /** Binds a layout whose root carries a "layout/..." tag; null for plain layouts. */
    static <T extends ViewDataBinding> T bindIfBindingLayout(View content) {
        Object tag = content.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            return null;
        }
        try {
            return DataBindingUtil.bind(content);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "no binding class for " + tag + "; the layout is used without one");
            return null;
        }
    }


    /** The base root's views: rootLayout is the whole screen, contentLayout holds the screen's layout. */
    public static class RootBinding {
        public final ViewGroup rootLayout;
        public final ViewGroup contentLayout;

        RootBinding(ViewGroup rootLayout, ViewGroup contentLayout) {
            this.rootLayout = rootLayout;
            this.contentLayout = contentLayout;
        }
    }

    public RootBinding getRootBinding() {
        return new RootBinding(mBaseLayout, contentContainer != null ? contentContainer : mBaseLayout);
    }
}
