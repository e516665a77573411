/*
 * Keeps a whole timetable as a single greenDAO row. On save, a converter turns the lesson list
 * into one String column and another does the same for the course-name list; both are turned back
 * into lists on load. CacheVersion is stored beside the data, so a cached row can be compared with
 * a server version before reuse.
 */
package com.albevik.base.entity;

import com.albevik.base.entity.converter.CourseTableInfoListConverter;
import com.albevik.base.entity.converter.StringListConverter;
import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * The timetable of a class in a term, cached under key "<classId>-<termId>".
 */
@Entity
public class CourseTableEntity implements Serializable {
    /**
     * Unique Key allows one row per class and term; for class c1 in term t2 the key is c1-t2, and
     * a second insert under that key fails.
     */
    @Unique
    private String Key;
    private int Jc;
    private int Week;
    private int MaxWeekNumber;
    /**
     * The full list is serialised into one column, so changing a single lesson means saving the
     * whole list again.
     */
    @Convert(converter = CourseTableInfoListConverter.class, columnType = String.class)
    private List<CourseTableInfo> ClassScheduleList;
    /**
     * The course names get the same single-column storage, through a separate converter.
     */
    @Convert(converter = StringListConverter.class, columnType = String.class)
    private List<String> CourseList;
    private String CacheVersion;

    public CourseTableEntity() {
    }

    /**
     * Sets all seven columns; the lists are stored by reference, not copied.
     */
    public CourseTableEntity(String Key, int Jc, int Week, int MaxWeekNumber, List<CourseTableInfo> ClassScheduleList, List<String> CourseList, String CacheVersion) {
        this.Key = Key;
        this.Jc = Jc;
        this.Week = Week;
        this.MaxWeekNumber = MaxWeekNumber;
        this.ClassScheduleList = ClassScheduleList;
        this.CourseList = CourseList;
        this.CacheVersion = CacheVersion;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public int getJc() {
        return Jc;
    }

    public void setJc(int Jc) {
        this.Jc = Jc;
    }

    public int getWeek() {
        return Week;
    }

    public void setWeek(int Week) {
        this.Week = Week;
    }

    public int getMaxWeekNumber() {
        return MaxWeekNumber;
    }

    public void setMaxWeekNumber(int MaxWeekNumber) {
        this.MaxWeekNumber = MaxWeekNumber;
    }

    public List<CourseTableInfo> getClassScheduleList() {
        return ClassScheduleList;
    }

    public void setClassScheduleList(List<CourseTableInfo> ClassScheduleList) {
        this.ClassScheduleList = ClassScheduleList;
    }

    public List<String> getCourseList() {
        return CourseList;
    }

    public void setCourseList(List<String> CourseList) {
        this.CourseList = CourseList;
    }

    public String getCacheVersion() {
        return CacheVersion;
    }

    public void setCacheVersion(String CacheVersion) {
        this.CacheVersion = CacheVersion;
    }
}
