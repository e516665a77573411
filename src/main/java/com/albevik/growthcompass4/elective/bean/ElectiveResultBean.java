package com.albevik.growthcompass4.elective.bean;

/**
 * The result of an elective change: a code and the server's message.
 */
public class ElectiveResultBean {
    private int resultCode;
    private String resultMessage;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
