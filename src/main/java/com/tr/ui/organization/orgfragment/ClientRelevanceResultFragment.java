/*
 * Lists one category of related items and opens the matching detail screen when a row is tapped.
 * onViewCreated reads "title" and "list" from the fragment arguments, maps the title to assoType 0
 * to 3, and builds a ConnectionsGroupAdapter. That adapter shows only the conn list of the last
 * group in the list. The click listener reads that same last group by row position, which keeps
 * tapped rows and looked-up records in step. The root view is inflated once and kept; later
 * onCreateView calls detach it from its old parent and return it.
 */
package com.tr.ui.organization.orgfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.App;
import com.tr.R;
import com.tr.model.demand.ASSOData;
import com.tr.model.demand.DemandASSOData;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.people.contactsdetails.MeetingDetailsActivity;
import com.tr.ui.widgets.CircleImageView;
import com.utils.common.Util;

import java.util.List;

public class ClientRelevanceResultFragment extends JBaseFragment {

	private ListView listView;
	private View view;
	public int assoType;
	public List<ASSOData> arrayList;




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A kept view may still be attached to the previous container, and adding a view that has
		// a parent throws, so it is removed first.
		if (view != null) {
			ViewGroup parent=(ViewGroup)view.getParent();
			if(parent!=null){
				parent.removeView(view);
			}
		} else {
			// attachToRoot is false because the fragment manager attaches the returned view
			// itself.
			view = inflater.inflate(R.layout.activity_joint_resource_result, container, false);
			listView=(ListView) view.findViewById(R.id.joint_resource_result_listview);
		}
		return view;
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		MeetingDetailsActivity activitydetail=new MeetingDetailsActivity();
		Bundle bundle=getArguments();
		String title=bundle.getString("title");
		arrayList=(List<ASSOData>) bundle.getSerializable("list");
		// Titles 人, 组织, 知识 and 事件 map to 0, 1, 2 and 3; any other title leaves assoType at its
		// current value, 0 on first use.
		if(title.equals("人")){
			assoType=0;
		}
		if(title.equals("组织")){
			assoType=1;
		}
		if(title.equals("知识")){
			assoType=2;
		}
		if(title.equals("事件")){
			assoType=3;
		}
		// assoType decides both the row layout the adapter inflates and which screen the listener
		// opens.
		ConnectionsGroupAdapter GroupAdapter=new ConnectionsGroupAdapter(getActivity(),arrayList,assoType);
		listView.setAdapter(GroupAdapter);
		listView.setOnItemClickListener(listener);
	}


	/**
	 * Opens the detail screen for the tapped row according to assoType, reading the row from the
	 * last group's conn list. The defaults type 2, empty userid and columntype "1" apply only
	 * when that list is empty.
	 */
	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
			// postion indexes the conn list of the last group, which is the same list the adapter
			// displays, so row 2 on screen is listaAffairsMini.get(2) here.
			ASSOData info = arrayList.get(arrayList.size() - 1);
			List<DemandASSOData> listaAffairsMini =info.conn;
			String userid="";
			String columntype="1";
			long userrtype=2;
			if(listaAffairsMini.size()>0){
				DemandASSOData data=listaAffairsMini.get(postion);
				userrtype=data.type;
				userid=data.id;
				columntype=data.columntype;
			}
			// For people, type 3 opens the relation home page in mode 4 when the id is the
			// signed-in user's and in mode 6 otherwise; every other type opens it with false and
			// mode 2.
			if(assoType==0){
				if(userrtype==3){
					if(App.getUserID().equals(userid)){
						ENavigate.startRelationHomeActivity(getActivity(), userid, true,4);
					}else {
						ENavigate.startRelationHomeActivity(getActivity(), userid, true,6);
					}
				}else {
					ENavigate.startRelationHomeActivity(getActivity(), userid, false,2);
				}
			}
			// For organizations, type 4 opens the organization home page and any other type opens
			// client details; in both cases userid is parsed as an int.
			if(assoType==1){
				if(userrtype==4){
					ENavigate.startOrgMyHomePageActivityByOrgId(getActivity(),Integer.parseInt(userid));
				}else {
					ENavigate.startClientDetailsActivity(getActivity(),Integer.parseInt(userid));
				}
			}
			if(assoType==2){
				// Knowledge needs the id as a long and columntype as an int.
				ENavigate.startKnowledgeOfDetailActivity(getActivity(),Long.parseLong(userid),Integer.parseInt(columntype));
			}
			if(assoType==3){
				ENavigate.startNewDemandDetailActivity(getActivity(),"1",userid);
			}
		}
	};
	/**
	 * Adapter over one conn list; assotype is fixed per instance, so every row it makes uses the
	 * same layout, and recycled views always match.
	 */
	public class ConnectionsGroupAdapter extends BaseAdapter {


		private Context context;
		List<DemandASSOData> conn;
		private int assotype;
		/**
		 * Leaves conn null, so getCount returns 0 and no rows are drawn.
		 */
		public ConnectionsGroupAdapter() {
			super();
		}
		public ConnectionsGroupAdapter(Context context,
				List<ASSOData> listRelatedConnectionsNode,int assotype) {
			super();
			this.assotype=assotype;
			this.context = context;
			if(listRelatedConnectionsNode!=null){
				// Each pass overwrites conn, so after the loop it holds the last group's list; an
				// empty group list leaves conn null.
				for(int i=0;i<listRelatedConnectionsNode.size();i++){
					conn=listRelatedConnectionsNode.get(i).conn;
				}
			}else {
				conn=null;
			}

		}
		@Override
		public int getCount() {
			if(conn!=null){
				return conn.size();
			}else {
				return 0;
			}
		}
		@Override
		public Object getItem(int position) {
			return conn.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Views are inflated only on first use; recycled rows get their ViewHolder back from
			// the tag and skip the findViewById lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();

				// People and organizations share one layout, the only one with an avatar and a tag
				// icon.
				if(assotype==0 || assotype==1){
					convertView = LayoutInflater.from(context).inflate(
							R.layout.list_item_related_resource_people, null);
					viewHolder.avatarIv = (CircleImageView) convertView.findViewById(R.id.avatarIv);
					viewHolder.tagIv = (ImageView) convertView.findViewById(R.id.tagIv);
					viewHolder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
					viewHolder.tagTv = (TextView) convertView.findViewById(R.id.tagTv);
					viewHolder.selectCb = (CheckBox) convertView.findViewById(R.id.selectCb);

				}
				if(assotype==2){
					convertView = LayoutInflater.from(context).inflate(
							R.layout.list_item_related_resource_knowledge, null);
					viewHolder.tagTv = (TextView) convertView.findViewById(R.id.tagTv);
					viewHolder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
					viewHolder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
					viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
					viewHolder.selectCb = (CheckBox) convertView.findViewById(R.id.selectCb);
				}
				if(assotype==3){
					convertView = LayoutInflater.from(context).inflate(
							R.layout.list_item_related_resource_affair, null);
					viewHolder.tagTv = (TextView) convertView.findViewById(R.id.tagTv);
					viewHolder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
					viewHolder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
					// In the affair layout the avatarIv id is a TextView, so it goes into a
					// separate holder field.
					viewHolder.affiravatarIv = (TextView) convertView.findViewById(R.id.avatarIv);
					viewHolder.selectCb = (CheckBox) convertView.findViewById(R.id.selectCb);
				}



				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The selection checkbox exists in every layout but is kept hidden on this screen.
			viewHolder.selectCb.setVisibility(View.GONE);
			DemandASSOData assodata=conn.get(position);
			//名字
			String headurl="";
			String namestr=assodata.name;
			//标题
			String titlestr=assodata.title;
			// headurl stays empty unless picPath is non-null and non-empty, and the empty value
			// picks the default avatar below.
			if(assodata.picPath!=null){
				if(assodata.picPath.length()>0){
					headurl=assodata.picPath;
				}
			}
			int type = assodata.type;
			String requirementtype = assodata.requirementtype;
			if(assotype==0 || assotype==1){
				viewHolder.titleTv.setText(namestr);
				if (headurl.length() > 0) {
					Util.initAvatarImage(getActivity(), viewHolder.avatarIv,viewHolder.titleTv.getText().toString(), headurl, 1,1);
				}else {
					viewHolder.avatarIv.setImageResource(R.drawable.ic_default_avatar);
				}
				// Types 3 and 2 select the friend and people tags, and types 4 and 5 the
				// organization and client tags.
				if (type == 3) {
					viewHolder.tagIv.setImageResource(R.drawable.contactfriendtag);
				} else if (type == 2) {
					viewHolder.tagIv.setImageResource(R.drawable.contactpeopletag);
				}
				if (type == 4) {
					viewHolder.tagIv.setImageResource(R.drawable.contactorganizationtag);
				} else if (type == 5) {
					viewHolder.tagIv.setImageResource(R.drawable.contactclienttag);
				}
				viewHolder.tagTv.setText("");
			}

			if(assotype==2){
				viewHolder.titleTv.setText(titlestr);
				// Knowledge and event rows show the title, not the name, with the owner name as
				// the tag text.
				if(assodata.ownername!=null){
					viewHolder.tagTv.setText(assodata.ownername);
				}

			}
			if(assotype==3){
				viewHolder.titleTv.setText(titlestr);
				if(assodata.ownername!=null){
					viewHolder.tagTv.setText(assodata.ownername);
				}

			}
			viewHolder.selectCb.setVisibility(View.GONE);

			return convertView;
		}
		/**
		 * Which fields are set depends on the layout inflated; the rest stay null for that row.
		 */
		class ViewHolder {
			CircleImageView avatarIv;
			ImageView tagIv;
			TextView titleTv;
			TextView authorTv;
			TextView tagTv;
			CheckBox selectCb;

			TextView affiravatarIv;
			TextView timeTv;
			TextView nameTv;
		}
	}


}
