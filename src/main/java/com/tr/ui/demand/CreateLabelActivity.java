/*
 * Loads the user's affair tags from the server into a multiple-choice list, pre-checks the tags
 * passed in, lets the user create new tags, and returns the checked tags. mLabels holds every row
 * in display order, and mSelected holds the tags to check. showLabels rebuilds the adapter from
 * mLabels, appends any selected tag that is missing, and re-checks the selected ones. Before a new
 * tag is added, the current checks are copied into mSelected so that the rebuild keeps them.
 */
package com.tr.ui.demand;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.tr.ui.base.JBaseActivity;
import com.tr.ui.demand.util.TextStrUtil;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.demand.LabelData;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 选择标签：列出我的标签（事务标签），已选的 "labelIds" 预先勾上，可新建标签；
 * “完成”以 RESULT_OK 返回 "demand_lable_data"（所选 LabelData 列表，tag 为名称，id 为标签 id）
 */
public class CreateLabelActivity extends JBaseActivity {

    public static enum ModulesType {KnowledgeModules, OrgAndCustomModules, PeopleModules, DemandModules, AffairModules}

    /** 事务标签的类型 */
    private static final int TAG_TYPE_AFFAIR = 18;
    /**
     * Ids for the two action-bar items handled in onOptionsItemSelected.
     */
    private static final int MENU_ADD = 1;
    private static final int MENU_DONE = 2;

    private ListView mListView;
    /**
     * Rows in display order; index i here is list position i.
     */
    private final ArrayList<LabelData> mLabels = new ArrayList<LabelData>();
    /**
     * Tags to check at the next showLabels; rebuilt from the current checks when a tag is created.
     */
    private final ArrayList<LabelData> mSelected = new ArrayList<LabelData>();
    private ModulesType mModulesType;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "选择标签", true);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModulesType = (ModulesType) getIntent().getSerializableExtra("modules_type");
        // Preselected tags need not exist on the server; showLabels appends any that are missing
        // as extra rows.
        ArrayList<LabelData> selected = (ArrayList<LabelData>) getIntent().getSerializableExtra("labelIds");
        if (selected != null) {
            mSelected.addAll(selected);
        }
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        setContentView(mListView);
        loadLabels();
    }

    private String nameOf(LabelData label) {
        // The name may sit in tag or in tagName, and tag wins when it is non-empty. loadLabels and
        // showLabels copy the result into tag, so row text and later comparisons read only tag.
        return TextUtils.isEmpty(label.tag) ? label.tagName : label.tag;
    }

    private void loadLabels() {
        showLoadingDialog();
        addSubscribe(RetrofitHelper.getCreateWorkTask().getTagList(TAG_TYPE_AFFAIR)
                .compose(RxUtil.<ArrayList<LabelData>>rxSchedulerHelper())
                .subscribe(new Subscriber<ArrayList<LabelData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取标签失败");
                        // On failure the list still shows, holding only the preselected tags.
                        showLabels();
                    }

                    @Override
                    public void onNext(ArrayList<LabelData> labelData) {
                        dismissLoadingDialog();
                        // Clearing first makes a successful load replace the rows rather than add
                        // to them.
                        mLabels.clear();
                        if (labelData != null) {
                            for (LabelData label : labelData) {
                                label.tag = nameOf(label);
                                mLabels.add(label);
                            }
                        }
                        showLabels();
                    }
                }));
    }

    private void showLabels() {
        // 已选但不在列表里的标签也显示出来
        for (LabelData selected : mSelected) {
            if (indexOf(selected) < 0) {
                selected.tag = nameOf(selected);
                mLabels.add(selected);
            }
        }
        ArrayList<String> names = new ArrayList<String>();
        for (LabelData label : mLabels) {
            names.add(label.tag);
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Checks are applied after the new adapter is set, so the positions refer to the rebuilt
        // rows.
        for (LabelData selected : mSelected) {
            int index = indexOf(selected);
            if (index >= 0) {
                mListView.setItemChecked(index, true);
            }
        }
    }

    private int indexOf(LabelData target) {
        for (int i = 0; i < mLabels.size(); i++) {
            LabelData label = mLabels.get(i);
            // The target id falls back from id to tagId, then to 0, and a zero id never matches.
            // For example, id 0 with tagId 5 matches the row whose id is 5. A row with an equal
            // name also matches, whatever its id.
            long targetId = target.id != 0 ? target.id : (target.tagId == null ? 0 : target.tagId);
            if ((targetId != 0 && label.id == targetId) || TextUtils.equals(label.tag, nameOf(target))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ADD, 0, "新建").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, MENU_DONE, 0, "完成").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ADD) {
            showCreateDialog();
            return true;
        } else if (item.getItemId() == MENU_DONE) {
            ArrayList<LabelData> result = new ArrayList<LabelData>();
            // Positions in this array line up with mLabels because the adapter was built from it.
            SparseBooleanArray checked = mListView.getCheckedItemPositions();
            for (int i = 0; i < mLabels.size(); i++) {
                // A null array yields an empty result list.
                if (checked != null && checked.get(i)) {
                    result.add(mLabels.get(i));
                }
            }
            Intent data = new Intent();
            data.putExtra("demand_lable_data", result);
            setResult(RESULT_OK, data);
            finish();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // Home finishes without setting a result.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showCreateDialog() {
        final EditText nameEt = new EditText(this);
        nameEt.setHint("请输入标签名");
        new AlertDialog.Builder(this).setTitle("新建标签").setView(nameEt)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameEt.getText().toString().trim();
                        // The dialog closes on any positive click, so after a rejected name the
                        // user has to reopen it. Names that fail TextStrUtil.maxLength(name, 20)
                        // are rejected with the limit message.
                        if (TextUtils.isEmpty(name)) {
                            showToast("请输入标签名");
                        } else if (!TextStrUtil.maxLength(name, 20)) {
                            showToast("只能输入10个中文或者20个字符串");
                        } else {
                            createLabel(name);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void createLabel(final String name) {
        // Duplicates are caught locally by exact name before any request; the name was already
        // trimmed.
        for (LabelData label : mLabels) {
            if (name.equals(label.tag)) {
                showToast("标签已存在");
                return;
            }
        }
        showLoadingDialog();
        addSubscribe(RetrofitHelper.getCreateWorkTask().createTag(String.valueOf(TAG_TYPE_AFFAIR), name)
                .compose(RxUtil.<LabelData>rxSchedulerHelper())
                .subscribe(new Subscriber<LabelData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("添加标签失败");
                    }

                    @Override
                    public void onNext(LabelData labelData) {
                        dismissLoadingDialog();
                        // A null body is treated as a failure.
                        if (labelData == null) {
                            showToast("添加标签失败");
                            return;
                        }
                        if (TextUtils.isEmpty(labelData.tag)) {
                            // The display name falls back to tagName, then to the typed name,
                            // which is never empty here, so the new row is never blank.
                            labelData.tag = TextUtils.isEmpty(labelData.tagName) ? name : labelData.tagName;
                        }
                        // 保留已勾选的项，新标签默认勾上
                        SparseBooleanArray checked = mListView.getCheckedItemPositions();
                        // Checks are read before the rebuild because showLabels sets a new adapter
                        // and re-checks only mSelected.
                        mSelected.clear();
                        for (int i = 0; i < mLabels.size(); i++) {
                            if (checked != null && checked.get(i)) {
                                mSelected.add(mLabels.get(i));
                            }
                        }
                        // The new tag is added to both lists; since it is then already in mLabels,
                        // showLabels does not append it a second time.
                        mLabels.add(labelData);
                        mSelected.add(labelData);
                        showLabels();
                    }
                }));
    }
}
