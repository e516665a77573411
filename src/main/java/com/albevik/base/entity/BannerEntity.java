package com.albevik.base.entity;

import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;

/**
 * A picture of the home banner: a server image, or a drawable of the app when localPath is set.
 */
@Entity
public class BannerEntity implements Serializable {
    private String Id;
    private String Image;
    private int LocalPath;

    public BannerEntity() {
    }

    public BannerEntity(String Id, String Image, int LocalPath) {
        this.Id = Id;
        this.Image = Image;
        this.LocalPath = LocalPath;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public int getLocalPath() {
        return LocalPath;
    }

    public void setLocalPath(int LocalPath) {
        this.LocalPath = LocalPath;
    }
}
