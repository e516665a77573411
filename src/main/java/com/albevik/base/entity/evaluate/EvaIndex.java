/*
 * Holds two string ids and a QR-code flag with plain accessors and no logic; courseIds is one
 * String rather than a list, so any splitting is up to its readers.
 */
package com.albevik.base.entity.evaluate;

import java.util.List;

public class EvaIndex {
    private String glId;
    private String courseIds;
    private boolean isQRcodeIndex;

    public EvaIndex() {
    }

    public String getGlId() {
        return glId;
    }

    public void setGlId(String glId) {
        this.glId = glId;
    }

    public String getCourseIds() {
        return courseIds;
    }

    public void setCourseIds(String courseIds) {
        this.courseIds = courseIds;
    }

    public boolean isQRcodeIndex() {
        return isQRcodeIndex;
    }

    public void setQRcodeIndex(boolean isQRcodeIndex) {
        this.isQRcodeIndex = isQRcodeIndex;
    }
}
