/*
 * Shows an organization's member list. It can be preceded by a top row with a search box and two
 * entry points, and each member row can carry a check box or an invite button. offset() maps list
 * positions to data indexes: it is 1 when the top row exists and 0 otherwise. Selection lives on
 * each Member's selected flag, so setAddAllMembers and row taps change the same Member objects
 * that callers read back through getAllData. clickInvite reports the member's data index, and
 * itemClick reports the member itself.
 */
package com.tr.ui.organization2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.organization2.bean.ContactsResponse;
import com.utils.image.LoadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织通讯录列表。hasTop 时第一行是搜索栏和“组织架构”“发起群聊”两个入口；isSelect 或“加全部成员”时每行带勾选框；
 * “加全部成员”样式下每行有邀请按钮。ClickListener.clickInvite 收到的是成员在 getAllData 中的下标
 */
public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TOP = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Fixed at construction, and it decides whether position 0 is the top row.
     */
    private boolean hasTop;
    /**
     * Fixed at construction. When true, every row shows a check box and a tap toggles it.
     */
    private boolean isSelect;
    /**
     * Only ever set to true, through setAddAllMemberType.
     */
    private boolean addAllMemberType;
    /**
     * When true, check boxes are shown as in select mode, which also hides the invite buttons.
     */
    private boolean addAllMembers;
    /**
     * Text used to prefill the search box.
     */
    private String key;
    private Context context;
    private List<ContactsResponse.Member> data = new ArrayList<ContactsResponse.Member>();
    private ClickListener clickListener;

    public interface ClickListener {
        void clickSearch(String key);

        void clickInvite(int target);

        void itemClick(ContactsResponse.Member target);

        void clickOrganizationStructure();

        void clickInitiateChat();
    }

    public ContactsAdapter(boolean hasTop, boolean isSelect, Context context) {
        this.hasTop = hasTop;
        this.isSelect = isSelect;
        this.context = context;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addData(List<ContactsResponse.Member> list) {
        // The list != data check stops the adapter's own list, as returned by getAllData, from
        // being appended to itself, which would double every entry.
        if (list != null && list != data) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Takes effect the next time the top row is bound.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The live list. Its indexes are the ones clickInvite reports.
     */
    public List<ContactsResponse.Member> getAllData() {
        return data;
    }

    /** 切到“加全部成员”的样式：每行显示邀请按钮 */
    public void setAddAllMemberType() {
        this.addAllMemberType = true;
        notifyDataSetChanged();
    }

    /** 勾选或取消全部成员 */
    public void setAddAllMembers(boolean addAllMembers) {
        // Writes the flag onto every member currently held. Members added later through addData
        // keep their own selected value.
        this.addAllMembers = addAllMembers;
        for (ContactsResponse.Member member : data) {
            member.setSelected(addAllMembers);
        }
        notifyDataSetChanged();
    }

    /**
     * Number of rows in front of the members: 1 with the top row, 0 without.
     */
    private int offset() {
        return hasTop ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Without hasTop, every position is a member row.
        return hasTop && position == 0 ? TYPE_TOP : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_TOP) {
            return new TopHolder(inflater.inflate(R.layout.item_org_contacts_top, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.item_org_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopHolder) {
            final TopHolder top = (TopHolder) holder;
            // Prefills only while the box is empty, so rebinding does not overwrite what the user
            // typed.
            if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(top.etSearch.getText())) {
                top.etSearch.setText(key);
            }
            top.tvStructure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.clickOrganizationStructure();
                    }
                }
            });
            top.tvInitiateChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.clickInitiateChat();
                    }
                }
            });
            top.tvSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Sends the trimmed text, so "  Li " becomes "Li". The text may be empty.
                        clickListener.clickSearch(top.etSearch.getText().toString().trim());
                    }
                }
            });
            // Returns so that the top row never reaches the member code, where position 0 minus
            // the offset of 1 would give index -1.
            return;
        }
        // For example, with the top row, position 1 gives index 0.
        final int index = position - offset();
        final ContactsResponse.Member member = data.get(index);
        final ItemHolder item = (ItemHolder) holder;
        ImageLoader.getInstance().displayImage(member.getPicPath(), item.ivAvatar, LoadImage.mDefaultHead);
        item.tvName.setText(member.getName());
        // A null position shows as an empty label.
        item.tvPosition.setText(member.getPosition() == null ? "" : member.getPosition());
        // The check box shows the member's own selected flag whenever it is visible.
        boolean showCheck = isSelect || addAllMembers;
        item.cbSelect.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        item.cbSelect.setChecked(member.isSelected());
        // The invite button appears only in the add-all style while no check box is shown. An
        // invited member's button reads "已邀请" and is disabled. The else branch hides the button
        // because holders are recycled between modes.
        if (addAllMemberType && !showCheck) {
            item.tvInvite.setVisibility(View.VISIBLE);
            item.tvInvite.setText(member.isInvited ? "已邀请" : "邀请");
            item.tvInvite.setEnabled(!member.isInvited);
            item.tvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // index is captured at bind time.
                        clickListener.clickInvite(index);
                    }
                }
            });
        } else {
            item.tvInvite.setVisibility(View.GONE);
        }
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In check mode, a tap flips the member's flag and the box directly without a
                // notify. The listener then receives the member with its new state.
                if (isSelect || addAllMembers) {
                    member.setSelected(!member.isSelected());
                    item.cbSelect.setChecked(member.isSelected());
                }
                if (clickListener != null) {
                    clickListener.itemClick(member);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Member count plus the top row, if there is one.
        return data.size() + offset();
    }

    /**
     * Holds the search box, the search button and the two entry labels of the top row.
     */
    static class TopHolder extends RecyclerView.ViewHolder {
        EditText etSearch;
        TextView tvSearch;
        TextView tvStructure;
        TextView tvInitiateChat;

        TopHolder(View itemView) {
            super(itemView);
            tvStructure = (TextView) itemView.findViewById(R.id.tv_organization_structure);
            tvInitiateChat = (TextView) itemView.findViewById(R.id.tv_initiate_chat);
            etSearch = (EditText) itemView.findViewById(R.id.et_search);
            tvSearch = (TextView) itemView.findViewById(R.id.tv_search);
        }
    }

    /**
     * Holds the check box, avatar, name, position and invite label of a member row.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        CheckBox cbSelect;
        ImageView ivAvatar;
        TextView tvName;
        TextView tvPosition;
        TextView tvInvite;

        ItemHolder(View itemView) {
            super(itemView);
            cbSelect = (CheckBox) itemView.findViewById(R.id.cb_select);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPosition = (TextView) itemView.findViewById(R.id.tv_position);
            tvInvite = (TextView) itemView.findViewById(R.id.tv_invite);
        }
    }
}
