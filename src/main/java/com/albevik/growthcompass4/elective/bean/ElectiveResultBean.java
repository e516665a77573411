package com.albevik.growthcompass4.elective.bean;

/**
 * The result of an elective change: a code, the server's message, and how many members it was
 * stored for (success) and not (failed).
 */
public class ElectiveResultBean {
    private int resultCode;
    private String resultMessage;
    private int success;
    private int failed;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public int getSuccess() {
        return success;
    }

    public int getFailed() {
        return failed;
    }
}
