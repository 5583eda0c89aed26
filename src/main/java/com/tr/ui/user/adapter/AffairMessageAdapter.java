package com.tr.ui.user.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.user.bean.NewMessage;
import com.tr.ui.widgets.CircleImageView;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;
import com.utils.time.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

//事务消息适配器
public class AffairMessageAdapter extends RecyclerArrayAdapter<NewMessage> {
    Context mContext;

    /**
     * Keeps the context so setData can resolve the highlight colour for the info text.
     */
    public AffairMessageAdapter(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<NewMessage> {
        CircleImageView ivAvatar;
        TextView tvName, tvInfo, tvTime;
        LinearLayout rootLl;
        ImageView ivTagForUnread;//未读标记

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_new_message);
            ivAvatar = $(R.id.iv_avatar);
            tvName = $(R.id.tv_name);
            tvInfo = $(R.id.tv_info);
            tvTime = $(R.id.tv_time);
            rootLl = $(R.id.root_ll);
            ivTagForUnread=$(R.id.iv_tag_for_unread);
        }

        @Override
        public void setData(final NewMessage newMessage) {
            String url = newMessage.getPicPath();
            // A null path skips the image loader and shows the bundled default avatar. Paths
            // starting with "http" (which includes https) are used as they are. Any other path is
            // treated as relative and prefixed with EAPIConsts.getWebUrl().
            if (url != null) {
                if (url.startsWith("http")) {
                    ImageLoader.getInstance().displayImage(url, ivAvatar, LoadImage.mDefaultHead);
                } else {
                    ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + url, ivAvatar,
                            LoadImage.mDefaultHead);
                }
            } else {
                ivAvatar.setImageResource(R.drawable.ic_default_avatar);
            }
            tvTime.setText(TimeUtil.newTimeFormat(newMessage.getTime()));
            tvName.setText(newMessage.getFromName());
            // An isRead of 0 means unread and shows the marker. Any other value hides it.
            ivTagForUnread.setVisibility(newMessage.getIsRead()==0?View.VISIBLE:View.GONE);
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding still applies.
                    // A null listener ignores the tap.
                    if (headerClickListener != null)
                        headerClickListener.headClick(newMessage);
                }
            });
            JSONObject jsonObject = null;
            try {
                // Content holds a JSON object. Only affairTile is shown, and optString gives an
                // empty string when that key is absent.
                jsonObject = new JSONObject(newMessage.getContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String id = "" + jsonObject.optLong("id");
            int operation = jsonObject.optInt("operation");
            String string = jsonObject.optString("affairTile");
            int type = jsonObject.optInt("type");
            tvInfo.setText(newMessage.getTitle() + " " + string);
            // The span is built on the plain string, so the offsets below count the exact
            // characters shown.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tvInfo.getText().toString());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_flow_more));
            // Colours only the part after the title and its space. For example, title "Ab" and
            // affairTile "XYZ" give "Ab XYZ", and the span covers 3..6. EXCLUSIVE_INCLUSIVE also
            // colours text appended at the end.
            spannableStringBuilder.setSpan(foregroundColorSpan, newMessage.getTitle().length()+1,
                    (newMessage.getTitle() + " " + string).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvInfo.setText(spannableStringBuilder);


        }
    }

    //设置头像点击点击
    private HeaderClickListener headerClickListener;

    /**
     * Receives the message bound to the row whose avatar was tapped.
     */
    public interface HeaderClickListener {
        void headClick(NewMessage newMessage);
    }

    public void setHeaderClickListener(HeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }
}
