/*
 * Persists, as a greenDAO entity, a pairing of user and menu with a school id and an order number,
 * keyed by a string that joins the user and menu ids.
 */
package com.albevik.base.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A menu the user marked as often used, with its place in the list.
 */
@Entity
public class UsedMenuEntity {
    /**
     * greenDAO puts a unique constraint on this column, so a second row with the same user-menu
     * key cannot be inserted.
     */
    @Unique
    private String UserIdAndMenuId;
    private String UserId;
    private String MenuId;
    private String SchoolId;
    private int OrderNum;

    public UsedMenuEntity() {
    }

    /**
     * Copies the key as given and does not build it from UserId and MenuId, so the caller must
     * keep the three values consistent.
     */
    public UsedMenuEntity(String UserIdAndMenuId, String UserId, String MenuId, String SchoolId, int OrderNum) {
        this.UserIdAndMenuId = UserIdAndMenuId;
        this.UserId = UserId;
        this.MenuId = MenuId;
        this.SchoolId = SchoolId;
        this.OrderNum = OrderNum;
    }

    public String getUserIdAndMenuId() {
        return UserIdAndMenuId;
    }

    public void setUserIdAndMenuId(String UserIdAndMenuId) {
        this.UserIdAndMenuId = UserIdAndMenuId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String MenuId) {
        this.MenuId = MenuId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int OrderNum) {
        this.OrderNum = OrderNum;
    }

    /**
     * Sets the user and the menu together with the row's key built from both.
     */
    public void setUserIdAndMenuId(String userId, String menuId) {
        this.UserId = userId;
        this.MenuId = menuId;
        // Example: user u7 and menu m3 give the key u7-m3. The single-field setters leave the key
        // untouched.
        this.UserIdAndMenuId = userId + "-" + menuId;
    }
}
