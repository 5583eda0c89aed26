/*
 * Picks an edit screen for a demand from its numeric type id, given as a string. Type ids are
 * grouped into static lists by category. jumpToDemandEdit tries each category predicate in a fixed
 * order, and the first one that matches wins. A matching predicate also sets this instance's mType
 * and firstType from the id's position in its list. Those fields are then passed to the ENavigate
 * method that opens the page for that category. The fields keep their last assigned values between
 * calls on the same instance.
 */
package com.utils.common;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tr.model.demand.NewDemandDetailBean;
import com.tr.navigate.ENavigate;

import java.util.ArrayList;
import java.util.List;

/**
 * 不同类型跳转不同的页面 判断分为几部分---教育，项目，招聘。。。。。 获取标识
 */
public class CheckDemandTypeHelper {

	/**
	 * Each list holds the type ids of one category, filled once by the static block and shared by
	 * all instances. An id's index in its list chooses the firstType/mType pair, so adding or
	 * reordering entries changes the mapping.
	 */
	private static List<Integer> educationIds = new ArrayList<Integer>();
	private static List<Integer> medicalIds = new ArrayList<Integer>();
	private static List<Integer> lawIds = new ArrayList<Integer>();
	private static List<Integer> projectIds = new ArrayList<Integer>();
	private static List<Integer> hrIds = new ArrayList<Integer>();
	private static List<Integer> investIds = new ArrayList<Integer>();
	private static List<Integer> bigDataIds = new ArrayList<Integer>();

	/***
	 * mType 默认为 -1，由需求类型id决定
	 */
	private int mType = -1;
	/***
	 * firstType 默认为 -1，由需求类型id决定（1：甲方，2：乙方）
	 */
	private int firstType = -1;

	static {
		// 教育
		educationIds.add(355);
		educationIds.add(549);
		educationIds.add(356);
		educationIds.add(550);

		// 医疗
		medicalIds.add(377);
		medicalIds.add(571);
		medicalIds.add(378);
		medicalIds.add(572);

		// 法律
		lawIds.add(423);
		lawIds.add(617);
		lawIds.add(424);
		lawIds.add(618);

		// 项目外包
		projectIds.add(422);
		// This list has three entries. 422 at index 0 maps to firstType 1 and mType 2, 615 to
		// firstType 2 and mType 1, and 616 to firstType 2 and mType 2.
		projectIds.add(615);
		projectIds.add(616);

		// 企业人才/培训
		hrIds.add(420);
		hrIds.add(613);
		hrIds.add(614);

		// 融资投资
		investIds.add(257);
		investIds.add(258);
		investIds.add(451);
		investIds.add(452);

		// 数据产品
		bigDataIds.add(1054);
		bigDataIds.add(1055);
		bigDataIds.add(1053);
	}

	/**
	 * mType and firstType start at -1 and change only when a list-based predicate matches inside
	 * jumpToDemandEdit.
	 */
	public CheckDemandTypeHelper() {
		super();
		addEducationId();
	}

	private void addEducationId() {
	}

	/**
	 * 
	 * 不同类型的需求  标识不同 如果有新的再加入
	 * @param mContext 当前activity
	 * @param typeId 共同的id
	 * @param demandId
	 * @param data
	 * @param fromMyDemand 是否从我的需求中编辑
	 */
	public void jumpToDemandEdit(Activity mContext, String typeId,
			String demandId, NewDemandDetailBean data, boolean fromMyDemand) {
		// 教育
		if (isDemandTypeEducation(typeId)) {
			// The mType and firstType passed here are the values isDemandTypeEducation has just
			// set for this id.
			ENavigate.startDemandFindTeacherActivity(mContext, mType,
					firstType, data, typeId, demandId, fromMyDemand);
		}
		// 医疗
		else if (isDemandTypeMedical(typeId)) {
			ENavigate.startDemandFindDoctorActivity(mContext, mType,
					firstType, data, typeId, demandId, fromMyDemand);
		}
		// 法律咨询
		else if (isDemandTypeLaw(typeId)) {
			ENavigate.startDemandFindLawerActivity(mContext, mType,
					firstType, data, typeId, demandId, fromMyDemand);
		}

		// 招聘
		else if (isRecruitMent(typeId)) {

			// isRecruitMent matches only 419 and sets neither field, so mType here is -1 on a
			// fresh instance, or whatever an earlier call left. firstType is not passed to this
			// screen.
			ENavigate.startDemandRecruitmentActivity(mContext, mType,
					data, typeId, demandId, fromMyDemand);
		}

		// 项目外包
		else if (isProject(typeId)) {
			ENavigate.startDemandOutsourcingActivity(mContext, mType,
					firstType, data, typeId, demandId, fromMyDemand);

		}

		// 企业培训/人力资源
		else if (isHRContrain(typeId)) {

			ENavigate.startDemandHRTrainActivity(mContext, mType, firstType,
					data, typeId, demandId, fromMyDemand);
		}

		// 项目
		else if (isProjectDemand(typeId)) {
			// Like recruitment, 421 assigns no fields, so the current mType and firstType values
			// are passed through unchanged.
			ENavigate.startDemandFindProjectActivity(mContext, mType, firstType, data, typeId, demandId, fromMyDemand);
		}

		// 融资投资
		else if (isInvestDemand(typeId)) {

			ENavigate.startDemandNewActivityForResult(mContext, mType, firstType,
					data, typeId, demandId, fromMyDemand);

		}
		
		//数据产品
		else if (isBigData(typeId)) {

			ENavigate.startBigDataActivityForResult(mContext, mType, firstType, data, typeId, demandId, fromMyDemand);

		}
		// 没有匹配的id
		else {
			// Also reached for a null or empty typeId, since every predicate returns false for
			// those inputs.
			Toast.makeText(mContext, "没有匹配的id", Toast.LENGTH_SHORT).show();
		}
	}
	
	//bigDataIds  数据产品
	private boolean isBigData(String typeId) {
		boolean isBigData = false;
		if (typeId != null && !TextUtils.isEmpty(typeId)) {
			// Integer.parseInt throws NumberFormatException for non-numeric text. Neither this
			// method nor jumpToDemandEdit catches it.
			int id = Integer.parseInt(typeId);
			if (bigDataIds.contains(id)) {
				isBigData = true;
				// Comparing the int with the Integer from get unboxes it, so this is a numeric
				// comparison. For example, 1055 is at index 1, giving firstType 1 and mType 2.
				if (id == bigDataIds.get(0)) {
					firstType = 1;
					mType = 1;
				} else if (id == bigDataIds.get(1)) {
					firstType = 1;
					mType = 2;
				} else if (id == bigDataIds.get(2)){
					firstType = 2;
					mType = 1;
				}
			}
		}
		return isBigData;
	}

	/**
	 * 是否是投资
	 * 
	 * @param typeId
	 * @return
	 */
	private boolean isInvestDemand(String typeId) {
		boolean isInvest = false;
		if (typeId != null && !TextUtils.isEmpty(typeId)) {
			int id = Integer.parseInt(typeId);
			if (investIds.contains(id)) {
				isInvest = true;
				// By index, 257 maps to (firstType 1, mType 1), 258 to (1, 2), 451 to (2, 1) and
				// 452 to (2, 2).
				if (id == investIds.get(0)) {
					firstType = 1;
					mType = 1;
				} else if (id == investIds.get(1)) {
					firstType = 1;
					mType = 2;
				} else if (id == investIds.get(2)) {
					firstType = 2;
					mType = 1;
				} else if (id == investIds.get(3)) {
					firstType = 2;
					mType = 2;
				}
			}
		}

		return isInvest;
	}

	/**
	 * 是否是项目 需求
	 * 
	 * @param id
	 * @return
	 */
	private boolean isProjectDemand(String id) {
		boolean isProject = false;
		if (id != null && !TextUtils.isEmpty(id)) {
			int projectId = Integer.parseInt(id);
			// Matches the single value 421, with no list lookup and no change to mType or
			// firstType.
			if (projectId == 421) {
				isProject = true;
			}
		}
		return isProject;
	}

	private boolean isHRContrain(String typeId) {
		boolean isHR = false;
		if (typeId != null && !TextUtils.isEmpty(typeId)) {
			int id = Integer.parseInt(typeId);
			if (hrIds.contains(id)) {
				isHR = true;
				// 420 maps to (firstType 1, mType 2), 613 to (2, 1) and 614 to (2, 2).
				if (id == hrIds.get(0)) {
					firstType = 1;
					mType = 2;
				} else if (id == hrIds.get(1)) {
					firstType = 2;
					mType = 1;
				} else if (id == hrIds.get(2)) {
					firstType = 2;
					mType = 2;
				}
			}
		}

		return isHR;
	}

	private boolean isProject(String typeId) {
		boolean isProject = false;
		if (typeId != null && !TextUtils.isEmpty(typeId)) {
			int id = Integer.parseInt(typeId);
			if (projectIds.contains(id)) {
				isProject = true;
				if (id == projectIds.get(0)) {
					firstType = 1;
					mType = 2;
				} else if (id == projectIds.get(1)) {
					firstType = 2;
					mType = 1;
				} else if (id == projectIds.get(2)) {
					firstType = 2;
					mType = 2;
				}
			}
		}

		return isProject;
	}

	private boolean isRecruitMent(String id) {
		boolean isRe = false;
		if (id != null && !TextUtils.isEmpty(id)) {
			int recruitMentId = Integer.parseInt(id);
			if (recruitMentId == 419) {
				isRe = true;
			}
		}

		return isRe;
	}

	private boolean isDemandTypeLaw(String typeId) {
		boolean isLaw = false;
		if (typeId != null && !TextUtils.isEmpty(typeId)) {
			int lawId = Integer.parseInt(typeId);
			if (lawIds.contains(lawId)) {
				isLaw = true;
				// 423 and 424 both map to (firstType 1, mType 1), 617 to (2, 1) and 618 to (2, 2).
				if (lawId == lawIds.get(0)) {
					firstType = 1;
					mType = 1;
				} else if (lawId == lawIds.get(1)) {
					firstType = 2;
					mType = 1;
				} else if (lawId == lawIds.get(2)) {
					firstType = 1;
					mType = 1;
				} else if (lawId == lawIds.get(3)) {
					firstType = 2;
					mType = 2;
				}
			}
		}

		return isLaw;
	}

	private boolean isDemandTypeMedical(String typeId) {
		boolean isMedical = false;
		if (typeId != null && !TextUtils.isEmpty(typeId)) {
			int medicalId = Integer.parseInt(typeId);
			if (medicalIds.contains(medicalId)) {
				isMedical = true;
				// 377 and 378 both map to (firstType 1, mType 1), 571 to (2, 1) and 572 to (2, 2).
				if (medicalId == medicalIds.get(0)) {
					firstType = 1;
					mType = 1;
				} else if (medicalId == medicalIds.get(1)) {
					firstType = 2;
					mType = 1;
				} else if (medicalId == medicalIds.get(2)) {
					firstType = 1;
					mType = 1;
				} else if (medicalId == medicalIds.get(3)) {
					firstType = 2;
					mType = 2;
				}
			}
		}

		return isMedical;
	}

	private boolean isDemandTypeEducation(String typeId) {

		boolean isEducation = false;
		if (typeId != null && !TextUtils.isEmpty(typeId)) {
			int educationTypeId = Integer.parseInt(typeId);
			if (educationIds.contains(educationTypeId)) {
				isEducation = true;
				// 355 and 356 both map to (firstType 1, mType 1), 549 to (2, 1) and 550 to (2, 2).
				// Education is checked first in jumpToDemandEdit.
				if (educationTypeId == educationIds.get(0)) {
					firstType = 1;
					mType = 1;
				} else if (educationTypeId == educationIds.get(1)) {
					firstType = 2;
					mType = 1;
				} else if (educationTypeId == educationIds.get(2)) {
					firstType = 1;
					mType = 1;
				} else if (educationTypeId == educationIds.get(3)) {
					firstType = 2;
					mType = 2;
				}
			}
		}
		return isEducation;
	}
}
