package com.albevik.grwothcompass4.home.bean;

public class GalriVanBean {
    public GalriVanBean() {
    }
}
