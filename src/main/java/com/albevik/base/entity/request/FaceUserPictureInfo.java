package com.albevik.base.entity.request;

/**
 * A user's face photo sent to the face service (FaceRequest.yHTPInfo): the photo as base64 and,
 * when given, its bytes as unsigned values.
 */
public class FaceUserPictureInfo {
    private String userId;
    private int[] data;
    private String byteString;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int[] getData() {
        return data;
    }

    public void setData(int[] data) {
        this.data = data;
    }

    public String getByteString() {
        return byteString;
    }

    public void setByteString(String byteString) {
        this.byteString = byteString;
    }
}
