package com.albevik.growthcompass4.report.bean;

import com.albevik.base.entity.evaluate.EvaluateMemberInfo;

import java.util.List;

/** Report bean: an activity's total score table as the school server sends it (GetBPJDXZFB). */
public class TotalScoreBeanNew {
    /** The activity's first-level indexes (the columns). */
    private List<HDYJZB> HDYJZB;
    /** Each evaluated member's score on an index. */
    private List<DXZBDF> DXZBDFS;
    /** The evaluated members, attached by the view model (not sent by the server). */
    private List<EvaluateMemberInfo> memberList;

    public List<HDYJZB> getHDYJZB() {
        return HDYJZB;
    }

    public List<DXZBDF> getDXZBDFS() {
        return DXZBDFS;
    }

    public List<EvaluateMemberInfo> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<EvaluateMemberInfo> memberList) {
        this.memberList = memberList;
    }

    public static class HDYJZB {
        private String YJZBId;
        private String YJZBMC;
        private int Sort;

        public String getYJZBId() {
            return YJZBId;
        }

        public String getYJZBMC() {
            return YJZBMC;
        }

        public int getSort() {
            return Sort;
        }
    }

    public static class DXZBDF {
        private String BPJDXId;
        private String ZBId;
        private double DXZBDF;

        public String getBPJDXId() {
            return BPJDXId;
        }

        public String getZBId() {
            return ZBId;
        }

        public double getDXZBDF() {
            return DXZBDF;
        }
    }
}
