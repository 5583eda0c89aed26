/*
 * Opens the detail screen of the resource a feed dynamic points to, when its resource card or its
 * forwarded-dynamic view is tapped. onClick chooses which dynamic to read, takes its first
 * associated item through firstAsso, and requires that item's id to be all digits. It then
 * switches on the dynamic's type to one ENavigate call. firstAsso searches the asso lists in the
 * order r, p, o, k, and first returns the head of the first entry in a list whose conn list is
 * non-empty.
 */
package com.tr.ui.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.model.demand.ASSOData;
import com.tr.model.demand.DemandASSOData;
import com.tr.model.obj.DynamicNews;

import java.util.List;

/**
 * Click on the resource card of a dynamic (R.id.home_flow_figure_ll) or on the forwarded dynamic
 * (R.id.home_flow_share_common): opens the resource the dynamic is about. For a forwarded dynamic
 * the forwarded one is read. The resource is the first associated item of the dynamic, and the
 * dynamic's type picks the screen: 10-12 知识, 20-22 需求, 30-32/50/51 人脉和用户, 40/41 活动的发起人,
 * 42/62-64 客户, 61/66 组织, 71 社群.
 */
public class IndexDynamicOnClickLister implements View.OnClickListener {

    /**
     * These are fixed at construction, so one listener instance always serves the same dynamic and
     * the same Activity.
     */
    private final DynamicNews dynamicNews;
    private final Activity activity;

    public IndexDynamicOnClickLister(DynamicNews dynamicNews, Activity activity) {
        this.dynamicNews = dynamicNews;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (dynamicNews == null || activity == null) {
            return;
        }
        DynamicNews shown = dynamicNews;
        // Only the forwarded-dynamic view with a non-null target reads the forwarded dynamic. A
        // tap on the card, or a missing target, reads the outer dynamic.
        if (v.getId() == R.id.home_flow_share_common && dynamicNews.targetDynamicNews != null) {
            shown = dynamicNews.targetDynamicNews;
        }
        DemandASSOData item = firstAsso(shown);
        String id = item != null ? item.id : null;
        // Most branches parse the id as a long, so it must be non-empty and all digits. Example:
        // "123" goes on as 123, while "" or "12a" show 该内容已不存在 and nothing opens.
        if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
            Toast.makeText(activity, "该内容已不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        long longId = Long.parseLong(id);
        switch (shown.getType()) {
            case 10:
            case 11:
            case 12:
                int knowType = 1;
                // TextUtils.isDigitsOnly returns true for an empty string, so the length check is
                // what keeps "" from reaching parseInt. Any knowtype that fails these checks
                // leaves knowType at 1.
                if (item.knowtype != null && TextUtils.isDigitsOnly(item.knowtype) && item.knowtype.length() > 0) {
                    knowType = Integer.parseInt(item.knowtype);
                }
                ENavigate.startKnowledgeOfDetailActivity(activity, longId, knowType);
                break;
            case 20:
            case 21:
            case 22:
                ENavigate.startNewDemandDetailActivity(activity,
                        item.requirementtype == null ? "" : item.requirementtype, id);
                break;
            case 30:
            case 31:
            case 32:
            case 50:
            case 51:
                ENavigate.startRelationHomeActivity(activity, id);
                break;
            // For these types the screen opened is the owner's home page, taken from item.ownerid
            // rather than from the item id.
            case 40:
            case 41:
                ENavigate.startRelationHomeActivity(activity, item.ownerid);
                break;
            case 42:
            case 62:
            case 63:
            case 64:
                ENavigate.startClientDetailsActivity(activity, longId);
                break;
            case 61:
            case 66:
                ENavigate.startOrgMyHomePageActivityByOrgId(activity, longId);
                break;
            case 71:
                ENavigate.startCommunityDetailsActivity(activity, longId, false);
                break;
            // Any type not listed opens the home page of the dynamic's creator, built from
            // getCreaterId().
            default:
                ENavigate.startRelationHomeActivity(activity, String.valueOf(shown.getCreaterId()));
                break;
        }
    }

    /**
     * Returns the first usable item, trying r, then p, then o, then k. It returns null when asso
     * is null or when no list has a usable entry, and onClick then shows the "no longer exists"
     * toast.
     */
    private static DemandASSOData firstAsso(DynamicNews news) {
        if (news.asso == null) {
            return null;
        }
        DemandASSOData found = first(news.asso.r);
        if (found == null) {
            found = first(news.asso.p);
        }
        if (found == null) {
            found = first(news.asso.o);
        }
        if (found == null) {
            found = first(news.asso.k);
        }
        return found;
    }

    /**
     * Skips null entries and entries whose conn is null or empty. If the first usable conn holds
     * null at index 0, the result is null, and firstAsso goes on to its next list.
     */
    private static DemandASSOData first(List<ASSOData> list) {
        if (list == null) {
            return null;
        }
        for (ASSOData data : list) {
            if (data != null && data.conn != null && !data.conn.isEmpty()) {
                return data.conn.get(0);
            }
        }
        return null;
    }
}
