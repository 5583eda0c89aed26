/*
 * Drives each person editor opened from a contact's page and checks what reaches the stored person
 * record. forPerson seeds a person, opens its HomePageActivity through ENavigate, clicks the named
 * row, asserts the row targets the expected editor and returns that Intent. Each test builds the
 * editor from the Intent, edits, saves from the menu and reads the person back from the Store. The
 * static page field holds the page the latest forPerson call built, and one test feeds the
 * editor's result back into it. The custom-module test runs its activity alone with an empty
 * Intent and no person.
 */
package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.people.editor.EducationExperienceDetailsActivity;
import com.tr.ui.people.editor.EducationExperienceListActivity;
import com.tr.ui.people.editor.PeopleContactEditorActivity;
import com.tr.ui.people.editor.PeopleSituationEditorActivity;
import com.tr.ui.people.home.AddCustomFieldActivity;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.people.model.details.EducationExperience;
import com.tr.ui.people.model.details.PersonCustom;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person detail editors, opened from the rows of a contact's page: each saves the edited person through person/save.json. */
@RunWith(RobolectricTestRunner.class)
public class PeopleEditorsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** A new contact's page (type 2), and the Intent its row opens. */
    private static HomePageActivity page;

    /**
     * Seeds a person with only a name, so every detail the test checks must come from the editor.
     */
    private static Intent forPerson(Store store, String row, Class<?> editor) throws Exception {
        JsonObject record = new JsonObject();
        record.addProperty("name", "赵六");
        return forPerson(store, record, row, editor);
    }

    /**
     * The new record's id is passed to ENavigate with false and 2; the Intent that starts is then
     * built into a real page, and page is overwritten on every call.
     */
    private static Intent forPerson(Store store, JsonObject record, String row, Class<?> editor) throws Exception {
        String id = store.create("person", record).get("id").getAsString();
        ENavigate.startRelationHomeActivity(RuntimeEnvironment.getApplication(), id, false, 2);
        page = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The row is clicked only after its label has appeared in the page's views.
        Session.waitForText(page.getWindow().getDecorView(), row);
        Session.find(page, row).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        // Fails early if the row opens a screen other than the expected editor.
        assertEquals(editor.getName(), open.getComponent().getClassName());
        return open;
    }

    /**
     * Idles the backend until the activity is finishing, which the tests treat as the save having
     * completed.
     */
    private static void waitFinished(final Activity activity) throws InterruptedException {
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void anAddedEducationIsSavedWithThePerson() throws Exception {
        Store store = Session.signIn();
        Intent open = forPerson(store, "教育经历", EducationExperienceListActivity.class);
        EducationExperienceListActivity list = Robolectric.buildActivity(EducationExperienceListActivity.class, open).setup().get();
        // The add row starts the details editor; its reply is supplied with receiveResult, so that
        // activity never runs.
        list.findViewById(R.id.people_add_something_ll).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(EducationExperienceDetailsActivity.class.getName(), add.getComponent().getClassName());
        EducationExperience school = new EducationExperience();
        school.setSchool("示例大学");
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("itemData", school));
        // The person id comes from the PeopleDetails the page put into the Intent, not from the
        // store.
        final String id = String.valueOf(((PeopleDetails) open.getSerializableExtra("peopleDetails")).getPeople().id);
        final Store kept = store;
        // The save is awaited by polling the stored record until it has an educationList.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return kept.find("person", id).has("educationList");
            }
        });
        JsonObject saved = store.find("person", id);
        assertEquals("示例大学", saved.getAsJsonArray("educationList").get(0).getAsJsonObject().get("school").getAsString());
    }

    @Test
    public void aWrongMobileIsRefusedAndARightOneSaved() throws Exception {
        Store store = Session.signIn();
        Intent open = forPerson(store, "联系方式", PeopleContactEditorActivity.class);
        PeopleContactEditorActivity contacts = Robolectric.buildActivity(PeopleContactEditorActivity.class, open).setup().get();
        ViewGroup phones = (ViewGroup) contacts.findViewById(R.id.people_contact_phone_block);
        // Child 1 of the phone block is taken as the mobile row and its content field is edited.
        EditText mobile = (EditText) phones.getChildAt(1).findViewById(R.id.people_contact_item_content_et);
        // A five-digit number must be refused with a toast while the editor stays open.
        mobile.setText("12345");
        shadowOf(contacts).clickMenuItem(R.id.flow_create);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(contacts.isFinishing());
        mobile.setText("13900000009");
        shadowOf(contacts).clickMenuItem(R.id.flow_create);
        waitFinished(contacts);
        String id = String.valueOf(((PeopleDetails) open.getSerializableExtra("peopleDetails")).getPeople().id);
        // The first stored contact is the mobile, saved with the name 手机.
        JsonObject phone = store.find("person", id).getAsJsonArray("contactInformationList").get(0).getAsJsonObject();
        assertEquals("13900000009", phone.get("content").getAsString());
        assertEquals("手机", phone.get("name").getAsString());
        // Feeding the editor's result Intent back to page checks that the page redraws the contact
        // as label and number.
        shadowOf(page).receiveResult(open, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        Session.waitForText(page.getWindow().getDecorView(), "手机：13900000009");
    }

    /** Stored contacts whose subtype is past its field's labels, or not a number, open in the editor and save again. */
    @Test
    public void contactsWithUnknownSubtypesOpenAndSave() throws Exception {
        Store store = Session.signIn();
        JsonObject record = new com.google.gson.JsonParser().parse("{name:'赵六',contactInformationList:["
                + "{name:'其他电话',content:'010-66668888',type:'1',subtype:'6'},"
                + "{name:'邮箱',content:'zhao@example.com',type:'4',subtype:'其他'}]}").getAsJsonObject();
        Intent open = forPerson(store, record, "联系方式", PeopleContactEditorActivity.class);
        PeopleContactEditorActivity contacts = Robolectric.buildActivity(PeopleContactEditorActivity.class, open).setup().get();
        // The editor must show these entries under 家庭传真 and 工作邮箱 instead of failing on their
        // subtypes, and saving must keep both values.
        assertTrue(Session.texts(contacts.findViewById(R.id.people_contact_phone_block)).contains("家庭传真"));
        assertTrue(Session.texts(contacts.findViewById(R.id.people_contact_email_block)).contains("工作邮箱"));
        shadowOf(contacts).clickMenuItem(R.id.flow_create);
        waitFinished(contacts);
        String id = String.valueOf(((PeopleDetails) open.getSerializableExtra("peopleDetails")).getPeople().id);
        String saved = store.find("person", id).getAsJsonArray("contactInformationList").toString();
        assertTrue(saved, saved.contains("010-66668888") && saved.contains("zhao@example.com"));
    }

    /** A card's work phone and QQ, which the editor has no row for, are still the person's after 完成. */
    @Test
    public void contactsWithoutARowAreKeptOnSave() throws Exception {
        Store store = Session.signIn();
        JsonObject record = new com.google.gson.JsonParser().parse("{name:'赵六',contactInformationList:["
                + "{name:'电话',content:'13900000009',type:'1',subtype:'1'},"
                + "{name:'工作电话',content:'010-66668888',type:'2',subtype:'3'},"
                + "{name:'QQ',content:'123456',type:'N',subtype:'N'}]}").getAsJsonObject();
        Intent open = forPerson(store, record, "联系方式", PeopleContactEditorActivity.class);
        PeopleContactEditorActivity contacts = Robolectric.buildActivity(PeopleContactEditorActivity.class, open).setup().get();
        // Nothing is edited, so saving straight away must not lose the two entries the editor
        // shows no row for.
        shadowOf(contacts).clickMenuItem(R.id.flow_create);
        waitFinished(contacts);
        String id = String.valueOf(((PeopleDetails) open.getSerializableExtra("peopleDetails")).getPeople().id);
        String saved = store.find("person", id).getAsJsonArray("contactInformationList").toString();
        assertTrue(saved, saved.contains("13900000009") && saved.contains("010-66668888") && saved.contains("123456"));
    }

    @Test
    public void situationHobbyIsSavedWithThePerson() throws Exception {
        Store store = Session.signIn();
        Intent open = forPerson(store, "个人情况", PeopleSituationEditorActivity.class);
        PeopleSituationEditorActivity situation = Robolectric.buildActivity(PeopleSituationEditorActivity.class, open).setup().get();
        ((EditText) situation.findViewById(R.id.people_situation_item_interest_tv)).setText("围棋");
        // The hobby typed into the interest field must be saved on the first entry of
        // personalInformationList.
        shadowOf(situation).clickMenuItem(R.id.flow_create);
        waitFinished(situation);
        String id = String.valueOf(((PeopleDetails) open.getSerializableExtra("peopleDetails")).getPeople().id);
        JsonObject info = store.find("person", id).getAsJsonArray("personalInformationList").get(0).getAsJsonObject();
        assertEquals("围棋", info.get("hobby").getAsString());
    }

    @Test
    public void aCustomModuleNeedsANameAndFilledRows() throws Exception {
        // No person or store is needed: the module comes back in the result Intent rather than
        // being saved.
        AddCustomFieldActivity custom = Robolectric.buildActivity(AddCustomFieldActivity.class, new Intent()).setup().get();
        // Menu item 101 runs the checks in order: the module name first, then the rows.
        shadowOf(custom).clickMenuItem(101);
        assertEquals("模块名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) custom.findViewById(R.id.custom_modular)).setText("爱好");
        shadowOf(custom).clickMenuItem(101);
        assertEquals("自定义字段内容或标题不能为空", ShadowToast.getTextOfLatestToast());
        // The first child of custom_Ll is a row whose children 0 and 1 are the two text fields
        // filled below.
        ViewGroup row = (ViewGroup) ((LinearLayout) custom.findViewById(R.id.custom_Ll)).getChildAt(0);
        ((EditText) row.getChildAt(0)).setText("运动");
        ((EditText) row.getChildAt(1)).setText("网球");
        shadowOf(custom).clickMenuItem(101);
        // Once both checks pass the activity finishes and returns the module under
        // PersonCustom_details.
        assertTrue(custom.isFinishing());
        PersonCustom module = (PersonCustom) shadowOf(custom).getResultIntent().getSerializableExtra("PersonCustom_details");
        assertEquals("爱好", module.getName());
        assertEquals("网球", module.getCustomUnits().get(0).getContent());
    }
}
