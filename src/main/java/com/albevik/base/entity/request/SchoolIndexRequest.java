/*
 * Asks for a school's indexes by school id and an int indexType. indexType is 0 unless
 * setIndexType is called, and schoolId stays null until set.
 */
package com.albevik.base.entity.request;

public class SchoolIndexRequest {
    private String schoolId;
    private int indexType;

    public SchoolIndexRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public int getIndexType() {
        return indexType;
    }

    public void setIndexType(int indexType) {
        this.indexType = indexType;
    }
}
