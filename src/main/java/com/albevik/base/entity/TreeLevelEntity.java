/*
 * Describes one level of the growth tree as a greenDAO entity: its level number, mode and tree
 * type, the total score it needs, three picture paths, a remark, two int flags, and an optional
 * list of per-system score settings. That list is stored as a String column through
 * TreeGradeSetInfoListConverter. isAdvance decides whether a student has reached the level. It
 * checks the total score first, then looks up each setting's system in a list of TreeScoreBean
 * points by system id.
 */
package com.albevik.base.entity;

import com.albevik.base.entity.converter.TreeGradeSetInfoListConverter;
import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;

/**
 * A level of the growth tree with the score it needs and its pictures.
 */
@Entity
public class TreeLevelEntity implements Serializable {
    private String Id;
    private int Level;
    private int Mode;
    private int TreeType;
    /**
     * The total a student needs. The comparison is >=, so reaching it exactly counts.
     */
    private double Score;
    private String Path;
    private String MiddlePath;
    private String SmallPath;
    private String Remark;
    /**
     * IsCustom and IsDelete are int flags with no checks here.
     */
    private int IsCustom;
    private int IsDelete;
    @Convert(converter = TreeGradeSetInfoListConverter.class, columnType = String.class)
    private List<TreeGradeSetInfo> GradeSetList;

    public TreeLevelEntity() {
    }

    /**
     * Sets every field except Kznj and SchoolId, which stay null until their setters are called.
     */
    public TreeLevelEntity(String Id, int Level, int Mode, int TreeType, double Score, String Path, String MiddlePath, String SmallPath, String Remark, int IsCustom, int IsDelete, List<TreeGradeSetInfo> GradeSetList) {
        this.Id = Id;
        this.Level = Level;
        this.Mode = Mode;
        this.TreeType = TreeType;
        this.Score = Score;
        this.Path = Path;
        this.MiddlePath = MiddlePath;
        this.SmallPath = SmallPath;
        this.Remark = Remark;
        this.IsCustom = IsCustom;
        this.IsDelete = IsDelete;
        this.GradeSetList = GradeSetList;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int Level) {
        this.Level = Level;
    }

    public int getMode() {
        return Mode;
    }

    public void setMode(int Mode) {
        this.Mode = Mode;
    }

    public int getTreeType() {
        return TreeType;
    }

    public void setTreeType(int TreeType) {
        this.TreeType = TreeType;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double Score) {
        this.Score = Score;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

    public String getMiddlePath() {
        return MiddlePath;
    }

    public void setMiddlePath(String MiddlePath) {
        this.MiddlePath = MiddlePath;
    }

    public String getSmallPath() {
        return SmallPath;
    }

    public void setSmallPath(String SmallPath) {
        this.SmallPath = SmallPath;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getIsCustom() {
        return IsCustom;
    }

    public void setIsCustom(int IsCustom) {
        this.IsCustom = IsCustom;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int IsDelete) {
        this.IsDelete = IsDelete;
    }

    public List<TreeGradeSetInfo> getGradeSetList() {
        return GradeSetList;
    }

    public void setGradeSetList(List<TreeGradeSetInfo> GradeSetList) {
        this.GradeSetList = GradeSetList;
    }

    /**
     * A student reaches this level once the total score is at least the level's score and, where
     * the level sets scores per growth system (gradeSetList), each of those is met by the
     * student's points in that system.
     */
    public boolean isAdvance(double score, List<TreeScoreBean> evaTotalPoints) {
        // Without per-system settings, the total alone decides. For example, with Score 100, a
        // score of 100 returns true and 99.5 returns false.
        if (GradeSetList == null || GradeSetList.isEmpty()) {
            return score >= Score;
        }
        // When settings exist, a total below Score, or a null or empty points list, fails at once
        // before any per-system check.
        if (score < Score || evaTotalPoints == null || evaTotalPoints.isEmpty()) {
            return false;
        }
        // Every setting must be met, and the first one that is missed returns false.
        for (TreeGradeSetInfo gradeSet : GradeSetList) {
            TreeScoreBean points = null;
            // A linear search by system id in which the first matching bean wins, so any later
            // bean with the same id is ignored. A setting with a null id never matches, so it
            // fails the level.
            for (TreeScoreBean bean : evaTotalPoints) {
                if (gradeSet.getId() != null && gradeSet.getId().equals(bean.getSystemId())) {
                    points = bean;
                    break;
                }
            }
            // Example: for a setting with SZFS 20, points of 18 for that system return false and
            // points of 20 or more pass. A system with no points bean at all also returns false.
            if (points == null || !gradeSet.isOverly(points.getScore())) {
                return false;
            }
        }
        return true;
    }

    private String Kznj;

    public String getKznj() {
        return Kznj;
    }

    public void setKznj(String Kznj) {
        this.Kznj = Kznj;
    }

    private String SchoolId;

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }
}
