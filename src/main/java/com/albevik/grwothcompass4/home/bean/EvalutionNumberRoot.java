package com.albevik.grwothcompass4.home.bean;

public class EvalutionNumberRoot {
    public EvalutionNumberRoot() {
    }
}
