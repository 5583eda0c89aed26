/*
 * Backs a list of the user's communities. setData copies the given list into cacheList, and
 * filterDataByKeyword rebuilds dataList from it: all entries when the keyword is empty, otherwise
 * only those whose name contains the keyword. getCount, getItem and getView read only dataList,
 * and getView adds an owner tag for the current user's own communities and a red dot for ids found
 * in stateStr. Setting the keyword or stateStr alone changes no rows until the data is filtered
 * again or the views are redrawn.
 */
package com.tr.ui.communities.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.ui.communities.model.ImMucinfo;
import com.tr.ui.widgets.title.menu.popupwindow.ViewHolder;
import com.utils.image.LoadImage;

import java.util.ArrayList;
import java.util.List;

class MyCommunitiesAdapter extends BaseAdapter {

    /**
     * Holds the filtered rows that are shown, while cacheList keeps the full unfiltered copy so a
     * new keyword can be applied without new data.
     */
    private List<ImMucinfo> dataList;
    private List<ImMucinfo> cacheList;
    //搜索关键字
    private String keyword;
    private Context context;
    /**
     * Set of community ids to mark with a red dot, tested by matching each id's decimal text where
     * it is not adjoined by other digits.
     */
    private String stateStr;//是否显示红点


    MyCommunitiesAdapter(Context context) {
        super();
        this.context = context;
        cacheList = new ArrayList<ImMucinfo>();
        dataList = new ArrayList<ImMucinfo>();
        this.keyword = "";
        stateStr="";
    }

    /**
     * @param stateStr
     * @Title setStateStr
     * @Description 是否显示红点
     */
    void setStateStr(String stateStr) {
        this.stateStr=stateStr;
    }

    /**
     * @param keyword
     * @Title: MyCommunitiesAdapter.java
     * @return: void
     * @Description:设置搜索关键字, 若要开启搜索, 需同时设置数据
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * @param list
     * @Title: MyCommunitiesAdapter.java
     * @return: void
     * @Description:设置数据
     */
    public void setData(List<ImMucinfo> list) {
        // A null list is ignored, which leaves both lists and the current rows unchanged.
        if (list != null) {
            cacheList.clear();
            cacheList.addAll(list);
            // Neither this method nor filterDataByKeyword calls notifyDataSetChanged, so the
            // caller must do that to refresh the list.
            filterDataByKeyword();
        }
    }

    // 根据传入的关键字，过滤出所需要的数据
    void filterDataByKeyword() {
        if (TextUtils.isEmpty(keyword)) {
            dataList.clear();
            dataList.addAll(cacheList);
        } else {
            dataList.clear();
            int size = cacheList.size();
            for (int i = 0; i < size; i++) {
                ImMucinfo item = cacheList.get(i);
                // The match is a case-sensitive substring test: with keyword "ab", a name "Cab" is
                // kept and "AB" is dropped. Each name must be non-null while a keyword is set.
                if (item.getCommunityName().contains(keyword)) {
                    dataList.add(item);
                }
            }
        }

    }


    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Returns the adapter's own filtered list, not a copy, so changes to it alter what getCount
     * and getView see.
     */
    public List<ImMucinfo> getList() {
        return dataList;
    }

    @Override
    public ImMucinfo getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImMucinfo wechat = getItem(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.community_new_item, null);
        }
        ImageView icon_iv = ViewHolder.get(convertView, R.id.com_new_item_icon_iv);
        FrameLayout red_fl= ViewHolder.get(convertView, R.id.com_new_item_red_fl);
        ImageView tag_iv = ViewHolder.get(convertView, R.id.com_new_item_tag_iv);
        TextView text_title =  ViewHolder.get(convertView, R.id.com_new_item_name_tv);
        TextView text_content = ViewHolder.get(convertView, R.id.com_new_item_content_tv);
        ImageLoader.getInstance().displayImage(wechat.getPicPath(), icon_iv, LoadImage.community);
        text_title.setText(wechat.getCommunityName());
        if(!TextUtils.isEmpty(wechat.getCommunityIntroduce())){
            text_content.setText(wechat.getCommunityIntroduce());
        }else{
            text_content.setText("暂无描述");
        }
        // Both branches set visibility because convertView may be a reused row that still shows
        // the previous community's tag or dot.
        if(App.getUserID().equals(""+wechat.getOwnerId())){
            tag_iv.setVisibility(View.VISIBLE);
        }else{
            tag_iv.setVisibility(View.GONE);
        }
        if(containsId(stateStr, wechat.getId()+"")){
            red_fl.setVisibility(View.VISIBLE);
        }else{
            red_fl.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Matches id in str only as a whole number. For str "12,345" and id "34", the hit at index 3
     * follows the digit '3', so it is rejected, the search resumes at index 4 and the result is
     * false. For id "345", the hit at index 3 follows ',' and ends the string, so the result is
     * true.
     */
    private static boolean containsId(String str, String id) {
        int from = 0;
        int idx;
        while ((idx = str.indexOf(id, from)) >= 0) {
            int end = idx + id.length();
            boolean startOk = idx == 0 || !Character.isDigit(str.charAt(idx - 1));
            boolean endOk = end == str.length() || !Character.isDigit(str.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            from = idx + 1;
        }
        return false;
    }

}
