/*
 * Carries one student record between JSON, Android parcels and lists. Gson fills it through
 * objectFromData. Parcels move it through writeToParcel and either the Parcel constructor or
 * readFromParcel. getOrderName is overridden from SortEntity. Besides the data fields it holds
 * flags and a score that are marked out of JSON but still travel in parcels. isEnable and
 * isCollectFace turn the SFSC, SYZT and SFCJRL codes into booleans.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import viewCache.SortEntity;

public class StudentEntity extends SortEntity implements Parcelable {
    @Expose
    private String uniqueId;

    @Expose
    private String Id;
    @Expose
    private String Name;
    @Expose
    private String GroupId;

    /**
     * Gson maps XBM, ZP, JZZH, SJHM and EWM to gender, photo, the two parent contact fields and
     * qrCodeId; the other fields use their own names as keys.
     */
    @Expose
    @SerializedName(value = "XBM")

    private int gender;
    @Expose
    @SerializedName(value = "ZP")
    private String photo;
    @Expose
    public String ClassId;

    @Expose
    /**
     * 家长账号
     */
    @SerializedName(value = "JZZH")
    private String patriarchAccountNumber;

    @Expose
    /**
     * //家长手机号码
     */
    @SerializedName(value = "SJHM")
    private String patriarchPhoneNumber;


    @Expose
    public String GradeId;
    @Expose
    public String SchoolId;
    @Expose
    public String CurriculaId;
    @Expose
    public String XH;

    @Expose
    public String IdCode;//身份证号

    @Expose
    public int SFSC;//是否删除   0 否 1 是

    @Expose
    public int SYZT;// 使用状态

    @Expose
    @SerializedName("EWM")
    private String qrCodeId;

    @Expose(deserialize = false,serialize = false)
    public boolean isSelect;

    /**
     * 学年
     */
    @Expose
    public String termYear;

    /**
     * 来源类型
     */
    @Expose
    public int SourceType;

    /**
     * 用户类型
     */
    @Expose
    public int userType;

    /**
     * 学生成绩
     */
    @Expose(deserialize = false,serialize = false)
    public double score;

    @Expose(deserialize = false,serialize = false)
    public boolean isCheck;

    /**
     * 是否显示首字母
     */

    @Expose(deserialize = false,serialize = false)
    public boolean isDivider;

    @Expose(deserialize = false,serialize = false)
    public boolean isChar;

    public String cacheVersion;

    /**
     * 拼音
     */
    @Expose
    private String XMPY;
    /**
     * 是否采集人脸
     */
    private int SFCJRL;

    /**
     * 编号
     */
    private String BH;


    /**
     * Gson uses this no-argument constructor, so fields absent from the JSON keep Java defaults:
     * null strings, 0 ints and false flags.
     */
    public StudentEntity() {
    }





    /**
     * Builds a new plain Gson on each call; null or empty input gives null, and malformed JSON
     * throws JsonSyntaxException.
     */
    public static StudentEntity objectFromData(String str) {

        return new Gson().fromJson(str, StudentEntity.class);
    }

    public String getBH() {
        return BH;
    }

    public String getCacheVersion() {
        return cacheVersion;
    }

    public String getClassId() {
        return ClassId;
    }

    public String getCurriculaId() {
        return CurriculaId;
    }

    public int getGender() {
        return gender;
    }

    public String getGradeId() {
        return GradeId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public String getId() {
        return Id;
    }

    public String getIdCode() {
        return IdCode;
    }

    public String getName() {
        return Name;
    }

    public String getPatriarchAccountNumber() {
        return patriarchAccountNumber;
    }

    public String getPatriarchPhoneNumber() {
        return patriarchPhoneNumber;
    }

    public String getPhoto() {
        return photo;
    }

    public String getQrCodeId() {
        return qrCodeId;
    }

    /**
     * Returns XMPY when it has text, else Name. Null and "" both fall back, so the result can
     * still be null when Name is null.
     */
    @Override
    public String getOrderName() {
        if (TextUtils.isEmpty(XMPY))return Name;
        return XMPY;
    }

    public int getSFCJRL() {
        return SFCJRL;
    }

    public int getSFSC() {
        return SFSC;
    }

    public int getSYZT() {
        return SYZT;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public double getScore() {
        return score;
    }

    public int getSourceType() {
        return SourceType;
    }

    public String getTermYear() {
        return termYear;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getUserType() {
        return userType;
    }

    public String getXH() {
        return XH;
    }

    public String getXMPY() {
        return XMPY;
    }

    public boolean isChar() {
        return isChar;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Only SFCJRL 1 counts; 0, unset or any other value gives false.
     */
    public boolean isCollectFace(){
        return SFCJRL == 1;
    }

    public boolean isDivider() {
        return isDivider;
    }

    /**
     * 删除/挂失状态可用性
     * @return
     */
    public boolean isEnable() {
        // Both codes must pass: SFSC 1 or SYZT 2 alone makes it false. So SFSC 0 with SYZT 2 is
        // false, and SFSC 0 with SYZT 1 is true.
        return SFSC != 1 && SYZT != 2;
    }
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Reads the same 29 values in the same order as writeToParcel. This method, writeToParcel and
     * the Parcel constructor must change together.
     */
    public void readFromParcel(Parcel source) {
        // Overwrites all 29 of this class's fields on an existing object; any state held in
        // SortEntity is neither read nor written here.
        this.uniqueId = source.readString();  /*
        * 对象唯一码*/
        this.Id = source.readString();
        this.qrCodeId = source.readString();    //二维码ID
        this.Name = source.readString();     //姓名
        this.GroupId = source.readString();
        this.gender = source.readInt();       //性别
        this.photo = source.readString();     //拍照文件ID
        this.ClassId = source.readString();
        this.GradeId = source.readString();    //年级ID
        this.SchoolId = source.readString();   //学校ID
        this.CurriculaId = source.readString();  //课程ID
        this.XH = source.readString();
        this.IdCode = source.readString();      //身份证号码
        this.SFSC = source.readInt();             //是否删除 0否 1是
        this.SYZT = source.readInt();             //使用状态
        this.patriarchAccountNumber = source.readString();           //家长账号
        this.patriarchPhoneNumber = source.readString();             //家长手机号码
        this.isSelect = source.readByte() !=0;            //非字段是否选中
        this.termYear = source.readString();          //学年
        this.SourceType = source.readInt();
        this.userType = source.readInt();
        this.score = source.readDouble();      //学生成绩
        this.isCheck = source.readByte() !=0;      //是否点击选中
        this.isDivider = source.readByte() != 0;   //是否显示首字母
        this.isChar = source.readByte() != 0;
        this.cacheVersion = source.readString();    //版本号
        this.SFCJRL = source.readInt();    //是否采集人脸 1是
        this.BH = source.readString();   //编号
        this.XMPY = source.readString();   //拼音
    }

    public void setBH(String BH) {
        this.BH = BH;
    }

    public void setCacheVersion(String cacheVersion) {
        this.cacheVersion = cacheVersion;
    }

    public void setChar(boolean aChar) {
        isChar = aChar;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setCurriculaId(String curriculaId) {
        CurriculaId = curriculaId;
    }

    public void setDivider(boolean divider) {
        isDivider = divider;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIdCode(String idCode) {
        IdCode = idCode;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPatriarchAccountNumber(String patriarchAccountNumber) {
        this.patriarchAccountNumber = patriarchAccountNumber;
    }

    public void setPatriarchPhoneNumber(String patriarchPhoneNumber) {
        this.patriarchPhoneNumber = patriarchPhoneNumber;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setQrCodeId(String qrCodeId) {
        this.qrCodeId = qrCodeId;
    }

    public void setSFCJRL(int SFCJRL) {
        this.SFCJRL = SFCJRL;
    }

    public void setSFSC(int SFSC) {
        this.SFSC = SFSC;
    }

    public void setSYZT(int SYZT) {
        this.SYZT = SYZT;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }

    public void setTermYear(String termYear) {
        this.termYear = termYear;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setXH(String XH) {
        this.XH = XH;
    }

    public void setXMPY(String XMPY) {
        this.XMPY = XMPY;
    }

    /**
     * Prints Id, Name, GroupId, gender, photo, the class, grade, school and curricula ids, XH,
     * userType, score and the four flags. uniqueId, qrCodeId, IdCode, the parent contact fields,
     * SFSC, SYZT and the rest are left out. XH is printed without quotes, unlike the other
     * strings.
     */
    @Override
    public String toString() {
        return "StudentEntity{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", GroupId='" + GroupId + '\'' +
                ", gender=" + gender +
                ", photo='" + photo + '\'' +
                ", ClassId='" + ClassId + '\'' +
                ", GradeId='" + GradeId + '\'' +
                ", SchoolId='" + SchoolId + '\'' +
                ", CurriculaId='" + CurriculaId + '\'' +
                ", XH=" + XH +
                ", isSelect=" + isSelect +
                ", userType=" + userType +
                ", score=" + score +
                ", isCheck=" + isCheck +
                ", isDivider=" + isDivider +
                ", isChar=" + isChar +
                '}';
    }

    /**
     * Takes 24 values in its own order, with XMPY fifth right after Name, while the parcel order
     * puts XMPY last. isSelect, score, isCheck, isDivider and isChar are not parameters and start
     * false or 0.0.
     */
    public StudentEntity(String uniqueId, String Id, String qrCodeId, String Name, String XMPY, String GroupId, int gender,
                         String photo, String ClassId, String GradeId, String SchoolId, String CurriculaId,
                         String XH, String IdCode, int SFSC, int SYZT,
                         String patriarchAccountNumber, String patriarchPhoneNumber,
                         String termYear, int SourceType, int userType,
                         String cacheVersion, int SFCJRL, String BH) {
        this.uniqueId = uniqueId;
        this.Id = Id;
        this.qrCodeId = qrCodeId;
        this.Name = Name;
        this.XMPY = XMPY;
        this.GroupId = GroupId;
        this.gender = gender;
        this.photo = photo;
        this.ClassId = ClassId;
        this.GradeId = GradeId;
        this.SchoolId = SchoolId;
        this.CurriculaId = CurriculaId;
        this.XH = XH;
        this.IdCode = IdCode;
        this.SFSC = SFSC;
        this.SYZT = SYZT;
        this.patriarchAccountNumber = patriarchAccountNumber;
        this.patriarchPhoneNumber = patriarchPhoneNumber;
        this.termYear = termYear;
        this.SourceType = SourceType;
        this.userType = userType;
        this.cacheVersion = cacheVersion;
        this.SFCJRL = SFCJRL;
        this.BH = BH;
    }

    /**
     * Returns 0 because the parcel holds only strings, ints, bytes and a double, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 29 values in a fixed order. Readers must follow the same order and types, or every
     * later value is misread.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // uniqueId leads the sequence and XMPY ends it; a field added anywhere but the end must
        // take the same spot in both readers.
        dest.writeString(this.uniqueId);
        dest.writeString(this.Id);
        dest.writeString(this.qrCodeId);
        dest.writeString(this.Name);
        dest.writeString(this.GroupId);
        dest.writeInt(this.gender);
        dest.writeString(this.photo);
        dest.writeString(this.ClassId);
        dest.writeString(this.GradeId);
        dest.writeString(this.SchoolId);
        dest.writeString(this.CurriculaId);
        dest.writeString(this.XH);
        dest.writeString(this.IdCode);
        dest.writeInt(this.SFSC);
        dest.writeInt(this.SYZT);
        dest.writeString(this.patriarchAccountNumber);
        dest.writeString(this.patriarchPhoneNumber);
        // Each boolean goes as one byte, written as 1 or 0, and is read back as true for any
        // non-zero byte.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.termYear);
        dest.writeInt(this.SourceType);
        dest.writeInt(this.userType);
        dest.writeDouble(this.score);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDivider ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChar ? (byte) 1 : (byte) 0);
        dest.writeString(this.cacheVersion);
        dest.writeInt(this.SFCJRL);
        dest.writeString(this.BH);
        dest.writeString(this.XMPY);
    }

    /**
     * Reads the 29 values in writeToParcel order into a new object; readFromParcel repeats the
     * same reads for an existing one.
     */
    public StudentEntity(Parcel in) {
        this.uniqueId = in.readString();
        this.Id = in.readString();
        this.qrCodeId = in.readString();
        this.Name = in.readString();
        this.GroupId = in.readString();
        this.gender = in.readInt();
        this.photo = in.readString();
        this.ClassId = in.readString();
        this.GradeId = in.readString();
        this.SchoolId = in.readString();
        this.CurriculaId = in.readString();
        this.XH = in.readString();
        this.IdCode = in.readString();
        this.SFSC = in.readInt();
        this.SYZT = in.readInt();
        this.patriarchAccountNumber = in.readString();
        this.patriarchPhoneNumber = in.readString();
        this.isSelect = in.readByte() != 0;
        this.termYear = in.readString();
        this.SourceType = in.readInt();
        this.userType = in.readInt();
        this.score = in.readDouble();
        this.isCheck = in.readByte() != 0;
        this.isDivider = in.readByte() != 0;
        this.isChar = in.readByte() != 0;
        this.cacheVersion = in.readString();
        this.SFCJRL = in.readInt();
        this.BH = in.readString();
        this.XMPY = in.readString();
    }

    /**
     * Android rebuilds instances through this static field, which calls the Parcel constructor;
     * newArray only sizes an array and leaves its slots null.
     */
    public static final Creator<StudentEntity> CREATOR = new Creator<StudentEntity>() {
        @Override
        public StudentEntity createFromParcel(Parcel source) {
            return new StudentEntity(source);
        }

        @Override
        public StudentEntity[] newArray(int size) {
            return new StudentEntity[size];
        }
    };
}
