/*
 * Start request holding a device token, an SDK type (default 2), the app version code and the SDK
 * key. It can be passed between Android components as a Parcelable or turned into JSON.
 */
package com.zalrezo.ddysdk.order.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.ddy.base.bean.BaseBean;
import com.zalrezo.ddy.base.util.AppUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.JsonUtil;
import com.zalrezo.ddy.base.utils.SdkKeyUtil;

public class SdkStartRequestInfo implements Parcelable, BaseBean {

    public String DeviceToken;

    public int SdkType = 2;

    /**
     * 版本号
     */
    public int AppVersionCode = AppUtils.getAppVersionCode();

    /**
     * SDK key
     */
    public String AppId = SdkKeyUtil.getInstance().getSdkKey();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four fields in a fixed order; the Parcel constructor must read them back in
     * exactly this order, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.DeviceToken);
        dest.writeInt(this.SdkType);
        dest.writeInt(this.AppVersionCode);
        dest.writeString(this.AppId);
    }

    public SdkStartRequestInfo() {
    }

    /**
     * Field initializers still call AppUtils and SdkKeyUtil here, before the parcel values
     * overwrite them.
     */
    protected SdkStartRequestInfo(Parcel in) {
        this.DeviceToken = in.readString();
        this.SdkType = in.readInt();
        this.AppVersionCode = in.readInt();
        this.AppId = in.readString();
    }

    public static final Parcelable.Creator<SdkStartRequestInfo> CREATOR = new Parcelable.Creator<SdkStartRequestInfo>() {
        @Override
        public SdkStartRequestInfo createFromParcel(Parcel source) {
            return new SdkStartRequestInfo(source);
        }

        @Override
        public SdkStartRequestInfo[] newArray(int size) {
            return new SdkStartRequestInfo[size];
        }
    };

    /**
     * Builds the JSON with JsonUtil and logs it at debug level under the SdkStartRequestInfo tag
     * before returning it.
     */
    public String getJson() {
        String json = JsonUtil.objectToString(this);
        CLog.d("SdkStartRequestInfo", "getJson: = " + json);
        return json;
    }
}
