/*
 * Static helpers for common-module requests, each tagged with the type number its response factory
 * switches on. Bodies are built by json() from name/value pairs, and results reach bindData with
 * the Handler passed through.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;

import com.tr.model.home.MCustomzation;
import com.utils.http.IBindData;

/**
 * 公共模块请求（类型 3400–3598，结果由 CommonRespFactory 解析；抽奖 6366 由 CommunityRespFactory 解析）
 */
public class CommonReqUtil extends ReqBase {

	/** 参加抽奖。bindData(6366, Integer 结果：1 中奖，2 未中，3 已抽过，4 无资格) */
	public static void JoinLuckyDraw(Context context, IBindData bindData, String luckyId, Handler handler) {
		// The type number 6366 lies outside this class's range, so this reply is parsed elsewhere.
		doExecute(context, bindData, 6366, url("community/lucky/join.json"), json("id", luckyId), handler);
	}

	/**
	 * 对接资源。resType 1 我的（3416），2 好友（3417），3 平台（3418）；
	 * bindData(类型, HashMap{"JointResource": JointResource})
	 */
	public static void doGetRelatedResourcesAnother(Context context, IBindData bindData, String id, int type,
			int resType, int size, int index, Handler handler) {
		// The type is computed as 3415 plus resType, so resType 2 gives 3417. Only resType 1 to 3
		// reach the 3416–3418 case of CommonRespFactory; 4 gives 3419, which is parsed as
		// PeopleIndustrys.
		doExecute(context, bindData, 3415 + resType, url("joint/getRelatedResources.json"),
				json("id", id, "type", type, "resType", resType, "size", size, "index", index), handler);
	}

	/** 兴趣行业。bindData(3419, PeopleIndustrys) */
	public static void doPeopleInterestIndustry(Context context, IBindData bindData, int type, int pId, int level,
			Handler handler) {
		doExecute(context, bindData, 3419, url("industry/getInterestIndustry.json"),
				json("type", type, "pId", pId, "level", level), handler);
	}

	/** 定制关注的行业。bindData(3412, SimpleResult) */
	public static void doSetCustomMade(Context context, IBindData bindData, MCustomzation customzation, Handler handler) {
		// The result is only a success flag; the factory keeps nothing else from the reply.
		doExecute(context, bindData, 3412, url("industry/setCustomMade.json"), json("customzation", customzation), handler);
	}

	/** 按类型取关联。bindData(3420, List&lt;RelationsListBean&gt;) */
	public static void getAssociateByType(Context context, IBindData bindData, int type, int page, int size,
			Handler handler) {
		doExecute(context, bindData, 3420, url("asso/getAssociateByType.json"),
				json("type", type, "page", page, "size", size), handler);
	}
}
