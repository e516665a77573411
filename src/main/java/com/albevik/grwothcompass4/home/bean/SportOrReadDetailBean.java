/*
 * Read-only label and double value; with no setters, only reflection fills them, else null and
 * 0.0.
 */
package com.albevik.grwothcompass4.home.bean;

public class SportOrReadDetailBean {
    private String label;
    private double value;

    public SportOrReadDetailBean() {
    }

    public String getLabel() {
        return label;
    }

    public double getValue() {
        return value;
    }
}
