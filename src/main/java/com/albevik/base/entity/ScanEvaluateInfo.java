package com.albevik.base.entity;

/**
 * What the server answers to a scanned evaluation (SolveQrCodeContent): the index evaluated, its
 * score and type, the activity, and the submission's data sign.
 */
public class ScanEvaluateInfo {
    private double score;
    private String indexId;
    private int indexType;
    private String indexName;
    private String evaName;
    private String evationId;
    private String dataSign;

    public ScanEvaluateInfo() {
    }

    public double getScore() {
        return score;
    }

    public String getIndexId() {
        return indexId;
    }

    public int getIndexType() {
        return indexType;
    }

    public String getIndexName() {
        return indexName;
    }

    public String getEvaName() {
        return evaName;
    }

    public String getEvationId() {
        return evationId;
    }

    public String getDataSign() {
        return dataSign;
    }
}
