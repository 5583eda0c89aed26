/*
 * Shows the users who follow an organization as a list, with a filter header at position 0 and one
 * row per user below it. The host fills the rows through addData and clearData, and the header
 * values through setTotal, setNewlyIncreased, setFunctionType and setTimeSort; each of these
 * redraws the whole list. Taps on the four header labels, on a row, or on a row's send-message
 * button go to the ClickListener, which may be unset. Header taps only report which label was
 * tapped, so any filtering or re-sorting is up to the listener, which then feeds new data back in.
 */
package com.tr.ui.organization2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.organization2.bean.ConsiderMeUser;
import com.utils.image.LoadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注组织的用户列表。第一行是筛选头：全部用户数、新增用户数、功能方向、时间排序
 */
public class ConsiderMeUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 is always the header, and every other position is a user row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context context;
    /**
     * Row n shows data.get(n - 1), because the header takes the first position.
     */
    private List<ConsiderMeUser.ConsiderMeUserBean> data = new ArrayList<ConsiderMeUser.ConsiderMeUserBean>();
    private ClickListener clickListener;
    /**
     * Shown in the header exactly as given. The label stays blank until the setter is called.
     */
    private String timeSort = "";
    private String functionType = "";
    /**
     * Header counts, which show 0 until set.
     */
    private int total;
    private int newlyIncreased;

    /**
     * The four header callbacks take no argument. itemClick and sendMessage receive the bean that
     * was bound to the tapped row.
     */
    public interface ClickListener {
        void itemClick(ConsiderMeUser.ConsiderMeUserBean considerMeUserBean);

        void allUserClick();

        void newUserClick();

        void functionClick();

        void timeSortClick();

        void sendMessage(ConsiderMeUser.ConsiderMeUserBean considerMeUserBean);
    }

    public ConsiderMeUserAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Like the other header setters, this calls notifyDataSetChanged, so every row is rebound, not
     * just the header.
     */
    public void setTimeSort(String timeSort) {
        this.timeSort = timeSort;
        notifyDataSetChanged();
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
        notifyDataSetChanged();
    }

    public void setTotal(int total) {
        this.total = total;
        notifyDataSetChanged();
    }

    public void setNewlyIncreased(int newlyIncreased) {
        this.newlyIncreased = newlyIncreased;
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so call clearData first when loading a new query. A null list
     * adds nothing but still redraws.
     */
    public void addData(List<ConsiderMeUser.ConsiderMeUserBean> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list. If a caller changes it, the list only redraws after some
     * later notify.
     */
    public List<ConsiderMeUser.ConsiderMeUserBean> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        // The header exists even when data is empty, in which case getItemCount is 1.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            // attachToRoot is false because RecyclerView attaches the view itself.
            return new HeaderHolder(inflater.inflate(R.layout.item_consider_me_user_header, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.item_consider_me_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, which matches the view type chosen in
        // onCreateViewHolder.
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            // For example, total 12 shows as "全部用户(12)".
            header.tvAllUser.setText("全部用户(" + total + ")");
            header.tvNewUser.setText("新增用户(" + newlyIncreased + ")");
            header.tvFunction.setText(functionType);
            header.tvTimeSort.setText(timeSort);
            // Listeners are set again on each bind. They read clickListener when tapped, so a
            // listener set after binding still receives the taps.
            header.tvAllUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.allUserClick();
                }
            });
            header.tvNewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.newUserClick();
                }
            });
            header.tvFunction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.functionClick();
                }
            });
            header.tvTimeSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.timeSortClick();
                }
            });
        } else {
            ItemHolder item = (ItemHolder) holder;
            // Subtracts 1 for the header. Position 3, for example, shows data index 2.
            final ConsiderMeUser.ConsiderMeUserBean bean = data.get(position - 1);
            ImageLoader.getInstance().displayImage(bean.getPicPath(), item.ivAvatar, LoadImage.mDefaultHead);
            item.tvName.setText(bean.getUserName());
            // Company and career are joined by two spaces, and either may be missing. "A" and "B"
            // give "A  B", career "B" alone gives "B", and both empty give "".
            StringBuilder info = new StringBuilder();
            if (!TextUtils.isEmpty(bean.getCompany())) {
                info.append(bean.getCompany());
            }
            if (!TextUtils.isEmpty(bean.getCareer())) {
                if (info.length() > 0) info.append("  ");
                info.append(bean.getCareer());
            }
            item.tvInfo.setText(info.toString());
            // bean is captured at bind time. When the holder is recycled, the next bind sets new
            // listeners for the new bean.
            item.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.itemClick(bean);
                }
            });
            item.tvSendMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.sendMessage(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row.
        return data.size() + 1;
    }

    /**
     * Looks up the four header labels once per inflated header.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tvAllUser;
        TextView tvNewUser;
        TextView tvFunction;
        TextView tvTimeSort;

        HeaderHolder(View itemView) {
            super(itemView);
            tvAllUser = (TextView) itemView.findViewById(R.id.tv_all_user);
            tvNewUser = (TextView) itemView.findViewById(R.id.tv_new_user);
            tvFunction = (TextView) itemView.findViewById(R.id.tv_function);
            tvTimeSort = (TextView) itemView.findViewById(R.id.tv_time_sort);
        }
    }

    /**
     * Holds the avatar, name, info line and send-message label of a user row.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvInfo;
        TextView tvSendMessage;

        ItemHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            tvSendMessage = (TextView) itemView.findViewById(R.id.tv_send_message);
        }
    }
}
