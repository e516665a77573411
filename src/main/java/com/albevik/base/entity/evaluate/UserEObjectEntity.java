/*
 * Holds one evaluation object with its role or course entries and its index list, and passes
 * through a Parcel as one JSON string built by Gson. writeToParcel serializes every field, the
 * nested RoleOrCourse and EvaIndex lists included, so those types need no Parcelable code of their
 * own, and CREATOR parses the string back. isContains tells whether a course id appears among the
 * role entries.
 */
package com.albevik.base.entity.evaluate;

import java.util.List;

public class UserEObjectEntity implements android.os.Parcelable {
    private String eObjectId;
    private String gradeNumbers;
    private int objectType;
    /**
     * Public unlike its neighbours; Gson reads and writes it by field name either way.
     */
    public int pJCYDXLB;
    private int xzcslx;
    private int pjfs;
    private int pjcs;
    /**
     * Scanned by isContains, which treats a null list as no match.
     */
    private List<RoleOrCourse> roleOrCourse;
    private List<EvaIndex> evaIndexList;

    public UserEObjectEntity() {
    }

    public String getEObjectId() {
        return eObjectId;
    }

    public void setEObjectId(String eObjectId) {
        this.eObjectId = eObjectId;
    }

    public String getGradeNumbers() {
        return gradeNumbers;
    }

    public void setGradeNumbers(String gradeNumbers) {
        this.gradeNumbers = gradeNumbers;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public int getPJCYDXLB() {
        return pJCYDXLB;
    }

    public void setPJCYDXLB(int pJCYDXLB) {
        this.pJCYDXLB = pJCYDXLB;
    }

    public int getXzcslx() {
        return xzcslx;
    }

    public void setXzcslx(int xzcslx) {
        this.xzcslx = xzcslx;
    }

    public int getPjfs() {
        return pjfs;
    }

    public void setPjfs(int pjfs) {
        this.pjfs = pjfs;
    }

    public int getPjcs() {
        return pjcs;
    }

    public void setPjcs(int pjcs) {
        this.pjcs = pjcs;
    }

    public List<RoleOrCourse> getRoleOrCourse() {
        return roleOrCourse;
    }

    public void setRoleOrCourse(List<RoleOrCourse> roleOrCourse) {
        this.roleOrCourse = roleOrCourse;
    }

    public List<EvaIndex> getEvaIndexList() {
        return evaIndexList;
    }

    public void setEvaIndexList(List<EvaIndex> evaIndexList) {
        this.evaIndexList = evaIndexList;
    }

    private String eObjectBM;
    private String evaIndexStr;

    public String getEObjectBM() {
        return eObjectBM;
    }

    public void setEObjectBM(String eObjectBM) {
        this.eObjectBM = eObjectBM;
    }

    public String getEvaIndexStr() {
        return evaIndexStr;
    }

    public void setEvaIndexStr(String evaIndexStr) {
        this.evaIndexStr = evaIndexStr;
    }

    // Travels between screens as its JSON (the nested role and index lists are plain beans).
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // A new Gson per call turns the whole object into JSON keyed by field names; on reading, a
        // field absent from the JSON keeps its default.
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    public static final Creator<UserEObjectEntity> CREATOR = new Creator<UserEObjectEntity>() {
        @Override
        public UserEObjectEntity createFromParcel(android.os.Parcel in) {
            // Reads the one string writeToParcel wrote, and Gson builds the object through the
            // no-arg constructor, nested lists included.
            return new com.google.gson.Gson().fromJson(in.readString(), UserEObjectEntity.class);
        }

        @Override
        public UserEObjectEntity[] newArray(int size) {
            return new UserEObjectEntity[size];
        }
    };

    /** Whether the course is one of this object's role courses. */
    public boolean isContains(String courseId) {
        // A null list returns false, an entry with a null id is skipped, and a null courseId never
        // matches because equals(null) is false. Example: ids c1, null, c2 with courseId c2 pass
        // over the null entry and return true at the third entry.
        if (roleOrCourse != null) {
            for (RoleOrCourse course : roleOrCourse) {
                if (course.getRoleCourseId() != null && course.getRoleCourseId().equals(courseId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
