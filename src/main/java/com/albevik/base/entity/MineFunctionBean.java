/*
 * Holds one entry with a title, an int logo, a code and a line flag; it is built whole by the
 * four-argument constructor or field by field through the setters, and read back through the
 * getters.
 */
package com.albevik.base.entity;

public class MineFunctionBean {
    private String title;
    private int logo;
    private String code;
    private boolean isShowLine;

    /**
     * Leaves title and code null, logo 0 and the line flag false until the setters run.
     */
    public MineFunctionBean() {
    }

    public MineFunctionBean(String title, int logo, String code, boolean isShowLine) {
        this.title = title;
        this.logo = logo;
        this.code = code;
        this.isShowLine = isShowLine;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean isShowLine) {
        this.isShowLine = isShowLine;
    }
}
