/*
 * A base fragment that runs setup hooks in a fixed order. In onAttach it stores the context and
 * host activity and calls initViewModel. onCreateView inflates the data-binding layout from
 * getLayoutId, binds it to the view lifecycle and sets the variables from getDataBindingConfig.
 * onViewCreated stores the root view and calls observe, so view models set up in initViewModel
 * already exist when observing starts. It also holds a lazily created fragment-scoped
 * ViewModelProvider and one reusable progress dialog.
 */
package com.drasalia.basecommonlib.base.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.drasalia.basecommonlib.base.DataBindingConfig
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils

/**
 * fragment基类使用Viewmodel
 */
abstract class BaseVmFragment<T : ViewDataBinding?> : Fragment() {

    /**
     * Fragment 作用域的 ViewModelProvider，首次使用时创建
     */
    private var baseFragmentProvider: ViewModelProvider? = null
    private var mProgressDialog: Dialog? = null
    var baseContext: Context? = null
    var baseActivity: Activity? = null
    var baseView: View? = null
    var baseBinding: T? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        baseContext = context
        // The host must be an AppCompatActivity; any other host makes this cast throw.
        baseActivity = context as AppCompatActivity
        initViewModel()
    }

    /**
     * 按getLayoutId()创建databinding布局，未提供布局时使用默认实现
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // A null layout id falls back to the Fragment default, and no binding is created.
        val layoutId = getLayoutId() ?: return super.onCreateView(inflater, container, savedInstanceState)
        val dataBindingUtil: T & Any = DataBindingUtil.inflate<T & Any>(
            inflater,
            layoutId,
            container,
            false
        )
        // Using the view lifecycle stops LiveData-backed bindings from updating once this
        // fragment's view is destroyed.
        dataBindingUtil.lifecycleOwner = viewLifecycleOwner
        baseDataBindingConfig = getDataBindingConfig()
        // Copies each config entry onto the binding, using the key as the binding variable id and
        // the value as its content.
        var i = 0
        baseDataBindingConfig?.let{
            val size = it.bindingParams.size()
            while (i < size) {
                dataBindingUtil.setVariable(
                    it.bindingParams.keyAt(i),
                    it.bindingParams.valueAt(i)
                )
                i++
            }
        }
        baseBinding = dataBindingUtil
        return baseBinding?.root
    }

    /**
     * 保存根布局并开始观察数据
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        baseView = view
        observe()
    }

    /**
     * 初始化 viewModel
     */
    open fun initViewModel() {}

    /**
     * 观察流程
     */
    open fun observe() {}

    /**
     * 绑定数据的配置
     */
    private var baseDataBindingConfig: DataBindingConfig? = null

    /**
     * 获取布局文件
     */
    abstract fun getLayoutId(): Int?

    /**
     * 初始化xml中变量 绑定 数据
     */
    open fun getDataBindingConfig(): DataBindingConfig? {
        return null
    }

    /**
     * The provider is built once and reused, so asking twice for the same class returns the same
     * fragment-scoped instance.
     */
    protected open fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T? {
        if (baseFragmentProvider == null) {
            baseFragmentProvider = ViewModelProvider(this)
        }
        return baseFragmentProvider?.get(modelClass)
    }

    protected open fun showProgressDialog(tips: String?) {
        val context = context
        if (null != context) {
            // The tips text is only applied when the dialog is built; while a dialog is kept,
            // later calls reuse it with the earlier text.
            if (mProgressDialog == null) {
                mProgressDialog =
                    BMDialogUtils.createProgressDialog(context, tips).create()
            }
            mProgressDialog?.setCancelable(false)
            mProgressDialog?.setCanceledOnTouchOutside(false)
            mProgressDialog?.show()
        }
    }

    open fun dismissProgressDialog() {
        if (null != mProgressDialog) {
            mProgressDialog?.dismiss()
            // Dropping the reference makes the next showProgressDialog build a fresh dialog with
            // new tips.
            mProgressDialog = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a dialog still on screen so it does not outlive the fragment.
        if (null != mProgressDialog && mProgressDialog?.isShowing == true) {
            mProgressDialog?.dismiss()
            mProgressDialog = null
        }
    }

}
