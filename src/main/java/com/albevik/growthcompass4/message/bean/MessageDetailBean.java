/*
 * Holds the full detail of a message and carries it as a Parcelable. The raw JSON strings zb and
 * HJ travel alongside the parsed indexList, and writeToParcel and the Parcel constructor move all
 * fifteen fields in the same order. DXLX and CJRLX are Integer objects sent with writeValue and
 * readValue, so a null survives the trip. The three lists each use a different Parcel list form.
 * Apart from the public HDId, DXSSZZJG and BZ, fields can be changed from outside only through
 * setIndexList, setZb and setCreateUserName.
 */
package com.albevik.growthcompass4.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.albevik.base.entity.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of a general message (GetGeneralMessageDetailNew); zb holds indexList as JSON. Handed to the detail
 * fragments as a Parcelable ("detail" argument). HDId "Hornor" marks an honor record, whose HJ holds the honor as JSON.
 * DXLX is the target type (1 students, 2 teachers, 3 class, 4 groups), IDS the target ids.
 */
public class MessageDetailBean implements Parcelable {
    private List<MessageIndexInfo> indexList;
    private String zb;
    public String HDId;
    private String GLHDId;
    /**
     * Integer rather than int, so a missing value stays null instead of reading as 0.
     */
    private Integer DXLX;
    public String DXSSZZJG;
    private String KCId;
    private String CJR;
    private Integer CJRLX;
    private String CJSJ;
    public String BZ;
    private String HJ;
    private List<String> ids;
    private List<Attachment> attachments;
    private String createUserName;

    public MessageDetailBean() {
    }

    public List<MessageIndexInfo> getIndexList() {
        return indexList;
    }

    public void setIndexList(List<MessageIndexInfo> indexList) {
        this.indexList = indexList;
    }

    public String getZb() {
        return zb;
    }

    public void setZb(String zb) {
        this.zb = zb;
    }

    public String getHDId() {
        return HDId;
    }

    public String getGLHDId() {
        return GLHDId;
    }

    public Integer getDXLX() {
        return DXLX;
    }

    public String getDXSSZZJG() {
        return DXSSZZJG;
    }

    public String getKCId() {
        return KCId;
    }

    public String getCJR() {
        return CJR;
    }

    public Integer getCJRLX() {
        return CJRLX;
    }

    public String getCJSJ() {
        return CJSJ;
    }

    public String getBZ() {
        return BZ;
    }

    public String getHJ() {
        return HJ;
    }

    public List<String> getIds() {
        return ids;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    protected MessageDetailBean(Parcel in) {
        // readList appends into the list it is given, so an empty one is created first, with
        // MessageIndexInfo's class loader used to rebuild the elements. An indexList written as
        // null therefore comes back as an empty list, not null.
        indexList = new ArrayList<>();
        in.readList(indexList, MessageIndexInfo.class.getClassLoader());
        zb = in.readString();
        HDId = in.readString();
        GLHDId = in.readString();
        // readValue returns Object, hence the cast; a DXLX written as null reads back as null.
        DXLX = (Integer) in.readValue(Integer.class.getClassLoader());
        DXSSZZJG = in.readString();
        KCId = in.readString();
        CJR = in.readString();
        CJRLX = (Integer) in.readValue(Integer.class.getClassLoader());
        CJSJ = in.readString();
        BZ = in.readString();
        HJ = in.readString();
        // ids uses the string-list pair writeStringList and createStringArrayList, and attachments
        // uses the typed pair with Attachment.CREATOR. A null list of either kind comes back as
        // null, unlike indexList.
        ids = in.createStringArrayList();
        attachments = in.createTypedArrayList(Attachment.CREATOR);
        createUserName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must write the fields field for field in the constructor's read order, starting with
        // indexList; any mismatch shifts every later value.
        dest.writeList(indexList);
        dest.writeString(zb);
        dest.writeString(HDId);
        dest.writeString(GLHDId);
        // writeValue stores a type tag before the number, which lets a null Integer be written and
        // read back.
        dest.writeValue(DXLX);
        dest.writeString(DXSSZZJG);
        dest.writeString(KCId);
        dest.writeString(CJR);
        dest.writeValue(CJRLX);
        dest.writeString(CJSJ);
        dest.writeString(BZ);
        dest.writeString(HJ);
        dest.writeStringList(ids);
        dest.writeTypedList(attachments);
        dest.writeString(createUserName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageDetailBean> CREATOR = new Creator<MessageDetailBean>() {
        @Override
        public MessageDetailBean createFromParcel(Parcel source) {
            return new MessageDetailBean(source);
        }

        @Override
        public MessageDetailBean[] newArray(int size) {
            return new MessageDetailBean[size];
        }
    };
}
