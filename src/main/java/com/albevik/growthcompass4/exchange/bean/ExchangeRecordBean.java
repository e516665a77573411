/*
 * Holds one exchange record with a plain getter and setter for each of its 23 fields. Nothing
 * links the fields, so setting one never changes another. Names, ids and times are strings that
 * are stored as given and never parsed here. The price and the transaction status each exist both
 * as a number and as separate text.
 */
package com.albevik.growthcompass4.exchange.bean;

import java.io.Serializable;

/** One exchange record of a class: the student, the article, its price, who exchanged, traded or revoked it, and when. */
public class ExchangeRecordBean implements Serializable {

    private String Id;
    private String StudentId;
    private String StudentName;
    private String ClassId;
    private String ExchangeArticleId;
    private String ExchangeArticleName;
    private String ArticleDescription;
    private String PictureUrl;
    /**
     * CreditsPrice and CreditsPriceStr are independent fields, so updating one leaves the other as
     * it was.
     */
    private double CreditsPrice;
    private String CreditsPriceStr;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int ChangeNumber;
    /**
     * Times and dates in this record are plain strings, compared and shown as text unless a caller
     * parses them.
     */
    private String ChangeTime;
    private String CreateTime;
    private String CreateUserName;
    private String RecordDate;
    /**
     * TransactionStatus and TransactionStatusStr are set separately; nothing keeps the text in
     * step with the number.
     */
    private int TransactionStatus;
    private String TransactionStatusStr;
    /**
     * An int like TransactionStatus, so it defaults to 0 when unset.
     */
    private int EmployStatus;
    private String TraderName;
    /**
     * The revocation names and times stay null until set, which is how a record without
     * revocations reads.
     */
    private String RevocationChangeName;
    private String RevocationChangeTime;
    private String RevocationUseName;
    private String RevocationUseTime;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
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

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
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

    public String getArticleDescription() {
        return ArticleDescription;
    }

    public void setArticleDescription(String ArticleDescription) {
        this.ArticleDescription = ArticleDescription;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String PictureUrl) {
        this.PictureUrl = PictureUrl;
    }

    /**
     * Returns the raw double, so any rounding for display is up to the caller.
     */
    public double getCreditsPrice() {
        return CreditsPrice;
    }

    public void setCreditsPrice(double CreditsPrice) {
        this.CreditsPrice = CreditsPrice;
    }

    public String getCreditsPriceStr() {
        return CreditsPriceStr;
    }

    public void setCreditsPriceStr(String CreditsPriceStr) {
        this.CreditsPriceStr = CreditsPriceStr;
    }

    public int getChangeNumber() {
        return ChangeNumber;
    }

    public void setChangeNumber(int ChangeNumber) {
        this.ChangeNumber = ChangeNumber;
    }

    public String getChangeTime() {
        return ChangeTime;
    }

    public void setChangeTime(String ChangeTime) {
        this.ChangeTime = ChangeTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String CreateUserName) {
        this.CreateUserName = CreateUserName;
    }

    public String getRecordDate() {
        return RecordDate;
    }

    public void setRecordDate(String RecordDate) {
        this.RecordDate = RecordDate;
    }

    public int getTransactionStatus() {
        return TransactionStatus;
    }

    public void setTransactionStatus(int TransactionStatus) {
        this.TransactionStatus = TransactionStatus;
    }

    public String getTransactionStatusStr() {
        return TransactionStatusStr;
    }

    public void setTransactionStatusStr(String TransactionStatusStr) {
        this.TransactionStatusStr = TransactionStatusStr;
    }

    public int getEmployStatus() {
        return EmployStatus;
    }

    public void setEmployStatus(int EmployStatus) {
        this.EmployStatus = EmployStatus;
    }

    public String getTraderName() {
        return TraderName;
    }

    public void setTraderName(String TraderName) {
        this.TraderName = TraderName;
    }

    public String getRevocationChangeName() {
        return RevocationChangeName;
    }

    public void setRevocationChangeName(String RevocationChangeName) {
        this.RevocationChangeName = RevocationChangeName;
    }

    public String getRevocationChangeTime() {
        return RevocationChangeTime;
    }

    public void setRevocationChangeTime(String RevocationChangeTime) {
        this.RevocationChangeTime = RevocationChangeTime;
    }

    public String getRevocationUseName() {
        return RevocationUseName;
    }

    public void setRevocationUseName(String RevocationUseName) {
        this.RevocationUseName = RevocationUseName;
    }

    public String getRevocationUseTime() {
        return RevocationUseTime;
    }

    /**
     * Like every setter here, stores the value as given with no check.
     */
    public void setRevocationUseTime(String RevocationUseTime) {
        this.RevocationUseTime = RevocationUseTime;
    }
}
