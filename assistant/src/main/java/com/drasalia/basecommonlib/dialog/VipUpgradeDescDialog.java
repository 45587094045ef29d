/*
 * Explains how many upgrade days or months a member can convert, filling a fixed layout from a
 * VipCenterResponse. upgradeState picks the pair of tiers: 1 compares CIP with VIP, 2 compares CIP
 * with SVIP, and any other value compares VIP with SVIP. isDay picks days or whole months.
 * setBean, setDay and setUpgradeState must all be called before the view is created, because
 * initView reads them only once.
 */
package com.drasalia.basecommonlib.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;
import com.drasalia.basecommonlib.entity.response.VipCenterResponse;
import com.drasalia.basecommonlib.utils.ToastTools;

/**
 * @description :  会员升级说明
 */
public class VipUpgradeDescDialog extends BaseFragmentDialog {
    private boolean isDay;
    private VipCenterResponse bean;

    /**
     * Defaults to 1, the CIP-to-VIP case, when setUpgradeState is never called.
     */
    private int upgradeState=1;

    public void setDay(boolean day) {
        isDay = day;
    }

    public void setBean(VipCenterResponse bean) {
        this.bean = bean;
    }

    public void setUpgradeState(int upgradeState) {
        this.upgradeState = upgradeState;
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_vip_upgrade_desc;
    }

    @Override
    public void initView(View view) {
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_tab_formula = view.findViewById(R.id.tv_tab_formula);
        TextView tv_vip_date = view.findViewById(R.id.tv_vip_date);
        TextView tv_svipDayNum = view.findViewById(R.id.tv_svipDayNum);
        TextView tv_vipDayNum = view.findViewById(R.id.tv_vipDayNum);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        TextView tv_upgrade_max = view.findViewById(R.id.tv_upgrade_max);
        TextView tv_current_state = view.findViewById(R.id.tv_current_state);
        TextView tv_target_state = view.findViewById(R.id.tv_target_state);
        TextView tv_can_upgrade_num = view.findViewById(R.id.tv_can_upgrade_num);
        TextView tv_can_upgrade_num_unit = view.findViewById(R.id.tv_can_upgrade_num_unit);
        TextView tv_can_upgrade_hint = view.findViewById(R.id.tv_can_upgrade_hint);
        TextView tv_formula = view.findViewById(R.id.tv_formula);
        iv_close.setOnClickListener(v -> dismiss());
        // Each branch writes the current tier into tv_vipDayNum and the target tier into
        // tv_svipDayNum, whatever their names say, and the formula text is rebuilt from the text
        // of those two views.
        if (bean!=null){
            // These defaults describe the day-based formula; each month branch below replaces all
            // three.
            String unit="天";
            String desc="（VIP剩余时长-超级VIP剩余时长=可升级天数）";
            String title="可升级天数计算方法：";
            String formula ="";
            if (upgradeState==1){
                tv_current_state.setText("CIP剩余时长：");
                tv_target_state.setText("VIP剩余时长：");
                tv_vipDayNum.setText(String.valueOf(bean.getCipDayNum()));
                tv_vip_date.setText("有效期："+bean.getCipEndTime());
                tv_svipDayNum.setText(String.valueOf(bean.getVipDayNum()));
                tv_can_upgrade_num.setText(String.valueOf(bean.getVipCardInfo().getCipUpgradeNum()));
                if (isDay){
                    // Day mode shows the signed difference: for example, 40 CIP days and 10 VIP
                    // days give 40-10=30天.
                    formula=tv_vipDayNum.getText().toString()+"-"+tv_svipDayNum.getText().toString()+"="+(bean.getCipDayNum()- bean.getVipDayNum())+"天";

                }else {
                    // Month mode takes the absolute difference and divides it by 31 with integer
                    // division, dropping the remainder: 100 and 30 days give (100-30)/31, shown as
                    // 2 months.
                    formula="("+tv_vipDayNum.getText().toString()+"-"+tv_svipDayNum.getText().toString()+")/31="+Math.abs(bean.getCipDayNum()- bean.getVipDayNum())/31+"(取整数)个月";
                    unit="个月";desc="(VIP剩余时长-超级VIP剩余时长)/31=可升级月份(取正整数)";
                    title="可升级月份计算方法：";
                }
                tv_upgrade_max.setText("一次最多升级"+bean.getVipCardInfo().getCipUpgradeNum()+unit);
            }else if (upgradeState==2){
                tv_current_state.setText("CIP剩余时长：");
                tv_target_state.setText("SVIP剩余时长：");
                tv_vipDayNum.setText(String.valueOf(bean.getCipDayNum()));
                tv_vip_date.setText("有效期："+bean.getCipEndTime());
                tv_svipDayNum.setText(String.valueOf(bean.getSvipDayNum()));
                tv_can_upgrade_num.setText(String.valueOf(bean.getVipCardInfo().getCipUpgradeNum()));
                if (isDay){
                    formula=tv_vipDayNum.getText().toString()+"-"+tv_svipDayNum.getText().toString()+"="+(bean.getCipDayNum()- bean.getSvipDayNum())+"天";

                }else {
                    formula="("+tv_vipDayNum.getText().toString()+"-"+tv_svipDayNum.getText().toString()+")/31="+Math.abs(bean.getCipDayNum()- bean.getSvipDayNum())/31+"(取整数)个月";
                    unit="个月";desc="(VIP剩余时长-超级VIP剩余时长)/31=可升级月份(取正整数)";
                    title="可升级月份计算方法：";
                }
                tv_upgrade_max.setText("一次最多升级"+bean.getVipCardInfo().getCipUpgradeNum()+unit);
            }else {
                tv_current_state.setText("VIP剩余时长：");
                tv_target_state.setText("SVIP剩余时长：");
                tv_vipDayNum.setText(String.valueOf(bean.getVipDayNum()));
                tv_vip_date.setText("有效期："+bean.getVipEndTime());
                tv_svipDayNum.setText(String.valueOf(bean.getSvipDayNum()));
                tv_can_upgrade_num.setText(String.valueOf(bean.getVipCardInfo().getUpgradeNum()));
                if (isDay){
                    formula=tv_vipDayNum.getText().toString()+"-"+tv_svipDayNum.getText().toString()+"="+(bean.getVipDayNum()- bean.getSvipDayNum())+"天";

                }else {
                    formula="("+tv_vipDayNum.getText().toString()+"-"+tv_svipDayNum.getText().toString()+")/31="+Math.abs(bean.getVipDayNum()- bean.getSvipDayNum())/31+"(取整数)个月";
                    unit="个月";desc="(VIP剩余时长-超级VIP剩余时长)/31=可升级月份(取正整数)";
                    title="可升级月份计算方法：";
                }
                tv_upgrade_max.setText("一次最多升级"+bean.getVipCardInfo().getUpgradeNum()+unit);
            }

            tv_can_upgrade_num_unit.setText(unit);
            // The hint label follows isDay alone, while the unit set above has already been
            // switched to months in month mode.
            tv_can_upgrade_hint.setText(isDay?"可升级天数：" :"可升级月份：");
            tv_desc.setText(desc);
            tv_formula.setText(formula);
            tv_tab_formula.setText(title);
        }else {
            // A missing bean leaves the layout's default text and only shows the data-error toast;
            // the close icon still dismisses the dialog.
            ToastTools.showToast("弹窗数据异常");
        }

    }
}
