/*
 * Drives the shared screens in Robolectric, each started with the extras or navigation call a real
 * caller would use. Each test then checks either the result Intent the screen hands back or what
 * the backend store holds after a save. Most tests sign in through Session, build a bare host
 * Activity and call an ENavigate method on it. They then open the Activity the host started via
 * Session.next, so the Intent under test is exactly the one the navigation code built. Screens
 * that load asynchronously are polled with Session.waitFor until their loading dialog, toast or
 * text shows. Saves are awaited with Session.waitFinishing before the store is read.
 */
package com.tr.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.common.constvalue.EnumConst;
import com.google.gson.JsonObject;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.common.CustomFieldActivity;
import com.tr.ui.common.JointResourceFragment;
import com.tr.ui.common.JointResourceResultMainFragment;
import com.tr.ui.common.NewRelatedResourceActivity;
import com.tr.ui.common.PermissionSettingActivity;
import com.tr.ui.common.PermissionSettingSecondActivity;
import com.tr.ui.common.RelationSharePrivilegeActivity;
import com.tr.ui.home.JointResourceDetailActivity;
import com.tr.ui.home.JointResourceResultActivity;
import com.tr.ui.organization.model.permission.Permission;
import com.tr.model.demand.CustomBean;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.JointResource;
import com.tr.model.joint.JointResource_classify;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ui/common: the shared screens, opened with the Intents their callers build. */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    /**
     * Runs once for the whole class, so every test shares one running backend and seeds what it
     * needs through the Store that Session.signIn returns.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        com.tr.Backend.start();
    }

    @Test
    public void aCustomFieldIsEditedAndReturnedWithItsIndex() throws Exception {
        Session.signIn();
        CustomBean bean = new CustomBean();
        bean.name = "预算";
        bean.content = "十万";
        // as the create-knowledge screen's custom field list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomFieldActivity.class);
        // The bean fills the screen's fields; index 2 is checked at the end because the screen has
        // to echo it back unchanged so a caller can tell which of its rows was edited.
        intent.putExtra("custom_data", bean);
        intent.putExtra("index", 2);
        CustomFieldActivity edit = Robolectric.buildActivity(CustomFieldActivity.class, intent).setup().get();
        EditText title = (EditText) edit.findViewById(R.id.custom_title);
        EditText content = (EditText) edit.findViewById(R.id.custom_content);
        // The title field is prefilled from the bean passed under custom_data.
        assertEquals("预算", title.getText().toString());

        // Clearing only the content while the title is still filled is enough for menu item 101 to
        // show the empty-field toast.
        content.setText("");
        shadowOf(edit).clickMenuItem(101);
        assertEquals("标题或内容不能为空", ShadowToast.getTextOfLatestToast());
        // Six characters typed into the title raise a dialog with the six-character limit message;
        // the check collects the text of every view under that dialog's decor view.
        title.setText("一二三四五六");
        assertTrue(Session.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("最多只能输入6位！"));

        // Valid values again, so this time item 101 sets a result carrying the edited bean
        // together with the original index.
        title.setText("周期");
        content.setText("三个月");
        shadowOf(edit).clickMenuItem(101);
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals("三个月", ((CustomBean) result.getSerializableExtra("custom_data")).content);
        assertEquals(2, result.getIntExtra("index", -1));
    }

    @Test
    public void aPersonsPermissionIsLoadedAndSavedPrivate() throws Exception {
        // signIn hands back the Store so the test can read what the screen saved.
        Store store = Session.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the connections list opens it for a person
        ENavigate.startNewPermissionActivity(host, 2L, false, "0", EnumConst.ModuleType.PEOPLE);
        final PermissionSettingActivity permission = Session.next(host, PermissionSettingActivity.class);
        // The saved permission loads asynchronously, so the test waits for the loading dialog to
        // close before it changes the choice.
        Session.waitFor(new com.tr.Backend.Condition() {
            @Override
            public boolean done() {
                return !permission.isLoadingDialogShowing();
            }
        });
        Session.click(permission.findViewById(R.id.rl_permission_private));
        shadowOf(permission).clickMenuItem(R.id.save);
        // Saving is asynchronous; reading the store before the screen finishes would still see the
        // old record.
        Session.waitFinishing(permission);
        // A person's permission lands in the personPermission record keyed 2, with integer flags;
        // private leaves both publicFlag and shareFlag at 0.
        JsonObject saved = store.find("personPermission", "2").getAsJsonObject("permissions");
        assertEquals(0, saved.get("publicFlag").getAsInt());
        assertEquals(0, saved.get("shareFlag").getAsInt());
    }

    @Test
    public void aDemandsAndACustomersPermissionsAreKeptOnThem() throws Exception {
        Store store = Session.signIn();
        // The demand is seeded with string flags and shareFlag 0, so a later value of 1 can only
        // come from this save.
        String demand = store.create("demand", json("{title:'寻找合伙人',permission:{publicFlag:'0',connectFlag:'1',shareFlag:'0'}}")).get("id").getAsString();
        // The organization starts with no permission at all, so the private save has to create one
        // on it.
        String customer = store.create("organization", json("{name:'远航贸易'}")).get("id").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the demand's detail opens it; saved as 大分享, the demand carries it
        ENavigate.startNewPermissionActivity(host, Long.parseLong(demand), false, "0", EnumConst.ModuleType.DEMAND);
        final PermissionSettingActivity permission = Session.next(host, PermissionSettingActivity.class);
        // Same wait as in the person test, written as a lambda.
        Session.waitFor(() -> !permission.isLoadingDialogShowing());
        Session.click(permission.findViewById(R.id.rl_permission_big));
        shadowOf(permission).clickMenuItem(R.id.save);
        Session.waitFinishing(permission);
        // A demand keeps its flags as strings under permission on the demand record itself; the
        // big share sets shareFlag to 1.
        assertEquals("1", store.find("demand", demand).getAsJsonObject("permission").get("shareFlag").getAsString());
        // a customer's, saved private, is what the screen loads again
        ENavigate.startNewPermissionActivity(host, Long.parseLong(customer), false, "0", EnumConst.ModuleType.ORG);
        final PermissionSettingActivity again = Session.next(host, PermissionSettingActivity.class);
        Session.waitFor(() -> !again.isLoadingDialogShowing());
        Session.click(again.findViewById(R.id.rl_permission_private));
        shadowOf(again).clickMenuItem(R.id.save);
        Session.waitFinishing(again);
        // An organization holds its flags under customerPermissions rather than permission, still
        // as string values.
        assertEquals("0", store.find("organization", customer).getAsJsonObject("customerPermissions").get("publicFlag").getAsString());
    }

    @Test
    public void aNewResourcesPermissionIsHandedBackToItsCreateScreen() throws Exception {
        Session.signIn();
        // All three flags start at 1, so any 0 in the result was set by the screen.
        Permission open = new Permission();
        open.publicFlag = "1";
        open.connectFlag = "1";
        open.shareFlag = "1";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the create-demand screen opens it before the demand exists
        ENavigate.startNewPermissionActivity(host, open, true, "1", EnumConst.ModuleType.DEMAND, 1);
        PermissionSettingActivity permission = Session.next(host, PermissionSettingActivity.class);
        // In this create flow the share-to-dynamic row is shown.
        assertEquals(android.view.View.VISIBLE, permission.findViewById(R.id.ll_share_to_dynamic).getVisibility());
        Session.click(permission.findViewById(R.id.rl_permission_small));
        shadowOf(permission).clickMenuItem(R.id.save);
        // The result is read straight after the save click, with no wait for the backend, because
        // nothing is stored for a resource that does not exist yet.
        Intent result = shadowOf(permission).getResultIntent();
        Permission chosen = (Permission) result.getSerializableExtra("permissonData");
        // The small share clears publicFlag but keeps connectFlag at 1.
        assertEquals("0", chosen.publicFlag);
        assertEquals("1", chosen.connectFlag);
        // a small share cannot go to the zone
        assertEquals(false, result.getBooleanExtra("syncToZone", true));
    }

    @Test
    public void relatedResourcesOpenWithoutANodeAndReturnTheirNodes() throws Exception {
        Session.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the community's relevance editor opens it to add people
        ENavigate.startNewRelatedResourceActivityForResult(host, 3, "", JointResourceFragment.ResourceType.People, null, 7);
        NewRelatedResourceActivity related = Session.next(host, NewRelatedResourceActivity.class);
        // Menu item 1 confirms even with nothing picked: the screen returns RESULT_OK and
        // finishes.
        shadowOf(related).clickMenuItem(1);
        assertEquals(Activity.RESULT_OK, shadowOf(related).getResultCode());
        assertTrue(related.isFinishing());

        // An empty ConnectionNode with the Organization type must also open the screen; only the
        // start is checked here, not a result.
        ConnectionNode node = new ConnectionNode();
        Activity host2 = Robolectric.buildActivity(Activity.class).setup().get();
        ENavigate.startNewRelatedResourceActivityForResult(host2, 3, "", JointResourceFragment.ResourceType.Organization, node, 7);
        assertNotNull(Session.next(host2, NewRelatedResourceActivity.class));
    }

    /**
     * Builds a JointResource holding one people classification titled group, with an empty
     * resource list, which is enough for a results page to show one group row.
     */
    private static JointResource joint(String group) {
        JointResource_classify classify = new JointResource_classify();
        classify.classifyName = group;
        classify.resources = new java.util.ArrayList<com.tr.model.joint.JointResource_Base>();
        JointResource jr = new JointResource();
        // This add relies on peoples already being a list when a JointResource is constructed.
        jr.peoples.add(classify);
        jr.jointType = 1;
        return jr;
    }

    @Test
    public void jointResultsShowEachSourcesGroupsAndOpenOne() throws Exception {
        Session.signIn();
        // as the joint-resource screen's 查看 button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JointResourceResultActivity.class);
        // Each source travels under its own extra; the third is an empty JointResource, so its
        // page has no groups.
        intent.putExtra("jointMy", joint("同行业"));
        intent.putExtra("jointfriend", joint("共同好友"));
        intent.putExtra("jointGintong", new JointResource());
        JointResourceResultActivity results = Robolectric.buildActivity(JointResourceResultActivity.class, intent).setup().get();
        // The first page shows the own-source group once it has rendered.
        Session.waitForText(Session.root(results), "同行业");
        ((RadioGroup) results.findViewById(R.id.tabRgp)).check(R.id.friendResRbtn);
        // After switching to the friends tab, that source's group has to come into view.
        Session.waitForText(Session.root(results), "共同好友");

        JointResourceResultMainFragment main = (JointResourceResultMainFragment) results.getSupportFragmentManager().findFragmentById(R.id.fragment_jointresource);
        ListView groups = null;
        // Several child pages can hold views at once; only a page whose user-visible hint is set
        // counts, and if several qualify, the last one is used.
        for (Fragment page : main.getChildFragmentManager().getFragments()) {
            if (page.getView() != null && page.getUserVisibleHint()) {
                groups = (ListView) page.getView().findViewById(R.id.joint_resource_result_listview);
            }
        }
        assertNotNull(groups);
        // Clicking position 0 on the visible page starts the detail screen for that group.
        groups.performItemClick(null, 0, 0);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(JointResourceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The classification handed over is the friends one, which shows the click used the
        // visible page's data rather than the first tab's.
        assertEquals("共同好友", ((JointResource_classify) detail.getSerializableExtra("JointResourceDetail")).classifyName);
    }
    @Test
    public void aShareShowsThePersonsRelationsAndKeepsTheVisibleOnes() throws Exception {
        Store store = Session.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // no relations yet: nothing to choose from
        ENavigate.startRelationSharePrivilegeActivity(host, 1009, 3L, 1, 1);
        RelationSharePrivilegeActivity empty = Session.next(host, RelationSharePrivilegeActivity.class);
        Session.waitFor(new com.tr.Backend.Condition() {
            @Override
            public boolean done() {
                return "关联关系数据为空".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Builds, for person 4, an association record whose people list p holds one group tagged
        // 同事 containing connection id 2 of type 2.
        JsonObject person = new JsonObject();
        person.addProperty("id", "2");
        person.addProperty("title", "李四");
        person.addProperty("type", 2);
        com.google.gson.JsonArray conn = new com.google.gson.JsonArray();
        conn.add(person);
        JsonObject group = new JsonObject();
        group.addProperty("tag", "同事");
        group.add("conn", conn);
        com.google.gson.JsonArray p = new com.google.gson.JsonArray();
        p.add(group);
        JsonObject asso = new JsonObject();
        asso.add("p", p);
        JsonObject record = new JsonObject();
        record.addProperty("id", "4");
        record.add("asso", asso);
        // Stored under id 4 so that the next launch for person 4 finds it.
        store.create("personAsso", record);
        ENavigate.startRelationSharePrivilegeActivity(host, 1009, 4L, 1, 1);
        final RelationSharePrivilegeActivity share = Session.next(host, RelationSharePrivilegeActivity.class);
        // The seeded person's title showing up means the relations loaded and rendered.
        Session.waitForText(Session.root(share), "李四");
        // Creating the share keeps the relations that are visible, which here is only the one
        // person.
        shadowOf(share).clickMenuItem(R.id.flow_create);
        Session.waitFinishing(share);
        long shareId = shadowOf(share).getResultIntent().getLongExtra("shareId", 0);
        // The share's content lists the kept ids with commas; stripping the commas leaves 2 when
        // only id 2 was kept.
        assertEquals("2", store.find("associateShare", String.valueOf(shareId)).get("content").getAsString().replace(",", ""));
    }

    @Test
    public void choosingPrivateTurnsOffSyncToTheZone() throws Exception {
        Session.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionSettingSecondActivity.class);
        // The screen starts as public with zone sync on, in create mode.
        intent.putExtra("publicflag", 1);
        intent.putExtra("syncToZone", true);
        intent.putExtra("iscreate", "1");
        PermissionSettingSecondActivity permission = Robolectric.buildActivity(PermissionSettingSecondActivity.class, intent).setup().get();
        android.widget.CheckBox sync = (android.widget.CheckBox) permission.findViewById(R.id.cb_sync_to_zone);
        assertTrue(sync.isChecked());
        ((android.widget.CheckBox) permission.findViewById(R.id.cb_permission_private)).setChecked(true);
        assertTrue(!sync.isChecked() && !sync.isEnabled());
        // finish is called directly so the screen sets its result: private comes back as 0 and
        // sync as false.
        permission.finish();
        Intent result = shadowOf(permission).getResultIntent();
        assertEquals(0, result.getIntExtra("permission", -1));
        assertEquals(false, result.getBooleanExtra("syncToZone", true));
    }
    @Test
    public void aRecommendedPersonIsPickedAndReturnedInThePeopleNode() throws Exception {
        Session.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the new-task screen's relate button opens it
        ENavigate.startRelatedResourceActivityForResult(host, 20001, "", JointResourceFragment.ResourceType.People, null, 6);
        NewRelatedResourceActivity related = Session.next(host, NewRelatedResourceActivity.class);
        final android.widget.ExpandableListView people = (android.widget.ExpandableListView) related.findViewById(R.id.resourceElv);
        // The recommended people arrive from the backend, so the test waits until the first group
        // has at least one child.
        Session.waitFor(new com.tr.Backend.Condition() {
            @Override
            public boolean done() {
                return people.getExpandableListAdapter().getGroupCount() > 0 && people.getExpandableListAdapter().getChildrenCount(0) > 0;
            }
        });
        android.widget.ExpandableListAdapter adapter = people.getExpandableListAdapter();
        // The first group's first child row is built through the adapter itself rather than taken
        // from the list's on-screen children.
        android.view.View row = adapter.getChildView(0, 0, false, null, people);
        String name = ((android.widget.TextView) row.findViewById(R.id.titleTv)).getText().toString();
        assertEquals("张三", name);
        // Ticking the row's checkbox selects that person before confirming with menu item 1.
        row.findViewById(R.id.selectCb).performClick();
        shadowOf(related).clickMenuItem(1);
        // The picks come back in the related_people_node extra; it holds exactly one connection,
        // the ticked one.
        ConnectionNode node = (ConnectionNode) shadowOf(related).getResultIntent().getSerializableExtra("related_people_node");
        assertEquals(1, node.getListConnections().size());
        assertEquals("张三", node.getListConnections().get(0).getName());
    }

    /** 知识 and 组织 of 关联 list what there is to relate; a knowledge picked there is saved with the person (张三). */
    @Test
    public void aKnowledgePickedUnderTheKnowledgeTabIsSavedWithThePerson() throws Exception {
        Store store = Session.signIn();
        // Opens 关联 for person 2 and returns only once that person's saved relations have loaded.
        NewRelatedResourceActivity related = Session.relate(2);
        ((RadioGroup) related.findViewById(R.id.tabRgp)).check(R.id.orgRbtn);
        // Each pick is made on its own tab's page, after switching to that tab.
        Session.pick(related, JointResourceFragment.ResourceType.Organization, "示例科技");
        ((RadioGroup) related.findViewById(R.id.tabRgp)).check(R.id.knoRbtn);
        Session.pick(related, JointResourceFragment.ResourceType.Knowledge, "如何做好客户拜访");
        shadowOf(related).clickMenuItem(1);
        Session.waitFinishing(related);
        JsonObject asso = store.find("personAsso", "2").getAsJsonObject("asso");
        // Knowledge picks are stored under k and organizations under o, each as groups of conn
        // entries; the items offered by the backend carry ids 201 and 101.
        assertEquals("201", asso.getAsJsonArray("k").get(0).getAsJsonObject().getAsJsonArray("conn").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("101", asso.getAsJsonArray("o").get(0).getAsJsonObject().getAsJsonArray("conn").get(0).getAsJsonObject().get("id").getAsString());
    }

    /** 关联 offers, as labels to relate under, those that people's associations were saved under. */
    @Test
    public void relatingOffersTheLabelsAssociationsWereSavedUnder() throws Exception {
        Store store = Session.signIn();
        // Seeds person 2's associations with one people group labelled 老同学; relating person 3 must
        // still offer that label, which shows labels come from another person's saved
        // associations.
        store.create("personAsso", json("{id:'2',personId:'2',asso:{p:[{tag:'老同学',conn:[{id:'3',name:'李四'}]}],o:[],k:[],r:[]}}"));
        NewRelatedResourceActivity related = Session.relate(3);
        Session.waitForText(Session.root(related), "老同学");
    }

    /**
     * JsonParser reads leniently, so the single-quoted, unquoted-key text used in these tests
     * parses into an object.
     */
    private static JsonObject json(String text) {
        return new com.google.gson.JsonParser().parse(text).getAsJsonObject();
    }
}
