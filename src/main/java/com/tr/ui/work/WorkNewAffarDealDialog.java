/*
 * Builds the list of affair actions for one user role and reports the code of the chosen action.
 * The constructor fills two parallel lists, names and codes, so the index tapped in showDialog
 * picks the code at the same index. The listener must be set before a tap, or the choice is
 * dropped.
 */
package com.tr.ui.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * 事务“更多”操作框。type "0" 创建人：编辑、完成/重新开启、消息设置、转发、删除；
 * "1" 其他成员：完成/重新开启（看自己的完成状态，事务已完成时不给）、消息设置、转发、退出、举报；"3" 无权限：转发、举报。
 * 选中后把操作码（e、f、r、s、sc、d、q、c）交给 OnDealChoseListener
 */
public class WorkNewAffarDealDialog {

	public interface OnDealChoseListener {
		void onDealChose(String outOperate);
	}

	private final Activity activity;
	private final ArrayList<String> names = new ArrayList<String>();
	private final ArrayList<String> codes = new ArrayList<String>();
	private OnDealChoseListener dealSelListener;

	/**
	 * The three-argument form uses finished for both the affair's state and the user's own state.
	 */
	public WorkNewAffarDealDialog(Activity activity, String type, String finished) {
		this(activity, type, finished, finished);
	}

	public WorkNewAffarDealDialog(Activity activity, String type, String finished, String owerFinished) {
		this.activity = activity;
		if ("0".equals(type)) {
			add("编辑", "e");
			add("1".equals(finished) ? "重新开启" : "完成", "1".equals(finished) ? "r" : "f");
			add("消息设置", "s");
			add("转发", "sc");
			add("删除", "d");
		} else if ("1".equals(type)) {
			// For members, the finish toggle follows owerFinished and is hidden once the whole
			// affair is finished.
			if (!"1".equals(finished)) {
				add("1".equals(owerFinished) ? "重新开启" : "完成", "1".equals(owerFinished) ? "r" : "f");
			}
			add("消息设置", "s");
			add("转发", "sc");
			add("退出", "q");
			add("举报", "c");
		} else {
			add("转发", "sc");
			add("举报", "c");
		}
	}

	private void add(String name, String code) {
		names.add(name);
		codes.add(code);
	}

	public void setDealSelListener(OnDealChoseListener listener) {
		this.dealSelListener = listener;
	}

	public void showDialog() {
		new AlertDialog.Builder(activity).setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (dealSelListener != null) {
					dealSelListener.onDealChose(codes.get(which));
				}
			}
		}).setNegativeButton("取消", null).show();
	}
}
