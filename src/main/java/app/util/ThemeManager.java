package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.albevik.base.common.Commons;
import com.albevik.base.entity.UserBean;

/**
 * The app's look and identity: the school's theme colour (chosen on the area/school screen and kept
 * in preferences), and whether this is the parent app (parents and students sign in) or the teacher
 * app. The two are one code built twice; no login switches between them, so the system property
 * app.parentApp chooses (the teacher app unless set).
 */
public final class ThemeManager {

    private static final String PREFS = "ThemeManager";
    private static final String KEY_THEME_COLOR = "themeColor";
    private static final String KEY_TEACHER_AUDIT = "teacherAwardAudit";
    private static final String KEY_GRADE_AUDIT_OFF = "gradeAwardAuditOff";
    private static final int DEFAULT_THEME_COLOR = 0xFF3F8CFF;

    public static final ThemeManager instance = new ThemeManager();

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static UserBean user() {
        return Commons.Companion.getInstance().getUserBean();
    }

    // ---- colours ----

    public int getThemeColor() {
        return prefs().getInt(KEY_THEME_COLOR, DEFAULT_THEME_COLOR);
    }

    public int getPrimaryColor() {
        return getThemeColor();
    }

    /** A colour text such as "#3F8CFF"; empty or unreadable text keeps the current colour. */
    public void setThemeColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            setThemeColor(Color.parseColor(color.trim()));
        } catch (IllegalArgumentException ignored) {
        }
    }

    public void setThemeColor(int color) {
        prefs().edit().putInt(KEY_THEME_COLOR, color).apply();
    }

    // ---- which app, which user ----

    public boolean isParent() {
        return Boolean.getBoolean("app.parentApp");
    }

    public boolean isStudentOrParent() {
        return isParent();
    }

    /** Students and parents see every course of a report (permission type 1), whatever permission the screen was opened with. */
    public boolean useDefaultPermission() {
        return isStudentOrParent();
    }

    public boolean isTeacher() {
        return !isParent();
    }

    /** In the parent app a teacher's name is the wrong one, in the teacher app a parent's. */
    public boolean isUserNameValid() {
        return isParent();
    }

    /** A parent (user type 3) signed in to the parent app picks one of the children. */
    public boolean needSelectChild() {
        UserBean user = user();
        return isParent() && user != null && user.getUserType() == 3;
    }

    /** Students and parents see one class, so their timetable is the class's. */
    public boolean useClassCourseTable() {
        return isStudentOrParent();
    }

    public boolean isCourseTable() {
        return isTeacher();
    }

    public boolean hasBoundClass() {
        UserBean user = user();
        return user != null && !TextUtils.isEmpty(user.getClassId());
    }

    /** Students and parents don't see the class's contribution and rank. */
    public boolean isSpecialIdentity() {
        return isStudentOrParent();
    }

    /** The teacher app evaluates students, so a custom index joins the school's evaluation indexes too. */
    public boolean isEvaluationMode() {
        return isTeacher();
    }

    /** Face capture needs the school's face service address (stored with the school's settings). */
    public boolean isFaceCollectEnabled() {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("BaseUrl", Context.MODE_PRIVATE);
        return !TextUtils.isEmpty(sp.getString("faceApi", ""));
    }

    /** True until the first load for this user (or, before login, for the app) has been marked. */
    public boolean isFirstLogin() {
        UserBean user = user();
        String key = user != null && user.getJZGLXX() != null ? user.getJZGLXX() : "first_load";
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("first_load", Context.MODE_PRIVATE);
        return !sp.getBoolean(key, false);
    }

    /** The parent app's own rules (exchange quotas, hidden class reports) are in force. */
    public boolean isEnabled() {
        return isParent();
    }

    public boolean isDebug() {
        return (AppContext.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // ---- views ----

    /** Theme-coloured background with rounded corners (radius in dp). */
    public void setThemeBackground(View view, float radiusDp) {
        setSolidBackground(view, getThemeColor(), radiusDp);
    }

    /** A background of one plain colour with rounded corners (radius in dp), e.g. a grayed-out button. */
    public void setSolidBackground(View view, int color, float radiusDp) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusDp * view.getResources().getDisplayMetrics().density);
        view.setBackground(drawable);
    }

    public void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public void setThemeTextColor(TextView view) {
        setTextColor(view, getThemeColor());
    }

    /** The parents' app shows a student's growth report only while the school's report template is switched on. */
    public boolean isTemplateRequired() {
        return isParent();
    }

    /** Whether the user's school has grades of more than one section (primary, junior, ...). */
    public boolean isMultiSection() {
        java.util.List<com.albevik.base.entity.OrgEntity> orgs = Commons.Companion.getInstance().getOrgEntities();
        java.util.Set<Integer> sections = new java.util.HashSet<>();
        if (orgs != null) {
            for (com.albevik.base.entity.OrgEntity org : orgs) {
                sections.add(org.getSection());
            }
        }
        return sections.size() > 1;
    }

    /** Tabs in the theme colour: the selected tab's text and the indicator. */
    public void setTabLayoutTheme(com.google.android.material.tabs.TabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        int color = getThemeColor();
        tabLayout.setSelectedTabIndicatorColor(color);
        tabLayout.setTabTextColors(0xFF666666, color);
    }

    /** The school lets teachers audit the awards of their students (a create permission of status 2). */
    public boolean isTeacherAuditEnabled() {
        return prefs().getBoolean(KEY_TEACHER_AUDIT, false);
    }

    /** The school has switched off the grade's audit of teachers' awards. */
    public boolean isGradeAuditDisabled() {
        return prefs().getBoolean(KEY_GRADE_AUDIT_OFF, false);
    }

    /** Signed in with a secondary account: the user's own record is kept under JZGLXX, not the user id. */
    public boolean isSecondaryAccount() {
        UserBean user = user();
        return user != null && !TextUtils.isEmpty(user.getJZGLXX()) && !user.getJZGLXX().equals(user.getUserId());
    }

    /** Gives the tab bars under the view the theme colour. */
    public void applyTo(View view) {
        if (view instanceof com.google.android.material.tabs.TabLayout) {
            setTabLayoutTheme((com.google.android.material.tabs.TabLayout) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTo(group.getChildAt(i));
            }
        }
    }

    /** The growth tree (its coins) is the parent app's: there a child's own evaluations feed the tree. */
    public boolean isTreeEnabled() {
        return isParent();
    }
}
