package app.util;

import com.albevik.base.entity.OrgEntity;
import com.google.gson.Gson;

/**
 * Copies of entities (evaluation objects, orgs, timetable cells) that can be changed without
 * touching the cached originals. The copy is deep: it goes through JSON; transient fields (such
 * as greenDAO's session) are not copied.
 */
public final class EvalutionIndexInfoMapper {

    private static final Gson GSON = new Gson();

    private EvalutionIndexInfoMapper() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T source) {
        if (source == null) {
            return null;
        }
        return (T) GSON.fromJson(GSON.toJson(source), source.getClass());
    }

    public static <T> T deepCloneObject(T source) {
        return deepCopy(source);
    }

    public static <T> T copy(T source) {
        return deepCopy(source);
    }

    public static OrgEntity copyOrg(OrgEntity org) {
        return deepCopy(org);
    }

    public static OrgEntity cloneOrg(OrgEntity org) {
        return deepCopy(org);
    }
}
