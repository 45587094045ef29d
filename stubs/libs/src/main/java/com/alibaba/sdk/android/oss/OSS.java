// Stand-in for the Alibaba Cloud OSS Android SDK's client type (com.alibaba.sdk.android.oss.OSS),
// which is not served here. Its one caller only declares a field of this type.
package com.alibaba.sdk.android.oss;

/** An OSS client. */
public interface OSS {
}
