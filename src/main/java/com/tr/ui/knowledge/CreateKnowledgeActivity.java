/*
 * Lets the user write a knowledge entry (title, HTML body, images, custom fields, tags,
 * directories, associations and permissions) and submit it as a new entry or as an update.
 * initParams reads the intent extras to pick the operation type, and it may start an asynchronous
 * fetch of an external URL or of an existing entry's detail. initView wires the widgets and, for
 * Update or Save, fills them from mCreateBean through editKnowledge. The HTML body is held in
 * mContent, and the summary text and picUrlList are both rebuilt from it whenever it changes.
 * Saving serializes the form with Gson, and each network result returns through onReceive under
 * its action code.
 */
package com.tr.ui.knowledge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tr.App;
import com.tr.R;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.demand.AssoNewData;
import com.tr.model.demand.CatalogData;
import com.tr.model.demand.CustomBean;
import com.tr.model.demand.DemandFile;
import com.tr.model.demand.TagData;
import com.tr.model.knowledge.Knowledge2;
import com.tr.model.knowledge.KnowledgeCreateBean;
import com.tr.model.knowledge.KnowledgeCreateModel;
import com.tr.model.obj.JTFile;
import com.tr.navigate.ENavigate;
import com.tr.ui.adapter.NewKnowledgePicAdapter;
import com.tr.ui.base.JDemandBaseActivity;
import com.tr.ui.common.CustomFieldActivity;
import com.tr.ui.demand.MyView.CustomFieldView;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.model.permission.Permission;
import com.tr.ui.people.home.RelateSharedPreferences;
import com.tr.ui.widgets.BaseEditTextWithPasteCallBack;
import com.tr.ui.widgets.ExpandableHeightGridView;
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 创建知识
 *
 */
public class CreateKnowledgeActivity extends JDemandBaseActivity implements MyReceiveDataListener {

    /**
     * Action codes passed to NetWorkUtils; onReceive switches on them to route each response.
     */
    public static final int CREATE_KNOWLEDGE_ACTION = 1440;
    public static final int UPDATE_KNOWLEDGE_ACTION = 1441;
    public static final int FETCH_KNOWLEDGE_ACTION = 1445;
    private static final int FIND_FILE_BY_TASKID_ACTION = 2117;
    /**
     * Request code for the rich-text content editor; onActivityResult matches it to take back the
     * edited HTML and attachments.
     */
    public static final int REQUEST_CODE_KNOWLEDGE_CONTENT_ACTIVITY = 4001;
    private final int GET_KNOWLEDGE_DETAIL_ACTION = 5001;

    /**
     * Decides the action bar title, the image adapter's mode and whether saving always creates;
     * its final value comes from the knowledge_iscreate extra in initParams.
     */
    private boolean isCreate = true;

    public long uid = 0;
    /**
     * Static, so a value written by editKnowledge in one instance is what a later instance sends
     * unless editKnowledge overwrites it; before any edit the value is 1.
     */
    private static int mColumnId = 1;
    private static int mType = 1;
    private OperateType mOperateType = OperateType.Create;
    /**
     * HTML body of the entry; it is the single source for the summary text, the image list and the
     * content that gets submitted.
     */
    private String mContent = "";
    /**
     * Empty for a new entry; editKnowledge sets it from the bean, and it is sent back as
     * knowledge.id.
     */
    private String mId = "";
    /**
     * Attachments exchanged with the content editor; it is passed to the editor on launch and
     * replaced by the editor's result list.
     */
    private ArrayList<JTFile> fileList = new ArrayList<>();
    private BaseEditTextWithPasteCallBack knowledgeTitleEt;
    private LinearLayout knowledgeContentLl;
    private Context context;
    private CustomFieldView customFieldView;
    private TextView knowledgeContentTv;
    private NewKnowledgePicAdapter contentImageGvAdapter;
    private LinearLayout contentImageLl;
    /**
     * The adapter is built with this list, so it must be changed in place and followed by
     * notifyDataSetChanged for the grid to update.
     */
    private ArrayList<String> picUrlList = new ArrayList<>();
    /**
     * Source data for edit mode; it comes from the knowledge_create_bean extra or from the
     * GET_KNOWLEDGE_DETAIL response.
     */
    private KnowledgeCreateBean mCreateBean;
    private Bundle extras;
    /**
     * Creation time read from the edited entry and sent back unchanged; it stays empty for new
     * entries.
     */
    private String mCreateTime = "";
    /**
     * Save menu item, kept so its title can change after the permission screen; it is null until
     * onCreateOptionsMenu runs.
     */
    private MenuItem item;
    /**
     * Set from the guanlian extra; after a successful create it makes the activity return the new
     * id to its caller instead of opening the detail screen.
     */
    private boolean isRelated = false;

    /**
     * Create and Save both set createOrSave; Update and Save both make checkHasToEdit fill the
     * form from mCreateBean.
     */
    public enum OperateType {
        Create, Save, Update
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_create_knowledge_layout);

        // Must run before initView, which reads createOrSave, isCreate, mOperateType and
        // mCreateBean.
        initParams();
        initView();
    }

    private void initParams() {
        extras = getIntent().getExtras();
        String externalUrl = getIntent().getStringExtra("external_url");
        if (extras != null) {
            // If the operate_type extra is absent this yields null, and null matches none of the
            // enum checks that follow.
            mOperateType = (OperateType) extras.get("operate_type");
            String id = extras.getString("knowledge_detail_id");
            String type = extras.getString("knowledge_detail_type");
            isRelated = extras.getBoolean("guanlian", false);
            long shareId = extras.getLong("shareId", 0);

            // An external URL takes priority over id and type. Each branch starts an asynchronous
            // request, and onReceive dismisses the loading dialog when the result arrives.
            if (!StringUtils.isEmpty(externalUrl)) {
                NetWorkUtils netWorkUtils = new NetWorkUtils(this);
                netWorkUtils.fetchKnowledgeUrl(externalUrl, false, this, FETCH_KNOWLEDGE_ACTION);
                showLoadingDialog("", false, null);
            } else if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(type)) {
                NetWorkUtils netWorkUtils = new NetWorkUtils(this);
                // parseLong and parseInt throw NumberFormatException if the id or type extras are
                // not numeric.
                netWorkUtils.getKnowledgeDetail(Long.parseLong(id), shareId, Integer.parseInt(type), this, GET_KNOWLEDGE_DETAIL_ACTION);
                showLoadingDialog("", false, null);
            }
        }
        // This value is replaced at the end of the method by the knowledge_iscreate extra, which
        // defaults to false.
        isCreate = (mOperateType == OperateType.Create);
        if (mOperateType == OperateType.Create || mOperateType == OperateType.Save) {
            // Only ever set to true here; initView passes it to createOrSave.
            createOrSave = true;
        }
        if (extras != null) {
            mCreateBean = (KnowledgeCreateBean) extras.getSerializable("knowledge_create_bean");
        }
        isCreate = getIntent().getBooleanExtra("knowledge_iscreate", false);
        // checkHasToEdit, called at the end of initView, overwrites this from the operation type.
        showSyncCheck = isCreate;
    }


    private void initView() {
        context = this;
        initFourDetailLayout();
        setSourceTag(KNOWLEDGE_TAG);

        createOrSave(createOrSave);

        // Taps on these four rows go to the base class's setOnItemClick.
        setOnItemClick(findViewById(R.id.relevanceLl));
        setOnItemClick(findViewById(R.id.treeLl));
        setOnItemClick(findViewById(R.id.labelLl));
        setOnItemClick(findViewById(R.id.jurisdictionLl));

        customFieldView = (CustomFieldView) findViewById(R.id.custom_field_view);
        // Opens the custom-field editor with request code 4002; onActivityResult in this class has
        // no branch for that code beyond its call to super.
        customFieldView.setListener(new CustomFieldView.ItemClickListener() {
            @Override
            public void itemClick(CustomBean bean, int index) {
                Intent intent = new Intent(context, CustomFieldActivity.class);
                intent.putExtra("custom_data", bean);
                intent.putExtra("index", index);
                ((Activity) context).startActivityForResult(intent, 4002);
            }
        });
        knowledgeTitleEt = (BaseEditTextWithPasteCallBack) findViewById(R.id.knowledgeTitleEt);
        knowledgeTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (start == 0 && !StringUtils.isEmpty(s.toString())) {
                    if (s.length() > 2083) {
                        showToast("超出最大长度");
                    } else if (s.toString().contains("http://") || s.toString().contains("https://")) {
                        knowledgeTitleEt.setText("");
                        Log.i("DevUser", "标题信息 = " + s.toString());
                        NetWorkUtils netWorkUtils = new NetWorkUtils(CreateKnowledgeActivity.this);
                        netWorkUtils.fetchKnowledgeUrl(s.toString(), false, CreateKnowledgeActivity.this, FETCH_KNOWLEDGE_ACTION);
                        showLoadingDialog("", false, null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        knowledgeTitleEt.setOnClipboardListener(new BaseEditTextWithPasteCallBack.OnClipboardListener() {
            @Override
            public void onPaste(String clipboardContent) {
                // A paste only starts a fetch when the title was empty; a paste into a non-empty
                // title does nothing here. A non-URL paste into an empty title shows an error
                // toast.
                String lastTitleText = knowledgeTitleEt.getText().toString().trim();
                if (StringUtils.isEmpty(lastTitleText)) {
                    if (clipboardContent.startsWith("http://") || clipboardContent.startsWith("https://")) {
                        NetWorkUtils netWorkUtils = new NetWorkUtils(CreateKnowledgeActivity.this);
                        netWorkUtils.fetchKnowledgeUrl(clipboardContent, false, CreateKnowledgeActivity.this, FETCH_KNOWLEDGE_ACTION);
                        showLoadingDialog("", false, null);
                    } else {
                        showToast("url错误");
                    }
                }
            }
        });
        knowledgeContentLl = (LinearLayout) findViewById(R.id.knowledgeContentLl);
        // Taps on the content area and the image area both reach onClick, which opens the content
        // editor.
        knowledgeContentLl.setOnClickListener(this);
        knowledgeContentTv = (TextView) findViewById(R.id.knowledgeContentTv);

        contentImageLl = (LinearLayout) findViewById(R.id.contentImageLl);
        contentImageLl.setOnClickListener(this);
        ExpandableHeightGridView contentImageGv = (ExpandableHeightGridView) findViewById(R.id.contentImageGv);
        contentImageGvAdapter = new NewKnowledgePicAdapter(context, picUrlList);
        // The adapter's edit mode follows the final isCreate value from initParams.
        if (isCreate) {
            contentImageGvAdapter.setIsCreateOrEdit(true);
        } else {
            contentImageGvAdapter.setIsCreateOrEdit(false);
        }
        contentImageGv.setAdapter(contentImageGvAdapter);
        // Must come last, because editKnowledge writes into the views found above.
        checkHasToEdit();
    }

    private void checkHasToEdit() {
        // Update and Save fill the form from mCreateBean and hide the sync option; every other
        // type shows it.
        if (mOperateType == OperateType.Update || mOperateType == OperateType.Save) {
            editKnowledge();
            showSyncCheck = false;
        } else {
            showSyncCheck = true;
        }
    }

    private void editKnowledge() {
        // A null bean leaves the form empty and resets uid. This is the case while a detail fetch
        // is pending, and onReceive calls this method again once the bean arrives.
        if (mCreateBean == null) {
            uid = 0;
            return;
        }
        //获取knowledgeDetail对象的属性值 填充到界面上
        uid = mCreateBean.knowledgeDetail.uid;
        // parseInt throws if columnid is null or not numeric; a null columnType becomes 0 instead.
        mColumnId = Integer.parseInt(mCreateBean.knowledgeDetail.columnid);
        mType = Integer.parseInt(mCreateBean.knowledgeDetail.columnType == null ? "0" : mCreateBean.knowledgeDetail.columnType);

        // Permission is only taken over for Update. The assignment after the if runs even when the
        // bean's permission is null, and makeKnowledgeJson then substitutes a new Permission.
        if (mOperateType == OperateType.Update) {
            if (mCreateBean.permission != null) {
                permissiondata = mCreateBean.permission;
                setPermissionText();
            }
            permissiondata = mCreateBean.permission;
        }

        String title = mCreateBean.knowledgeDetail.title;
        String content = mCreateBean.knowledgeDetail.content;
        knowledgeTitleEt.setText(title);
        // The placeholder text 大文章 is replaced by StringUtils.getBigTextRef(). content must be
        // non-null here because equals is called on it.
        content = content.equals("大文章") ? StringUtils.getBigTextRef() : content;
        // Copies the model's custom fields (name and value) into the view's CustomBean type and
        // adds them to the custom field view.
        if (mCreateBean.knowledgeDetail != null && mCreateBean.knowledgeDetail.selfDef != null && mCreateBean.knowledgeDetail.selfDef.size() > 0) {
            List<CustomBean> custombeans = new ArrayList<CustomBean>();
            for (com.tr.model.knowledge.CustomBean bean : mCreateBean.knowledgeDetail.selfDef) {
                custombeans.add(new CustomBean(bean.getName(), bean.getValue()));
            }
            for (CustomBean bean : custombeans) {
                customFieldView.addItem(bean);
            }

        }
        // The summary shows at most 500 characters of plain text taken from the HTML.
        knowledgeContentTv.setText(parseHtmlContent(content));

        mContent = content;
        // Cleared first because parseImgFromHmtl appends to the list.
        picUrlList.clear();
        parseImgFromHmtl(content);
        contentImageGvAdapter.notifyDataSetChanged();

        // Only a non-empty taskid replaces mTaskId; otherwise the base-class value stays.
        if (!(mCreateBean.knowledgeDetail.taskid == null || TextUtils.isEmpty(mCreateBean.knowledgeDetail.taskid))) {
            mTaskId = mCreateBean.knowledgeDetail.taskid;
        }

        if (mCreateBean.knowledgeDetail.tagList != null && mCreateBean.knowledgeDetail.tagList.size() > 0) {
            tagIdsList = mCreateBean.knowledgeDetail.tagList;
        }

        // Tag and directory display data come from extras, not from the bean. extras is non-null
        // here, because mCreateBean is only set from extras or from a detail fetch that starts
        // only when extras exist.
        ArrayList<TagData> tagDatas = (ArrayList) extras.getSerializable("knowledge_tag_data_list");
        if (tagDatas != null && tagDatas.size() > 0) {
            eidtTags(tagDatas);
        }

        mId = mCreateBean.knowledgeDetail.id;
        List<CatalogData> dirDatas = (List<CatalogData>) extras.getSerializable("knowledge_dir_data_list");
        if (dirDatas != null && dirDatas.size() > 0) {
            editDirs(dirDatas);
        }

        // The associations are copied into assoDataList, which makeKnowledgeJson submits.
        // checkUserId fills in missing user ids, and each editAsso call receives the whole list
        // together with a type code string.
        List<AssoNewData> asso = mCreateBean.asso;
        if (asso != null && asso.size() > 0) {
            assoDataList.clear();
            assoDataList.addAll(asso);
            checkUserId(assoDataList);
            editAssoPeople(asso, "2");
            editAssoOrganization(asso, "3");
            editAssoDemandEvent(asso, "1");
            editAssoKnowledge(asso, "4");
        }
        mCreateTime = mCreateBean.knowledgeDetail.createtime;

        if (!(mCreateBean.knowledgeDetail.taskid == null || TextUtils.isEmpty(mCreateBean.knowledgeDetail.taskid))) {
            mTaskId = mCreateBean.knowledgeDetail.taskid;
        }
    }

    /**
     * Gives every association with a blank user id the entry's cid. It edits the AssoNewData
     * objects in place, so the same objects in mCreateBean.asso change too, and it requires
     * mCreateBean to be non-null.
     */
    public void checkUserId(List<AssoNewData> assoDataList) {
        for (AssoNewData assoNewData : assoDataList) {
            String userId = assoNewData.getUserId();
            if (TextUtils.isEmpty(userId)) {
                assoNewData.setUserId(mCreateBean.knowledgeDetail.cid);
            }
        }
    }

    @Override
    public void initJabActionBar() {
        // The title is chosen from isCreate, so a screen opened without knowledge_iscreate shows
        // the edit title.
        if (isCreate) {
            HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "创建知识", false, null, false, true);
            jabGetActionBar().setDisplayShowHomeEnabled(true);
        } else {
            HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "编辑知识", false, null, false, true);
            jabGetActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.demand_newcreate, menu);
        // The item is kept so onActivityResult can retitle it after the permission screen.
        item = menu.findItem(R.id.save_demand);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == R.id.save_demand) {
            //创建 或者 编辑知识
            String title = knowledgeTitleEt.getText().toString().trim();
            // A title is required, and the body needs either visible text or at least one image.
            // For example, content made only of an img tag has empty text but one entry in
            // picUrlList, so it passes.
            if (TextUtils.isEmpty(title) || (TextUtils.isEmpty(parseHtmlContent(mContent)) && picUrlList.size() == 0)) {
                showToast("标题和内容不能为空");
            } else {
                String json = makeKnowledgeJson();
                showLoadingDialog();
                NetWorkUtils netWorkUtils = new NetWorkUtils(this);
                // Create, Save or an isCreate screen always calls the create endpoint; only the
                // remaining case updates. The response comes back in onReceive under the given
                // action code.
                if ((mOperateType == OperateType.Create) || (mOperateType == OperateType.Save) || isCreate) {
                    netWorkUtils.createKnowledge(json, this, CREATE_KNOWLEDGE_ACTION);
                } else {
                    netWorkUtils.updateKnowledge(json, this, UPDATE_KNOWLEDGE_ACTION);
                }
            }
            // The menu event counts as handled even when validation fails.
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private String makeKnowledgeJson() {
        Gson gson = new Gson();
        KnowledgeCreateBean bean = new KnowledgeCreateBean();
        KnowledgeCreateModel knowledge = new KnowledgeCreateModel();
        // Converts the view's custom fields (name and content) back into the model's CustomBean
        // type for submission.
        List<CustomBean> customBeanList = getCustomField();
        List<com.tr.model.knowledge.CustomBean> customBeen = new ArrayList<com.tr.model.knowledge.CustomBean>();
        for (int i = 0; i < customBeanList.size(); i++) {
            customBeen.add(new com.tr.model.knowledge.CustomBean(customBeanList.get(i).getName(), customBeanList.get(i).getContent()));
        }
        knowledge.id = mId;
        knowledge.title = knowledgeTitleEt.getText().toString().trim();
        knowledge.content = mContent;
        knowledge.columnid = "" + mColumnId;
        knowledge.columnType = "" + mType;
        // cid and cname are always the current user's, even when an existing entry is being
        // edited.
        knowledge.cid = App.getUserID();
        knowledge.cname = App.getNick();
        knowledge.directorys = categoryIdsList;
        knowledge.tagList = tagIdsList;
        knowledge.selfDef = customBeen;
        knowledge.createtime = mCreateTime;
        knowledge.uid = uid;
        // Image URLs are sent as the list parsed from the current HTML.
        knowledge.multiUrls = picUrlList;
        knowledge.taskid = mTaskId;

        // Gson omits null fields by default, so this makes sure a permission object is always
        // present in the JSON.
        if (permissiondata == null) {
            permissiondata = new Permission();
        }

        bean.permission = permissiondata;
        bean.knowledgeDetail = knowledge;
        bean.asso = assoDataList;
        bean.updateDynamic = updateDynamic;

        return gson.toJson(bean);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first so the base class can handle its own views.
        super.onClick(view);
        if (view == knowledgeContentLl || view == contentImageLl) {

            //删除金桐网的版权申明
            if (mContent.contains("版权归原作者所有，金桐网依法保护版权")) {
                mContent = mContent.substring(0, mContent.indexOf("版权归原作者所有，金桐网依法保护版权"));
            }
            // The toast text ties a RuntimeException from the launch to the content being too
            // large to pass to the editor.
            try {
                ENavigate.startKnowledgeContentActivityForResult(CreateKnowledgeActivity.this, REQUEST_CODE_KNOWLEDGE_CONTENT_ACTIVITY, mTaskId, mContent, fileList, null);
            } catch (RuntimeException e) {
                showLongToast("该知识内容太大，不支持编辑！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor returns the HTML, the attachment list and a cover URL; the cover URL is only
        // logged.
        if (REQUEST_CODE_KNOWLEDGE_CONTENT_ACTIVITY == requestCode) {
            String MSG = "onActivityResult() -- REQUEST_CODE_KNOWLEDGE_CONTENT_ACTIVITY  ";
            if (resultCode == Activity.RESULT_OK) {
                String content = data.getStringExtra("knowledge_content");
                Log.i("DevUser", "富文本返回的内容 " + content);
                // mContent is replaced even with null or empty content, but the summary text is
                // only updated when the content is non-empty.
                mContent = content;
                if (content == null || TextUtils.isEmpty(content)) {
                } else {
                    knowledgeContentTv.setText(parseHtmlContent(content));
                }

                @SuppressWarnings("unchecked")
                ArrayList<JTFile> listJtFile = (ArrayList<JTFile>) data.getSerializableExtra("knowledge_list_jtfile");
                String coverUrl = data.getStringExtra("coverUrl");
                Log.i("EBaseActivity", MSG + " coverUrl = " + coverUrl);
                this.fileList = listJtFile;
                // The image list is rebuilt from the returned HTML.
                picUrlList.clear();
                parseImgFromHmtl(content);
                contentImageGvAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1110 && resultCode == RESULT_OK) {
            setResult(1110);
            finish();
        } else if (requestCode == REQUEST_CODE_NEW_PERMISSION && resultCode == RESULT_OK) {
            // The save item's title shows whether the entry will also be shared; item must already
            // exist, which holds once the menu has been created.
            if (syncToZone) {
                item.setTitle("完成并分享");
            } else {
                item.setTitle("完成");
            }
            setPermissionText();
        }
    }

    private String parseHtmlContent(String html) {

        // Returns the body's visible text with tags removed, cut to 500 characters; 800 characters
        // of text come back as the first 500.
        Document doc = Jsoup.parse(html);
        String content = doc.body().text();
        if (content.length() > 500) {
            content = content.substring(0, 500);
        }
        return content;
    }


    @Override
    public void onCategoryCliked() {

    }

    @Override
    public void onDepartmentClicked() {

    }

    @Override
    public void getVoiceContent(String sb) {

    }

    @Override
    public void onReceive(int action, final String code, final String msg, Object data) {
        switch (action) {
            case CREATE_KNOWLEDGE_ACTION:
                // The server returns the new id as a string; an empty value or the literal text
                // null counts as failure.
                final String id = (String) data;
                if (!TextUtils.isEmpty(id) && !"null".equals(id)) {
                    // When syncing, the share flow opens. Otherwise a related-selection caller
                    // gets the id back as a result, or the detail screen opens on the UI thread.
                    if (syncToZone) {
                        shareKnowledge(Long.parseLong(id));
                    } else {
                        if (isRelated) {
                            Intent intent = new Intent();
                            intent.putExtra("knowledgeId", Long.parseLong(id));
                            setResult(Activity.RESULT_OK, intent);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ENavigate.startKnowledgeOfDetailActivitys(CreateKnowledgeActivity.this, Long.parseLong(id), mType, false);
                                }
                            });
                        }
                    }
                    // After success, the association nodes are stored under per-user keys. The
                    // same four calls follow a successful update.
                    RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glp3", contactsNode);
                    RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glo3", organizationNode);
                    RelateSharedPreferences.sharedPreferencesKK(this, App.getUserID() + "glk3", knowledgeNode);
                    RelateSharedPreferences.sharedPreferencesKR(this, App.getUserID() + "glr3", eventNode);
                    // Every successful create closes the screen, including after starting the
                    // share flow.
                    finish();

                } else {
                    showToast("创建失败");
                }
                dismissLoadingDialog();
                break;
            case UPDATE_KNOWLEDGE_ACTION:
                dismissLoadingDialog();

                String succes = (String) data;
                // Only the exact string success counts; any other reply just dismisses the dialog,
                // with no message.
                if (!TextUtils.isEmpty(succes) && succes.equals("success")) {
                    RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glp3", contactsNode);
                    RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glo3", organizationNode);
                    RelateSharedPreferences.sharedPreferencesKK(this, App.getUserID() + "glk3", knowledgeNode);
                    RelateSharedPreferences.sharedPreferencesKR(this, App.getUserID() + "glr3", eventNode);
                    showToast("修改成功");
                    setResult(RESULT_OK);
                    finish();
                }
                dismissLoadingDialog();
                break;
            case FETCH_KNOWLEDGE_ACTION:
                // Raw JSON text; dealFetchResult extracts the title and body from it.
                String fetch_result = (String) data;
                if (fetch_result != null) {
                    dealFetchResult(fetch_result);
                } else {
                    showToast("解析失败");
                }
                dismissLoadingDialog();
                break;
            case FIND_FILE_BY_TASKID_ACTION:
                // showPic rebuilds the attachment list from the files returned for the task.
                showPic(data);
                dismissLoadingDialog();
                break;
            case GET_KNOWLEDGE_DETAIL_ACTION:
                // Code 0 marks success; the bean then fills the form through the same
                // editKnowledge path used when the bean comes from extras.
                if (data != null && code.equals("0")) {
                    mCreateBean = (KnowledgeCreateBean) data;
                    editKnowledge();
                } else {
                    showToast("解析失败");
                }
                dismissLoadingDialog();
            default:
                break;
        }
    }

    private void shareKnowledge(long id) {
        Knowledge2 knowledge2 = new Knowledge2();

        // The description is the summary text, already at most 500 characters, cut further to 200.
        // The first image, if there is one, becomes the picture.
        String content = knowledgeContentTv.getText().toString();
        if (content.length() > 200) {
            content = content.substring(0, 200);
        }
        if (picUrlList != null && picUrlList.size() > 0) {
            knowledge2.setPic(picUrlList.get(0));
        }

        knowledge2.setDesc(content);
        knowledge2.setId(id);
        knowledge2.setType(mType);
        knowledge2.setTitle(knowledgeTitleEt.getText().toString());

        JTFile jtFile = knowledge2.toJTFile();
        // virtual carries the knowledge type as a string.
        jtFile.virtual = knowledge2.getType() + "";
        ENavigate.startCreateFlowActivity(context, jtFile, App.getUserID(), true);
    }

    private void dealFetchResult(String fetch_result) {
        try {
            // Expects responseData.knowledge2 with content and title. Both are read before any
            // view is touched, so a missing key ends in the toast with the form unchanged.
            JSONObject jsonObject = new JSONObject(fetch_result);
            JSONObject responseData = jsonObject.getJSONObject("responseData");
            JSONObject knowledge = responseData.getJSONObject("knowledge2");
            String content = knowledge.getString("content");
            String title = knowledge.getString("title");
            knowledgeTitleEt.setText(title);
            // Puts the cursor at the end of the new title.
            Selection.setSelection(knowledgeTitleEt.getText(), knowledgeTitleEt.getText().toString().length());
            mContent = content;
            knowledgeContentTv.setText(parseHtmlContent(content));
            picUrlList.clear();
            parseImgFromHmtl(content);
            contentImageGvAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            showToast("解析失败");
        }
    }

    private void showPic(Object data) {
        // data is a list of DemandFile. Each file whose filetype is not 5 becomes a JTFile whose
        // URL is the server base, then the host, a slash and the file path. The adapter is
        // switched to non-edit mode and handed picUrlList.
        List<DemandFile> list = (List<DemandFile>) data;
        if (list != null && list.size() >= 0) {
            contentImageGvAdapter.setIsCreateOrEdit(false);
            fileList.clear();
            for (DemandFile pvFiles : list) {
                String url = com.utils.http.ServerAddress.url("/") + pvFiles.serverHost + "/" + pvFiles.filePath;
                Log.i("DevUser", "下载图片的url = " + url);
                if (pvFiles.filetype != 5) {
                    JTFile jtFile = new JTFile();
                    jtFile.setId(pvFiles.id);
                    jtFile.mUrl = url;
                    jtFile.mFileName = pvFiles.fileTitle;
                    jtFile.mType = pvFiles.filetype;
                    jtFile.moduleType = pvFiles.moduleType;
                    fileList.add(jtFile);
                }
            }
            contentImageGvAdapter.setListJtFile(picUrlList);
            contentImageGvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFile(int action, Object data) {
        dismissLoadingDialog();
        showToast((String) data);
    }

    @Override
    public void bindData(int tag, Object object) {
        // Tag 3404 carries a map whose knowledge2 entry holds the fetched title and content.
        super.bindData(tag, object);
        dismissLoadingDialog();
        switch (tag) {
            case 3404: {
                String MSG = " case  CommonReqType.FetchExternalKnowledgeUrl ";
                Log.i("EBaseActivity", MSG);
                if (object == null) {
                    Toast.makeText(context, "解析失败", Toast.LENGTH_SHORT).show();
                    Log.i("EBaseActivity", MSG + " object == null ");
                    return;
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) object;
                Knowledge2 knowledge = (Knowledge2) map.get("knowledge2");
                knowledgeTitleEt.setText(knowledge.getTitle());
                Selection.setSelection(knowledgeTitleEt.getText(), knowledgeTitleEt.getText().toString().length());
                mContent = knowledge.getContent();
                showToast("内容总长度 = " + knowledge.getContent().length());
                Log.i("DevUser", "内容总长度 = " + knowledge.getContent().length());
                // Content longer than 80,000 characters is cut to its first 10,000; 90,000 becomes
                // 10,000, while 50,000 stays whole. The summary and images below are taken from
                // the full, uncut content.
                if (mContent.length() > 80 * 1000) {
                    mContent = mContent.substring(0, 10 * 1000);
                }
                showToast("截取长度 = " + mContent.length());
                knowledgeContentTv.setText(parseHtmlContent(knowledge.getContent()));
                // Here parseImgFromHmtl appends to the existing list without clearing it first,
                // and no adapter notify follows.
                parseImgFromHmtl(knowledge.getContent());
            }
            break;
            default:
                break;
        }
    }

    private void parseImgFromHmtl(String content) {
        // Appends every img tag's src in document order, keeping duplicates; jsoup returns an
        // empty string for a missing src, so such a tag adds an empty entry.
        Document doc = Jsoup.parse(content);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            String url = element.attr("src");
            picUrlList.add(url);
        }
    }
}
