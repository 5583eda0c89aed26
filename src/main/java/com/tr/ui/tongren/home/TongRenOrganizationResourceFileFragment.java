/*
 * Lists the resource files of an organization, either the user's own (type 1, tag 9030) or the
 * organization's (type 2, tag 9031), and opens or downloads a file on tap. The whole list is
 * fetched in one request whenever the page becomes visible or is pulled to refresh. There is no
 * paging, so load more is disabled and its callback does nothing. bindData receives a list of
 * Resource, sets the background and hands the list to the adapter. A tapped file opens from the
 * app cache if a file with its name is already there; otherwise a download screen starts.
 */
package com.tr.ui.tongren.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.tr.R;
import com.tr.api.TongRenReqUtils;
import com.tr.model.obj.JTFile;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.tongren.model.project.ProjectAndOrganizationId;
import com.tr.ui.tongren.model.project.Resource;
import com.utils.common.EUtil;
import com.utils.common.OpenFiles;
import com.utils.http.IBindData;

import java.io.File;
import java.util.List;

/**
 * 我的、组织资源 文件
 */
public class TongRenOrganizationResourceFileFragment extends JBaseFragment
        implements IBindData, AdapterView.OnItemClickListener, MyXListView.IXListViewListener {
    
    private LinearLayout root_ll;
    private MyXListView list_view;
    private TongRenOrganizationResourceFileAdapter adapter;
    private String oid;
    
    /**
     * 1 我的资源 2 组织资源
     */
    private int resource_Type = 1;
    
    
    public TongRenOrganizationResourceFileFragment() {
    }
    
    /**
     * @param oid 组织id
     * @param type 1 我的资源 2 组织资源
     */
    TongRenOrganizationResourceFileFragment(String oid, int type) {

		// Storing the values in the arguments as well lets a fragment recreated through the empty
		// constructor recover them in onCreate.
		this.oid = oid;
		
		this.resource_Type = type;
		Bundle args = new Bundle();
		args.putString("organizationId", oid);
		args.putInt("resourceType", type);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		oid = getArguments().getString("organizationId");
		// A missing type falls back to 1, the user's own resources.
		resource_Type = getArguments().getInt("resourceType", 1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.tongren_organization_my_resource_box, null);
		
		root_ll = (LinearLayout) view.findViewById(R.id.org_my_resource_box_ll);
		list_view = (MyXListView) view.findViewById(R.id.org_my_resource_box_lv);
		
		
		// The full list arrives in one reply, so pulling up for more is switched off.
		list_view.setPullLoadEnable(false);
		
		list_view.setPullRefreshEnable(true);
		
		list_view.setXListViewListener(this);
		
		adapter = new TongRenOrganizationResourceFileAdapter(getActivity());
		
		list_view.setAdapter(adapter);
		
		list_view.setOnItemClickListener(this);
		
		
		
		
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Every time the page is shown, the whole file list is fetched again.
		if (isVisibleToUser) {
			
			
			getData();
		}
	}
	
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		
	}
	
	@Override
	public void onRefresh() {
		getData();
	}
	
	@Override
	public void onLoadMore() {
	
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		
		// Position 0 is not a data row, and row n reads adapter item n - 1.
		if (position != 0) {
			try {
				Resource file = adapter.getItem(position - 1);

				JTFile jtFile = new JTFile();
				jtFile.mUrl = file.path;
				// The name is the text after the last '/' of the URL, so ".../files/report.pdf"
				// gives "report.pdf". A URL without '/' gives the whole string, because
				// lastIndexOf returns -1 and the substring starts at 0.
				jtFile.mFileName = jtFile.mUrl.substring(jtFile.mUrl.lastIndexOf("/") + 1, jtFile.mUrl.length());
				jtFile.mFileSize = file.getExtendFileSize();
				jtFile.mType = 2;
				jtFile.mTaskId = file.taskId;

				// The suffix field receives the same text as the file name.
				jtFile.mSuffixName = jtFile.mUrl.substring(jtFile.mUrl.lastIndexOf("/") + 1, jtFile.mUrl.length());

				// The cache is matched by file name alone, inside the app's cache file directory.
				File cachedFile = new File(EUtil.getAppCacheFileDir(getActivity()), jtFile.mFileName);

				if (cachedFile.exists()) {
					OpenFiles.open(getActivity(), cachedFile.getAbsolutePath());
				} else {

					Intent intent = new Intent(getActivity(), TongRenFileDownloadActivity.class);
					intent.putExtra("jt_file", jtFile);
					// The download screen receives the prepared JTFile as the "jt_file" extra.
					getActivity().startActivity(intent);
				}
			} catch (Exception e) {
				// Any exception while building the file data or starting a screen is logged, and
				// the tap has no further effect.
				e.printStackTrace();
			}
		}
		
	}
	
	
	/**
	 *
	 * 获取资源文件
	 */
	private void getData() {
		showLoadingDialog();
		
		
		if (resource_Type == 1) {//我的资源
			ProjectAndOrganizationId projectAndOrganizationId = new ProjectAndOrganizationId();
			projectAndOrganizationId.organizationId = oid;
			
			// Both branches send the same body and differ only in tag. bindData handles both tags
			// alike.
			TongRenReqUtils.doRequestWebAPI(getActivity(), this, projectAndOrganizationId, new Handler(), 9030);
		} else {//组织资源
			ProjectAndOrganizationId projectAndOrganizationId = new ProjectAndOrganizationId();
			projectAndOrganizationId.organizationId = oid;
			TongRenReqUtils.doRequestWebAPI(getActivity(), this, projectAndOrganizationId, new Handler(), 9031);
		}
		
	}
	
	
	@Override
	public void bindData(int tag, Object object) {
		dismissLoadingDialog();
		
		// A null reply stops the refresh too, and keeps the rows.
		if (object == null) {
			list_view.stopRefresh();
			root_ll.setBackgroundResource(R.drawable.empty);
			return;
		}
		switch (tag) {
			case 9030: //我的资源文件
			case 9031: {//组织资源文件
				// The normal background is set first and replaced just below when the list is
				// empty.
				root_ll.setBackgroundResource(R.color.project_bg);
				
				list_view.stopRefresh();
				
				
				List<Resource> list = (List<Resource>) object;
				// An empty result shows the empty background and clears the earlier rows.
				if (list.isEmpty()) {
					root_ll.setBackgroundResource(R.drawable.empty);
				}
				
				adapter.setDataList(list);
				
				adapter.notifyDataSetChanged();
				
				
			}
			break;
		}
		
	}
}
