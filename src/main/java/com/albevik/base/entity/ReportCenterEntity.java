package com.albevik.base.entity;

/**
 * An activity of the report centre (GetActivity): its id and its type HDLX (1 process, 3 classroom evaluation, ...).
 */
public class ReportCenterEntity {
    private String HdId;
    private String HdName;
    private int HdLX;

    public String getHdId() {
        return HdId;
    }

    public void setHdId(String hdId) {
        HdId = hdId;
    }

    public String getHdName() {
        return HdName;
    }

    public void setHdName(String hdName) {
        HdName = hdName;
    }

    public int getHdLX() {
        return HdLX;
    }

    public void setHdLX(int hdLX) {
        HdLX = hdLX;
    }
}
