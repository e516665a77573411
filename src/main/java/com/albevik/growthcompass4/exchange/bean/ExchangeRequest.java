/*
 * Gathers the inputs that exchange requests read into one serializable object: the acting users,
 * the school, class and term, the article or record in question, status filters, a search text and
 * paging. A caller fills only the fields its request reads. Each setter stores its value as given,
 * with no checks, and each getter returns it unchanged. Unset String fields and PagerInfo stay
 * null, int fields stay 0 and double fields stay 0.0. As a result, a status of 0 cannot be told
 * apart from one that was never set.
 */
package com.albevik.growthcompass4.exchange.bean;

import com.albevik.base.entity.PagerInfo;

import java.io.Serializable;

/** The exchange requests' body: who, which term, which article or record, and the list filters. */
public class ExchangeRequest implements Serializable {

    /**
     * The ids of the article, its category and the record are opaque strings. Nothing here parses
     * them or checks them against each other.
     */
    private String ArticleId;
    /**
     * BeginTime and EndTime, like StartDate, EndDate and ExpiryDate, are free strings. No format
     * is checked, and nothing requires a start to come before its end.
     */
    private String BeginTime;
    /**
     * CancelStatus and the other int status fields are bare ints with no allowed range enforced.
     * They read 0 until set.
     */
    private int CancelStatus;
    private String CategoryId;
    /**
     * ChangeNumber is an int, so it cannot hold a count above Integer.MAX_VALUE, and a negative
     * value is kept as given.
     */
    private int ChangeNumber;
    private String ClassId;
    private String ClassName;
    /**
     * Each person appears as a separate id field and name field: creator, exchanging user,
     * revoking user, student and teacher. Setting an id never fills the matching name, so nothing
     * here keeps a pair in step.
     */
    private String CreateUserId;
    private String CreateUserName;
    private String StartDate;
    private String EndDate;
    private String EndTime;
    private int ExChangeStatus;
    private String ExchangeArticleId;
    private String ExchangeArticleName;
    /**
     * ExchangeArticleType is a bare int beside the string article id and name. It reads 0 when the
     * request does not set it.
     */
    private int ExchangeArticleType;
    private String ExchangeId;
    private String ExchangeUserId;
    private String ExchangeUserName;
    private String ExpiryDate;
    private String GradeId;
    private int NJ;
    /**
     * This field has the same name as its type. Inside this class, a bare PagerInfo in an
     * expression resolves to the field rather than the type, so any static member of the type
     * would have to be reached through its full package name.
     */
    private PagerInfo PagerInfo;
    private String PictureUrl;
    /**
     * Price and ScoreMatch are doubles. A decimal amount such as 0.1 is therefore held as the
     * nearest binary fraction, not exactly.
     */
    private double Price;
    private String RecordId;
    /**
     * The revocation id and name form a pair separate from the revoking user's id and name.
     * Setting one pair leaves the other untouched.
     */
    private String RevocationChangeId;
    private String RevocationChangeName;
    private String RevokeExchangeUserId;
    private String RevokeExchangeUserName;
    private int SFJSDHJY;
    /**
     * SchCode and SchoolId are two independent school strings; nothing links or derives one from
     * the other.
     */
    private String SchCode;
    private String SchoolId;
    private double ScoreMatch;
    /**
     * SearchName is stored as passed, without trimming. An empty or all-space string therefore
     * stays distinct from null.
     */
    private String SearchName;
    private int SelectType;
    /**
     * StudentCode sits beside StudentId as a second student string. Either one may be left null
     * while the other is set.
     */
    private String StudentCode;
    private String StudentId;
    private String StudentName;
    private String TeacherId;
    private String TeacherName;
    private String TermId;
    /**
     * TermType is an int, while TermYear and TermYearStr are two independent strings. Setting one
     * year field does not change the other.
     */
    private int TermType;
    private String TermYear;
    private String TermYearStr;
    private int TransactionStatus;
    private int UserType;
    /**
     * ValidityEndStatus is a bare int like the other status fields and reads 0 until set.
     */
    private int ValidityEndStatus;

    public String getArticleId() {
        return ArticleId;
    }

    public void setArticleId(String ArticleId) {
        this.ArticleId = ArticleId;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public int getCancelStatus() {
        return CancelStatus;
    }

    public void setCancelStatus(int CancelStatus) {
        this.CancelStatus = CancelStatus;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String CategoryId) {
        this.CategoryId = CategoryId;
    }

    public int getChangeNumber() {
        return ChangeNumber;
    }

    public void setChangeNumber(int ChangeNumber) {
        this.ChangeNumber = ChangeNumber;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(String CreateUserId) {
        this.CreateUserId = CreateUserId;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String CreateUserName) {
        this.CreateUserName = CreateUserName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public int getExChangeStatus() {
        return ExChangeStatus;
    }

    public void setExChangeStatus(int ExChangeStatus) {
        this.ExChangeStatus = ExChangeStatus;
    }

    public String getExchangeArticleId() {
        return ExchangeArticleId;
    }

    public void setExchangeArticleId(String ExchangeArticleId) {
        this.ExchangeArticleId = ExchangeArticleId;
    }

    public String getExchangeArticleName() {
        return ExchangeArticleName;
    }

    public void setExchangeArticleName(String ExchangeArticleName) {
        this.ExchangeArticleName = ExchangeArticleName;
    }

    public int getExchangeArticleType() {
        return ExchangeArticleType;
    }

    public void setExchangeArticleType(int ExchangeArticleType) {
        this.ExchangeArticleType = ExchangeArticleType;
    }

    public String getExchangeId() {
        return ExchangeId;
    }

    public void setExchangeId(String ExchangeId) {
        this.ExchangeId = ExchangeId;
    }

    public String getExchangeUserId() {
        return ExchangeUserId;
    }

    public void setExchangeUserId(String ExchangeUserId) {
        this.ExchangeUserId = ExchangeUserId;
    }

    public String getExchangeUserName() {
        return ExchangeUserName;
    }

    public void setExchangeUserName(String ExchangeUserName) {
        this.ExchangeUserName = ExchangeUserName;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String ExpiryDate) {
        this.ExpiryDate = ExpiryDate;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public int getNJ() {
        return NJ;
    }

    public void setNJ(int NJ) {
        this.NJ = NJ;
    }

    public PagerInfo getPagerInfo() {
        return PagerInfo;
    }

    /**
     * Keeps the caller's object itself rather than a copy. Later changes made through the caller's
     * reference are therefore seen by this request as well.
     */
    public void setPagerInfo(PagerInfo PagerInfo) {
        this.PagerInfo = PagerInfo;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String PictureUrl) {
        this.PictureUrl = PictureUrl;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public String getRecordId() {
        return RecordId;
    }

    public void setRecordId(String RecordId) {
        this.RecordId = RecordId;
    }

    public String getRevocationChangeId() {
        return RevocationChangeId;
    }

    public void setRevocationChangeId(String RevocationChangeId) {
        this.RevocationChangeId = RevocationChangeId;
    }

    public String getRevocationChangeName() {
        return RevocationChangeName;
    }

    public void setRevocationChangeName(String RevocationChangeName) {
        this.RevocationChangeName = RevocationChangeName;
    }

    public String getRevokeExchangeUserId() {
        return RevokeExchangeUserId;
    }

    public void setRevokeExchangeUserId(String RevokeExchangeUserId) {
        this.RevokeExchangeUserId = RevokeExchangeUserId;
    }

    public String getRevokeExchangeUserName() {
        return RevokeExchangeUserName;
    }

    public void setRevokeExchangeUserName(String RevokeExchangeUserName) {
        this.RevokeExchangeUserName = RevokeExchangeUserName;
    }

    public int getSFJSDHJY() {
        return SFJSDHJY;
    }

    public void setSFJSDHJY(int SFJSDHJY) {
        this.SFJSDHJY = SFJSDHJY;
    }

    public String getSchCode() {
        return SchCode;
    }

    public void setSchCode(String SchCode) {
        this.SchCode = SchCode;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public double getScoreMatch() {
        return ScoreMatch;
    }

    public void setScoreMatch(double ScoreMatch) {
        this.ScoreMatch = ScoreMatch;
    }

    public String getSearchName() {
        return SearchName;
    }

    public void setSearchName(String SearchName) {
        this.SearchName = SearchName;
    }

    public int getSelectType() {
        return SelectType;
    }

    public void setSelectType(int SelectType) {
        this.SelectType = SelectType;
    }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String StudentCode) {
        this.StudentCode = StudentCode;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String TeacherId) {
        this.TeacherId = TeacherId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getTermId() {
        return TermId;
    }

    public void setTermId(String TermId) {
        this.TermId = TermId;
    }

    public int getTermType() {
        return TermType;
    }

    public void setTermType(int TermType) {
        this.TermType = TermType;
    }

    public String getTermYear() {
        return TermYear;
    }

    public void setTermYear(String TermYear) {
        this.TermYear = TermYear;
    }

    public String getTermYearStr() {
        return TermYearStr;
    }

    public void setTermYearStr(String TermYearStr) {
        this.TermYearStr = TermYearStr;
    }

    public int getTransactionStatus() {
        return TransactionStatus;
    }

    public void setTransactionStatus(int TransactionStatus) {
        this.TransactionStatus = TransactionStatus;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public int getValidityEndStatus() {
        return ValidityEndStatus;
    }

    public void setValidityEndStatus(int ValidityEndStatus) {
        this.ValidityEndStatus = ValidityEndStatus;
    }
}
