/*
 * Gathers what a face-related request sends: the user's and school's ids, zp, an image string, the
 * face service's URL and user id, a FaceUserPictureInfo picture, image data held as an untyped
 * Object, and an agreement flag. isAgree can be set as an int through setIsAgree or from a boolean
 * through agreeAgreement, which maps true to 1 and false to 0.
 */
package com.albevik.base.entity.request;

public class FaceRequest {
    private String userId;
    private String schoolId;
    private String schoolCode;
    private String zp;
    private String imageBaseString;
    private String faceServerUrl;
    private String faceUserId;
    /**
     * Public as well as reachable through getYHTPInfo and setYHTPInfo; both routes share one
     * reference, which is null until assigned.
     */
    public FaceUserPictureInfo yHTPInfo;
    /**
     * Typed Object, so callers decide what to store here, and the getter returns that same object
     * with no cast or conversion.
     */
    private Object facesImageByte;
    /**
     * Stays 0 until set, and 0 is also the value agreeAgreement uses for not agreed, so an
     * untouched request reads as not agreed.
     */
    private int isAgree;

    public FaceRequest() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getZp() {
        return zp;
    }

    public void setZp(String zp) {
        this.zp = zp;
    }

    public String getImageBaseString() {
        return imageBaseString;
    }

    public void setImageBaseString(String imageBaseString) {
        this.imageBaseString = imageBaseString;
    }

    public String getFaceServerUrl() {
        return faceServerUrl;
    }

    public void setFaceServerUrl(String faceServerUrl) {
        this.faceServerUrl = faceServerUrl;
    }

    public String getFaceUserId() {
        return faceUserId;
    }

    public void setFaceUserId(String faceUserId) {
        this.faceUserId = faceUserId;
    }

    public FaceUserPictureInfo getYHTPInfo() {
        return yHTPInfo;
    }

    public void setYHTPInfo(FaceUserPictureInfo yHTPInfo) {
        this.yHTPInfo = yHTPInfo;
    }

    public Object getFacesImageByte() {
        return facesImageByte;
    }

    public void setFacesImageByte(Object facesImageByte) {
        this.facesImageByte = facesImageByte;
    }

    public int getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }

    /** Records whether the user agreed to the face-data agreement (1 agreed, 0 not). */
    public void agreeAgreement(boolean agree) {
        // Whichever of setIsAgree and agreeAgreement runs last decides the stored value.
        this.isAgree = agree ? 1 : 0;
    }
}
