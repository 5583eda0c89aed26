/*
 * Supplies list rows for HotKnowledge items, using hot_kno_item rows with a KnowledgeViewHolder
 * kept in each row's tag. When an item has a picture path, the shared image loader loads that
 * picture into the row. Otherwise the row shows one of the four drawables in imagelists, picked at
 * random. Title, creation time and read count follow, and setDataList swaps the backing list and
 * triggers a redraw.
 */
package com.tr.ui.hot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.hot.bean.HotKnowledge;
import com.utils.image.LoadImage;
import com.utils.string.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HotKnowledgeAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<HotKnowledge> mList ;
    private SimpleDateFormat simpleDateFormat ;

    public HotKnowledgeAdapter(Context context, ArrayList<HotKnowledge> mList) {
        this.mContext = context;
        this.mList = mList;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }
    public void setDataList(ArrayList<HotKnowledge> mList){
        this.mList = mList ;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        KnowledgeViewHolder userViewHolder;
        if (convertView != null) {
            userViewHolder = (KnowledgeViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_kno_item, parent, false);
            userViewHolder = new KnowledgeViewHolder(convertView);
            convertView.setTag(userViewHolder);
        }
        final HotKnowledge hotKnowledge = mList.get(position);
        // Null entries are skipped, so such a row keeps whatever its recycled views last showed.
        if (hotKnowledge != null) {
            String picPath = hotKnowledge.getPicPath() ;
            // The null check comes first, so StringUtils.isEmpty is only reached with a non-null
            // path.
            if(picPath!=null && !StringUtils.isEmpty(picPath)) {
                // LoadImage.mDefaultImage supplies the display options used for this load.
                ImageLoader.getInstance().displayImage(picPath, userViewHolder.kno_img_iv, LoadImage.mDefaultImage);
            }else{
                // Math.random() returns a value in [0, 1), so multiplying by 4 and truncating
                // gives 0 to 3, one index per entry of imagelists; e.g. 0.73 becomes 2.
                int random = (int) (Math.random() * 4);
                // Cancelling any pending load stops a picture requested earlier for this recycled
                // row from replacing the drawable set next.
                ImageLoader.getInstance().cancelDisplayTask(userViewHolder.kno_img_iv);
                userViewHolder.kno_img_iv.setImageDrawable(mContext.getResources().getDrawable(imagelists[random]));
            }

            if (!TextUtils.isEmpty(hotKnowledge.getSourceTitle())) {
                userViewHolder.kno_name.setText(hotKnowledge.getSourceTitle());
            } else {
                userViewHolder.kno_name.setText("");
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The creation time is read as milliseconds since the epoch and printed in the
            // device's default time zone.
            userViewHolder.kno_time.setText(simpleDateFormat.format(new Date(hotKnowledge.getSourceCreateTime())));
            // The read count gets a suffix, e.g. 120 shows "120阅读".
            userViewHolder.kno_read.setText(hotKnowledge.getReadCount()+"阅读");
        }
        return convertView;
    }

    class KnowledgeViewHolder {
        @BindView(R.id.kno_img_iv)   ImageView kno_img_iv ;
        @BindView(R.id.kno_name)   TextView kno_name ;
        @BindView(R.id.kno_time)   TextView kno_time ;
        @BindView(R.id.kno_read)   TextView kno_read ;

        KnowledgeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * The factor 4 used to pick an index must match this array's length. With an added drawable,
     * the new one would never be chosen; with one removed, index 3 would be out of bounds.
     */
    int[] imagelists = { R.drawable.knowledge_icon1,R.drawable.knowledge_icon2,R.drawable.knowledge_icon3,R.drawable.knowledge_icon4};
}
