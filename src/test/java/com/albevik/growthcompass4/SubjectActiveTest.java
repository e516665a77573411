/*
 * Checks the subject activity report in two ways. The UI test reads the class list and one
 * student's page from the text dump. The direct tests sort rows with
 * ClassSubjectActiveActivity.BeanComparator and merge students with rows through
 * SubjectActiveModel.combineStudentActive, using the student and row helpers to build their
 * inputs.
 */
package com.albevik.growthcompass4;

import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.StudentEntity;
import com.albevik.growthcompass4.report.bean.ClassSubjectActiveBean;
import com.albevik.growthcompass4.report.bean.ReportRequest;
import com.albevik.growthcompass4.report.ui.subject.ClassSubjectActiveActivity;
import com.albevik.growthcompass4.report.ui.subject.PersonalSubjectActiveActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;
import report.subject.SubjectActiveModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Report job: the subject activity report of HD36 (child activities 语文课堂, 数学课堂; menu M30, report model 11) lists each
 * student's score per child activity, highest total first (seed-report.json: 张小明 3.5 and 3, 李小红 4 in 数学课堂), and a
 * student's row opens that student's evaluations per child activity with their indexes.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectActiveTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void theClassReportListsScoresPerSubjectAndOpensAStudentsEvaluations() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "学科活跃度");
        screen.waitFor("李小红", 10000);
        assertEquals(ClassSubjectActiveActivity.class, screen.activity().getClass());
        String text = screen.text();
        // The child activities appear as columns in order, 语文课堂 before 数学课堂.
        assertTrue(text, text.indexOf("语文课堂") < text.indexOf("数学课堂"));
        int first = text.indexOf("张小明");
        int second = text.indexOf("李小红");
        assertTrue(text, first >= 0 && first < second);
        // The slice between the two names holds only 张小明's row: 6.5 is his total, 3.5 plus 3.
        assertTrue(text, text.substring(first, second).contains("\"6.5\""));
        assertTrue(text, text.substring(first, second).contains("\"3.5\""));
        // 李小红's 4 is searched only after her name, so it is not taken from his row.
        assertTrue(text, text.substring(second).contains("\"4\""));

        screen.tap("张小明");
        screen.waitFor("数学课堂", 10000);
        assertEquals(PersonalSubjectActiveActivity.class, screen.activity().getClass());
        text = screen.text();
        assertTrue(text, text.contains("\"6.5\""));
        assertTrue(text, text.indexOf("语文课堂") < text.indexOf("数学课堂"));
        assertTrue(text, text.contains("4颗星"));
        assertTrue(text, text.contains("\"学习习惯\""));
        assertTrue(text, text.contains("\"+1.5\""));
    }

    /**
     * Builds a StudentEntity holding just what the merge matches on; deleted is set as SFSC, and
     * in the merge test a student with SFSC 1 gets no row.
     */
    private static StudentEntity student(String id, String name, String classId, int deleted) {
        StudentEntity s = new StudentEntity();
        s.setId(id);
        s.setName(name);
        s.setClassId(classId);
        s.setSFSC(deleted);
        return s;
    }

    /**
     * Every row built here has Df 2, so a merged row with Df 2 came from the input and one with Df
     * 0 was made empty.
     */
    private static ClassSubjectActiveBean row(String studentId, String classId) {
        ClassSubjectActiveBean b = new ClassSubjectActiveBean();
        b.setXSId(studentId);
        b.setClassId(classId);
        b.setDf(2);
        return b;
    }

    /** The class report ranks totals with their fractions: 4.5 above 4.2, which cut to whole numbers would tie. */
    @Test
    public void totalsAreRankedWithTheirFractionsNotCutToWholeNumbers() {
        // The two rows differ only in TotalScore.
        ClassSubjectActiveBean low = row("ST01", "C0101"), high = row("ST02", "C0101");
        low.setTotalScore(4.2);
        high.setTotalScore(4.5);
        // The low row is inserted first, so finding the high row at index 0 proves the comparator
        // moved it.
        List<ClassSubjectActiveBean> rows = new ArrayList<>(Arrays.asList(low, high));
        rows.sort(new ClassSubjectActiveActivity.BeanComparator());
        assertEquals(high, rows.get(0));
    }

    /** A class's report: rows of enabled students get name and class from the student; the class's students with none get an empty row. */
    @Test
    public void rowsTakeTheStudentsNameAndClassAndTheClassesOtherStudentsGetEmptyRows() {
        ReportRequest request = new ReportRequest();
        request.setClassId("C0101");
        BaseBean<List<StudentEntity>> students = new BaseBean<>();
        students.setCode(0);
        students.setTarget(Arrays.asList(student("ST01", "张小明", "C0101", 0), student("ST02", "李小红", "C0101", 0),
                student("ST03", "赵小刚", "C0102", 0), student("ST04", "钱小军", "C0101", 1)));
        BaseBean<List<ClassSubjectActiveBean>> actives = new BaseBean<>();
        actives.setCode(0);
        actives.setTarget(new ArrayList<>(Arrays.asList(row("ST01", null), row("ST04", "C0101"), row("ST09", "C0101"))));

        // Trace: ST01's row, whose class is null, takes 张小明 and C0101; ST04 has SFSC 1 and ST09
        // has no student, so neither stays; ST02 has no row and gets an empty one; ST03 belongs to
        // C0102, not the request's class. That leaves 2 rows.
        List<ClassSubjectActiveBean> rows = SubjectActiveModel.Companion.combineStudentActive(request, students, actives).getTarget();
        assertEquals(2, rows.size());
        assertEquals("张小明", rows.get(0).getXSXM());
        assertEquals("C0101", rows.get(0).getClassId());
        assertEquals(2.0, rows.get(0).getDf(), 0.0);
        assertEquals("李小红", rows.get(1).getXSXM());
        assertEquals(0.0, rows.get(1).getDf(), 0.0);

        // With code 1 on the student list, the rows come back without the merge, so ST09, which
        // has no student, is still returned.
        students.setCode(1);
        actives.setTarget(new ArrayList<>(Arrays.asList(row("ST09", "C0101"))));
        assertEquals("ST09", SubjectActiveModel.Companion.combineStudentActive(request, students, actives).getTarget().get(0).getXSId());
    }
}
