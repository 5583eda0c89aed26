/*
 * Shows StructureAdapterBean rows in a RecyclerView as either department rows or member rows, and
 * lets the user toggle a selection mark on each. getViewType reads the bean's type, and
 * OnCreateViewHolder turns it into one of two holders, each binding its own layout. The selected
 * state lives on the bean rather than the holder, so it survives view recycling. Both holders call
 * the shared listener field after each toggle.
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

public class StructureSelectAdapter extends RecyclerArrayAdapter<StructureAdapterBean> {

	public StructureSelectAdapter(Context context) {
		super(context);
	}
	
	@Override
	public int getViewType(int position) {
		// The bean's type becomes the view type passed to OnCreateViewHolder, where 0 gives a
		// department row and every other value gives a member row.
		return getItem(position).getType();
	}

	public SelectListener getListener() {
		return listener;
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	/**
	 * May stay null. Both holders check it at click time, so a listener set after rows are bound
	 * still receives later toggles.
	 */
	private SelectListener listener;

	public interface SelectListener {
		void select(StructureAdapterBean bean);
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		BaseViewHolder viewHolder = null;
		 // Type 1 and the default branch both build a member row, so an unknown type such as 2
		 // still shows as a member and the holder is never left null.
		 switch (viewType) {
         case 0: {
        	   viewHolder = new DepartmentViewHolder(parent);
                break;
         }
         case 1: {
        	 viewHolder = new MemberViewHolder(parent);
             break;
         }
         default: {
        	 viewHolder = new MemberViewHolder(parent);
             break;
         	}
		 
		 }
		 return viewHolder;
	}
	
	private class DepartmentViewHolder extends BaseViewHolder<StructureAdapterBean> {
		
		/**
		 * Field initializers run after the super constructor has inflated the layout, so these
		 * lookups find views in the new item view.
		 */
		TextView tvName = $(R.id.tv_name);
		ImageView ivSelect = $(R.id.iv_select);
		
		DepartmentViewHolder(ViewGroup viewGroup) {
			super(viewGroup, R.layout.department_item);
		}

		@Override
		public void setData(final StructureAdapterBean data) {
			this.tvName.setText(data.getName());
			if (data.isSelecte()) {
                ivSelect.setImageResource(R.drawable.org_department_select);
            } else {
                ivSelect.setImageResource(R.drawable.org_department_unselect);
            }
			// A new click listener is set on every bind and captures the bean just bound, so a
			// recycled holder never toggles the bean it showed before.
			ivSelect.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // The flag is flipped on the bean first and the icon is redrawn from the new
	                // value, so the listener receives the bean already in its new state.
	                data.setSelecte(!data.isSelecte());
	                ivSelect.setImageResource(data.isSelecte() ? R.drawable.org_department_select : R.drawable.org_department_unselect);
	                if (listener != null)
	                    listener.select(data);
	            }
	        });
		}
		
	}
	
	private class MemberViewHolder extends BaseViewHolder<StructureAdapterBean> {
		
		CircleImageView ivAvatar = $(R.id.iv_avatar);
		TextView tvName = $(R.id.tv_name);
		TextView tvRole = $(R.id.tv_role);
		TextView tvPosition = $(R.id.tv_position);
		ImageView ivSelect = $(R.id.iv_select);
		
		MemberViewHolder(ViewGroup viewGroup) {
			super(viewGroup, R.layout.structure_member_select_item);
		}

		@Override
		public void setData(final StructureAdapterBean data) {
			ImageLoader imageLoader = ImageLoader.getInstance();
	        imageLoader.displayImage(data.getAvatar(), ivAvatar, LoadImage.mDefaultHead);
	        tvName.setText(data.getName());
	        if (data.isSelecte()) {
	            ivSelect.setImageResource(R.drawable.org_department_select);
	        } else {
	            ivSelect.setImageResource(R.drawable.org_department_unselect);
	        }
	        String pos = data.getPostion();
	        if (pos == null || TextUtils.isEmpty(pos))
	        	tvPosition.setVisibility(View.GONE);
	        else {
	            // recycled holders may have hidden the position view
	            tvPosition.setVisibility(View.VISIBLE);
	            tvPosition.setText(pos);
	        }
	        ivSelect.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                data.setSelecte(!data.isSelecte());
	                ivSelect.setImageResource(data.isSelecte() ? R.drawable.org_department_select : R.drawable.org_department_unselect);
	                if (listener != null)
	                    listener.select(data);
	            }
	        });
	        // Visibility is reset before the switch because a recycled holder may have hidden the
	        // role. Role code "c" shows the creator label, "d" shows the supervisor label, and any
	        // other code hides it. getRole must not return null, since a switch on a null String
	        // throws NullPointerException.
	        tvRole.setVisibility(View.VISIBLE);
	        switch (data.getRole()) {
	            case "c":
	                tvRole.setText("创建者");
	                break;
	            case "d":
	                tvRole.setText("主管");
	                break;
	            default:
	            	tvRole.setVisibility(View.GONE);
	                break;
	        	}
		}
		
	}
	
	
}
