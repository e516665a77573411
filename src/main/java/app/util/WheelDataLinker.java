/*
 * The org tree is walked three levels deep and appended to the lists. Each top-level org adds one
 * entry to options1, the list of its children to options2, and, for each child, the list of that
 * child's children to options3. When the lists start empty, index i in each of them then refers to
 * the same top-level org. A null child list becomes an empty list rather than being skipped, which
 * keeps that alignment.
 */
package app.util;

import com.albevik.base.entity.OrgEntity;
import com.albevik.base.entity.WheelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an org tree (grades with their classes, and their teams) into the picker's three levels.
 */
public class WheelDataLinker {

    /** options2 and options3 may be null, and are then left out. */
    public static void fillWheelData(List<OrgEntity> orgs, List<WheelBean> options1, List<List<WheelBean>> options2,
                                     List<List<List<WheelBean>>> options3) throws IllegalAccessException {
        // With a null tree, all lists are left as they were.
        if (orgs == null) {
            return;
        }
        for (OrgEntity org : orgs) {
            options1.add(new WheelBean(org.getId(), org.getName()));
            List<WheelBean> second = new ArrayList<>();
            List<List<WheelBean>> third = new ArrayList<>();
            if (org.getChidOrgList() != null) {
                for (OrgEntity child : org.getChidOrgList()) {
                    second.add(new WheelBean(child.getId(), child.getName()));
                    List<WheelBean> leaves = new ArrayList<>();
                    if (child.getChidOrgList() != null) {
                        for (OrgEntity leaf : child.getChidOrgList()) {
                            leaves.add(new WheelBean(leaf.getId(), leaf.getName()));
                        }
                    }
                    // This is added even when empty, so that third.get(j) stays paired with
                    // second.get(j).
                    third.add(leaves);
                }
            }
            // A null options2 or options3 only skips that level; the other levels are filled as
            // usual.
            if (options2 != null) {
                options2.add(second);
            }
            if (options3 != null) {
                options3.add(third);
            }
        }
    }
}
