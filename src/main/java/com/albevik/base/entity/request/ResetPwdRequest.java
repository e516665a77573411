package com.albevik.base.entity.request;

import java.util.List;

public class ResetPwdRequest {
    /** Ids of the users whose passwords are reset. */
    private List<String> ids;
    /** 2 students, 3 parents. */
    private int userType;

    public ResetPwdRequest() {
    }

    public ResetPwdRequest(List<String> ids, int userType) {
        this.ids = ids;
        this.userType = userType;
    }

    public List<String> getIds() {
        return ids;
    }

    public int getUserType() {
        return userType;
    }
}
