/*
 * An empty class with only a no-argument constructor; it carries no data.
 */
package com.albevik.base.entity;

public class CrashBean {
    public CrashBean() {
    }
}
