/*
 * Base activity for data-binding screens. onCreate calls the initViewModel hook only when the
 * companion flag is true. It then sets the status bar and inflates getLayoutId through
 * DataBindingUtil, and copies any DataBindingConfig variables into the binding. After that it
 * calls initView, loadData and observe, in that order. onResume and onPause report page start and
 * end to TDBuilder under getClassName. One progress dialog is shared by the show and dismiss
 * methods and onDestroy.
 */
package com.drasalia.basecommonlib.base.activity

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.blankj.swipepanel.SwipePanel
import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.base.DataBindingConfig
import com.drasalia.basecommonlib.utils.ConvertUtils
import com.drasalia.basecommonlib.utils.StatusCompatUtils
import com.drasalia.basecommonlib.utils.TDBuilder
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils

import me.jessyan.autosize.internal.CustomAdapt

abstract class BmBaseActivity<T : ViewDataBinding> : AppCompatActivity(), CustomAdapt {

    companion object {
        /**
         * Shared by every instance and read in each onCreate to decide whether initViewModel runs.
         */
        var SandBoxAppNoSignVerify = true
    }

    /**
     * Stays null when getLayoutId returns null, so subclasses must handle a null binding.
     */
    var binding: T? = null
    private var mProgressDialog: Dialog? = null
    private var dataBindingConfig: DataBindingConfig? = null
    //ViewModel生命周期
    private var activityProvider: ViewModelProvider? = null



    abstract fun getClassName(): String
    abstract fun getLayoutId(): Int?
    abstract fun initView()
    abstract fun loadData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("janus_test","onCreate:  ${SandBoxAppNoSignVerify}")
        // Runs before the layout is set and before initView, so view models created here are ready
        // for initView and loadData.
        if (SandBoxAppNoSignVerify) {
            initViewModel()
        }
       // With a null layout id, no content view or status colour is set, but initView, loadData
       // and observe still run.
       getLayoutId()?.let{
           setStatusColor()
           binding = DataBindingUtil.setContentView<T>(this, it).apply {
                // Lets LiveData used in the layout refresh the views while this activity is
                // active.
                this.setLifecycleOwner(this@BmBaseActivity)
               dataBindingConfig = getDataBindingConfig()
               dataBindingConfig?.let { config ->
                   for (i in 0 until config.getBindingParams().size()) {
                       setVariable(config.getBindingParams().keyAt(i), config.getBindingParams().valueAt(i))
                   }
               }
            }
       }
        initView()
        loadData()
        observe()

    }

    open fun setStatusColor(){
        StatusCompatUtils.setColor(this, Color.WHITE,0)
        StatusCompatUtils.setImmersiveStatusBar(this, true)
    }

    open fun initViewModel(){}
    //适配
    override fun isBaseOnWidth(): Boolean {
        val resources = resources
        val config = resources.configuration
        // In portrait, AutoSize scales by width against the 360 dp from getSizeInDp; otherwise it
        // scales by height.
        return config.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    override fun getSizeInDp(): Float {
        return 360f
    }

    open fun getDataBindingConfig(): DataBindingConfig? {
      return null

    }
    open fun observe() {
    }

    protected open fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T? {
        // The provider is built once and scoped to this activity, so the same class returns the
        // same ViewModel while the activity's store lives.
        if (activityProvider == null) {
            activityProvider = ViewModelProvider(this)
        }
        return activityProvider?.get(modelClass)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause, using getClassName as the page name.
        TDBuilder.onPageStart(this, getClassName())

    }

    override fun onPause() {
        super.onPause()
        TDBuilder.onPageEnd(this, getClassName())
    }

    override fun onDestroy() {
        super.onDestroy()
        // A dialog that is no longer showing is left as it is.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }
    }

    /**
     *  让右边滑出，不必要时不要使用
     */
    open fun onBackView(){
        val panelContent = SwipePanel(this)
        panelContent.leftEdgeSize = ConvertUtils.dip2px(this, 15f)
        panelContent.setLeftDrawable(R.drawable.logo)
        panelContent.setRightEnabled(true)
        panelContent.rightEdgeSize = ConvertUtils.dip2px(this, 15f)
        panelContent.setRightDrawable(R.drawable.logo)
        panelContent.wrapView(findViewById(R.id.content))
        // A full swipe from either 15 dp edge finishes the activity.
        panelContent.setOnFullSwipeListener(object: SwipePanel.OnFullSwipeListener{
            override fun onFullSwipe(position: Int) {
               finish()
                panelContent.close(position)
            }
        })
    }

    open fun showProgressDialog(tips: String?) {
        // The dialog is built once, so tips only take effect on the first call until
        // dismissProgressDialog clears it.
        if (mProgressDialog == null) {
            mProgressDialog = BMDialogUtils.createProgressDialog(this, tips).create()
        }
        mProgressDialog?.setCancelable(false)
        mProgressDialog?.setCanceledOnTouchOutside(false)
        // No show is attempted while the activity is finishing.
        if (!isFinishing) {
            mProgressDialog?.show()
        }
    }
    open fun showProgressDialog(tips: String?,cancel:Boolean) {
        if (mProgressDialog == null) {
            mProgressDialog = BMDialogUtils.createProgressDialog(this, tips).create()
        }
        // The cancel flag sets both back-key and outside-touch cancelling.
        mProgressDialog?.setCancelable(cancel)
        mProgressDialog?.setCanceledOnTouchOutside(cancel)
        if (!isFinishing) {
            mProgressDialog?.show()

        }
    }

    open fun dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog?.dismiss()
            // Clearing the reference makes the next show build a new dialog with fresh tips.
            mProgressDialog = null
        }
    }

}
