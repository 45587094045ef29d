// Part of the stand-in for the app's back end: login, device login, token refresh, user info,
// set password and logout.
package com.lanberix.backend;

import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

/**
 * User endpoints. The app logs in with the fields accountNumber and password (LoginActivity.doLogin,
 * LoginService.autoLogin; the password as typed or stored, plain), and a cloud device with
 * encryptedData. Success answers LoginBean: {userDetail:{...}, userToken:{token, expiredTime}}.
 */
final class UserHandlers {

    private final Accounts accounts;

    UserHandlers(Accounts accounts) {
        this.accounts = accounts;
    }

    /** Checks account (accountNumber/username/mobile/phone) and password (plain or MD5). */
    Reply login(Call call) {
        String name = call.param("accountNumber", "username", "userName", "mobile", "phone", "account");
        String password = call.param("password", "passWord", "pwd");
        if (name == null || password == null) {
            return Reply.fail(-1, "请输入账号和密码");
        }
        Accounts.Account a = accounts.find(name);
        if (a == null) {
            return Reply.fail(-1, "账号不存在");
        }
        if (!Accounts.passwordMatches(a, password)) {
            return Reply.fail(-1, "账号或密码错误");
        }
        return Reply.ok(loginBean(a), "登录成功");
    }

    /**
     * A cloud device sends encryptedData (an AES-encrypted "ddy_<id>#<time>"). The stand-in does not
     * read it: any non-empty value logs in the account marked as the device account.
     */
    Reply loginByDevice(Call call) {
        Accounts.Account a = accounts.deviceAccount();
        if (call.param("encryptedData") == null || a == null) {
            return Reply.fail(-1, "设备登录失败");
        }
        return Reply.ok(loginBean(a), "登录成功");
    }

    /**
     * Trades a known token (parameter refreshToken/token, else header) for a new one:
     * RefreshTokenInfo {token, expiresIn, expiredTime}. The old token stays valid.
     */
    Reply refreshToken(Call call) {
        Accounts.Account a = accounts.byToken(call.param("refreshToken", "token"));
        if (a == null) {
            a = call.user();
        }
        if (a == null) {
            return Reply.fail(StandInServer.LOGIN_EXPIRED, "登录已过期，请重新登录");
        }
        JsonObject info = userToken(a);
        info.addProperty("expiresIn", Accounts.TOKEN_LIFE);
        return Reply.ok(info, "success");
    }

    Reply userInfo(Call call) {
        return Reply.ok(call.user().detail(), "success");
    }

    /** Sets the password (LoginActivity does so when passwordStatus is 0). */
    Reply setPassword(Call call) {
        String password = call.param("password", "newPassword");
        if (password == null || password.length() < 6) {
            return Reply.fail(-1, "密码至少6位");
        }
        accounts.setPassword(call.user(), password);
        return Reply.ok(null, "设置成功");
    }

    /**
     * Registers an account name and password (RegisterNameActivity): a taken name is refused, the
     * name must be 4 to 16 letters, digits or underscores and the password at least 6 characters.
     * Answers the new userDetail.
     */
    Reply register(Call call) {
        String name = call.param("username", "userName", "accountNumber");
        String password = call.param("password", "passWord", "pwd");
        if (name == null || !name.matches("[A-Za-z0-9_]{4,16}")) {
            return Reply.fail(-1, "用户名须为4-16位字母、数字或下划线");
        }
        if (password == null || password.length() < 6) {
            return Reply.fail(-1, "密码至少6位");
        }
        Accounts.Account a = accounts.register(name, password);
        if (a == null) {
            return Reply.fail(-1, "用户名已存在");
        }
        return Reply.ok(a.detail(), "注册成功");
    }

    /**
     * Changes the logged-in account's user name (ModifyUserNameActivity), with the same name rule as
     * register; a name another account holds is refused. Answers {userDetail} as a login does.
     */
    Reply modifyUsername(Call call) {
        String name = call.param("username", "userName", "newUsername");
        if (name == null || !name.matches("[A-Za-z0-9_]{4,16}")) {
            return Reply.fail(-1, "用户名须为4-16位字母、数字或下划线");
        }
        if (!accounts.rename(call.user(), name)) {
            return Reply.fail(-1, "用户名已存在");
        }
        JsonObject bean = new JsonObject();
        bean.add("userDetail", call.user().detail());
        return Reply.ok(bean, "修改成功");
    }

    Reply logout(Call call) {
        accounts.revoke(call.token());
        return Reply.ok(null, "已退出");
    }

    private JsonObject loginBean(Accounts.Account a) {
        JsonObject bean = new JsonObject();
        bean.add("userDetail", a.detail());
        bean.add("userToken", userToken(a));
        return bean;
    }

    private JsonObject userToken(Accounts.Account a) {
        JsonObject t = new JsonObject();
        t.addProperty("token", accounts.issueToken(a));
        t.addProperty("expiredTime", System.currentTimeMillis() / 1000 + Accounts.TOKEN_LIFE);
        return t;
    }
}
