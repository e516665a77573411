/*
 * A greenDAO entity that stores one growth report template as a single row. The row holds the
 * string Id, marked unique, and each nested part in its own String column: chart, study, comment
 * and other activity lists, feature systems, tendency activities and versions. Each part's
 * converter class turns it to and from that string. The enable flag IsEnalbe is transient, so it
 * lives only on the in-memory object and never reaches the table.
 */
package com.albevik.base.entity.quarerix;

import com.albevik.base.entity.converter.ChartBeanConverter;
import com.albevik.base.entity.converter.FeatureSystemBeanListConverter;
import com.albevik.base.entity.converter.ReportActiveBeanListConverter;
import com.albevik.base.entity.converter.StringListConverter;
import com.albevik.base.entity.converter.StudyBeanConverter;
import com.albevik.base.entity.converter.TendencyActivityBeanListConverter;
import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * The template of the growth report: chart, study, comment, other and system parts, tendency activities and versions.
 */
@Entity
public class ReportTemplateEntity implements Serializable {
    /**
     * The unique constraint makes a second insert with the same Id fail instead of adding a
     * duplicate, so a refresh has to replace or delete the existing row rather than plainly
     * insert.
     */
    @Unique
    private String Id;
    /**
     * With columnType String the column holds whatever text the converter produces, and stored
     * rows are read back through the same converter, so changing a bean's structure changes how
     * rows already stored decode.
     */
    @Convert(converter = ChartBeanConverter.class, columnType = String.class)
    private ChartBean ChartBean;
    @Convert(converter = StudyBeanConverter.class, columnType = String.class)
    private StudyBean StudyBean;
    /**
     * Comment and other activities share one converter class, so both columns use the same string
     * layout for a list of ReportActiveBean.
     */
    @Convert(converter = ReportActiveBeanListConverter.class, columnType = String.class)
    private List<ReportActiveBean> CommentBeans;
    @Convert(converter = ReportActiveBeanListConverter.class, columnType = String.class)
    private List<ReportActiveBean> OtherBeans;
    @Convert(converter = FeatureSystemBeanListConverter.class, columnType = String.class)
    private List<FeatureSystemBean> SystemBeans;
    @Convert(converter = TendencyActivityBeanListConverter.class, columnType = String.class)
    private List<TendencyActivityBean> TendencyActivityList;
    @Convert(converter = StringListConverter.class, columnType = String.class)
    private List<String> Versions;

    public ReportTemplateEntity() {
    }

    /**
     * Takes every persisted property in declaration order, and greenDAO builds loaded entities
     * through a constructor like this one, so its parameters have to stay in step with the stored
     * fields. IsEnalbe is not among them, so a freshly loaded template reads it as false.
     */
    public ReportTemplateEntity(String Id, ChartBean ChartBean, StudyBean StudyBean, List<ReportActiveBean> CommentBeans, List<ReportActiveBean> OtherBeans, List<FeatureSystemBean> SystemBeans, List<TendencyActivityBean> TendencyActivityList, List<String> Versions) {
        this.Id = Id;
        this.ChartBean = ChartBean;
        this.StudyBean = StudyBean;
        this.CommentBeans = CommentBeans;
        this.OtherBeans = OtherBeans;
        this.SystemBeans = SystemBeans;
        this.TendencyActivityList = TendencyActivityList;
        this.Versions = Versions;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public ChartBean getChartBean() {
        return ChartBean;
    }

    public void setChartBean(ChartBean ChartBean) {
        this.ChartBean = ChartBean;
    }

    public StudyBean getStudyBean() {
        return StudyBean;
    }

    public void setStudyBean(StudyBean StudyBean) {
        this.StudyBean = StudyBean;
    }

    public List<ReportActiveBean> getCommentBeans() {
        return CommentBeans;
    }

    public void setCommentBeans(List<ReportActiveBean> CommentBeans) {
        this.CommentBeans = CommentBeans;
    }

    public List<ReportActiveBean> getOtherBeans() {
        return OtherBeans;
    }

    public void setOtherBeans(List<ReportActiveBean> OtherBeans) {
        this.OtherBeans = OtherBeans;
    }

    public List<FeatureSystemBean> getSystemBeans() {
        return SystemBeans;
    }

    public void setSystemBeans(List<FeatureSystemBean> SystemBeans) {
        this.SystemBeans = SystemBeans;
    }

    public List<TendencyActivityBean> getTendencyActivityList() {
        return TendencyActivityList;
    }

    public void setTendencyActivityList(List<TendencyActivityBean> TendencyActivityList) {
        this.TendencyActivityList = TendencyActivityList;
    }

    public List<String> getVersions() {
        return Versions;
    }

    public void setVersions(List<String> Versions) {
        this.Versions = Versions;
    }

    /** Whether the school has the template switched on (JSON "IsEnalbe"). */
    @org.greenrobot.greendao.annotation.Transient
    private boolean IsEnalbe;

    /**
     * The flag has to be set again after every load, because the table does not keep it.
     */
    public boolean isEnalbe() {
        return IsEnalbe;
    }

    public void setEnalbe(boolean IsEnalbe) {
        this.IsEnalbe = IsEnalbe;
    }
}
