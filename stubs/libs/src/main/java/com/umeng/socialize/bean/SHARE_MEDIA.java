// Stand-in for the Umeng share SDK's SHARE_MEDIA (a host SDK, not rebuilt here): the share
// targets the project's code names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
