/*
 * Fills one purchase-record row: a label for single buy or renewal, the script name, the start and
 * end dates, and a card-period label with its price.
 */
package com.lanberix.assistant.adapter;

import android.content.Context;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.adapter.commadapter.CommonAdapter;
import com.drasalia.basecommonlib.adapter.commadapter.ViewHolder;
import com.drasalia.basecommonlib.bean.AloneBuyScriptRecordBean;

import java.util.List;

public class AloneBuyRecordAdapter extends CommonAdapter<AloneBuyScriptRecordBean> {

  public AloneBuyRecordAdapter(Context context, int layoutId,
      List<AloneBuyScriptRecordBean> dataList) {
    super(context, layoutId, dataList);
  }

  @Override
  protected void convert(ViewHolder holder, AloneBuyScriptRecordBean aloneBuyScriptRecordBean, int position) {
    // A transType of 1 shows the single-buy label; any other value shows the renewal label.
    holder.setText(R.id.tv_script_type,aloneBuyScriptRecordBean.getTransType() == 1?"单买脚本":"续费脚本");
    holder.setText(R.id.tv_script_name,aloneBuyScriptRecordBean.getScriptName());
    holder.setText(R.id.tv_end_time,"有效期至："+aloneBuyScriptRecordBean.getEndTime());
    holder.setText(R.id.tv_start_time,"开通时间："+aloneBuyScriptRecordBean.getStartTime());
   // Card types 2, 3 and 4 get their own labels, and every other value, including 1 or 0, falls
   // back to the monthly-card label.
   String cardType = aloneBuyScriptRecordBean.getCardType() == 2?"季卡":aloneBuyScriptRecordBean.getCardType() == 3?"半年卡":aloneBuyScriptRecordBean.getCardType() == 4?"年卡":"月卡";
    // The stored price is divided by 100.0, so a discountPrice of 1999 shows as 19.99.
    holder.setText(R.id.tv_card_type,cardType+"："+aloneBuyScriptRecordBean.getDiscountPrice()/100.0);
  }


}
