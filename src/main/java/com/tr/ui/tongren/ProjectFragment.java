/*
 * Lists the user's projects in two sections, created and undertaken, filled by two requests whose
 * replies bindData hands to NewProjectAdapter under separate tags. The adapter also supplies title
 * rows. Tapping a title row of data type 1 asks the adapter to reveal that section's overdue
 * projects. Tapping any other project row opens its details screen for a result. Any result coming
 * back reloads both sections.
 */
package com.tr.ui.tongren;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tr.api.TongRenReqUtils;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.widgets.HintListView;
import com.tr.ui.tongren.adapter.NewProjectAdapter;
import com.tr.ui.tongren.adapter.ProjectAdapter;
import com.tr.ui.tongren.model.project.PageNumber;
import com.tr.ui.tongren.model.project.Publish;
import com.tr.ui.tongren.model.project.RecommendPagePublish;
import com.tr.ui.tongren.model.project.Undertaken;
import com.utils.http.IBindData;

import java.util.List;

/**
 * 桐人首页的“项目”页：我创建的项目和我承接的项目两段，过期项目先隐藏，点“已隐藏过期项目”展开。
 * 点项目进入项目详情，详情返回（或推荐页返回）后刷新
 */
public class ProjectFragment extends JBaseFragment implements IBindData {

    private static final int TAG_MY_PROJECTS = 9002;
    private static final int TAG_UNDERTAKEN = 9004;
    private static final int REQUEST_CODE_DETAILS = TongRenActivity.REQ_PROJECT; // the code TongRenActivity hands to this fragment

    private ListView listView;
    private HintListView emptyHint;
    private NewProjectAdapter adapter;
    /**
     * Each flag records whether the latest reply for its section had any rows. Together they
     * decide whether the empty hint shows.
     */
    private boolean hasCreate;
    private boolean hasAccept;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyHint = new HintListView(getActivity(), "暂无项目");
        listView = emptyHint.listView;
        adapter = new NewProjectAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onProjectClick(position);
            }
        });
        loadData();
        return emptyHint;
    }

    private void loadData() {
        showLoadingDialog();
        PageNumber created = new PageNumber();
        // The two requests differ only in this index value (0 here, 2 below) and in the tag that
        // routes each reply.
        created.index = 0;
        TongRenReqUtils.doRequestWebAPI(getActivity(), this, created, null, TAG_MY_PROJECTS);
        PageNumber accepted = new PageNumber();
        accepted.index = 2;
        TongRenReqUtils.doRequestWebAPI(getActivity(), this, accepted, null, TAG_UNDERTAKEN);
    }

    private void onProjectClick(int position) {
        Object item = adapter.getItem(position);
        // Type 1 rows are cast to Publish and handled as created projects. Every other type is
        // cast to Undertaken.
        if (adapter.getTypeByPosition(position) == 1) {
            Publish publish = (Publish) item;
            // Title rows never open details. Only a title of data type 1 expands the hidden
            // overdue rows, and any other title is ignored.
            if (publish.getIsTitle()) {
                if (publish.getDataType() == 1) {
                    adapter.showCreateOverdueProject();
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            // Created projects pass the creator id, a task id of 0 and undertake type 0, along
            // with the list position.
            ENavigate.startProjectDetailsActivityForResult(getActivity(), "" + publish.getProject().getId(),
                    "" + publish.getStatus(), "", "", ProjectAdapter.ProjectType.CREATE, position,
                    "" + publish.getProject().getCreaterId(), 0L, "0", 0, false, REQUEST_CODE_DETAILS);
        } else {
            Undertaken undertaken = (Undertaken) item;
            if (undertaken.getIsTitle()) {
                if (undertaken.getDataType() == 1) {
                    adapter.showAcceptOverdueProject();
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            // Undertaken projects instead pass an empty creator id, the undertaking's own id as
            // task id, and undertake type 1.
            ENavigate.startProjectDetailsActivityForResult(getActivity(), "" + undertaken.projectId,
                    "" + undertaken.getStatus(), "", "", ProjectAdapter.ProjectType.UNDERTAKEN, position,
                    "", undertaken.id, "0", 1, false, REQUEST_CODE_DETAILS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // listView is set in onCreateView, so a result that arrives before the view exists causes
        // no reload.
        if (listView != null) {
            loadData();
        }
    }

    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        switch (tag) {
            case TAG_MY_PROJECTS: {
                List<Publish> list = null;
                // Created projects may arrive wrapped in a paged result or as a bare list.
                // Anything else gives null, which is handed to the adapter and counts as no rows.
                if (object instanceof RecommendPagePublish) {
                    list = ((RecommendPagePublish) object).result;
                } else if (object instanceof List) {
                    list = (List<Publish>) object;
                }
                adapter.updateCreateList(list);
                hasCreate = list != null && !list.isEmpty();
                break;
            }
            case TAG_UNDERTAKEN: {
                // Undertaken projects are accepted only as a bare list.
                List<Undertaken> list = object instanceof List ? (List<Undertaken>) object : null;
                adapter.updateAcceptList(list);
                hasAccept = list != null && !list.isEmpty();
                break;
            }
            default:
                return;
        }
        adapter.notifyDataSetChanged();
        // The hint shows only when neither section has rows. Until the second reply of a load
        // arrives, the other section's flag still holds its previous value, which is false on
        // first load.
        emptyHint.showHint(!(hasCreate || hasAccept));
    }
}
