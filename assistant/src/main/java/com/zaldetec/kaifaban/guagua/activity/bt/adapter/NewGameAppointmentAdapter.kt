/*
 * Binds new-game reservation rows, choosing which views show by what each AppInfoEntity carries:
 * corner marks and icon, release time, subscriber count and state, then either keyword highlights
 * with joined tags or an introduction with a designer avatar or a summary, and the package size.
 * Header views are counted when recording row positions. A row click logs an event and opens the
 * app's detail page, either by a fixed route or through the app's jumpUrl.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drasalia.basecommonlib.utils.ARouterUtils
import com.drasalia.basecommonlib.utils.ObjectUtils
import com.drasalia.basecommonlib.utils.BmGlideUtils
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.AppKeywordsEntity
import com.drasalia.basecommonlib.interfaces.NoDoubleClickListener
import com.drasalia.basecommonlib.utils.PageJumpUtil
import com.drasalia.basecommonlib.utils.TDBuilder
import com.drasalia.basecommonlib.view.BmRoundCardImageView
import java.util.concurrent.ConcurrentHashMap

class NewGameAppointmentAdapter :
        BaseQuickAdapter<AppInfoEntity, BaseViewHolder>(R.layout.item_new_game_appointment)
        ,LoadMoreModule{

    private val tdTitle = "新游预约"

    /**
     * Maps an app id to its row's adapter position, header views included, as recorded during
     * convert.
     */
    private val downloadMap: ConcurrentHashMap<Long, Int> = ConcurrentHashMap<Long, Int>()

    override fun convert(holder: BaseViewHolder, item: AppInfoEntity) {
        item ?: return

        val indexOf = data.indexOf(item)
        if(indexOf < data.size) {
            data[indexOf]?.app?.apply {
                // Adapter position is the data index plus the header count, so data index 2 under
                // one header is stored as 3.
                downloadMap[id.toLong()] = indexOf + headerLayoutCount
            }
        }
        //更新角标信息
        val tagImage = holder.getViewOrNull<BmRoundCardImageView>(R.id.iv_item_app_icon)
        // Null corner-mark entries are dropped before the icon view receives them.
        tagImage?.setTagImage(item.appCornerMarks?.filterNotNull())

        //更新应用更多信息
        if (item.app != null) {
            holder.setText(R.id.iv_item_app_name, item.app?.name)
            tagImage?.setIconImage(item.app?.icon)
        } else {
            holder.setText(R.id.iv_item_app_name, "")
            tagImage?.setIconImage("")
        }

        //更新预约信息
        if (item.newAppSubscription != null) {
            //更新预约时间
            if (item.hotSubscription == 2) {
                // The time row shows only when hotSubscription is 2. The fixed sentinel date shows
                // a coming-soon placeholder, and any other date of five or more characters keeps
                // only its last five, so a ten-character date loses its first five.
                val date: String? = item.subscriptionDate
                if ("2099-01-01" == date) {
                    holder.setText(R.id.tv_item_app_time, "敬请期待")
                } else if (!TextUtils.isEmpty(date)){
                    if ((date?.length?: 0) >= 5) {
                        holder.setText(R.id.tv_item_app_time, if (date != null) date.substring(date.length - 5) else null)
                    } else {
                        holder.setText(R.id.tv_item_app_time, item.subscriptionDate)
                    }
                }


                holder.setGone(R.id.tv_item_app_time, false)
            } else {
                holder.setGone(R.id.tv_item_app_time, true)
            }

            //更新预约人数
            if (item.newAppSubscription?.subscriptionUsers?: 0 > 0) {
                // The count and the left tag view appear together, and only for a positive
                // subscriber count. A null subscription or a null count is treated as 0. For
                // example, 35 renders as "35人预约".
                holder.setGone(R.id.tv_item_app_appointment_num, false)
                holder.setGone(R.id.tv_item_app_tags_left, false)
                holder.setText(R.id.tv_item_app_appointment_num, StringBuilder().append(item.newAppSubscription?.subscriptionUsers).append("人预约").toString())
            } else {
                holder.setGone(R.id.tv_item_app_appointment_num, true)
                holder.setGone(R.id.tv_item_app_tags_left, true)
            }

            //预约状态
            if (item.newAppSubscription != null && item.newAppSubscription!!.state == 1) {
                holder.setText(R.id.tv_appointment, "已预约")
                holder.setBackgroundResource(R.id.tv_appointment, R.drawable.bm_shape_bg_c4c4c4_r14)
            } else {
                holder.setText(R.id.tv_appointment, "预约")
                holder.setBackgroundResource(R.id.tv_appointment, R.drawable.bm_gradient_ff7f2c_r14)
            }
        } else {
            // With no subscription data, the row hides the count and shows the unreserved button.
            holder.setGone(R.id.tv_item_app_appointment_num, true)
            holder.setGone(R.id.tv_item_app_tags_left, true)
            holder.setText(R.id.tv_appointment, "预约")
            holder.setBackgroundResource(R.id.tv_appointment, R.drawable.bm_gradient_ff7f2c_r14)
        }

        // When keywords exist, the keyword strip replaces the introduction block, and every tag is
        // listed.
        if (ObjectUtils.isNotEmpty(item.appKeywords)) {
            //更新应用亮点
            holder.setGone(R.id.ll_item_app_keywords, false)
            holder.setGone(R.id.ll_item_app_introduce_container, true)
            setKeyWords(holder.getViewOrNull(R.id.ll_item_app_keywords), item.appKeywords)

            //有分类标签显示应用标签
            if (ObjectUtils.isNotEmpty(item.tags)) {
                // Tag names are joined with " · ", so tags A, B and C give "A · B · C". A null
                // name is appended as the text "null".
                val tag = StringBuilder()
                item.tags?.indices?.forEach {
                    if (it == 0) {
                        tag.append(item.tags?.get(0)?.name)
                    } else {
                        tag.append(" · ").append(item.tags?.get(it)?.name)
                    }
                }
                holder.setGone(R.id.tv_item_app_tags, false)
                holder.setText(R.id.tv_item_app_tags, tag.toString())
            } else {
                holder.setGone(R.id.tv_item_app_tags, true)
            }

        } else {
            //更新应用信息
            //没有亮点信息展示应用简介
            holder.setGone(R.id.ll_item_app_keywords, true)
            holder.setGone(R.id.ll_item_app_introduce_container, false)
            holder.setGone(R.id.tv_item_app_tags, true)

            // Without keywords, only the first tag's name is shown, as the game type.
            if (ObjectUtils.isNotEmpty(item.tags)) {
                holder.setGone(R.id.tv_item_app_game_type, false)
                holder.setText(R.id.tv_item_app_game_type, item.tags?.get(0)?.name)
            } else {
                holder.setGone(R.id.tv_item_app_game_type, true)
            }

            //有设计人员信息设计人员头像信息和设计者推荐理由
            //没有设计人员信息展示应用描述
            if (item.userDetail != null) {

                holder.setGone(R.id.civ_item_app_user_icon, false)

                // When designer details are present, the avatar is shown and the content text is
                // the app detail's features parsed as HTML. Missing detail or empty features give
                // an empty string.
                BmGlideUtils.displayImage(context,
                        item.userDetail?.avatar, holder.getViewOrNull(R.id.civ_item_app_user_icon))

                holder.setText(R.id.tv_item_app_content,
                        if (item.appDetail != null) {
                            if (TextUtils.isEmpty(item.appDetail?.features))
                                ""
                            else Html.fromHtml(item.appDetail?.features)
                        } else ""
                )

            } else {
                holder.setGone(R.id.civ_item_app_user_icon, true)
                // Without designer details, the content falls back to the app summary parsed as
                // HTML, or an empty string when there is no app.
                holder.setText(R.id.tv_item_app_content, if (item.app != null) Html.fromHtml(item.app?.summary ?: "") else "")
            }
        }

        //更新应用包信息
        if (item.androidPackage != null && item.androidPackage?.size?: 0L > 0L) {
            // The size row shows only for a positive package size. A null size is treated as 0.
            holder.setGone(R.id.tv_item_app_size, false)
            holder.setText(R.id.tv_item_app_size, item.androidPackage?.sizeStr.toString())
        } else {
            holder.setGone(R.id.tv_item_app_size, true)
        }



        // The listener is set again on every bind, so a recycled view opens the item it now shows.
        holder.itemView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                gotoDetailActivity(item)
            }
        })
    }

    /**
     * 根据集合的长度，显示和隐藏梁点
     */
    private fun setKeyWords(linearLayout: LinearLayout?, keyWordList: List<AppKeywordsEntity?>?) {
        // Walks the layout's existing child views in order. Child i shows keyword i when that word
        // is non-empty. Children past the list's end, and those whose word is empty, are set to
        // gone. For example, three children and two keywords leave the third hidden. Every child
        // must be a TextView, or the cast throws.
        val size = keyWordList?.size ?: 0
        if (linearLayout != null) {
            for (index in 0 until linearLayout.childCount) {
                val childView = linearLayout.getChildAt(index) as TextView
                if (index < size) {
                    childView.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(keyWordList?.get(index)?.word)) {
                        childView.text = keyWordList?.get(index)?.word
                    } else {
                        childView.visibility = View.GONE
                    }
                } else {
                    childView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * An empty jumpUrl opens the app detail screen by its route. Otherwise PageJumpUtil routes the URL
     * with the same appId. A null id is passed as the text "null".
     */
    private fun gotoDetailActivity(item: AppInfoEntity) {

        // The analytics event is sent only when the app name is non-null.
        item.app?.name?.let {
            TDBuilder.onEvent(context, tdTitle + "进应用详情", it)
        }

        if (TextUtils.isEmpty(item.app?.jumpUrl)) {
            val bundle = Bundle()
            bundle.putString("appId", "${item.app?.id}")
            ARouterUtils.byPathParams(bundle, "/app/BmAppDetailActivity")
        } else {
            val bundle = Bundle()
            bundle.putString("appId", "${item.app?.id}")
            PageJumpUtil.jumpToPage(context, item.app?.jumpUrl, bundle)
        }
    }
}
