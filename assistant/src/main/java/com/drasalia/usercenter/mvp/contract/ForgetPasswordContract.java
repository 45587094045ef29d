/*
 * Declares only the view side of the reset: a result code, the login that follows, the user detail
 * looked up by phone or name, and messages to show.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.LoginBean;

/** Resetting a password with a phone and its SMS code, then logging in again. */
public interface ForgetPasswordContract {

    /** registerCallBack code: the password was reset. */
    int CODE_PASSWORD_RESET = 6;

    interface View extends BamenView {
        void registerCallBack(int code);

        void loginResponse(LoginBean loginBean);

        void getUserInfoByPhoneOrName(LoginBean.UserDetailBean userDetail);

        void toast(String msg);
    }
}
