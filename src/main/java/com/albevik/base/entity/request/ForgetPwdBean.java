/*
 * Holds a password-recovery user's id, phone number, user type and login name, and implements
 * Android's Parcelable so it can be passed inside a Parcel. The Parcel constructor and
 * writeToParcel must handle the fields in the same order, because Parcel reads are positional.
 */
package com.albevik.base.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ForgetPwdBean implements Parcelable {
    private String userId;
    private String cellPhone;
    private int userType;
    private String loginName;

    public ForgetPwdBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Reads in exactly the order writeToParcel writes: userId, cellPhone, userType, loginName.
     * Reordering one side without the other would load values into the wrong fields.
     */
    protected ForgetPwdBean(Parcel in) {
        userId = in.readString();
        cellPhone = in.readString();
        userType = in.readInt();
        loginName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(cellPhone);
        dest.writeInt(userType);
        dest.writeString(loginName);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened data holds no special objects such as file
        // descriptors.
        return 0;
    }

    /**
     * Parcelable requires this field; Android calls CREATOR to rebuild single instances and arrays
     * when unparcelling.
     */
    public static final Creator<ForgetPwdBean> CREATOR = new Creator<ForgetPwdBean>() {
        @Override
        public ForgetPwdBean createFromParcel(Parcel in) {
            return new ForgetPwdBean(in);
        }

        @Override
        public ForgetPwdBean[] newArray(int size) {
            return new ForgetPwdBean[size];
        }
    };
}
