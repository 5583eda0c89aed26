/*
 * Edits a contact's name, gender, company, position, mobile and e-mail, then sends them as one
 * PeopleDetails whose response comes back to bindData. onCreate reads operateType, guanlian and
 * the source details, builds the form and pre-fills it from the source person. A gender picked in
 * the selector arrives in onActivityResult and is held in gender until save runs. save either
 * changes the source Person in place (edit) or builds a new Person that carries over portrait,
 * gender and fromUserId, then rebuilds the contact list so the form's mobile and e-mail come
 * first.
 */
package com.tr.ui.people.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tr.App;
import com.tr.api.PeopleReqUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.OneActionActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.organization.model.permission.Permission;
import com.tr.ui.people.editor.GenderSelectorActivity;
import com.tr.ui.people.model.BaseResult;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.people.model.PersonName;
import com.tr.ui.people.model.details.Person;
import com.tr.ui.people.model.details.PersonContact;
import com.utils.common.EvenBusMessage;
import com.utils.http.IBindData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建/编辑人脉: name (required), gender (picked in GenderSelectorActivity), company, position, mobile
 * and e-mail, saved through PeopleReqUtil (7001). "operateType": 1 new contact, 2 save another's
 * contact as mine, 3 turn a user into a contact, 4 edit the contact in "peopleDetails". Started with
 * "guanlian" the new id goes back to the caller under "peopleId"; otherwise the contact's home page
 * opens. The people lists reload on CREATE_PEOPLE.
 */
public class CreatePeopleActivity extends OneActionActivity implements IBindData {

    public static final int OPERATE_CREATE = 1;
    /**
     * Only this type copies the source person's own id into fromUserId; every other non-edit type,
     * including 2, copies the source's fromUserId instead.
     */
    public static final int OPERATE_CONVERT = 3;
    public static final int OPERATE_EDIT = 4;
    /**
     * Request code for GenderSelectorActivity, matched in onActivityResult.
     */
    private static final int REQUEST_GENDER = 1;


    private int operateType;
    /**
     * When true, a successful save returns the new id to the caller instead of opening the
     * contact's home page.
     */
    private boolean guanlian;
    /**
     * May be null, and so may its people; in that case the form starts empty and save builds a
     * fresh Person.
     */
    private PeopleDetails source;
    private EditText nameEt;
    private Button genderBtn;
    /**
     * Gender id from the selector, stored as a string; it stays null until a pick, and save then
     * keeps the person's existing gender (the source's, or null for a blank new person).
     */
    private String gender;
    private EditText companyEt;
    private EditText positionEt;
    private EditText mobileEt;
    private EditText emailEt;

    @Override
    public void initJabActionBar() {
        // Only OPERATE_EDIT switches the title to 编辑人脉; every other type, including a missing
        // extra, shows 新建人脉.
        int type = getIntent().getIntExtra("operateType", OPERATE_CREATE);
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), type == OPERATE_EDIT ? "编辑人脉" : "新建人脉", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        operateType = getIntent().getIntExtra("operateType", OPERATE_CREATE);
        guanlian = getIntent().getBooleanExtra("guanlian", false);
        source = (PeopleDetails) getIntent().getSerializableExtra("peopleDetails");
        LinearLayout root = ScreenViews.column(this);
        nameEt = ScreenViews.edit(this, 0, "姓名（必填）");
        companyEt = ScreenViews.edit(this, 0, "公司");
        positionEt = ScreenViews.edit(this, 0, "职位");
        mobileEt = ScreenViews.edit(this, 0, "手机");
        emailEt = ScreenViews.edit(this, 0, "邮箱");
        genderBtn = ScreenViews.button(this, 0, "性别", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CreatePeopleActivity.this, GenderSelectorActivity.class), REQUEST_GENDER);
            }
        });
        root.addView(nameEt);
        root.addView(genderBtn);
        root.addView(companyEt);
        root.addView(positionEt);
        root.addView(mobileEt);
        root.addView(emailEt);
        setContentView(ScreenViews.scroll(this, root));
        // Pre-fill happens for every operateType whenever a source person is given, not only for
        // edits.
        if (source != null && source.people != null) {
            Person person = source.people;
            if (!person.getPeopleNameList().isEmpty()) {
                PersonName name = person.getPeopleNameList().get(0);
                // Only the first name entry is shown, with first and last name joined without a
                // space and null parts treated as empty; for example, firstname "A" and lastname
                // "B" shows "AB", and save later stores the whole text as lastname.
                nameEt.setText((name.firstname == null ? "" : name.firstname) + (name.lastname == null ? "" : name.lastname));
            }
            companyEt.setText(person.company);
            positionEt.setText(person.position);
            mobileEt.setText(person.telephone);
            emailEt.setText(person.email);
            // Type 1 and type 4 entries fill mobile and e-mail only when the telephone and email
            // fields left them empty, and only the first such entry counts, because the field is
            // no longer empty after it.
            for (PersonContact contact : person.getContactInformationList()) {
                if ("1".equals(contact.type) && TextUtils.isEmpty(mobileEt.getText())) {
                    mobileEt.setText(contact.content);
                } else if ("4".equals(contact.type) && TextUtils.isEmpty(emailEt.getText())) {
                    emailEt.setText(contact.content);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves both gender and the button label unchanged.
        if (requestCode == REQUEST_GENDER && resultCode == RESULT_OK && data != null) {
            // genderId falls back to 0 when the extra is missing, which becomes the string "0".
            gender = String.valueOf(data.getIntExtra("genderId", 0));
            genderBtn.setText("性别：" + data.getStringExtra("genderName"));
        }
    }

    @Override
    protected String actionTitle() {
        return "保存";
    }

    @Override
    protected void onAction() {
        save();
    }

    /**
     * Validates the form, builds the request and starts it; the result arrives later in bindData,
     * which dismisses the loading dialog shown here.
     */
    void save() {
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("姓名不能为空");
            return;
        }
        PeopleDetails details = new PeopleDetails();
        Person person = new Person();
        // In edit mode the source Person itself is changed, so its id and every field this form
        // doesn't show are kept, along with the source permissions.
        if (operateType == OPERATE_EDIT && source != null && source.people != null) {
            person = source.people;
            details.permissions = source.permissions;
        } else if (source != null && source.people != null) {
            person.portrait = source.people.portrait;
            person.gender = source.people.gender;
            person.fromUserId = operateType == OPERATE_CONVERT ? source.people.id : source.people.fromUserId;
        }
        if (gender != null) {
            person.gender = gender;
        }
        // If App.getUserID() is not a decimal number, Long.parseLong throws and the save stops
        // here.
        person.createUserId = Long.parseLong(App.getUserID());
        // The whole name goes into lastname with an empty firstname, and it replaces any earlier
        // name entries.
        PersonName personName = new PersonName();
        personName.firstname = "";
        personName.lastname = name;
        List<PersonName> names = new ArrayList<PersonName>();
        names.add(personName);
        person.peopleNameList = names;
        person.company = companyEt.getText().toString().trim();
        person.position = positionEt.getText().toString().trim();
        person.telephone = mobileEt.getText().toString().trim();
        person.email = emailEt.getText().toString().trim();
        // Old contacts are split: the first type-1 entry and the first type-4 entry are dropped,
        // because the form's mobile and e-mail replace them, and all others are kept in order. For
        // example, old [1:a, 4:b, 1:c, 7:d] leaves others as [1:c, 7:d].
        List<PersonContact> others = new ArrayList<PersonContact>();
        boolean mobileSeen = false;
        boolean emailSeen = false;
        if (person.getContactInformationList() != null) {
            for (PersonContact old : person.getContactInformationList()) {
                if ("1".equals(old.type) && !mobileSeen) {
                    mobileSeen = true;
                } else if ("4".equals(old.type) && !emailSeen) {
                    emailSeen = true;
                } else {
                    others.add(old);
                }
            }
        }
        // The new order is mobile, then e-mail, then the kept entries; a blank field adds no
        // entry, so clearing the mobile field removes the old first mobile entry.
        List<PersonContact> contacts = new ArrayList<PersonContact>();
        if (!TextUtils.isEmpty(person.telephone)) {
            contacts.add(contact("手机", person.telephone, "1"));
        }
        if (!TextUtils.isEmpty(person.email)) {
            contacts.add(contact("邮箱", person.email, "4"));
        }
        contacts.addAll(others);
        person.contactInformationList = contacts;
        details.people = person;
        // A permissions object is always sent; it is a default Permission for non-edit types and
        // for an edit whose source had none.
        if (details.permissions == null) {
            details.permissions = new Permission();
        }
        showLoadingDialog();
        PeopleReqUtil.doRequestWebAPI(this, this, details, null, 7001);
    }

    /**
     * Builds one contact entry with subtype "1"; name is the label shown for it.
     */
    private static PersonContact contact(String name, String content, String type) {
        PersonContact contact = new PersonContact();
        contact.name = name;
        contact.content = content;
        contact.type = type;
        contact.subtype = "1";
        return contact;
    }

    @Override
    public void bindData(int tag, Object object) {
        // The dialog is dismissed for any tag, before tags other than 7001 are ignored.
        dismissLoadingDialog();
        if (tag != 7001) {
            return;
        }
        // A result that is not a BaseResult, or one with success false, shows the failure toast
        // and keeps the screen open for another try.
        if (object instanceof BaseResult && ((BaseResult) object).success) {
            Long id = ((BaseResult) object).id;
            showToast("保存成功");
            EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.CREATE_PEOPLE));
            if (guanlian) {
                Intent data = new Intent();
                // With guanlian, a missing id is returned as 0.
                data.putExtra("peopleId", id == null ? 0L : id.longValue());
                setResult(RESULT_OK, data);
            } else if (id != null) {
                ENavigate.startRelationHomeActivity(this, String.valueOf(id), false, 2);
                setResult(RESULT_OK);
            }
            finish();
        } else {
            showToast("人脉信息保存失败");
        }
    }
}
