/*
 * Holds one album record: string ids and texts under the names the fields carry, a gender int,
 * xsId, a photo, and the pictures as AlbumPictureInfo entries in urls. Each field has only a plain
 * getter and setter with no checks, so every reference field reads null and gender reads 0 until
 * set.
 */
package com.albevik.grwothcompass4.zone.bean;

import java.util.List;

public class AlbumRecordBean {
    private String id;
    private String bjId;
    private String ssxq;

    /**
     * The strings cjr through ms are kept exactly as given, with no format check.
     */
    private String cjr;
    private String cjrxm;
    private String cjsj;
    private String ms;
    private int gender;
    /**
     * Each entry carries its own id, url and check flag; the list itself is null, not empty, until
     * setUrls is called.
     */
    private List<AlbumPictureInfo> urls;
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

    public List<AlbumPictureInfo> getUrls() {
        return urls;
    }

    public void setUrls(List<AlbumPictureInfo> urls) {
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
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBjId() {
        return bjId;
    }

    public void setBjId(String bjId) {
        this.bjId = bjId;
    }

    public String getSsxq() {
        return ssxq;
    }

    public void setSsxq(String ssxq) {
        this.ssxq = ssxq;
    }
}
