/*
 * Moves a notice between Android components through a Parcel. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor reads them back in the same order, so the two must
 * always change together. CREATOR is what Android calls to rebuild single instances and arrays.
 * Apart from readStatus, which has a setter, the fields can only be read once built, except the
 * public FJList and FJBS.
 */
package com.albevik.growthcompass4.notice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.albevik.base.entity.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * A notice as the list and the detail show it (noticeType 1 notice, 2 questionnaire, else survey),
 * with its attachments (FJList), receivers (attendList) and the reader's read status.
 */
public class NoticeBean implements Parcelable {
    private String id;
    private String title;
    private String content;
    private String createTime;
    private String createUserId;
    private String schoolId;
    private String termId;
    private int noticeType;
    private int receiveType;
    private int sendType;
    private String sendTime;
    private int readStatus;
    private int readCount;
    private int unReadCount;
    private boolean isCreator;
    /**
     * FJList is public and also readable through getFJList. FJBS is public and has no getter.
     */
    public List<Attachment> FJList;
    public String FJBS;
    private List<NoticeReceiveBean> attendList;

    public NoticeBean() {
    }

    protected NoticeBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        createTime = in.readString();
        createUserId = in.readString();
        schoolId = in.readString();
        termId = in.readString();
        noticeType = in.readInt();
        receiveType = in.readInt();
        sendType = in.readInt();
        sendTime = in.readString();
        readStatus = in.readInt();
        readCount = in.readInt();
        unReadCount = in.readInt();
        // The boolean travels as one byte written as 1 or 0. Any nonzero byte reads back as true.
        isCreator = in.readByte() != 0;
        // Pairs with writeTypedList below and rebuilds each attachment through Attachment.CREATOR.
        FJList = in.createTypedArrayList(Attachment.CREATOR);
        FJBS = in.readString();
        // After unparceling, attendList is never null. A new list is made and readList adds the
        // written receivers to it, using NoticeReceiveBean's class loader.
        attendList = new ArrayList<>();
        in.readList(attendList, NoticeReceiveBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(createUserId);
        dest.writeString(schoolId);
        dest.writeString(termId);
        dest.writeInt(noticeType);
        dest.writeInt(receiveType);
        dest.writeInt(sendType);
        dest.writeString(sendTime);
        dest.writeInt(readStatus);
        dest.writeInt(readCount);
        dest.writeInt(unReadCount);
        dest.writeByte((byte) (isCreator ? 1 : 0));
        dest.writeTypedList(FJList);
        dest.writeString(FJBS);
        // Writes each receiver as a value. This works because NoticeReceiveBean is Parcelable, and
        // the constructor's readList matches it.
        dest.writeList(attendList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
        @Override
        public NoticeBean createFromParcel(Parcel in) {
            return new NoticeBean(in);
        }

        @Override
        public NoticeBean[] newArray(int size) {
            return new NoticeBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getTermId() {
        return termId;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public int getSendType() {
        return sendType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getReadStatus() {
        return readStatus;
    }

    /**
     * readStatus is the only private field with a setter, so it can be changed in place on an
     * existing bean.
     */
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public boolean isCreator() {
        return isCreator;
    }

    public List<Attachment> getFJList() {
        return FJList;
    }

    /**
     * Returns null on a bean made by the no-arg constructor until the field is filled. It is never
     * null on a bean rebuilt from a Parcel.
     */
    public List<NoticeReceiveBean> getAttendList() {
        return attendList;
    }
}
