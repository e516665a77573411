package com.albevik.base.entity.quarerix;

import com.albevik.base.entity.PopupData;
import java.io.Serializable;

/**
 * An evaluation activity the growth tendency can be filtered by: HDId its id, pjhdmc its name.
 */
public class TendencyActivityBean implements PopupData, Serializable {
    public String HDId;
    private String pjhdmc;

    public String getHDId() {
        return HDId;
    }

    public void setHDId(String HDId) {
        this.HDId = HDId;
    }

    public String getPjhdmc() {
        return pjhdmc;
    }

    public void setPjhdmc(String pjhdmc) {
        this.pjhdmc = pjhdmc;
    }

    @Override
    public String getItemText() {
        return pjhdmc;
    }

    @Override
    public String getItemId() {
        return HDId;
    }
}
