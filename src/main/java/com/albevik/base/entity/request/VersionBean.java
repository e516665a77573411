/*
 * Holds a description, an app path, a version number stored as a double and a must flag. Every
 * property is mutable and starts as null, 0.0 or false.
 */
package com.albevik.base.entity.request;

public class VersionBean {
    private String description;
    private String appPath;
    private double versions;
    private boolean isMust;

    public VersionBean() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public double getVersions() {
        return versions;
    }

    public void setVersions(double versions) {
        this.versions = versions;
    }

    /**
     * Because the pair is named isMust/setMust, bean introspection reports a boolean property
     * called must, not isMust.
     */
    public boolean isMust() {
        return isMust;
    }

    public void setMust(boolean isMust) {
        this.isMust = isMust;
    }
}
