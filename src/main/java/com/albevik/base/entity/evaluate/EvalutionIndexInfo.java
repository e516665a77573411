/*
 * Holds one evaluation index as a node of a tree: ChildList nests further instances, and greenDAO
 * keeps the scalar fields as columns and the child list as one converted String column. The fields
 * marked @Transient carry the state entered while evaluating, which greenDAO leaves out of the
 * table. They still travel through Java serialization, because the annotation is not the transient
 * keyword, and through the Parcel form, which writes every field. The protected Parcel constructor
 * and writeToParcel must keep the same field order, and CREATOR rebuilds both the object and each
 * child in ChildList.
 */
package com.albevik.base.entity.evaluate;

import android.os.Parcel;
import android.os.Parcelable;
import com.albevik.base.entity.Attachment;
import com.albevik.base.entity.converter.EvalutionIndexInfoListConverter;
import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Transient;

/**
 * An evaluation index (criterion) with its scores, place in the index tree and children; the input fields hold what the teacher enters while evaluating.
 */
@Entity
public class EvalutionIndexInfo implements Serializable, Parcelable {
    private String Id;
    private String Name;
    private String ParentId;
    private String ParentName;
    private String Picture;
    private int CJ;
    private String CJR;
    private String SchoolId;
    private String EvaId;
    private String ObjectId;
    private String DimensionalityId;
    private int IndexClassify;
    private int IndexType;
    private int ScoringManner;
    private int OrderNubmer;
    private int DeleteStatus;
    private boolean IsEnable;
    private double Score;
    private double MaxScore;
    private double DefaultScore;
    private double IntervalScore;
    private String Remark;
    /**
     * Stored as one String value through the converter rather than as a relation, so a row carries
     * its whole child subtree inside this column.
     */
    @Convert(converter = EvalutionIndexInfoListConverter.class, columnType = String.class)
    private List<EvalutionIndexInfo> ChildList;
    /**
     * From here down greenDAO makes no columns, so a row freshly loaded from the database has
     * these at their defaults: InputScore 0, InputText and Attachments null, every flag false.
     */
    @Transient
    private double InputScore;
    @Transient
    private String InputText;
    @Transient
    private boolean IsChecked;
    @Transient
    private boolean IsExpand;
    @Transient
    private boolean IsNode;
    /** A row of the list that is no index of the school (e.g. the custom index row): never submitted. */
    @Transient
    private boolean IsCustom;
    /**
     * Comes last in the Parcel form on both sides and is rebuilt with the Attachment type's
     * CREATOR.
     */
    @Transient
    private List<Attachment> Attachments;

    /**
     * Leaves every field at its default: strings and lists null, numbers 0, flags false.
     */
    public EvalutionIndexInfo() {
    }

    public EvalutionIndexInfo(String Id, String Name, String ParentId, String ParentName, String Picture, int CJ, String CJR, String SchoolId, String EvaId, String ObjectId, String DimensionalityId, int IndexClassify, int IndexType, int ScoringManner, int OrderNubmer, int DeleteStatus, boolean IsEnable, double Score, double MaxScore, double DefaultScore, double IntervalScore, String Remark, List<EvalutionIndexInfo> ChildList) {
        this.Id = Id;
        this.Name = Name;
        this.ParentId = ParentId;
        this.ParentName = ParentName;
        this.Picture = Picture;
        this.CJ = CJ;
        this.CJR = CJR;
        this.SchoolId = SchoolId;
        this.EvaId = EvaId;
        this.ObjectId = ObjectId;
        this.DimensionalityId = DimensionalityId;
        this.IndexClassify = IndexClassify;
        this.IndexType = IndexType;
        this.ScoringManner = ScoringManner;
        this.OrderNubmer = OrderNubmer;
        this.DeleteStatus = DeleteStatus;
        this.IsEnable = IsEnable;
        this.Score = Score;
        this.MaxScore = MaxScore;
        this.DefaultScore = DefaultScore;
        this.IntervalScore = IntervalScore;
        this.Remark = Remark;
        this.ChildList = ChildList;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String ParentName) {
        this.ParentName = ParentName;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String Picture) {
        this.Picture = Picture;
    }

    public int getCJ() {
        return CJ;
    }

    public void setCJ(int CJ) {
        this.CJ = CJ;
    }

    public String getCJR() {
        return CJR;
    }

    public void setCJR(String CJR) {
        this.CJR = CJR;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getEvaId() {
        return EvaId;
    }

    public void setEvaId(String EvaId) {
        this.EvaId = EvaId;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public void setObjectId(String ObjectId) {
        this.ObjectId = ObjectId;
    }

    public String getDimensionalityId() {
        return DimensionalityId;
    }

    public void setDimensionalityId(String DimensionalityId) {
        this.DimensionalityId = DimensionalityId;
    }

    public int getIndexClassify() {
        return IndexClassify;
    }

    public void setIndexClassify(int IndexClassify) {
        this.IndexClassify = IndexClassify;
    }

    public int getIndexType() {
        return IndexType;
    }

    public void setIndexType(int IndexType) {
        this.IndexType = IndexType;
    }

    public int getScoringManner() {
        return ScoringManner;
    }

    public void setScoringManner(int ScoringManner) {
        this.ScoringManner = ScoringManner;
    }

    public int getOrderNubmer() {
        return OrderNubmer;
    }

    public void setOrderNubmer(int OrderNubmer) {
        this.OrderNubmer = OrderNubmer;
    }

    public int getDeleteStatus() {
        return DeleteStatus;
    }

    public void setDeleteStatus(int DeleteStatus) {
        this.DeleteStatus = DeleteStatus;
    }

    /**
     * The accessors for IsEnable and the other Is fields drop the prefix, as in isEnable and
     * setEnable.
     */
    public boolean isEnable() {
        return IsEnable;
    }

    public void setEnable(boolean IsEnable) {
        this.IsEnable = IsEnable;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double Score) {
        this.Score = Score;
    }

    public double getMaxScore() {
        return MaxScore;
    }

    public void setMaxScore(double MaxScore) {
        this.MaxScore = MaxScore;
    }

    public double getDefaultScore() {
        return DefaultScore;
    }

    public void setDefaultScore(double DefaultScore) {
        this.DefaultScore = DefaultScore;
    }

    public double getIntervalScore() {
        return IntervalScore;
    }

    public void setIntervalScore(double IntervalScore) {
        this.IntervalScore = IntervalScore;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public List<EvalutionIndexInfo> getChildList() {
        return ChildList;
    }

    public void setChildList(List<EvalutionIndexInfo> ChildList) {
        this.ChildList = ChildList;
    }

    public double getInputScore() {
        return InputScore;
    }

    public void setInputScore(double InputScore) {
        this.InputScore = InputScore;
    }

    public String getInputText() {
        return InputText;
    }

    public void setInputText(String InputText) {
        this.InputText = InputText;
    }

    public boolean isChecked() {
        return IsChecked;
    }

    public void setChecked(boolean IsChecked) {
        this.IsChecked = IsChecked;
    }

    public boolean isExpand() {
        return IsExpand;
    }

    public void setExpand(boolean IsExpand) {
        this.IsExpand = IsExpand;
    }

    public boolean isNode() {
        return IsNode;
    }

    public void setNode(boolean IsNode) {
        this.IsNode = IsNode;
    }

    public boolean isCustom() {
        return IsCustom;
    }

    public void setCustom(boolean IsCustom) {
        this.IsCustom = IsCustom;
    }

    public List<Attachment> getAttachments() {
        return Attachments;
    }

    public void setAttachments(List<Attachment> Attachments) {
        this.Attachments = Attachments;
    }

    /**
     * Returns the same IsExpand field as isExpand; getNode below likewise returns the IsNode field
     * that isNode returns, so either name reads one value.
     */
    public boolean getExpand() {
        return IsExpand;
    }

    public boolean getNode() {
        return IsNode;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a Parcel has no field names, so
     * adding, removing or moving a field on one side only puts every later read onto the wrong
     * bytes.
     */
    protected EvalutionIndexInfo(Parcel in) {
        Id = in.readString();
        Name = in.readString();
        ParentId = in.readString();
        ParentName = in.readString();
        Picture = in.readString();
        CJ = in.readInt();
        CJR = in.readString();
        SchoolId = in.readString();
        EvaId = in.readString();
        ObjectId = in.readString();
        DimensionalityId = in.readString();
        IndexClassify = in.readInt();
        IndexType = in.readInt();
        ScoringManner = in.readInt();
        OrderNubmer = in.readInt();
        DeleteStatus = in.readInt();
        // Booleans travel as one byte, 1 or 0, and any non-zero byte reads back as true.
        IsEnable = in.readByte() != 0;
        Score = in.readDouble();
        MaxScore = in.readDouble();
        DefaultScore = in.readDouble();
        IntervalScore = in.readDouble();
        Remark = in.readString();
        // Rebuilds the children with this class's own CREATOR, recursing once per tree level; a
        // list written as null comes back as null, not as an empty list.
        ChildList = in.createTypedArrayList(CREATOR);
        InputScore = in.readDouble();
        InputText = in.readString();
        IsChecked = in.readByte() != 0;
        IsExpand = in.readByte() != 0;
        IsNode = in.readByte() != 0;
        IsCustom = in.readByte() != 0;
        Attachments = in.createTypedArrayList(Attachment.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the columned fields in declaration order, then ChildList, then the @Transient
        // input values and flags, then Attachments; the Parcel constructor above mirrors this
        // order.
        dest.writeString(Id);
        dest.writeString(Name);
        dest.writeString(ParentId);
        dest.writeString(ParentName);
        dest.writeString(Picture);
        dest.writeInt(CJ);
        dest.writeString(CJR);
        dest.writeString(SchoolId);
        dest.writeString(EvaId);
        dest.writeString(ObjectId);
        dest.writeString(DimensionalityId);
        dest.writeInt(IndexClassify);
        dest.writeInt(IndexType);
        dest.writeInt(ScoringManner);
        dest.writeInt(OrderNubmer);
        dest.writeInt(DeleteStatus);
        dest.writeByte(IsEnable ? (byte) 1 : (byte) 0);
        dest.writeDouble(Score);
        dest.writeDouble(MaxScore);
        dest.writeDouble(DefaultScore);
        dest.writeDouble(IntervalScore);
        dest.writeString(Remark);
        // Writes the list's size and then each child's own writeToParcel, so a deep tree is
        // flattened depth-first into this one Parcel; a null list writes a marker that reads back
        // as null.
        dest.writeTypedList(ChildList);
        dest.writeDouble(InputScore);
        dest.writeString(InputText);
        dest.writeByte(IsChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(IsExpand ? (byte) 1 : (byte) 0);
        dest.writeByte(IsNode ? (byte) 1 : (byte) 0);
        dest.writeByte(IsCustom ? (byte) 1 : (byte) 0);
        dest.writeTypedList(Attachments);
    }

    /**
     * Used for whole objects and, through createTypedArrayList, for every nested child; newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<EvalutionIndexInfo> CREATOR = new Parcelable.Creator<EvalutionIndexInfo>() {
        @Override
        public EvalutionIndexInfo createFromParcel(Parcel source) {
            return new EvalutionIndexInfo(source);
        }

        @Override
        public EvalutionIndexInfo[] newArray(int size) {
            return new EvalutionIndexInfo[size];
        }
    };
}
