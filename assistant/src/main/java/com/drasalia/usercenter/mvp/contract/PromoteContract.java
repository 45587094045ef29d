/*
 * Declares the view callbacks for the promote totals and for the share link, which arrives with
 * the two flags showShape and isText.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.PromoteIncomeBean;
import com.drasalia.basecommonlib.entity.DataObject;

/** The promote page: the user's promote totals and share link. */
public interface PromoteContract {

    interface View extends BamenView {
        void setPromoteIncome(DataObject<PromoteIncomeBean> dataObject);

        void setPromoteLink(DataObject<String> dataObject, boolean showShape, boolean isText);
    }
}
