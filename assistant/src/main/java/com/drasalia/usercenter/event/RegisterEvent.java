/*
 * Carries a registered account and its password in public fields set by the constructor. The event
 * does nothing beyond holding them.
 */
package com.drasalia.usercenter.event;

/**
 * Posted when an account has been registered: the login screen types the account and password in
 * and logs in with them.
 */
public class RegisterEvent {
    public String account;
    public String password;

    public RegisterEvent(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
