/*
 * Tests GroupMemberMerger without a device. Given a group list response and evaluation entries, it
 * turns each group into one EvaluateMemberInfo in list order. A group is marked evaluated and
 * takes the score, count and appraiser of the entry whose CollegeObjectId matches its id. A
 * response code other than 0 yields an empty list.
 */
package com.albevik.growthcompass4;

import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.GroupEntity;
import com.albevik.base.entity.evaluate.EvaluateMemberInfo;
import evaluate.member.GroupMemberMerger;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Evaluating groups: each group of the class is one member, carrying its members' evaluation data when the server has it. */
public class GroupMemberMergeTest {
    /**
     * Builds a group whose logo is derived from its id, so the merged image can be checked as
     * "logo-GR1".
     */
    private static GroupEntity group(String id, String name) {
        GroupEntity g = new GroupEntity();
        g.setId(id);
        g.setName(name);
        g.setLogo("logo-" + id);
        return g;
    }

    @Test
    public void groupsTakeTheirEvaluationDataAndAFailedGroupLoadGivesNone() throws Exception {
        BaseBean<List<GroupEntity>> groups = new BaseBean<>();
        // Code 0 marks the group load as successful; the last check sets it to 1 to take the
        // failure path.
        groups.setCode(0);
        groups.setTarget(Arrays.asList(group("GR1", "一组"), group("GR2", "二组")));
        EvaluateMemberInfo evaluated = new EvaluateMemberInfo();
        evaluated.setCollegeObjectId("GR2");
        evaluated.setScore(3.5);
        evaluated.setUserEvaCount(2);
        evaluated.setAppraiser("T01");

        // Only GR2 has an entry, so GR1 must come back unevaluated and GR2 must carry 3.5, 2 and
        // T01.
        List<EvaluateMemberInfo> merged = new GroupMemberMerger().apply(groups, Collections.singletonList(evaluated));
        assertEquals(2, merged.size());
        assertEquals("GR1", merged.get(0).getCollegeObjectId());
        assertFalse(merged.get(0).isEvaluate());
        assertEquals("logo-GR1", merged.get(0).getImage());
        assertTrue(merged.get(1).isEvaluate());
        assertEquals(3.5, merged.get(1).getScore(), 0.0);
        assertEquals(2, merged.get(1).getUserEvaCount());
        assertEquals("T01", merged.get(1).getAppraiser());

        groups.setCode(1);
        // The evaluation entry is unchanged, so an empty result comes from the failed code alone.
        assertTrue(new GroupMemberMerger().apply(groups, Collections.singletonList(evaluated)).isEmpty());
    }
}
