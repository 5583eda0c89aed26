/*
 * Fills a mixed list of headline and selection entries with four row layouts. getViewType looks at
 * the picture path before the source type: a path that splits into three URLs gives 9, an empty
 * path gives 10, and any other path falls back to the source type id. OnCreateViewHolder maps 2, 3
 * and unknown ids to the contact/client row, 7 and 8 to the knowledge/demand row, 9 to the
 * three-picture row and 10 to the no-picture row. Each holder's setData then fills the title,
 * read-state colour and a time line from the item.
 */
package com.tr.ui.company.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.home.model.HeadLineAndSelection;
import com.utils.display.DisplayUtil;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;
import com.utils.time.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GinTongSelectionAdapter extends RecyclerArrayAdapter<HeadLineAndSelection> {

    /**
     * Day-only formatter shared by all contact and client rows of this adapter.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public GinTongSelectionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        String picPath = getItem(position).getPicPath();
        // 9: three pictures, 10: no picture, otherwise the source type
        if (!TextUtils.isEmpty(picPath) && getItem(position).getPicPath().split(",http").length == 3) {
            return 9;
        } else if (TextUtils.isEmpty(picPath)) {
            return 10;
        } else {
            return getItem(position).getSourceTypeId();
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Ids 2 and 3 share the contact/client row, and 7 and 8 share the knowledge/demand row.
        // Any id without a case also gets the contact/client row.
        switch (viewType) {
            //人
            case 2:
            //客户
            case 3:
                holder = new ContactAndClientViewHolder(parent);
                break;
            case 7:
            case 8:
                holder = new KnowledgeAndDemandViewHolder(parent);
                break;
            case 9:
                holder = new KnowledgeWithThreePicture(parent);
                break;
            case 10:
                holder = new KnowledgeNoPictureViewHolder(parent);
                break;
            default:
                holder = new ContactAndClientViewHolder(parent);
                break;
        }
        return holder;
    }

    private class ContactAndClientViewHolder extends BaseViewHolder<HeadLineAndSelection> {
        ImageView ivAvatar = $(R.id.iv_avatar);
        TextView tvName = $(R.id.tv_name);
        TextView tvFirstInfo = $(R.id.tv_first_info);
        TextView tvSecondInfo = $(R.id.tv_second_info);
        TextView tvReadCount = $(R.id.tv_read_count);

        ContactAndClientViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_gintong_selection_for_contact_and_client);
        }

        @Override
        public void setData(HeadLineAndSelection data) {
            tvFirstInfo.setVisibility(View.VISIBLE);
            Drawable drawable;
            // Type 2 fills company and function, and type 3 fills legal person and address. Other
            // ids set only the avatar and the contact tag.
            switch (data.getSourceTypeId()) {
                case 2:
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.tag_contact);
                    String company = data.getCompany();
                    // The literal text "null" is treated like an empty value, so the label is
                    // shown alone. For example, company "null" gives "公司：".
                    if (TextUtils.isEmpty(company) || "null".equals(company)) {
                        tvSecondInfo.setText("公司：");
                    } else {
                        tvSecondInfo.setText(String.format("公司：%s", data.getCompany()));
                    }

                    String career = data.getCareer();
                    if (TextUtils.isEmpty(career) || "null".equals(career)) {
                        tvFirstInfo.setText("职能：");
                    } else {
                        tvFirstInfo.setText(String.format("职能：%s", data.getCareer()));
                    }

                    ImageLoader.getInstance().displayImage(data.toString(), ivAvatar, LoadImage.specialContactAvatar);
                    break;
                case 3:
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.tag_client);

                    String legalPerson = data.getLegalRepres();
                    // Same "null" handling as above: a legal person of "null" shows just "法人：".
                    if (TextUtils.isEmpty(legalPerson) || "null".equals(legalPerson)) {
                        tvFirstInfo.setText("法人：");
                    } else {
                        tvFirstInfo.setText(String.format("法人：%s", legalPerson));
                    }

                    String address = data.getAddress();
                    if (TextUtils.isEmpty(address) || "null".equals(address)) {
                        tvSecondInfo.setText("地址：");
                    } else {
                        tvSecondInfo.setText(String.format("地址：%s", address));
                    }
                    ImageLoader.getInstance().displayImage(data.toString(), ivAvatar, LoadImage.specialClientAvatar);
                    break;
                default:
                    ImageLoader.getInstance().displayImage(data.toString(), ivAvatar, LoadImage.specialContactAvatar);

                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.tag_contact);
                    break;
            }

            // Bounds are set to the drawable's minimum size because setCompoundDrawables uses the
            // drawable's existing bounds. Every case above assigns drawable, so it is never left
            // unset here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvName.setText(data.getSourceTitle());
            tvName.setCompoundDrawables(drawable, null, null, null);
            tvName.setCompoundDrawablePadding(DisplayUtil.dip2px(getContext(), 10));
            // The update time is passed to Date as epoch milliseconds and shown as year-month-day
            // through the shared formatter, while the other rows use TimeUtil.newTimeFormat.
            tvReadCount.setText(simpleDateFormat.format(new Date(data.getUpdateTime())));
        }
    }

    private class KnowledgeAndDemandViewHolder extends BaseViewHolder<HeadLineAndSelection> {
        ImageView ivAvatar = $(R.id.iv_avatar);
        TextView tvName = $(R.id.tv_name);
        TextView tvFirstInfo = $(R.id.tv_first_info);
        TextView tvReadCount = $(R.id.tv_read_count);

        KnowledgeAndDemandViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_gintong_selection_for_knowledge_and_demand);
        }

        @Override
        public void setData(HeadLineAndSelection data) {

            // Type 7 always hides the picture, and type 8 shows it only when a path exists. Any
            // other id makes the view visible without loading an image into it.
            switch (data.getSourceTypeId()) {
                case 7:
                    ivAvatar.setVisibility(View.GONE);
                    break;
                case 8:
                    String picPath = data.getPicPath();
                    if (!TextUtils.isEmpty(picPath)) {
                        ivAvatar.setVisibility(View.VISIBLE);
                        // An absolute "http" path is loaded as it is. A relative one is prefixed
                        // with the web base URL from EAPIConsts, so "/img/a.jpg" becomes
                        // getWebUrl() + "/img/a.jpg".
                        if (picPath.startsWith("http")) {
                            ImageLoader.getInstance().displayImage(picPath, ivAvatar, LoadImage.specialKnowledge);
                        } else {
                            ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + picPath, ivAvatar, LoadImage.specialKnowledge);
                        }
                    } else {
                        ivAvatar.setVisibility(View.GONE);
                    }
                    break;
                default:
                    ivAvatar.setVisibility(View.VISIBLE);
                    break;
            }
            tvName.setText(data.getSourceTitle());
            // Read items are drawn gray and unread ones black. Both branches set a colour, because
            // a recycled row keeps whatever colour it had last.
            if (data.isRead()) {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_gray_color));
            } else {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_black));
            }
            // The read count is appended only when positive. For example, 35 reads gives the
            // formatted time, three spaces and "35阅读", while 0 shows the time alone.
            if (data.getReadCount() > 0) {
                tvReadCount.setText(TimeUtil.newTimeFormat(data.getUpdateTime()) + "   " + data.getReadCount() + "阅读");
            } else {
                tvReadCount.setText(TimeUtil.newTimeFormat(data.getUpdateTime()));
            }
        }
    }

    /**
     * Row for any item whose picture path is empty, showing only title, read-state colour and the
     * time line.
     */
    private class KnowledgeNoPictureViewHolder extends BaseViewHolder<HeadLineAndSelection> {
        TextView tvName = $(R.id.tv_name);
        TextView tvFirstInfo = $(R.id.tv_first_info);
        TextView tvReadCount = $(R.id.tv_read_count);

        KnowledgeNoPictureViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_gintong_selection_for_knowledge_no_picture);
        }

        @Override
        public void setData(HeadLineAndSelection data) {

            // Every source type whose picture path is empty lands in this layout and fills the
            // row the same way.
            switch (data.getSourceTypeId()) {
                case 8:
                default:
                    tvName.setText(data.getSourceTitle());
                    if (data.isRead()) {
                        tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_gray_color));
                    } else {
                        tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_black));
                    }
                    if (data.getReadCount() > 0) {
                        tvReadCount.setText(TimeUtil.newTimeFormat(data.getUpdateTime()) + "   " + data.getReadCount() + "阅读");
                    } else {
                        tvReadCount.setText(TimeUtil.newTimeFormat(data.getUpdateTime()));
                    }
                    break;

            }

        }
    }

    /**
     * Row for items whose picture path splits into three URLs, showing them side by side under the
     * title.
     */
    private class KnowledgeWithThreePicture extends BaseViewHolder<HeadLineAndSelection> {
        TextView tvName = $(R.id.tv_name);
        TextView tvReadCount = $(R.id.tv_read_count);
        ImageView pic1 = $(R.id.iv_picture1);
        ImageView pic2 = $(R.id.iv_picture2);
        ImageView pic3 = $(R.id.iv_picture3);

        KnowledgeWithThreePicture(ViewGroup itemView) {
            super(itemView, R.layout.item_gintong_selection_for_knowledge_with_three_pic);
        }

        @Override
        public void setData(HeadLineAndSelection data) {
            tvName.setText(data.getSourceTitle());

            if (data.isRead()) {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_gray_color));
            } else {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_black));
            }

            // picPath holds three URLs joined by ","
            String path = data.getPicPath();
            int index = path.indexOf(",http");
            String firstPath = path.substring(0, index);
            String leftPath = path.substring(index + 1);
            String secondPath = leftPath.substring(0, leftPath.indexOf(",http"));

            String thirdPath = leftPath.substring(leftPath.lastIndexOf(",http") + 1);
            // All three pictures load asynchronously with the shared default-image display options
            // from LoadImage.
            ImageLoader.getInstance().displayImage(firstPath, pic1, LoadImage.mDefaultImage);
            ImageLoader.getInstance().displayImage(secondPath, pic2, LoadImage.mDefaultImage);
            ImageLoader.getInstance().displayImage(thirdPath, pic3, LoadImage.mDefaultImage);
            // Same time and read-count line as the other knowledge rows: the count is added only
            // when it is above zero.
            if (data.getReadCount() > 0) {
                tvReadCount.setText(TimeUtil.newTimeFormat(data.getUpdateTime()) + "   " + data.getReadCount() + "阅读");
            } else {
                tvReadCount.setText(TimeUtil.newTimeFormat(data.getUpdateTime()));
            }
        }
    }
}
