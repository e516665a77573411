/*
 * One row of the class rank. ClassTreeRankAdapter prints its name and jf, and takes the place
 * shown from the list position, not from this bean.
 */
package com.albevik.grwothcompass4.zone.bean;

public class ClassesRankBean {
    private String id;
    private String name;
    private String photo;
    private int gender;
    /**
     * A double, so the adapter's "${item.jf}" prints 12.0, not 12, for a whole value of 12.
     */
    private double jf;

    public ClassesRankBean() {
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public double getJf() {
        return jf;
    }

    public void setJf(double jf) {
        this.jf = jf;
    }
}
