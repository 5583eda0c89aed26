/*
 * Shows the user's custom labels for one of five modules in a RecyclerView, and lets the user add,
 * delete and open labels, plus filter them when the module is affairs. The module comes from the
 * "modules_type" intent extra, and nearly every action switches on it. Knowledge and demand
 * requests go through NetWorkUtils and return in onReceive under this class's action codes. People
 * and organization requests return in bindData under numeric tags. Affair requests are Rx
 * subscriptions registered with addSubscribe. labelDatas holds the full list and is replaced on
 * every reload, while selectedLabel is shared by the keyword filter, the single-selection checkbox
 * logic and deleteLabel, which reads its first element.
 */
package com.tr.ui.label;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tr.App;
import com.tr.R;
import com.tr.api.OrganizationReqUtil;
import com.tr.api.PeopleReqUtil;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.demand.LabelData;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.SwipeRefreshBaseActivity;
import com.tr.ui.demand.DemandLableActivity;
import com.tr.ui.demand.util.TextStrUtil;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.label.adapter.LabelAdapter;
import com.tr.ui.widgets.DoubleTextViewTagLayout;
import com.tr.ui.widgets.WatcherText;
import com.tr.ui.work.WorkTagListActivity;
import com.utils.common.EUtil;
import com.utils.http.IBindData;
import com.utils.log.KeelLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

/**
 * description ： 标签自定义页面
 * <p>
 * 标签管理模块
 */

public class LabelActivity extends SwipeRefreshBaseActivity implements View.OnClickListener, IBindData,
        MyReceiveDataListener, LabelAdapter.ClickListener, LabelAdapter.SelectedListener {

    /**
     * 标签所属的模块
     */
    public static enum ModulesType {KnowledgeModules, OrgAndCustomModules, PeopleModules, DemandModules, AffairModules}

    /** 获取标签列表 */
    private static final int DEMAND_MY_TAG_LIST_ACTION = 1125;

    /** 获取添加标签 */
    private static final int DEMAND_ADD_MY_TAG_ACTION = 1126;

    /** 删除标签 */
    private static final int DELETE_TAG_ACTION = 1127;

    /**
     * Action code sent with the non-affair source-count request; onReceive matches it to write
     * each label's num.
     */
    private static final int GET_TAG_SOURCES_COUNT_ACTION = 1128;

    /**
     * Tag type sent with the demand module's list and create requests.
     */
    private static final int TAG_TYPE_DEMAND = 7;
    /**
     * Tag type sent with the knowledge module's list and create requests.
     */
    private static final int TAG_TYPE_KNOWLEDGE = 8;

    /**
     * Rows come from LabelAdapter, which is created and attached in initRecycelView.
     */
    @BindView(R.id.label_recyclerView)
    public RecyclerView recyclerView;

    /**
     * Opens the add dialog through onClick; its listener is set in initRecycelView.
     */
    @BindView(R.id.addIv)
    ImageView addIv;

    /**
     * Holds the keyword box and is visible only for AffairModules, so filtering happens only
     * there.
     */
    @BindView(R.id.search_title_layout)
    LinearLayout searchTitleLayout;

    /**
     * Each edit runs the filter in initRecycelView, which rebuilds the adapter data from
     * labelDatas.
     */
    @BindView(R.id.keywordEt)
    EditText keywordEt;

    /**
     * Shown by selected() while selectedLabel is non-empty; clicks go to onViewClick.
     */
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    /**
     * These stay null until onCreateOptionsMenu runs, which is why bindData checks menuFinish
     * before using it.
     */
    private MenuItem menuEdit;
    private MenuItem menuAdd;
    private MenuItem menuFinish;

    /**
     * Both views belong to deleteView; save is hidden each time the popup opens, so only the
     * delete action shows.
     */
    private TextView save;
    private TextView deleteTv;

    /**
     * Both dialogs are built once in onCreate and reused; their buttons all route to onClick.
     */
    private Dialog addDialog;
    private Dialog deleteDialog;
    private EditText labelEt;
    /**
     * Set when a label is opened and never cleared, so every later onResume reloads the list.
     */
    private boolean isRefreshData;
    /**
     * The current long-press popup; dismissPopwindow nulls it so the next long press builds a
     * fresh one.
     */
    private PopupWindow popupWindow;

    private LabelAdapter adapter;
    private NetWorkUtils netWorkUtils;
    /**
     * Tracks checkbox edit mode as toggled by the edit and finish menu items.
     */
    private boolean isEdit = false;

    /**
     * getData and the other switches branch on this value, so a missing extra leaves it null and
     * makes the first switch throw a NullPointerException.
     */
    private ModulesType mModulesType;
    /**
     * Full unfiltered list. Loads assign a new list rather than mutating this one, so each load
     * must hand the new reference to the adapter again.
     */
    ArrayList<LabelData> labelDatas = new ArrayList<>();
    /**
     * Holds the keyword matches while filtering, the checked label in edit mode, or the label
     * chosen from the long-press popup.
     */
    private ArrayList<LabelData> selectedLabel = new ArrayList<>();
    /**
     * One inflated view is shared by every popup instance, so its listeners are reset on each long
     * press.
     */
    private View deleteView;
    /**
     * Holds only the latest Rx subscription; each one is also passed to addSubscribe.
     */
    Subscription subscription;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_label;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netWorkUtils = new NetWorkUtils(this);
        // The extra must be a ModulesType; a different Serializable makes this cast throw.
        mModulesType = (ModulesType) getIntent().getSerializableExtra("modules_type");
        if (mModulesType == ModulesType.AffairModules) {
            searchTitleLayout.setVisibility(View.VISIBLE);
        } else {
            searchTitleLayout.setVisibility(View.GONE);
        }
        // The adapter has to exist before getData, because every response path calls into it.
        initRecycelView();
        deleteView = View.inflate(this, R.layout.layout_sociality_delete, null);
        save = (TextView) deleteView.findViewById(R.id.save);
        deleteTv = (TextView) deleteView.findViewById(R.id.delete);
        initDialog();
        initDeleteDialog();
        // Issues the first load; onResume does not reload until isRefreshData has been set.
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads after returning from a label's detail screen, where the label may have been
        // changed.
        if (isRefreshData)
            getData();
    }

    @Override
    protected void onDestroy() {
        // No cleanup runs here.
        super.onDestroy();

    }

    /**
     * Clearing the field after dismissing keeps a stale popup from being dismissed again or
     * reused.
     */
    private void dismissPopwindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Confirm calls deleteLabel on selectedLabel's first entry, and cancel only closes the dialog.
     */
    private void initDeleteDialog() {
        View view = View.inflate(this, R.layout.delete_label_dialog, null);
        deleteDialog = new Dialog(this, R.style.MyDialog);
        deleteDialog.addContentView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.tv_delete_label).setOnClickListener(this);
        view.findViewById(R.id.tv_delete_label_cancel).setOnClickListener(this);
    }

    @Override
    public void requestDataRefresh() {
        getData();
    }

    /**
     * Sets up the add button, the keyword filter and the adapter, which starts out showing the
     * still-empty labelDatas.
     */
    private void initRecycelView() {
        addIv.setOnClickListener(this);
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter is a case-sensitive substring match over the full list. For labels
                // "work", "homework" and "home" with keyword "work", selectedLabel becomes
                // ["work", "homework"]. An empty keyword puts the full list back.
                selectedLabel.clear();
                String keyword = s.toString();
                if (keyword.length() == 0) {
                    adapter.setData(labelDatas);
                } else {
                    for (int i = 0; i < labelDatas.size(); i++) {
                        if (labelDatas.get(i).tag.contains(keyword)) {
                            selectedLabel.add(labelDatas.get(i));
                        }
                    }
                    adapter.setData(selectedLabel);
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter = new LabelAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Watches for the end of the list; see getOnBottomListener.
        recyclerView.addOnScrollListener(getOnBottomListener(layoutManager));
        adapter.setListener(this);
        adapter.setData(labelDatas);
        adapter.setSelectedListener(this);
    }

    /** 从网络获取数据 */
    private void getData() {
        // The loading dialog is dismissed in whichever callback answers: onReceive, bindData, or
        // the subscriber below.
        showLoadingDialog();
        switch (mModulesType) {
            case KnowledgeModules://获取标签列表  此处参数为标签类型
                netWorkUtils.getDemandMyTagList(TAG_TYPE_KNOWLEDGE, this, DEMAND_MY_TAG_LIST_ACTION);
                break;
            case PeopleModules://获取标签列表
                // The answer arrives in bindData and replaces the list without asking for source
                // counts.
                PeopleReqUtil.getPeopleTag(this, this, null);
                break;
            case OrgAndCustomModules://获取标签列表
                OrganizationReqUtil.getOrgAndCustTag(this, this, null);
                break;
            case DemandModules://获取标签列表  此处参数为标签类型
                netWorkUtils.getDemandMyTagList(TAG_TYPE_DEMAND, this, DEMAND_MY_TAG_LIST_ACTION);
                break;
            case AffairModules:
                // The list is fetched in the background, and the subscriber runs on the thread
                // chosen by rxSchedulerHelper.
                subscription = RetrofitHelper.getCreateWorkTask().getTagList(18)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Subscriber<ArrayList<LabelData>>() {
                            @Override
                            public void onCompleted() {
                                dismissLoadingDialog();
                                setRefresh(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();
                                setRefresh(false);
                            }

                            @Override
                            public void onNext(ArrayList<LabelData> labelData) {
                                // Items with an empty tag take their tagName, so the filter, the
                                // duplicate check and WorkTagListActivity all see a name.
                                for (int i = 0; i < labelData.size(); i++) {
                                    if (EUtil.isEmpty(labelData.get(i).tag)) {
                                        labelData.get(i).tag = labelData.get(i).tagName;
                                    }
                                }
                                // The new list is kept here but handed to the adapter only when
                                // the source counts answer, so the previous rows stay on screen
                                // until then.
                                labelDatas = labelData;
                                // Counts are requested for the ids of the list just received.
                                getTagSourcesCount();
                            }
                        });
                addSubscribe(subscription);
                break;
        }
    }

    @Override
    public void OnItemClick(View view, LabelData labelData) {//整体跳转 共用一个标签页面  用于区分加标签 编辑标签
        isRefreshData = true;
        switch (mModulesType) {
            case KnowledgeModules:
                ENavigate.startDemandLableActivity(this, labelData, DemandLableActivity.ModulesType.KnowledgeModules, false);
                break;
            case OrgAndCustomModules:
                ENavigate.startDemandLableActivity(this, labelData, DemandLableActivity.ModulesType.OrgAndCustomModules, false);
                break;
            case PeopleModules:
                ENavigate.startDemandLableActivity(this, labelData, DemandLableActivity.ModulesType.PeopleModules, false);
                break;
            case DemandModules:
                ENavigate.startDemandLableActivity(this, labelData, DemandLableActivity.ModulesType.DemandModules, false);
                break;
            case AffairModules:
                Intent i = new Intent(this, WorkTagListActivity.class);
                i.putExtra("WorkTag", labelData.tag);
                i.putExtra("workTagId", labelData.id);
                startActivity(i);
                break;
        }
    }

    @Override
    public void OnItemLongClick(View view, final LabelData labelData) {
        if (!adapter.isShowCheckBox()) {
            dismissPopwindow();
            popupWindow = new PopupWindow(deleteView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // This finds the same view that onCreate already stored.
            save = (TextView) deleteView.findViewById(R.id.save);
            save.setVisibility(View.GONE);
            popupWindow.showAsDropDown(view, view.getWidth() / 2, -view.getHeight());
            // The listener is replaced on each long press so it captures this press's label. It
            // reduces selectedLabel to that label before the confirm dialog reads its first entry.
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedLabel.size() > 0) {
                        selectedLabel.clear();
                    }
                    selectedLabel.add(labelData);
                    deleteDialog.show();
                    dismissPopwindow();
                }
            });
        }
    }

    @Override
    public void selected(boolean isSelected, LabelData labelData) {
        if (isSelected) {
            selectedLabel.clear();
            selectedLabel.add(0, labelData);
            for (int i = 0; i < labelDatas.size(); i++) {
                if (labelDatas.get(i).id != labelData.id) {
                    labelDatas.get(i).isSelect = false;
                    adapter.notifyItemChanged(i);
                }
            }
        } else {
            selectedLabel.remove(labelData);
        }
        if (selectedLabel.size() > 0) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
    }

    public void changeBackground(boolean isChecked, View layout) {
        // The layout must be a DoubleTextViewTagLayout.
        DoubleTextViewTagLayout view = (DoubleTextViewTagLayout) layout;
        if (isChecked)
            view.changeBackground(true);
        else
            view.changeBackground(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.label_edit, menu);
        menuAdd = menu.findItem(R.id.add_label);
        menuEdit = menu.findItem(R.id.edit_label);
        menuFinish = menu.findItem(R.id.edit_finish);
        menuFinish.setVisible(false);
        if (mModulesType == ModulesType.AffairModules) {
            menuAdd.setVisible(false);
            menuEdit.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit_finish:
                menuAdd.setVisible(true);
                menuFinish.setVisible(false);
                menuEdit.setVisible(true);
                if (tv_delete != null && tv_delete.getVisibility() == View.VISIBLE) {
                    tv_delete.setVisibility(View.GONE);
                }
                isEdit = false;
                adapter.showCheckBox(false);
                if (selectedLabel.size() > 0) {
                    selectedLabel.clear();
                }
                break;
            case R.id.add_label:
                addDialog.show();
                break;
            case R.id.edit_label:
                if (isEdit) {
                    isEdit = false;
                    adapter.showCheckBox(false);
                    menuAdd.setVisible(true);
                    if (tv_delete.getVisibility() == View.VISIBLE)
                        tv_delete.setVisibility(View.GONE);
                } else {
                    isEdit = true;
                    menuAdd.setVisible(false);
                    menuEdit.setVisible(false);
                    adapter.showCheckBox(true);
                    menuFinish.setVisible(true);
                    if (selectedLabel.size() > 0)
                        selectedLabel.clear();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initJabActionBar() {
        // Sets the action bar title and the back option through the shared helper.
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "标签", true);
    }

    @OnClick(R.id.tv_delete)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                if (selectedLabel.size() > 1) {
                    Toast.makeText(this, "尚且只支持单选", Toast.LENGTH_SHORT).show();
                } else {
                    deleteDialog.show();
                }
                break;
        }
    }

    private void deleteLabel() {
        // Taking selectedLabel's first entry before showing the loading dialog means an empty
        // selection throws inside the try and ends with the failure toast, with no dialog left
        // open.
        try {
            LabelData labelData = selectedLabel.get(0);
            showLoadingDialog();
            switch (mModulesType) {
                // Knowledge, demand and affairs send the id as a decimal string and are answered
                // in onReceive under DELETE_TAG_ACTION. Organization and people narrow the id to
                // int and are answered in bindData.
                case KnowledgeModules://删除自定义标签 此处传删除标签的ID
                    netWorkUtils.deleteTag(labelData.id + "", this, DELETE_TAG_ACTION);
                    break;
                case OrgAndCustomModules://删除自定义标签 此处传删除标签的ID
                    OrganizationReqUtil.deleteTag(this, this, (int) labelData.id, null);
                    break;
                case PeopleModules://删除自定义标签 此处传删除标签的ID
                    PeopleReqUtil.deleteTag(this, this, (int) labelData.id, null);
                    break;
                case DemandModules://删除自定义标签 此处传删除标签的ID
                    netWorkUtils.deleteTag(labelData.id + "", this, DELETE_TAG_ACTION);
                    break;
                case AffairModules:
                    netWorkUtils.deleteTag(labelData.id + "", this, DELETE_TAG_ACTION);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("删除失败");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.addIv:
                addDialog.show();
                break;
            case R.id.cancelTv:
                // Hides the keyboard before the dialog closes, so it does not stay open over the
                // list.
                if (labelEt != null) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(labelEt.getApplicationWindowToken()
                            , 0);
                }
                addDialog.dismiss();
                break;
            case R.id.tv_delete_label:
                // The delete request is sent before the dialog closes; its result comes back later
                // through onReceive or bindData.
                deleteLabel();
                deleteDialog.dismiss();
                break;
            case R.id.tv_delete_label_cancel:
                deleteDialog.dismiss();
                break;
            case R.id.confirmTv:

                // The name is trimmed, so input made only of spaces counts as empty and is
                // rejected.
                String label = labelEt.getText().toString().trim();

                if ("".equals(label)) {

                    Toast.makeText(LabelActivity.this, "请输入标签名", Toast.LENGTH_SHORT).show();

                    return;
                }

                //这里判断输入的标签是不是超过字数
                if (!TextStrUtil.maxLength(label, 20)) {

                    // Shown when TextStrUtil.maxLength(label, 20) returns false; the name is then
                    // kept in the box for editing.
                    Toast.makeText(LabelActivity.this, "只能输入10个中文或者20个字符串", Toast.LENGTH_SHORT).show();

                    return;
                }

                //隐藏软键
                if (labelEt != null) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(labelEt.getApplicationWindowToken()
                            , 0);
                }

                // The duplicate check is an exact, case-sensitive match against the full list
                // rather than the filtered one, so "Work" and "work" can both be added.
                boolean result = true;
                for (LabelData labelData : labelDatas) {

                    if (labelData.tag.equals(label)) {

                        result = false;
                        break;
                    }

                }

                // The request is sent and the dialog cleared and closed without waiting; the new
                // label is added when the response arrives.
                if (result) {
                    //只有在不相同的时候才能添加标签
                    requstAddLabel(label);
                    labelEt.setText("");
                    addDialog.dismiss();
                } else {
                    Toast.makeText(this, "标签已存在", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }

    }

    /**
     * Knowledge and demand answers arrive in onReceive, which puts the label at the top.
     * Organization and people answers arrive in bindData. Affairs are handled in the subscriber
     * below, which appends at the end.
     */
    private void requstAddLabel(final String tag) {

        switch (mModulesType) {
            case KnowledgeModules:/**添加自定义标签 此处传标签内容的名字*/
                netWorkUtils.createNewDemandTag(tag, TAG_TYPE_KNOWLEDGE, this, DEMAND_ADD_MY_TAG_ACTION);//这里是添加自定义标签
                break;
            case OrgAndCustomModules:
                OrganizationReqUtil.addTag(this, this, tag, null);//这里是添加自定义标签
                break;
            case PeopleModules:
                PeopleReqUtil.addTag(this, this, tag, null);
                break;
            case DemandModules:
                netWorkUtils.createNewDemandTag(tag, TAG_TYPE_DEMAND, this, DEMAND_ADD_MY_TAG_ACTION);//这里是添加自定义标签
                break;
            case AffairModules:
                subscription = RetrofitHelper.getCreateWorkTask().createTag("18", tag)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Subscriber<LabelData>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                showToast("添加失败");
                            }

                            @Override
                            public void onNext(LabelData newLabel) {
                                // The returned label's tag is overwritten with the entered text,
                                // so the new row shows the name the user typed.
                                newLabel.tag = tag;
                                labelDatas.add(newLabel);
                                adapter.setData(labelDatas);
                                adapter.notifyDataSetChanged();
                            }
                        });
                addSubscribe(subscription);
                break;
        }
    }

    /** 初始化添加标签的Dialog */
    private void initDialog() {
        View view = View.inflate(this, R.layout.demand_label_create_dialog, null);
        view.findViewById(R.id.cancelTv).setOnClickListener(this);
        view.findViewById(R.id.confirmTv).setOnClickListener(this);
        labelEt = (EditText) view.findViewById(R.id.labelEt);
        // The watcher is given a limit of 40 and a message to show when it is reached.
        labelEt.addTextChangedListener(new WatcherText(this, 40, labelEt, "标签名称已达到上限"));
        addDialog = new Dialog(this, R.style.MyDialog);
        addDialog.addContentView(view,
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onStop() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.onStop();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        setRefresh(false);
        adapter.resetCheckStatus(true);
        if (menuFinish != null) {
            onOptionsItemSelected(menuFinish);
        }
        if (object != null) {
            switch (tag) {
                // A String result is a message to show; anything else is taken as one LabelData
                // and put at the top.
                case 5008:
                    if (object instanceof String) {
                        String msg = (String) object;
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        labelDatas.add(0, (LabelData) object);
                        adapter.setData(labelDatas);
                    }
                    break;
                case 5009:
                case 6071:
                case 7025:
                    // The object replaces the whole list; this path requests no source counts, so
                    // num stays as received.
                    labelDatas = (ArrayList<LabelData>) object;
                    adapter.setData(labelDatas);
                    break;
                case 5012:
                case 6072:
                case 7026:
                    // Only a Boolean is handled. True reloads the list through getData, false
                    // shows a toast, and both clear the selection.
                    dismissLoadingDialog();
                    if (object instanceof Boolean) {
                        boolean deleted = (Boolean) object;
                        if (deleted) {
                            showToast("删除成功");
                            selectedLabel.clear();
                            getData();
                        } else {
                            selectedLabel.clear();
                            showToast("删除失败");
                        }
                    }
                    break;
                case 6073:
                    // The map carries "success" and "obj"; a successful label is appended at the
                    // end.
                    HashMap<String, Object> result = (HashMap<String, Object>) object;
                    boolean added = (Boolean) result.get("success");
                    LabelData addedLabel = (LabelData) result.get("obj");
                    if (added && addedLabel != null) {
                        labelDatas.add(addedLabel);
                        adapter.setData(labelDatas);
                    } else {
                        Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 7027:
                    // "obj" holds a list; every label in it is appended.
                    ArrayList<LabelData> addedLabels = (ArrayList<LabelData>) ((HashMap<String, Object>) object).get("obj");
                    if (addedLabels != null && addedLabels.size() > 0) {
                        labelDatas.addAll(addedLabels);
                        adapter.setData(labelDatas);
                    } else {
                        Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3305:
                    Map<String, Object> map = (Map<String, Object>) object;
                    // listCount and listTag are parallel lists, and index i pairs them, so listTag
                    // must be at least as long as listCount. For counts [3, 5] and tags ["a",
                    // "b"], rows (0, 3, "a") and (0, 5, "b") are appended to the existing list
                    // without clearing it.
                    ArrayList<Integer> listCount = (ArrayList<Integer>) map.get("listCount");
                    ArrayList<String> listTag = (ArrayList<String>) map.get("listTag");
                    for (int i = 0; i < listCount.size(); i++) {
                        LabelData userTag = new LabelData(0, listCount.get(i), listTag.get(i));
                        adapter.showCheckBox(false);
                        labelDatas.add(userTag);
                    }
                    adapter.setData(labelDatas);
                    break;
                case 3306:
                    map = (Map<String, Object>) object;
                    // The list is cleared before success is checked, so it stays empty when the
                    // call fails.
                    labelDatas.clear();
                    boolean success = (Boolean) map.get("success");
                    if (success) {
                        listCount = (ArrayList<Integer>) map.get("listCount");
                        listTag = (ArrayList<String>) map.get("listTag");
                        for (int i = 0; i < listCount.size(); i++) {
                            LabelData userTag = new LabelData(0, listCount.get(i), listTag.get(i));
                            labelDatas.add(userTag);
                        }
                        adapter.setData(labelDatas);
                        Toast.makeText(this, "成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "失败!", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Repeats the refresh stop for every non-null result.
            setRefresh(false);
        }
    }

    @Override
    public void onLoadingDialogCancel() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        dismissLoadingDialog();
        setRefresh(false);
        adapter.resetCheckStatus(true);
        if (action == DEMAND_MY_TAG_LIST_ACTION) {
            labelDatas = (ArrayList<LabelData>) data;
            getTagSourcesCount();
        } else if (action == DEMAND_ADD_MY_TAG_ACTION) {
            LabelData labelData = (LabelData) data;
            Log.i("李明", "添加标签：id = " + labelData.id + " tag = " + labelData.tag);
            labelDatas.add(0, labelData);
            adapter.setData(labelDatas);
            adapter.notifyDataSetChanged();
        } else if (action == DELETE_TAG_ACTION) {
            boolean deleted = (Boolean) data;
            if (deleted) {
                showToast("删除成功");
                selectedLabel.clear();
                getData();
            } else {
                selectedLabel.clear();
                showToast("删除失败");
            }
        } else if (action == GET_TAG_SOURCES_COUNT_ACTION && data != null) {
            Map<String, Integer> countMap = (Map<String, Integer>) data;
            for (LabelData lbData : labelDatas) {
                String key = lbData.id + "";
                int count = countMap.get(key);
                lbData.num = count;
            }
            adapter.setData(labelDatas);
            adapter.notifyDataSetChanged();
        }
    }

    private void getTagSourcesCount() {
        // Collects ids in list order, so the count answer can be matched back to labelDatas by id.
        List<Long> tagIds = new ArrayList<Long>();
        for (int i = 0; i < labelDatas.size(); i++) {
            LabelData labelData = labelDatas.get(i);
            long id = labelData.id;
            tagIds.add(id);
        }
        if (mModulesType == ModulesType.AffairModules) {
            Map<String, Object> map = new HashMap<>();
            // The user id string has to parse as a long, or this throws before the request is
            // sent.
            map.put("userId", Long.parseLong(App.getUserID()));
            map.put("tagIds", tagIds);
            subscription = RetrofitHelper.getCreateWorkTask().getTagCount(map)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the list is shown without counts, so the freshly loaded
                            // labels still appear.
                            adapter.setData(labelDatas);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse.getResponseData() != null) {
                                Gson gson = new Gson();
                                // The untyped response data is written back to JSON and parsed as
                                // a JSONObject. Gson reads untyped numbers as Double, so a count
                                // comes back as, for example, {"tagIdAndCount":{"12":3.0}}, which
                                // is why it is cast to double and then to int, giving num 3 for
                                // the label with id 12.
                                String strJson = gson.toJson(baseResponse.getResponseData());
                                JSONObject json;
                                try {
                                    json = new JSONObject(strJson);
                                    if (json.has("tagIdAndCount")) {
                                        JSONObject tagJson = json.getJSONObject("tagIdAndCount");
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        Iterator<String> iter = tagJson.keys();
                                        while (iter.hasNext()) {
                                            String key = iter.next();
                                            map.put(key, tagJson.get(key));
                                        }

                                        for (LabelData lbData : labelDatas) {
                                            String key = lbData.id + "";
                                            double count = (double) map.get(key);
                                            lbData.num = (int) count;
                                        }
                                        adapter.setData(labelDatas);
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    adapter.setData(labelDatas);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
            addSubscribe(subscription);

        } else {
            // Uses a separate local instance; the answer still reaches onReceive under
            // GET_TAG_SOURCES_COUNT_ACTION.
            NetWorkUtils netWorkUtils = new NetWorkUtils(this);
            netWorkUtils.getTagSourcesCount(tagIds, this, GET_TAG_SOURCES_COUNT_ACTION);
        }
    }

    @Override
    public void onFile(int action, Object data) {
        dismissLoadingDialog();
        showToast((String) data);
    }

    /** recycelView滑动监听器 */
    RecyclerView.OnScrollListener getOnBottomListener(final LinearLayoutManager layoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                boolean isBottom =
                        layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() -
                                1;
                if (!mSwipeRefreshLayout.isRefreshing() && isBottom) {
                    KeelLog.e("尚未做分页");
                }
            }
        };
    }

}
