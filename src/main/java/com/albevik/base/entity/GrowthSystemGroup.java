package com.albevik.base.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A group of grades of a growth system, with how its stars are counted (Type 2: Numbers is a
 * ratio of the classes, otherwise a count).
 */
public class GrowthSystemGroup implements PopupData, Serializable {
    private String Id;
    private String Name;
    private List<Integer> GradeNumbers;
    private int Type;
    private double Numbers;

    public GrowthSystemGroup() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<Integer> getGradeNumbers() {
        return GradeNumbers;
    }

    public void setGradeNumbers(List<Integer> GradeNumbers) {
        this.GradeNumbers = GradeNumbers;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public double getNumbers() {
        return Numbers;
    }

    public void setNumbers(double Numbers) {
        this.Numbers = Numbers;
    }

    @Override
    public String getItemText() {
        return Name;
    }

    @Override
    public String getItemId() {
        return Id;
    }
}
