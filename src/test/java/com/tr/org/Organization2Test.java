package com.tr.org;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.organization2.activity.AddSubsidiaryDepartmentActivity;
import com.tr.ui.organization2.activity.StructureActivity;
import com.tr.ui.organization2.bean.CurrentUserPermissionAndRole;
import com.tr.ui.organization2.bean.Permission;
import com.tr.ui.organization2.permission.PermissionManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.tr.org.TongRenTest.json;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Organization2Test {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void structureListsDepartmentsAndAddsASubsidiaryOne() throws Exception {
        final Store store = Session.signIn();
        store.create("organMember", json("{orgId:9101,orgName:'星火科技',userId:1,userName:'测试用户',role:'c'}"));
        store.create("organMember", json("{orgId:9101,orgName:'星火科技',userId:2,userName:'张三',role:'m'}"));
        store.create("organDepartment", json("{organId:9101,pdId:0,dname:'研发部'}"));
        // the organization's home page (BaseInfoFragment) has stored the user's role as creator
        PermissionManager.getInstance().setPermissionAndRole(new CurrentUserPermissionAndRole("c", new Permission()));
        // the contacts page opens the structure the way ContactsFragment.clickOrganizationStructure does
        Intent open = new Intent().putExtra("DEPARTMENT_NAME", "").putExtra("ORG_ID", 9101L).putExtra("NAVIGATOR", "")
                .putExtra("DEPARTMENT_ID", 0).putExtra("ORG_NAME", "星火科技");
        StructureActivity structure = Robolectric.buildActivity(StructureActivity.class, open).setup().get();
        Session.waitForText(structure.getWindow().getDecorView(), "研发部");
        assertEquals(true, Session.texts(structure.getWindow().getDecorView()).contains("待分配"));

        structure.findViewById(R.id.tv_add_department).performClick();
        Intent add = shadowOf(structure).getNextStartedActivityForResult().intent;
        assertEquals(AddSubsidiaryDepartmentActivity.class.getName(), add.getComponent().getClassName());
        final AddSubsidiaryDepartmentActivity form = Robolectric.buildActivity(AddSubsidiaryDepartmentActivity.class, add).setup().get();
        shadowOf(form).clickMenuItem(1);
        assertEquals("请输入部门名称", ShadowToast.getTextOfLatestToast());
        ((EditText) Session.find(form, "请输入部门名称")).setText("市场部");
        shadowOf(form).clickMenuItem(1);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return form.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("9101", store.filter("organDepartment", "dname", "市场部").get(0).get("organId").getAsString());
    }
}
