package com.albevik.growthcompass4;

import com.albevik.base.entity.AwardCacheEntity;
import com.albevik.base.entity.AwardPermissionBean;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.award.permission.AwardPermissionHelper;

import static org.junit.Assert.assertEquals;

/** The honor cards' permission rule: "classes led" needs a class led, "by role" a role named in the permission, and the role ranks first. */
public class HonorPermissionTest {

    @Test
    public void permissionByClassNeedsLedClassesAndByRoleAMatchingRole() {
        Gson gson = new Gson();
        AwardPermissionBean byClass = gson.fromJson("{\"AwradPermissionStatus\":3,\"AwardPermissionType\":1,\"RoleStr\":\"\"}", AwardPermissionBean.class);
        AwardPermissionBean byRole = gson.fromJson("{\"AwradPermissionStatus\":4,\"AwardPermissionType\":1,\"RoleStr\":\"R01;R02\"}", AwardPermissionBean.class);
        AwardCacheEntity cache = new AwardCacheEntity();
        cache.setLeaderClasses(new ArrayList<>());
        cache.setRoleIds(new ArrayList<>(Arrays.asList("R09")));
        List<AwardPermissionBean> permissions = new ArrayList<>(Arrays.asList(byClass, byRole));
        // Neither a class led nor a matching role: no permission (1), the cards stay hidden.
        assertEquals(1, AwardPermissionHelper.AwardPermissionResolver.resolveAuditMode(permissions, cache));
        cache.setLeaderClasses(new ArrayList<>(Arrays.asList("C0101")));
        assertEquals(3, AwardPermissionHelper.AwardPermissionResolver.resolveAuditMode(permissions, cache));
        cache.setRoleIds(new ArrayList<>(Arrays.asList("R02")));
        // The role's permission ranks above the classes'.
        assertEquals(4, AwardPermissionHelper.AwardPermissionResolver.resolveAuditMode(permissions, cache));
    }
}
