package com.albevik.base.entity;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

public class WebInteractiveBean {
    private UserBean userBean;

    public WebInteractiveBean() {
    }

    public WebInteractiveBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /** Hands the signed-in user to the page as JSON ("null" when nobody is signed in). */
    @JavascriptInterface
    public String getUserInfo() {
        return new Gson().toJson(userBean);
    }
}
