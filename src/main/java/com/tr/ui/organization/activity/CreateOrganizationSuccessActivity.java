/*
 * Shown once an organization has been created. It refreshes the app-wide list of the user's
 * organization ids and offers a support phone call, organization authentication, and entry into
 * the new organization. Entering goes to the organization's home page when a session exists, or
 * clears all activities and opens login when it does not. The authentication and home-page paths
 * broadcast "close_create_organization_activity" so the earlier creation screens close. This
 * screen itself finishes only on "close_auth_organization_activity" or after entering.
 */
package com.tr.ui.organization.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.model.MyOrganization;
import com.tr.ui.organization.model.OrganizationBean;
import com.tr.ui.user.modified.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class CreateOrganizationSuccessActivity extends JBaseActivity implements View.OnClickListener {
   private TextView mEnterTv;
   private TextView mPhoneTv;
   private TextView authentication_Tv;
   private long mOrganizationId;
   private String organizationName;
   private String mContent;
   private boolean isLogout;
   private boolean orgIsCreate;

   BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         finish();
      }
   };

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_create_organization_success);
       mEnterTv = (TextView) findViewById(R.id.enterTv);
       mPhoneTv = (TextView) findViewById(R.id.phoneTv);
       authentication_Tv = (TextView) findViewById(R.id.authentication_Tv);
       mEnterTv.setOnClickListener(this);
       mPhoneTv.setOnClickListener(this);
       authentication_Tv.setOnClickListener(this);
       mContent = "2. 使用过程中如有任何疑问，请拨打电话<font color='#448AFF'>4000-0000-00</font>咨询 ";
       // The font tag colours the number inside the sentence.
       mPhoneTv.setText(Html.fromHtml(mContent));
       initVars();
       // Index 0 with size Integer.MAX_VALUE fetches every organization in one page.
       getMyOrganization(0, Integer.MAX_VALUE);
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("close_auth_organization_activity");
      registerReceiver(receiver, intentFilter);
   }

   @Override
   public void initJabActionBar() {
      HomeCommonUtils.initLeftCustomActionBar(this, jabGetActionBar(), "创建组织", false, null, false, true);
      jabGetActionBar().setDisplayShowHomeEnabled(true);
   }

   private void getMyOrganization(int index, int size) {
      Map<String, Object> params = new HashMap<>();
      params.put("index", index);
      params.put("size", size);
      Subscription myOrganizationSubscription = RetrofitHelper.getOrganizationApi().getMyOrganization(params)
              .compose(RxUtil.<MyOrganization>rxSchedulerHelper())
              .compose(RxUtil.<MyOrganization>handleResult())
              .subscribe(new Subscriber<MyOrganization>() {
                 @Override
                 public void onCompleted() {

                 }

                 @Override
                 public void onError(Throwable e) {

                 }

                 @Override
                 public void onNext(MyOrganization myOrganization) {
                    // The stored id list is replaced wholesale. On error nothing is stored and the
                    // previous list stays.
                    if (myOrganization != null) {
                       ArrayList<Long> ids = new ArrayList<Long>();
                       for (OrganizationBean items : myOrganization.getList()) {
                          ids.add(items.getId());
                       }
                       App.getApp().setMyOrganizationIds(ids);
                    }
                 }
              });
      addSubscribe(myOrganizationSubscription);
   }

   private void initVars() {
      mOrganizationId = getIntent().getLongExtra("organizationId", 0);
      organizationName = getIntent().getStringExtra("organizationName");
      // An empty or missing session id means the user is not signed in, so the enter button leads
      // to the login page instead.
      isLogout = TextUtils.isEmpty(App.getApp().getAppData().getSessionID());
      if (isLogout) {
         mEnterTv.setText("进入登录页");
      }
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.phoneTv:
            Uri uri = Uri.parse("tel:40000000-00");
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
            break;
         case R.id.authentication_Tv://认证
            Intent i = new Intent(this, OrgAuthenticationActivity.class);
            // The new organization's id goes along as "org_id", and the OrgIsCreate flag is set to
            // true.
            i.putExtra("OrgAuthenticationType", OrgAuthenticationActivity.OrgAuthenticationType.CereateAuthen);
            i.putExtra("OrgIsCreate",true);
            orgIsCreate = getIntent().getBooleanExtra("OrgIsCreate", false);
            i.putExtra("org_id",mOrganizationId);
            startActivity(i);
            // Closes the guide and bind-account screens, which listen for this action. This screen
            // does not react to it and stays behind the authentication screen.
            Intent intent11 = new Intent();
            intent11.setAction("close_create_organization_activity");
            sendBroadcast(intent11);
            break;
         case R.id.enterTv:
            if (!isLogout) {
               ENavigate.startOrganizationHomePageActivity(context, mOrganizationId, organizationName, 0);
               Intent intent1 = new Intent();
               intent1.setAction("close_create_organization_activity");
               sendBroadcast(intent1);
            } else {
               // Logged out: every open activity is finished before login opens, so the creation
               // flow cannot be returned to.
               App.getApp().finishAllActivity();
               Intent intent1 = new Intent(this, LoginActivity.class);
               intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(intent1);
            }
            // Reached in both enter branches, so this screen never stays behind the home page or
            // login.
            finish();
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
