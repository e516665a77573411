/*
 * Builds a data-bound screen, optionally wrapped in a root layout with a toolbar, and binds to it
 * a view model whose class is read from the subclass's second type argument. onCreate fixes the
 * order: params, status bar colour, binding and view model creation, toolbar, live-data observers,
 * then the subclass's view, data, fragment and listener hooks, so every hook after the binding
 * step can use binding and viewModel. The view model asks for navigation, dialogs, back presses
 * and clicks through live data observed here. Fragment helpers add, show or replace fragments
 * tagged by their class simple name.
 */
package com.albevik.base.base.vm

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.banzhi.lib.application.App
import com.banzhi.lib.utils.BarUtils
import com.banzhi.library.R.anim
import com.albevik.base.R
import com.albevik.base.databinding.BaseLayoutRootBinding
import listener.DateUtils2
import app.util.ThemeManager
import java.lang.reflect.ParameterizedType

abstract class BaseVMActivity<T : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity(), View.OnClickListener {
    var rootBinding: BaseLayoutRootBinding? = null
    lateinit var binding: T
    var viewModel: VM? = null
    private var viewModelId = 0
    var isFlg:Boolean = false

    abstract fun initContentView(savedInstanceState: Bundle?): Int
    abstract fun initVariableId(): Int
    abstract fun initParams()
    abstract fun initView()
    abstract fun initData()
    abstract fun initListener()
    abstract fun processClick(view: View)
    open fun initFragment(savedInstanceState: Bundle?) {}
    open fun hasToolbar(): Boolean { return true }
    open fun onInterceptNavigation(): Boolean { return false }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.addActivity(this)
        initParams()
        iniActionbarColor()
        // This must run before the observer registration below, which dereferences viewModel with
        // !! and would throw if no view model had been created yet.
        initViewDataBiding(savedInstanceState)
        if (hasToolbar()) {
            setSupportActionBar(rootBinding?.toolbar)
            setNavigationOnClickListener()
        }
        registorUIChangeLiveDataCallBack()
        initView()
        initData()
        initFragment(savedInstanceState)
        initListener()
    }

    private fun initViewDataBiding(savedInstanceState: Bundle?) {
        if (hasToolbar()) {
            rootBinding = DataBindingUtil.setContentView(this, R.layout.base_layout_root)
            // The content layout is inflated without a parent and not attached, then added by hand
            // into the root layout's content container beneath the toolbar.
            binding = DataBindingUtil.inflate(layoutInflater, initContentView(savedInstanceState), null, false)
            rootBinding?.baseContent?.addView(binding.root)
        } else {
            binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState))
        }
        viewModelId = initVariableId()
        // A view model already assigned by the subclass, for example in initParams, is kept and
        // nothing is created here.
        if (viewModel == null) {
            // The view model class is taken from the subclass's second type argument
            val modelClass: Class<*>
            val type = javaClass.genericSuperclass
            // For a subclass declared as BaseVMActivity<ActivityMainBinding, MainViewModel>, index
            // 1 yields MainViewModel; if the direct superclass is not parameterized, the plain
            // BaseViewModel class is used instead.
            modelClass = if (type is ParameterizedType) {
                type.actualTypeArguments[1] as Class<*>
            } else {
                BaseViewModel::class.java
            }
            viewModel = createViewModel(this, modelClass as Class<VM>)
        }
        binding.lifecycleOwner = this
        binding.setVariable(viewModelId, viewModel)
    }

    fun <VM : ViewModel> createViewModel(activity: AppCompatActivity, cls: Class<VM>): VM {
        // The provider is scoped to the activity, so the same view model class yields the same
        // instance for this activity's store, including across configuration changes.
        return ViewModelProvider(activity).get(cls)
    }

    private fun registorUIChangeLiveDataCallBack() {
        viewModel!!.setLifecycle(lifecycle)
        // The posted map must hold a Class under CLASS; BUNDLE may be missing, in which case no
        // extras are added.
        viewModel!!.startActivityData.observe(this, { params: Map<String?, Any?> ->
            val clz = params[BaseViewModel.ParameterField.CLASS] as Class<*>
            val bundle = params[BaseViewModel.ParameterField.BUNDLE] as Bundle?
            startActivity(clz, bundle)
        })
        viewModel!!.showDialogData.observe(this, { title: String? ->
            showDialog(title)
        })
        viewModel!!.dismissDialogData.observe(this, {
            dismissDialog()
        })
        viewModel!!.onbackpressDialogData.observe(this, {
            onBackPressed()
        })
        viewModel!!.clickData.observe(this, { view: View -> processClick(view) })
    }

    fun startActivity(clz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(this, clz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    fun showDialog(title: String?) {}
    fun dismissDialog() {}

    override fun onDestroy() {
        super.onDestroy()
        App.removeActivity(this)
        // rootBinding stays null when hasToolbar returns false, so it is only unbound when the
        // toolbar layout was used.
        if (rootBinding != null) {
            rootBinding!!.unbind()
        }
        if (binding != null) {
            binding.unbind()
        }
    }

    fun setOnClick(view: View) {
        view.setOnClickListener(DateUtils2(this))
    }

    override fun onClick(v: View) {
        processClick(v)
    }

    open fun iniActionbarColor() {
        BarUtils.setTransparentStatusBar(this)
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), 0, false)
    }

    private fun setNavigationOnClickListener() {
        rootBinding?.toolbar?.setNavigationOnClickListener {
            // Returning true from onInterceptNavigation consumes the toolbar navigation tap and
            // skips onBackPressed.
            if (onInterceptNavigation()) {
                return@setNavigationOnClickListener
            }
            onBackPressed()
        }
    }

    fun setNavigationIcon(resId: Int) {
        // Setting the icon also repaints the toolbar with the current theme colour.
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        rootBinding?.toolbar?.setNavigationIcon(resId)
    }

    fun setToolBarBackgroundColor(color:Int){
        rootBinding?.toolbar?.setBackgroundColor(color)
    }

    /**
     * Holds the fragment last shown by smartFragmentReplace so the next call can hide it.
     */
    private var currentFragment: Fragment? = null
    open fun smartFragmentReplace(target: Int, toFragment: Fragment) {
        smartFragmentReplace(target, toFragment, true)
    }

    open fun smartFragmentReplace(
        target: Int,
        toFragment: Fragment,
        hideCurrentFragment: Boolean
    ) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.setCustomAnimations(
            anim.slide_fade_right_enter,
            anim.slide_left_exit,
            anim.slide_fade_left_enter,
            anim.slide_right_exit
        )
        if (currentFragment != null && hideCurrentFragment) {
            beginTransaction.hide(currentFragment!!)
        }
        val simpleName = toFragment.javaClass.simpleName
        // Tags are class simple names, so one slot exists per fragment class: calling twice with
        // two new HomeFragment instances shows the first and ignores the second.
        val existingFragment = supportFragmentManager.findFragmentByTag(simpleName)
        if (existingFragment != null) {
            beginTransaction.show(existingFragment)
        } else {
            beginTransaction.add(target, toFragment, simpleName)
        }
        beginTransaction.commit()
        // Records the fragment actually shown, which is the existing one when the tag was found.
        currentFragment = existingFragment ?: toFragment
    }

    open fun fragmentReplace(containerViewId: Int, toFragment: Fragment, backStack: Boolean) {
        isFlg = true
        val beginTransaction = supportFragmentManager.beginTransaction()
        val simpleName = toFragment.javaClass.simpleName
        // When a fragment with this tag already exists, no transaction is committed, so repeated
        // calls with the same class do nothing except set isFlg.
        if (supportFragmentManager.findFragmentByTag(simpleName) == null) {
            beginTransaction.replace(containerViewId, toFragment, simpleName)
                if (backStack) beginTransaction.addToBackStack(simpleName)
            beginTransaction.commit()
        }
    }


}
