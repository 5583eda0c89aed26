/*
 * Drives the demand-publishing flow in Robolectric against a backend started once for the class.
 * Each test signs in through Session and builds the category screen, either from the main screen's
 * list or from an empty Intent. It taps an entry and checks which editor Intent that tap starts.
 * Editors are built from the captured Intent, filled in and saved through the save_demand menu
 * item. The saved record is then read from the Store returned by signIn, but only after waiting
 * for the editor to finish.
 */
package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.demand.CreateFinanceDemandActivity;
import com.tr.ui.home.DemandAndServiceCategoryActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.home.OutsourcingDemandActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemandCategoryTest {

    /**
     * Runs once before any test in the class, so all tests share one backend; each test still
     * signs in on its own.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void publishDemandEntryOpensTheCategoriesAndInvestOpensTheFinanceEditor() throws Exception {
        Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        // The row is located by its label instead of a fixed position, so reordering the list does
        // not break the test.
        mine.performItemClick(null, Session.rows(mine).indexOf("发布需求"), 0);
        // getNextStartedActivity pops the Intent the click queued; Robolectric does not launch it,
        // so the next screen is built by hand from it.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DemandAndServiceCategoryActivity.class.getName(), open.getComponent().getClassName());
        DemandAndServiceCategoryActivity category = Robolectric.buildActivity(DemandAndServiceCategoryActivity.class, open).setup().get();
        Session.find(category, "需要投资").performClick();
        Intent editor = shadowOf(category).getNextStartedActivity();
        assertEquals(CreateFinanceDemandActivity.class.getName(), editor.getComponent().getClassName());
        // With 0 as the default, a missing invest_type extra fails the check instead of passing;
        // the 需要投资 entry must send 1.
        assertEquals(1, editor.getIntExtra("invest_type", 0));
    }

    /** 企业培训 opens the teacher form headed and saved as HR training (420), not as 职业咨询 (356). */
    @Test
    public void hrTrainingEntrySavesAnHrTrainingDemand() throws Exception {
        Store store = Session.signIn();
        // An empty Intent is enough to build the category screen directly, skipping the
        // main-screen path the first test covers.
        DemandAndServiceCategoryActivity category = Robolectric.buildActivity(DemandAndServiceCategoryActivity.class, new Intent()).setup().get();
        Session.find(category, "企业培训").performClick();
        Intent open = shadowOf(category).getNextStartedActivity();
        assertEquals(com.tr.ui.demand.HRTrainDemandActivity.class.getName(), open.getComponent().getClassName());
        final Activity editor = Robolectric.buildActivity(com.tr.ui.demand.HRTrainDemandActivity.class, open).setup().get();
        // Session.find gives null when no view shows the text, so this checks that the heading is
        // not the consulting one.
        assertEquals(null, Session.find(editor, "职业咨询"));
        assertNotNull(Session.find(editor, "企业培训"));
        ((EditText) editor.findViewById(R.id.et_demand_include_title)).setText("销售团队内训");
        // Tapping the content row starts the body editor; its result is not produced by running it
        // but fed back with an HTML knowledge_content extra.
        editor.findViewById(R.id.ll_public_demand_content).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("knowledge_content", "<p>两天课程</p>"));
        ((EditText) editor.findViewById(R.id.et_demand_include_contact)).setText("李先生");
        ((EditText) editor.findViewById(R.id.et_demand_include_phone_number)).setText("13900000000");
        // Saving is asynchronous; waiting for the editor to finish lets the search below see the
        // new record.
        shadowOf(editor).clickMenuItem(R.id.save_demand);
        Session.waitFinishing(editor);
        // get(0) takes the first match by title, so the title must be unique in the shared backend
        // data.
        assertEquals("420", store.search("demand", "销售团队内训", "title").get(0).get("demandType").getAsString());
    }

    /** 找项目 opens the project demand editor: a title and a description are required, then the server keeps it. */
    @Test
    public void findProjectDemandNeedsTitleAndDescriptionAndIsKept() throws Exception {
        Store store = Session.signIn();
        DemandAndServiceCategoryActivity category = Robolectric.buildActivity(DemandAndServiceCategoryActivity.class, new Intent()).setup().get();
        category.findViewById(R.id.tv_demand_find_project).performClick();
        Intent open = shadowOf(category).getNextStartedActivity();
        assertEquals(OutsourcingDemandActivity.class.getName(), open.getComponent().getClassName());
        final OutsourcingDemandActivity project = Robolectric.buildActivity(OutsourcingDemandActivity.class, open).setup().get();
        // The first save with nothing filled in shows that the title is validated before the
        // description.
        shadowOf(project).clickMenuItem(R.id.save_demand);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) project.findViewById(R.id.et_demand_include_title)).setText("寻找智慧农业项目");
        shadowOf(project).clickMenuItem(R.id.save_demand);
        assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());
        project.findViewById(R.id.ll_public_demand_content).performClick();
        Intent content = shadowOf(project).getNextStartedActivity();
        shadowOf(project).receiveResult(content, Activity.RESULT_OK, new Intent().putExtra("knowledge_content", "<p>年产值千万以上</p>"));
        shadowOf(project).clickMenuItem(R.id.save_demand);
        // idleUntil keeps processing pending work until the condition holds, and fails with an
        // AssertionError if it never does; here the editor finishing signals that the save
        // returned.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return project.isFinishing();
            }
        });
        // Exactly one match, so a duplicate save of the same title would fail this.
        assertEquals(1, store.search("demand", "寻找智慧农业项目", "title").size());
        // 热门 on the home screen lists it (the editor sends its area as an object)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hot list sits in one of the main screen's tab pages; only the HotFragment page is
        // searched for a row with the new title.
        for (android.support.v4.app.Fragment f : Session.findTabPages(main)) {
            if (f instanceof com.tr.ui.hot.HotFragment) {
                Session.waitForRow((ListView) f.getView().findViewById(R.id.demand_lv), "寻找智慧农业项目");
            }
        }
    }
}
