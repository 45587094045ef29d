package com.drasalia.basecommonlib.bean.cloudphone.authorize;

/**
 * A pushed request to authorize a device (kept in BmConstant.sGetuiAuthorizeMessageList). No field of it is read in the app yet.
 */
public class AuthorizePushInfo {
}
