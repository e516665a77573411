package com.albevik.base.entity;

/**
 * One elective evaluation record to revoke: the evaluation, the member and the score it gave.
 */
public class ElectiveRevokeInfo {
    private String EvaluationId;
    private String MemberId;
    private double Score;

    public ElectiveRevokeInfo(String evaluationId, String memberId, double score) {
        EvaluationId = evaluationId;
        MemberId = memberId;
        Score = score;
    }
}
