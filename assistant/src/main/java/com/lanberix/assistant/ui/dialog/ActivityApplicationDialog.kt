/*
 * Shows a full-width, title-less dialog whose layout is bound to the given game character info.
 * Its submit button checks four text fields in order, stops at the first empty one with a toast,
 * and otherwise adds the entries to the map from PublicParamsUtils and passes it to the applyNow
 * callback. Submitting does not dismiss the dialog here; only the close icon does.
 */
package com.lanberix.assistant.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.lanberix.assistant.R
import com.lanberix.assistant.bean.GameCharacterInformationBean
import com.lanberix.assistant.databinding.DialogActivityApplicationBinding
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import com.drasalia.basecommonlib.utils.clickNoRepeat

/**
    @desc 活动申请页dialog
 */
class ActivityApplicationDialog(context: Context,gameInfo:GameCharacterInformationBean,private val applyNow:(Map<String,Any>)->Unit):Dialog(context){
    var binding:DialogActivityApplicationBinding?=null

    companion object{
        /**
         * Adds nothing beyond the constructor and returns a new dialog on each call.
         */
        fun createNewDialog(context: Context,gameInfo:GameCharacterInformationBean,applyNow:(Map<String,Any>)->Unit):ActivityApplicationDialog{
            return ActivityApplicationDialog(context,gameInfo,applyNow)
        }
    }

    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The attributes object is assigned back to the window so the MATCH_PARENT width takes
        // effect.
        window?.attributes = lp
        val root=LayoutInflater.from(context)
        binding= DataBindingUtil.inflate(root,R.layout.dialog_activity_application,null,false)
        binding?.gameInfo=gameInfo
        binding?.root?.let { setContentView(it) }
        setCanceledOnTouchOutside(true)
        window?.setWindowAnimations(R.style.IOSAnimStyle) //添加动画

        initView()
    }

    fun initView(){
        binding?.apply {
            btSubmit.clickNoRepeat{
                // Fields are checked in this order and only the first empty one is reported.
                // TextUtils.isEmpty flags only zero-length text, so a field holding just spaces
                // passes.
                if (TextUtils.isEmpty(etRoleName.text.toString())){
                    BMToast.showSingleToast(context, "请填写角色名")
                    return@clickNoRepeat
                }
                if (TextUtils.isEmpty(etRoleId.text.toString())){
                    BMToast.showSingleToast(context, "请填写角色ID")
                    return@clickNoRepeat
                }
                if (TextUtils.isEmpty(etRoleServiceName.text.toString())){
                    BMToast.showSingleToast(context, "请填写区服")
                    return@clickNoRepeat
                }
                if (TextUtils.isEmpty(etRoleContact.text.toString())){
                    BMToast.showSingleToast(context, "请填写QQ号码")
                    return@clickNoRepeat
                }

                // The text fields are written into the returned map, so any existing entries under
                // these four keys are overwritten.
                val param=PublicParamsUtils.getPublicParams(context)
                param["roleName"]=etRoleName.text.toString()
                param["roleId"]=etRoleId.text.toString()
                param["serviceName"]=etRoleServiceName.text.toString()
                param["contactInformation"]=etRoleContact.text.toString()

                // The callback gets the merged map; any request or dismissal after submitting is
                // up to the caller.
                applyNow(param)

            }

            ivClose.clickNoRepeat{
                dismiss()
            }
        }


    }



}
