/*
 * Shows a menu of demand categories and opens the matching demand-creation screen when one is
 * tapped. onCreateView inflates the layout, initView registers the fragment itself as click
 * listener on all eleven entries, and onClick logs one analytics event and then dispatches on the
 * view id to an ENavigate start method.
 */
package com.tr.ui.home.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tr.R;
import com.tr.navigate.ENavigate;
import com.umeng.analytics.MobclickAgent;

public class DemandCategoryFragment extends Fragment implements View.OnClickListener {
	public DemandCategoryFragment() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView =  inflater.inflate(R.layout.fragment_demand_category, container, false);
		initView(rootView);
		return rootView;
	}

	/**
	 * Every id registered here needs a matching case in onClick; otherwise a tap logs the event
	 * but opens nothing.
	 */
	private void initView(View rootView){
		rootView.findViewById(R.id.tv_demand_invest).setOnClickListener(this);
		rootView.findViewById(R.id.tv_demand_outvest).setOnClickListener(this);
		rootView.findViewById(R.id.tv_demand_find_teacher).setOnClickListener(this);
		rootView.findViewById(R.id.tv_demand_career_console).setOnClickListener(this);
		rootView.findViewById(R.id.tv_demand_find_doctor).setOnClickListener(this);
		rootView.findViewById(R.id.tv_demand_medical_console).setOnClickListener(this);
		rootView.findViewById(R.id.tv_demand_recruitment).setOnClickListener(this);
		rootView.findViewById(R.id.tv_demand_hr_train).setOnClickListener(this);
		rootView.findViewById(R.id.tv_demand_find_lawer).setOnClickListener(this);
		rootView.findViewById(R.id.tv_demand_law_console).setOnClickListener(this);
		rootView.findViewById(R.id.tv_demand_find_project).setOnClickListener(this);
	}

	@Override
	public void onClick(View view){
		// Logged before the switch, so it fires once for every tap, whatever the entry.
		MobclickAgent.onEvent(getActivity(),"创建需求");
		switch (view.getId()){
			case R.id.tv_demand_find_teacher://高级智囊
				// Entries that share a screen differ only in the second argument, 1 or 2; the
				// trailing null, null, null, false are the same for every entry.
				ENavigate.startDemandFindTeacherActivity(getActivity(), 1, 1,null,null,null,false);
				break;
			case R.id.tv_demand_career_console://职业咨询师
				ENavigate.startDemandFindTeacherActivity(getActivity(), 2, 1,null,null,null,false);
				break;
			case R.id.tv_demand_invest://需要投资
				ENavigate.startDemandNewActivityForResult(getActivity(), 1, 1,null,null,null,false);
				break;
			case R.id.tv_demand_outvest://需要融资
				ENavigate.startDemandNewActivityForResult(getActivity(), 2, 1,null,null,null,false);
				break;
			case R.id.tv_demand_find_lawer://找律师
				ENavigate.startDemandFindLawerActivity(getActivity(), 1, 1,null,null,null,false);
				break;
			case R.id.tv_demand_law_console://法务顾问
				ENavigate.startDemandFindLawerActivity(getActivity(), 2, 1,null,null,null,false);
				break;
			case R.id.tv_demand_find_doctor://找医生
				ENavigate.startDemandFindDoctorActivity(getActivity(), 1, 1,null,null,null,false);
				break;
			case R.id.tv_demand_medical_console://医学顾问
				ENavigate.startDemandFindDoctorActivity(getActivity(), 2, 1,null,null,null,false);
				break;
			case R.id.tv_demand_find_project://找项目
				// This entry passes 0 as the second argument, unlike the paired entries that use 1
				// or 2.
				ENavigate.startDemandFindProjectActivity(getActivity(), 0, 1,null,null,null,false);
				break;
			case R.id.tv_demand_recruitment://大众招聘
				// The recruitment screen takes one int fewer than the other start methods.
				ENavigate.startDemandRecruitmentActivity(getActivity(), 0,null,null,null,false);
				break;
			case R.id.tv_demand_hr_train://企业培训
				ENavigate.startDemandHRTrainActivity(getActivity(), 2, 1,null,null,null,false);
				break;
		}
	}

}
