/*
 * Binds each ScriptBean into a script card from the item_script layout through CommonAdapter's
 * convert callback. Each bind fills author, game, time, description and tag text, and wires like,
 * run, contact, author-page and membership taps. The like and close-hint taps first change state
 * (the bean or SPUtils) and then call notifyItemChanged, so convert rebinds the card from that new
 * state. Like and run taps reach the host only through OnClickLike and ClickInterface, which must
 * be set for those taps to do anything. The isAloneScript flag, fixed in the constructor, decides
 * whether the membership and single-purchase sections appear.
 */
package com.zaldetec.kaifaban.guagua.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.angel.nrzs.R;
import com.lanberix.assistant.sandbox.utils.ShaheUtils;
import com.lanberix.assistant.ui.activity.AloneBuyScriptActivity;
import com.lanberix.assistant.ui.activity.GameScriptListActivity;
import com.zaldetec.kaifaban.guagua.root.RootUtil;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.adapter.commadapter.CommonAdapter;
import com.drasalia.basecommonlib.adapter.commadapter.ViewHolder;
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils;
import com.drasalia.basecommonlib.dialog.CommonHintDialog;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.DateUtil;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.utils.StringUtil;

import java.text.ParseException;
import java.util.List;

public class ScriptAdapter extends CommonAdapter<ScriptBean> {

    /**
     * While null, tapping the like count changes nothing, not even the local count.
     */
    private OnClickLike onClickLike;
    private ClickInterface<ScriptBean> clickInterface;

    /**
     * When true, convert fills the membership (ll_vip) and single-purchase (ll_alone_script)
     * sections; when false, both are hidden.
     */
    private final boolean isAloneScript;

    public OnClickLike getOnClickLike() {
        return onClickLike;
    }

    public void setOnClickLike(OnClickLike onClickLike) {
        this.onClickLike = onClickLike;
    }

    public void setClickInterface(ClickInterface<ScriptBean> clickInterface) {
        this.clickInterface = clickInterface;
    }

    public ScriptAdapter(Context context, List<ScriptBean> datas, boolean isAloneScript) {
        super(context, R.layout.item_script, datas);
        this.isAloneScript = isAloneScript;
    }

    @Override
    protected void convert(ViewHolder holder, ScriptBean scriptBean, int position) {
        TextView tv_like = holder.itemView.findViewById(R.id.tv_like);
        TextView tv_hot = holder.itemView.findViewById(R.id.tv_hot);

        tv_like.setText(String.valueOf(scriptBean.getTotalLike()));
        Drawable drawable = mContext.getResources().getDrawable(scriptBean.getLikeIsOrNot() == 1 ? R.drawable.ic_like_check : R.drawable.ic_like_normal);
        holder.setImageResource(R.id.iv_developer_level, AppUtils.getDeveloperGrade(scriptBean.getDeveloperLevelName()));
        // setCompoundDrawables draws only a drawable that has bounds, so they are set here from
        // its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_like.setCompoundDrawables(drawable, null, null, null);
        tv_like.setOnClickListener(v -> {
            if (onClickLike != null) {
                // The bean is updated before the callback: liked with 5 becomes unliked with 4,
                // unliked with 5 becomes liked with 6, and liked with 0 stays at 0 instead of
                // going negative.
                int likes = scriptBean.getTotalLike();
                if (scriptBean.getLikeIsOrNot() == 1)
                    scriptBean.setTotalLike(likes + (likes > 0 ? -1: 0));
                else
                    scriptBean.setTotalLike(likes + 1);
                scriptBean.setLikeIsOrNot(scriptBean.getLikeIsOrNot() == 1 ? 0 : 1);
                // Uses the holder's current adapter position rather than the bound position, since
                // rows may have moved since binding; the rebind then shows the new count and icon.
                notifyItemChanged(holder.getAdapterPosition());
                // Reports the state after the toggle, so true means the user just liked the
                // script.
                onClickLike.onLike(scriptBean.getLikeIsOrNot() == 1, scriptBean.getId());
            }
        });

        //qq为空时不显示联系作者按钮
        holder.setVisible(R.id.tv_raiders, scriptBean.getQq() != 0);
        holder.setText(R.id.tv_raiders, "联系作者");
        holder.setOnClickListener(R.id.tv_raiders, v -> AppUtils.jumpQQGroup(mContext, scriptBean.getQq() + ""));
        holder.setOnClickListener(R.id.ll_author, v -> {
            // Opening an author's page needs a login; otherwise the login screen opens.
            if (SPUtils.isLogin()) {
                ARouter.getInstance().build("/app/UserPageActivity").withLong("userId", scriptBean.getUserId()).navigation();
            } else {
                ARouter.getInstance().build("/user/LoginActivity").navigation();
            }
        });

        // Only a positive hot value is shown, e.g. 37 is shown as "37℃"; zero or less hides the
        // view.
        if (scriptBean.getHot() > 0) {
            tv_hot.setText(scriptBean.getHot() + "℃");
            tv_hot.setVisibility(View.VISIBLE);
        } else
            tv_hot.setVisibility(View.GONE);

        ImageView authorImage = holder.itemView.findViewById(R.id.iv_author);
        ImageView gameImage = holder.itemView.findViewById(R.id.iv_game);
        // An empty avatar falls back to the bundled default icon.
        if (StringUtil.isNullString(scriptBean.getAvatar()))
            BmImageLoader.displayCircleImage(mContext, R.drawable.default_icon, authorImage);
        else
            BmImageLoader.displayCircleImage(mContext, scriptBean.getAvatar(), authorImage);
        BmImageLoader.displayImage(mContext, scriptBean.getGameIcon(), gameImage);

        holder.setText(R.id.tv_author_name, TextUtils.isEmpty(scriptBean.getNickname()) ? scriptBean.getUsername() : scriptBean.getNickname());
        // The last modified time is preferred over the create time; if DateUtil cannot parse it,
        // the raw create time is shown instead.
        try {
            holder.setText(R.id.tv_time, DateUtil.getTimeFormatText(TextUtils.isEmpty(scriptBean.getLastModifiedTime()) ? scriptBean.getCreateTime() : scriptBean.getLastModifiedTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.setText(R.id.tv_time, scriptBean.getCreateTime());
        }
        // Literal backslash-n sequences become real line breaks; getIntroduce must not return
        // null. Both views get the same text, and setHideShowText chooses which one is visible.
        String introduce = scriptBean.getIntroduce().replace("\\n", "\n");
        holder.setText(R.id.tv_script_desc_all, introduce);
        holder.setText(R.id.tv_script_desc, introduce);
        holder.setText(R.id.tv_srcipt_name, scriptBean.getScriptName());

        // The trial label "试玩" needs both a positive trial time and trial == 1; any other case
        // shows "运行".
        holder.setText(R.id.btn_run, scriptBean.getTrialTime() > 0 && scriptBean.getTrial() == 1 ? "试玩" : "运行");
        holder.setOnClickListener(R.id.btn_run, v -> {
            if (clickInterface != null)
                clickInterface.onClick(scriptBean);
        });

        // The upgrade hint shows only when upgradeCopy is non-empty and the user has not closed it
        // for this id and name; closing saves that pair and rebinds, which then hides it.
        holder.setVisible(R.id.rl_script_hint, !SPUtils.isCloseScriptHint(scriptBean.getId(), scriptBean.getScriptName()) && !TextUtils.isEmpty(scriptBean.getUpgradeCopy()));
        holder.setText(R.id.tv_hint, scriptBean.getUpgradeCopy());
        holder.setOnClickListener(R.id.iv_close, v -> {
            SPUtils.saveCloseScriptHint(scriptBean.getId(), scriptBean.getScriptName());
            notifyItemChanged(holder.getAdapterPosition());
        });

        holder.setImageResource(R.id.iv_state, ShaheUtils.getScriptStatusImage(scriptBean.getFeeState()));
        StringBuilder stringBuilder = new StringBuilder();
        // Only the first matching branch adds an environment tag. Example: obstacles 1 with
        // rootModel 1 gives "#无障碍 #ROOT"; all three flags 0 give "#ROOT"; sandbox 1 on a device
        // without root gives "#沙盒"; otherwise rootModel 1 gives "#ROOT" and rootModel 0 gives no
        // environment tag.
        if (scriptBean.getRootModel() == 0 && scriptBean.getSandbox() == 0 && scriptBean.getObstacles() == 0) {
            stringBuilder.append("<font color='#505050'>#ROOT</font> ");
        } else if (scriptBean.getObstacles() == 1) {//无障碍
            stringBuilder.append("<font color='#505050'>#无障碍</font> ");
            if (scriptBean.getRootModel() == 1) {
                stringBuilder.append("<font color='#505050'>#ROOT</font> ");
            }
        } else if (!RootUtil.checkDevRoot() && scriptBean.getSandbox() == 1) {
            stringBuilder.append("<font color='#505050'>#沙盒</font> ");
        } else if (scriptBean.getRootModel() == 1) {
            stringBuilder.append("<font color='#505050'>#ROOT</font> ");
        }

        // The remaining tags are added independently in a fixed order, each followed by a space.
        if (scriptBean.getHighQuality() != 0)
            stringBuilder.append("<font color='#8944FF'>#精品</font> ");
        try {
            // The "#上新" tag follows the same time preference as the time label; a parse failure
            // only leaves that tag out.
            if (DateUtil.isYesterday(!TextUtils.isEmpty(scriptBean.getLastModifiedTime()) ? scriptBean.getLastModifiedTime() : scriptBean.getCreateTime()))
                stringBuilder.append("<font color='#0089FF'>#上新</font> ");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (scriptBean.getHotState() != 0)
            stringBuilder.append("<font color='#FF3B30'>#热门</font> ");


        TextView tv_tag = holder.getView(R.id.tv_tag);
        // Html.fromHtml turns the font tags into colored spans, so each tag keeps its own color in
        // one TextView.
        tv_tag.setText(Html.fromHtml(stringBuilder.toString()));

        setHideShowText(holder);

        // The cast needs the adapter's context to be an AppCompatActivity, or this tap throws. The
        // message is chosen by feeState: 1, 2, or any other value.
        holder.setOnClickListener(R.id.iv_doubt, v -> CommonHintDialog.newInstant(scriptBean.getFeeState() == 1 ? "开通vip会员尊享cip+vip脚本的使用权" : scriptBean.getFeeState() == 2 ? "开通svip会员尊享全部脚本的使用权" : "开通cip会员尊享cip脚本的使用权", "提示", "我知道了").show(((AppCompatActivity) mContext).getSupportFragmentManager(), "vipHint"));

        holder.setOnClickListener(R.id.tv_vip_buy, v -> {
            // The event label depends on whether the host is GameScriptListActivity.
            AppUtils.saveTDEvent(mContext, mContext instanceof GameScriptListActivity ? "应用详情" : "我的脚本", "进入会员中心", "进入会员中心");
            if (SPUtils.isLogin())
                ARouter.getInstance().build("/user/VipCenterActivity").withInt("indexTab", (scriptBean.getFeeState() == 4 ? 0 : scriptBean.getFeeState())).navigation();
            else
                ARouter.getInstance().build("/user/LoginActivity").navigation();
        });
        //单独首页脚本开通
        if (isAloneScript) {
            // The help icon starts hidden and is shown again only in the purchase-prompt branch
            // below.
            holder.setVisible(R.id.iv_doubt, false);

            holder.setVisible(R.id.ll_vip, scriptBean.getFeeState() != 0);
            String vip;
            String vip_bottom_text = "查看>";
            // The first matching rule wins; the end time is cut at its first space. Example:
            // vipStatus 1 with feeState 2 matches no validity rule, so the card shows the "开通SVIP"
            // price prompt, the help icon and "立即开通>".
            if (SPUtils.getVipStatus() == 2)
                vip = "SVIP有效期 " + SPUtils.getVipEndTime().split(" ")[0];
            else if (SPUtils.getVipStatus() == 1 && (scriptBean.getFeeState() == 1 || scriptBean.getFeeState() == 4))
                vip = "VIP有效期 " + SPUtils.getVipEndTime().split(" ")[0];
            else if (SPUtils.getVipStatus() == 4 && scriptBean.getFeeState() == 4)
                vip = "CIP有效期 " + SPUtils.getVipEndTime().split(" ")[0];
            else {
                if (scriptBean.getFeeState() == 1)
                    vip = "开通VIP " + AppUtils.getVipPrice(scriptBean.getFeeState()) + "元/月";
                else if (scriptBean.getFeeState() == 2)
                    vip = "开通SVIP " + AppUtils.getVipPrice(scriptBean.getFeeState()) + "元/月";
                else
                    vip = "开通CIP " + AppUtils.getVipPrice(scriptBean.getFeeState()) + "元/月";
                holder.setVisible(R.id.iv_doubt, true);
                vip_bottom_text = "立即开通>";
            }
            holder.setText(R.id.tv_vip, vip);
            // Every branch above assigns a non-empty string, so tv_vip is visible whenever this
            // section runs.
            holder.setVisible(R.id.tv_vip, !TextUtils.isEmpty(vip));
            holder.setText(R.id.tv_vip_buy, vip_bottom_text);

            // Single purchase appears only when AppUtils allows it and the script has a non-zero
            // monthly price.
            if (AppUtils.isShowBuyAloneScript() && scriptBean.getMonthCardPrice() != 0) {
                holder.setVisible(R.id.ll_alone_script, true);
                String text = "单买" + scriptBean.getMonthCardPriceStr() + "/月";
                holder.setText(R.id.tv_alone_script, text);
                if (scriptBean.getBuyIsOrNot() == 1) {
                    // INVISIBLE keeps the icon's space, so the row layout does not shift between
                    // the bought and unbought states.
                    holder.getView(R.id.iv_alone_script).setVisibility(View.INVISIBLE);
                    holder.setVisible(R.id.tv_alone_script, false);
                    holder.setVisible(R.id.tv_alone_script_hint, true);
                    holder.setText(R.id.tv_alone_script_hint, "已买，有效期：" + scriptBean.getScriptEndTime());
                    holder.setText(R.id.tv_buy, "续买 >");
                } else {
                    holder.getView(R.id.iv_alone_script).setVisibility(View.VISIBLE);
                    holder.setVisible(R.id.tv_alone_script, true);
                    holder.setVisible(R.id.tv_alone_script_hint, false);
                    holder.setText(R.id.tv_buy, mContext.getString(R.string.script_buy_alone));
                }

                holder.setOnClickListener(R.id.ll_alone_script, v -> {
                    if (SPUtils.isLogin()) {
                        int vipStatus = SPUtils.getVipStatus();
                        // These vipStatus and feeState pairs open the purchase page; any other
                        // pair shows a dialog naming the membership (CIP for 4, VIP for 1,
                        // otherwise SVIP) instead of buying.
                        if (vipStatus == 0 || vipStatus == 3 || (vipStatus == 4 && (scriptBean.getFeeState() == 1 || scriptBean.getFeeState() == 2))
                                || (vipStatus == 1 && scriptBean.getFeeState() == 2))
                            AloneBuyScriptActivity.jumpAloneBuyScript(mContext, (int) scriptBean.getId());
                        else
                            BMDialogUtils.getDialogTwoBtn(holder.itemView.getContext(), "温馨提示", "您已成为" + (vipStatus == 4 ? "CIP" : vipStatus == 1 ? "VIP" : "SVIP") + "会员，可免费使用该脚本", "取消", "确定", (dialog, which) -> {
                            }).show();
                    } else
                        ARouter.getInstance().build("/user/LoginActivity").navigation();
                });
            } else
                holder.setVisible(R.id.ll_alone_script, false);
        } else {
            // Both sections are hidden explicitly because recycled holders may still show them
            // from an earlier bind.
            holder.setVisible(R.id.ll_alone_script, false);
            holder.setVisible(R.id.ll_vip, false);
        }
    }

    /**
     * Chooses between the short and full description after layout, and wires the expand and
     * collapse toggles.
     */
    private void setHideShowText(ViewHolder holder) {

        TextView tv_script_desc_all = holder.itemView.findViewById(R.id.tv_script_desc_all);
        TextView tv_script_desc = holder.itemView.findViewById(R.id.tv_script_desc);
        TextView tv_look_all = holder.itemView.findViewById(R.id.tv_look_all);
        TextView tv_shouqi = holder.itemView.findViewById(R.id.tv_shouqi);
        // Line counts are known only after layout, so the check runs in a global layout listener.
        // The listener removes itself first, so it fires once per bind, and more than 4 lines adds
        // the "look all" toggle.
        tv_script_desc_all.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv_script_desc_all.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (tv_script_desc_all.getLineCount() > 4) {
                    tv_script_desc.setVisibility(View.VISIBLE);
                    tv_look_all.setVisibility(View.VISIBLE);
                    tv_script_desc_all.setVisibility(View.GONE);
                    tv_shouqi.setVisibility(View.GONE);
                } else {
                    tv_script_desc.setVisibility(View.VISIBLE);
                    tv_script_desc_all.setVisibility(View.GONE);
                    tv_look_all.setVisibility(View.GONE);
                    tv_shouqi.setVisibility(View.GONE);
                }
            }
        });
        // The collapse and expand taps swap the two description views and the two toggles, so only
        // one of each is visible at a time.
        tv_shouqi.setOnClickListener(v -> {
            tv_shouqi.setVisibility(View.GONE);
            tv_look_all.setVisibility(View.VISIBLE);
            tv_script_desc.setVisibility(View.VISIBLE);
            tv_script_desc_all.setVisibility(View.GONE);
        });

        tv_look_all.setOnClickListener(v -> {
            tv_shouqi.setVisibility(View.VISIBLE);
            tv_look_all.setVisibility(View.GONE);
            tv_script_desc.setVisibility(View.GONE);
            tv_script_desc_all.setVisibility(View.VISIBLE);
        });
    }

    public interface OnClickLike {
        /**
         * isLikeOrNoCancel is true when the tap has just liked the script and false when it has
         * removed the like.
         */
        void onLike(boolean isLikeOrNoCancel, long scriptId);
    }
}
