/*
 * Keeps the horizontal strip of members already picked. It builds on AvatarStripAdapter, which
 * binds each entry using picture() and name(), and this class adds a tap callback. Duplicates are
 * judged with items.contains, that is, by Member.equals.
 */
package com.tr.ui.organization2.adapter;

import com.tr.ui.organization2.bean.ContactsResponse;

import java.util.List;

/**
 * 已选成员的头像条（横向），点击头像回调 ItemClickListener
 */
public class SelectedMemberAdapter extends AvatarStripAdapter<ContactsResponse.Member> {

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void itemClick(ContactsResponse.Member member);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** 已有的成员不重复加入 */
    public void addItem(ContactsResponse.Member member) {
        // Redraws only when a member is actually added. Nulls and members already present are
        // ignored.
        if (member != null && !items.contains(member)) {
            items.add(member);
            notifyDataSetChanged();
        }
    }

    /**
     * Skips nulls and duplicates, including repeats within the given list itself. It redraws even
     * when nothing was added.
     */
    public void addAll(List<ContactsResponse.Member> members) {
        if (members != null) {
            for (ContactsResponse.Member member : members) {
                if (member != null && !items.contains(member)) {
                    items.add(member);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void removeItem(ContactsResponse.Member member) {
        // Removes by equals, and redraws even when the member was not present.
        items.remove(member);
        notifyDataSetChanged();
    }

    /** 返回的就是内部的 ArrayList */
    public List<ContactsResponse.Member> getAllData() {
        return items;
    }

    @Override
    protected String picture(ContactsResponse.Member item) {
        return item.getPicPath();
    }

    @Override
    protected String name(ContactsResponse.Member item) {
        return item.getName();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base class binds the avatar and name first. The listener then captures the member at
        // this position.
        super.onBindViewHolder(holder, position);
        final ContactsResponse.Member member = items.get(position);
        holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (itemClickListener != null) {
                    itemClickListener.itemClick(member);
                }
            }
        });
    }
}
