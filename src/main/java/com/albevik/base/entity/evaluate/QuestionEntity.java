/*
 * Holds a questionnaire for both greenDAO and Java serialization: the database keeps CourseIds and
 * TmLis as String columns through their converters, and writeObject and readObject reuse the
 * question list converter to turn TmLis into one String. This is needed because QuestionInfo is
 * Parcelable but not Serializable, so default serialization of that list would fail.
 */
package com.albevik.base.entity.evaluate;

import com.albevik.base.entity.converter.QuestionInfoListConverter;
import com.albevik.base.entity.converter.StringListConverter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A questionnaire with its questions (tmLis) and the courses it is for.
 */
@Entity
public class QuestionEntity implements Serializable {
    /**
     * greenDAO puts a unique constraint on this column, so a second row with the same Id cannot be
     * inserted next to the first.
     */
    @Unique
    private String Id;
    private String Name;
    @Convert(converter = StringListConverter.class, columnType = String.class)
    private List<String> CourseIds;
    @Convert(converter = QuestionInfoListConverter.class, columnType = String.class)
    private List<QuestionInfo> TmLis;

    public QuestionEntity() {
    }

    public QuestionEntity(String Id, String Name, List<String> CourseIds, List<QuestionInfo> TmLis) {
        this.Id = Id;
        this.Name = Name;
        this.CourseIds = CourseIds;
        this.TmLis = TmLis;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<String> getCourseIds() {
        return CourseIds;
    }

    public void setCourseIds(List<String> CourseIds) {
        this.CourseIds = CourseIds;
    }

    public List<QuestionInfo> getTmLis() {
        return TmLis;
    }

    public void setTmLis(List<QuestionInfo> TmLis) {
        this.TmLis = TmLis;
    }

    /**
     * Writes four objects in a fixed order that readObject reads back; a null TmLis is written as
     * null and skips the converter.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(Id);
        out.writeObject(Name);
        // CourseIds goes through default serialization, so the list instance must itself be
        // Serializable.
        out.writeObject(CourseIds);
        out.writeObject(TmLis == null ? null : new QuestionInfoListConverter().convertToDatabaseValue(TmLis));
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Id = (String) in.readObject();
        Name = (String) in.readObject();
        CourseIds = (List<String>) in.readObject();
        String tmLis = (String) in.readObject();
        TmLis = tmLis == null ? null : new QuestionInfoListConverter().convertToEntityProperty(tmLis);
    }
}
