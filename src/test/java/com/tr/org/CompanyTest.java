package com.tr.org;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.company.CompanyHomeActivity;
import com.tr.ui.company.GinTongHeadlineActivity;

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
public class CompanyTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void companyHomeShowsTheCompanyAndCollectsIt() throws Exception {
        final Store store = Session.signIn();
        store.create("company", json("{id:8101,customerId:8101,name:'远航物流有限公司',telephone:'021-5550000',collect:0}"));
        Activity host = Robolectric.buildActivity(Activity.class).get();
        ENavigate.startCompanyHomeActivity(host, 8101);
        final CompanyHomeActivity home = Robolectric.buildActivity(CompanyHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Session.waitForText(home.getWindow().getDecorView(), "远航物流有限公司");
        Session.waitForText(home.getWindow().getDecorView(), "021-5550000");

        shadowOf(home).clickMenuItem(R.id.more);
        PopupWindow more = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.tv_collection).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(1, store.find("company", "8101").get("collect").getAsInt());

        // an unknown company closes with the server's word
        Intent gone = new Intent(host, CompanyHomeActivity.class).putExtra("companyId", 999999L);
        Robolectric.buildActivity(CompanyHomeActivity.class, gone).setup();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "企业已删除".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void headlinePageListsTheHeadlinesOfTypeOne() throws Exception {
        Store store = Session.signIn();
        store.create("headline", json("{typeId:1,sourceTitle:'新能源汽车销量创新高',sourceTypeId:1}"));
        store.create("headline", json("{typeId:2,sourceTitle:'精选专辑不该出现',sourceTypeId:1}"));
        GinTongHeadlineActivity headlines = Robolectric.buildActivity(GinTongHeadlineActivity.class, new Intent()).setup().get();
        Session.later(500);
        Session.waitForText(headlines.getWindow().getDecorView(), "新能源汽车销量创新高");
        assertEquals(false, Session.texts(headlines.getWindow().getDecorView()).contains("精选专辑不该出现"));
    }
}
