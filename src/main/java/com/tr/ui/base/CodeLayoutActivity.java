package com.tr.ui.base;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.R;

/**
 * 在代码里搭界面的详情页共用的小部件：带 id 的横竖 LinearLayout、TextView、ImageView，及“关联”的人脉、组织、知识、事件列表
 */
public abstract class CodeLayoutActivity extends JBaseActivity {

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    protected LinearLayout vertical(int id) {
        LinearLayout ll = horizontal(id);
        ll.setOrientation(LinearLayout.VERTICAL);
        return ll;
    }

    protected LinearLayout horizontal(int id) {
        LinearLayout ll = new LinearLayout(this);
        ll.setId(id);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        return ll;
    }

    protected TextView text(int id) {
        TextView tv = new TextView(this);
        tv.setId(id);
        tv.setPadding(0, dp(4), 0, dp(4));
        return tv;
    }

    protected ImageView image(int id) {
        ImageView iv = new ImageView(this);
        iv.setId(id);
        return iv;
    }

    /** 关联的四类列表，各有“添加”一栏与列表一栏；personAdd 为人脉的“添加”栏 */
    protected void addRelationLists(LinearLayout into, LinearLayout personAdd) {
        into.addView(personAdd);
        int[] ids = {R.id.LinearLayoutPerson, R.id.LinearLayoutOrgineAdd, R.id.LinearLayoutOrgine, R.id.LinearLayoutKnowAdd,
                R.id.LinearLayoutKnow, R.id.LinearLayoutEventAdd, R.id.LinearLayoutEvent};
        for (int id : ids) {
            into.addView(vertical(id));
        }
    }
}
