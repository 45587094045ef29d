/*
 * Declares only the view callback, which receives a page of activation records wrapped in the
 * server's DataObject along with its status and message.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.ActivationRecordBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.ArrayList;

/** The VIP activation records of the logged-in user, a page (pageNum, pageSize) at a time. */
public interface ActivationRecordContract {

    interface View extends BamenView {
        void setActivationRecord(DataObject<ArrayList<ActivationRecordBean>> activationRecordBeans);
    }
}
