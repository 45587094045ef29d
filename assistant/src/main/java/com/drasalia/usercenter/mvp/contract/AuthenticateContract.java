/*
 * Declares the view callback that receives the server's verification answer as an untyped
 * DataObject, with its status and message.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.entity.DataObject;

/** Real-name verification: sends the name and ID number, answers the server's result. */
public interface AuthenticateContract {

    interface View extends BamenView {
        void authenticateResult(DataObject<Object> ob);
    }
}
