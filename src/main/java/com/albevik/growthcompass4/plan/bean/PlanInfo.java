package com.albevik.growthcompass4.plan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.albevik.base.entity.Attachment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A plan (活动/规划) of the school: what to do, how often (frequency "1010100": Monday..Sunday, or mode 2:
 * count times a week), from startDate to endDate, what to hand in (inputList), who may see the results (GKZS).
 * Parcelled as its JSON.
 */
public class PlanInfo implements Parcelable {
    public String id;
    public String jflbId;
    public String planName;
    public String planContent;
    /** 1: on the days of frequency; 2: count times a week. */
    public int mode = 1;
    public int count;
    public String frequency;
    public String createUserName;
    public String startDate;
    public String endDate;
    /** 1: everyone sees all results; 2: a parent sees only the own child's. */
    public int GKZS = 1;
    /** 1 when an attachment must be handed in. */
    public int BTFJ;
    /** 1 when a text must be handed in. */
    public int BTWZ;
    public List<Attachment> attachments;
    public ArrayList<PlanInputType> inputList;

    public PlanInfo() {
    }

    public boolean mustFJ() {
        return BTFJ == 1;
    }

    public boolean mustText() {
        return BTWZ == 1;
    }

    public String getId() {
        return id;
    }

    public String getJflbId() {
        return jflbId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanContent() {
        return planContent;
    }

    public int getMode() {
        return mode;
    }

    public int getCount() {
        return count;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public ArrayList<PlanInputType> getInputList() {
        return inputList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PlanInfo> CREATOR = new Creator<PlanInfo>() {
        @Override
        public PlanInfo createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), PlanInfo.class);
        }

        @Override
        public PlanInfo[] newArray(int size) {
            return new PlanInfo[size];
        }
    };
}
