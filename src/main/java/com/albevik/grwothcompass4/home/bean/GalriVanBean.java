package com.albevik.grwothcompass4.home.bean;

public class GalriVanBean {
    private String label;
    private double value;

    public GalriVanBean() {
    }

    public String getLabel() {
        return label;
    }

    public double getValue() {
        return value;
    }
}
