/*
 * Holds the key and value of a scanned login code together with the user's id, type and school.
 * The one-line accessors copy values in and out unchanged. userType reads 0 until set, and the
 * other fields are null until set.
 */
package com.albevik.base.entity.request;

/** Confirms a login code scanned from another device for the signed-in user. */
public class ScanLoginBean {
    private String key;
    private String value;
    private String userId;
    private int userType;
    private String schoolId;

    public ScanLoginBean() {
    }

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
    public String getSchoolId() { return schoolId; }
    public void setSchoolId(String schoolId) { this.schoolId = schoolId; }
}
