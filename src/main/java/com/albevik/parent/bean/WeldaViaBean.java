package com.albevik.parent.bean;

/**
 * One entry of a student's growth-tree record.
 */
public class WeldaViaBean {
}
