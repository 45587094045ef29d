/*
 * Shows the points earned by a sign-in and a streak message built from a SignIntegralBean, with
 * one button that dismisses the dialog. setBean must be called before the view is created, because
 * initView reads the bean only once; with no bean, the layout's default text stays.
 */
package com.drasalia.basecommonlib.dialog;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;
import com.drasalia.basecommonlib.bean.SignIntegralBean;

public class SignInDialog extends BaseFragmentDialog{
    private SignIntegralBean bean;
    @Override
    public int setLayout() {
        return R.layout.dialog_sign;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismissAllowingStateLoss());
        TextView tv_integral=view.findViewById(R.id.tv_integral);
        TextView tv_sign_info=view.findViewById(R.id.tv_sign_info);
        if (bean!=null){
            tv_integral.setText("+"+bean.getIntegralStr());
            // A streak day count of 0 leaves out the streak prefix, so only the remaining-days and
            // bonus-points part is shown.
            tv_sign_info.setText(Html.fromHtml((bean.getSequentialDay()==0?"":"已连续签到"+bean.getSequentialDay()+"天，")+"再连签"+bean.getSurplusDay()+"天可额外得"+bean.getBonusPointStr()+"积分"));
        }
    }

    public void setBean(SignIntegralBean bean) {
        this.bean = bean;
    }

    @Override
    public int getWidth() {
        return 250;
    }
}
