/*
 * Builds an expandable department tree for a ListView out of a flat list of departments.
 * updateDataList stores every department, makes the departments whose parent id is 0 the only
 * visible rows, and checks the current user's own membership to decide whether member rows show a
 * menu icon. changeDataList takes a tapped department row and its position and either splices that
 * department's member rows and child departments into the visible list, or removes them again.
 * Department rows and member rows use one model type: dataType 0 or 1 tells them apart, and tier
 * gives the indent depth. getView inflates a separate layout for each type, and a tap on a
 * member's icon hands that member to the owning activity's bottom menu.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tr.App;
import com.tr.R;
import com.tr.image.ImageLoader;
import com.tr.ui.tongren.model.organization.TongRenOrganizationDepMemberModel;
import com.tr.ui.tongren.model.organization.TongRenOrganizationDepModel;
import com.tr.ui.tongren.model.organization.TongRenOrganizationMemberModel;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.selectTime.Utils;

import java.util.ArrayList;
import java.util.List;

class TongRenOrganizationInternalMembersAdapter2 extends BaseAdapter {

    private Context context;
    private TongRenOrganizationInternalMembersActivity activity;
    /**
     * Rows in dataList are these same department objects, so setting tier, unfolded or dataType on
     * a visible row also changes the entry here.
     */
    private List<TongRenOrganizationDepModel> depList;//全部dep的List
    /**
     * Rows are kept in display order: an unfolded department is followed by its own member rows,
     * then its child departments, each of which may be followed by its own rows in turn.
     */
    private List<TongRenOrganizationDepModel> dataList;//由dep和member组成的数据List
    /**
     * True only when the logged-in user is found as a member of some department with a non-empty
     * creator or admin role. It applies to every member row alike.
     */
    private boolean isShowMore = false;

    TongRenOrganizationInternalMembersAdapter2(Context context) {
        this.context = context;
        // The context must be a TongRenOrganizationInternalMembersActivity, or this cast throws;
        // the member menu is opened through it.
        activity = (TongRenOrganizationInternalMembersActivity) context;
        depList = new ArrayList<>();
        dataList = new ArrayList<>();
    }

    /**
     * 更新depList
     */
    public void updateDataList(List<TongRenOrganizationDepModel> list) {
        // A null list keeps the previous rows and isShowMore unchanged, while an empty list clears
        // both lists and sets isShowMore to false.
        if (list == null) return;

        depList.clear();
        depList.addAll(list);

        dataList.clear();
        // Every top-level department is reset to folded at tier 1, so any expansion state from
        // before the refresh is lost.
        addDataToList(0);

        // For example, a member with an empty creator role but an admin role set gets isShowMore
        // true; a member without extend data, or a user who is in no department, gets false.
        TongRenOrganizationDepMemberModel member = getSelfDepMember();
        if (member == null) {
            isShowMore = false;
        } else {
            if (member.getExtend() == null) {
                isShowMore = false;
            } else {
                if (TextUtils.isEmpty(member.getExtend().getCreaterRole()) && TextUtils.isEmpty(member.getExtend().getAdminRole())) {
                    isShowMore = false;
                } else {
                    isShowMore = true;
                }
            }
        }
    }

    /**
     * Searches departments in depList order and their members in order, and returns the first
     * member whose userId, as text, equals the logged-in user id, or null. The breaked flag lets
     * the match also end the outer loop, so a user listed in several departments is judged by the
     * first one only.
     */
    private TongRenOrganizationDepMemberModel getSelfDepMember() {
        TongRenOrganizationDepMemberModel result = null;
        boolean breaked = false;
        for (int i = 0, depSize = depList.size(); i < depSize; i++) {
            TongRenOrganizationDepModel dep = depList.get(i);
            List<TongRenOrganizationDepMemberModel> members = dep.getDepMembers();
            if (members != null) {
                for (int j = 0, memberSize = members.size(); j < memberSize; j++) {
                    TongRenOrganizationDepMemberModel member = members.get(j);
                    if (App.getUserID().equals("" + member.getUserId())) {
                        result = member;
                        breaked = true;
                        break;
                    }
                }
            }
            if (breaked) break;
        }
        return result;
    }

    /**
     * 将父id为pid的dep加入dataList
     */
    private void addDataToList(long pid) {
        TongRenOrganizationDepModel dep;
        for (int i = 0, size = depList.size(); i < size; i++) {
            dep = depList.get(i);
            if (dep == null) continue;
            if (dep.getPid() == pid) {
                dep.setDataType(0);
                dep.setTier(1);
                dep.setUnfolded(false);

                dataList.add(dep);
            }
        }
    }

    /**
     * 更换数据列表
     */
    public void changeDataList(TongRenOrganizationDepModel data, int position) {
        TongRenOrganizationDepModel dep;
        // Collapsing removes the rows directly after the department that have a deeper tier. These
        // are its own member rows and all nested departments with their rows, which are folded
        // again. The index steps back after each removal so the row that shifts down is not skipped.
        if (data.getUnfolded()) {
            // Example: collapsing a tier 1 department at position 2 with rows of tier 2, 3, 2 and
            // then a tier 1 row removes the three deeper rows and stops at the tier 1 one.
            int startIndex = position + 1;
            for (int i = startIndex; i < dataList.size(); i++) {
                dep = dataList.get(i);
                if (dep == null) continue;
                if (dep.getTier() <= data.getTier()) break;
                // Nested departments are reset so that a later tap on one of them takes the expand
                // branch instead of removing rows that are not its own.
                if (dep.getDataType() == 0) dep.setUnfolded(false);
                dataList.remove(i);
                i--;
            }
        } else {
            // Example: a tier 1 department at position 2 with two members and one child department
            // gets member rows at 3 and 4 and the child at 5, all with tier 2.
            int nextIndex = position + 1;
            TongRenOrganizationDepMemberModel member;
            // When getHasMembers is true, getDepMembers is read without a null check.
            if (data.getHasMembers()) {
                for (int i = 0, memberSize = data.getDepMembers().size(); i < memberSize; i++) {
                    member = data.getDepMembers().get(i);
                    // This writes the department name into the shared member object itself, not
                    // into a copy.
                    member.setDepName(data.getName());
                    // Each member row is wrapped in a new department model with dataType 1, so it
                    // exists only in dataList and is dropped on collapse.
                    dep = new TongRenOrganizationDepModel();
                    dep.setDataType(1);
                    dep.setPid(data.getId());
                    dep.setTier(data.getTier() + 1);
                    dep.setTempMember(member);
                    dataList.add(nextIndex, dep);
                    nextIndex++;
                }
            }

            // Child departments are found by matching their pid against this department's id and
            // are inserted after the member rows. Their unfolded flag is not touched here.
            for (int i = 0, depSize = depList.size(); i < depSize; i++) {
                dep = depList.get(i);
                if (dep == null) continue;
                if (dep.getPid() == data.getId()) {
                    dep.setDataType(0);
                    dep.setTier(data.getTier() + 1);
                    dataList.add(nextIndex, dep);
                    nextIndex++;
                }
            }

        }

        data.setUnfolded(!data.getUnfolded());
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is a department row and 1 is a member row, matching the two view types below, so
        // ListView only recycles a convertView into a row of the same kind.
        return dataList.get(position).getDataType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TongRenOrganizationDepModel item = (TongRenOrganizationDepModel) getItem(position);
        int type = getItemViewType(position);
        GroupViewHolder groupView;
        MemberViewHolder memberView;
        switch (type) {
            case 0://部门
                if (convertView == null) {
                    groupView = new GroupViewHolder();

                    convertView = LayoutInflater.from(context).inflate(R.layout.tongren_organization_internal_member_group_item, null);
                    groupView.arrow_iv = (ImageView) convertView.findViewById(R.id.org_internal_member_group_arrow_iv);
                    groupView.name_tv = (TextView) convertView.findViewById(R.id.org_internal_member_group_name_tv);

                    convertView.setTag(groupView);
                } else {
                    groupView = (GroupViewHolder) convertView.getTag();
                }

                groupView.name_tv.setText(item.getName());
                // The arrow image reflects the row's unfolded flag, which changeDataList flips on
                // every tap.
                int arrowIcon = item.getUnfolded() ? R.drawable.group_arrow_light : R.drawable.group_arrow_drak;
                groupView.arrow_iv.setImageResource(arrowIcon);

                // The indent grows 10dp per tier from a 5dp base: tier 1 gives 15dp and tier 2
                // gives 25dp, converted to pixels for the margin.
                int dp = (5 + item.getTier() * 10);
                int px = Utils.dipToPx(context, dp);
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) groupView.arrow_iv.getLayoutParams();
                lp1.setMargins(px, 0, 0, 0);
                lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                groupView.arrow_iv.setLayoutParams(lp1);
                break;
            case 1://成员
                if (convertView == null) {
                    memberView = new MemberViewHolder();

                    convertView = LayoutInflater.from(context).inflate(R.layout.tongren_organization_internal_member_item, null);
                    memberView.icon_tv = (CircleImageView) convertView.findViewById(R.id.org_internal_member_icon_civ);
                    memberView.name_tv = (TextView) convertView.findViewById(R.id.org_internal_member_name_tv);
                    memberView.role_tv = (TextView) convertView.findViewById(R.id.org_internal_member_role_tv);
                    memberView.dep_tv = (TextView) convertView.findViewById(R.id.org_internal_member_department_tv);
                    memberView.pos_tv = (TextView) convertView.findViewById(R.id.org_internal_member_position_tv);
                    memberView.tab_iv = (ImageView) convertView.findViewById(R.id.org_internal_member_tab_iv);

                    convertView.setTag(memberView);
                } else {
                    memberView = (MemberViewHolder) convertView.getTag();
                }

                // tempMember is set only on the dataType 1 rows built in changeDataList, so only
                // those rows reach this branch.
                ImageLoader.load(memberView.icon_tv, item.getTempMember().getUserPic(), R.drawable.ic_default_avatar);
                memberView.name_tv.setText(item.getTempMember().getUserName());
                memberView.pos_tv.setText(item.getTempMember().getRoleName());
                memberView.dep_tv.setText("");

                String adminRole = item.getTempMember().getExtend().getAdminRole();
                String createrRole = item.getTempMember().getExtend().getCreaterRole();

                // A creator role takes precedence over an admin role. Each branch sets both the
                // text and the background, so a recycled view never keeps the previous row's
                // badge.
                if (!TextUtils.isEmpty(createrRole)) {
                    memberView.role_tv.setText(createrRole);
                    int color = App.getApp().getResources().getColor(R.color.projecttextorangebg);
                    memberView.role_tv.setBackgroundColor(color);
                } else if (!TextUtils.isEmpty(adminRole)) {
                    memberView.role_tv.setText(adminRole);
                    int color = App.getApp().getResources().getColor(R.color.project_blue);
                    memberView.role_tv.setBackgroundColor(color);
                } else {
                    memberView.role_tv.setText("");
                    int color = App.getApp().getResources().getColor(R.color.transparent);
                    memberView.role_tv.setBackgroundColor(color);
                }

                // The icon's visibility is set on every bind because a recycled view may come from
                // a row shown under a different isShowMore value.
                if (isShowMore) {
                    memberView.tab_iv.setVisibility(View.VISIBLE);
                } else {
                    memberView.tab_iv.setVisibility(View.GONE);
                }

                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) memberView.pos_tv.getLayoutParams();
                lp2.setMargins(0, 0, 0, 0);
                memberView.pos_tv.setLayoutParams(lp2);
                // The listener is replaced on each bind, so a recycled view always reads the row
                // at its current position. It looks that row up in dataList when it is clicked.
                final int itemPosition = position;


                memberView.tab_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TongRenOrganizationDepMemberModel item = dataList.get(itemPosition).getTempMember();
                        // The member is converted to TongRenOrganizationMemberModel before it is
                        // passed to the activity's bottom menu.
                        TongRenOrganizationMemberModel target = item.toInternalMember();
                        activity.openBottomMenu(target);
                    }
                });
                break;
            default:
                break;
        }

        return convertView;
    }
}
