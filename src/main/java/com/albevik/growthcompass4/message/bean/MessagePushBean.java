package com.albevik.growthcompass4.message.bean;

/** A push message of the class: title TZBT, content TZNR, send time YFSSJ (wire names as the fields). */
public class MessagePushBean {
    public String TZBT;
    public String TZNR;
    public String YFSSJ;

    public MessagePushBean() {
    }
}
