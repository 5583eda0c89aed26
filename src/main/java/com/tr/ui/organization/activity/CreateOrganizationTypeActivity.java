/*
 * Lets the user pick one of six organization types spread over two radio groups, then passes the
 * chosen code as the "type" extra to CreateOrganizationPerfectInformationActivity when Next is
 * tapped. Checking a button in one group clears the other group, so the two groups behave as a
 * single choice, and mType holds the code of the last button checked. A broadcast with action
 * close_create_organization_activity finishes the screen; its receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.tr.ui.organization.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

public class CreateOrganizationTypeActivity extends JBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup mOrganizationTypeOneRg;
    private RadioGroup mOrganizationTypeTwoRg;
    private RadioButton mOneRB;
    private RadioButton mTwoRB;
    private RadioButton mThreeRB;
    private RadioButton mFourRB;
    private RadioButton mFiveRB;
    private RadioButton mSixRB;
    private TextView mNextTv;
    /**
     * Type code sent when Next is tapped; it stays 1 until a button is checked, and the codes do
     * not follow the button order (see onCheckedChanged).
     */
    private int mType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_organization_type);
        mNextTv = (TextView) findViewById(R.id.nextTv);

        mOrganizationTypeOneRg = (RadioGroup) findViewById(R.id.organizationTypeOneRg);
        mOrganizationTypeTwoRg = (RadioGroup) findViewById(R.id.organizationTypeTwoRg);
        mOneRB = (RadioButton) findViewById(R.id.oneRB);
        mTwoRB = (RadioButton) findViewById(R.id.twoRB);
        mThreeRB = (RadioButton) findViewById(R.id.threeRB);
        mFourRB = (RadioButton) findViewById(R.id.fourRB);
        mFiveRB = (RadioButton) findViewById(R.id.fiveRB);
        mSixRB = (RadioButton) findViewById(R.id.sixRB);

        // Both groups share one listener so that a choice in either group can clear the other.
        mOrganizationTypeOneRg.setOnCheckedChangeListener(this);
        mOrganizationTypeTwoRg.setOnCheckedChangeListener(this);
        mNextTv.setOnClickListener(this);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("close_create_organization_activity");
        // Must stay paired with unregisterReceiver in onDestroy, because unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        registerReceiver(receiver,intentFilter);
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, jabGetActionBar(), "创建组织", false, null, false, true);
        jabGetActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextTv:
                Intent intent = new Intent(this, CreateOrganizationPerfectInformationActivity.class);
                // Sends whatever mType holds at this moment, including the default 1 if no button
                // was touched.
                intent.putExtra("type", mType);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Buttons one to three clear the second group and buttons four to six clear the first.
        // clearCheck fires this listener again with checkedId -1, which falls to default and
        // leaves mType alone. Codes are one to 1, two to 2, three to 5, four to 6, five to 3 and
        // six to 4; for example, tapping fiveRB clears the first group and sets mType to 3.
        switch (checkedId) {
            case R.id.oneRB:
                // The isChecked guard updates the type only when the button is actually selected.
                if (mOneRB.isChecked()) {
                    mOrganizationTypeTwoRg.clearCheck();
                    mType = 1;
                }
                break;
            case R.id.twoRB:
                if (mTwoRB.isChecked()) {
                    mOrganizationTypeTwoRg.clearCheck();
                    mType = 2;
                }
                break;
            case R.id.threeRB:
                if (mThreeRB.isChecked()) {
                    mOrganizationTypeTwoRg.clearCheck();
                    mType = 5;
                }
                break;
            case R.id.fourRB:
                if (mFourRB.isChecked()) {
                    mOrganizationTypeOneRg.clearCheck();
                    mType = 6;
                }
                break;
            case R.id.fiveRB:
                if (mFiveRB.isChecked()) {
                    mOrganizationTypeOneRg.clearCheck();
                    mType = 3;
                }
                break;
            case R.id.sixRB:
                if (mSixRB.isChecked()) {
                    mOrganizationTypeOneRg.clearCheck();
                    mType = 4;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Lets another screen close this one by broadcasting the close_create_organization_activity
     * action.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
