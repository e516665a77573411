/*
 * Holds a class as parsed from JSON with Gson and serves it as an entry in a picker, using the
 * class name as its display text. Two classes are equal when their names match and their ids do
 * not conflict. Because of this, hashCode depends only on the name.
 */
package com.albevik.growthcompass4.elective.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import markers.IdField;
import markers.NameField;

import picker.PickerViewData;

public class ClassBean implements PickerViewData {

    /**
     * classId
     */
    @SerializedName(value = "Id", alternate = "ClassId")
    @IdField
    private String classId;
    /**
     * ClassName
     */
    @SerializedName("ClassName")
    @NameField
    private String clazzname;

    /**
     * This field has no annotation, so Gson maps it to a JSON key of the same name,
     * "MatriculationYear".
     */
    private String MatriculationYear;

    public ClassBean(String classId,String className){
        this.classId=classId;
        this.clazzname=className;
    }

    /**
     * Parses a JSON string into a new ClassBean.
     */
    public static ClassBean objectFromData(String str) {

        return new Gson().fromJson(str, ClassBean.class);
    }

    public ClassBean() {
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClazzname() {
        return clazzname;
    }

    public void setClazzname(String clazzname) {
        this.clazzname = clazzname;
    }

    public String getMatriculationYear() {
        return MatriculationYear;
    }

    public void setMatriculationYear(String matriculationYear) {
        MatriculationYear = matriculationYear;
    }


    @Override
    public String toString() {
        return "ClassBean{" +
                "classId='" + classId + '\'' +
                ", clazzname='" + clazzname + '\'' +
                ", MatriculationYear='" + MatriculationYear + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClassBean classBean = (ClassBean) o;

        // Ids are compared only when both are present. For example, (null, "Class 1") equals
        // ("42", "Class 1"), but ("41", "Class 1") does not equal ("42", "Class 1").
        if (classId != null && classBean.classId != null) {
            if (!classId.equals(classBean.classId))
                return false;
        }
        return clazzname.equals(classBean.clazzname);
    }

    @Override
    public int hashCode() {
        // equals() may ignore the id, so only the class name contributes to the hash.
        return clazzname != null ? clazzname.hashCode() : 0;
    }

    @Override
    public String getPickerViewText() {
        return clazzname;
    }
}
