package com.tr.org;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.tongren.TongRenActivity;
import com.tr.ui.tongren.home.TongRenUpdateOrganizationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TongRenTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    @Test
    public void homeListsMyProjectsHidingOverdueOnesAndMyOrganizations() throws Exception {
        Store store = Session.signIn();
        store.create("tongrenPublish", json("{userId:'1',status:1,project:{id:301,name:'园区改造项目',createrId:1}}"));
        store.create("tongrenPublish", json("{userId:'1',status:3,project:{id:302,name:'旧仓库项目',createrId:1}}"));
        store.create("tongrenUndertaken", json("{userId:'1',projectId:303,name:'外包开发项目',lDays:'5',status:1}"));
        store.create("organization", json("{id:5101,name:'创新联盟',createrId:1,memberSize:3}"));
        store.create("organization", json("{id:5102,name:'读书会',createrId:9,memberSize:8}"));
        store.create("tongrenMember", json("{organizationId:5102,userId:'1'}"));

        final TongRenActivity home = Robolectric.buildActivity(TongRenActivity.class, new Intent()).setup().get();
        Session.waitForText(home.getWindow().getDecorView(), "外包开发项目");
        java.util.List<String> shown = Session.texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("园区改造项目"));
        assertTrue(shown.contains("已隐藏过期项目(1)"));
        assertFalse(shown.contains("旧仓库项目"));

        home.findViewById(R.id.orgbtn).performClick();
        Session.waitForText(home.getWindow().getDecorView(), "[加入] 读书会");
        assertTrue(Session.texts(home.getWindow().getDecorView()).contains("[创建] 创新联盟"));
    }

    @Test
    public void createOrganizationNeedsANameAndKeepsWhatWasTyped() throws Exception {
        Store store = Session.signIn();
        final TongRenUpdateOrganizationActivity create = Robolectric.buildActivity(TongRenUpdateOrganizationActivity.class,
                new Intent()).setup().get();
        shadowOf(create).clickMenuItem(1);
        assertEquals("请输入组织名称", ShadowToast.getTextOfLatestToast());
        android.widget.EditText name = (android.widget.EditText) Session.find(create, "组织名称");
        name.setText("志愿者协会");
        shadowOf(create).clickMenuItem(1);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return create.isFinishing();
            }
        });
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.filter("organization", "name", "志愿者协会").size());
        assertEquals("1", store.filter("organization", "name", "志愿者协会").get(0).get("createrId").getAsString());
    }
}
