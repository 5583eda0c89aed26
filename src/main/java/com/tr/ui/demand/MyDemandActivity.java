/*
 * Plugs demand-specific hooks into the generic filtered list screen. `loadList` requests the
 * chosen filter's first page, `itemsOf` turns the JSON reply into items, and `titleOf` labels each
 * row. `openDetail` opens a demand, and `pick` builds the selection result. `demandTypeOf` gives
 * `openDetail` and `pick` the same type value.
 */
package com.tr.ui.demand;

import android.content.Intent;
import android.text.TextUtils;

import com.common.constvalue.EnumConst;
import com.google.gson.Gson;
import com.tr.network.NetWorkUtils;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.FilteredListActivity;
import com.tr.ui.label.LabelActivity;
import com.tr.model.demand.NewDemandListData;
import com.tr.model.demand.NewDemandListItem;
import com.tr.model.obj.JTFile;

import java.util.List;

/**
 * 我的需求：按“我发布的 / 我收藏的”筛选列出需求，可按目录、标签查看；点需求打开详情。
 * "isSelect" 为 true 时点一项即选中：以 RESULT_OK 返回 "requirementId"、"demandType" 和 "jt_file"
 * （mTaskId 为需求 id，reserved2 为需求类型）；"type" 为 1 时选中的需求直接分享到动态
 */
public class MyDemandActivity extends FilteredListActivity<NewDemandListItem> {

    /** getMyDemandList 的类型：1 我发布的，2 我收藏的 */
    private static final int TYPE_MINE = 1;
    private static final int TYPE_COLLECT = 2;

    public MyDemandActivity() {
        super("我的需求", new String[]{"我发布的", "我收藏的"}, "找需求", "需求",
                EnumConst.ModuleType.DEMAND, LabelActivity.ModulesType.DemandModules);
    }

    @Override
    protected void loadList(int filter) {
        // Filter index 0 requests type 1 (published); any other index requests type 2 (collected).
        // The request always starts at offset 0 with `PAGE_SIZE`, and the reply comes back to this
        // activity tagged `ACTION_LIST`.
        new NetWorkUtils(this).getMyDemandList(filter == 0 ? TYPE_MINE : TYPE_COLLECT, 0, PAGE_SIZE, "", this, ACTION_LIST);
    }

    @Override
    protected List<NewDemandListItem> itemsOf(Object object) {
        // Returns null when the reply is not a string, when it parses to nothing, or when parsing
        // fails. Only a parse failure shows a toast.
        if (object instanceof String) {
            try {
                NewDemandListData data = new Gson().fromJson((String) object, NewDemandListData.class);
                return data == null ? null : data.getList();
            } catch (Exception e) {
                showToast("解析错误");
            }
        }
        return null;
    }

    @Override
    protected String titleOf(NewDemandListItem item) {
        // `demandTitle` is preferred; `title` is used when it is null or empty.
        return !TextUtils.isEmpty(item.demandTitle) ? item.demandTitle : item.title;
    }

    @Override
    protected void openRelations() {
        ENavigate.startFindNewDemandActivity(this);
    }

    private String demandTypeOf(NewDemandListItem item) {
        // `demandTypeId` is preferred, with `demandType` as the fallback, so detail and pick
        // always send the same type.
        return !TextUtils.isEmpty(item.demandTypeId) ? item.demandTypeId : item.demandType;
    }

    @Override
    protected void openDetail(NewDemandListItem item) {
        // A null or non-numeric `shareId`, such as "abc", becomes 0 instead of stopping
        // navigation.
        long shareId = 0;
        try {
            shareId = Long.parseLong(item.shareId);
        } catch (Exception e) {
            shareId = 0;
        }
        ENavigate.startNewDemandDetailActivity(this, demandTypeOf(item), item.demandId, shareId);
    }

    @Override
    protected JTFile pick(NewDemandListItem item, Intent data) {
        JTFile jtFile = new JTFile();
        jtFile.mTaskId = item.demandId;
        jtFile.reserved2 = demandTypeOf(item);
        // The title is stored in both the file-name and suffix fields.
        jtFile.mFileName = titleOf(item);
        jtFile.mSuffixName = titleOf(item);
        jtFile.reserved1 = item.noteIgnoreHtml;
        // `requirementId` uses the same fallback: "123" gives 123, and a null or non-numeric id
        // gives 0.
        long requirementId = 0;
        try {
            requirementId = Long.parseLong(item.demandId);
        } catch (Exception e) {
            requirementId = 0;
        }
        // These extras go into the caller's result intent `data`, while the `JTFile` is returned
        // separately.
        data.putExtra("requirementId", requirementId);
        data.putExtra("demandType", demandTypeOf(item));
        return jtFile;
    }
}
