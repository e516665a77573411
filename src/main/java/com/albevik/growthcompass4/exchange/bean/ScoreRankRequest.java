/*
 * Carries one organisation id for a score rank request. The id is set at construction and can be
 * replaced later through the setter.
 */
package com.albevik.growthcompass4.exchange.bean;

import java.io.Serializable;

public class ScoreRankRequest implements Serializable {

    private String OrgId;

    public ScoreRankRequest(String orgId) {
        this.OrgId = orgId;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String OrgId) {
        this.OrgId = OrgId;
    }
}
