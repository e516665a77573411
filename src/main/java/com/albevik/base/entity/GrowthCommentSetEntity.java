/*
 * Holds one school's comment settings as a greenDAO row. The three comment kinds are plain
 * strings, and IsEnable is a single flag for the whole set. The fields are set only through the
 * constructor or the setters, and nothing checks them.
 */
package com.albevik.base.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * Which comments a school uses: self (zp), mutual (hp) and teacher (sp), with their titles.
 */
@Entity
public class GrowthCommentSetEntity {
    /**
     * The unique constraint on SchoolId makes an insert of a second row for the same school fail
     * in SQLite instead of adding another row.
     */
    @Unique
    private String SchoolId;
    private String Zp;
    private String Hp;
    private String Sp;
    private boolean IsEnable;

    public GrowthCommentSetEntity() {
    }

    public GrowthCommentSetEntity(String SchoolId, String Zp, String Hp, String Sp, boolean IsEnable) {
        this.SchoolId = SchoolId;
        this.Zp = Zp;
        this.Hp = Hp;
        this.Sp = Sp;
        this.IsEnable = IsEnable;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getZp() {
        return Zp;
    }

    public void setZp(String Zp) {
        this.Zp = Zp;
    }

    public String getHp() {
        return Hp;
    }

    public void setHp(String Hp) {
        this.Hp = Hp;
    }

    public String getSp() {
        return Sp;
    }

    public void setSp(String Sp) {
        this.Sp = Sp;
    }

    public boolean isEnable() {
        return IsEnable;
    }

    public void setEnable(boolean IsEnable) {
        this.IsEnable = IsEnable;
    }
}
