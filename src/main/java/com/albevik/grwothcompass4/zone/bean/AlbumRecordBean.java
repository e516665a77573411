package com.albevik.grwothcompass4.zone.bean;

import java.util.List;

public class AlbumRecordBean {
    private String cjr;
    private String cjrxm;
    private String cjsj;
    private String ms;
    private int gender;
    private List<String> urls;
    private String xsId;
    private String photo;

    public AlbumRecordBean() {
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public String getCjrxm() {
        return cjrxm;
    }

    public void setCjrxm(String cjrxm) {
        this.cjrxm = cjrxm;
    }

    public String getCjsj() {
        return cjsj;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public String getXsId() {
        return xsId;
    }

    public void setXsId(String xsId) {
        this.xsId = xsId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
