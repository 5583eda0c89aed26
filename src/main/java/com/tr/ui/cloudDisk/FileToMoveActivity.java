/*
 * Lets the user browse cloud disk folders to choose where to move a file, and create new folders
 * along the way. onCreate binds the RecyclerView and wires the adapter to one shared list.
 * onPostCreate then shows the refresh spinner and requests the root folder's contents. bindData
 * receives each server result, refills that list with folders first and files after, and stops the
 * spinner. Tapping a folder, pulling to refresh, scrolling to the bottom and a successful folder
 * creation all re-request the folder that userCurrentCategoryID names, so that field decides which
 * folder is shown and where new folders go.
 */
package com.tr.ui.cloudDisk;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.R;
import com.tr.api.CloudDiskReqUtil;
import com.tr.ui.base.SwipeRefreshBaseActivity;
import com.tr.ui.cloudDisk.adapter.MyRecycleViewAdapter;
import com.tr.ui.cloudDisk.model.CloudDiskQueryResponse;
import com.tr.ui.cloudDisk.model.FileCategoryManager;
import com.tr.ui.cloudDisk.model.FileManagerResponseData;
import com.tr.ui.cloudDisk.model.UserCategory;
import com.tr.ui.cloudDisk.model.UserDocument;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.CreateCatalogAlertDialog;
import com.utils.http.IBindData;

import java.util.ArrayList;

public class FileToMoveActivity extends SwipeRefreshBaseActivity implements
        IBindData, MyRecycleViewAdapter.OnItenClickLitener {
    private MyRecycleViewAdapter adapter;
    private MenuItem new_dir;
    // 是否第一次触底
    private boolean mIsFirstTimeTouchBottom = true;
    // 页数
    private int mPage = 1;
    // 当前分类ID：默认为0
    private String userCurrentCategoryID = "0";
    /**
     * Holds a mix of UserCategory and UserDocument items. The adapter keeps this same instance, so
     * the list is cleared and refilled in place and then followed by notifyDataSetChanged.
     * Assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<Object> categoryAndDocumentLists;

    @BindView(R.id.dir_recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The spinner is turned off only in bindData, once a non-null listing arrives.
        setRefresh(true);
        // userCurrentCategoryID is still "0" at this point, so the first request is for the root
        // folder.
        startGetData(userCurrentCategoryID);
    }

    /**
     * 初始化变量
     */
    private void init() {
        categoryAndDocumentLists = new ArrayList<Object>();
        // The adapter shares the list created just above.
        adapter = new MyRecycleViewAdapter(categoryAndDocumentLists);
        recyclerView.setAdapter(adapter);
        // 设置recycleView的布局样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The listener needs this same layout manager to find the last visible row.
        recyclerView.addOnScrollListener(getOnBottomListener(layoutManager));
        adapter.setItemClickListener(this);
        // The dialog is created here so it exists before the options menu can show it.
        initCreateCatalogAlertDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_move_file;
    }

    @Override
    public void initJabActionBar() {
        /**
         * 初始化ActionBar 的背景
         */
        ActionBar actionbar = getActionBar();
        actionbar.setSplitBackgroundDrawable(getResources().getDrawable(
                R.drawable.auth_title_back));
        Drawable myDrawable = getResources().getDrawable(
                R.drawable.auth_title_back);
        actionbar.setBackgroundDrawable(myDrawable);
        actionbar.setNavigationMode(0);
        HomeCommonUtils.initLeftCustomActionBar(this, actionbar, "选择移动位置", false,
                null, false, true);
        jabGetActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_move_file, menu);
        new_dir = menu.findItem(R.id.new_dir);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 新建文件夹
     */
    private CreateCatalogAlertDialog mCreateCatalogAlertDialog;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.new_dir:
                // The dialog's listener sends the create request, and the result comes back to
                // bindData.
                mCreateCatalogAlertDialog.show();
                break;
        }
        // Every item, including new_dir, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void requestDataRefresh() {
        // Pull-to-refresh reloads the folder currently shown.
        startGetData(userCurrentCategoryID);
    }

    /**
     * Requests all subfolders and files of the given folder, with this activity as both context
     * and result callback. The root id "0" is sent as null rather than as a value.
     */
    public void startGetData(String id) {
        // 获取目录下所有的子目录和文件
        CloudDiskReqUtil.queryAllRCategory(this, this, null, "0", "9999",
                "0".equals(id) ? null : id, null);
    }

    @Override
    public void bindData(int tag, Object object) {
        switch (tag) {
            // Listing result. It may arrive as a raw CloudDiskQueryResponse, which is converted,
            // or as a FileCategoryManager; any other type would fail the cast.
            case 8002:
                // 获取目录下所有的子目录和文件
                FileCategoryManager fileCategoryManager = object instanceof CloudDiskQueryResponse
                        ? toCategoryManager((CloudDiskQueryResponse) object) : (FileCategoryManager) object;
                // A null listing, including a failed conversion, leaves the current list and the
                // spinner as they are.
                if (fileCategoryManager != null) {
                    // The list is replaced, not appended to: folders come first, then files, each
                    // in server order.
                    categoryAndDocumentLists.clear();
                    if (fileCategoryManager.categorys != null
                            && !fileCategoryManager.categorys.isEmpty()) {
                        for (int i = 0; i < fileCategoryManager.categorys.size(); i++) {
                            UserCategory userCategory = fileCategoryManager.categorys
                                    .get(i);
                            categoryAndDocumentLists.add(userCategory);
                        }
                    }
                    if (fileCategoryManager.files != null
                            && !fileCategoryManager.files.isEmpty()) {
                        for (int i = 0; i < fileCategoryManager.files.size(); i++) {
                            UserDocument jtFile = fileCategoryManager.files
                                    .get(i);
                            categoryAndDocumentLists.add(jtFile);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    setRefresh(false);
                }
                break;
            // Folder-creation result.
            case 8005:
                // 新建目录结果
                FileManagerResponseData succeed_create = (FileManagerResponseData) object;
                if (succeed_create != null) {
                    // parseBoolean is true only for the text "true" in any letter case. A null or
                    // any other value counts as failure and shows the server's message.
                    if (Boolean.parseBoolean(succeed_create.succeed)) {
                        Toast.makeText(FileToMoveActivity.this, "创建成功",
                                Toast.LENGTH_SHORT).show();
                        // Clearing the name keeps the next dialog empty, and the reload shows the
                        // new folder.
                        mCreateCatalogAlertDialog.setName("");
                        startGetData(userCurrentCategoryID);
                    } else
                        Toast.makeText(FileToMoveActivity.this,
                                succeed_create.resultMessage, Toast.LENGTH_SHORT)
                                .show();
                }
                break;
        }
    }

    /**
     * 子目录的回答把文件夹和文件都放在 jtFiles 里，这里分开
     */
    private FileCategoryManager toCategoryManager(CloudDiskQueryResponse response) {
        // Without response data or a jtFiles list the result is null, which bindData ignores.
        if (response.getResponseData() == null || response.getResponseData().getJtFiles() == null) {
            return null;
        }
        FileCategoryManager manager = new FileCategoryManager();
        manager.categorys = new ArrayList<UserCategory>();
        manager.files = new ArrayList<UserDocument>();
        for (CloudDiskQueryResponse.ResponseDataBean.JtFilesBean jtFile : response.getResponseData().getJtFiles()) {
            // serverFilename is preferred; fileTitle is used only when serverFilename is null or
            // empty.
            String name = TextUtils.isEmpty(jtFile.getServerFilename()) ? jtFile.getFileTitle() : jtFile.getServerFilename();
            // getIsDir of 1 marks a folder, and every other value becomes a document. Ids and
            // sizes are turned into strings, so id 42 becomes "42".
            if (jtFile.getIsDir() == 1) {
                UserCategory category = new UserCategory();
                category.id = jtFile.getId() + "";
                category.categoryname = name;
                manager.categorys.add(category);
            } else {
                UserDocument document = new UserDocument();
                document.id = jtFile.getId() + "";
                document.fileName = name;
                document.fileSize = jtFile.getFileSize() + "";
                manager.files.add(document);
            }
        }
        return manager;
    }

    /**
     * 获取滚动到底部时候的监听
     *
     * @param layoutManager 布局管理器对象
     */
    RecyclerView.OnScrollListener getOnBottomListener(
            final LinearLayoutManager layoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // 滑到底部的条件
                boolean isBottom = (layoutManager
                        .findLastCompletelyVisibleItemPosition() == (adapter
                        .getItemCount() - 1));
                // isBottom holds when the last fully visible row is the last item. For an empty
                // list both sides are -1 (RecyclerView.NO_POSITION), so an empty list also counts
                // as the bottom. No new load starts while a refresh is already running.
                if (!mSwipeRefreshLayout.isRefreshing() && isBottom) {
                    // The first arrival at the bottom only clears the flag. Each later arrival
                    // sets the spinner, increments mPage and re-requests the current folder.
                    if (!mIsFirstTimeTouchBottom) {
                        // 开始刷新，设置当前为刷新状态
                        mSwipeRefreshLayout.setRefreshing(true);
                        mPage++;
                        startGetData(userCurrentCategoryID);
                    } else {
                        mIsFirstTimeTouchBottom = false;
                    }
                }
            }
        };
    }

    /**
     * 初始化创建目录的弹出框
     */
    private void initCreateCatalogAlertDialog() {
        mCreateCatalogAlertDialog = new CreateCatalogAlertDialog(this);
        mCreateCatalogAlertDialog.setIsDelete(false);
        mCreateCatalogAlertDialog.setName("");
        mCreateCatalogAlertDialog
                .setOnDialogClickListener(editDialogClickListener);
    }

    /**
     * Assigned as a field initializer, so it already exists when onCreate calls init and registers
     * it with the dialog.
     */
    CreateCatalogAlertDialog.OnEditDialogClickListener editDialogClickListener = new CreateCatalogAlertDialog.OnEditDialogClickListener() {

        @Override
        public void onClick(String evaluationValue) {
            // The folder name sent is read from the dialog with getName, not taken from
            // evaluationValue. The new folder is created inside the folder currently shown.
            if (evaluationValue != null) {
                CloudDiskReqUtil.getCategorySaveOrUpdate(
                        FileToMoveActivity.this, FileToMoveActivity.this, null,
                        mCreateCatalogAlertDialog.getName(),
                        userCurrentCategoryID, "0", "1");
            }
        }
    };

    /**
     * Only folders are reported through this callback, and a null folder is ignored.
     */
    @Override
    public void onItemClick(View v, UserCategory userCategory) {
        if (userCategory != null) {
            // The id is stored before the request so that later refreshes and folder creation use
            // the opened folder.
            userCurrentCategoryID = userCategory.id;
            startGetData(userCurrentCategoryID);
        }
    }

}
