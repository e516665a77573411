package com.albevik.growthcompass4.setting.bean;

/** Body of /v1/preview/GetAddressBook: the class whose address book is asked for. */
public class AddressBookRequest {
    private String classId;

    public AddressBookRequest(String classId) {
        this.classId = classId;
    }
}
