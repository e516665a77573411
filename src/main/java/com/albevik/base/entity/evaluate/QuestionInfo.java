/*
 * Holds one question of a questionnaire along with course and teacher fields, its answer options
 * and its recorded answers. It moves between components only as a Parcel: the Parcel constructor
 * and writeToParcel share one field order, and the answers and answerRecords lists are rebuilt
 * through the CREATORs of QuestionAnswer and QuestionRecordBean. It does not implement
 * Serializable, which is why QuestionEntity stores its question lists as converted strings.
 */
package com.albevik.base.entity.evaluate;

import android.os.Parcel;
import android.os.Parcelable;

import com.albevik.base.entity.QuestionRecordBean;

import java.util.List;

public class QuestionInfo implements Parcelable {
    private String id;
    private String questionId;
    private String questionName;
    private String objectId;
    private String courseId;
    private String courseName;
    private String tmmc;
    private int pxh;
    private int sslb;
    private int jdxx;
    private boolean isComplete;

    /**
     * The options offered; rebuilt from the Parcel with QuestionAnswer.CREATOR, and a null list
     * stays null.
     */
    private List<QuestionAnswer> answers;
    /**
     * Text for the whole question, kept apart from the inputText of each QuestionAnswer.
     */
    private String inputText;
    /**
     * Carried through the Parcel after inputText and rebuilt with QuestionRecordBean's CREATOR.
     */
    private List<QuestionRecordBean> answerRecords;

    public QuestionInfo() {
    }

    /**
     * Reads fields in writeToParcel's order, which is not declaration order: teacherId and
     * teacherName, declared at the bottom, come straight after isComplete and before the lists.
     * Moving either on one side only would shift every later read.
     */
    protected QuestionInfo(Parcel in) {
        id = in.readString();
        questionId = in.readString();
        questionName = in.readString();
        objectId = in.readString();
        courseId = in.readString();
        courseName = in.readString();
        tmmc = in.readString();
        pxh = in.readInt();
        sslb = in.readInt();
        jdxx = in.readInt();
        // Comes back true for any non-zero byte; writeToParcel writes only 1 or 0.
        isComplete = in.readByte() != 0;
        teacherId = in.readString();
        teacherName = in.readString();
        answers = in.createTypedArrayList(QuestionAnswer.CREATOR);
        inputText = in.readString();
        answerRecords = in.createTypedArrayList(QuestionRecordBean.CREATOR);
    }

    public static final Creator<QuestionInfo> CREATOR = new Creator<QuestionInfo>() {
        @Override
        public QuestionInfo createFromParcel(Parcel in) {
            return new QuestionInfo(in);
        }

        @Override
        public QuestionInfo[] newArray(int size) {
            return new QuestionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings first, then the three ints, the flag byte, the two teacher strings and the lists; a
     * new field must go to the same place in the constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(questionId);
        dest.writeString(questionName);
        dest.writeString(objectId);
        dest.writeString(courseId);
        dest.writeString(courseName);
        dest.writeString(tmmc);
        dest.writeInt(pxh);
        dest.writeInt(sslb);
        dest.writeInt(jdxx);
        dest.writeByte((byte) (isComplete ? 1 : 0));
        dest.writeString(teacherId);
        dest.writeString(teacherName);
        // Writes a count and then each element's own writeToParcel; a null list writes a marker
        // that createTypedArrayList reads back as null.
        dest.writeTypedList(answers);
        dest.writeString(inputText);
        dest.writeTypedList(answerRecords);
    }

    public List<QuestionAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<QuestionAnswer> answers) {
        this.answers = answers;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public List<QuestionRecordBean> getAnswerRecords() {
        return answerRecords;
    }

    public void setAnswerRecords(List<QuestionRecordBean> answerRecords) {
        this.answerRecords = answerRecords;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTmmc() {
        return tmmc;
    }

    public void setTmmc(String tmmc) {
        this.tmmc = tmmc;
    }

    public int getPxh() {
        return pxh;
    }

    public void setPxh(int pxh) {
        this.pxh = pxh;
    }

    public int getSslb() {
        return sslb;
    }

    public void setSslb(int sslb) {
        this.sslb = sslb;
    }

    public int getJdxx() {
        return jdxx;
    }

    public void setJdxx(int jdxx) {
        this.jdxx = jdxx;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    /**
     * Declared after the accessors but read and written in the middle of the Parcel order, right
     * after isComplete.
     */
    private String teacherId;
    private String teacherName;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
