/*
 * Drives the organization and customer screens end to end under Robolectric against a backend
 * started once per class. Each test signs in through Session, seeds records through the returned
 * Store, opens activities from intents that the app itself starts, and asserts on toasts, dialogs,
 * shown texts and what the store then holds. The private helpers pick, openRelevance, clients and
 * openCustomer repeat the navigation steps that several tests share. Tests share the backend's
 * data, so some of them delete what they add or assert only on names they seeded.
 */
package com.tr.org;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.common.JointResourceFragment;
import com.tr.ui.common.NewRelatedResourceActivity;
import com.tr.ui.company.CompanyHomeActivity;
import com.tr.ui.organization.activity.CreateClienteleActivity;
import com.tr.ui.organization.activity.NewClientDetailsActivity;
import com.tr.ui.organization.activity.OrgAuthenticationActivity;
import com.tr.ui.organization.activity.OrgAuthenticationPicActivity;
import com.tr.ui.organization.firstpage.OrganizationFirstPageActivity;
import com.tr.ui.organization.orgfragment.ClientRelevanceActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.tr.org.TongRenTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on the JVM with Robolectric shadows, which is what lets the tests read toasts,
 * dialogs, popups and started intents through shadowOf.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationClientTest {

    /**
     * Runs once, before the first test of the class, so every test finds the backend already up
     * and reads and writes the same store.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void certificationChecksTheFormThenSendsThePictures() throws Exception {
        // Seeds organization 6601 with createrId 1 and a member row for userId 3, so the later
        // 我的组织 checks have an organization for both its creator and 李四.
        final Store store = Session.signIn();
        // the user's organization as 创建组织 (appRegister) keeps it, which 李四 joined as accepting leaves him
        store.create("organization", json("{id:6601,name:'宏达机械',createrId:1,userId:'1',virtual:1}"));
        store.create("organMember", json("{orgId:6601,orgName:'宏达机械',userId:3,userName:'李四'}"));
        // CreateOrganizationSuccessActivity's 认证 button
        Intent open = new Intent().putExtra("OrgAuthenticationType", OrgAuthenticationActivity.OrgAuthenticationType.CereateAuthen)
                .putExtra("OrgIsCreate", false).putExtra("org_id", 6601L);
        // OrgIsCreate false and org_id 6601 point the form at the seeded organization rather than
        // a new one.
        OrgAuthenticationActivity form = Robolectric.buildActivity(OrgAuthenticationActivity.class, open).setup().get();
        Session.assertLabelled(form, R.id.radio_show_org, R.id.radio_show_government_or_institutions, R.id.radio_show_org_education,
                R.id.radio_show_org_medical_care, R.id.radio_show_media, R.id.radio_show_other, R.id.org_credit_code, R.id.org_legal_representative,
                R.id.enterTv);
        // With every field empty, the first check the form makes is the full name, so its toast is
        // the one expected.
        Session.tap(form.getWindow().getDecorView(), "下一步");
        assertEquals("企业全称必须填写", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.org_name_tv)).setText("宏达机械制造有限公司");
        // The name is filled now, so the next missing field, the credit code, is the one reported.
        Session.tap(form.findViewById(R.id.enterTv));
        assertEquals("统一社会代码必须填写", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.org_credit_code_tv)).setText("91110000100000000X");
        ((EditText) form.findViewById(R.id.org_legal_representative_tv)).setText("周宏达");
        // Once name, credit code and legal representative are set, the form moves on instead of
        // toasting, starting the picture screen for a result.
        Session.tap(form.findViewById(R.id.enterTv));
        // The started intent is reused as-is to build the next screen, so whatever the form passes
        // on arrives unchanged.
        Intent next = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(OrgAuthenticationPicActivity.class.getName(), next.getComponent().getClassName());

        // The controller is kept, not just the activity, so the test can later pause, stop and
        // destroy the screen itself.
        org.robolectric.android.controller.ActivityController<OrgAuthenticationPicActivity> screen = Robolectric.buildActivity(
                OrgAuthenticationPicActivity.class, next).setup();
        OrgAuthenticationPicActivity pics = screen.get();
        Session.assertLabelled(pics, R.id.org_credit_code_layout, R.id.org_Front_of_ID_card_layout, R.id.org_back_of_ID_card_layout, R.id.enterfinishTv);
        // With no picture chosen, the licence is the first section checked.
        Session.tap(pics.findViewById(R.id.enterfinishTv));
        assertEquals("统一社会信用营业执照不能为空", ShadowToast.getTextOfLatestToast());
        pick(pics, OrgAuthenticationPicActivity.requestOrgCreditCode, "license.jpg");
        pick(pics, OrgAuthenticationPicActivity.requestorgFrontOfIDcard, "front.jpg");
        // Licence and ID front are set, so the back of the ID card is the only one left and the
        // one named.
        Session.tap(pics.findViewById(R.id.enterfinishTv));
        assertEquals("法人身份证背面不能为空", ShadowToast.getTextOfLatestToast());
        pick(pics, OrgAuthenticationPicActivity.requestorgBackOfIDCard, "back.jpg");
        Session.tap(pics.findViewById(R.id.enterfinishTv));
        // All three sections are filled, so tapping finish uploads and closes the screen; the test
        // waits for it to finish before tearing it down.
        Session.waitFinishing(pics);
        // once closed, it listens for nothing more
        screen.pause().stop().destroy();
        // Walks every receiver still registered with the application; an inner receiver class of
        // the picture screen left here would mean the destroyed screen still listens.
        for (org.robolectric.shadows.ShadowApplication.Wrapper receiver
                : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertTrue("the closed screen still listens", receiver.getBroadcastReceiver().getClass().getEnclosingClass() != OrgAuthenticationPicActivity.class);
        }
        // the pictures went up, and the form keeps the addresses they were given
        com.google.gson.JsonObject kept = store.filter("organAuth", "organId", "6601").get(0);
        assertEquals("91110000100000000X", kept.get("socialCreditCode").getAsString());
        // Checks that the stored path of the ID card's back is the URL the store gave the file
        // named back.jpg, so each section keeps its own upload.
        assertEquals(store.filter("file", "fileName", "back.jpg").get(0).get("url").getAsString(),
                kept.get("corpCardNegativePath").getAsString());
        assertEquals(store.filter("file", "fileName", "license.jpg").get(0).get("url").getAsString(),
                kept.get("socialCreditCodePath").getAsString());

        // opened later without the create flag, the screen shows what was sent
        OrgAuthenticationActivity shown = Robolectric.buildActivity(OrgAuthenticationActivity.class,
                new Intent().putExtra("org_id", 6601L)).setup().get();
        // Opened without OrgAuthenticationType or OrgIsCreate, the screen loads the saved form for
        // 6601 and shows the full name entered above.
        Session.waitForText(shown.getWindow().getDecorView(), "宏达机械制造有限公司");

        // 我的组织 shows it under review, to its creator and to 李四 who joined it
        Activity mine = Session.fromHome("我的组织", com.tr.ui.organization.activity.MyOrganizationActivity.class);
        Session.later(500);
        // The creator sees the organization marked 待审核 once the list has loaded.
        Session.waitForText(mine.getWindow().getDecorView(), "待审核");
        // Switches the session to lisi, who is userId 3 in the member row seeded above.
        Session.signIn("lisi");
        mine = Session.fromHome("我的组织", com.tr.ui.organization.activity.MyOrganizationActivity.class);
        // 李四 only joined the organization, so the joined tab is the one that must list it.
        Session.tap(mine.findViewById(R.id.tv_organization_i_joined));
        Session.later(500);
        Session.waitForText(mine.getWindow().getDecorView(), "宏达机械");
        Session.waitForText(mine.getWindow().getDecorView(), "待审核");
    }

    /** The picture picker's answer for one section: a picture on the device, by its path. */
    private static void pick(OrgAuthenticationPicActivity pics, int section, String name) throws Exception {
        // Writes a 256-byte file under external storage so a real file exists at the path handed
        // to the screen and the upload has something to send.
        java.io.File picture = new java.io.File(android.os.Environment.getExternalStorageDirectory(), name);
        java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
        out.write(new byte[256]);
        out.close();
        // The answer carries the picture twice, as a path list and as a JTFile list, under the two
        // extra keys the screen is given.
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(picture.getPath());
        ArrayList<com.tr.model.obj.JTFile> files = new ArrayList<com.tr.model.obj.JTFile>();
        com.tr.model.obj.JTFile file = new com.tr.model.obj.JTFile();
        file.mLocalFilePath = picture.getPath();
        file.mFileName = picture.getPath();
        file.fileName = name;
        files.add(file);
        Intent answer = new Intent().putStringArrayListExtra("selectedPictureurl", urls).putExtra("intent_selected_picture", files);
        // Starts a dummy activity with the section as request code, then feeds the result back
        // through the shadow, so onActivityResult sees that section's code and RESULT_OK.
        pics.startActivityForResult(new Intent(pics, Activity.class), section);
        shadowOf(pics).receiveResult(shadowOf(pics).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        // the picture goes up under the loading dialog
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    @Test
    public void firstPageListsClientsAndThoseNearBy() throws Exception {
        Store store = Session.signIn();
        // A customer kept under createById; its generated id is kept for the row-click check.
        long customer = store.create("organization", json("{name:'远山茶业有限公司',createById:1}")).get("id").getAsLong();
        // an organization registered through 创建组织 (appRegister) shares the kind
        long organization = store.create("organization", json("{name:'绿野协会',organNumber:'lvye01',createrId:2,virtual:1}"))
                .get("id").getAsLong();
        // Two nearby customers in different cities; only the one in 东城区 should appear, so a list
        // that ignores the district fails the last assertion.
        store.create("nearbyCustomer", json("{customerId:6702,name:'东城书店',picPath:'',city:'北京市',area:'东城区',distance:'300米'}"));
        store.create("nearbyCustomer", json("{customerId:6703,name:'浦东码头',picPath:'',city:'上海市',area:'浦东新区'}"));
        OrganizationFirstPageActivity first = Robolectric.buildActivity(OrganizationFirstPageActivity.class, new Intent())
                .setup().get();
        Session.later(500);
        Session.waitForText(first.getWindow().getDecorView(), "远山茶业有限公司");
        // a row opens the customer it shows, an organization's row its home page
        Session.clickRow(first, "远山茶业有限公司");
        // Clicking the customer row must start NewClientDetailsActivity with customerId equal to
        // the id the store generated.
        assertEquals(customer, Session.waitStarted(NewClientDetailsActivity.class).getLongExtra("customerId", 0));
        Session.clickRow(first, "绿野协会");
        // The organization row starts organization2's HomePageActivity with orgId instead, not the
        // client details.
        assertEquals(organization, Session.waitStarted(com.tr.ui.organization2.activity.HomePageActivity.class)
                .getLongExtra("orgId", 0));
        Session.find(first, "附近").performClick();
        Session.later(500);
        Session.waitForText(first.getWindow().getDecorView(), "东城书店");
        // 浦东码头 is in 上海市, so its absence shows the nearby list keeps to the located district.
        assertTrue(!Session.texts(first.getWindow().getDecorView()).contains("浦东码头"));
    }

    /** 附近 in 东城区, its end reached, then the filter's 朝阳区 and 确认: the list holds that district's customers alone. */
    @Test
    public void anotherDistrictConfirmedReplacesTheNearbyList() throws Exception {
        Store store = Session.signIn();
        store.create("nearbyCustomer", json("{customerId:6711,name:'东城花店',picPath:'',city:'北京市',area:'东城区'}"));
        store.create("nearbyCustomer", json("{customerId:6712,name:'朝阳画廊',picPath:'',city:'北京市',area:'朝阳区'}"));
        // Reached through 我的 → 应用 → 客户 so the page opens as users reach it.
        OrganizationFirstPageActivity first = clients();
        Session.find(first, "附近").performClick();
        Session.later(500);
        View page = first.getWindow().getDecorView();
        Session.waitForText(page, "东城花店");
        View nearby = null;
        // Scans the fragments for the nearby one; if several match, the last wins, and the view is
        // null if none does.
        for (android.support.v4.app.Fragment tab : first.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.tr.ui.organization.orgfragment.NearByClientFragment) {
                nearby = tab.getView();
            }
        }
        // Waits for the nearby list to reach its end and the backend to settle, so no late page
        // load can add 东城花店 back after the filter changes.
        Session.waitForListEnd(Session.first(nearby, android.support.v7.widget.RecyclerView.class));
        Backend.settle();
        Session.tap(nearby.findViewById(R.id.iv_filter));
        // The filter opens as a popup window; its content view is where the district and confirm
        // options are tapped.
        View filter = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Session.tap(filter, "朝阳区");
        Session.tap(filter, "确认");
        Session.waitForText(page, "朝阳画廊");
        // The list is replaced, not appended to: the earlier district's shop must be gone.
        assertTrue(!Session.texts(page).contains("东城花店"));
    }

    /** 附近 whose first fix has no district (定位失败), then, the place allowed, the list pulled down: it shows the district's customers. */
    @Test
    public void theNearbyListPulledAfterAFailedFixLocatesAgain() throws Exception {
        Store store = Session.signIn();
        store.create("nearbyCustomer", json("{customerId:6721,name:'东城茶馆',picPath:'',city:'北京市',area:'东城区'}"));
        OrganizationFirstPageActivity first = clients();
        View page = first.getWindow().getDecorView();
        // as the location service answers without the permission: no city, no district
        System.setProperty("jt.location.city", "");
        System.setProperty("jt.location.district", "");
        try {
            Session.find(first, "附近").performClick();
            Session.later(500);
            Session.waitForText(page, "定位失败");
        } finally {
            System.clearProperty("jt.location.city");
            System.clearProperty("jt.location.district");
        }
        // Dismisses the failure dialog through 退出 so the list can be pulled afterwards.
        Session.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        View nearby = null;
        for (android.support.v4.app.Fragment tab : first.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.tr.ui.organization.orgfragment.NearByClientFragment) {
                nearby = tab.getView();
            }
        }
        // The second argument asks the view to call its refresh listener as well, as a pull-down
        // would, so the fragment locates again, this time with the properties cleared.
        Session.first(nearby, com.jude.easyrecyclerview.EasyRecyclerView.class).setRefreshing(true, true);
        Session.later(500);
        Session.waitForText(page, "东城茶馆");
    }

    @Test
    public void clientDetailsShowTheCustomerAndItsRelevanceOrSayThereIsNone() throws Exception {
        Store store = Session.signIn();
        // One module with a district control and one relevance tag holding one person, so the 人
        // tab should count exactly one.
        long id = store.create("organization", json("{name:'宏达机械制造有限公司',createById:1,"
                + "moudles:[{moudleId:1,controlList:[{name:'district',type:'district',value:'北京'}]}],"
                + "relevance:{p:[{tag:'合作伙伴',conn:[{id:'2',name:'周建华'}]}]}}")).get("id").getAsLong();
        ClientRelevanceActivity relevance = openRelevance(id, "宏达机械制造有限公司");
        Session.later(300);
        // The tab's count is built from the people under the tag: one person in the seed gives
        // 人(1).
        assertTrue(Session.texts(relevance.getWindow().getDecorView()).contains("人(1)"));
        Session.waitForText(relevance.getWindow().getDecorView(), "周建华");

        // A customer with empty moudles and no relevance; after its 关联 row is tapped a dialog must
        // be showing.
        openRelevance(store.create("organization", json("{name:'东城书店',createById:1,moudles:[]}")).get("id").getAsLong(), "东城书店");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A customer related to people under two tags: the 人 tab shows the last tag's people, and tapping one opens that person. */
    @Test
    public void aRelatedPersonUnderTheLastOfTwoTagsOpensThatPerson() throws Exception {
        Store store = Session.signIn();
        // Two tags under p: 周建华 alone under 合作伙伴, 李四 and 王芳 under 同事, the last one.
        long id = store.create("organization", json("{name:'远航物流有限公司',createById:1,moudles:[],"
                + "relevance:{p:[{tag:'合作伙伴',conn:[{id:'2',name:'周建华'}]},{tag:'同事',conn:[{id:'3',name:'李四'},{id:'4',name:'王芳'}]}]}}"))
                .get("id").getAsLong();
        ClientRelevanceActivity relevance = openRelevance(id, "远航物流有限公司");
        Session.waitForText(relevance.getWindow().getDecorView(), "王芳");
        Session.clickRow(relevance, "王芳");
        // 王芳's seeded id is '4', so the started person page must carry exactly that id.
        assertEquals("4", Session.waitStarted(com.tr.ui.home.HomePageActivity.class).getStringExtra("id"));
    }

    /** Opens the client's details as its callers do, then taps their 关联 row. */
    private static ClientRelevanceActivity openRelevance(long customerId, String name) throws Exception {
        // The host is only built, never set up: it serves as the context ENavigate starts from,
        // and its next started intent is what the details screen gets.
        Activity host = Robolectric.buildActivity(Activity.class).get();
        ENavigate.startClientDetailsActivity(host, customerId);
        NewClientDetailsActivity details = Robolectric.buildActivity(NewClientDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Session.later(500);
        // Waits for the customer's name so the page has loaded before its 关联 row is looked for.
        Session.waitForText(details.getWindow().getDecorView(), name);
        Session.tap(Session.find(details, "关联"));
        // The relevance screen is built from the intent the details screen started, so its extras
        // come from that screen.
        return Robolectric.buildActivity(ClientRelevanceActivity.class, Session.waitStarted(ClientRelevanceActivity.class)).setup().get();
    }

    /** 我的 → 应用 → 客户: its list's page. */
    private static OrganizationFirstPageActivity clients() throws Exception {
        // Goes from home to the apps page, then taps 客户 and builds the page from the intent that
        // tap started.
        Activity apps = Session.fromHome("应用", com.tr.ui.adhibition.AllAdhibitionAcitivity.class);
        Session.tap(apps.getWindow().getDecorView(), "客户");
        OrganizationFirstPageActivity first = Robolectric.buildActivity(OrganizationFirstPageActivity.class,
                Session.waitStarted(OrganizationFirstPageActivity.class)).setup().get();
        Session.later(500);
        return first;
    }

    /** 我的 → 应用 → 客户, 21 customers (as saveCustomer keeps them) and more: 20, the rest once scrolled, and again so after a pull to refresh. */
    @Test
    public void theClientListLoadsItsLaterPagesAgainAfterARefresh() throws Exception {
        Store store = Session.signIn();
        // 21 customers, one more than the first page holds according to the test's description, so
        // 客户公司21 only shows once a second page loads.
        for (int i = 1; i <= 21; i++) {
            store.create("organization", json("{name:'客户公司" + i + "',createById:1,createrId:'1',virtual:0}"));
        }
        try {
            // Takes the first ListView inside the page's first fragment; that fragment is assumed
            // to hold the client list.
            final ListView list = Session.first(clients().getSupportFragmentManager().getFragments().get(0).getView(), ListView.class);
            Session.waitForRow(list, "客户公司1");
            Session.scrollToEnd(list);
            Session.waitForRow(list, "客户公司21");
            // Scrolls back to the top before dragging, so the drag reads as a pull-to-refresh.
            list.setSelection(0);
            Session.dragDown(list);
            // The refresh drops the loaded later page: the wait ends once 客户公司21 is no longer
            // among the rows.
            Backend.idleUntil(() -> !Session.rows(list).contains("客户公司21"));
            Session.scrollToEnd(list);
            // After the refresh the next scroll must load the later page again, or 客户公司21 never
            // comes back.
            Session.waitForRow(list, "客户公司21");
        } finally {
            // none of them left to push the other tests' customers off the first page
            for (com.google.gson.JsonObject customer : store.search("organization", "客户公司", "name")) {
                store.delete("organization", customer.get("id").getAsString());
            }
        }
    }

    /**
     * 客户's 区域 and 行业 (全部 or its second level) narrow it to the organizations of that area and of that industry, as 创建组织
     * (appRegister) keeps them, and as a company's page keeps the company of 金融-银行 saved as a customer (更多 → 保存).
     */
    @Test
    public void theClientListsAreaAndIndustryFiltersNarrowIt() throws Exception {
        Store store = Session.signIn();
        // Two registered organizations with distinct areas and industries, so each filter below
        // has a known expected set.
        store.create("organization", json("{name:'北辰软件',area:'中国-北京-北京市-朝阳区',industry:'信息技术-软件开发',createrId:1,userId:'1',virtual:1}"));
        store.create("organization", json("{name:'浦江银行',area:'中国-上海-上海市-徐汇区',industry:'金融-银行',createrId:1,userId:'1',virtual:1}"));
        // A company with firstIndustry 金融 and secondIndustry 银行; saving it as a customer adds a
        // third row that the industry filters must find.
        store.create("company", json("{id:8131,customerId:8131,name:'鉴湖纺织印染',firstIndustry:'金融',secondIndustry:'银行'}"));
        Activity host = Robolectric.buildActivity(Activity.class).get();
        ENavigate.startCompanyHomeActivity(host, 8131);
        CompanyHomeActivity company = Robolectric.buildActivity(CompanyHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Session.waitForText(company.getWindow().getDecorView(), "鉴湖纺织印染");
        shadowOf(company).clickMenuItem(R.id.more);
        Session.tap(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "保存");
        CreateClienteleActivity form = Robolectric.buildActivity(CreateClienteleActivity.class, Session.waitStarted(CreateClienteleActivity.class)).setup().get();
        // Menu item 1 saves the form; waiting for it to finish ensures the customer exists before
        // the list is opened.
        shadowOf(form).clickMenuItem(1);
        Session.waitFinishing(form);

        // Takes the view of the page's first fragment; the filters are tapped on it and its first
        // ListView is read.
        View page = clients().getSupportFragmentManager().getFragments().get(0).getView();
        final ListView list = Session.first(page, ListView.class);
        Session.filter(page, "区域", "北京", "朝阳区");
        // Counting adapter items minus headers and footers checks that 北辰软件 is the only data row,
        // not merely present.
        Backend.idleUntil(() -> Session.rows(list).contains("北辰软件") && list.getAdapter().getCount() == 1 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The filter's first text is the tab's current label: 区域 now reads 朝阳区, and choosing 全部
        // resets the area.
        Session.filter(page, "朝阳区", "全部");
        Session.filter(page, "行业", "金融", "全部");
        Backend.idleUntil(() -> Session.rows(list).containsAll(java.util.Arrays.asList("浦江银行", "鉴湖纺织印染"))
                && list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        // the seed's 示例科技有限公司 is of 信息技术 too
        Session.filter(page, "金融", "信息技术", "全部");
        Backend.idleUntil(() -> Session.rows(list).containsAll(java.util.Arrays.asList("北辰软件", "示例科技有限公司"))
                && list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        // its second level, 软件开发, as 创建组织 keeps it
        Session.filter(page, "信息技术", "信息技术", "软件开发");
        Backend.idleUntil(() -> Session.rows(list).contains("北辰软件") && list.getAdapter().getCount() == 1 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        // From 软件开发 to 金融 银行: both the registered bank and the saved company match the second
        // level, giving two rows.
        Session.filter(page, "软件开发", "金融", "银行");
        Backend.idleUntil(() -> Session.rows(list).containsAll(java.util.Arrays.asList("浦江银行", "鉴湖纺织印染"))
                && list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
    }

    /** The seed's 示例科技有限公司: its 客户详情 shows its industry and area over its rows, each with a label, and no raw field names. */
    @Test
    public void theSeedsCustomerDetailsShowNoUnlabelledRows() throws Exception {
        Session.signIn();
        View page = openCustomer("示例科技有限公司").getWindow().getDecorView();
        // Industry and area are expected on one line, separated by two spaces, with the area's
        // parts joined.
        Session.waitForText(page, "信息技术  中国北京北京市海淀区");
        // The rows checked are the siblings of 关联 within its parent; each child is cast to
        // TextView.
        android.view.ViewGroup rows = (android.view.ViewGroup) Session.find(page, "关联").getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            String row = ((android.widget.TextView) rows.getChildAt(i)).getText().toString();
            // A row fails if empty, if it starts with a full-width colon (a label with no name),
            // or if letters alone precede that colon (a raw field name); all row texts are the
            // failure message.
            assertTrue(Session.texts(rows).toString(), row.length() > 0 && !row.startsWith("：") && !row.matches("^[a-zA-Z]+：.*"));
        }
    }

    /** 我的 → 应用 → 客户: the customer's row opens its 客户详情. */
    private static NewClientDetailsActivity openCustomer(String name) throws Exception {
        OrganizationFirstPageActivity first = clients();
        Session.waitForText(first.getWindow().getDecorView(), name);
        Session.clickRow(first, name);
        NewClientDetailsActivity details = Robolectric.buildActivity(NewClientDetailsActivity.class,
                Session.waitStarted(NewClientDetailsActivity.class)).setup().get();
        Session.later(500);
        return details;
    }

    /** A new customer is 独乐: 李四 is refused it until its creator's 分享 → 动态 changes it to 大乐. */
    @Test
    public void aNewCustomerIsSeenByOthersOnceItsCreatorSharesItOpen() throws Exception {
        Session.signIn();
        // Saved by the default user; the returned details screen is kept to share from once the
        // session is switched back.
        NewClientDetailsActivity mine = Session.saveCustomer("海棠花艺工作室");
        Session.signIn("lisi");
        openCustomer("海棠花艺工作室");
        // lisi is refused the 独乐 customer: the wait ends when a showing dialog holds a 确认 button.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                android.app.Dialog shown = ShadowDialog.getLatestDialog();
                return shown.isShowing() && Session.find(shown.getWindow().getDecorView(), "确认") != null;
            }
        });
        // The share must come from the creator, so the session returns to test before the menu is
        // used.
        Session.signIn("test");
        shadowOf(mine).clickMenuItem(R.id.home_new_menu_share);
        Session.tap(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "动态");
        android.view.View permission = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Sharing a 独乐 resource first asks to change its permission; confirming the share is what
        // opens it to others.
        assertTrue(Session.texts(permission).contains("当前资源权限为独乐，更改权限后他人才能查看"));
        Session.tap(permission, "确定分享");
        // The share proceeds into CreateFlowActivity, after which lisi can open the customer.
        Session.waitStarted(com.tr.ui.flow.CreateFlowActivity.class);
        Session.signIn("lisi");
        Session.waitForText(openCustomer("海棠花艺工作室").getWindow().getDecorView(), "海棠花艺工作室");
    }

    /** 我的 → 万能创建 → 客户: the customer's 客户详情 shows its 行业, on saving and from 我的 → 应用 → 客户, to 测试用户 and to 李四. */
    @Test
    public void aCustomerCreatedFromCreateAnythingOpensAsTheUsersOwnWithItsIndustryAndKeepsWhatIsRelatedToIt() throws Exception {
        Store store = Session.signIn();
        NewClientDetailsActivity details = Session.saveCustomer("青山建材", "工业机器人");
        Session.waitForText(details.getWindow().getDecorView(), "工业机器人");
        // createById is stored as the signed-in user's id, 1, so the customer opens as the user's
        // own.
        assertEquals("1", store.filter("organization", "name", "青山建材").get(0).get("createById").getAsString());
        // its creator relates a knowledge to it through 更多 → 关联, and its 关联 then shows it
        NewRelatedResourceActivity related = Session.relate(details, "知识");
        Session.pick(related, JointResourceFragment.ResourceType.Knowledge, "如何做好客户拜访");
        // Waits for the picker's loading dialog to close before confirming, so the chosen
        // knowledge is in place when menu item 1 saves.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        shadowOf(related).clickMenuItem(1);
        Session.waitFinishing(related);
        Session.tap(Session.find(details, "关联"));
        ClientRelevanceActivity relevance = Robolectric.buildActivity(ClientRelevanceActivity.class,
                Session.waitStarted(ClientRelevanceActivity.class)).setup().get();
        Session.waitForText(relevance.getWindow().getDecorView(), "如何做好客户拜访");
        // The knowledge tab counts one item after one relation: 知识(1).
        assertTrue(Session.texts(relevance.getWindow().getDecorView()).contains("知识(1)"));
        Session.signIn("lisi");
        // lisi's customer uses a comma-separated industry; its details must show it as typed.
        Session.saveCustomer("岚山冷链物流", "物流,冷链");
        Session.waitForText(openCustomer("岚山冷链物流").getWindow().getDecorView(), "物流,冷链");
    }

    @Test
    public void aCustomerAddedFromTheRelatedResourcesComesBackUnderTheKeyThatPageReads() throws Exception {
        Store store = Session.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the related-resources page for organizations, for a result with request code 7, as
        // its callers do.
        ENavigate.startNewRelatedResourceActivityForResult(host, 3, "", JointResourceFragment.ResourceType.Organization,
                new com.tr.model.joint.ConnectionNode(), 7);
        NewRelatedResourceActivity related = Robolectric.buildActivity(NewRelatedResourceActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The add icon starts CreateClienteleActivity for a result; that intent builds the form.
        Session.tap(related.findViewById(R.id.addIv));
        final CreateClienteleActivity create = Robolectric.buildActivity(CreateClienteleActivity.class,
                shadowOf(related).getNextStartedActivityForResult().intent).setup().get();
        // The form's fields sit two levels inside the content view; its child at index 1 is the
        // name field.
        android.view.ViewGroup form = (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup)
                create.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        shadowOf(create).clickMenuItem(1);
        // Saving with no name is refused with a toast, and the activity stays open.
        assertEquals("请输入客户名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.getChildAt(1)).setText("宏远贸易");
        shadowOf(create).clickMenuItem(1);
        // A named customer saves and the activity finishes; the wait ends on isFinishing.
        Backend.idleUntil(create::isFinishing);
        java.util.List<com.google.gson.JsonObject> kept = store.filter("organization", "name", "宏远贸易");
        // Exactly one record with that name, so the id compared next is unambiguous.
        assertEquals(1, kept.size());
        // The result intent must carry the new record's id under organizeId, the key the
        // related-resources page reads.
        assertEquals(kept.get(0).get("id").getAsLong(), shadowOf(create).getResultIntent().getLongExtra("organizeId", 0));
    }
}
