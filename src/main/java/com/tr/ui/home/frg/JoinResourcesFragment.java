/*
 * Shows how many organizations, knowledge items, demands and people match a contact or the current
 * user, on a radar chart with three tabs that pick the source. getData works out the contact id
 * and type from the arguments. When no person details were passed, it fetches them first (tag
 * 7003); it then requests resources through doGetRelatedResourcesAnother, one source per request,
 * or all three while flag is -5. bindData receives every response, stores each source's totals and
 * calls setResponseData, which redraws the chart and the four counters. After the first combined
 * load, once all three source responses arrive, the results are broadcast, and the checkout button
 * opens a result screen with the same data.
 */
package com.tr.ui.home.frg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.App;
import com.tr.R;
import com.tr.api.CommonReqUtil;
import com.tr.api.PeopleReqUtil;
import com.tr.model.joint.JointResource;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.home.JointResourceResultActivity;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.people.model.params.PeopleDetialsIncomingParameters;
import com.tr.ui.widgets.RadarView;
import com.utils.http.IBindData;

import java.util.HashMap;

/**
 * Implements IBindData so that the request helpers deliver their responses to bindData, keyed by
 * an integer tag.
 */
public class JoinResourcesFragment extends JBaseFragment implements IBindData,
		View.OnClickListener {

	private TextView docking_people;
	private TextView docking_organization;
	private TextView docking_knowledge;
	private TextView docking_demand;

	private RadarView radarView;
	private TextView bt_checkout;
	/**
	 * Counts responses with tags 3416, 3417 or 3418 since the last getData; reaching 3 while flag
	 * is -5 triggers the broadcast.
	 */
	private int count=0;

	protected boolean isVisible;

	private PeopleDetails peopleDetails;
	int type;
		
	View view;
	private TextView friend_resTv;
	private TextView gintong_resTv;
	private TextView my_resTv;
	/**
	 * Latest result per source, replaced on each response; jointType is stamped with type just
	 * before they are sent anywhere.
	 */
	public JointResource myJR = new JointResource();
	public JointResource gtJR = new JointResource();
	public JointResource friendJR = new JointResource();
	/**
	 * Per-source totals; setResponseData zeroes the sources not selected, so showing another
	 * source needs a fresh request, which onClick makes.
	 */
	private int org_size_my;
	private int people_size_my;
	private int know_size_my;
	private int demand_size_my;
	private int demand_size_gt;
	private int demand_size_friend;
	private int people_size_gt;
	private int know_size_gt;
	private int people_size_friend;
	private int know_size_friend;
	private int org_size_gt;
	private int org_size_friend;

	/**
	 * -5 marks the initial combined load of all three sources; 1, 2 and 3 select one source and
	 * are set by the tab clicks; setResponseData treats -5 like 1.
	 */
	private int flag = -5;

	/**
	 * Totals of the selected source, shown in the counters and checked for the empty-result toast.
	 */
	private int org_size;

	private int people_size;

	private int know_size;

	private int demand_size;

	public String contactId;
	/**
	 * Set once setUserVisibleHint has run; onCreateView then leaves loading to onVisible, so the
	 * data is not requested twice.
	 */
	boolean isTag;
	private boolean isInitView = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isTag = true;
		if (this.getUserVisibleHint()) {
			// 不可见->可见
			isVisible = true;
			// Each time the fragment becomes visible, the data is reloaded with the current flag.
			onVisible();
		} else {
			// 可见->不可见
			isVisible = false;
			onInvisible();
		}

	}

	private void onInvisible() {

	}

	private void onVisible() {
		if (isVisible) {
			getData();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frg_new_docking, container, false);
		this.bt_checkout = (TextView) view.findViewById(R.id.bt_checkout);
		this.radarView = (RadarView) view.findViewById(R.id.radarView);
		this.docking_people = (TextView) view.findViewById(R.id.docking_people);
		this.docking_organization = (TextView) view
				.findViewById(R.id.docking_organization);
		this.docking_knowledge = (TextView) view
				.findViewById(R.id.docking_knowledge);
		this.docking_demand = (TextView) view.findViewById(R.id.docking_demand);

		this.my_resTv = (TextView) view.findViewById(R.id.my_resTv);
		this.friend_resTv = (TextView) view.findViewById(R.id.friend_resTv);
		this.gintong_resTv = (TextView) view.findViewById(R.id.gintong_resTv);
		// Each new view starts on the combined load, matching the my-resources label highlighted
		// below.
		flag = -5;
		if (!isTag) {
			getData();
		}

			bt_checkout.setOnClickListener(JoinResourcesFragment.this);
			my_resTv.setOnClickListener(JoinResourcesFragment.this);
			gintong_resTv.setOnClickListener(JoinResourcesFragment.this);
			friend_resTv.setOnClickListener(JoinResourcesFragment.this);
			my_resTv.setBackgroundResource(R.drawable.bg_abutment_myresource);
		return view;
	}

	/**
	 * Caller-supplied details and type; getData may replace type from the arguments and drops
	 * these details when the type is 4.
	 */
	public void setdata(PeopleDetails peopleDetails, int type) {
		this.peopleDetails = peopleDetails;
		this.type = type;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.createFlow) {
			// Choosing the createFlow item resets the app-wide joinActivityDepth to 0 before
			// normal handling.
			App.getApp().joinActivityDepth = 0;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Requires arguments, since getArguments() is read without a null check; resets count so that
	 * a new round of three responses can be detected.
	 */
	public void getData() {
		showLoadingDialog();
		count=0;
		contactId=getArguments().getString("id");
		// An organization user with no contact id views itself, with its own id and type 3, and no
		// details request is made.
		if (contactId==null  && App.getApp().isOrganUser) {
			contactId = App.getUserID();
			type=3;
			doGetRelatedResourcesAnother(flag);
		}else {
			// Bundle.getInt returns 0 for a missing key, so 0 keeps the current type; this local
			// shadows the field.
			int type = getArguments().getInt("type");
			if (type != 0)
				this.type = type;
			if(this.type==4)
			{
				this.peopleDetails=null;
			}
			
			// Details passed through setdata take precedence over the serialized argument; a
			// details request is made only when both are absent.
			if (peopleDetails == null) {
				peopleDetails = (PeopleDetails) getArguments().getSerializable(
						"PeopleDetails");
			}
			if (peopleDetails == null) {

				
				if (contactId == null) {// 拿个人资料详情
					PeopleDetialsIncomingParameters peopleDetialParam = new PeopleDetialsIncomingParameters();
					// With no contact id, the current user's own details are requested with
					// personType 1; the answer arrives in bindData as tag 7003.
					peopleDetialParam.id = Long.valueOf(App.getUserID());
					peopleDetialParam.personType = 1;
					peopleDetialParam.view = 1;
					PeopleReqUtil.doRequestWebAPI(getActivity(), this,
							peopleDetialParam, null, 7003);

				} else {
					// 按传入的 personType 拿详情
					int persontype = getArguments().getInt("personType");
					PeopleDetialsIncomingParameters peopleDetialParam = new PeopleDetialsIncomingParameters();
					// Long.valueOf throws NumberFormatException if the id argument is not numeric.
					peopleDetialParam.id = Long.valueOf(contactId);
					peopleDetialParam.personType = persontype;
					peopleDetialParam.view = 1;
					PeopleReqUtil.doRequestWebAPI(getActivity(), this,
							peopleDetialParam, null, 7003);
				}
			} else {
				// Details are already known, so the contact id is taken from the person's id and
				// resources are requested directly.
				contactId = "" + peopleDetails.getPeople().id;
				doGetRelatedResourcesAnother(flag);
			}
		}
		
	}

	/**
	 * A flag of 1, 2 or 3 sends one request for that source with the same paging values (20, 1);
	 * any other value, such as -5, sends all three.
	 */
	private void doGetRelatedResourcesAnother(int flag) {

		if (flag == 1) {
			CommonReqUtil.doGetRelatedResourcesAnother(getActivity(), this,
					contactId, type, 1, 20, 1, null);
		} else if (flag == 2) {
			CommonReqUtil.doGetRelatedResourcesAnother(getActivity(), this,
					contactId, type, 2, 20, 1, null);
		} else if (flag == 3) {
			CommonReqUtil.doGetRelatedResourcesAnother(getActivity(), this,
					contactId, type, 3, 20, 1, null);
		} else {
			// 三类资源一起请求
			CommonReqUtil.doGetRelatedResourcesAnother(getActivity(), this,
					contactId, type, 1, 20, 1, null);
			CommonReqUtil.doGetRelatedResourcesAnother(getActivity(), this,
					contactId, type, 2, 20, 1, null);
			CommonReqUtil.doGetRelatedResourcesAnother(getActivity(), this,
					contactId, type, 3, 20, 1, null);
			// Writes back the value the caller read from the field, so flag stays -5 throughout
			// the combined load.
			this.flag = flag;
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		// Tags 3416 to 3418 fill myJR, friendJR and gtJR in turn; every arrival, even a null one,
		// increments count.
		switch (tag) {
		case 3416:// 我的资源
			count++;
			// Replaced first so that a null response leaves an empty object instead of the
			// previous result.
			myJR = new JointResource();
			if (null != object) {
				myJR = (JointResource) ((HashMap) object)
						.get("JointResource");
				org_size_my = myJR.getOrgsTotal();
				know_size_my = myJR.getKnosTotal();
				people_size_my = myJR.getPeoplesTotal();
				demand_size_my = myJR.getReqsTotal();
				setResponseData();
				// setResponseData has just copied the selected totals, so this toast appears only
				// when this source is the selected one and all four totals are zero.
				if (org_size == 0 && know_size == 0 && people_size == 0
						&& demand_size == 0&&flag==1) {
					Toast.makeText(getActivity(),
							"\u6682\u65e0\u5bf9\u63a5\u7ed3\u679c\uff0c\u518d\u53bb\u5b8c\u5584\u4e00\u4e0b\u4e2a\u4eba\u4fe1\u606f\u5427",
							Toast.LENGTH_SHORT).show();
				}
			}
			// A null response skips setResponseData, whose draw listener would otherwise close the
			// dialog, so the dialog is closed here.
			if (null == object)
				dismissLoadingDialog();

			break;
		case 3417:// 好友资源
			count++;
			friendJR = new JointResource();
			if (null != object) {
				friendJR = (JointResource) ((HashMap) object)
						.get("JointResource");
				org_size_friend = friendJR.getOrgsTotal();
				know_size_friend = friendJR.getKnosTotal();
				people_size_friend = friendJR.getPeoplesTotal();
				demand_size_friend = friendJR.getReqsTotal();
				setResponseData();
				if (org_size == 0 && know_size == 0 && people_size == 0
						&& demand_size == 0&&flag==2) {
					try {
						Toast.makeText(getActivity(),
								"\u6682\u65e0\u5bf9\u63a5\u7ed3\u679c\uff0c\u518d\u53bb\u5b8c\u5584\u4e00\u4e0b\u4e2a\u4eba\u4fe1\u606f\u5427",
								Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
			if (null == object)
				dismissLoadingDialog();

			break;
		case 3418:
			count++;
			gtJR = new JointResource();
			if (null != object) {
				gtJR = (JointResource) ((HashMap) object).get("JointResource");
				org_size_gt = gtJR.getOrgsTotal();
				know_size_gt = gtJR.getKnosTotal();
				people_size_gt = gtJR.getPeoplesTotal();
				demand_size_gt = gtJR.getReqsTotal();
				// During the combined load, this response only stores its totals and does not
				// redraw the chart.
				if (flag != -5) {
					setResponseData();
					if (org_size == 0 && know_size == 0 && people_size == 0
							&& demand_size == 0&&flag==3) {
						Toast.makeText(getActivity(),
								"\u6682\u65e0\u5bf9\u63a5\u7ed3\u679c\uff0c\u518d\u53bb\u5b8c\u5584\u4e00\u4e0b\u4e2a\u4eba\u4fe1\u606f\u5427",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			if (null == object)
				dismissLoadingDialog();
			break;
		case 7003:
			if (null != object) {
				// The details have arrived: the contact id is derived from the person and
				// resources are requested with the current flag; the break keeps the failure path
				// below from running.
				peopleDetails = (PeopleDetails) object;
				long contactidl = peopleDetails.people.id;
				contactId = "" + contactidl;
				doGetRelatedResourcesAnother(flag);
				break;
			}
			// Null details close the dialog and show a toast; the toast is skipped when a detached
			// fragment has no activity.
			dismissLoadingDialog();
			if (getActivity() != null)
				Toast.makeText(
						getActivity(),
						"\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5",
						Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
		// Only the initial combined load broadcasts, and only after all three source responses,
		// null ones included.
		if (count == 3&&flag==-5) {
			sendForceRefresh();
		}
		
	}
	/**
	 * Broadcasts the details and the three results, each stamped with type, under action
	 * froceFresh; if the fragment is detached, getActivity() returns null and the resulting
	 * exception is caught and printed.
	 */
	private void sendForceRefresh() {
	    	Intent intent = new Intent();
	    	intent.putExtra("peopleDetails",
	    			peopleDetails);
	    	myJR.jointType=type;
	    	friendJR.jointType=type;
	    	gtJR.jointType=type;

			intent.setAction("froceFresh");
			intent.putExtra("jointMy", myJR);
			intent.putExtra("jointfriend", friendJR);
			intent.putExtra("jointGintong", gtJR);
			try {
				getActivity().sendBroadcast(intent);
			} catch (Exception E) {
				E.printStackTrace();
			}
	    }

	/**
	 * Zeroes the two unselected sources, builds a 3×4 matrix with rows my, friend and gt, and
	 * scales the radar to the largest value in the selected row. Example: flag 2 with friend
	 * totals 5, 12, 3, 7; data[0][0] has been zeroed, so max_num starts at 0 and ends at 12.
	 */
	private synchronized void setResponseData() {

		if (flag == 1||flag==-5) {
			// 只看我的资源
			people_size_friend = 0;
			people_size_gt = 0;

			org_size_friend = 0;
			org_size_gt = 0;

			know_size_gt = 0;
			know_size_friend = 0;
			
			demand_size_friend=0;
			demand_size_gt=0;

		} else if (flag == 2) {
			// 只看好友资源
			people_size_my = 0;
			people_size_gt = 0;
			know_size_gt = 0;
			know_size_my = 0;
			org_size_gt = 0;
			org_size_my = 0;
			demand_size_gt=0;
			demand_size_my=0;

		} else if (flag == 3) {
			people_size_friend = 0;
			people_size_my = 0;
			org_size_friend = 0;
			know_size_my = 0;
			know_size_friend = 0;
			org_size_my = 0;
			demand_size_friend=0;
			demand_size_my=0;
		}
		// 每行顺序：组织、知识、需求、人员

		int[][] data = new int[][] { { org_size_my, know_size_my,demand_size_my,
				people_size_my },
				{ org_size_friend, know_size_friend, demand_size_friend,people_size_friend }, { org_size_gt,
						know_size_gt,demand_size_gt, people_size_gt } };
		int max_num = data[0][0];
		if (flag == 1||flag==-5) {
			for (int j = 0; j < data[0].length; j++) {
				if (max_num < data[0][j]) {
					max_num = data[0][j];
				}
			}

		} else if (flag == 2) {
			for (int j = 0; j < data[1].length; j++) {
				if (max_num < data[1][j]) {
					max_num = data[1][j];
				}
			}
		} else if (flag == 3) {
			for (int j = 0; j < data[2].length; j++) {
				if (max_num < data[2][j]) {
					max_num = data[2][j];
				}
			}
		}

		radarView.setMaxValue(getActivity(), max_num);
		// The loading dialog closes after the chart finishes drawing.
		radarView.setListener(new RadarView.onDrawListener() {
			@Override
			public void onDrawFinished() {
				dismissLoadingDialog();
			}
		});
		radarView.setData(data);

		// Copies the selected source's totals into the displayed fields; with flag -5, the my
		// totals are shown.
		if (flag == 1||flag==-5) {
			org_size = org_size_my;
			know_size = know_size_my;
			people_size = people_size_my;
			demand_size=demand_size_my;

		} else if (flag == 2) {
			org_size = org_size_friend;
			know_size = know_size_friend;
			people_size = people_size_friend;
			demand_size=demand_size_friend;

		} else if (flag == 3) {
			org_size = org_size_gt;
			know_size = know_size_gt;
			people_size = people_size_gt;
			demand_size=demand_size_gt;

		}

		// Appending an empty string turns the int into text; a bare int passed to setText would be
		// read as a string resource id.
		docking_organization.setText(org_size+"");
		docking_people.setText(people_size+"");
		docking_knowledge.setText(know_size+"");
		docking_demand.setText(demand_size+"");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_checkout:

			// Opens the result screen with the details and the three current results, stamped with
			// type in the same way as the broadcast.
			Intent intent = new Intent(
					getActivity(),
					JointResourceResultActivity.class);
			intent.putExtra("peopleDetails",
					peopleDetails);
			myJR.jointType=type;
	    	friendJR.jointType=type;
	    	gtJR.jointType=type;
			intent.putExtra("jointMy", myJR);
			intent.putExtra("jointfriend", friendJR);
			intent.putExtra("jointGintong", gtJR);
			getActivity().startActivity(intent);

			break;
		// Each label sets flag before getData so that only its source is requested, then
		// highlights itself and clears the other two labels.
		case R.id.my_resTv:
			// 查看我的资源
			flag = 1;
			getData();
			my_resTv.setBackgroundResource(R.drawable.bg_abutment_myresource);
			friend_resTv.setBackgroundResource(R.color.alpa);
			gintong_resTv.setBackgroundResource(R.color.alpa);

			break;
		case R.id.friend_resTv:

			// 查看好友资源
			flag = 2;
			getData();
			friend_resTv
					.setBackgroundResource(R.drawable.bg_abutment_friend_resource);
			my_resTv.setBackgroundResource(R.color.alpa);
			gintong_resTv.setBackgroundResource(R.color.alpa);
			break;
		case R.id.gintong_resTv:
			flag = 3;

			getData();
			my_resTv.setBackgroundResource(R.color.alpa);
			friend_resTv.setBackgroundResource(R.color.alpa);
			gintong_resTv
					.setBackgroundResource(R.drawable.bg_abutment_gintong_resource);
			break;

		default:
			break;
		}
	}

}
