/*
 * Robolectric tests that drive the demand editors from outside: each test signs in through
 * Session, starts an editor with an ENavigate call on a host activity or opens it by name, fills
 * its views, and checks the toast of each refused save or the demand the Store keeps after
 * publishing. A page the editor opens is either answered at once with a hand-made result Intent,
 * or built from the Intent the editor started, filled, and its result fed back with receiveResult
 * under that same Intent. The helpers at the end chain such pages several levels deep and feed
 * their results back from the innermost page outward. Tests that read the store look their demand
 * up by a title no other test of the class uses.
 */
package com.tr.misc;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The other demand editors, opened the way the demand category page opens them. */
@RunWith(RobolectricTestRunner.class)
public class DemandEditorsTest {

    /**
     * Starts the backend once for the whole class, not before each test, so every test shares it.
     */
    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    /** Save checks the title first, then the description; with both it is kept by the server. */
    private static void titleThenDescriptionThenSaved(Activity editor, String title) throws Exception {
        // The store is fetched up front but read only after the last save, to count the demands
        // kept under the title; a count of 0 or 2 fails the final check alike.
        Store store = Backend.start().getStore();
        // With every field empty, the first refusal must name the title, which shows the title is
        // checked before the description.
        Screens.clickMenu(editor, R.id.save_demand);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_demand_include_title)).setText(title);
        // The title is filled and the description is still empty, so the second refusal must now
        // name the description.
        Screens.clickMenu(editor, R.id.save_demand);
        assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());
        // The description row starts a content page; instead of building it, the started Intent is
        // answered at once with RESULT_OK and the HTML under knowledge_content, which the editor
        // takes as its description.
        editor.findViewById(R.id.ll_public_demand_content).performClick();
        Intent content = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(content, Activity.RESULT_OK, new Intent().putExtra("knowledge_content", "<p>详情</p>"));
        ((EditText) editor.findViewById(R.id.et_demand_include_contact)).setText("李先生");
        ((EditText) editor.findViewById(R.id.et_demand_include_phone_number)).setText("13900000000");
        // Third save, with title, description, contact and phone set; nothing else on the form is
        // filled.
        Screens.clickMenu(editor, R.id.save_demand);
        // idleUntil reports a timeout with an AssertionError; catching it lets the failure name
        // the editor class, the latest toast and how many demands carry the title, showing whether
        // saving stopped at a check or after the store kept the demand.
        try {
            Backend.idleUntil(editor::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError(editor.getClass().getSimpleName() + " stayed open; last toast " + ShadowToast.getTextOfLatestToast()
                    + ", kept " + store.filter("demand", "title", title).size());
        }
        // Exactly one demand with this title must be kept, so a save that ran twice fails here as
        // well.
        assertEquals(1, store.filter("demand", "title", title).size());
    }

    @Test
    public void lawyerDoctorFinanceAndBigDataEditorsCheckAndSave() throws Exception {
        // The four editors run one after another in the same signed-in session and host; each
        // ENavigate start is followed at once by Session.open(host), which the test uses to get
        // the editor just started.
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startDemandFindLawerActivity(host, 1, 1, null, null, null, false);
        titleThenDescriptionThenSaved(Session.open(host), "找合同律师");
        ENavigate.startDemandFindDoctorActivity(host, 1, 1, null, null, null, false);
        titleThenDescriptionThenSaved(Session.open(host), "找骨科医生");
        ENavigate.startDemandNewActivityForResult(host, 1, 1, null, null, null, false);
        titleThenDescriptionThenSaved(Session.open(host), "寻找天使轮投资");
        ENavigate.startBigDataActivityForResult(host, 1, 1, null, null, null, false);
        titleThenDescriptionThenSaved(Session.open(host), "采购行业数据");
    }

    /** A 数据服务 demand's 编辑 opens the 其他 editor (type 1, first type 2): an amount typed with a decimal is kept by its whole part. */
    @Test
    public void otherDataDemandKeepsTheWholePartOfADecimalAmount() throws Exception {
        Store store = Session.signIn();
        Activity host = Session.host();
        // Passes 2 as the second number where the other tests pass 1; the editor opened this way
        // stores its sum under demandAmount.beginAmount, not under amount.amount, which is why
        // keptAmount is not used here.
        ENavigate.startBigDataActivityForResult(host, 1, 2, null, null, null, false);
        Activity editor = Session.open(host);
        ((EditText) Session.find(editor, "请输入金额")).setText("12.5");
        Session.publish(editor, "采购行业报告");
        com.google.gson.JsonObject kept = store.filter("demand", "title", "采购行业报告").get(0);
        // kept.toString() is the failure message, so a mismatch prints the whole stored demand.
        assertEquals(kept.toString(), 12, kept.getAsJsonObject("demandAmount").get("beginAmount").getAsLong());
    }

    /** 找律师, 找医生, 找老师 and 外包 each keep the whole part of the amount typed: "12.5" as 12, "3000000000.5" as 3000000000. */
    @Test
    public void lawyerDoctorTeacherAndOutsourcingEditorsKeepTheWholePartOfAnAmount() throws Exception {
        Store store = Session.signIn();
        Activity host = Session.host();
        ENavigate.startDemandFindLawerActivity(host, 1, 1, null, null, null, false);
        assertEquals(12, keptAmount(store, Session.open(host), "12.5", "找税务律师"));
        ENavigate.startDemandFindDoctorActivity(host, 1, 1, null, null, null, false);
        assertEquals(12, keptAmount(store, Session.open(host), "12.5", "找牙科医生"));
        ENavigate.startDemandFindTeacherActivity(host, 1, 1, null, null, null, false);
        assertEquals(12, keptAmount(store, Session.open(host), "12.5", "找数学老师"));
        ENavigate.startDemandOutsourcingActivity(host, 1, 1, null, null, null, false);
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so this case fails if the amount is
        // narrowed to an int on its way to the store; the expected value is a long literal and
        // keptAmount returns a long.
        assertEquals(3000000000L, keptAmount(store, Session.open(host), "3000000000.5", "外包网站开发"));
    }

    /** Types the amount into the editor's 请输入金额, publishes it under the title, and gives the amount the server kept. */
    private static long keptAmount(Store store, Activity editor, String typed, String title) throws Exception {
        ((EditText) Session.find(editor, "请输入金额")).setText(typed);
        Session.publish(editor, title);
        // Takes the first demand with the title, so each call needs a title no other stored demand
        // has; the four titles used above all differ.
        com.google.gson.JsonObject kept = store.filter("demand", "title", title).get(0);
        // Reads amount.amount, where these four editors keep the sum, as a long so that the
        // outsourcing case fits.
        return kept.getAsJsonObject("amount").get("amount").getAsLong();
    }

    /** 发布需求 → 找医生: the new demand's 权限 row shows the default permission fetched for it, which it is saved with. */
    @Test
    public void aNewDemandShowsTheDefaultPermissionItIsSavedWith() throws Exception {
        Session.signIn();
        // waitForText keeps polling because the permission text shows only after the default
        // permission has been fetched; nothing is filled or saved here.
        Activity editor = Session.demandEditor("找医生");
        Session.waitForText(editor, "可被查看、可被继续分享、可被对接");
    }

    /** Each editor shows its rows with their labels; 描述 opens the content editor, 添加自定义字段 the field editor. */
    @Test
    public void everyEditorShowsLabelledRowsThatOpenTheirPages() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startDemandFindLawerActivity(host, 1, 1, null, null, null, false);
        ENavigate.startDemandFindDoctorActivity(host, 1, 1, null, null, null, false);
        ENavigate.startDemandNewActivityForResult(host, 1, 1, null, null, null, false);
        ENavigate.startBigDataActivityForResult(host, 1, 1, null, null, null, false);
        ENavigate.startDemandFindTeacherActivity(host, 1, 1, null, null, null, false);
        ENavigate.startDemandOutsourcingActivity(host, 1, 1, null, null, null, false);
        // The recruitment editor takes a shorter argument list than the six editors started before
        // it.
        ENavigate.startDemandRecruitmentActivity(host, 0, null, null, null, false);
        // Seven passes for the seven starts above, each opening the next started editor; adding an
        // editor means adding its start and raising this count together.
        for (int i = 0; i < 7; i++) {
            Activity editor = Session.open(host);
            // Each of the nine row ids must show a label, checked by Session.assertLabelled.
            Session.assertLabelled(editor, R.id.valid_date, R.id.relevanceLl, R.id.treeLl, R.id.labelLl, R.id.jurisdictionLl,
                    R.id.add_custom_layout, R.id.ll_public_demand_content, R.id.otherRl, R.id.rl_demand_include_area);
            Session.tap(editor.getWindow().getDecorView(), "描述");
            // Rows are tapped by their visible text; getNextStartedActivity then reads the page
            // that the tap started from the editor's own queue, so the two checks read the two
            // starts in order.
            assertEquals(com.tr.ui.richeditor.RichEditorActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
            Session.tap(editor.getWindow().getDecorView(), "添加自定义字段");
            assertEquals(com.tr.ui.common.CustomFieldActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bigDataCustomFieldIsAddedAndEdited() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startBigDataActivityForResult(host, 1, 1, null, null, null, false);
        Activity editor = Session.open(host);
        // The field is handed back directly as the page's result, without CustomFieldActivity
        // being built.
        com.tr.model.demand.CustomBean field = new com.tr.model.demand.CustomBean();
        field.name = "预算";
        field.content = "十万";
        editor.findViewById(R.id.add_custom_layout).performClick();
        // RESULT_OK with the bean under custom_data and no index adds a new field to the list.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("custom_data", field));
        com.tr.ui.demand.MyView.CustomFieldView fields = (com.tr.ui.demand.MyView.CustomFieldView) editor.findViewById(R.id.custom_field_view);
        assertEquals("十万", fields.getCustomField().get(0).getContent());

        // tapping the field opens its editor; the edited field replaces it
        fields.getChildAt(0).performClick();
        // Tapping the first row must start CustomFieldActivity again, for that field.
        Intent edit = shadowOf(editor).getNextStartedActivity();
        assertEquals(com.tr.ui.common.CustomFieldActivity.class.getName(), edit.getComponent().getClassName());
        field.content = "二十万";
        // This result also carries index 0, so the editor puts the field at that position; the
        // size check of 1 shows nothing was appended.
        shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("custom_data", field).putExtra("index", 0));
        assertEquals(1, fields.getCustomField().size());
        // Reads the row's TextView, so the check covers what the view shows and not only the list
        // behind it.
        assertEquals("二十万", ((android.widget.TextView) fields.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    /** Two custom fields, the first deleted: the one left, tapped and edited, is the field changed, and the demand is kept with it. */
    @Test
    public void theCustomFieldTappedAfterAnEarlierOneIsDeletedIsTheOneEdited() throws Exception {
        Store store = Session.signIn();
        Activity editor = Session.demandEditor("找医生");
        // Both fields go through the real CustomFieldActivity via editField, so they are added at
        // positions 0 and 1.
        editField(editor, "添加自定义字段", "预算", "十万");
        editField(editor, "添加自定义字段", "科室", "骨科");
        // find returns the text view; climbing to its first clickable ancestor reaches the field's
        // row, which holds the delete icon.
        android.view.View budget = Session.find(editor, "十万");
        while (!budget.isClickable()) {
            budget = (android.view.View) budget.getParent();
        }
        // After this delete, the 科室 field is the only one left and sits at position 0, though it
        // was added at 1.
        budget.findViewById(R.id.iv_delete).performClick();
        // Tapping its content text opens its editor; the edit must change this field and add none.
        editField(editor, "骨科", "科室", "外科");
        com.tr.ui.demand.MyView.CustomFieldView fields = (com.tr.ui.demand.MyView.CustomFieldView) editor.findViewById(R.id.custom_field_view);
        assertEquals("[科室, 外科]", Session.texts(fields).toString());
        Session.publish(editor, "找外科医生");
        com.google.gson.JsonObject kept = store.filter("demand", "title", "找外科医生").get(0);
        com.google.gson.JsonArray defi = kept.getAsJsonArray("userDefi");
        // On a size other than 1, the expected string is compared with the whole array text, so
        // the failure shows what was kept.
        assertEquals(kept.toString(), "科室 外科", defi.size() == 1 ? defi.get(0).getAsJsonObject().get("name").getAsString() + " "
                + defi.get(0).getAsJsonObject().get("content").getAsString() : defi.toString());
    }

    /** Taps the label on the editor, and in the custom field page it opens types the name and content and saves. */
    private static void editField(Activity editor, String label, String name, String content) throws Exception {
        // The label is the visible text to tap: 添加自定义字段 for a new field, or a field's content to
        // edit that field.
        Session.tap(editor.getWindow().getDecorView(), label);
        Intent toField = shadowOf(editor).getNextStartedActivity();
        // CustomFieldActivity is built from the very Intent the editor started, so it sees the
        // extras the editor sent.
        Activity field = org.robolectric.Robolectric.buildActivity(com.tr.ui.common.CustomFieldActivity.class, toField).setup().get();
        ((EditText) Session.find(field, "请输入标题")).setText(name);
        ((EditText) Session.find(field, "请输入内容")).setText(content);
        Screens.clickMenu(field, "保存");
        // Its result is delivered under that same Intent, which is how receiveResult matches it to
        // the editor's request.
        shadowOf(editor).receiveResult(toField, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
    }

    @Test
    public void recruitmentAsksForItsRequiredFieldsFirst() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startDemandRecruitmentActivity(host, 0, null, null, null, false);
        Activity recruitment = Session.open(host);
        // With nothing filled, the recruitment editor refuses with its required-fields toast
        // before any message about a single field.
        Screens.clickMenu(recruitment, R.id.save_demand);
        assertEquals("红点为必选项", ShadowToast.getTextOfLatestToast());

        // its required choices offer what the server holds: 学历 one level, 职能 two, the salary's currencies
        choose(recruitment, R.id.rl_demand_include_degree, "硕士");
        assertEquals("硕士", ((android.widget.TextView) recruitment.findViewById(R.id.tv_demand_include_degree)).getText().toString());
        choose(recruitment, R.id.rl_demand_include_recruitmeng, "技术", "软件工程师");
        assertEquals("软件工程师", ((android.widget.TextView) recruitment.findViewById(R.id.tv_demand_include_job_skill)).getText().toString());
        // The salary row opens DemandOptionListActivity directly, with a currency Spinner in place
        // of a category list.
        recruitment.findViewById(R.id.rl_demand_include_salay_range).performClick();
        Activity salary = org.robolectric.Robolectric.buildActivity(com.tr.ui.demand.DemandOptionListActivity.class,
                shadowOf(recruitment).getNextStartedActivity()).setup().get();
        final android.widget.Spinner currencies = Session.first(salary, android.widget.Spinner.class);
        // The Spinner gets its adapter once the currencies load; waiting for a count of 2 ensures
        // both are in before item 1 is read.
        Backend.idleUntil(() -> currencies.getAdapter() != null && currencies.getAdapter().getCount() == 2);
        assertEquals("美元", currencies.getAdapter().getItem(1));
    }

    /** 大众招聘 with its required rows filled and a 推荐奖励 typed with a decimal: the demand is kept with its whole part. */
    @Test
    public void recruitmentIsKeptWithItsRecommendationReward() throws Exception {
        Store store = Session.signIn();
        Activity recruitment = Session.demandEditor("大众招聘");
        ((EditText) Session.find(recruitment, "请输入名称")).setText("招聘测试工程师");
        ((EditText) Session.find(recruitment, "请输入招聘公司")).setText("金桐科技");
        // The required rows are job, degree and experience, each filled through choose.
        choose(recruitment, R.id.rl_demand_include_recruitmeng, "技术", "软件工程师");
        choose(recruitment, R.id.rl_demand_include_degree, "硕士");
        choose(recruitment, R.id.rl_demand_include_experience, "3-5年");

        recruitment.findViewById(R.id.rl_demand_include_salay_range).performClick();
        Intent toSalary = shadowOf(recruitment).getNextStartedActivity();
        Activity salary = org.robolectric.Robolectric.buildActivity(com.tr.ui.demand.DemandOptionListActivity.class, toSalary).setup().get();
        final android.widget.Spinner currencies = Session.first(salary, android.widget.Spinner.class);
        // Waits only for the adapter to exist; no currency is selected, so the spinner's initial
        // one stays.
        Backend.idleUntil(() -> currencies.getAdapter() != null);
        ((EditText) Session.find(salary, "最低薪资（元）")).setText("10000");
        ((EditText) Session.find(salary, "最高薪资（元）")).setText("20000");
        // 确定 sets the salary page's result, which is then delivered to the editor under the Intent
        // that opened the page.
        Screens.clickMenu(salary, "确定");
        shadowOf(recruitment).receiveResult(toSalary, shadowOf(salary).getResultCode(), shadowOf(salary).getResultIntent());

        // 工作地点: 北京, its 全部
        recruitment.findViewById(R.id.rl_demand_include_work_location).performClick();
        Intent toAreas = shadowOf(recruitment).getNextStartedActivity();
        Activity areas = org.robolectric.Robolectric.buildActivity(com.tr.ui.home.AreaListActivity.class, toAreas).setup().get();
        android.widget.ListView provinces = (android.widget.ListView) areas.findViewById(R.id.lv_area_list);
        Session.waitForRow(provinces, "北京");
        // The index of 北京 in Session.rows is used as the list position.
        provinces.performItemClick(null, Session.rows(provinces).indexOf("北京"), 0);
        Intent toCities = shadowOf(areas).getNextStartedActivity();
        Activity cities = org.robolectric.Robolectric.buildActivity(com.tr.ui.home.AreaListSecondActivity.class, toCities).setup().get();
        Session.waitForRow((android.widget.ListView) cities.findViewById(R.id.lv_area_list), "北京市");
        // Saves on the city page without tapping a city row, once 北京市 is listed.
        Screens.clickMenu(cities, R.id.save_demand);
        // Results go back inner first: the city page to the province page, then the province page
        // to the editor.
        shadowOf(areas).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        shadowOf(recruitment).receiveResult(toAreas, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());

        ((EditText) Session.find(recruitment, "请输入推荐奖励")).setText("3000.5");
        Session.publish(recruitment, "招聘测试工程师");
        com.google.gson.JsonObject kept = store.filter("demand", "title", "招聘测试工程师").get(0);
        // If amount is missing or not an object, reward is null and String.valueOf gives "null",
        // so the check fails with the stored demand as its message.
        com.google.gson.JsonElement reward = kept.get("amount") instanceof com.google.gson.JsonObject ? kept.getAsJsonObject("amount").get("amount") : null;
        // A JsonPrimitive prints its stored number, so a kept 3000.5 would print "3000.5" and
        // fail; only 3000 passes.
        assertEquals(kept.toString(), "3000", String.valueOf(reward));
    }

    /** Taps the form's row and, in the category lists it opens, the names level by level; saves and hands the choice back. */
    private static void choose(Activity form, int row, String... names) throws Exception {
        form.findViewById(row).performClick();
        Intent toOptions = shadowOf(form).getNextStartedActivity();
        Activity options = org.robolectric.Robolectric.buildActivity(com.tr.ui.demand.DemandOptionListActivity.class, toOptions).setup().get();
        // The option page starts its category list by itself during setup, so that Intent is read
        // right after the page is built.
        Intent toList = shadowOf(options).getNextStartedActivity();
        Activity list = org.robolectric.Robolectric.buildActivity(com.tr.ui.home.CategoryListActivity.class, toList).setup().get();
        pick(list, names[0]);
        Activity last = list;
        Intent toSecond = null;
        // A second name opens CategoryListSecondActivity from the first list; names past the
        // second are not used.
        if (names.length > 1) {
            toSecond = shadowOf(list).getNextStartedActivity();
            last = org.robolectric.Robolectric.buildActivity(com.tr.ui.home.CategoryListSecondActivity.class, toSecond).setup().get();
            pick(last, names[1]);
        }
        // The save happens on the deepest list reached.
        Screens.clickMenu(last, R.id.save_demand);
        // Results go back innermost first (second list to first list, first list to option page,
        // option page to form), so each page has its child's choice before its own result is read.
        if (toSecond != null) {
            shadowOf(list).receiveResult(toSecond, shadowOf(last).getResultCode(), shadowOf(last).getResultIntent());
        }
        shadowOf(options).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(form).receiveResult(toOptions, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
    }

    private static void pick(Activity list, final String name) throws Exception {
        final android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.lv_category_list);
        // Rows load asynchronously; the method waits until the name is among them, then clicks
        // that position.
        Backend.idleUntil(() -> position(rows, name) >= 0);
        rows.performItemClick(null, position(rows, name), 0);
    }

    private static int position(android.widget.ListView rows, String name) {
        // The adapter is checked on every pass, so a list with no adapter yet gives -1 instead of
        // throwing; each item is read as a CategoryItem and matched by name.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            if (name.equals(((com.tr.model.home.CategoryItem) rows.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        // -1 means not found, and pick keeps waiting while it is returned.
        return -1;
    }
}
