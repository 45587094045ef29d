/*
 * Builds a VIP upgrade dialog from one inflated layout that holds two alternative styles, and a
 * stored boolean preference chooses which one shows. Callers chain Builder setters to record
 * texts, an icon and click listeners, then call create(). create() inflates the layout, shows one
 * style, fills only the sections whose setters ran and wires clicks for the listeners that are
 * non-null. A VipDayHandle made in create() switches several texts between activity content and
 * string resources, and empty user data falls back to SystemUserCache's cached user. The returned
 * dialog is not shown, so the caller must show it.
 */
package com.drasalia.basecommonlib.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.download.utils.SystemUserCache
import com.drasalia.basecommonlib.utils.BmGlideUtils
import com.drasalia.basecommonlib.utils.DataPreferencesUtils
import com.drasalia.basecommonlib.utils.VipDayHandle

/**
 * Adds nothing to Dialog; all content and click wiring come from Builder.create(), which passes
 * R.style.BMDialog as the theme.
 */
class UpgradeVipDialog(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId) {

    /**
     * Each setter stores its value and raises a visibility flag; create() fills only the sections
     * whose flag is set and leaves the others as inflated.
     */
    class Builder(
        private val mContext: Context
    ) {

        /**
         * create() never clears these fields, so a second create() builds a fresh dialog with the
         * same texts, flags and listeners.
         */
        private var mTvNikeName: String? = null
        private var mTvCumulativeRecharge: Spanned? = null
        /**
         * Read only in the activity branch of create(), where it is passed to getNeedRecharge();
         * outside that branch it has no effect.
         */
        private var userGrowthValue: String? = null
        /**
         * Formatted at setter time, so the string resource is resolved when
         * setUpgradeInstructions() runs, not in create().
         */
        private var mTvUpgradeInstructions: String? = null
        private var mRechargeListener: DialogInterface.OnClickListener? = null
        private var mBuyCardListener: DialogInterface.OnClickListener? = null
        private var mCancelRechargeListener: DialogInterface.OnClickListener? = null
        /**
         * Kept unformatted, unlike mTvUpgradeInstructions, so create() can put it into the
         * activity template as well.
         */
        private var welfareType: String? = null

        private var mUserIcon: String? = null
        /**
         * Flags start false, and a section whose flag is never raised keeps the layout's own
         * content and visibility.
         */
        private var mUserIconVisible = false
        private var mTvUserNameVisible = false
        private var mTvCumulativeRechargeVisible = false
        private var mTvUpgradeInstructionsVisible = false

        private var vipDayHandle: VipDayHandle? = null

        /**
         * The flag is raised even for a null or empty icon, which makes create() fall back to the
         * cached user's headPortrait.
         */
        fun setUserIcon(userIcon: String?): Builder {
            mUserIcon = userIcon
            mUserIconVisible = true
            return this
        }

        fun setUserName(nikeName: String?): Builder {
            mTvNikeName = nikeName
            mTvUserNameVisible = true
            return this
        }

        fun setCumulativeRecharge(
            cumulativeRecharge: Spanned?,
            userGrowthValue: String?
        ): Builder {
            // The Spanned goes to the TextView as given, so its styling spans are kept;
            // userGrowthValue is stored with it but is not displayed by this section.
            mTvCumulativeRecharge = cumulativeRecharge
            this.userGrowthValue = userGrowthValue
            mTvCumulativeRechargeVisible = true
            return this
        }

        /**
         * The formatted text is also the fallback when the activity template in create() fails to
         * format.
         */
        fun setUpgradeInstructions(
            welfareType: String?,
            growthValue: String?
        ): Builder {
            // Uses the default locale, and a null welfareType or growthValue is printed as the
            // text "null" in the message.
            mTvUpgradeInstructions = String.format(
                mContext.getString(R.string.upgrade_vip_web_view),
                welfareType,
                growthValue
            )
            this.welfareType = welfareType
            mTvUpgradeInstructionsVisible = true
            return this
        }

        fun setRechargeListener(listener: DialogInterface.OnClickListener?): Builder {
            // Passing null after a listener was set clears it, and create() then leaves that
            // button without a click handler.
            mRechargeListener = listener
            return this
        }

        fun setBuyCardListener(listener : DialogInterface.OnClickListener?): Builder {
            mBuyCardListener = listener
            return this
        }

        fun setCancelRechargeListener(listener: DialogInterface.OnClickListener?): Builder {
            mCancelRechargeListener = listener
            return this
        }

        fun create(): UpgradeVipDialog {
            // A new VipDayHandle per create(); its isActivityStart() decides between activity
            // texts and the string resources.
            vipDayHandle = VipDayHandle()
            val inflater = LayoutInflater.from(mContext)
            val dialog =
                UpgradeVipDialog(mContext, R.style.BMDialog)
            // Inflated with no parent, so the root's layout_width and layout_height attributes are
            // not turned into layout params.
            val view = inflater.inflate(R.layout.dialog_upgrade_vip, null)
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            dialog.addContentView(view, ViewGroup.LayoutParams(-1, -2))
            // Both style containers live in the same inflated view and only their visibility
            // differs, so views inside the hidden one can still be found and filled below.
            val cl_style_one = view.findViewById<ConstraintLayout>(R.id.cl_style_one)
            val cl_style_two = view.findViewById<ConstraintLayout>(R.id.cl_style_two)
            // The "vip_center_open_way" preference picks which of the two layouts shows; the other
            // is set to GONE.
            if (DataPreferencesUtils.getBoolean("vip_center_open_way")){
                cl_style_one.visibility = View.GONE
                cl_style_two.visibility = View.VISIBLE
                val tv_recharge_introduction_two = view.findViewById<TextView>(R.id.tv_recharge_introduction_two)
                // If the activity is running but there is no bean, or the bean has no
                // rechargeMoneyContent, the text is set to null and the TextView shows nothing.
                if (vipDayHandle?.isActivityStart == true){
                    tv_recharge_introduction_two?.text=vipDayHandle?.getVipDayBean()?.rechargeMoneyContent
                }else{
                    tv_recharge_introduction_two?.text=mContext.getString(R.string.str_recharge_introduction_two)
                }
            }else{
                cl_style_one.visibility = View.VISIBLE
                cl_style_two.visibility = View.GONE
                val tv_recharge_introduction = view.findViewById<TextView>(R.id.tv_recharge_introduction)
                if (vipDayHandle?.isActivityStart == true){
                    tv_recharge_introduction?.text=vipDayHandle?.getVipDayBean()?.rechargeMoneyContent
                }else{
                    tv_recharge_introduction?.text=mContext.getString(R.string.str_recharge_introduction)
                }
            }

            if (mUserIconVisible) {
                val ivUserIcon = view.findViewById<ImageView>(R.id.iv_user_icon)
                // TextUtils.isEmpty treats null and "" alike, so either one reaches the cached
                // head portrait branch.
                if (!TextUtils.isEmpty(mUserIcon)) {
                    BmGlideUtils.displayCircleImage(
                        mContext,
                        mUserIcon,
                        ivUserIcon,
                        R.drawable.weidenglu_touxiang
                    )
                } else {
                    BmGlideUtils.displayCircleHeadPortrait(
                        mContext,
                        SystemUserCache.systemUserCache?.headPortrait,
                        ivUserIcon
                    )
                }
            }
            if (mTvUserNameVisible) {
                val tvUserName = view.findViewById<TextView>(R.id.tv_user_name)
                // An empty nickname falls back to the cached user name.
                if (TextUtils.isEmpty(mTvNikeName))
                    tvUserName.text= SystemUserCache.systemUserCache?.userName
                else tvUserName.text = mTvNikeName
            }
            if (mTvCumulativeRechargeVisible) {
                val tvCumulativeRecharge = view.findViewById<TextView>(R.id.tv_cumulative_recharge)
                tvCumulativeRecharge.text = mTvCumulativeRecharge
            }
            if (mTvUpgradeInstructionsVisible) {
                val tvUpgradeInstructions = view.findViewById<TextView>(R.id.tv_upgrade_instructions)
                // The tag's visibility is set only inside this block, so when
                // setUpgradeInstructions() was never called the tag keeps the layout's default
                // visibility.
                val tvTagName =  view.findViewById<TextView>(R.id.tv_tag_name)
                if (vipDayHandle?.isActivityStart == true){
                    tvTagName?.visibility=View.VISIBLE
                    tvTagName?.text = vipDayHandle?.getVipDayBean()?.tagContent
                    // The activity template is filled with welfareType and the recharge still
                    // needed for userGrowthValue; a null template formats as an empty string, and
                    // any format exception falls back to mTvUpgradeInstructions.
                    val upgradeVipContent = try {
                        // For example, a template with three %s placeholders but only these two
                        // arguments throws MissingFormatArgumentException, and the catch shows
                        // mTvUpgradeInstructions instead.
                        String.format(vipDayHandle?.getVipDayBean()?.upgradeVipContent?:"",welfareType,vipDayHandle?.getNeedRecharge(userGrowthValue))
                    } catch (e: Exception) {
                        mTvUpgradeInstructions
                    }
                    tvUpgradeInstructions?.text =upgradeVipContent
                }else{
                    tvUpgradeInstructions?.text = mTvUpgradeInstructions
                    tvTagName?.visibility = View.GONE
                }
            }
            // Clicks are wired only for listeners that were set; every callback passes
            // BUTTON_NEUTRAL, and none of them dismisses the dialog.
            if (mBuyCardListener != null) {
                val tvBuyCard = view.findViewById<TextView>(R.id.tv_buy_card)
                tvBuyCard.setOnClickListener {
                    // The lambda captures the dialog from this create() call, so the listener
                    // receives the same instance the caller gets back.
                    mBuyCardListener?.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
                }
            }
            if (mRechargeListener != null) {
                val tvRecharge = view.findViewById<TextView>(R.id.tv_recharge)
                tvRecharge.setOnClickListener {
                    mRechargeListener?.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
                }
                // Both layouts' recharge buttons share the one recharge listener.
                val tv_recharge_two = view.findViewById<TextView>(R.id.tv_recharge_two)
                tv_recharge_two.setOnClickListener {
                    mRechargeListener?.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
                }
            }
            if (mCancelRechargeListener != null) {
                val ivCancelRecharge = view.findViewById<ImageView>(R.id.iv_cancel_recharge)
                ivCancelRecharge.setOnClickListener {
                    mCancelRechargeListener?.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
                }
            }
            // Replaces the window's content with the same view that was added above, clearing the
            // content container first; the dialog is returned unshown.
            dialog.setContentView(view)
            return dialog
        }
    }

}
