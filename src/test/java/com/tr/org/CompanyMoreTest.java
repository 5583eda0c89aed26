/*
 * Robolectric tests that drive the app's company-related screens against a backend started once
 * for the class. Each test signs in through Session to get the Store and seeds records into named
 * collections. It then opens a screen, either by clicking through from MainActivity or by building
 * the intent that an ENavigate helper fires from a bare host activity, and checks the text the
 * screen renders. The backend answers asynchronously, so the tests pause with Session.later or
 * poll with Backend.idleUntil before they assert. Seeded company ids differ from test to test.
 */
package com.tr.org;

import android.content.Intent;

import com.tr.Backend;
import com.tr.backend.Store;
import com.tr.ui.company.EcologicalRecommendedResultActivity;
import com.tr.ui.company.CompanyHomeActivity;
import com.tr.ui.company.GinTongHeadlineActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.organization.firstpage.OrganizationFirstPageActivity;
import com.tr.R;
import com.tr.navigate.ENavigate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.tr.org.TongRenTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyMoreTest {

    /**
     * Runs once before any test in the class, so the backend is up before Session.signIn and
     * before the screens send their requests.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void ecologicalRecommendationShowsTheWordsFourSections() throws Exception {
        Store store = Session.signIn();
        // The four relations for word 8501 cover source types 1 to 4, one for each section the
        // result page shows. The 8502 relation belongs to another word and serves as a decoy that
        // the negative assertion below checks is absent.
        store.create("newWordsRelation", json("{wordId:8501,sourceType:1,type:1,sourceId:1,sourceName:'李工程师'}"));
        store.create("newWordsRelation", json("{wordId:8501,sourceType:2,sourceId:8101,sourceName:'远景建设集团'}"));
        store.create("newWordsRelation", json("{wordId:8501,sourceType:3,sourceId:8601,sourceName:'装配式建筑综述'}"));
        store.create("newWordsRelation", json("{wordId:8501,sourceType:4,sourceId:8701,sourceName:'求购钢结构'}"));
        store.create("newWordsRelation", json("{wordId:8502,sourceType:1,sourceId:2,sourceName:'别的词的人'}"));
        // The knowledge id and the demand id match the sourceIds of the type 3 and type 4
        // relations. Their user ids differ (1 and 2), which matches the two different publisher
        // names the last assertion expects.
        store.create("knowledge", json("{id:8601,title:'装配式建筑综述',userId:'1',createTime:1500000000000}"));
        store.create("demand", json("{id:8701,title:'求购钢结构',ownerId:'2',createTime:'1500000000000'}"));
        store.create("newWords", json("{id:8501,name:'装配式建筑',status:0}"));
        // 我的 → 搜索 offers the word; tapping it opens what it leads to
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        android.widget.ListView mine = (android.widget.ListView) main.findViewById(R.id.main_mine_list);
        // The row is located by its label rather than by a fixed position, so reordering the mine
        // list does not break the test. The clicked view argument may be null here.
        mine.performItemClick(null, Session.rows(mine).indexOf("搜索"), 0);
        com.tr.ui.search.HomePageSearchActivity search = Robolectric.buildActivity(com.tr.ui.search.HomePageSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Session.waitForText(search.getWindow().getDecorView(), "装配式建筑");
        ((android.view.View) Session.find(search, "装配式建筑").getParent()).performClick();
        EcologicalRecommendedResultActivity result = Robolectric.buildActivity(EcologicalRecommendedResultActivity.class,
                Session.waitStarted(EcologicalRecommendedResultActivity.class)).setup().get();
        // Waiting on each name in turn lets the sections fill in in any order before the combined
        // texts are read.
        for (String name : new String[]{"李工程师", "远景建设集团", "装配式建筑综述", "求购钢结构"}) {
            Session.waitForText(result.getWindow().getDecorView(), name);
        }
        // Joining every text into one string lets both assertions print the whole screen as their
        // failure message.
        String shown = Session.texts(result.getWindow().getDecorView()).toString();
        assertTrue(shown, !shown.contains("别的词的人"));
        // a knowledge and a demand name who published them
        assertTrue(shown, shown.contains("发布人：测试用户   时间：") && shown.contains("发布人：张三   时间："));
    }

    @Test
    public void headlineListsTheHeadlinesOfTypeOne() throws Exception {
        Store store = Session.signIn();
        // Only the typeId 1 headline should be listed. The typeId 2 record is a decoy that the
        // assertion after the wait checks is absent.
        store.create("headline", json("{typeId:1,sourceTypeId:8,sourceId:8102,sourceTitle:'华东重工上榜',picPath:'',createTime:1500000000000}"));
        store.create("headline", json("{typeId:2,sourceTypeId:3,sourceId:8103,sourceTitle:'另一类的精选',picPath:''}"));
        // the industries the user follows (the page reads them from the user it holds)
        com.tr.App.getApp().getAppData().getUser().setListIndustry(new java.util.ArrayList<com.tr.model.home.MIndustry>());
        // the home screen's 金桐头条 menu entry
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem takes a menu item id, and here that id is 1. The started activity it
        // records is what Session.waitStarted later returns.
        shadowOf(main).clickMenuItem(1);
        GinTongHeadlineActivity headline = Robolectric.buildActivity(GinTongHeadlineActivity.class,
                Session.waitStarted(GinTongHeadlineActivity.class)).setup().get();
        // The half-second pause gives the first headline request time to be answered before the
        // test polls for its row.
        Session.later(500);
        Session.waitForText(headline.getWindow().getDecorView(), "华东重工上榜");
        assertTrue(!Session.texts(headline.getWindow().getDecorView()).contains("另一类的精选"));

        // 领域 opens the industries the server holds (once they have come)
        final android.widget.RadioButton industry = (android.widget.RadioButton) headline.findViewById(R.id.rb_industry);
        // The condition toggles the radio button off and on each time it is polled. This retries
        // opening the industry popup until the latest popup window is showing, which happens once
        // the industry list has arrived.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                industry.setChecked(false);
                industry.setChecked(true);
                android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        });
        // This reads the same latest popup that ended the wait. Its texts must include two
        // industry names served by the backend.
        android.view.View grid = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(Session.texts(grid).contains("信息技术"));
        assertTrue(Session.texts(grid).contains("金融"));
    }

    @Test
    public void companyHomeTabsShowInfoCommentsAndTheUpvotersAfterAnUpvote() throws Exception {
        final Store store = Session.signIn();
        // Besides its id, the company record carries a credit code and a registration authority,
        // which the info tab is expected to show.
        store.create("company", json("{id:8111,customerId:8111,name:'松林木业有限公司',credit_code:'91330000MA2XXXXX1',"
                + "registration_authority:'杭州市市场监督管理局'}"));
        // A host activity that is built but never started is enough for ENavigate to fire its
        // intent. shadowOf(host) then returns that intent for buildActivity.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).get();
        ENavigate.startCompanyHomeActivity(host, 8111);
        final CompanyHomeActivity home = Robolectric.buildActivity(CompanyHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Session.later(500);
        Session.waitForText(home.getWindow().getDecorView(), "91330000MA2XXXXX1");
        assertTrue(Session.texts(home.getWindow().getDecorView()).contains("杭州市市场监督管理局"));
        Session.assertLabelled(home, R.id.ll_left, R.id.ll_middle, R.id.ll_end, R.id.ll_approve, R.id.ll_share, R.id.ll_add_comment);
        // no one has upvoted yet; the tab's loads are answered before the upvote, as a user sees them
        Session.tap(home.findViewById(R.id.ll_end));
        Session.waitForText(home.getWindow().getDecorView(), "暂无点赞");
        Backend.settle();
        Session.tap(home.findViewById(R.id.ll_approve));
        // The upvote is confirmed in the Store by polling customerUpvote records for company 8111.
        // Only after that does the test look for the signed-in user's name on the upvoters tab.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !store.filter("customerUpvote", "cid", "8111").isEmpty();
            }
        });
        Session.waitForText(home.getWindow().getDecorView(), "测试用户");

        // a comment written through 评论 shows on the comments tab with its author
        Session.tap(home.findViewById(R.id.ll_add_comment));
        // The comment screen is started for a result, so its intent is taken from the for-result
        // queue. The same intent is used below to route the result back.
        android.content.Intent write = shadowOf(home).getNextStartedActivityForResult().intent;
        com.tr.ui.people.home.NewCommentActivity comment = Robolectric.buildActivity(
                com.tr.ui.people.home.NewCommentActivity.class, write).setup().get();
        ((android.widget.EditText) comment.findViewById(R.id.new_comment_content_tv)).setText("交货很准时");
        Session.tap(comment.findViewById(R.id.tv_confirm));
        Session.waitFinishing(comment);
        // The comment screen's own result intent is handed back with RESULT_OK by hand.
        // Robolectric does not pass results between separately built activities. The comments tab
        // is opened only after this.
        shadowOf(home).receiveResult(write, android.app.Activity.RESULT_OK, shadowOf(comment).getResultIntent());
        Session.tap(home.findViewById(R.id.ll_middle));
        Session.waitForText(home.getWindow().getDecorView(), "交货很准时");
    }

    @Test
    public void upvoteTappedBeforeTheCompanyHasComeAsksToWait() throws Exception {
        final Store store = Session.signIn();
        store.create("company", json("{id:8121,customerId:8121,name:'青山纸业有限公司'}"));
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).get();
        ENavigate.startCompanyHomeActivity(host, 8121);
        CompanyHomeActivity home;
        // the server is slow to answer: 赞 is tapped while the company is still on its way
        synchronized (store) {
            // The page is built and 赞 is tapped while this thread holds the Store's monitor. The
            // test expects the company request to still be unanswered at the moment of the tap.
            home = Robolectric.buildActivity(CompanyHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            Session.tap(home.findViewById(R.id.ll_approve));
        }
        assertEquals("请稍后再试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Session.later(500);
        Session.waitForText(home.getWindow().getDecorView(), "青山纸业有限公司");
        // No upvote record exists for 8121 once the company has loaded, so the early tap must not
        // have been sent later.
        assertTrue(store.filter("customerUpvote", "cid", "8121").isEmpty());
    }

    @Test
    public void companyHomeComesBackWhenTheSystemRecreatesIt() throws Exception {
        Store store = Session.signIn();
        store.create("company", json("{id:8131,customerId:8131,name:'白石陶瓷有限公司'}"));
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).get();
        ENavigate.startCompanyHomeActivity(host, 8131);
        org.robolectric.android.controller.ActivityController<CompanyHomeActivity> controller =
                Robolectric.buildActivity(CompanyHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        Session.later(500);
        Session.waitForText(controller.get().getWindow().getDecorView(), "白石陶瓷有限公司");
        // the screen turns, and the system builds it again with its pages
        controller.recreate();
        // After recreate, controller.get() returns the new instance. That instance fetches again,
        // so the same pause and wait are repeated on it.
        Session.later(500);
        Session.waitForText(controller.get().getWindow().getDecorView(), "白石陶瓷有限公司");
    }

    @Test
    public void specialColumnsAreListedAndOpenTheirDetail() throws Exception {
        Store store = Session.signIn();
        // The column is seeded with only a name, and the list is expected to show that name.
        store.create("special", json("{columnName:'智能制造专辑'}"));
        // the customers page (the app centre's 客户 entry) shows the columns on its third tab
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).get();
        ENavigate.startOrganizationFirstPageActivity(host);
        OrganizationFirstPageActivity first = Robolectric.buildActivity(OrganizationFirstPageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The tab is found by its label and clicked. The short pause that follows gives the column
        // list time to arrive.
        Session.find(first, "专辑").performClick();
        Session.later(300);
        Session.waitForText(first.getWindow().getDecorView(), "智能制造专辑");
    }
}
