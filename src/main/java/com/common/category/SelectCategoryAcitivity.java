/*
 * Activity screen for choosing a directory location, used either to return one chosen directory or
 * to pick the destination for moving a directory. The intent extras decide the module type, the
 * operation and the source directory. Knowledge and demand modules first load a directory type
 * list, then the full tree through NetWorkUtils; both answers arrive in onReceive and fill
 * NewCategoryAdapter with CategoryBean items. People and organization modules query through the
 * request utilities; the answers arrive in bindData, which flattens UserCategory trees into
 * CategoryAdapter. The done menu item returns the selection or checks the depth limit and sends a
 * move request. The isStartMove and isMoveReFresh flags decide which later callback closes the
 * screen with a result.
 */
package com.common.category;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.constvalue.EnumConst;
import com.common.constvalue.EnumConst.ModuleType;
import com.tr.App;
import com.tr.R;
import com.tr.api.DemandReqUtil;
import com.tr.api.KnowledgeReqUtil;
import com.tr.api.OrganizationReqUtil;
import com.tr.api.PeopleReqUtil;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.api.MemberPermissionLimite;
import com.tr.model.demand.NeedItemData;
import com.tr.model.knowledge.UserCategory;
import com.tr.model.newcategory.CategoryBean;
import com.tr.model.newcategory.CategoryBeanReponse;
import com.tr.model.newcategory.CategoryListBean;
import com.tr.model.obj.Connections;
import com.tr.model.page.JTPage;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.PersonCategoryRequestBean;
import com.tr.model.upgrade.bean.request.SaveCustomCategoryRequest;
import com.tr.model.upgrade.bean.request.SavePersonCategoryRequestBean;
import com.tr.model.upgrade.bean.response.CustomerCatalogResponse;
import com.tr.model.upgrade.bean.response.PersonCategoryBean;
import com.tr.model.upgrade.bean.response.PersonCategoryResponse;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.model.Contacts;
import com.tr.ui.organization.model.cusandorg.PageItem;
import com.tr.ui.people.model.PersonSimpleList;
import com.tr.ui.widgets.KnoCategoryAlertDialog;
import com.tr.ui.widgets.MessageDialog;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * Des:新的选择目录
 */
public class SelectCategoryAcitivity extends JBaseActivity implements
        IBindData, MyReceiveDataListener {
    private final String TAG = getClass().getSimpleName();

    // 关键词
    private String mKeyword = "";

    /**
     * Views bound in initViews and initControls. rootRb is the root-directory checkbox, which the
     * adapter callbacks keep opposite to the selection state of list items.
     */
    private LinearLayout rootLl;
    private ListView categoryLv;
    private CheckBox rootRb;
    private EditText searchEt;
    private ImageView addCategoryIV;
    private LinearLayout rootathlayout;
    private TextView pathTv;
    /**
     * Set together with the empty or coloured background in bindData and onReceive.
     */
    private boolean isCategoryEmpty;
    /**
     * Background colour read from resources in initVars and applied whenever the shown list is not
     * empty.
     */
    private int colorState;
    /**
     * bindData takes its async branch only when this has a non-zero id; the hidden add button acts
     * only when its id is not -1.
     */
    private UserCategory Clickcategory = new UserCategory(); //点击Item保存的数据；
    private ArrayList<UserCategory> clicklistUserCategory =new ArrayList<UserCategory>();
    /**
     * Directory type id picked in onReceive from the type-list answer by module label, then passed
     * to getAllDirList.
     */
    private String mTypeListId = "";
    /**
     * Handed to checkItemSelected in dealCategoryData so these beans show as selected after each
     * tree load.
     */
    private ArrayList<CategoryBean> mActivityResultCateList = new ArrayList<CategoryBean>();

    // 适配器
    private CategoryAdapter mAdapter;
    /**
     * mAdapter shows UserCategory rows for people and organizations, and mNewAdapter shows
     * CategoryBean rows for knowledge and demand. Both adapters are created in initVars, but
     * initControls attaches only one of them to the list.
     */
    private NewCategoryAdapter mNewAdapter;

    // 目录list
    private ArrayList<UserCategory> mListCategory;
    /**
     * Preselected directories from the intent, plus any that getPeopleCategory or
     * getCustomerCategory add. bindData matches them once and then empties the list.
     */
    private List<UserCategory> mListSelectCategory;
    /**
     * Top-level tree list from the latest bindData; shown to the user after the source directory
     * is pruned from it.
     */
    private ArrayList<UserCategory> mCategoryListData;
    /**
     * Root beans shown for knowledge and demand. searchList holds an unfiltered copy, which
     * keyword filtering reads and which an empty keyword restores.
     */
    private List<CategoryBean> mRootCateList = new ArrayList<CategoryBean>();
    private List<CategoryBean> searchList = new ArrayList<CategoryBean>();
    /**
     * Overwritten in initVars from the intent, which falls back to KNOWLEDGE when the extra is
     * missing.
     */
    private EnumConst.ModuleType moduleType = ModuleType.KNOWLEDGE; // 获取目录的类型
    /**
     * Create returns the chosen directory to the caller; Move sends a move request for the source
     * directory.
     */
    private KnoCategoryAlertDialog.OperType operType; // 操作的类型
    /**
     * Read from the SOURCE_ID extra and 0 when that extra is missing. It is sent as the person or
     * customer id in the fetch and save requests.
     */
    private long id; //  单个联系人或机构的id
    /**
     * Deepest directory level allowed by membership, from getDirTopLimite. It stays 0 when no
     * permission entry matches.
     */
    private long topLimite;

    /**
     * Action codes passed to NetWorkUtils and matched again in onReceive to tell its two answers
     * apart.
     */
    private final static int GET_DIR_TYPE_LIST_ACTION = 1220;
    private final static int GET_DEMAND_ALLTREE_DIR_ACTION = 1221;

    private ArrayList<Connections> toConnection; // 人脉信息
    private boolean IsLoad;
    /**
     * Reset to false in bindData after each list rebuild.
     */
    private boolean IsChangeCategory = false;
    /**
     * Path segments such as "/Parent", filled by getPathName from the nearest parent upward and
     * reversed before joining.
     */
    private ArrayList<String> pathList = new ArrayList<String>();

    /**
     * Set by createCategory, moveCategory and deleteCategory to record which request was sent
     * last.
     */
    public enum LongClickCategoryType{
        CREATE, EDIT, DELETE
    }
    /**
     * Starts as CREATE; moveCategory also sets CREATE, and deleteCategory sets DELETE.
     */
    public LongClickCategoryType clickCategoryType = LongClickCategoryType.CREATE;

    private UserCategory itemLongClickcategory;
    private PersonSimpleList personSimpleList;

    /**
     * Source of a move, read from the selectCategory extra only in Move mode. The UserCategory
     * form serves people and organizations, and the CategoryBean form serves knowledge and demand.
     */
    private UserCategory selectuserCategory; // 保存要移动的源目录信息
    private CategoryBean selectCategoryBean; // 保存要移动的源目录信息

    // rxjava实例
    Subscription rxSubscription;
    // 目录page
    private JTPage jtpage;
    // true:选择，false:长按
    private boolean isCategorySelect = true;

    /**
     * Depth-first flattening of the whole people or organization tree. bindData clears and refills
     * this same list object, assigns it to mListCategory and returns it as the move result.
     */
    ArrayList<UserCategory> linearListCategory1 = new ArrayList<UserCategory>();

    /**
     * 返回结果的Intent
     */
    private Intent intentNoGroup = new Intent();

    /**
     * Source rows that fillList copies into lists; it must be non-null before fillList runs.
     */
    private List<PageItem> pageItemList;

    // 协议返回数据
    private ArrayList<NeedItemData> needItemList = new ArrayList<NeedItemData>();
    private ArrayList<UserCategory> listCategory = new ArrayList<UserCategory>();
    private ArrayList<CategoryBean> listCategoryBean = new ArrayList<CategoryBean>();
    private ArrayList<Contacts> lists = new ArrayList<Contacts>();
    private boolean editMode = false;
    private ArrayList<String> ClickcategoryName =new ArrayList<String>();
    private ArrayList<UserCategory> clickedlistUserCategory =new ArrayList<UserCategory>();
    private ArrayList<UserCategory> mClickListCategory = new ArrayList<UserCategory>();
    private final int REQUST_CREATE = 10091; // FragmentActivity takes 16-bit request codes only
    /**
     * Set by moveCategory. The next bindData in Move mode then returns the refreshed list and
     * finishes, and this flag is cleared.
     */
    private boolean isStartMove = false;
    /**
     * Set after a successful knowledge or demand move, so the next tree answer in onReceive closes
     * the screen with that tree instead of repainting it.
     */
    private boolean isMoveReFresh = false;
    /**
     * Reset to 0 before each doGetCategory call.
     */
    private int index = 0;
    public Operate operate = Operate.CLICK;

    /**
     * Item click listener that ignores clicks arriving within MIN_CLICK_DELAY_TIME of the last
     * accepted click. Subclasses override onNoDoubleItemClick instead of onItemClick.
     */
    public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * 两次点击按钮之间的间隔，单位是毫秒
         */
        public static final int MIN_CLICK_DELAY_TIME = 200;
        /**
         * Time of the last accepted click only; ignored clicks do not move it.
         */
        public long lastClickTime = 0;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The test is strict. With a click accepted at 1000 ms, a click at 1150 ms (gap 150)
            // or at 1200 ms (gap 200) is dropped, and one at 1250 ms passes and becomes the new
            // reference.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleItemClick(parent, view, position, id);
            }
        }
        /**
         * No-op by default, so a subclass that does not override it silently ignores clicks.
         */
        void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id){}
    }
    /**
     * initVars must run before initControls, because initControls chooses an adapter by moduleType
     * and the adapters are created in initVars. Loading then starts by module: knowledge and
     * demand go through the type list, people and organizations query directly, and any other
     * module type loads nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// 必然父类方法在子类方法上面
        setContentView(R.layout.act_select_category);
        initViews();
        initVars();
        initControls();
         if (moduleType == EnumConst.ModuleType.KNOWLEDGE || moduleType == EnumConst.ModuleType.DEMAND) {
            this.getDirTypeList();
         } else if (moduleType == ModuleType.PEOPLE || moduleType == ModuleType.ORG) {
             this.doPeopleOrOrgCategory();
         }
    }

    @Override
    public void initJabActionBar() {
        // 设置操作栏
        HomeCommonUtils.initSimpleActionBar(this, jabGetActionBar(), "选择目录位置", true);
    }

    /**
     * Binds the path views and the root checkbox. The checkbox listener acts only when it becomes
     * checked, and unchecking it changes nothing.
     */
    private void initViews() {
        rootathlayout = (LinearLayout) findViewById(R.id.rootpath_layout);
        pathTv = (TextView) findViewById(R.id.path_tv);
        rootRb = (CheckBox) findViewById(R.id.rootCb);
        rootRb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Clears the selection in whichever adapter the current module uses and resets
                    // the path text to the root label.
                    if (moduleType == EnumConst.ModuleType.PEOPLE || moduleType == ModuleType.ORG) {
                        mAdapter.setAllUnselect();
                        pathList.clear();
                        pathTv.setText("根目录");
                    } else if (moduleType == EnumConst.ModuleType.KNOWLEDGE || moduleType == ModuleType.DEMAND) {
                        mNewAdapter.setAllUnselect();
                        pathList.clear();
                        pathTv.setText("根目录");
                    }

                }
            }
        });
    }

    /**
     * Hides the more and search items. The done item is visible only in select mode, which comes
     * from the category_select_action extra.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_for_category, menu);
        MenuItem item = menu.findItem(R.id.home_new_menu_more);
        item.setIcon(R.drawable.create_knowledge);
        item.setVisible(false);
        if (isCategorySelect)
        {
            menu.findItem(R.id.category_done).setVisible(true);
        }
        else {
            menu.findItem(R.id.category_done).setVisible(false);
        }
        menu.findItem(R.id.home_new_menu_search).setVisible(false);
        return true;
    }

    /**
     * Back closes the screen. Item id 102 toggles edit mode on mAdapter and flips its title
     * between edit and cancel. The done item either returns the selection (Create) or validates
     * and sends a move (Move).
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == 102) {
            if (editMode) {
                mAdapter.setEditMode(false);
                item.setTitle("编辑");
                editMode = false;
                mAdapter.notifyDataSetChanged();
            } else {

                mAdapter.setEditMode(true);
                item.setTitle("取消");
                editMode = true;
                mAdapter.notifyDataSetChanged();
            }
        } else if (item.getItemId() == R.id.category_done) {
            // In Create mode the selection is returned as the activity result and the screen
            // closes.
            if (operType == KnoCategoryAlertDialog.OperType.Create) {
                addCommonCategoryCallBack();

            } else if (operType == KnoCategoryAlertDialog.OperType.Move) {
                // Both adapters are single-select, so the first selected row found here is the
                // destination.
                if (moduleType == EnumConst.ModuleType.PEOPLE || moduleType == ModuleType.ORG) {
                    ArrayList<UserCategory> listCategory = new ArrayList<UserCategory>();

                    ArrayList<UserCategory> showCategoryList = mAdapter.getmListCategory();
                    for (int i = 0; i < showCategoryList.size(); i++) {
                        if (showCategoryList.get(i).isSelected()) {
                            listCategory.add(showCategoryList.get(i));
                        }
                    }

                    // 有选中的目标目录则移入其下，否则移到根目录
                    if (listCategory.size() > 0) {
                        UserCategory destCategory = listCategory.get(0);
                        // Example: the source is at level 2 and its deepest descendant is at level
                        // 4. With a destination at level 1, destLevel < currentLevel and maxLevel
                        // differs, so finalLevel = 4 - (2 - 1) = 3. With a destination at level 3,
                        // finalLevel = 4 + 3 = 7. A leaf source at level 3 moved under level 1
                        // gives 1 + 1 = 2.
                        int maxLevel = selectuserCategory.getLastLevelCategory(selectuserCategory).getLevel();// 移动整个目录的最大层级
                        int currentLevel = selectuserCategory.getLevel();// 移动整个目录的第一层级
                        int destLevel = 0;
                        if (destCategory != null) {// 目标一级目录的层级
                            destLevel = destCategory.getLevel();
                        }
                        int finalLevel;
                        if (destLevel < currentLevel) {
                            if (maxLevel == currentLevel) {
                                finalLevel = destLevel + 1;
                            } else {
                                finalLevel = maxLevel - (currentLevel - 1);
                            }
                        } else {
                            finalLevel = maxLevel + destLevel;
                        }
                       // 进行移动操作
                       if(finalLevel> this.topLimite){
                           if(App.getApp().isAssociator()==0){
                               MessageDialog messageDialog = new MessageDialog(SelectCategoryAcitivity.this);
                               messageDialog.setTitle("提示");
                               messageDialog.setContent("非会员只能创建" + this.topLimite + "级目录");
                               messageDialog.setOkTv("开通会员");
                               messageDialog.setOkTvColor(R.color.common_blue);
                               messageDialog.setCancelTvColor(R.color.time_color);
                               messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                                   @Override
                                   public void onFinish(String content) {
                                       ENavigate.startMemberCenterActivity(context);
                                   }
                                   @Override
                                   public void onCancel(String content) {
                                   }
                               });
                               messageDialog.show();
                           }else if(App.getApp().isAssociator()==1){
                               ToastUtil.showToast(context,"会员创建的目录不能超过"+this.topLimite+"级哦");
                           }
                           else if(App.getApp().isAssociator()==2){
                               MessageDialog messageDialog = new MessageDialog(SelectCategoryAcitivity.this);
                               messageDialog.setTitle("提示");
                               messageDialog.setContent("非会员只能创建" + this.topLimite + "级目录");
                               messageDialog.setOkTv("点击续费会员");
                               messageDialog.setOkTvColor(R.color.common_blue);
                               messageDialog.setCancelTvColor(R.color.time_color);
                               messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                                   @Override
                                   public void onFinish(String content) {
                                       ENavigate.startMemberCenterActivity(context);
                                   }
                                   @Override
                                   public void onCancel(String content) {
                                   }
                               });
                               messageDialog.show();
                           }
                       }else{
                           // The move request carries the source's name and id together with the
                           // destination id as the new parent.
                           moveCategory(moduleType, destCategory.getId(), selectuserCategory.getCategoryname(), selectuserCategory.getId());
                       }

                    } else {

                        // With no destination selected, parent id 0 is sent, which the root
                        // checkbox and path text present as the root.
                        moveCategory(moduleType, 0, selectuserCategory.getCategoryname(), selectuserCategory.getId());
                    }

                } else if (moduleType == EnumConst.ModuleType.KNOWLEDGE || moduleType == ModuleType.DEMAND) {
                    ArrayList<CategoryBean> listCategory = new ArrayList<CategoryBean>();

                    // The cast requires getCategoryList to return an ArrayList; any other List
                    // type throws ClassCastException here.
                    ArrayList<CategoryBean> showCategoryList = (ArrayList<CategoryBean>) mNewAdapter.getCategoryList();
                    for (int i = 0; i < showCategoryList.size(); i++) {
                        if (showCategoryList.get(i).isSelected()) {
                            listCategory.add(showCategoryList.get(i));
                        }
                    }
                    if (listCategory.size() > 0) {
                        CategoryBean destCategory = listCategory.get(0);
                        if (destCategory != null) {
                            // Bean ids are strings; Long.valueOf throws NumberFormatException on a
                            // non-numeric id.
                            long destId = Long.valueOf(destCategory.getId());
                            // Levels here are counted from numberCode segments, so a code "1-3-7"
                            // counts as level 3. The finalLevel rules below match the people and
                            // organization branch.
                            int maxLevel = selectCategoryBean.getLastLevelCategory(selectCategoryBean).getNumberCode().split("-").length;// 移动整个目录的最大层级
                            int currentLevel = selectCategoryBean.getNumberCode().split("-").length;// 移动整个目录的第一层级
                            int destLevel = 0;
                            if (destCategory != null) {
                                destLevel = destCategory.getNumberCode().split("-").length;// 目标一级目录的层级
                            }
                            int finalLevel;
                            if (destLevel < currentLevel) {
                                if (maxLevel == currentLevel) {
                                    finalLevel = destLevel + 1;
                                } else {
                                    finalLevel = maxLevel - (currentLevel - 1);
                                }
                            } else {
                                finalLevel = maxLevel + destLevel;
                            }

                            // Same membership branching as above, except that the dialogs open the
                            // member screen through startMemberActivity.
                            if(finalLevel>this.topLimite){
                                if(App.getApp().isAssociator()==0){
                                    MessageDialog messageDialog = new MessageDialog(SelectCategoryAcitivity.this);
                                    messageDialog.setTitle("提示");
                                    messageDialog.setContent("非会员只能创建" + this.topLimite + "级目录");
                                    messageDialog.setOkTv("开通会员");
                                    messageDialog.setOkTvColor(R.color.common_blue);
                                    messageDialog.setCancelTvColor(R.color.time_color);
                                    messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                                        @Override
                                        public void onFinish(String content) {
                                            ENavigate.startMemberActivity(context, true);
                                        }

                                        @Override
                                        public void onCancel(String content) {
                                        }
                                    });
                                    messageDialog.show();
                                }else if(App.getApp().isAssociator()==1){
                                    ToastUtil.showToast(context,"会员创建的目录不能超过"+this.topLimite+"级哦");
                                }
                                else if(App.getApp().isAssociator()==2){
                                    MessageDialog messageDialog = new MessageDialog(SelectCategoryAcitivity.this);
                                    messageDialog.setTitle("提示");
                                    messageDialog.setContent("非会员只能创建" + this.topLimite + "级目录");
                                    messageDialog.setOkTv("点击续费会员");
                                    messageDialog.setOkTvColor(R.color.common_blue);
                                    messageDialog.setCancelTvColor(R.color.time_color);
                                    messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                                        @Override
                                        public void onFinish(String content) {
                                            ENavigate.startMemberActivity(context, true);
                                        }

                                        @Override
                                        public void onCancel(String content) {
                                        }
                                    });
                                    messageDialog.show();
                                }
                            }else{
                                // Only a destination within the depth limit is sent, with the
                                // source bean's id and the destination id.
                                moveKnowLeageOrDemand(Long.valueOf(selectCategoryBean.getId()), destId);
                            }
                        }
                        else{
                            moveKnowLeageOrDemand(Long.valueOf(selectCategoryBean.getId()),0);
                        }
                    } else {
                        // No selected destination sends 0 as the target directory id.
                        moveKnowLeageOrDemand(Long.valueOf(selectCategoryBean.getId()),0);
                    }
                }
            }

        }
        return true;
    }

    /**
     * 判断类型，将选中的目录放入intent返回
     */
    private void addCommonCategoryCallBack() {
        // infoIntegrityCheck always reads mAdapter and may add the knowledge_category_group flag
        // to the result. Both branches then put their selected rows under the same
        // knowledge_category_list key, set the result and finish.
        infoIntegrityCheck();

        if (moduleType == EnumConst.ModuleType.PEOPLE || moduleType == ModuleType.ORG) {
            ArrayList<UserCategory> listCategory = new ArrayList<UserCategory>();

            ArrayList<UserCategory> showCategoryList = mAdapter.getmListCategory();

            for (int i = 0; i < showCategoryList.size(); i++) {
                if (showCategoryList.get(i).isSelected()) {
                    listCategory.add(showCategoryList.get(i));
                }
            }
            intentNoGroup.putExtra("knowledge_category_list", listCategory);
        } else {
            if (moduleType == EnumConst.ModuleType.KNOWLEDGE || moduleType == ModuleType.DEMAND) {
                ArrayList<CategoryBean> listCategory = new ArrayList<CategoryBean>();

                ArrayList<CategoryBean> showCategoryList = (ArrayList<CategoryBean>) mNewAdapter.getCategoryList();

                for (int i = 0; i < showCategoryList.size(); i++) {
                    if (showCategoryList.get(i).isSelected()) {
                        listCategory.add(showCategoryList.get(i));
                    }
                }
                intentNoGroup.putExtra("knowledge_category_list", listCategory);
            }
        }
        setResult(RESULT_OK, intentNoGroup);
        finish();
    }

    /**
     * 获取各层级中选中的标签并保存
     */
    private void saveShutCut() {
        // For each selected row in the flattened list, this walks backwards and wraps the
        // selection in light clones of its ancestors, so each entry becomes a single chain from
        // the top ancestor down to the selection. It relies on parents appearing before children
        // in mListCategory, as convertRecursive2Linear produces. Example: [A(id 1, pid 0), B(id 2,
        // pid 1), C(id 3, pid 2)] with C selected gives A' holding B', which holds C.
        ArrayList<UserCategory> listCategory = new ArrayList<UserCategory>();
        UserCategory tempCategory;
        for (int i = 0; i < this.mListCategory.size(); i++) {
            if (this.mListCategory.get(i).isSelected()) {
                UserCategory category = this.mListCategory.get(i).lightClone();
                for (int j = i - 1; j >= 0; j--) {
                    // Once the current head has parent id 0 or less it is a top-level row, and the
                    // backward scan stops.
                    if (category.getParentId() > 0) {
                        if (category.getParentId() == this.mListCategory.get(j)
                                .getId()) {
                            // The current chain is deep-cloned, and the parent's light clone gets
                            // its child list replaced by just that chain, so the shared tree rows
                            // stay unchanged.
                            tempCategory = category.deepClone();
                            category = this.mListCategory.get(j).lightClone();
                            category.getListUserCategory().clear();
                            category.getListUserCategory().add(tempCategory);
                        }
                    } else {
                        break;
                    }
                }
                listCategory.add(category);
            }
        }
        if (moduleType == ModuleType.PEOPLE) {
            savePersonCategory(listCategory, id);
        } else if (moduleType == ModuleType.ORG) {
            saveCustomerCategory(listCategory, id);
        }
    }

    /**
     * 保存已选目录
     * @param listCategory
     * @param id
     */
    private void savePersonCategory(ArrayList<UserCategory> listCategory, long id) {
        // Sends the id of every entry; when the entries come from saveShutCut, each id is that of
        // the outermost ancestor in its chain. The screen closes only when notifInfo equals
        // "succeed". Any other reply leaves it open without a message, and a transport error shows
        // a failure toast.
        showLoadingDialog();

        SavePersonCategoryRequestBean savePersonCategoryRequestBean = new SavePersonCategoryRequestBean();
        savePersonCategoryRequestBean.personId = id;
        savePersonCategoryRequestBean.categoryList = new ArrayList<>();

        for (UserCategory userCategory : listCategory) {
            savePersonCategoryRequestBean.categoryList.add(userCategory.getId());
        }

        rxSubscription = RetrofitHelper.getPersonApi().savePersonCatoryList(savePersonCategoryRequestBean)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("保存失败");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getNotification().getNotifInfo().equals("succeed")){
                            showToast("保存成功");
                            finish();
                        }

                    }
                });
        addSubscribe(rxSubscription);
    }


    /**
     * Only request code 10002 with RESULT_OK is handled; the returned list is forwarded as this
     * screen's own result and the screen closes. Any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            listCategory = (ArrayList<UserCategory>) data.getSerializableExtra("knowledge_category_list");
            intentNoGroup.putExtra("knowledge_category_list", listCategory);
            setResult(RESULT_OK, intentNoGroup);

            finish();
        }
    }

    /**
     * 初始化变量与适配器，标签启用单选功能
     */
    @SuppressLint("UseSparseArrays")
    private void initVars() {
        // Reads the preselection, module type, operation and move source from the intent, and
        // creates both adapters in single-select mode. The operation check runs before moduleType
        // is defaulted, so a missing module extra loads no move source.
        colorState = getResources().getColor(R.color.project_bg);
        mKeyword = "";
        mListCategory =  new ArrayList<UserCategory>();

        mListSelectCategory = (List<UserCategory>) getIntent().getSerializableExtra(
                "knowledge_category_list"); // 设置已选中的分类

        if (mListSelectCategory == null) {
            mListSelectCategory = new ArrayList<UserCategory>();
        }
        moduleType = (EnumConst.ModuleType) getIntent().getSerializableExtra("category_enum_type");
        operType = (KnoCategoryAlertDialog.OperType) getIntent().getSerializableExtra("operType"); // 操作类型
        if (operType == KnoCategoryAlertDialog.OperType.Move) {
            if (moduleType == EnumConst.ModuleType.PEOPLE || moduleType == ModuleType.ORG) {
                selectuserCategory = (UserCategory) getIntent().getSerializableExtra("selectCategory");
            } else {
                if (moduleType == EnumConst.ModuleType.KNOWLEDGE || moduleType == ModuleType.DEMAND) {
                    selectCategoryBean = (CategoryBean) getIntent().getSerializableExtra("selectCategory");
                }
            }
        }

        isCategorySelect = getIntent().getBooleanExtra("category_select_action", true);

        if (moduleType == null) {
            moduleType = EnumConst.ModuleType.KNOWLEDGE;
        }
        mAdapter = new CategoryAdapter(this, ModuleType.CATEGORY, mKeyword, isCategorySelect);
        mNewAdapter = new NewCategoryAdapter(this, ModuleType.CATEGORY, mKeyword, isCategorySelect);
        mAdapter.setSingleSelect(true);
        mNewAdapter.setSingleSelect(true);
        // Selecting an item unchecks the root box. Deselecting rechecks it, and the root listener
        // then clears all selection. On selection the full path is rebuilt into pathTv.
        mAdapter.setOnItemSingleSelectCallBack(new CategoryAdapter.onItemSingleSelectCallBack() {
            @Override
            public void onItemSingleSelecteChange(int position, boolean isChecked) {
                rootRb.setChecked(!isChecked);
                if (isChecked) {
                    pathList.clear();
                    if (moduleType == EnumConst.ModuleType.PEOPLE || moduleType == ModuleType.ORG) {
                        UserCategory selectCategory = (UserCategory) mAdapter.getItem(position);
                        // Example: selecting C whose parent is B and grandparent A adds "/B" then
                        // "/A". After the reverse the path reads "根目录/A/B/C".
                        SelectCategoryAcitivity.this.getPathName(selectCategory);
                        Collections.reverse(pathList);
                        String grandParentPath = new String();
                        for (String path : pathList) {
                            grandParentPath += path;
                        }
                        String allPath = "根目录" + grandParentPath + "/" + selectCategory.getCategoryname();

                        pathTv.setText(allPath);
                    }
                }
            }
        });
        // Same behaviour for the knowledge and demand adapter. Here the root label is followed by
        // a colon, so the same chain shows as "根目录:/A/B/C".
        mNewAdapter.setOnItemSingleSelectCallBack(new NewCategoryAdapter.onItemSingleSelectCallBack() {
            @Override
            public void onItemSingleSelecteChange(int position, boolean isChecked) {
                rootRb.setChecked(!isChecked);
                if (isChecked) {
                    pathList.clear();
                    if (moduleType == EnumConst.ModuleType.KNOWLEDGE || moduleType == ModuleType.DEMAND) {
                        CategoryBean selectCategory = (CategoryBean) mNewAdapter.getItem(position);
                        SelectCategoryAcitivity.this.getPathName(selectCategory);
                        Collections.reverse(pathList);
                        String grandParentPath = new String();
                        for (String path : pathList) {
                            grandParentPath += path;
                        }
                        String allPath = "根目录:" + grandParentPath + "/" + selectCategory.getName();

                        pathTv.setText(allPath);
                    }
                }
            }
        });
        // Read last so that the request methods use the caller's source id; it defaults to 0.
        id = getIntent().getLongExtra("SOURCE_ID", 0);
        //获取最高可创建目录
        topLimite = getDirTopLimite();
    }
    /*
     * 获取最高可创建目录，
     * */
    private long getDirTopLimite(){
        // Scans the app's membership permissions for the entry with alias "directory". If several
        // match, the last one wins; a null list or no match returns 0.
        long topLimite = 0;
        List<MemberPermissionLimite> memberPermissionLimiteList = App.getApp().getMemberPermissionLimiteList();
        if(memberPermissionLimiteList!=null){
            for(MemberPermissionLimite memberPermissionLimite:memberPermissionLimiteList){
                if("directory".equals(memberPermissionLimite.alias)){
                    topLimite = memberPermissionLimite.toplimit;
                }
            }
        }
        return  topLimite;
    }

    /**
     * 获取人脉的分组数据
     */
    private void getPeopleCategory() {
        // Loads the directories already assigned to the person with this id and adds them to the
        // preselection. It then requests the full people tree, whose bindData pass marks those ids
        // as selected. On an error the tree is not requested.
        showLoadingDialog();
        PersonCategoryRequestBean personCategoryRequestBean = new PersonCategoryRequestBean();
        personCategoryRequestBean.personId = id;
        rxSubscription = RetrofitHelper.getPersonApi().getPersonCatoryList(personCategoryRequestBean)
                .compose(RxUtil.<BaseResponse<PersonCategoryResponse>>rxSchedulerHelper())
                .compose(RxUtil.<PersonCategoryResponse>handleResult())
                .subscribe(new Subscriber<PersonCategoryResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取已有目录失败");
                    }

                    @Override
                    public void onNext(PersonCategoryResponse personCategoryResponse) {
                        if (personCategoryResponse != null) {
                            ArrayList<PersonCategoryBean> personCategoryList = personCategoryResponse.categoryList;
                            for (PersonCategoryBean bean : personCategoryList) {
                                UserCategory userCategory = new UserCategory();
                                userCategory.setId(bean.id);
                                userCategory.setCategoryname(bean.name);//填充数据信息
                                mListSelectCategory.add(userCategory);
                            }
                            index = 0;
                            doGetCategory(moduleType);
                        }
                    }
                });
        addSubscribe(rxSubscription);

    }

    /**
     * 获取组织的分组数据
     */
    private void getCustomerCategory() {
        // Organization counterpart of getPeopleCategory. Directory ids arrive as strings, and an
        // entry whose id does not parse is logged and skipped while the rest still load.
        showLoadingDialog();
        Map<String,Long> params =  new HashMap();
        params.put("customerId",id);
        Subscription subscription = RetrofitHelper.getCustomerApi().getCategory(params)
                .compose(RxUtil.<BaseResponse<CustomerCatalogResponse>>rxSchedulerHelper())
                .compose(RxUtil.<CustomerCatalogResponse>handleResult())
                .subscribe(new Subscriber<CustomerCatalogResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取已有目录失败");
                    }

                    @Override
                    public void onNext(CustomerCatalogResponse response) {
                        // On a reply that is not a success, neither the preselection nor the tree
                        // request happens.
                        if (response.isSuccess()) {
                            ArrayList<CategoryBean> categorys = response.getDirecotory();
                            for (CategoryBean category : categorys) {
                                try {
                                    UserCategory userCateory = new UserCategory();
                                    userCateory.setId(Long.parseLong(category.id));
                                    userCateory.setCategoryname(category.name);//填充数据信息
                                    mListSelectCategory.add(userCateory);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("目录异常", "目录id参数异常");
                                }
                            }
                            index = 0;
                            doGetCategory(moduleType);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 获取知识或者需求所有的分组数据
     */
    private void getTreeDirectoryData() {
        // The tree arrives in onReceive under GET_DEMAND_ALLTREE_DIR_ACTION, where the loading
        // dialog shown here is dismissed.
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        showLoadingDialog();
        netWorkUtils.getAllDirList(mTypeListId, 0, this, GET_DEMAND_ALLTREE_DIR_ACTION);
    }

    /**
     * Parses the tree answer and pushes its top-level list into mNewAdapter, then re-marks the
     * beans in mActivityResultCateList. An answer without responseData yields an empty list.
     */
    private List<CategoryBean> dealCategoryData(String data) {
        CategoryBeanReponse categoryBeanReponse = JSONParseHolder.parseCategoryList(data);
        CategoryListBean categoryListBean = categoryBeanReponse.responseData;
        List<CategoryBean> categoryList = new ArrayList<CategoryBean>();
        if (categoryListBean != null) {
            categoryList = categoryListBean.list;
        }
        mNewAdapter.setCategoryType(moduleType);
        mNewAdapter.setCategoryList(categoryList);

        mNewAdapter.checkItemSelected(mActivityResultCateList);
        return categoryList;
    }

    /**
     * 校验信息是否完善
     *
     * @return
     */
    private boolean infoIntegrityCheck() {
        // Returns true when any mAdapter row is selected and then adds
        // knowledge_category_group=true to the result intent. With no selection nothing is added
        // and it returns false.
        boolean bool = false;

        for (UserCategory user : mAdapter.getmListCategory()) {
            if (user.isSelected() == true) {
                intentNoGroup.putExtra("knowledge_category_group",
                        true);
                bool = true;
            }
        }
        return bool;
    }

    /**
     * 保存目录
     * @param listCategory
     * @param id
     */
    private void saveCustomerCategory(ArrayList<UserCategory> listCategory, long id) {
        // The customer id and directory ids are sent as strings. As with people, the screen closes
        // only on a successful reply, and an error shows a failure toast.
        showLoadingDialog();
        SaveCustomCategoryRequest request = new SaveCustomCategoryRequest();
        request.setCustomerId(String.valueOf(id));
        ArrayList<String> ids = new ArrayList<>();
        for (UserCategory userCategory : listCategory) {
            ids.add(userCategory.getId()+"");
        }
        request.setLableList(ids);
        Subscription subscription = RetrofitHelper.getCustomerApi().saveCategory(request)
                .compose(RxUtil.<BaseResponse<SaveResponse>>rxSchedulerHelper())
                .compose(RxUtil.<SaveResponse>handleResult())
                .subscribe(new Subscriber<SaveResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("保存失败");
                    }

                    @Override
                    public void onNext(SaveResponse saveResponse) {
                        if (saveResponse.isSuccess()) {
                            showToast("保存成功");
                            finish();
                        }

                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Follows the first child at each level down to a leaf and returns that leaf's id. This
     * reverses the chains built by saveShutCut: A, which holds B, which holds C, yields C's id,
     * and a category with no children yields its own id.
     */
    private long recursiveGetCategoryId(UserCategory category) {
        long categoryId = category.getId();
        if (category.getListUserCategory().size() > 0) {
            categoryId = recursiveGetCategoryId(category.getListUserCategory()
                    .get(0));
        }
        return categoryId;
    }

    /**
     * 讲递归的目录转化为线性的目录
     *
     * @param recCategory
     * @return
     */
    private List<UserCategory> convertRecursive2Linear(UserCategory recCategory) {
        // Pre-order flattening: the node itself, then each child subtree in order. A with children
        // B (which holds C) and D becomes [A, B, C, D].
        List<UserCategory> listLin = new ArrayList<UserCategory>();
        listLin.add(recCategory);
        for (UserCategory category : recCategory.getListUserCategory()) {
            listLin.addAll(convertRecursive2Linear(category));
        }
        return listLin;
    }

    /**
     * Binds the list, search box and hidden add button, and attaches the adapter that matches
     * moduleType. It therefore needs initVars to have run.
     */
    private void initControls() {
        rootLl = (LinearLayout) findViewById(R.id.rootLl);
        addCategoryIV = (ImageView) findViewById(R.id.addIv); // 添加目录按钮，隐藏
        addCategoryIV.setVisibility(View.GONE);
        searchEt = (EditText) findViewById(R.id.keywordEt);


        addCategoryIV.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The add button is set to GONE just above, so this runs only if something makes
                // it visible again; it opens the create screen with REQUST_CREATE.
                if (Clickcategory.getId() != -1) {
                    toCreateCategory();
                }
            }

            /**
             * 去创建目录页面
             */
            private void toCreateCategory() {
                Intent intent =new Intent(context, CreateCategoryActivity.class);
                intent.putExtra("moduleType", moduleType);
                startActivityForResult(intent, REQUST_CREATE);
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // People and organizations hand the keyword to mAdapter for filtering. Knowledge
                // and demand filter the cached searchList locally, and an empty keyword restores
                // the full root list.
                mKeyword = s.toString();
                if (moduleType == EnumConst.ModuleType.PEOPLE || moduleType == ModuleType.ORG) {
                    if (mKeyword.length() == 0) {//此处是filter的实现
                        mAdapter.setmKeyword(mKeyword);
                    } else {
                        mAdapter.setmKeyword("" + mKeyword);
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (moduleType == EnumConst.ModuleType.KNOWLEDGE || moduleType == ModuleType.DEMAND) {
                    if (mKeyword.length() == 0) {//此处是filter的实现
                        mNewAdapter.setCategoryList(searchList);
                    } else {
                        searchCatetoryByKeyword(mKeyword);
                    }
                    mNewAdapter.notifyDataSetChanged();
                }
            }
        });

        getIntent().getStringExtra("activity_name");
        categoryLv = (ListView) findViewById(R.id.categoryLv);
        // A module type outside these four leaves the list without an adapter.
        if (moduleType == EnumConst.ModuleType.PEOPLE || moduleType == ModuleType.ORG) {
            categoryLv.setAdapter(mAdapter);

        } else if (moduleType == EnumConst.ModuleType.KNOWLEDGE || moduleType == ModuleType.DEMAND) {
            categoryLv.setAdapter(mNewAdapter);
        }
        // 不拦截列表的触摸事件
        categoryLv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * 根据关键词搜索目录
     * @param mKeyword
     */
    private void searchCatetoryByKeyword(String mKeyword) {
        // Case-sensitive substring match on the names of the entries in searchList only; child
        // directories inside those beans are not searched. For example, "ab" matches "Cab" but not
        // "AB".
        List<CategoryBean> tempList = new ArrayList<CategoryBean>();
        for(CategoryBean bean:searchList){
            String dir_name = bean.name;
            if(dir_name.contains(mKeyword)){
                tempList.add(bean);
            }
        }

        mNewAdapter.setCategoryList(tempList);
    }

    /**
     * Returns false when another row has the same parent and the same trimmed name. In edit mode
     * it also returns false for any row with that trimmed name under any parent. categoryName
     * itself is not trimmed, and an empty list returns true.
     */
    private boolean checkCategoryName(String categoryName,long parentCategoryId, Integer parentLevel,
                                      boolean isEdit) {
        boolean isValid = true;
        // 校验组织长按编辑或者新建目录不能有同名
        int length = mListCategory.size();
        for (int i = 0; i < length; i++) {
            UserCategory currentUserCategory = mListCategory.get(i);
            String currentName = currentUserCategory.getCategoryname();
            long currentParentId = currentUserCategory.getParentId();
            // && binds tighter than ||, so the test reads (same parent and same name) or (edit and
            // same name).
            if (
                    (currentParentId == parentCategoryId) && categoryName.equals(currentName.trim()) ||
                            (isEdit && categoryName.equals(currentName.trim()))) {
                isValid = false;
                break;
            }
            isValid = true;
        }
        return isValid;
    }

    /**
     * Resets index and requests the people or organization tree; the answer comes back through
     * bindData.
     */
    private void doPeopleOrOrgCategory() {
        index = 0;
        doGetCategory(moduleType);
    }

    /**
     *   获取目录列表的type类型
     */
    private void getDirTypeList() {
        // The answer reaches onReceive under GET_DIR_TYPE_LIST_ACTION, which then fetches the tree
        // for the chosen type.
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        netWorkUtils.getDirTypeList(this,GET_DIR_TYPE_LIST_ACTION);
    }
    /**
     * Only ORG and PEOPLE send a request, and both deliver to this activity's bindData. PEOPLE
     * uses tag 7015, which bindData handles in the same case group as the other listed tags.
     */
    private void doGetCategory(EnumConst.ModuleType categoryType) {
        switch (categoryType) {
            case ORG:
                OrganizationReqUtil.doCustomerGroupListQuery(SelectCategoryAcitivity.this, SelectCategoryAcitivity.this, null);
                break;
            case PEOPLE:
                PeopleReqUtil.doRequestWebAPI(SelectCategoryAcitivity.this,
                        SelectCategoryAcitivity.this, new Object(),
                        null, 7015);
                break;
            default:
                break;
        }
    }

    /**
     * The PEOPLE branch sends id 0 under tag 7014, the same tag moveCategory uses with the real
     * directory id. ORG sends the parent id as a string.
     */
    private void createCategory(EnumConst.ModuleType categoryType,long parentId, String categoryName) {
        this.clickCategoryType = LongClickCategoryType.CREATE;
        switch (categoryType) {
            case ORG:
                OrganizationReqUtil.doCustomerAddGroup(SelectCategoryAcitivity.this, this, categoryName, parentId+"", null);
                break;
            case PEOPLE:
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("pid", parentId);
                map.put("name", categoryName);
                map.put("id", 0);
                PeopleReqUtil.doRequestWebAPI(SelectCategoryAcitivity.this, this, map,
                        null, 7014);
                break;
            default:
                break;
        }
    }

    private void moveCategory(EnumConst.ModuleType categoryType,long parentId, String categoryName,long id) {
        // Setting this before the request lets the bindData pass for the move return the refreshed
        // list and close the screen.
        isStartMove = true;
        this.clickCategoryType = LongClickCategoryType.CREATE;
        switch (categoryType) {
            case ORG:
                OrganizationReqUtil.doCustomerMoveGroup(SelectCategoryAcitivity.this, this, id+"", parentId+"", categoryName,null);
                break;
            case PEOPLE:
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("pid", parentId);
                map.put("name", categoryName);
                map.put("id", id);
                PeopleReqUtil.doRequestWebAPI(SelectCategoryAcitivity.this, this, map,
                        null, 7014);
                break;
            default:
                break;
        }
    }

    /**
     * 移动知识或需求目录
     */
    public void moveKnowLeageOrDemand(long directoryId,long toDirectoryId) {
        // No loading dialog is shown for this request. Only notifInfo equal to "success" counts as
        // success; it sets isMoveReFresh and refetches the tree, so the next onReceive returns
        // that tree and finishes. Any other value shows the retry toast.
        rxSubscription = RetrofitHelper.getCategoryApi().moveDir(directoryId,toDirectoryId)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed request shows a retry toast and leaves the screen as it is.
                    @Override
                    public void onError(Throwable e) {
                        showToast("保存失败，请重试!");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.notification.getNotifInfo().equals("success")) {
                            showToast("保存成功");
                            isMoveReFresh = true;
                            getTreeDirectoryData();//重新获取数据

                        } else {
                            showToast("保存失败，请重试!");
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    /**
     * Sends a delete by directory id through the utility for each module; DEMAND, KNOWLEDGE and
     * ORG pass null as the last argument. PEOPLE sends a map under tag 7016, which bindData
     * handles with the other listed tags.
     */
    private void deleteCategory(EnumConst.ModuleType categoryType,
                                long categoryId) {
        this.clickCategoryType = LongClickCategoryType.DELETE;
        switch (categoryType) {
            case DEMAND:
                DemandReqUtil.deletCategory(SelectCategoryAcitivity.this,
                        SelectCategoryAcitivity.this, categoryId,null);
                break;
            case KNOWLEDGE:// 知识的目录
                KnowledgeReqUtil.doDelKnoCategory(SelectCategoryAcitivity.this,
                        SelectCategoryAcitivity.this, categoryId, null);
                break;

            case ORG:
                OrganizationReqUtil.doCustomerDeleteGroup(SelectCategoryAcitivity.this,SelectCategoryAcitivity.this, categoryId+"",null);
                break;

            case PEOPLE:
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", categoryId);
                PeopleReqUtil.doRequestWebAPI(SelectCategoryAcitivity.this,
                        SelectCategoryAcitivity.this, map, null, 7016);
                break;
            default:
                break;
        }
    }

    /**
     * Copies each PageItem field by field into a new Contacts and appends it. lists is not cleared
     * first, so repeated calls accumulate duplicates, and pageItemList must not be null.
     */
    private void fillList() {
        for (int i = 0; i < pageItemList.size(); i++) {
            Contacts contacts = new Contacts();
            contacts.setCity(pageItemList.get(i).city);
            contacts.setCustomerId(pageItemList.get(i).customerId);
            contacts.setNameFirst(pageItemList.get(i).nameFirst);
            contacts.setIndustrys(pageItemList.get(i).industrys);
            contacts.setName(pageItemList.get(i).name);
            contacts.setPicLogo(pageItemList.get(i).picLogo);
            contacts.setVirtual(pageItemList.get(i).virtual);
            contacts.setLinkMobile(pageItemList.get(i).linkMobile);
            contacts.setShortName(pageItemList.get(i).shotName);
            contacts.setId(pageItemList.get(i).id);
            lists.add(contacts);
        }
    }

    /**
     * Receives every answer from the request utilities. For the listed tags it reports a false
     * success flag and rebuilds the people or organization list from listUserCategory: drop
     * ungrouped, flatten, restore flags, apply the preselection, then show either a clicked
     * subtree or the pruned full tree. The empty background and the Move-mode exit run even when
     * object is null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        if (object != null) {// 绑定数据（object）
            HashMap<String, Object> dataMap = (HashMap<String, Object>) object;
            switch (tag) {
                case 3302:
                case 3303:
                case 3304:
                case 3318:
                case 5011:
                case 5014:
                case 5015:
                case 6041:
                case 6042:
                case 6043:
                case 6044:
                case 7014:
                case 7015:
                case 7016:
                    dismissLoadingDialog();

                    // A false success only shows a toast; the rest of the map is still processed.
                    if (dataMap.containsKey("success")) {
                        boolean success = (boolean) dataMap.get("success");
                        if (!success) {
                            showToast("操作失败,请重试!");
                        }
                    }

                    // 原有的目录信息
                    if (dataMap.containsKey("listUserCategory")) {
                        ArrayList<UserCategory> linearListCategory = (ArrayList<UserCategory>) dataMap
                                .get("listUserCategory");
                        // 目录去除“未分组”
                        for (int i = 0; i < linearListCategory.size(); i++) {
                            UserCategory userCategoryTemp = linearListCategory.get(i);
                            // Only the level-1 entry named "未分组" (ungrouped) is removed from the
                            // list shown.
                            if (userCategoryTemp.getLevel() == 1 && "未分组".equals(userCategoryTemp.getCategoryname())) {
                                linearListCategory.remove(i);
                            }
                        }
                        // The same list object is cleared and refilled rather than replaced, so
                        // every holder of it, including mListCategory after the assignment below,
                        // sees the new contents.
                        if (linearListCategory1 != null) {
                            linearListCategory1.clear();
                        }
                        // 将目录信息递归的转化成线性的目录信息
                        for (UserCategory category : linearListCategory) {
                            linearListCategory1.addAll(convertRecursive2Linear(category));

                        }

                        // Only top-level rows are reset: unselected, visible and folded.
                        // Descendants keep whatever flags the server data carried.
                        for (UserCategory category : linearListCategory) {
                            category.setSelected(false);
                            category.setVisiable(true);
                            category.setFolded(true);
                        }

                        // 判断对应id的目录的是否选中
                        for (UserCategory category : linearListCategory) {
                            // Copies the visible, folded and selected flags from the mListCategory
                            // row with the same id, matched by Long.equals, so a null id on the
                            // new row is skipped.
                            for (UserCategory subCategory : mListCategory) {
                                if (category.getId() != null && category.getId().equals(subCategory.getId())) {
                                    category.setVisiable(subCategory.isVisiable());
                                    category.setFolded(subCategory.isFolded());
                                    category.setSelected(subCategory.isSelected());
                                    break;
                                }
                            }
                        }

                        mListCategory = linearListCategory1;
                        mCategoryListData = linearListCategory;

                        // 设置已选中的目录
                        if (mListSelectCategory.size() > 0) {
                            for (UserCategory sCategory : mListSelectCategory) {
                                long categoryId = recursiveGetCategoryId(sCategory);
                                for (UserCategory category : mListCategory) {
                                    if (categoryId == category.getId().longValue()) {
                                        category.setSelected(true);
                                        break;
                                    }
                                }
                            }
                            mListSelectCategory.clear();
                        }

                        // With a clicked directory recorded, its children are found off the UI
                        // thread and shown. Otherwise the full top-level tree is shown with the
                        // move source pruned from it.
                        if (Clickcategory != null && Clickcategory.id != 0) {
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected Void doInBackground(Void... params) {
                                    if (linearListCategory1 != null
                                            && !linearListCategory1.isEmpty()) {
                                        for (int i = 0; i < linearListCategory1.size(); i++) {
                                            UserCategory userCategory = linearListCategory1.get(i);
                                            // Matches on both id and parent id. If several rows
                                            // match, the last one's children win, and without a
                                            // match the previous mClickListCategory stays.
                                            if ((Clickcategory.getId().equals(
                                                            userCategory.getId()))
                                                    && (Clickcategory.getParentId().equals(
                                                    userCategory.getParentId()))) {
                                               mClickListCategory = (ArrayList<UserCategory>) userCategory.getListUserCategory();
                                            }
                                        }

                                    }

                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    super.onPostExecute(result);
                                    // Runs on the UI thread after doInBackground. When
                                    // clickedlistUserCategory is empty, get(-1) throws and the
                                    // catch skips that assignment.
                                    mAdapter.setmListCategory(mClickListCategory, 1);
                                    try {
                                        clickedlistUserCategory.get(clickedlistUserCategory.size() - 1).setListUserCategory(mClickListCategory);
                                    } catch (Exception e) {
                                    }

                                    mAdapter.notifyDataSetChanged();
                                    if (mAdapter.isEmpty() && mNewAdapter.isEmpty()) {
                                        isCategoryEmpty = true;
                                        rootLl.setBackgroundResource(R.drawable.empty);
                                    } else {
                                        rootLl.setBackgroundColor(colorState);
                                        isCategoryEmpty = false;
                                    }
                                    IsChangeCategory = false;
                                }

                            }.execute();
                        }
                        else {
                            // Pruning the source first stops a directory from being offered as a
                            // destination inside its own list.
                            removeSourceCategory(selectuserCategory, mCategoryListData);
                            mAdapter.setmListCategory(mCategoryListData, 1);
                            mListCategory = mCategoryListData;
                            mAdapter.notifyDataSetChanged();
                            IsChangeCategory = false;
                            if (mAdapter.isEmpty()) {
                                isCategoryEmpty = true;
                                rootLl.setBackgroundResource(R.drawable.empty);
                            } else {
                                rootLl.setBackgroundColor(colorState);
                                isCategoryEmpty = false;
                            }
                        }
                        // CompoundButton fires the root listener only when its state changes, and
                        // that listener then clears the adapter's selection.
                        rootRb.setChecked(true);
                    }
                    break;
                default:
                    break;
            }
        }
        if (mAdapter.isEmpty()) {
            rootLl.setBackgroundResource(R.drawable.empty);
        } else {
            rootLl.setBackgroundColor(colorState);
        }

        // After a people or organization move, the first bindData pass returns the flattened tree
        // under listUserCategory and finishes. Knowledge and demand moves return through onReceive
        // instead.
        if(operType == KnoCategoryAlertDialog.OperType.Move&&isStartMove) {
            if (moduleType == EnumConst.ModuleType.PEOPLE || moduleType == EnumConst.ModuleType.ORG) {
                Intent intent = new Intent();
                intent.putExtra("listUserCategory", linearListCategory1);
                setResult(RESULT_OK, intent);
                finish();
                isStartMove = false;
            }

        }
    }

    /*从目录列表中移除要移动的源目录
    */
    private void removeSourceCategory(UserCategory selectuserCategory, ArrayList<UserCategory> mCategoryListData) {
        // A null source, as in Create mode, leaves the list unchanged; otherwise the source is
        // removed by id at every depth.
        if(selectuserCategory!=null){
            long id = selectuserCategory.getId();
            removeSelectUserCategory(id,mCategoryListData);
        }
    }

    private void removeSelectUserCategory(long id, ArrayList<UserCategory> mCategoryListData) {
        // Walks each level by index, removes a row whose id equals the source id, and then
        // recurses into that row's children.
        for(int i=0;i<mCategoryListData.size();i++){
            UserCategory userCategory = mCategoryListData.get(i);
                if(userCategory.getId()==id){
                    mCategoryListData.remove(i);
                }
            ArrayList<UserCategory> childUserCategoryList = (ArrayList<UserCategory>) userCategory.getListUserCategory();
            if(childUserCategoryList!=null&&childUserCategoryList.size()>0){
                removeSelectUserCategory(id,childUserCategoryList);
            }
        }
    }

    /**
     * 获取点击标签的目录路径（根目录-一级标签-二级目录）
     *  & 目录路径应该为：根目录-一级目录-二级目录
     */
    public void getPathName(UserCategory selectedUserCategory) {
        // Appends "/" plus each ancestor's name from the nearest parent up to the top, stopping at
        // a null parent. The caller clears pathList first and reverses it afterwards.
        UserCategory parentUserCategory = selectedUserCategory.getParentCategory();
        if(parentUserCategory!=null){
            String parentName = parentUserCategory.getCategoryname();
            pathList.add("/"+parentName);
            getPathName(parentUserCategory);
        }
    }
    /**
     * 获取点击标签的目录路径（根目录-一级标签-二级目录）
     *  & 目录路径应该为：根目录-一级目录-二级目录
     */
    public void getPathName(CategoryBean selectCategoryBean) {
        // CategoryBean version of the walk above, using getName instead of getCategoryname.
        CategoryBean parentCategory = selectCategoryBean.getParentCategory();//获取点击标签的父标签
        if(parentCategory!=null){
            String parentName = parentCategory.getName();
            pathList.add("/"+parentName);
            getPathName(parentCategory);
        }
    }

    @Override
    public void onReceive(int action,String code, String msg, Object object) {
        // Handles only the two NetWorkUtils actions. The type-list answer picks the type id by the
        // module's label, "需求" for demand or "知识" for knowledge, and then requests the tree; a
        // label missing from the map leaves mTypeListId null.
        dismissLoadingDialog();
        switch (action) {
            case GET_DIR_TYPE_LIST_ACTION:
                Map<String,String> map = StringUtils.convertToDirType((String) object);
                if (moduleType == EnumConst.ModuleType.DEMAND) {
                    mTypeListId = map.get("需求");
                } else if (moduleType == EnumConst.ModuleType.KNOWLEDGE) {
                    mTypeListId = map.get("知识");
                }
                getTreeDirectoryData();
                break;
            case GET_DEMAND_ALLTREE_DIR_ACTION: //获取所有根目录
                Log.i("王小明","需求根目录的数据 = "+object);
                // First load: prune the move source, cache the roots for display and search, and
                // check the root box. After a move: return the refreshed tree under CategoryBean
                // and close.
                if(!isMoveReFresh) {
                    if (object != null) {
                        List<CategoryBean> list = dealCategoryData((String) object);
                        // 移除要移动的源目录
                        if (list != null) {
                            // With selectCategoryBean null, as in Create mode, nothing is pruned.
                            // Otherwise a matching root is removed, and every other root is
                            // searched for matching descendants.
                            Iterator<CategoryBean> it = list.iterator();
                            while (it.hasNext()) {
                                CategoryBean categoryBean = it.next();
                                if (selectCategoryBean != null) {
                                    if (categoryBean.getId().equals(selectCategoryBean.getId())) {
                                        it.remove();
                                    } else {
                                        removeOriginalCategory(categoryBean);
                                    }
                                }

                            }
                        }
                        // mRootCateList feeds the adapter. searchList is the separate base that
                        // keyword filtering reads and that an empty keyword restores.
                        mRootCateList.clear();
                        mRootCateList.addAll(list);
                        searchList.clear();
                        searchList.addAll(list);
                        mNewAdapter.setCategoryList(mRootCateList);
                        rootRb.setChecked(true);
                    }

                    // A null answer skips the refill, but the empty check still runs against
                    // whatever the adapter already holds.
                    if (mNewAdapter.isEmpty()) {
                        isCategoryEmpty = true;
                        rootLl.setBackgroundResource(R.drawable.empty);
                    } else {
                        rootLl.setBackgroundColor(colorState);
                        isCategoryEmpty = false;
                    }
                }else {
                    if (object != null) {
                        List<CategoryBean> list = dealCategoryData((String) object);
                        ArrayList<CategoryBean> categoryBeanList = (ArrayList<CategoryBean>) list;
                        Intent intent = new Intent();
                        intent.putExtra("CategoryBean", categoryBeanList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }

    }

    /**
     * File callbacks from NetWorkUtils are accepted and ignored.
     */
    @Override
    public void onFile(int action,Object object) {

    }

    /**
     * 移除父条目下子标签，且闭合
     * @param categoryBean
     * @return
     */
    private ArrayList<CategoryBean> removeOriginalCategory(CategoryBean categoryBean) {
        // Removes every child whose id equals selectCategoryBean's id, at any depth, walking each
        // level with an iterator and recursing into every child. It needs selectCategoryBean to be
        // non-null, which onReceive checks before calling. The returned list is whatever the last
        // recursive call produced; the caller ignores it.
        ArrayList<CategoryBean> categoryBeanChildlList = (ArrayList<CategoryBean>) categoryBean.getChildDirectory();
        if(categoryBeanChildlList!=null) {
            Iterator<CategoryBean> it2 = categoryBeanChildlList.iterator();
            while(it2.hasNext()){
                CategoryBean categoryBeanChild = it2.next();
                if (categoryBeanChild.getId().equals(selectCategoryBean.getId())) {
                    it2.remove();
                }
                categoryBeanChildlList = removeOriginalCategory(categoryBeanChild);
            }
        }
        return categoryBeanChildlList;
    }

    public enum Operate{
        BACK, TAB_CLICK, CLICK;
    }

}
