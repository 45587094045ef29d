/*
 * Describes the cloud-phone list answer and lets each phone pass through a Parcel. ContentBean
 * writes its server fields and the order object in a fixed order and reads them back in that same
 * order. authorition is written as a presence marker followed by two ints, so a null value stays
 * null after the round trip. The answer's status, message and list have only getters, while a
 * phone's running state and its local fields have setters.
 */
package com.drasalia.basecommonlib.bean.cloudphone;

import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's cloud phones, as the cloud-phone list answer gives them (status 1 is success).
 */
public class CloudPhoneInfo {
    private int status;
    private String msg;
    private List<ContentBean> content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the held list rather than a copy, so changes made through it alter this answer.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    /** One cloud phone of the user. The screen capture, loading and entered flags are the home page's own state and are not parcelled. */
    public static class ContentBean implements Parcelable {
        private long id;
        private long cloudPhoneId;
        private String phoneId;
        private String instanceId;
        private String name;
        private String remainTimeStr;
        private int billingId;
        private int phoneImageId;
        /**
         * May be null; the parcel code writes a 0 or 1 marker before it so that a null value
         * survives the round trip.
         */
        private AuthoritionBean authorition;
        /**
         * The only server field with a setter, so a status lookup can update it in place.
         */
        private int runningStatus;
        private transient Bitmap screenCaptureInfo;
        private transient boolean showLoading;
        private transient boolean enterDevice;
        // The phone's cloud-device order, filled in from the SDK once its status is looked up.
        private transient DdyOrderInfo ddyOrderInfo;

        public long getId() {
            return id;
        }

        public long getCloudPhoneId() {
            return cloudPhoneId;
        }

        public String getPhoneId() {
            return phoneId;
        }

        public String getInstanceId() {
            return instanceId;
        }

        public String getName() {
            return name;
        }

        public String getRemainTimeStr() {
            return remainTimeStr;
        }

        public int getBillingId() {
            return billingId;
        }

        public int getPhoneImageId() {
            return phoneImageId;
        }

        public AuthoritionBean getAuthorition() {
            return authorition;
        }

        public int getRunningStatus() {
            return runningStatus;
        }

        public void setRunningStatus(int runningStatus) {
            this.runningStatus = runningStatus;
        }

        public Bitmap getScreenCaptureInfo() {
            return screenCaptureInfo;
        }

        public void setScreenCaptureInfo(Bitmap screenCaptureInfo) {
            this.screenCaptureInfo = screenCaptureInfo;
        }

        public boolean isShowLoading() {
            return showLoading;
        }

        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
        }

        public boolean isEnterDevice() {
            return enterDevice;
        }

        public void setEnterDevice(boolean enterDevice) {
            this.enterDevice = enterDevice;
        }

        public DdyOrderInfo getDdyOrderInfo() {
            return ddyOrderInfo;
        }

        public void setDdyOrderInfo(DdyOrderInfo ddyOrderInfo) {
            this.ddyOrderInfo = ddyOrderInfo;
        }

        /**
         * Declared explicitly because declaring the Parcel constructor removes Java's implicit
         * no-argument one. Fields stay 0, false or null until set.
         */
        public ContentBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A change on one side must
         * be mirrored on the other, or every later field is read from the wrong place.
         */
        protected ContentBean(Parcel in) {
            id = in.readLong();
            cloudPhoneId = in.readLong();
            phoneId = in.readString();
            instanceId = in.readString();
            name = in.readString();
            remainTimeStr = in.readString();
            billingId = in.readInt();
            phoneImageId = in.readInt();
            runningStatus = in.readInt();
            // A marker of 1 means two ints follow, e.g. 1, 2, 3 yields behaviour 2 and strategy 3,
            // while 0 leaves authorition null. The private fields of AuthoritionBean are set
            // directly, which Java allows because both classes nest in CloudPhoneInfo.
            if (in.readInt() == 1) {
                authorition = new AuthoritionBean();
                authorition.authorizationBehavior = in.readInt();
                authorition.authorizationStrategy = in.readInt();
            }
            // Reads back whatever writeSerializable stored and casts it; a null that was written
            // comes back as null.
            ddyOrderInfo = (DdyOrderInfo) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeLong(cloudPhoneId);
            dest.writeString(phoneId);
            dest.writeString(instanceId);
            dest.writeString(name);
            dest.writeString(remainTimeStr);
            dest.writeInt(billingId);
            dest.writeInt(phoneImageId);
            dest.writeInt(runningStatus);
            // Writes 0 when authorition is null, otherwise 1 followed by behaviour and then
            // strategy.
            dest.writeInt(authorition == null ? 0 : 1);
            if (authorition != null) {
                dest.writeInt(authorition.authorizationBehavior);
                dest.writeInt(authorition.authorizationStrategy);
            }
            // Written even though the field is transient, because transient affects Java
            // serialization and not Parcel, so the order survives parcelling. This call compiles
            // only because DdyOrderInfo is a Serializable type.
            dest.writeSerializable(ddyOrderInfo);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the Parcel.
            return 0;
        }

        /**
         * Parcelable requires this static field, and Android looks it up by name to rebuild
         * instances.
         */
        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel in) {
                return new ContentBean(in);
            }

            @Override
            public ContentBean[] newArray(int size) {
                // The entries of the new array start null, since only its length is set.
                return new ContentBean[size];
            }
        };
    }

    /** How the phone was shared with this user (2 behaviour, 3 strategy: see the file manager). */
    public static class AuthoritionBean {
        /**
         * Only getters exist, and in the code shown these fields are written directly by
         * ContentBean's Parcel constructor.
         */
        private int authorizationBehavior;
        private int authorizationStrategy;

        public int getAuthorizationBehavior() {
            return authorizationBehavior;
        }

        public int getAuthorizationStrategy() {
            return authorizationStrategy;
        }
    }
}
