/*
 * Robolectric tests for the company home page, its year reports and a special column's company
 * list. The backend is started once for the class, and each test signs in to get the Store, seeds
 * records and builds a screen from an intent. The tests then wait on rendered text, on toasts or
 * on Store contents. The first test chains several flows on one company page, so its later steps
 * depend on the evaluation and collection state left by earlier ones. collectLabel reads whichever
 * popup opened most recently, so every call to it follows a click on the more menu item.
 */
package com.tr.org;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.company.CompanyHomeActivity;
import com.tr.ui.company.CompanyYearReportActivity;
import com.tr.ui.company.EnterpriseSpecialDetailActivity;
import com.tr.ui.organization2.activity.OrgEvaluationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.tr.org.TongRenTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        store.create("company", json("{id:8101,customerId:8101,name:'远航物流有限公司',telephone:'021-5550000'}"));
        // The tag's server id is kept so that feedback records filed against it can be found
        // later.
        final String tag = store.create("/cross/customer", json("{userId:'8101',type:2,comment:'守时'}")).get("id").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).get();
        ENavigate.startCompanyHomeActivity(host, 8101);
        final CompanyHomeActivity home = Robolectric.buildActivity(CompanyHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Session.waitForText(home.getWindow().getDecorView(), "远航物流有限公司");
        Session.waitForText(home.getWindow().getDecorView(), "021-5550000");

        // 查看评价人: a tag approved on the evaluations page shows its new count back on the company page
        Session.waitForText(home.getWindow().getDecorView(), "守时");
        home.findViewById(R.id.tv_check_comment_person).performClick();
        Intent all = shadowOf(home).getNextStartedActivityForResult().intent;
        OrgEvaluationActivity evaluations = Robolectric.buildActivity(OrgEvaluationActivity.class, all).setup().get();
        // The row text joins the tag and its approval count. It reads 1 before the tap, and the
        // company page is later expected to show 2.
        Session.waitForRow(Session.first(evaluations, android.widget.ListView.class), "守时  1");
        Session.clickRow(evaluations, "守时  1");
        // The approval is confirmed by a customerEvaluateFeedback record whose evaluateId is the
        // tag id before the result is handed back.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !store.filter("customerEvaluateFeedback", "evaluateId", tag).isEmpty();
            }
        });
        // A cancelled result with no data still returns control to the company page. That page is
        // then expected to show the raised count beside the tag.
        shadowOf(home).receiveResult(all, Activity.RESULT_CANCELED, null);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                android.view.View shown = Session.find(home, "守时");
                // The count is searched for in the tag's parent view, since it sits beside the tag
                // text rather than inside it.
                return shown != null && Session.texts((android.view.View) shown.getParent()).contains("2");
            }
        });

        shadowOf(home).clickMenuItem(R.id.more);
        PopupWindow more = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.tv_collection).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // the page fetched again offers him 取消收藏
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // The menu is reopened on every poll because collectLabel reads the newest popup.
                // Its label changes only after the page has fetched its collection state again.
                shadowOf(home).clickMenuItem(R.id.more);
                return "取消收藏".equals(collectLabel());
            }
        });

        // 编辑评价 lists the evaluations the user gave the company; one removed there is gone from the server
        final String own = store.create("/cross/customer", json("{userId:'8101',type:2,comment:'热心',evaluatorId:'1'}"))
                .get("id").getAsString();
        // Only the evaluation just seeded carries evaluatorId 1. The edit list is expected to hold
        // exactly that one row, not the earlier tag.
        home.findViewById(R.id.tag_edit_TV).performClick();
        OrgEvaluationActivity edit = Robolectric.buildActivity(OrgEvaluationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Session.waitForRow(Session.first(edit, android.widget.ListView.class), "热心  1");
        assertEquals(1, Session.rows(Session.first(edit, android.widget.ListView.class)).size());
        Session.clickRow(edit, "热心  1");
        // Deletion is chosen in the dialog that the row click opens. The wait ends when the Store
        // no longer finds the record by its id.
        Session.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.find("/cross/customer", own) == null;
            }
        });

        // an unknown company closes with the server's word
        Intent gone = new Intent(host, CompanyHomeActivity.class).putExtra("companyId", 999999L);
        Robolectric.buildActivity(CompanyHomeActivity.class, gone).setup();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "企业已删除".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // to 李四, who collected nothing, it offers 收藏
        Session.signIn("lisi");
        final CompanyHomeActivity his = Robolectric.buildActivity(CompanyHomeActivity.class,
                new Intent(host, CompanyHomeActivity.class).putExtra("companyId", 8101L)).setup().get();
        Session.waitForText(his.getWindow().getDecorView(), "远航物流有限公司");
        shadowOf(his).clickMenuItem(R.id.more);
        assertEquals("收藏", collectLabel());
    }

    /** The 收藏 entry of the company page's latest ⋯ menu. */
    private static String collectLabel() {
        // This throws if no popup has been shown yet, because getLatestPopupWindow then returns
        // null.
        PopupWindow more = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((android.widget.TextView) more.getContentView().findViewById(R.id.tv_collection)).getText().toString();
    }

    @Test
    public void yearReportsOpenFromTheCompanysInfoTabWithTablesKeptOnOneLine() throws Exception {
        Store store = Session.signIn();
        // The triple backslash leaves \" in the JSON text, so the stored report holds a plainly
        // quoted border attribute.
        store.create("company", json("{id:8121,customerId:8121,name:'江南纺织股份有限公司',"
                + "report:[{rtime:'2015-06-30',report:'<table border=\\\"1\\\"><tr><td>营业收入</td></tr></table>'}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).get();
        ENavigate.startCompanyHomeActivity(host, 8121);
        CompanyHomeActivity home = Robolectric.buildActivity(CompanyHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Session.later(500);
        Session.waitForText(home.getWindow().getDecorView(), "年报");
        Session.find(home, "年报").performClick();
        CompanyYearReportActivity year = Robolectric.buildActivity(CompanyYearReportActivity.class,
                Session.waitStarted(CompanyYearReportActivity.class)).setup().get();
        android.widget.ListView list = (android.widget.ListView) year.findViewById(R.id.nvest_outward);
        // The first data row is built straight from the adapter, past any header views, rather
        // than read from the list's laid-out children.
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.report_title).performClick();
        Intent page = shadowOf(year).getNextStartedActivity();
        // The title is derived from the report's date as its year followed by 年度. The content is
        // expected to get a nowrap style inserted before the table's existing attributes.
        assertEquals("2015年度", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("content").startsWith("<table  style=\"white-space: nowrap\" border="));
    }

    @Test
    public void specialColumnListsItsCompanies() throws Exception {
        Store store = Session.signIn();
        store.create("special", json("{id:8201,columnName:'绿色能源专辑'}"));
        store.create("specialEnterprise", json("{columnId:8201,sourceId:8301,sourceTitle:'阳光电力股份有限公司'}"));
        // Column 8202 does not exist as a special, so its company must not appear in column 8201's
        // list.
        store.create("specialEnterprise", json("{columnId:8202,sourceId:8302,sourceTitle:'别的专辑里的公司'}"));
        EnterpriseSpecialDetailActivity detail = Robolectric.buildActivity(EnterpriseSpecialDetailActivity.class,
                new Intent().putExtra("id", 8201L).putExtra("name", "专辑")).setup().get();
        // The pause is longer here than in the other tests before the test waits for the company
        // row.
        Session.later(1500);
        Session.waitForText(detail.getWindow().getDecorView(), "阳光电力股份有限公司");
        assertTrue(!Session.texts(detail.getWindow().getDecorView()).contains("别的专辑里的公司"));
    }
}
