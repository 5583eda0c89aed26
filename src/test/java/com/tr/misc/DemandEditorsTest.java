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

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    /** Save checks the title first, then the description; with both it is kept by the server. */
    private static void titleThenDescriptionThenSaved(Activity editor, String title) throws Exception {
        Store store = Backend.start().getStore();
        Screens.clickMenu(editor, R.id.save_demand);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_demand_include_title)).setText(title);
        Screens.clickMenu(editor, R.id.save_demand);
        assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.ll_public_demand_content).performClick();
        Intent content = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(content, Activity.RESULT_OK, new Intent().putExtra("knowledge_content", "<p>详情</p>"));
        ((EditText) editor.findViewById(R.id.et_demand_include_contact)).setText("李先生");
        ((EditText) editor.findViewById(R.id.et_demand_include_phone_number)).setText("13900000000");
        Screens.clickMenu(editor, R.id.save_demand);
        try {
            Backend.idleUntil(editor::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError(editor.getClass().getSimpleName() + " stayed open; last toast " + ShadowToast.getTextOfLatestToast()
                    + ", kept " + store.filter("demand", "title", title).size());
        }
        assertEquals(1, store.filter("demand", "title", title).size());
    }

    @Test
    public void lawyerDoctorFinanceAndBigDataEditorsCheckAndSave() throws Exception {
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

    @Test
    public void bigDataCustomFieldIsAddedAndEdited() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startBigDataActivityForResult(host, 1, 1, null, null, null, false);
        Activity editor = Session.open(host);
        com.tr.welrolor.demand.CustomBean field = new com.tr.welrolor.demand.CustomBean();
        field.name = "预算";
        field.content = "十万";
        editor.findViewById(R.id.add_custom_layout).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("custom_data", field));
        com.tr.ui.demand.MyView.CustomFieldView fields = (com.tr.ui.demand.MyView.CustomFieldView) editor.findViewById(R.id.custom_field_view);
        assertEquals("十万", fields.getCustomField().get(0).getContent());

        // tapping the field opens its editor; the edited field replaces it
        fields.getChildAt(0).performClick();
        Intent edit = shadowOf(editor).getNextStartedActivity();
        assertEquals(com.tr.ui.common.CustomFieldActivity.class.getName(), edit.getComponent().getClassName());
        field.content = "二十万";
        shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("custom_data", field).putExtra("index", 0));
        assertEquals(1, fields.getCustomField().size());
        assertEquals("二十万", ((android.widget.TextView) fields.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void recruitmentAsksForItsRequiredFieldsFirst() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startDemandRecruitmentActivity(host, 0, null, null, null, false);
        Activity recruitment = Session.open(host);
        Screens.clickMenu(recruitment, R.id.save_demand);
        assertEquals("红点为必选项", ShadowToast.getTextOfLatestToast());
    }
}
