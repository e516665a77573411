/*
 * Tells whether termId is the current term. When a current TermEntity is stored, it compares that
 * entity's id. Otherwise it looks the id up in getTermEntities("") and reports whether that
 * entry's isCurrent equals 1.
 */
package app.util;

import android.text.TextUtils;

import com.albevik.base.common.Commons;
import com.albevik.base.entity.TermEntity;

import java.util.List;

/**
 * 检查学期工具
 */
public class TermChecker {
    public static boolean isCurrentTerm(String termId) {
        if (TextUtils.isEmpty(termId)) {
            return false;
        }
        Commons commons = Commons.Companion.getInstance();
        TermEntity termEntity = commons.getTermEntity();
        if (termEntity == null) {
            // 没有当前学期时从学期列表中查找
            List<TermEntity> termEntityList = commons.getTermEntities("");
            if (termEntityList == null) {
                return false;
            }
            // The first matching id decides; no match or a null list gives false.
            for (TermEntity termEntity1 : termEntityList) {
                if (termEntity1.getId().equals(termId)) {
                    return termEntity1.getIsCurrent() == 1;
                }
            }
            return false;
        } else {
            return termEntity.getId().equals(termId);
        }
    }
}
