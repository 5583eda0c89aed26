/*
 * Persists short lists of tags in SharedPreferences, in a file named SharedName, as indexed string
 * entries plus a count under SharedName+"size". The first four save methods write up to five
 * non-empty ASSOData tags in list order. The rest first read the stored tags back from index 0 up
 * to the stored count. They then write the newest non-empty tags, taken from the end of the new
 * list, and top up to five with old tags not already written. A method writes only when the given
 * list is non-empty, and it then commits synchronously.
 */
package com.tr.ui.people.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.tr.model.demand.ASSOData;
import com.tr.model.joint.AffairNode;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.KnowledgeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 利用sharedPreferencesImpl 保存 填写页面的搜索的关联数据
 */
public class RelateSharedPreferences {


	/**
	 * 保存标签页面搜索的关联数据
	 */
	public static void sharedPreferencesO(Context context, String SharedName, List<ASSOData> arrayStrings) {
		// Tags are stored under SharedName+0 up to SharedName+4, and the count under
		// SharedName+"size".
		SharedPreferences add_s = context.getSharedPreferences(SharedName, Context.MODE_PRIVATE);
		// Editor changes are buffered until commit(), so nothing is stored when the list is empty.
		SharedPreferences.Editor add_edi = add_s.edit();

		if (arrayStrings.size() > 0) {
			int j = 0;
			for (int i = 0; i < arrayStrings.size(); i++) {
				// Empty tags are skipped without using a slot, which keeps stored indices
				// contiguous from 0. Example: tags ["a", "", "b"] store "a" under SharedName+0 and
				// "b" under SharedName+1 with size 2.
				if (!arrayStrings.get(i).tag.equals("")) {
					add_edi.putString(SharedName + j, arrayStrings.get(i).tag);
					j++;
				}
				// Checking after each item caps storage at five tags; any later input is ignored.
				if (j == 5) {
					break;
				}
			}
			// Slots above the new count written by an earlier, longer save stay in the file, and
			// the count is what limits how many are read back.
			add_edi.putInt(SharedName + "size", j);
			add_edi.commit();
		}
	}

	/**
	 * 保存标签页面搜索的关联数据
	 */
	public static void sharedPreferencesR(Context context, String SharedName, List<ASSOData> arrayStrings) {
		// Same five-tag, in-order storage rule as sharedPreferencesO.
		SharedPreferences add_s = context.getSharedPreferences(SharedName, Context.MODE_PRIVATE);
		SharedPreferences.Editor add_edi = add_s.edit();


		if (arrayStrings.size() > 0) {
			int j = 0;
			for (int i = 0; i < arrayStrings.size(); i++) {
				if (!arrayStrings.get(i).tag.equals("")) {
					add_edi.putString(SharedName + j, arrayStrings.get(i).tag);
					j++;
				}
				if (j == 5) {
					break;
				}
			}
			add_edi.putInt(SharedName + "size", j);
			add_edi.commit();
		}
	}

	/**
	 * 保存标签页面搜索的关联数据，值为空则不保存
	 */
	public static void sharedPreferencesDo(Context context, String SharedName, List<ASSOData> arrayStrings) {
		// Same rule again; empty tags are skipped as in the methods above.
		SharedPreferences add_s = context.getSharedPreferences(SharedName, Context.MODE_PRIVATE);
		SharedPreferences.Editor add_edi = add_s.edit();


		if (arrayStrings.size() > 0) {
			int j = 0;
			for (int i = 0; i < arrayStrings.size(); i++) {
				if(!arrayStrings.get(i).tag.equals("")) {
					add_edi.putString(SharedName + j, arrayStrings.get(i).tag);
					j++;
				}
				if (j == 5) {
					break;
				}
			}
			add_edi.putInt(SharedName + "size", j);
			add_edi.commit();
		}
	}

	/**
	 * 保存标签页面搜索的关联数据，值为空则不保存
	 */
	public static void sharedPreferencesShe(Context context, String SharedName, List<ASSOData> arrayStrings) {
		// Same five-tag rule as the methods above.
		SharedPreferences add_s = context.getSharedPreferences(SharedName, Context.MODE_PRIVATE);
		SharedPreferences.Editor add_edi = add_s.edit();

		if (arrayStrings.size() > 0) {
			int j = 0;
			for (int i = 0; i < arrayStrings.size(); i++) {
				if(!arrayStrings.get(i).tag.equals("")) {
					add_edi.putString(SharedName + j, arrayStrings.get(i).tag);
					j++;
				}
				if (j == 5) {
					break;
				}
			}
			add_edi.putInt(SharedName + "size", j);
            add_edi.commit();
		}
	}

	/**
	 * 保存标签页面搜索的关联数据
	 */
	public static void sharedPreferencesShi(Context context, String SharedName, List<String> arrayStrings) {
		// The old tags are read into temp before any new value is put, because the new entries
		// reuse the same keys.
		List<String> temp = new ArrayList<String>();
		SharedPreferences add_s = context.getSharedPreferences(SharedName, Context.MODE_PRIVATE);
		if (add_s != null) {
			int _number_ = add_s.getInt(SharedName + "size", 0);
			for (int i = 0; i < _number_; i++) {
				String position = add_s.getString(SharedName + i, "");
				temp.add(position);
			}
		}
		// Asking for the same name yields the same preferences, so this editor writes to the file
		// just read.
		SharedPreferences add_s0 = context.getSharedPreferences(SharedName, Context.MODE_PRIVATE);
		SharedPreferences.Editor add_edi = add_s0.edit();
		ArrayList<String> content = new ArrayList<String>();
		if (arrayStrings.size() > 0) {
			int j = 0;
			// Walking from the end puts the last list entry at slot 0, so the most recent tag
			// comes first.
			for (int i = arrayStrings.size() - 1; i >= 0; i--) {

				if (!arrayStrings.get(i).equals("")) {
					add_edi.putString(SharedName + j, arrayStrings.get(i));
					content.add(arrayStrings.get(i));
					j++;
				}

				if (j == 5) {
					break;
				}
			}
			// Five new tags fill every slot, so the old tags are dropped.
			if (j == 5) {
				add_edi.putInt(SharedName + "size", j);
			} else {
				if (temp.size() > 0) {
					for (int k = 0; k < temp.size(); k++) {
						// content holds the tags written in this call, so an old tag equal to one
						// of them is not stored twice. Example: stored [a, b, c] and new [b, x]
						// give x at 0, b at 1, a at 2, c at 3, size 4.
						if (!content.contains(temp.get(k))) {
							add_edi.putString(SharedName + j, temp.get(k));
							j++;
						}

						if (j == 5) {
							break;
						}
					}
				}
				add_edi.putInt(SharedName + "size", j);

			}
            add_edi.commit();
		}
	}

	/**
	 * 保存标签页面搜索的关联数据
	 * 先倒序保存新的非空标签，不足 5 个时用之前保存且未重复的标签补足
	 */

	public static void sharedPreferencesP(Context context, String SharedName, List<ASSOData> arrayStrings) {
		// Same newest-first merge as sharedPreferencesShi, but each new tag comes from
		// ASSOData.tag.
		List<String> temp = new ArrayList<String>();
		SharedPreferences add_s = context.getSharedPreferences(SharedName, Context.MODE_PRIVATE);
		if (add_s != null) {
			int _number_ = add_s.getInt(SharedName + "size", 0);
			for (int i = 0; i < _number_; i++) {
				String position = add_s.getString(SharedName + i, "");
				temp.add(position);
			}

		}

		SharedPreferences add_s0 = context.getSharedPreferences(SharedName, Context.MODE_PRIVATE);
		SharedPreferences.Editor add_edi = add_s0.edit();
		ArrayList<String> content = new ArrayList<String>();
		if (arrayStrings.size() > 0) {
			int j = 0;
			for (int i = arrayStrings.size() - 1; i >= 0; i--) {

				if (!arrayStrings.get(i).tag.equals("")) {
					add_edi.putString(SharedName + j, arrayStrings.get(i).tag);
					content.add(arrayStrings.get(i).tag);
					j++;
				}

				if (j == 5) {
					break;
				}
			}
			if (j == 5) {
				add_edi.putInt(SharedName + "size", j);
			} else {
				if (temp.size() > 0) {
					for (int k = 0; k < temp.size(); k++) {
						if (!content.contains(temp.get(k))) {
							add_edi.putString(SharedName + j, temp.get(k));
							j++;
						}

						if (j == 5) {
							break;
						}
					}
				}
				add_edi.putInt(SharedName + "size", j);

			}

            add_edi.commit();
		}
	}





	/**
	 * 人脉部分 保存标签页面搜索的关联数据
	 */
	public static void sharedPreferencesK(Context context, String SharedName, List<ConnectionNode> arrayStrings) {

		// Same newest-first merge, using each ConnectionNode's memo as the tag.
		List<String> temp = new ArrayList<String>();
		SharedPreferences add_s = context.getSharedPreferences(SharedName, Context.MODE_PRIVATE);
		if (add_s != null) {
			int _number_ = add_s.getInt(SharedName + "size", 0);
			for (int i = 0; i < _number_; i++) {
				String position = add_s.getString(SharedName + i, "");
				temp.add(position);
			}

		}

		SharedPreferences add_s0 = context.getSharedPreferences(SharedName, Context.MODE_PRIVATE);

		SharedPreferences.Editor add_edi = add_s0.edit();

		ArrayList<String> content = new ArrayList<String>();
		// When the list is non-empty, both branches below put this key again before commit, and
		// the editor keeps the last value. When the list is empty nothing is committed.
		add_edi.putInt(SharedName + "size", arrayStrings.size());
		if (arrayStrings.size() > 0) {
			int j = 0;
			for (int i = arrayStrings.size() - 1; i >= 0; i--) {

				// Nodes with an empty memo take no slot, so five stored tags can come from more
				// than five nodes.
				if (!arrayStrings.get(i).getMemo().equals("")) {
					add_edi.putString(SharedName + j, arrayStrings.get(i).getMemo());
					content.add(arrayStrings.get(i).getMemo());
					j++;
				}

				if (j == 5) {
					break;
				}
			}
			if (j == 5) {
				add_edi.putInt(SharedName + "size", j);
			} else {
				if (temp.size() > 0) {
					for (int k = 0; k < temp.size(); k++) {
						if (!content.contains(temp.get(k))) {
							add_edi.putString(SharedName + j, temp.get(k));
							j++;
						}

						if (j == 5) {
							break;
						}
					}
				}
				add_edi.putInt(SharedName + "size", j);

			}

            add_edi.commit();
		}
	}

	/**
	 * 知识部分 保存标签页面搜索的关联数据
	 */
	public static void sharedPreferencesKK(Context context, String SharedName, List<KnowledgeNode> arrayStrings) {

		// Same merge as sharedPreferencesK, taking memos from knowledge nodes.
		List<String> temp = new ArrayList<String>();
		SharedPreferences add_s = context.getSharedPreferences(SharedName, Context.MODE_PRIVATE);
		if (add_s != null) {
			int _number_ = add_s.getInt(SharedName + "size", 0);
			for (int i = 0; i < _number_; i++) {
				String position = add_s.getString(SharedName + i, "");
				temp.add(position);
			}

		}

		SharedPreferences add_s0 = context.getSharedPreferences(SharedName, Context.MODE_PRIVATE);

		SharedPreferences.Editor add_edi = add_s0.edit();

		ArrayList<String> content = new ArrayList<String>();
		// Overwritten by the later count in either branch below, as in sharedPreferencesK.
		add_edi.putInt(SharedName + "size", arrayStrings.size());
		if (arrayStrings.size() > 0) {
			int j = 0;
			for (int i = arrayStrings.size() - 1; i >= 0; i--) {

				if (!arrayStrings.get(i).getMemo().equals("")) {
					add_edi.putString(SharedName + j, arrayStrings.get(i).getMemo());
					content.add(arrayStrings.get(i).getMemo());
					j++;
				}

				if (j == 5) {
					break;
				}
			}
			if (j == 5) {
				add_edi.putInt(SharedName + "size", j);
			} else {
				if (temp.size() > 0) {
					for (int k = 0; k < temp.size(); k++) {
						if (!content.contains(temp.get(k))) {
							add_edi.putString(SharedName + j, temp.get(k));
							j++;
						}

						if (j == 5) {
							break;
						}
					}
				}
				add_edi.putInt(SharedName + "size", j);

			}

            add_edi.commit();
		}
	}

	/**
	 * 事务部分 保存标签页面搜索的关联数据
	 */
	public static void sharedPreferencesKR(Context context, String SharedName, List<AffairNode> arrayStrings) {
		// Same merge as sharedPreferencesK, taking memos from affair nodes.
		List<String> temp = new ArrayList<String>();
		SharedPreferences add_s = context.getSharedPreferences(SharedName, Context.MODE_PRIVATE);
		if (add_s != null) {
			int _number_ = add_s.getInt(SharedName + "size", 0);
			for (int i = 0; i < _number_; i++) {
				String position = add_s.getString(SharedName + i, "");
				temp.add(position);
			}

		}

		SharedPreferences add_s0 = context.getSharedPreferences(SharedName, Context.MODE_PRIVATE);

		SharedPreferences.Editor add_edi = add_s0.edit();

		ArrayList<String> content = new ArrayList<String>();
		add_edi.putInt(SharedName + "size", arrayStrings.size());
		if (arrayStrings.size() > 0) {
			int j = 0;
			for (int i = arrayStrings.size() - 1; i >= 0; i--) {

				if (!arrayStrings.get(i).getMemo().equals("")) {
					add_edi.putString(SharedName + j, arrayStrings.get(i).getMemo());
					content.add(arrayStrings.get(i).getMemo());
					j++;
				}

				if (j == 5) {
					break;
				}
			}
			if (j == 5) {
				add_edi.putInt(SharedName + "size", j);
			} else {
				if (temp.size() > 0) {
					for (int k = 0; k < temp.size(); k++) {
						if (!content.contains(temp.get(k))) {
							add_edi.putString(SharedName + j, temp.get(k));
							j++;
						}

						if (j == 5) {
							break;
						}
					}
				}
				add_edi.putInt(SharedName + "size", j);
			}

            // commit() writes to storage on the calling thread before it returns.
            add_edi.commit();
		}
	}

}
