/*
 * Stores one operation entry in setters that take any value, so the operationType rule above is
 * not checked here. An unset OperationType reads as 0, and OperationId may stay null.
 */
package com.albevik.parent.bean;

/**
 * One picked-up coin (or a batch of one data type) and how the parent answered it: operationType 1
 * picked up, 2 with an interaction (operationId).
 */
public class PickUpCoinInfo {
    private String Id;
    /**
     * CreateTime is kept as a String, so its date format is not checked here.
     */
    private String CreateTime;
    private int DataType;
    /**
     * An int rather than a boolean, so any int can be stored; if it is never set, it reads as 0.
     */
    private int IsBatch;
    private int OperationType;
    private String OperationId;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int DataType) {
        this.DataType = DataType;
    }

    public int getIsBatch() {
        return IsBatch;
    }

    public void setIsBatch(int IsBatch) {
        this.IsBatch = IsBatch;
    }

    public int getOperationType() {
        return OperationType;
    }

    public void setOperationType(int OperationType) {
        this.OperationType = OperationType;
    }

    public String getOperationId() {
        return OperationId;
    }

    public void setOperationId(String OperationId) {
        this.OperationId = OperationId;
    }
}
