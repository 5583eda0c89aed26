/*
 * Entry screen of the organization creation flow: the create button opens the type selection
 * screen and the agreement link opens the agreement page. It finishes itself on the
 * "close_create_organization_activity" broadcast, so the success screen can close the whole flow
 * in one step.
 */
package com.tr.ui.organization.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

public class CreateOrganizationGuideActivity extends JBaseActivity implements View.OnClickListener {
   private TextView mCreateTv;
   private TextView mAgreement;

   /**
    * Finishes on that broadcast; registered in onCreate and unregistered in onDestroy.
    */
   private BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         finish();
      }
   };

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_create_organization_guide);
       mCreateTv = (TextView) findViewById(R.id.createTv);
       mAgreement = (TextView) findViewById(R.id.gintong_agreement);
       mCreateTv.setOnClickListener(this);
       mAgreement.setOnClickListener(this);
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("close_create_organization_activity");
      registerReceiver(receiver, intentFilter);
   }

   @Override
   public void initJabActionBar() {
      HomeCommonUtils.initLeftCustomActionBar(this, jabGetActionBar(), "创建组织", false, null, false, true);
      jabGetActionBar().setDisplayShowHomeEnabled(true);
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.createTv:
            // This screen does not finish here, so it stays in the back stack until the closing
            // broadcast arrives.
            startActivity(new Intent(this, CreateOrganizationTypeActivity.class));
            break;
         case R.id.gintong_agreement:
            ENavigate.startAgreementActivity(this);
            break;
         default:
            break;
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Matches the registerReceiver call in onCreate.
      unregisterReceiver(receiver);
   }
}
