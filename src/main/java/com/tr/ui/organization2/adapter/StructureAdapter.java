/*
 * Shows an organisation structure as one flat list that mixes department rows, member rows and
 * divider rows, with each bean's type deciding its row kind. Member rows show an avatar, a name,
 * an optional position and a role label. They also show an arrow, whose visibility is fixed for
 * the whole adapter by the constructor flag. Tapping the arrow hands the member bean and the arrow
 * view to an optional listener.
 */
package com.tr.ui.organization2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.organization2.bean.StructureAdapterBean;
import com.tr.ui.widgets.CircleImageView;
import com.utils.image.LoadImage;

/**
 * desc: 树形结构adapter
 * <p>
 */

public class StructureAdapter extends RecyclerArrayAdapter<StructureAdapterBean> {
    private ArrowClickListener listener;

    /**
     * This flag is set once at construction. When it is false, every member row hides its arrow,
     * so the arrow listener cannot be reached.
     */
    private boolean hasMoreOperation;

    public void setListener(ArrowClickListener listener) {
        this.listener = listener;
    }

    public StructureAdapter(Context context, boolean hasMoreOperation) {
        super(context);
        this.hasMoreOperation = hasMoreOperation;
    }

    /**
     * The bean's type chooses the holder in OnCreateViewHolder, so equal types share recycled
     * rows.
     */
    @Override
    public int getViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Type 0 maps to a department row, 1 to a member row and 2 to a divider. Any other value
        // falls back to the member layout, so type 5, for example, is drawn as a member.
        switch (viewType) {
            case 0:
                viewHolder = new DepartmentViewHolder(parent);
                break;
            case 1:
                viewHolder = new MemberViewHolder(parent);
                break;
            case 2:
                viewHolder = new DividerViewHolder(parent);
                break;
            default:
                viewHolder = new MemberViewHolder(parent);
        }
        return viewHolder;
    }

    private class DepartmentViewHolder extends BaseViewHolder<StructureAdapterBean> {
        TextView tvName;

        DepartmentViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.structure_department_item);
            tvName = (TextView) $(R.id.tv_name);
        }

        @Override
        public void setData(StructureAdapterBean data) {
            tvName.setText(data.getName());
        }
    }

    /**
     * This is a static separator row: it overrides no setData, so nothing from the bean is written
     * into it.
     */
    private class DividerViewHolder extends BaseViewHolder<StructureAdapterBean> {

        DividerViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.org_structure_adapter_divider);
        }
    }

    private class MemberViewHolder extends BaseViewHolder<StructureAdapterBean> {
        CircleImageView ivAvatar;
        TextView tvName, tvRole, tvPosition;
        ImageView ivArrow;

        MemberViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.structure_member_item);
            ivAvatar = (CircleImageView) $(R.id.iv_avatar);
            tvName = (TextView) $(R.id.tv_name);
            tvRole = (TextView) $(R.id.tv_role);
            tvPosition = (TextView) $(R.id.tv_position);
            ivArrow = (ImageView) $(R.id.iv_arrow);

        }

        @Override
        public void setData(final StructureAdapterBean data) {
            // The arrow visibility is set on every bind because rows are recycled, but its value
            // depends only on the adapter-wide flag.
            ivArrow.setVisibility(hasMoreOperation ? View.VISIBLE : View.GONE);
            ImageLoader.getInstance().displayImage(data.getAvatar(), ivAvatar, LoadImage.mDefaultHead);
            tvName.setText(data.getName());
            // A null or empty position hides the line instead of showing blank text.
            if (data.getPostion() != null && !TextUtils.isEmpty(data.getPostion())) {
                tvPosition.setText(data.getPostion());
                tvPosition.setVisibility(View.VISIBLE);
            } else {
                tvPosition.setVisibility(View.GONE);
            }

            // getRole must not be null, because a switch on a null String throws
            // NullPointerException. Only the codes c and d get a visible label; any other string
            // hides it, which also clears a label left over from a recycled row.
            switch (data.getRole()) {
                case "c":
                    tvRole.setText("创建者");
                    tvRole.setVisibility(View.VISIBLE);
                    break;
                case "d":
                    tvRole.setText("主管");
                    tvRole.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvRole.setVisibility(View.GONE);
            }

            // The listener is reattached on each bind so a tap reports the bean now in this row.
            // It passes the arrow view itself as the second argument.
            ivArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.click(data, ivArrow);
                    }
                }
            });
        }
    }

    public interface ArrowClickListener {
        void click(StructureAdapterBean bean, View popWindowView);
    }
}
