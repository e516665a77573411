package com.albevik.base.entity;

import android.text.TextUtils;

import com.banzhi.lib.utils.ToastUtils;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every server answer: {"Code":0,"Message":"...","Target":data}. Code 0 is success.
 * A bean built in the app starts with code -1, so it counts as failed until code 0 is set.
 */
public class BaseBean<T> {
    @SerializedName(value = "Code", alternate = {"code"})
    private int code = -1;
    @SerializedName(value = "Message", alternate = {"message"})
    private String message;
    @SerializedName(value = "Target", alternate = {"target"})
    private T target;

    public BaseBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getTarget() {
        return target;
    }

    public void setTarget(T target) {
        this.target = target;
    }

    public boolean isSuccessful() {
        return code == 0;
    }

    /** Shows the server's message; an empty message shows nothing. */
    public void showMessage() {
        showMessage(message);
    }

    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }
}
