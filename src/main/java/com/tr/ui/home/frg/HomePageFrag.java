/*
 * Fetches one person's details once the view exists and rebuilds the page from them on each
 * successful load. The arguments "id" and "type" are read in onCreateView, load sends them as
 * query parameters, and show stores the result in peopleDetails, fills the rows, wires the action
 * button and notifies a host implementing OnDetailsLoadedListener. The public methods the host
 * calls for phones, docking, sharing and editing all read peopleDetails, so until a load succeeds
 * several of them return early or return an empty result. An editor opened from the page triggers
 * a reload when it returns RESULT_OK.
 */
package com.tr.ui.home.frg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.App;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.people.editor.EducationExperienceListActivity;
import com.tr.ui.people.editor.PeopleContactEditorActivity;
import com.tr.ui.people.editor.PeopleSituationEditorActivity;
import com.tr.ui.people.home.CreatePeopleActivity;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.people.model.PersonName;
import com.tr.ui.people.model.details.Person;
import com.tr.ui.people.model.details.PersonContact;
import com.tr.ui.user.AccountInformationActivity;
import com.tr.model.im.ChatDetail;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

/**
 * 个人/人脉主页的内容: loads the details of the person in the "id" argument ("type" 1 a user, 2 a
 * contact the user keeps) and shows name, company, position and contact rows, with the action the
 * relation allows: 编辑 for oneself, 发消息 for a friend, 加好友 for another user; a contact's page
 * also leads to his contact, education and situation editors.
 * The host's menu (HomePageUtils) calls doDocking, doshare and the edit methods.
 */
public class HomePageFrag extends JBaseFragment {

    /** PeopleDetails.type of one's own page and of a friend */
    private static final int TYPE_ME = 10;
    private static final int TYPE_FRIEND = 7;
    /**
     * Request code of the editor rows; onActivityResult reloads only for this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_EDIT_DETAILS = 1;

    /**
     * Called on the host activity after every successful show, so a reload after editing notifies
     * the host again.
     */
    public interface OnDetailsLoadedListener {
        void onDetailsLoaded(PeopleDetails details);
    }

    private String userId;
    /**
     * Read from the arguments, defaulting to 1. It is sent to the server and is also compared in
     * show and doshare, where 2 means a contact.
     */
    private int type;
    /**
     * Null until the first successful load, and replaced on every reload.
     */
    private PeopleDetails peopleDetails;
    private LinearLayout content;
    private TextView nameTv;
    private TextView companyTv;
    private LinearLayout contactLl;
    private Button actionBtn;

    /**
     * Stores id and type as the arguments that onCreateView reads back.
     */
    public static HomePageFrag newInstance(String id, int type) {
        HomePageFrag frag = new HomePageFrag();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("type", type);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Builds the views in code; actionBtn stays hidden until show knows which action applies.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        userId = args != null ? args.getString("id") : null;
        type = args != null ? args.getInt("type", 1) : 1;
        content = ScreenViews.column(getActivity());
        nameTv = ScreenViews.text(getActivity(), 0, "");
        nameTv.setTextSize(20);
        companyTv = ScreenViews.text(getActivity(), 0, "");
        contactLl = new LinearLayout(getActivity());
        contactLl.setOrientation(LinearLayout.VERTICAL);
        actionBtn = ScreenViews.button(getActivity(), 0, "", null);
        actionBtn.setVisibility(View.GONE);
        content.addView(nameTv);
        content.addView(companyTv);
        content.addView(contactLl);
        content.addView(actionBtn);
        return ScreenViews.scroll(getActivity(), content);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so a recreated view loads the details again.
        load();
    }

    public void load() {
        // An empty id only shows a toast; no request is sent.
        if (TextUtils.isEmpty(userId)) {
            showToast("该用户不存在");
            return;
        }
        showLoadingDialog();
        // The query is built by concatenation; for example, id "42" and type 2 give
        // "person/getPersonDetail.json?id=42&type=2".
        Subscription subscription = RetrofitHelper.getPersonApi()
                .getPersonDetial("person/getPersonDetail.json?id=" + userId + "&type=" + type)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<PeopleDetails>>() {
                    @Override
                    public void onCompleted() {
                        // The loading dialog is dismissed here or in onError, whichever ends the
                        // request.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取主页信息失败");
                    }

                    @Override
                    public void onNext(BaseResponse<PeopleDetails> response) {
                        // A missing response, missing data or missing people is treated as a
                        // nonexistent user and leaves the page unchanged.
                        if (response == null || response.getResponseData() == null
                                || response.getResponseData().people == null) {
                            showToast("该用户不存在");
                            return;
                        }
                        show(response.getResponseData());
                    }
                });
        addSubscribe(subscription);
    }

    private void show(PeopleDetails details) {
        peopleDetails = details;
        Person person = details.people;
        nameTv.setText(getName(person));
        // For example, company "A" and position "B" give "A B"; when only one of them is set, it
        // shows alone with no space.
        StringBuilder company = new StringBuilder();
        if (!TextUtils.isEmpty(person.company)) {
            company.append(person.company);
        }
        if (!TextUtils.isEmpty(person.position)) {
            company.append(company.length() > 0 ? " " : "").append(person.position);
        }
        companyTv.setText(company.toString());
        // Clears every row, editor rows included, so a reload does not duplicate them.
        contactLl.removeAllViews();
        for (PersonContact contact : person.getContactInformationList()) {
            if (!TextUtils.isEmpty(contact.getContent())) {
                // A row reads "name：content", or just the content when the name is null; rows with
                // empty content are skipped.
                contactLl.addView(ScreenViews.text(getActivity(), 0,
                        (contact.getName() == null ? "" : contact.getName() + "：") + contact.getContent()));
            }
        }
        actionBtn.setVisibility(View.VISIBLE);
        // && binds tighter than ||, so this is one's own page when the server says TYPE_ME, or
        // when the person id equals the current user id while type is 1.
        if (details.type == TYPE_ME || String.valueOf(person.id).equals(App.getUserID()) && type == 1) {
            actionBtn.setText("编辑");
            actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doEditUser();
                }
            });
        } else if (type == 2) {
            // A contact (type 2) gets editing even when the server marks it TYPE_FRIEND, because
            // this branch is tested first.
            actionBtn.setText("编辑");
            actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doEditPeople();
                }
            });
            addEditorRow("联系方式", PeopleContactEditorActivity.class);
            addEditorRow("教育经历", EducationExperienceListActivity.class);
            addEditorRow("个人情况", PeopleSituationEditorActivity.class);
        } else if (details.type == TYPE_FRIEND) {
            // The chat target takes the name shown on the page and the portrait from the loaded
            // details.
            actionBtn.setText("发消息");
            actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatDetail chatDetail = new ChatDetail();
                    chatDetail.setThatID(userId);
                    chatDetail.setThatName(nameTv.getText().toString());
                    chatDetail.setThatImage(peopleDetails.people.portrait);
                    ENavigate.startIMActivity(getActivity(), chatDetail);
                }
            });
        } else {
            // Every remaining case, a user who is neither oneself nor a friend, gets 加好友, with the
            // id and type passed on.
            actionBtn.setText("加好友");
            actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), com.tr.ui.home.AddFriendsActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("personType", type);
                    startActivity(intent);
                }
            });
        }
        // Notifying last means the host receives the details only after every view is filled.
        if (getActivity() instanceof OnDetailsLoadedListener) {
            ((OnDetailsLoadedListener) getActivity()).onDetailsLoaded(details);
        }
    }

    /** A row of a contact's page that opens one of his detail editors, which saves him itself. */
    private void addEditorRow(String title, final Class<?> editor) {
        TextView row = ScreenViews.text(getActivity(), 0, title);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), editor);
                // The editor receives the details held at the moment the row is clicked.
                intent.putExtra("peopleDetails", peopleDetails);
                startActivityForResult(intent, REQUEST_EDIT_DETAILS);
            }
        });
        // Added after the contact rows in the same container, so removeAllViews in show clears
        // these rows too.
        contactLl.addView(row);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_DETAILS && resultCode == Activity.RESULT_OK) {
            load();
        }
    }

    private static String getName(Person person) {
        // An empty name list gives "". Otherwise only the first name counts, firstname then
        // lastname with no separator and nulls as "", so "张" and "三" give "张三".
        if (person.getPeopleNameList().isEmpty()) {
            return "";
        }
        PersonName name = person.getPeopleNameList().get(0);
        return (name.firstname == null ? "" : name.firstname) + (name.lastname == null ? "" : name.lastname);
    }

    /**
     * The person's phone numbers (contact rows of type 1 and 2), for inviting them.
     */
    public ArrayList<String> getPhoneList() {
        // Never returns null; before a load it returns an empty list.
        ArrayList<String> phones = new ArrayList<String>();
        if (peopleDetails == null || peopleDetails.people == null) {
            return phones;
        }
        if (!TextUtils.isEmpty(peopleDetails.people.telephone)) {
            phones.add(peopleDetails.people.telephone);
        }
        for (PersonContact contact : peopleDetails.people.getContactInformationList()) {
            // The telephone comes first and duplicates are skipped; for example, telephone "111"
            // with a type-1 row "111" and a type-2 row "222" gives ["111", "222"].
            if (("1".equals(contact.getType()) || "2".equals(contact.getType()))
                    && !TextUtils.isEmpty(contact.getContent()) && !phones.contains(contact.getContent())) {
                phones.add(contact.getContent());
            }
        }
        return phones;
    }

    /**
     * 对接: the resources that match this person.
     */
    public void doDocking() {
        // peopleDetails is passed as it is, and is null if no load has succeeded yet.
        ENavigate.startJointResourceActivity(getActivity(), userId, 0, peopleDetails);
    }

    /**
     * 分享名片
     */
    public void doshare() {
        if (peopleDetails == null || peopleDetails.people == null) {
            return;
        }
        Person person = peopleDetails.people;
        JTFile jtFile = new JTFile();
        // A contact (type 2) is shared with mType 10 and virtual "1", anyone else with 5 and "0";
        // the name goes into both fileName and reserved2.
        jtFile.mType = type == 2 ? 10 : 5;
        jtFile.mTaskId = userId;
        jtFile.fileName = getName(person);
        jtFile.reserved2 = getName(person);
        jtFile.mSuffixName = person.company;
        jtFile.reserved1 = person.position;
        jtFile.mUrl = person.portrait;
        jtFile.virtual = type == 2 ? "1" : "0";
        FrameWorkUtils.showSharePopupWindow2(getActivity(), jtFile);
    }

    /**
     * 分享名片; tag names the target the menu was opened from and picks nothing else here.
     */
    public void doshare(int tag) {
        doshare();
    }

    /**
     * 编辑我的资料
     */
    public void doEditUser() {
        // Needs no loaded details, so it works even before a load succeeds.
        startActivity(new Intent(getActivity(), AccountInformationActivity.class));
    }

    /**
     * 编辑人脉
     */
    public void doEditPeople() {
        // Does nothing until details have loaded.
        if (peopleDetails == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), CreatePeopleActivity.class);
        intent.putExtra("operateType", CreatePeopleActivity.OPERATE_EDIT);
        intent.putExtra("peopleDetails", peopleDetails);
        // Started without a request code, so onActivityResult does not reload the page when this
        // editor returns.
        startActivity(intent);
    }
}
