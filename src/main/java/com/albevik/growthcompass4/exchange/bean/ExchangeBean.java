/*
 * Gson-mapped record of one exchange item or exchange transaction, used to pass data between
 * screens. Fields without a @SerializedName are matched to JSON keys by their exact field name.
 * The category id and name accept three key spellings. Most accessors return a field unchanged.
 * getLimits lazily parses the NJSL text into a cached list, getPictureUrl falls back from
 * PictureUrl to Picture, and isExpired checks ValidityEndDate against the current time through
 * TimeUtils.compareTime.
 */
package com.albevik.growthcompass4.exchange.bean;

import android.text.TextUtils;

import com.banzhi.lib.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import app.util.DateUtils;

/**
 * Serializable so the exchange activity and fragment can move it through extras and arguments with
 * putSerializable and getSerializable.
 */
public class ExchangeBean implements Serializable {

    /**
     * On parse Gson accepts any of the three key names. On output it writes "categoryId".
     */
    @SerializedName(value = "categoryId", alternate = {"ArticleCategoryId", "CategoryId"})
    private String articleCategoryId;
    @SerializedName(value = "categoryName", alternate = {"ArticleCategoryName", "CategoryName"})
    private String articleCategoryName;
    public String ArticleDescription;
    /**
     * Gson matches these capitalized fields to keys of the same spelling, so renaming a field
     * leaves it at its default (null, 0 or 0.0) after parsing.
     */
    private String ArticleId;
    private int ArticleStatus;
    private int ArticleType;
    private String BeginDate;
    private int ChangeNumber;
    private String ChangeTime;
    private String ClassId;
    private String ClassName;
    private int Consumption;
    private String CreateTime;
    private String CreateUserId;
    private String CreateUserName;
    private double CreditsPrice;
    private String CreditsPriceStr;
    private int EmployStatus;
    private String EndDate;
    public String ErrMe;
    private int ExChangeStatus;
    public String ExchangeArticleId;
    private String ExchangeArticleName;
    private String Id;
    private int IsDelete;
    /**
     * Holds a JSON array as plain text. getLimits turns it into ExchangeLimitBean objects.
     */
    private String NJSL;
    private String Name;
    public String Picture;
    public String PictureUrl;
    private String RecordDate;
    public String RecordId;
    private String Remark;
    private int RepertoryNumber;
    public int result;
    public String RevocationChangeTime;
    private String SchoolId;
    private double Score;
    private String StudentId;
    private String StudentName;
    private String TermId;
    private int TotalQuantity;
    private int TradingCount;
    private String TransactionStatusStr;
    private int UnitPrice;
    /**
     * Read by isExpired under DateUtils.dateTimeFormat, and by the detail fragment with a day-only
     * pattern.
     */
    private String ValidityEndDate;
    private String ValidityEndDateStr;

    /**
     * Builds a fresh Gson on each call. A null or empty string yields null, and malformed JSON
     * throws JsonSyntaxException.
     */
    public static ExchangeBean objectFromData(String str) {

        return new Gson().fromJson(str, ExchangeBean.class);
    }

    public String getArticleCategoryId() {
        return articleCategoryId;
    }

    public String getArticleCategoryName() {
        return articleCategoryName;
    }

    public String getArticleDescription() {
        return ArticleDescription;
    }

    public String getArticleId() {
        return ArticleId;
    }

    public int getArticleStatus() {
        return ArticleStatus;
    }

    public int getArticleType() {
        return ArticleType;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public int getChangeNumber() {
        return ChangeNumber;
    }

    public String getChangeTime() {
        return ChangeTime;
    }

    public String getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public int getConsumption() {
        return Consumption;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public double getCreditsPrice() {
        return CreditsPrice;
    }

    public String getCreditsPriceStr() {
        return CreditsPriceStr;
    }

    public int getEmployStatus() {
        return EmployStatus;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getErrMe() {
        return ErrMe;
    }

    public int getExChangeStatus() {
        return ExChangeStatus;
    }

    public String getExchangeArticleId() {
        return ExchangeArticleId;
    }

    public String getExchangeArticleName() {
        return ExchangeArticleName;
    }

    public String getId() {
        return Id;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    /**
     * Reparses NJSL whenever the cache is null or empty, so a set list survives only if it has
     * elements. With NJSL "[]" every call parses again and returns an empty list. With NJSL null,
     * fromJson returns null and so does this method.
     */
    public List<ExchangeLimitBean> getLimits() {
        if (limits == null || limits.isEmpty()) {
            limits = new Gson().fromJson(NJSL, new TypeToken<List<ExchangeLimitBean>>() {
            }.getType());
        }
        return limits;
    }

    public String getNJSL() {
        return NJSL;
    }

    public String getName() {
        return Name;
    }

    public String getPicture() {
        return Picture;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. So PictureUrl "" with Picture "a.png"
     * returns "a.png", and if both are empty the result is Picture as it stands.
     */
    public String getPictureUrl() {
        return TextUtils.isEmpty(PictureUrl) ? Picture : PictureUrl;
    }

    public String getRecordDate() {
        return RecordDate;
    }

    public String getRecordId() {
        return RecordId;
    }

    public String getRemark() {
        return Remark;
    }

    public int getRepertoryNumber() {
        return RepertoryNumber;
    }

    public int getResult() {
        return result;
    }

    public String getRevocationChangeTime() {
        return RevocationChangeTime;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public double getScore() {
        return Score;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public String getTermId() {
        return TermId;
    }

    public int getTotalQuantity() {
        return TotalQuantity;
    }

    public int getTradingCount() {
        return TradingCount;
    }

    public String getTransactionStatusStr() {
        return TransactionStatusStr;
    }

    public int getUnitPrice() {
        return UnitPrice;
    }

    public String getValidityEndDate() {
        return ValidityEndDate;
    }

    public String getValidityEndDateStr() {
        return ValidityEndDateStr;
    }

    /**
     * True only when compareTime returns a positive value for ValidityEndDate under
     * DateUtils.dateTimeFormat. The string must match that pattern for the comparison to mean
     * anything.
     */
    public boolean isExpired() {
        return TimeUtils.compareTime(ValidityEndDate, DateUtils.dateTimeFormat) > 0;
    }

    public void setArticleCategoryId(String articleCategoryId) {
        this.articleCategoryId = articleCategoryId;
    }

    public void setArticleCategoryName(String articleCategoryName) {
        this.articleCategoryName = articleCategoryName;
    }

    public void setArticleDescription(String ArticleDescription) {
        this.ArticleDescription = ArticleDescription;
    }

    public void setArticleId(String ArticleId) {
        this.ArticleId = ArticleId;
    }

    public void setArticleStatus(int ArticleStatus) {
        this.ArticleStatus = ArticleStatus;
    }

    public void setArticleType(int ArticleType) {
        this.ArticleType = ArticleType;
    }

    public void setBeginDate(String BeginDate) {
        this.BeginDate = BeginDate;
    }

    public void setChangeNumber(int ChangeNumber) {
        this.ChangeNumber = ChangeNumber;
    }

    public void setChangeTime(String ChangeTime) {
        this.ChangeTime = ChangeTime;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public void setConsumption(int Consumption) {
        this.Consumption = Consumption;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setCreateUserId(String CreateUserId) {
        this.CreateUserId = CreateUserId;
    }

    public void setCreateUserName(String CreateUserName) {
        this.CreateUserName = CreateUserName;
    }

    public void setCreditsPrice(double CreditsPrice) {
        this.CreditsPrice = CreditsPrice;
    }

    public void setCreditsPriceStr(String CreditsPriceStr) {
        this.CreditsPriceStr = CreditsPriceStr;
    }

    public void setEmployStatus(int EmployStatus) {
        this.EmployStatus = EmployStatus;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public void setErrMe(String ErrMe) {
        this.ErrMe = ErrMe;
    }

    public void setExChangeStatus(int ExChangeStatus) {
        this.ExChangeStatus = ExChangeStatus;
    }

    public void setExchangeArticleId(String ExchangeArticleId) {
        this.ExchangeArticleId = ExchangeArticleId;
    }

    public void setExchangeArticleName(String ExchangeArticleName) {
        this.ExchangeArticleName = ExchangeArticleName;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIsDelete(int IsDelete) {
        this.IsDelete = IsDelete;
    }

    /**
     * A non-empty list set here is returned by getLimits without touching NJSL. A null or empty
     * list is replaced by a fresh parse of NJSL on the next get.
     */
    public void setLimits(List<ExchangeLimitBean> limits) {
        this.limits = limits;
    }

    public void setNJSL(String NJSL) {
        this.NJSL = NJSL;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPicture(String Picture) {
        this.Picture = Picture;
    }

    /**
     * Changes only PictureUrl. Setting it to null or "" makes getPictureUrl fall back to Picture
     * again.
     */
    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    public void setRecordDate(String RecordDate) {
        this.RecordDate = RecordDate;
    }

    public void setRecordId(String RecordId) {
        this.RecordId = RecordId;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setRepertoryNumber(int RepertoryNumber) {
        this.RepertoryNumber = RepertoryNumber;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRevocationChangeTime(String RevocationChangeTime) {
        this.RevocationChangeTime = RevocationChangeTime;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public void setScore(double Score) {
        this.Score = Score;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public void setTermId(String TermId) {
        this.TermId = TermId;
    }

    public void setTotalQuantity(int TotalQuantity) {
        this.TotalQuantity = TotalQuantity;
    }

    public void setTradingCount(int TradingCount) {
        this.TradingCount = TradingCount;
    }

    public void setTransactionStatusStr(String TransactionStatusStr) {
        this.TransactionStatusStr = TransactionStatusStr;
    }

    public void setUnitPrice(int UnitPrice) {
        this.UnitPrice = UnitPrice;
    }

    public void setValidityEndDate(String ValidityEndDate) {
        this.ValidityEndDate = ValidityEndDate;
    }

    public void setValidityEndDateStr(String ValidityEndDateStr) {
        this.ValidityEndDateStr = ValidityEndDateStr;
    }

    /**
     * Cache behind getLimits. As an ordinary field it is also filled by Gson from a "limits" key
     * and goes along when the bean is serialized.
     */
    private List<ExchangeLimitBean> limits;

}
