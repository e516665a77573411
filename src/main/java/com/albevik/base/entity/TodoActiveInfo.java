/*
 * Describes one evaluation activity, possibly tied to a student, that is read from JSON through
 * Gson and passed between Android components as a Parcelable. Its logic answers whether the
 * activity has started and how many evaluations it still allows. getTotalCount works out the
 * allowed count from the current term and week held by the Commons singleton, and hasSurplus
 * compares that count with the number kept in isEva, which setEvaCount moves up or down. Stage
 * activities take their start state from a JSON list of ParentStageBean in JDHD instead of from
 * beginTime. writeToParcel, readFromParcel and the Parcel constructor all share one fixed field
 * order.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.banzhi.lib.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.albevik.base.common.Commons;

import java.util.List;

import app.util.DateUtils;

public class TodoActiveInfo implements Parcelable {
    @SerializedName("Id")
    private String id;
    @SerializedName("ParentId")
    private String parentId;

    @SerializedName("Name")
    private String name;
    @SerializedName("BeginTime")
    private String beginTime;
    @SerializedName("EndTime")
    private String endTime;
    /**
     * When this is 2 the activity is a stage activity: isStage() is true and getTotalCount()
     * returns 1.
     */
    @SerializedName("DCPJSZ")
    private int dcpjsz;
    @SerializedName("EvaType")
    private int evaType;
    /**
     * Used as a count of evaluations already made: hasSurplus subtracts it from the total, and
     * setEvaCount changes it by one.
     */
    @SerializedName("IsEva")
    private int isEva;
    private String studentId;
    private String uniqueId;
    private String evaluateTime;
    private String logo;
    /**
     * 是否累计
     */
    private int SFLJ;
    /**
     * 单次评价最大次数
     */
    private int DXPJZCS;
    /**
     * 限制次数类型
     */
    private int XZCSLX;

    /**
     * 阶段活动配置，ParentStageBean 列表的 JSON
     */
    private String JDHD;

    public TodoActiveInfo() {
    }

    public static TodoActiveInfo objectFromData(String str) {
        return new Gson().fromJson(str, TodoActiveInfo.class);
    }

    /**
     * True when TimeUtils.compareTime, given endTime and DateUtils.dateTimeFormat, returns a
     * positive result.
     */
    private boolean isEnd() {
        int compareTime = TimeUtils.compareTime(endTime, DateUtils.dateTimeFormat);
        return compareTime > 0;
    }

    /**
     * True when the compareTime result for beginTime is zero or positive.
     */
    private boolean isStart() {

        int compareTime = TimeUtils.compareTime(beginTime, DateUtils.dateTimeFormat);
        return compareTime > -1;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getDXPJZCS() {
        return DXPJZCS;
    }

    public int getDcpjsz() {
        return dcpjsz;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getEvaType() {
        return evaType;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public String getId() {
        return id;
    }

    public int getIsEva() {
        return isEva;
    }

    public String getJDHD() {
        return JDHD;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public int getSFLJ() {
        return SFLJ;
    }

    public String getStudentId() {
        return studentId;
    }

    /**
     * The order of checks decides the result. With no current term the result is Integer.MAX_VALUE
     * before any other check. A stage activity then gives 1. XZCSLX 2 gives DXPJZCS, and XZCSLX 3
     * gives DXPJZCS, or DXPJZCS times the current week number when SFLJ is 1. Any other XZCSLX
     * gives Integer.MAX_VALUE. For example, DXPJZCS 3, XZCSLX 3, SFLJ 1 and week 4 give 12.
     */
    public int getTotalCount() {
        TermEntity termEntity = Commons.Companion.getInstance().getTermEntity();
        if (termEntity == null) {
            return Integer.MAX_VALUE;
        }
        if (dcpjsz == 2) {
            return 1;
        }
        if (XZCSLX == 2) {
            return DXPJZCS;
        }
        if (XZCSLX == 3) {
            if (SFLJ == 1) {
                WeekEntity currentWeek = Commons.Companion.getInstance().getCurrentWeek(termEntity.getId());

                // Falls back to week 1 when the term has no current week, so the accumulated total
                // is then just DXPJZCS.
                int weekNumber = 1;
                if (currentWeek != null) {
                    weekNumber = currentWeek.getWeekNumber();
                }

                return DXPJZCS * weekNumber;
            } else {
                return DXPJZCS;
            }

        } else {
            return Integer.MAX_VALUE;
        }
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getXZCSLX() {
        return XZCSLX;
    }

    /**
     * Checks the remaining allowance: a total of 12 with isEva 11 gives true, and with isEva 12
     * gives false.
     */
    public boolean hasSurplus() {
        return getTotalCount() - isEva > 0;
    }

    public boolean isChildActive() {
        // An activity is a child only when parentId is non-empty and differs from its own id; an
        // empty parentId, or one equal to id, makes this false.
        return !TextUtils.isEmpty(parentId) && !id.equals(parentId);
    }

    /**
     * True only when the stored value is exactly 1, so a count of 2 returns false.
     */
    public Boolean isEva() {
        return isEva == 1;
    }

    public boolean isStage() {
        return dcpjsz == 2;
    }

    /**
     * Parses JDHD on every call and returns true as soon as any ParentStageBean reports itself as
     * the current stage; an empty or null JDHD, or an empty list, gives false.
     */
    public boolean isStageBegining() {
        if (TextUtils.isEmpty(JDHD)) {
            return false;
        }
        TypeToken<List<ParentStageBean>> typeToken = new TypeToken<List<ParentStageBean>>() {
        };
        List<ParentStageBean> parentStageBeans = new Gson().fromJson(JDHD, typeToken.getType());
        for (int i = 0; i < parentStageBeans.size(); i++) {
            ParentStageBean parentStageBean = parentStageBeans.get(i);
            if (parentStageBean.isCurrentStage()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stage activities ignore beginTime and use the JDHD stages instead; all other activities use
     * the beginTime comparison in isStart().
     */
    public boolean isStarting() {
        if (isStage()) {
            return isStageBegining();
        }
        return isStart();
    }

    /**
     * 是否是今日评价
     */
    public boolean isTodayEva() {
        // Without an evaluation time, the activity is not counted as evaluated today.
        if (!TextUtils.isEmpty(evaluateTime)) {
            try {
                return TimeUtils.isToday(evaluateTime);
            } catch (Exception e) {
                // If TimeUtils.isToday throws, falls back to checking whether the current time
                // string starts with the date that DateUtils.toDateString gives for evaluateTime.
                e.printStackTrace();
                return TimeUtils.getNowString().startsWith(DateUtils.toDateString(evaluateTime));
            }
        } else {
            return false;
        }
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; it repeats the Parcel
     * constructor, so both must change together.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.parentId = source.readString();
        this.name = source.readString();
        this.beginTime = source.readString();
        this.endTime = source.readString();
        this.dcpjsz = source.readInt();
        this.evaType = source.readInt();
        this.isEva = source.readInt();
        this.studentId = source.readString();
        this.uniqueId = source.readString();
        this.evaluateTime = source.readString();
        this.logo = source.readString();
        this.SFLJ = source.readInt();
        this.DXPJZCS = source.readInt();
        this.XZCSLX = source.readInt();
        this.JDHD = source.readString();
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDXPJZCS(int DXPJZCS) {
        this.DXPJZCS = DXPJZCS;
    }

    public void setDcpjsz(int dcpjsz) {
        this.dcpjsz = dcpjsz;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 设置评价次数
     *
     * @param isAdd 是否在增加评价次数，true在增加，否则就是在减少次数。
     */
    public void setEvaCount(boolean isAdd) {
        // Changes isEva by exactly one with no bounds, so repeated decrements can take it below
        // zero and raise what hasSurplus reports.
        if (isAdd) {
            this.isEva = isEva + 1;
        } else {
            this.isEva = isEva - 1;
        }
    }

    public void setEvaType(int evaType) {
        this.evaType = evaType;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsEva(int isEva) {
        this.isEva = isEva;
    }

    public void setJDHD(String JDHD) {
        this.JDHD = JDHD;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSFLJ(int SFLJ) {
        this.SFLJ = SFLJ;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setXZCSLX(int XZCSLX) {
        this.XZCSLX = XZCSLX;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.parentId);
        dest.writeString(this.name);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.dcpjsz);
        dest.writeInt(this.evaType);
        dest.writeInt(this.isEva);
        dest.writeString(this.studentId);
        dest.writeString(this.uniqueId);
        dest.writeString(this.evaluateTime);
        dest.writeString(this.logo);
        dest.writeInt(this.SFLJ);
        dest.writeInt(this.DXPJZCS);
        dest.writeInt(this.XZCSLX);
        dest.writeString(this.JDHD);
    }

    public TodoActiveInfo(Parcel in) {
        this.id = in.readString();
        this.parentId = in.readString();
        this.name = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.dcpjsz = in.readInt();
        this.evaType = in.readInt();
        this.isEva = in.readInt();
        this.studentId = in.readString();
        this.uniqueId = in.readString();
        this.evaluateTime = in.readString();
        this.logo = in.readString();
        this.SFLJ = in.readInt();
        this.DXPJZCS = in.readInt();
        this.XZCSLX = in.readInt();
        this.JDHD = in.readString();
    }

    public static final Parcelable.Creator<TodoActiveInfo> CREATOR = new Parcelable.Creator<TodoActiveInfo>() {
        @Override
        public TodoActiveInfo createFromParcel(Parcel source) {
            return new TodoActiveInfo(source);
        }

        @Override
        public TodoActiveInfo[] newArray(int size) {
            return new TodoActiveInfo[size];
        }
    };

    /**
     * Parameter order differs from field order: SFLJ, DXPJZCS and XZCSLX come before studentId, so
     * callers must pass values in the order listed here.
     */
    public TodoActiveInfo(String id, String parentId, String name, String beginTime,
                          String endTime, int dcpjsz, int evaType, int isEva,
                          int SFLJ, int DXPJZCS, int XZCSLX,
                          String studentId, String uniqueId, String evaluateTime,
                          String logo, String JDHD) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.dcpjsz = dcpjsz;
        this.evaType = evaType;
        this.isEva = isEva;
        this.SFLJ = SFLJ;
        this.DXPJZCS = DXPJZCS;
        this.XZCSLX = XZCSLX;
        this.studentId = studentId;
        this.uniqueId = uniqueId;
        this.evaluateTime = evaluateTime;
        this.logo = logo;
        this.JDHD = JDHD;
    }
}
