/*
 * Builds a fragment screen from a data-binding layout and a view model. onCreateView inflates the
 * layout id the subclass returns. onViewCreated then resolves the view model from the subclass's
 * second type argument and binds it into the layout. It subscribes to the model's start-activity,
 * back and click requests, and only after that calls initView, initData and initListener. Clicks
 * registered with setOnClick and clicks posted to clickData both end in processClick. The binding
 * lives only as long as the view, while viewModel outlives it and is reused when the view is
 * recreated.
 */
package com.albevik.base.base.vm

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/**
 * Fragment counterpart of BaseVMActivity: inflates the binding of initContentView, creates the
 * view model named by the second type argument, then runs initView, initData and initListener.
 */
abstract class BaseVMFragment<T : ViewDataBinding, VM : BaseViewModel> : Fragment(), View.OnClickListener {
    /**
     * Null before onCreateView and again after onDestroyView, so code running outside the view's
     * lifetime must check it.
     */
    var binding: T? = null
    var viewModel: VM? = null

    abstract fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int
    abstract fun initVariableId(): Int
    abstract fun initView()
    abstract fun initData()
    abstract fun initListener()
    abstract fun processClick(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        registerUIChangeLiveDataCallBack()
        initView()
        initData()
        initListener()
    }

    @Suppress("UNCHECKED_CAST")
    private fun initViewModel() {
        // Skipped when the view is recreated from the back stack, but the two lines after the if
        // still attach the kept model to the new binding.
        if (viewModel == null) {
            // Index 1 of the subclass's type arguments is VM, as in BaseVMActivity.
            val type = javaClass.genericSuperclass
            val modelClass = if (type is ParameterizedType) {
                // For a subclass declared as Foo : BaseVMFragment<FooBinding, FooViewModel>, the
                // arguments are [FooBinding, FooViewModel]. A further subclass of Foo has an
                // unparameterized superclass and gets BaseViewModel.
                type.actualTypeArguments[1] as Class<*>
            } else {
                BaseViewModel::class.java
            }
            // Scoped to this fragment, so a configuration change returns the same instance.
            viewModel = ViewModelProvider(this).get(modelClass as Class<VM>)
        }
        binding?.setLifecycleOwner(viewLifecycleOwner)
        // The result of setVariable is ignored, so a layout without the variable named by
        // initVariableId simply leaves the model unset.
        binding?.setVariable(initVariableId(), viewModel)
    }

    private fun registerUIChangeLiveDataCallBack() {
        val vm = viewModel ?: return
        vm.setLifecycle(lifecycle)
        // These observers follow viewLifecycleOwner, so they are removed at onDestroyView and a
        // recreated view does not stack a second set.
        vm.startActivityData.observe(viewLifecycleOwner, { params: Map<String?, Any?> ->
            val clz = params[BaseViewModel.ParameterField.CLASS] as Class<*>
            val bundle = params[BaseViewModel.ParameterField.BUNDLE] as Bundle?
            startActivity(clz, bundle)
        })
        vm.onbackpressDialogData.observe(viewLifecycleOwner, {
            requireActivity().onBackPressed()
        })
        vm.clickData.observe(viewLifecycleOwner, { view: View -> processClick(view) })
    }

    fun startActivity(clz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(requireContext(), clz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    fun setOnClick(view: View) {
        view.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        processClick(v)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }
}
