/*
 * Describes an area as a node in a tree: each node holds its own id, name, API and face-API
 * addresses, web path, landing page, logo path, theme color and two int types, and childList holds
 * the nodes beneath it. Every field is private with a plain getter and setter, and nothing is
 * checked or derived.
 */
package com.albevik.base.entity;

import java.util.List;

public class AreaBean {
    private String id;
    private String name;
    private String apiAddress;
    private String faceApi;
    private String webPath;
    private String landingPage;
    private String logoPath;
    private String themeColor;
    /**
     * Both ints default to 0 until set.
     */
    private int type;
    private int logoType;
    /**
     * Null when no children were set, so a leaf and an unset list look alike; code walking the
     * tree has to test for null before iterating.
     */
    private List<AreaBean> childList;

    public AreaBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApiAddress() {
        return apiAddress;
    }

    public void setApiAddress(String apiAddress) {
        this.apiAddress = apiAddress;
    }

    public String getFaceApi() {
        return faceApi;
    }

    public void setFaceApi(String faceApi) {
        this.faceApi = faceApi;
    }

    public String getWebPath() {
        return webPath;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLogoType() {
        return logoType;
    }

    public void setLogoType(int logoType) {
        this.logoType = logoType;
    }

    public List<AreaBean> getChildList() {
        return childList;
    }

    public void setChildList(List<AreaBean> childList) {
        this.childList = childList;
    }
}
