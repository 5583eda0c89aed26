/*
 * Feeds one ListView with two stacked sections: projects the user created (Publish) and projects
 * the user undertook (Undertaken). updateCreateList and updateAcceptList rebuild each section from
 * server data. Each keeps the active items, parks status-3 items in a separate overdue list, and
 * inserts synthetic rows whose dataType marks a section title (-1) or a collapsed "hidden overdue"
 * footer (1). Positions run through the created section first and then the accepted one, and
 * getItemViewType turns dataType into the view types 0 to 2 that getView switches on.
 * showCreateOverdueProject and showAcceptOverdueProject expand a footer into its overdue items; no
 * method here calls notifyDataSetChanged, so the caller must refresh the list after any change.
 */
package com.tr.ui.tongren.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.tongren.model.project.Apply;
import com.tr.ui.tongren.model.project.Publish;
import com.tr.ui.tongren.model.project.Undertaken;

import java.util.ArrayList;
import java.util.List;

public class NewProjectAdapter extends BaseAdapter {
    // 按创建者
    private List<Publish> create_project;
    /**
     * Status-3 created projects, kept out of the visible list until showCreateOverdueProject
     * appends them.
     */
    private List<Publish> create_overdue;
    /**
     * True once the created section's overdue items have been appended; updateCreateList resets it
     * to false so the expansion can happen again after a reload.
     */
    private boolean showCreateOverdue = false;
    // 按承接者
    private List<Undertaken> accept_project;
    /**
     * Status-3 undertaken projects, kept out of the visible list until showAcceptOverdueProject
     * appends them.
     */
    private List<Undertaken> accept_overdue;
    /**
     * True once the accepted section's overdue items have been appended; updateAcceptList resets
     * it to false.
     */
    private boolean showAcceptOverdue = false;

    /**
     * Used to inflate row layouts and to read color resources.
     */
    private Context mContext;

    public NewProjectAdapter(Context context) {
        this.mContext = context;

        create_project = new ArrayList<>();
        create_overdue = new ArrayList<>();
        accept_project = new ArrayList<>();
        accept_overdue = new ArrayList<>();

        showAcceptOverdue = false;
        showCreateOverdue = false;

    }

    /**
     * Replaces the footer row with the overdue items. Precondition: the last row is the footer,
     * which updateCreateList adds only when create_overdue is non-empty.
     */
    public void showCreateOverdueProject() {
        if(!showCreateOverdue) {
            // Example: [title, A, B, footer(2)] becomes [title, A, B, O1, O2] after this remove
            // and the addAll below; the flag then makes later calls no-ops until the next update.
            create_project.remove(create_project.size() - 1);
            showCreateOverdue = true;
            create_project.addAll(create_overdue);
        }
    }

    /**
     * Same expansion for the accepted section; it relies on updateAcceptList having put the footer
     * last.
     */
    public void showAcceptOverdueProject() {
        if(!showAcceptOverdue) {
            accept_project.remove(accept_project.size() - 1);
            showAcceptOverdue = true;
            accept_project.addAll(accept_overdue);
        }
    }

    /**
     * Rebuilds the created section. Both lists are cleared even when publishs is null, which
     * leaves the section empty.
     */
    public void updateCreateList(List<Publish> publishs) {
        create_project.clear();
        create_overdue.clear();
        if(publishs != null) {

            for (int i = 0; i < publishs.size(); i++) {
                Publish publish = publishs.get(i);
                // Only statuses 1, 6 and 8 are shown as active created projects; every other
                // status except 3 is dropped.
                if (publish.getStatus() == 1 || publish.getStatus() == 6 || publish.getStatus() == 8) {
                    create_project.add(publish);
                }
                // This is not an else-if, but status 3 cannot match the check above, so each item
                // lands in at most one list.
                if (publish.getStatus() == 3) { // 已过期
                    create_overdue.add(publish);
                }
            }

            // The title goes in only when at least one active item exists; with only overdue
            // items, the section starts directly with the footer.
            if (create_project.size() > 0) {
                Publish title = new Publish();
                title.setIsTitle(true);
                title.setTitleName("我创建的项目");
                // dataType -1 maps to view type 0, the title layout.
                title.setDataType(-1);
                create_project.add(0, title);

            }

            // This is appended after the title was inserted at index 0, so the footer is always
            // the last row of the section.
            if (create_overdue.size() > 0) {
                Publish title = new Publish();
                title.setIsTitle(true);
                // The count comes from the overdue list; for example, two status-3 items give
                // "已隐藏过期项目(2)".
                title.setTitleName("已隐藏过期项目(" + create_overdue.size() + ")");
                // dataType 1 maps to view type 2, the footer layout.
                title.setDataType(1);
                create_project.add(title);
            }
            showCreateOverdue = false;

        }

    }

    /**
     * Rebuilds the accepted section. Status 3 goes to the overdue list, status 0 to the visible
     * list, and every other status is dropped.
     */
    public void updateAcceptList(List<Undertaken> undertakens) {
        accept_project.clear();
        accept_overdue.clear();
        if(undertakens != null) {

            for (int i = 0; i < undertakens.size(); i++) {
                Undertaken undertaken = undertakens.get(i);
                if (undertaken.getStatus() == 3) { // 过期
                    accept_overdue.add(undertaken);
                } else if (undertaken.getStatus() == 0) { // 承接中
                    accept_project.add(undertaken);
                }
            }

            // Unlike the created section, the title appears whenever anything exists, including
            // when only overdue items exist.
            if (accept_project.size() > 0 || accept_overdue.size() > 0) {
                Undertaken title = new Undertaken();
                title.setIsTitle(true);
                title.setTitleName("我承接的项目");
                title.setDataType(-1);
                accept_project.add(0, title);
            }

            if (accept_overdue.size() > 0) {
                Undertaken title = new Undertaken();
                title.setIsTitle(true);
                title.setTitleName("已隐藏过期项目(" + accept_overdue.size() + ")");
                title.setDataType(1);
                accept_project.add(title);
            }
            showAcceptOverdue = false;
        }
    }

    @Override
    public int getCount() {
        // Both lists already include their title and footer rows, so this sum is the total row
        // count.
        return create_project.size() + accept_project.size();
    }

    @Override
    public Object getItem(int i) {
        // Example: with 4 created rows, position 5 maps to accept_project index 1.
        if (i < create_project.size()) {
            return create_project.get(i);
        } else {
            i = i - create_project.size();
            return accept_project.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three dataType values -1, 0 and 1 once getItemViewType adds 1.
        return 3;
    }

    /**
     * @param position
     * @return 1:按创建者 2:按承接者
     */
    public int getTypeByPosition(int position) {
        // Returns 1 for positions in the created section and 2 for all later positions; the
        // initial value is always overwritten.
        int type = 1;
        if (position < create_project.size()) {
            type = 1;
        } else {
            type = 2;
        }
        return type;
    }

    @Override
    public int getItemViewType(int position) {
        // A dataType of -1 gives 0 (title), 1 gives 2 (footer) and 0 gives 1 (project row);
        // ListView requires results in the range 0 to getViewTypeCount() - 1.
        int i = 0;
        if (getTypeByPosition(position) == 1) {
            Publish publish = (Publish)getItem(position);
            i = publish.getDataType();
        } else {
            Undertaken undertaken = (Undertaken) getItem(position);
            i = undertaken.getDataType();
        }
        return i+1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Each type has its own layout, and ListView recycles only within a type, so convertView
        // always matches the layout of the case taken.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.tongren_project_list_title, null);
                }
                // Title rows from either section share this layout and take their text from
                // getTitleName.
                TextView title_tv = (TextView) convertView.findViewById(R.id.tongren_accept_project_title_tv);
                if (getTypeByPosition(position) == 1) {
                    Publish publish = (Publish) getItem(position);
                    title_tv.setText(publish.getTitleName());
                } else {
                    Undertaken undertaken = (Undertaken) getItem(position);
                    title_tv.setText(undertaken.getTitleName());
                }
                break;

            case 1:
                // The holder is stored with setTag, so findViewById runs only when a row is first
                // inflated.
                ProjectViewHolder projectViewHolder;
                if (convertView == null) {
                    projectViewHolder = new ProjectViewHolder();
                    convertView = View.inflate(mContext,R.layout.adapter_project,null);
                    projectViewHolder.adapterProjectName = (TextView) convertView.findViewById(R.id.adapterProjectName);//项目的名字
                    projectViewHolder.adapterProjectStatus = (TextView) convertView.findViewById(R.id.adapterProjectStatus);//项目的状态
                    projectViewHolder.adapterProjectApplySum = (TextView) convertView.findViewById(R.id.adapterProjectApplySum);
                    convertView.setTag(projectViewHolder);
                } else {
                    projectViewHolder = (ProjectViewHolder) convertView.getTag();
                }

                // A recycled row may have had its status hidden by an earlier bind, so it is made
                // visible before the branches below decide.
                projectViewHolder.adapterProjectStatus.setVisibility(View.VISIBLE);
                //按创建者
                if (getTypeByPosition(position) == 1) {
                    Publish publish = (Publish) getItem(position);
                    // Status-3 items reach this point only after showCreateOverdueProject has
                    // appended them.
                    if (publish.getStatus() == 3 || publish.getStatus() == 7) { //已过期
                        projectViewHolder.adapterProjectName.setText(publish.getProject().getName());
                        projectViewHolder.adapterProjectStatus.setText("已过期");
                        projectViewHolder.adapterProjectApplySum.setVisibility(View.GONE);
                        ColorStateList stateList = mContext.getResources().getColorStateList(R.color.projecttextgraybg);
                        projectViewHolder.adapterProjectStatus.setTextColor(stateList);
                    } else {
                        // Counts applications whose status is 1; for example, applies with
                        // statuses 1, 0 and 1 give num 2, shown as "2条承接申请" on a status-1 project.
                        int num = 0; //申请数
                        if (!publish.getApplySet().isEmpty()) {
                            for (Apply apply : publish.getApplySet()) {
                                if (apply.getStatus() == 1) {
                                    num++;
                                }
                            }
                        }


                        //1、进行中---显示成绿色
                        if (publish.getStatus() == 8) { //进行中
                            projectViewHolder.adapterProjectStatus.setText("进行中");
                            projectViewHolder.adapterProjectApplySum.setVisibility(View.GONE);
                            ColorStateList stateList = mContext.getResources().getColorStateList(R.color.projecttextgreenbg);
                            projectViewHolder.adapterProjectStatus.setTextColor(stateList);

                        } else if (publish.getStatus() == 1) { //未承接
                            // The count line is shown only for status-1 projects with at least one
                            // matching application.
                            if (num == 0) {
                                projectViewHolder.adapterProjectApplySum.setVisibility(View.GONE);
                            } else {
                                projectViewHolder.adapterProjectApplySum.setVisibility(View.VISIBLE);
                                projectViewHolder.adapterProjectApplySum.setText(num + "条承接申请");
                            }

                            projectViewHolder.adapterProjectStatus.setText("未承接");
                            ColorStateList stateList = mContext.getResources().getColorStateList(R.color.projecttextgraybg);
                            projectViewHolder.adapterProjectStatus.setTextColor(stateList);
                        } else if (publish.getStatus() == 4) { //已完成
                            projectViewHolder.adapterProjectStatus.setText("已完成");
                            projectViewHolder.adapterProjectApplySum.setVisibility(View.GONE);
                            ColorStateList stateList = mContext.getResources().getColorStateList(R.color.projecttextorangebg);
                            projectViewHolder.adapterProjectStatus.setTextColor(stateList);
                        } else {
                            projectViewHolder.adapterProjectStatus.setVisibility(View.GONE);
                            projectViewHolder.adapterProjectApplySum.setVisibility(View.GONE);
                        }
                        // This runs after every status branch, so the name is written for each
                        // non-expired created project.
                        projectViewHolder.adapterProjectName.setText(publish.getProject().getName());//项目的名字
                    }

                } else {
                    //按承接者
                    Undertaken undertaken = (Undertaken) getItem(position);
                    // Status-3 undertaken items appear only after showAcceptOverdueProject has
                    // appended them.
                    if (undertaken.getStatus() == 3) { //已过期
                        projectViewHolder.adapterProjectName.setText(undertaken.name);
                        projectViewHolder.adapterProjectStatus.setText("已过期");
                        projectViewHolder.adapterProjectApplySum.setVisibility(View.GONE);
                        ColorStateList stateList = mContext.getResources().getColorStateList(R.color.projecttextgraybg);
                        projectViewHolder.adapterProjectStatus.setTextColor(stateList);
                    } else { //承接中 已完成 已放弃
                        if (undertaken.getStatus() == 0) { //承接中 剩余天数
                            // lDays is a string: when it is empty or null the status view is
                            // hidden, and otherwise it reads, for example, "剩5天" for lDays "5".
                            if (!TextUtils.isEmpty(undertaken.lDays)) {
                                projectViewHolder.adapterProjectStatus.setText("剩" + undertaken.lDays + "天");
                                projectViewHolder.adapterProjectStatus.setVisibility(View.VISIBLE);
                            } else {
                                projectViewHolder.adapterProjectStatus.setVisibility(View.GONE);
                            }

                            ColorStateList stateList = mContext.getResources().getColorStateList(R.color.projecttextgreenbg);
                            projectViewHolder.adapterProjectApplySum.setVisibility(View.GONE);
                            projectViewHolder.adapterProjectStatus.setTextColor(stateList);
                        } else if (undertaken.getStatus() == 1) { //已完成
                            ColorStateList stateList = mContext.getResources().getColorStateList(R.color.projecttextorangebg);
                            projectViewHolder.adapterProjectStatus.setText("已完成");
                            projectViewHolder.adapterProjectApplySum.setVisibility(View.GONE);
                            projectViewHolder.adapterProjectStatus.setTextColor(stateList);
                        } else if (undertaken.getStatus() == 2) { //已放弃
                            projectViewHolder.adapterProjectApplySum.setVisibility(View.GONE);
                            projectViewHolder.adapterProjectStatus.setText("已放弃");
                            ColorStateList stateList = mContext.getResources().getColorStateList(R.color.projecttextredbg);
                            projectViewHolder.adapterProjectStatus.setTextColor(stateList);
                        }
                        // The name is set for each non-expired undertaken item, whichever status
                        // branch ran.
                        projectViewHolder.adapterProjectName.setText(undertaken.name);
                    }
                }

                break;

            case 2:
                if (convertView == null) {
                    // Footer rows use their own layout, and their text is the title name built in
                    // the update methods, including the overdue count.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.tongren_project_list_hidden, null);
                }
                TextView hidden_tv = (TextView) convertView.findViewById(R.id.tongren_accept_project_hidden_tv);

                if (getTypeByPosition(position) == 1) {
                    Publish publish = (Publish) getItem(position);
                    hidden_tv.setText(publish.getTitleName());
                } else {
                    Undertaken undertaken = (Undertaken) getItem(position);
                    hidden_tv.setText(undertaken.getTitleName());
                }
                break;

        }
        return convertView;
    }

    /**
     * Caches the views of the project-row layout; getView fills only the first three fields.
     */
    class ProjectViewHolder {
        TextView adapterProjectName;//项目的名字
        TextView adapterProjectStatus;//项目的状态(或剩余天数)
        TextView adapterProjectApplySum; //申请数
        ImageView recommendProjectAccessoryStatus;
        TextView recommendProjectTime;
        TextView recommendProjectIntroduce;
    }
}
