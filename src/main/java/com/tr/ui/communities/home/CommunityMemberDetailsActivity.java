/*
 * Shows one community member's profile, taken from the launching intent, and lets the viewer open
 * that member's relation home page, open their community files, start a chat, or switch their
 * admin role. onCreate reads the extras, works out file permissions, inflates the layout, then
 * binds and fills the views. The role tag, admin switch and admin-row visibility all come from the
 * shown member's type and the viewer's own type. Tapping the switch sends a request with this
 * activity as the callback. bindData changes the member's type locally only after the server
 * reports success, then redraws the tag and switch.
 */
package com.tr.ui.communities.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.model.im.ChatDetail;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.model.CommunityMember;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.CircleImageView;
import com.utils.http.IBindData;
import com.utils.image.LoadImage;
import com.utils.log.ToastUtil;

public class CommunityMemberDetailsActivity extends JBaseActivity implements View.OnClickListener,IBindData{
	public static final int REQUEST_CODE_FILE = 2008;
	public static final int REQUEST_CODE_CHAT = 2008;
	private RelativeLayout com_member_detail_header_rl;
	private CircleImageView com_member_detail_icon_iv;
	private TextView com_member_detail_name_tv;
	private TextView com_member_detail_tag_tv;
	private TextView com_member_detail_company_tv;
	private TextView com_member_detail_position_tv;
	private RelativeLayout com_member_detail_file_rl;
	private TextView com_member_detail_joinTime_tv;
    private RelativeLayout org_member_setting_toAdmin_rl;
    private ImageView com_member_detail_toAdmin_iv;
    private TextView com_member_detail_chat_tv;

    /**
     * Defaults to 0 when the intent carries no community id.
     */
    private long communityId;
    private CommunityMember member;
    /**
     * The viewer's own member type, used numerically in showAdminView and as a bit mask for file
     * permissions.
     */
    private int selfMemberType;
    private int deleteFileType;
    private int addFileType;
    private boolean canDeleteFile;
    private boolean canUploadFile;
    
	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, jabGetActionBar(), "成员资料",
				false,null, true,true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		communityId = getIntent().getLongExtra("communityId",0);
		member = (CommunityMember) getIntent().getSerializableExtra("member");
		selfMemberType = getIntent().getIntExtra("selfMemberType",0);
		deleteFileType = getIntent().getIntExtra("deleteFileType",0);
		addFileType = getIntent().getIntExtra("addFileType",0);
		// file permissions are bit masks matched against the viewer's member type
		if(App.getUserID().equals("" + member.getUserId())){
			// A shared bit means permission: with deleteFileType 3 and selfMemberType 2, 3&2=2
			// gives true, while selfMemberType 4 gives 3&4=0, false.
			canDeleteFile = (deleteFileType&selfMemberType)>0;
			canUploadFile = (addFileType&selfMemberType)>0;
		}else{
			canDeleteFile = false;
			canUploadFile = false;
		}
		// The layout must be inflated before initView looks up views, and initView must run before
		// the init methods that use those fields.
		setContentView(R.layout.community_member_details);
		initView();
		initViewData();
		initMemberRole();
		initAdminState();
		showAdminView();
		// The chat entry is hidden when viewers look at their own profile, or when their member
		// type is 8.
		if(selfMemberType == 8 || App.getUserID().equals("" + member.getUserId())){
			com_member_detail_chat_tv.setVisibility(View.GONE);
		}
	}

	private void initView() {
		  com_member_detail_header_rl=(RelativeLayout) findViewById(R.id.com_member_detail_header_rl);
		  com_member_detail_icon_iv=(CircleImageView) findViewById(R.id.com_member_detail_icon_iv);
		  com_member_detail_name_tv=(TextView) findViewById(R.id.com_member_detail_name_tv);
		  com_member_detail_tag_tv=(TextView) findViewById(R.id.com_member_detail_tag_tv);
		  com_member_detail_company_tv=(TextView) findViewById(R.id.com_member_detail_company_tv);
		  com_member_detail_position_tv=(TextView) findViewById(R.id.com_member_detail_position_tv);
 		  com_member_detail_file_rl=(RelativeLayout) findViewById(R.id.com_member_detail_file_rl);
 		  com_member_detail_joinTime_tv=(TextView) findViewById(R.id.com_member_detail_joinTime_tv);
 		  org_member_setting_toAdmin_rl=(RelativeLayout) findViewById(R.id.org_member_setting_toAdmin_rl);
 		  com_member_detail_toAdmin_iv=(ImageView) findViewById(R.id.com_member_detail_toAdmin_iv);
 		  com_member_detail_chat_tv=(TextView) findViewById(R.id.com_member_detail_chat_tv);
 		 com_member_detail_header_rl.setOnClickListener(this);
 		com_member_detail_file_rl.setOnClickListener(this);
 		com_member_detail_toAdmin_iv.setOnClickListener(this);
 		com_member_detail_chat_tv.setOnClickListener(this);
	}



	/**
	 * Leaves every field at its layout default when no member was passed.
	 */
	private void initViewData() {
		if(member != null){
			ImageLoader.getInstance().displayImage(member.getImage(), com_member_detail_icon_iv,LoadImage.mDefaultHead);
			com_member_detail_name_tv.setText(member.getName());
			com_member_detail_company_tv.setText(member.getCompanyName());
			com_member_detail_position_tv.setText(member.getCompanyJob());
			com_member_detail_joinTime_tv.setText(member.getJoinTimeFormat());
		}
	}

	// member types: 1 owner, 2 admin, 4 ordinary member
	private void initMemberRole() {
		if(member.getMemberType() == 1){
			com_member_detail_tag_tv.setVisibility(View.VISIBLE);
			com_member_detail_tag_tv.setText("群主");
			com_member_detail_tag_tv.setBackgroundResource(R.color.projecttextorangebg);
		}else if(member.getMemberType() == 2){
			com_member_detail_tag_tv.setVisibility(View.VISIBLE);
			com_member_detail_tag_tv.setText("管理员");
			com_member_detail_tag_tv.setBackgroundResource(R.color.project_blue);
		}else{
			com_member_detail_tag_tv.setVisibility(View.GONE);
		}
	}
	/**
	 * The switch shows checked only for an admin (type 2); owners and ordinary members both show
	 * unchecked.
	 */
	private void initAdminState() {
		if(member.getMemberType() == 2){
			com_member_detail_toAdmin_iv.setImageResource(R.drawable.iphone_checkbox_bg_checked);
		}else{
			com_member_detail_toAdmin_iv.setImageResource(R.drawable.iphone_checkbox_bg_normal);
		}
	}
	private void showAdminView() {
		// A lower type number ranks higher, so the row shows only when the viewer outranks the
		// member: an owner (1) viewing an admin (2) sees it, but an admin viewing an admin does
		// not.
		if(selfMemberType < member.getMemberType() ){
			org_member_setting_toAdmin_rl.setVisibility(View.VISIBLE);
		}else{
			org_member_setting_toAdmin_rl.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.com_member_detail_header_rl:
			// The relation page takes the user id as a string.
			ENavigate.startRelationHomeActivity(this,member.getUserId()+"",false);
			break;
		case R.id.com_member_detail_file_rl:
			intent = new Intent(this,CommunityFilesActivity.class);
			intent.putExtra("userId",member.getUserId());
			intent.putExtra("communityId",communityId);
			intent.putExtra("resourceType",1);
			// Passes on the file permissions worked out in onCreate, which are false unless
			// viewers are looking at themselves.
			intent.putExtra("canDeleteFile",canDeleteFile);
			intent.putExtra("canUploadFile",canUploadFile);
			startActivityForResult(intent,REQUEST_CODE_FILE);
			break;
		case R.id.com_member_detail_toAdmin_iv:
			// Demotes an admin to 4 and promotes anyone else to 2; the member object is not
			// changed until bindData confirms the request.
			if(member.getMemberType() == 2){
				setCommunityMemberType(4);
			}else{
				setCommunityMemberType(2);
			}
			break;
		case R.id.com_member_detail_chat_tv:
			ChatDetail chatDetail = new ChatDetail();
			chatDetail.setThatID(member.getUserId()+"");
			chatDetail.setThatName(member.getName());
			chatDetail.setThatImage(member.getImage());
			chatDetail.setType(0);
			ENavigate.startIMActivity(this, chatDetail,REQUEST_CODE_CHAT);
			break;

		default:
			break;
		}
	}

	private void setCommunityMemberType(int type) {
		// This dialog is dismissed at the start of bindData, whatever tag arrives.
		showLoadingDialog();
		CommunityReqUtil.doSetCommunityMemberType(this, communityId, member.getUserId(), type, this, null);
	}
	
	@Override
	public void bindData(int tag, Object object) {
		dismissLoadingDialog();
		// Only this response tag is handled; a null result or false counts as failure and leaves
		// the member's type unchanged.
		if(tag == 6351){
			if(object != null){
				boolean result = (Boolean) object;
				if(result){
					// Flips the type the same way onClick chose the request, based on the type at
					// response time, then redraws the tag and switch so the screen matches the
					// server.
					if(member.getMemberType() == 2){
						member.setMemberType(4);
						initMemberRole();
						initAdminState();
						ToastUtil.showToast(this, "取消成功");
					}else{
						member.setMemberType(2);
						initMemberRole();
						initAdminState();
						ToastUtil.showToast(this, "设置成功");
					}
				}else{
					ToastUtil.showToast(this, "设置失败");
				}
			}else{
				ToastUtil.showToast(this, "设置失败");
			}
		}
	}
	
}
