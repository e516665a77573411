/*
 * Plain holder for one menu card. It carries a drawable id or a path for the logo, a title, a
 * member type and a tag, plus three permission and audit ints and a class list that travel with
 * the card. It has only getters and setters. Every int is 0 and the path, name and list are null
 * until they are set.
 */
package com.albevik.growthcompass2.honor.bean;

import java.util.List;

/**
 * A card of the honor screens: its logo (a bundled drawable, or logoPath from the menu), name, the member type it opens
 * (1 student, 2 teacher, 3 class, 4 team), the card's tag, and the permissions it carries on.
 */
public class AwardManagerBean {
    private String logoPath;
    /**
     * An Android drawable resource id; 0 means none was set.
     */
    private int logo;
    private String name;
    private int memberType;
    private int tag;
    private int permissionStatus;
    private int createAuditMode;
    private int auditPermissionStatus;
    /**
     * May be null. setClassList stores the given list itself, so later changes the caller makes to
     * that list show here too.
     */
    private List<String> classList;

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getPermissionStatus() {
        return permissionStatus;
    }

    public void setPermissionStatus(int permissionStatus) {
        this.permissionStatus = permissionStatus;
    }

    public int getCreateAuditMode() {
        return createAuditMode;
    }

    public void setCreateAuditMode(int createAuditMode) {
        this.createAuditMode = createAuditMode;
    }

    public int getAuditPermissionStatus() {
        return auditPermissionStatus;
    }

    public void setAuditPermissionStatus(int auditPermissionStatus) {
        this.auditPermissionStatus = auditPermissionStatus;
    }

    public List<String> getClassList() {
        return classList;
    }

    public void setClassList(List<String> classList) {
        this.classList = classList;
    }
}
