package com.albevik.parent.bean;

/**
 * A request for a student's growth-tree record (v1/patriarchindex/GetStudentTreeDetailList).
 */
public class WeldaViaRequest {
}
