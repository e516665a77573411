package com.albevik.growthcompass4.exchange.bean;

import java.io.Serializable;

/** One cell of the exchange centre: a child menu's code, name and icon (a bundled one, or a path). */
public class ExchangeManagerBean implements Serializable {

    private String Code;
    private String Name;
    private int Logo;
    private String LogoPath;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getLogo() {
        return Logo;
    }

    public void setLogo(int Logo) {
        this.Logo = Logo;
    }

    public String getLogoPath() {
        return LogoPath;
    }

    public void setLogoPath(String LogoPath) {
        this.LogoPath = LogoPath;
    }
}
