/*
 * Declares the view callback that receives the user's real-name record, wrapped in a DataObject
 * with the server's status and message.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.AuthenticateInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;

/** The real-name information of the logged-in user. */
public interface AuthenticateInfoContract {

    interface View extends BamenView {
        void setAuthenticateInfo(DataObject<AuthenticateInfoBean> authenticateInfoBeanDataObject);
    }
}
