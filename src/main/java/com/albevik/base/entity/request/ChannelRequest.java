/*
 * Request body pairing a channelId and userId with two further values, SSXX and YHLX. Those two
 * fields are public as well as having accessors, so they can be read or assigned directly, and
 * YHLX reads 0 until set.
 */
package com.albevik.base.entity.request;

public class ChannelRequest {
    private String channelId;
    private String userId;
    public String SSXX;
    public int YHLX;

    public ChannelRequest() {
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSSXX() {
        return SSXX;
    }

    public void setSSXX(String SSXX) {
        this.SSXX = SSXX;
    }

    public int getYHLX() {
        return YHLX;
    }

    public void setYHLX(int YHLX) {
        this.YHLX = YHLX;
    }
}
