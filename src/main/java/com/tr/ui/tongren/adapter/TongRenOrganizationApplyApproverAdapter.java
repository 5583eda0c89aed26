/*
 * Backs a row of approver avatars that always ends with one extra "add" cell: getCount is the
 * member count plus one, and any position at or past getListCount is treated as that cell. Members
 * show their logo through ImageLoader with a default head image, while the add cell shows a fixed
 * drawable. getCanAdd reports whether fewer than three members are held, but addItem does not
 * check it, so the caller must enforce the limit.
 */
package com.tr.ui.tongren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.tongren.model.organization.TongRenOrganizationMemberModel;
import com.tr.ui.widgets.CircleImageView;
import com.utils.image.LoadImage;

import java.util.ArrayList;
import java.util.List;

public class TongRenOrganizationApplyApproverAdapter extends BaseAdapter {

    private Context context;
    private List<TongRenOrganizationMemberModel> list;

    public TongRenOrganizationApplyApproverAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    public void addItem(TongRenOrganizationMemberModel o) {
        this.list.add(o);
    }

    public void removeItem(int position) {
        // Positions of the add cell are ignored, so only real members can be removed.
        if(!isAddBtn(position)) {
            this.list.remove(position);
        }
    }

    public List<TongRenOrganizationMemberModel> getList() {
        return list;
    }

    public boolean getCanAdd() {
        // Example: with two members this returns true; with three it returns false.
        if(this.list != null && this.list.size() < 3)
            return true;
        else
            return false;
    }

    public boolean isAddBtn(int position) {
        if(position >= getListCount())
            return true;
        else
            return false;
    }

    public int getListCount() {
        if(this.list != null)
            return this.list.size();
        return 0;
    }

    @Override
    public int getCount() {
        // The extra 1 is the trailing add cell.
        if(this.list != null)
            return this.list.size() + 1;
        else
            return 1;
    }

    @Override
    public Object getItem(int position) {
        // Valid only below getListCount; getView checks isAddBtn first, so the add cell never
        // reaches this call.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null)
            convertView = LayoutInflater.from(this.context).inflate(R.layout.tongren_organization_apply_approver_item, null);

        CircleImageView icon_iv = (CircleImageView) convertView.findViewById(R.id.org_apply_approver_item_icon_civ);
        // Both branches set the image, so a recycled view never keeps another cell's picture.
        if(isAddBtn(position)) {
            icon_iv.setImageResource(R.drawable.add_more_101);

        } else {
            TongRenOrganizationMemberModel temp = (TongRenOrganizationMemberModel) getItem(position);
            ImageLoader.getInstance().displayImage(temp.getLogo(), icon_iv, LoadImage.mDefaultHead);

        }

        return convertView;
    }
}
