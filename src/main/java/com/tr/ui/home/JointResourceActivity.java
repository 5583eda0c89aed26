/*
 * Opens the joint-resource map screen for one contact. It logs an analytics event, reads the
 * contact id, type and PeopleDetails from the launching intent, and passes them to a
 * JoinResourcesFragment as its arguments.
 */
package com.tr.ui.home;

import android.content.Intent;
import android.os.Bundle;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.frg.JoinResourcesFragment;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.people.model.PeopleDetails;
import com.umeng.analytics.MobclickAgent;

public class JointResourceActivity extends JBaseFragmentActivity {

    private JoinResourcesFragment fragment;
    public String contactId;
    int type;// 对接资源的类型
    /**
     * Read from the "PeopleDetails" extra and passed to the fragment under the same key; it is
     * null when the extra is absent.
     */
    PeopleDetails details;


    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "对接图谱", false, null, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joint_resource_main);
        // Fires on every onCreate, so a recreation after a configuration change logs the event
        // again.
        MobclickAgent.onEvent(this,"对接");
        initVars();
    }

    private void initVars() {
            // 对接图谱的来源是获取该联系人id
            Intent i = getIntent();
            // The contact id comes in under "id" and goes to the fragment under "id" too. A
            // missing "type" extra becomes 0.
            contactId = i.getStringExtra("id");
            type = i.getIntExtra("type", 0);
            // 数据通过intent传递过来
            details=(PeopleDetails) i.getSerializableExtra("PeopleDetails");
            fragment = new JoinResourcesFragment();
            //transmit data to Fragment
            Bundle bundle = new Bundle();
            bundle.putString("id", contactId);
            //为Fragment添加数据
            bundle.putSerializable("PeopleDetails",details);
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            // After recreation the framework has already restored the earlier fragment into the
            // container, so this check keeps a second copy from being stacked on it; the new
            // fragment built above is then discarded.
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_jointresource) == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_jointresource, fragment).commit();
            }
    }


}
