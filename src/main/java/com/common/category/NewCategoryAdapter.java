/*
 * Backs a list view whose rows are a flat list of directories followed by resource rows, knowledge
 * or demand depending on categoryType. Expanding a directory splices its children into the list
 * right after it, and collapsing removes every descendant found by parent id, while expandedIdList
 * records which ids are open. Checkboxes serve category picking (single or multi) and edit mode,
 * and changes are reported through the listener interfaces declared here. Each knowledge row has a
 * popup to share, edit tags or delete, and the network replies for deletion come back to this
 * adapter's onReceive. Tag names for knowledge rows load asynchronously and are written only if
 * the row still shows the same item.
 */
package com.common.category;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.common.constvalue.EnumConst.ModuleType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.demand.TagData;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.newcategory.CategoryBean;
import com.tr.model.newcategory.DirResourceModle;
import com.tr.model.obj.JTFile;
import com.tr.navigate.ENavigate;
import com.utils.common.EUtil;
import com.utils.image.LoadImage;
import com.utils.time.TimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as its own click listener for the row checkboxes and as the network listener for
 * knowledge delete and uncollect replies.
 */
public class NewCategoryAdapter extends BaseAdapter implements OnClickListener,
		MyReceiveDataListener {
	
	/**
	 * When true, knowledge, demand and directory rows all show their edit checkbox.
	 */
	private boolean editMode = false;
	/**
	 * Flat, display-ordered list of directory rows; expanded children sit right after their
	 * parent, so a position always indexes this list first.
	 */
	private List<CategoryBean> mCategoryList = new ArrayList<CategoryBean>();
	/**
	 * Knowledge rows, shown after the directory rows when categoryType is KNOWLEDGE.
	 */
	private List<KnowledgeMini2> mListKnowledgeMini2s = new ArrayList<KnowledgeMini2>();
	/**
	 * Demand rows, shown after the directory rows when categoryType is DEMAND.
	 */
	private List<DirResourceModle> mDemandResourceList = new ArrayList<DirResourceModle>();
	private Activity mContext;
	private onCategoryCheckBoxClicked checkBoxClicked;
	private onAddItemListener onAddItemListener;
	/**
	 * Decides in getItem which resource list follows the directory rows.
	 */
	private ModuleType categoryType;
	private boolean isSearch;
	private String mKeyword;
	/**
	 * Shows the selectCb2 picker on directory rows and hides every knowledge and demand row.
	 */
	private boolean isCategorySelect;
	private final int NORMAL_TEXT_COLOR = 0xff000000;

	/**
	 * Request codes passed to the network calls and matched again in the onReceive switches.
	 */
	private final int GET_TAG_NAME_LIST_ACTION = 0x1f44;
	private final int BATCH_DELETE_KONWLEDGE_ACTION = 0x1f45;
	private final int CANCLE_COLLECT_KNOWLEDGE_ACTION = 0x1f46;

	NetWorkUtils netUtil;
	/**
	 * Scratch list that getChildCategory fills recursively; it must be cleared before each
	 * collapse, or descendants of an earlier collapse would be removed again.
	 */
	private final ArrayList<CategoryBean> mChildCategory = new ArrayList<CategoryBean>();
	/**
	 * In single-select mode, checking one directory unchecks all others, and selectCb2 gets a
	 * different background.
	 */
	private boolean isSingleSelect = false;
	private onItemSingleSelectCallBack onItemSingleSelectCallBack;
	private final int SELECT_ITEM_COLOR = 0xffffa500;
	/**
	 * Ids of directories currently expanded, kept as a folder is opened or closed and when rows
	 * are bound, and handed out by getExpandedUserCategoryIdsList.
	 */
	private ArrayList<Long> expandedIdList = new ArrayList<Long>();
	/**
	 * The keyword drives highlighting in directory titles; netUtil is created here for the
	 * tag-name lookups made while binding knowledge rows.
	 */
	public NewCategoryAdapter(Activity activity, ModuleType categoryType,
			String keyword, boolean isCategorySelect) {
		this.mContext = activity;
		this.categoryType = categoryType;
		this.mKeyword = keyword;
		this.isCategorySelect = isCategorySelect;
		netUtil = new NetWorkUtils(activity);
	}

	public void setCheckBoxClickedListener(onCategoryCheckBoxClicked chBoxClicked) {
		this.checkBoxClicked = chBoxClicked;
	}
	
	
	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public ModuleType getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(ModuleType categoryType) {
		this.categoryType = categoryType;
	}

	/**
	 * Android requires every value from getItemViewType to lie in 0 to count minus 1; the largest
	 * type returned is 4, hence 5.
	 */
	@Override
	public int getViewTypeCount() {
		return 5;
	}

	/**
	 * Maps the row's object to a recycling type, 0 for directories, 1 for knowledge and 4 for
	 * demand, so a recycled view always has the layout its inflate method expects.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		Object object = getItem(position);

		if (object != null) {
			ModuleType objectType = doDetectionDataType(object);
			switch (objectType) {
			case KNOWLEDGE:
				type = 1;
				break;
			case PEOPLE:
				type = 2;
				break;
			case ORG:
				type = 3;
				break;

			case DEMAND:
				type = 4;
				break;
			case CATEGORY:
				type = 0;
				break;
			default:
				break;
			}
		}
		return type;
	}

	/**
	 * Decides the type by the object's class, falling back to CATEGORY for anything else.
	 */
	private ModuleType doDetectionDataType(Object object) {
		ModuleType objectType = ModuleType.CATEGORY;

		if (object instanceof CategoryBean) {
			objectType = ModuleType.CATEGORY;
		} else if (object instanceof DirResourceModle) {
			objectType = ModuleType.DEMAND;
		} else if (object instanceof KnowledgeMini2) {
			objectType = ModuleType.KNOWLEDGE;
		}
		return objectType;
	}

	/**
	 * Sums all three lists; only the list chosen by categoryType normally holds rows beside the
	 * directories.
	 */
	@Override
	public int getCount() {
		return mCategoryList.size() + mDemandResourceList.size()
				+ mListKnowledgeMini2s.size();
	}

	/**
	 * Directory rows come first and the resource list continues after them; for example, with 3
	 * directories and 2 knowledge items, position 4 maps to knowledge index 4 - 3 = 1.
	 */
	@Override
	public Object getItem(int position) {
		Object object = null;
		switch (categoryType) {
		// The outer check returns null only when both lists are empty.
		case KNOWLEDGE:
			if (!(getmListKnowledgeMini2s().isEmpty() && getCategoryList()
					.isEmpty())) {
				if ((position < getCategoryList().size())
						&& (!getCategoryList().isEmpty())) {
					// With one directory the position must be 0 here, so index 0 is the same row.
					if (getCategoryList().size() == 1) {
						object = getCategoryList().get(0);
					} else {
						object = getCategoryList().get(position);
					}
				} else {
					// The resource index is the position minus the number of directory rows.
					object = (Object) getmListKnowledgeMini2s().get(position
							- getCategoryList().size());
				}
			}
			break;
		case DEMAND:
			if (!(getDemandDirResourceList().isEmpty() && getCategoryList()
					.isEmpty())) {
				if ((position < getCategoryList().size())
						&& (!getCategoryList().isEmpty())) {
					object = getCategoryList().get(position);
				} else {
					object = (Object) getDemandDirResourceList().get(
							position - getCategoryList().size());
				}
			}
			break;
		// Only directory rows exist in this mode, so the position indexes mCategoryList directly.
		case CATEGORY: {
			if (!getCategoryList().isEmpty()) {
				object = getCategoryList().get(position);
			}
			break;
		}
		default:
			if (!getCategoryList().isEmpty()) {
				object = getCategoryList().get(position);
			}
			break;
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Picks the inflate method by view type; in category-select mode resource rows are bound but
	 * hidden with GONE so only directories stay visible.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = null;

		int viewType = getItemViewType(position);

		if (viewType == 0) {
			view = inflateCategoryView(position, convertView, parent);

		} else if (viewType == 4) {
			view = inflateDemandResourceView(position, convertView, parent);
			if(isCategorySelect){
				view.setVisibility(View.GONE);
			}

		} else if (viewType == 1) {
			view = inflateKnowledgeResourceView(position, convertView, parent);
			if(isCategorySelect){
				view.setVisibility(View.GONE);
			}

		}
		return view;
	}

	/**
	 * Uses the view-holder pattern: views are looked up once when inflated and reused through the
	 * tag, so every bind must reset visibility and text.
	 */
	private View inflateKnowledgeResourceView(final int position,
			View convertView, ViewGroup parent) {
		KnowledgeViewHolder knowledgeviewHolder;
		if (convertView == null) {
			knowledgeviewHolder = new KnowledgeViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_my_knowledge_lv, null);
			knowledgeviewHolder.cb = (CheckBox) convertView
					.findViewById(R.id.cb);
			knowledgeviewHolder.cb.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					notifyDataSetChanged();
				}
			});
			knowledgeviewHolder.titleTv = (TextView) convertView
					.findViewById(R.id.titleTv);
			knowledgeviewHolder.tagTv = (TextView) convertView
					.findViewById(R.id.tagTv);
			knowledgeviewHolder.timeTv = (TextView) convertView
					.findViewById(R.id.timeTv);
			knowledgeviewHolder.knowledgeIv = (ImageView) convertView
					.findViewById(R.id.knowledgeIv);
			knowledgeviewHolder.moreIv = (ImageView) convertView
					.findViewById(R.id.moreIv);
			convertView.setTag(knowledgeviewHolder);
		} else {
			knowledgeviewHolder = (KnowledgeViewHolder) convertView.getTag();
		}

		final KnowledgeMini2 knowledge = (KnowledgeMini2) getItem(position);

		// A new listener is set on each bind so the popup acts on the item the row shows now, not
		// on the one it showed before being recycled.
		knowledgeviewHolder.moreIv.setOnClickListener(new OnClickListener() {

			private PopupWindow popupWindow;

			@Override
			public void onClick(View v) {

				View view = View.inflate(mContext, R.layout.moreknowledgepop,
						null);
				popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, true);
				popupWindow.setAnimationStyle(R.style.PupwindowAnimation);
				// The popup is focusable and has a background so that touching outside it
				// dismisses it.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setOutsideTouchable(true);
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

				LinearLayout fenxiangLl = (LinearLayout) view
						.findViewById(R.id.fenxiangLl);
				LinearLayout biaoqianLl = (LinearLayout) view
						.findViewById(R.id.biaoqianLl);
				LinearLayout shanchuLl = (LinearLayout) view
						.findViewById(R.id.shanchuLl);
				TextView cancel = (TextView) view.findViewById(R.id.cancel);

				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						popupWindow.dismiss();
					}
				});
				fenxiangLl.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();

						 // The share description is the HTML-stripped suffix name, and the file
						 // gets a new message id, the title as file name and the type as a string
						 // in virtual.
						 String mSuffixName =
						 knowledge.toJTFile().getmSuffixName();
						 knowledge.setDesc(filterHtml(mSuffixName));
						 JTFile file = knowledge.toJTFile();
						 file.messageID = EUtil.genMessageID();
						 file.mFileName = knowledge.getTitle();
						 file.virtual = knowledge.getType() + "";
						 ENavigate.startSocialShareActivity(mContext,
						 file);
					}
				});
				biaoqianLl.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						ArrayList<Long> listKnowledgeId = new ArrayList<Long>();
						listKnowledgeId.add(knowledge.id);
						ArrayList<Integer> listKnowledgeType = new ArrayList<Integer>();
						listKnowledgeType.add(knowledge.type);
						// Opens the tag editor for this single item with request code 99, so the
						// result returns to the activity, not to this adapter.
						ENavigate.startEditKnowledgeTagActivityForResult(
								mContext, 99, listKnowledgeId,
								listKnowledgeType);
					}
				});
				shanchuLl.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						AlertDialog.Builder builder = new AlertDialog.Builder(
								mContext);
						builder.setTitle("提示：");
						builder.setMessage("确定要删除知识吗？");
						builder.setNegativeButton("取消", null);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										ArrayList<Long> listKnowledgeId = new ArrayList<Long>();
										listKnowledgeId.add(knowledge.id);
										ArrayList<Integer> listKnowledgeType = new ArrayList<Integer>();
										listKnowledgeType.add(knowledge.type);

										NetWorkUtils netWorkUtils = new NetWorkUtils(
												mContext);
										if (knowledge.createUserId.equals(App
												.getUserID())) {
											// 当前的知识是当前用户的时候，按照批量删除接口请求数据
											netWorkUtils
													.batchDeleteMyKnowledge(
															listKnowledgeId,
															NewCategoryAdapter.this,
															BATCH_DELETE_KONWLEDGE_ACTION);
										} else {
											// 按照取消收藏知识处理
											netWorkUtils
													.cancelCollectKnowledge(
															knowledge.id,
															knowledge.type + "",
															NewCategoryAdapter.this,
															CANCLE_COLLECT_KNOWLEDGE_ACTION);
										}
									}
								});
						builder.show();
					}
				});
			}
		});

		// With no tag ids the tag line is hidden and no lookup is started.
		if (knowledge.tagIds != null && knowledge.tagIds.size() > 0) {
			knowledgeviewHolder.tagTv.setVisibility(View.VISIBLE);
			setTagName(knowledgeviewHolder.tagTv, knowledge.tagIds);
		} else {
			knowledgeviewHolder.tagTv.setVisibility(View.GONE);
		}
		if (editMode) {
			knowledgeviewHolder.cb.setVisibility(View.VISIBLE);
		} else {
			knowledgeviewHolder.cb.setVisibility(View.GONE);
		}
		// modifytime must be a numeric string when present, since it goes through Long.parseLong;
		// an empty value gives an empty time line.
		knowledgeviewHolder.timeTv
				.setText(TextUtils.isEmpty(knowledge.modifytime) ? ""
						: TimeUtil.TimeFormat(Long
								.parseLong(knowledge.modifytime)));

		knowledgeviewHolder.cb.setTag(knowledge);

		knowledgeviewHolder.titleTv.setText(knowledge.title);
		if (TextUtils.isEmpty(knowledge.pic)) {
			knowledgeviewHolder.knowledgeIv.setVisibility(View.GONE);
		} else {
			knowledgeviewHolder.knowledgeIv.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(knowledge.pic,
					knowledgeviewHolder.knowledgeIv,
					LoadImage.mKnowledgeDefaultImage);
		}

		return convertView;
	}

	/**
	 * The tag names arrive asynchronously and are written into the TextView that was passed in,
	 * unless it has since been rebound to another item.
	 */
	public void setTagName(final TextView tagTextView, final List<Long> listTag) {
		// The tag holds this exact list object, which the callback compares by identity to detect
		// that the TextView was rebound to another item meanwhile.
		tagTextView.setTag(listTag);
		netUtil.getKnowledegeTagNameById(listTag, new MyReceiveDataListener() {

			@Override
			public void onReceive(int action, String code, String msg,
					Object data) {
				switch (action) {
				case GET_TAG_NAME_LIST_ACTION:
					// A stale reply, where the view's tag is now another list, is dropped so it
					// cannot overwrite the row's current tags.
					if (data != null && tagTextView.getTag() == listTag) {
						List<TagData> tagList = (List<TagData>) data;
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < tagList.size(); i++) {
							sb.append(tagList.get(i).name);
							sb.append(",");
						}
						// Drops the trailing comma: names a and b build "a,b,", the last comma is
						// at index 3, leaving "a,b"; an empty list gives lastIndexOf -1, clamped
						// to 0, so the text is empty.
						tagTextView.setText(sb.substring(0,
								Math.max(0, sb.lastIndexOf(","))));
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onFile(int action, Object object) {
			}

		}, GET_TAG_NAME_LIST_ACTION);

	}

	/**
	 * 初始化需求目录数据
	 */
	private View inflateDemandResourceView(int position, View convertView,
			ViewGroup parent) {
		// The demand row reuses its holder from the view tag like the knowledge row does.
		DirResourceModle resourceModle = (DirResourceModle) getItem(position);
		DemandDirResourceHolder holder = null;
		if (convertView == null) {
			holder = new DemandDirResourceHolder();
			convertView = View
					.inflate(mContext, R.layout.demand_me_need_listview, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.titleTv);
			holder.selectCb = (CheckBox) convertView
					.findViewById(R.id.selectCb);
			holder.tv_time = (TextView) convertView.findViewById(R.id.timeTv);
			convertView.setTag(holder);
		} else {
			holder = (DemandDirResourceHolder) convertView.getTag();
		}
		holder.tv_title.setText(resourceModle.sourceTitle);
		String time = resourceModle.createAt;
		// createAt, when present, must be a numeric string to pass Long.parseLong.
		if (!TextUtils.isEmpty(time))
			holder.tv_time.setText(TimeUtil.TimeFormat(Long.parseLong(time)));
		else
			holder.tv_time.setText("");

		// The checkbox carries its row position so the shared onClick can find the item.
		if (editMode) {
			holder.selectCb.setVisibility(View.VISIBLE);
			holder.selectCb.setTag(position);
			holder.selectCb.setOnClickListener(this);
		} else {
			holder.selectCb.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 初始化目录页面UI的内容
	 */
	private View inflateCategoryView(final int position, View convertView,
			ViewGroup parent) {
		// The fold arrow and its listener are set only for directories that have children;
		// otherwise the listener is cleared so a recycled row cannot expand the wrong directory.
		final CategoryBean categoryBean = (CategoryBean) getItem(position);
		NewCategoryViewHolder holder;
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.kno_list_item_category, parent, false);
			holder = new NewCategoryViewHolder();
			holder.foldIv = (ImageView) convertView.findViewById(R.id.foldIv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
			holder.selectCb = (CheckBox) convertView
					.findViewById(R.id.selectCb);
			holder.selectCb2 = (CheckBox) convertView
					.findViewById(R.id.selectCb2);
			holder.categoryNum = (TextView) convertView
					.findViewById(R.id.category_num_tv);
			holder.levelTv = (TextView) convertView.findViewById(R.id.leveTv);
			if (isSingleSelect()) {
				holder.selectCb2
						.setBackgroundResource(R.drawable.category_checkbox_single_bg);
			} else {
				holder.selectCb2
						.setBackgroundResource(R.drawable.category_checkbox_bg);
			}
			convertView.setTag(holder);
		} else {
			holder = (NewCategoryViewHolder) convertView.getTag();
		}
		if (categoryBean.getChildDirectory() != null
				&& categoryBean != null
				&& categoryBean.getChildDirectory().size() != 0) {
			if (categoryBean.isExpand()) {
				holder.foldIv.setImageResource(R.drawable.category_arrow_down);
				// 将点击打开的id添加到集合中，用于刷新的时候显示
				if (!expandedIdList.contains(Long.parseLong(categoryBean
						.getId()))) {
					expandedIdList.add(Long.parseLong(categoryBean.getId()));
				}
			} else {
				expandedIdList
						.remove(Long.parseLong(categoryBean.getId()));
				holder.foldIv
						.setImageResource(R.drawable.category_arrow_right);
			}
			// During search the arrow is INVISIBLE, keeping its space so titles stay aligned.
			if (isSearch) {
				holder.foldIv.setVisibility(View.INVISIBLE);
			} else {
				holder.foldIv.setVisibility(View.VISIBLE);
			}
			holder.foldIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Expanding gives each child its parent and the parent's total count before
					// inserting it after the parent's position.
					if (!categoryBean.isExpand()) {
						List<CategoryBean> childList = categoryBean
								.getChildDirectory();
						if (childList != null) {
							for (CategoryBean child : childList) {
								child.setParentCategory(categoryBean);
								child.setTotalCount(categoryBean.getTotalCount());
							}
						}
						if (childList != null && childList.size() > 0) {
							categoryBean.setExpand(true);
							// 将点击打开的title id添加到集合中，用于刷新的时候显示
							if (!expandedIdList.contains(Long
									.parseLong(categoryBean.getId()))) {
								expandedIdList.add(Long.parseLong(categoryBean.getId()));
							}
							// Inserting at position + 1 keeps children directly below the parent;
							// the given position is the one captured at bind time, which matches
							// because notifyDataSetChanged rebinds rows after each change.
							getCategoryList().addAll(position + 1, childList);
							notifyDataSetChanged();
							if(onAddItemListener!=null){
								// Reports the index of the first inserted child, for example so
								// the caller can scroll to it.
								onAddItemListener.onAddItemListener(position+1);
							}
						}
					} else {
						// Clears the shared scratch list that getChildCategory appends to.
						if (mChildCategory != null) {
							mChildCategory.clear();
						}
						categoryBean.setExpand(false);
						//将合并的title id从集合种移除
						 expandedIdList.remove(Long.parseLong(categoryBean.getId()));

						// Gathers all visible descendants by pid, not just direct children, and
						// folds each one so it does not reopen in a later expand.
						List<CategoryBean> childCategoryBeanList = getChildCategory(
								getCategoryList(),
								Long.valueOf(categoryBean.getId()));
						if (childCategoryBeanList != null) {
							for (CategoryBean child : childCategoryBeanList) {
								child.setExpand(false);
								//从集合中将合并的子类的id移除
								expandedIdList.remove(Long.parseLong(child.getId()));
							}

						}
						// Removes every gathered descendant at once, so grandchildren shown from
						// nested expands disappear with their parent.
						getCategoryList().removeAll(
								childCategoryBeanList);
						notifyDataSetChanged();
					}
				}
			});
		} else {
			holder.foldIv.setVisibility(View.INVISIBLE);
			holder.foldIv.setOnClickListener(null);
		}
		// The depth is the number of dash-separated parts in the number code; for example "1-3-2"
		// gives level 3.
		String numberCode = categoryBean.getNumberCode();
		int level = 0;
		if (!TextUtils.isEmpty(numberCode)) {
			String[] contents = numberCode.split("-");
			level = contents.length;
		}
		if (level >= 6) {
			holder.levelTv.setVisibility(View.VISIBLE);
			holder.levelTv.setText(level + "");
		} else {
			holder.levelTv.setVisibility(View.GONE);
		}
		// Deeper rows get narrower titles and more indent: at level 3 the max width is 185 + (6 -
		// 3) * 15 = 230 dp and the arrow's left padding is 15 * (3 - 1) = 30 dp.
		if (level <= 5) {
			holder.titleTv.setMaxWidth(EUtil.convertDpToPx(185 + (6 - level)
					* 15));
			holder.foldIv.setPadding(
					EUtil.convertDpToPx(15) * (level - 1),
					EUtil.convertDpToPx(10),
					EUtil.convertDpToPx(5),
					EUtil.convertDpToPx(10));
		} else {
			// From level 6 on the width and indent stop changing at 165 dp and 75 dp, and levelTv
			// shows the depth number instead.
			holder.titleTv.setMaxWidth(EUtil.convertDpToPx(165));
			holder.foldIv.setPadding(EUtil.convertDpToPx(15) * 5,
					EUtil.convertDpToPx(10), EUtil.convertDpToPx(5),
					EUtil.convertDpToPx(10));
		}

		holder.foldIv.setTag(position);
		// The color is reset on every branch because a recycled row may carry the previous row's
		// styling.
		if (!TextUtils.isEmpty(getmKeyword())) {
			if (categoryBean.getName().contains(getmKeyword())) {
				holder.titleTv.setTextColor(NORMAL_TEXT_COLOR);// 设置普通文字颜色
				SpannableString spannableString = new SpannableString(
						categoryBean.getName());
				// Only the first occurrence of the keyword is colored; for a name "project plan"
				// and keyword "plan" the span covers indexes 8 to 12.
				spannableString.setSpan(new ForegroundColorSpan(
						SELECT_ITEM_COLOR), categoryBean.getName().indexOf(
						getmKeyword()),
						categoryBean.getName().indexOf(getmKeyword())
								+ getmKeyword().length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.titleTv.setText(spannableString);
			} else {
				holder.titleTv.setTextColor(NORMAL_TEXT_COLOR);// 设置普通文字颜色
				holder.titleTv.setText(categoryBean.getName());
			}

		} else {
			holder.titleTv.setTextColor(NORMAL_TEXT_COLOR);
			holder.titleTv.setText(categoryBean.getName());

		}
		
		// Both checkboxes reflect the bean's selection state and carry the position for onClick.
		if (isCategorySelect) {
			holder.selectCb2.setVisibility(View.VISIBLE);
			holder.selectCb2.setChecked(categoryBean.isSelected());
			holder.selectCb2.setTag(position);
			holder.selectCb2.setOnClickListener(this);
		} else {
			holder.selectCb2.setVisibility(View.GONE);
		}

		if (editMode) {
			holder.selectCb.setVisibility(View.VISIBLE);
			holder.selectCb.setChecked(categoryBean.isSelected());
			holder.selectCb.setTag(position);
			holder.selectCb.setOnClickListener(this);
		} else {
			holder.selectCb.setVisibility(View.GONE);
		}
		// INVISIBLE rather than GONE keeps the count's space so rows line up.
		if (categoryBean.getSourceCount() == 0) {
			holder.categoryNum.setVisibility(View.INVISIBLE);
		} else {
			holder.categoryNum.setVisibility(View.VISIBLE);
			holder.categoryNum.setText(categoryBean.getSourceCount() + "");
		}

		// Rows below the top level get a flat gray background; top-level rows get the common
		// drawable.
		if (level > 1) {
			convertView.findViewById(R.id.item_layout).setBackgroundColor(
					Color.parseColor("#f1f1f1"));
		} else {
			convertView
					.findViewById(R.id.item_layout)
					.setBackground(
							mContext.getResources().getDrawable(R.drawable.common_bg));
		}
		return convertView;
	}

	/**
	 * Walks the flat list for items whose pid equals the id and recurses into each match,
	 * appending to mChildCategory and returning that same shared list.
	 */
	private List<CategoryBean> getChildCategory(List<CategoryBean> list,
			Long id) {
		for (CategoryBean category : list) {
			long pid = category.getPid();
			long gid = id;
			if (pid == gid) {
				mChildCategory.add(category);
				getChildCategory(list, Long.valueOf(category.getId()));
			}
		}
		return mChildCategory;
	}

	/**
	 * 我的知识
	 */
	class KnowledgeViewHolder {

		CheckBox cb;
		TextView titleTv;
		TextView tagTv;
		TextView timeTv;
		ImageView knowledgeIv;
		public ImageView moreIv;
	}

	/**
	 * Returns the live list, so changes made through it show on the next refresh.
	 */
	public List<KnowledgeMini2> getmListKnowledgeMini2s() {
		return mListKnowledgeMini2s;
	}

	public List<DirResourceModle> getDemandDirResourceList() {
		return mDemandResourceList;
	}

	/**
	 * A null list is ignored and the current rows stay.
	 */
	public void setDemandDirResourceList(List<DirResourceModle> newlist) {
		if (newlist != null) {

			mDemandResourceList = newlist;
			notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the caller's list object itself, so later removals after a batch delete change the
	 * caller's list too.
	 */
	public void setKnowledgeResourceList(List<KnowledgeMini2> newlist) {
		if (newlist != null) {
			this.mListKnowledgeMini2s = newlist;
			notifyDataSetChanged();
		}
	}

	public class DemandDirResourceHolder {

		public TextView tv_title;
		public TextView tv_time;
		public CheckBox selectCb;

	}

	public onAddItemListener getOnAddItemListener() {
		return onAddItemListener;
	}
	public void setOnAddItemListener(onAddItemListener mListener){
		onAddItemListener = mListener;
	}
	public interface onAddItemListener{
		void onAddItemListener(int pos);
	}

	public interface onCategoryCheckBoxClicked {
		/**
		 * 通过回调接口把监听到的item返回
		 */
		void getCheckBoxClickedItem(CategoryBean category);

	}


	public List<CategoryBean> getCategoryList() {
		return mCategoryList;
	}

	/**
	 * Copies the entries into the adapter's own list, so expanding and collapsing do not alter the
	 * caller's list.
	 */
	public void setCategoryList(List<CategoryBean> categoryList) {
		this.mCategoryList.clear();
		this.mCategoryList.addAll(categoryList);
		notifyDataSetChanged();
	}

	/**
	 * Unchecks every directory in these and below them, folded ones too, except the picked one.
	 */
	private void unselectAllBut(List<CategoryBean> categories, CategoryBean picked) {
		if (categories == null) {
			return;
		}
		for (CategoryBean category : categories) {
			if (category != picked) {
				category.setSelect(false);
			}
			unselectAllBut(category.getChildDirectory(), picked);
		}
	}

	/**
	 * Unchecks only the entries now in the flat list; children of folded directories keep their
	 * state, unlike in unselectAllBut.
	 */
	public void setAllUnselect() {
		for (CategoryBean category : getCategoryList()) {
			category.setSelect(false);
		}
		notifyDataSetChanged();
	}
	public class NewCategoryViewHolder {
		public ImageView foldIv;
		public TextView titleTv;
		public TextView levelTv;
		public CheckBox selectCb;
		public CheckBox selectCb2;
		public TextView categoryNum;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectCb2:
			// Toggles the selection of the row whose position was stored in the checkbox tag, then
			// tells the callbacks in a fixed order: the single-select callback, then the
			// clicked-item listener.
			final int position = (Integer) v.getTag();
			boolean isChecked = false;
			if (!getCategoryList().get(position).isSelected()) {
				isChecked = true;
			} else {
				isChecked = false;
			}
			mCategoryList.get(position).setSelect(isChecked);
			if(onItemSingleSelectCallBack!=null){
				onItemSingleSelectCallBack.onItemSingleSelecteChange(position, isChecked);
			}
			// Single-select mode: checking a row unchecks every other directory, folded ones too,
			// while unchecking leaves the others alone. The full refresh is needed only here,
			// because other rows' checkboxes change too.
			if (isSingleSelect()) {
				if (isChecked)
					unselectAllBut(getCategoryList(), mCategoryList.get(position));
				notifyDataSetChanged();
			}
			if (checkBoxClicked != null && mCategoryList != null) {
				checkBoxClicked.getCheckBoxClickedItem(mCategoryList.get(position));
			}
			break;
		}
	}

	/**
	 * Marks as selected each directory matching a returned bean, searching folded children too,
	 * then refreshes once; an empty list changes nothing.
	 */
	public void checkItemSelected(ArrayList<CategoryBean> mActivityResultCateList) {
		if (mActivityResultCateList.size() != 0) {
			for (int i = 0; i < mActivityResultCateList.size(); i++) {
				CategoryBean categoryBean = mActivityResultCateList.get(i);
				for (int j = 0; j < mCategoryList.size(); j++) {
					setChildSelect(categoryBean,mCategoryList);
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置选中目录及其子目录
	 */
	public void setChildSelect(CategoryBean selectBean,
			List<CategoryBean> mCategoryList) {
		// A node matches when its id equals the bean's id or its directoryId; a match also fills
		// in the bean's name when that is empty.
		for (int j = 0; j < mCategoryList.size(); j++) {
			CategoryBean childBean = mCategoryList.get(j);
			if (childBean.getId().equals(selectBean.getDirectoryId())
					|| (childBean.getId().equals(selectBean.getId()))) {
				if ((selectBean.getName() == null)
						|| (selectBean.getName().equals(""))) {
					selectBean.setName(childBean.getName());
				}
				mCategoryList.get(j).setSelect(true);

			}

			// Recursion into child directories reaches folded ones that are not in the flat list.
			if (null != childBean.getChildDirectory()
					&& childBean.getChildDirectory().size() > 0) {
				setChildSelect(selectBean, childBean.getChildDirectory());
			}
		}

	}

	/**
	 * 过滤Html代码，用于获取文档的纯粹文本
	 */
	public String filterHtml(String html) {
		// Style blocks go first so their CSS text is removed with them; [\D\d] matches any
		// character, newlines included, and the lazy quantifier stops at the first closing tag.
		Pattern pattern = Pattern.compile("<style[^>]*?>[\\D\\d]*?<\\/style>");
		Matcher matcher = pattern.matcher(html);
		String htmlStr = matcher.replaceAll(""); // 过滤style标签

		// Strips every remaining tag but keeps the text between them; for example
		// "<p>a&nbsp;b</p>" ends as "a b" after the next step.
		pattern = Pattern.compile("<[^>]+>");
		matcher = pattern.matcher(htmlStr);
		htmlStr = matcher.replaceAll(""); // 过滤html标签

		htmlStr = htmlStr.replace("&nbsp;", " "); // 将&nbsp;转换成空格
		return htmlStr;

	}

	/**
	 * Gets the replies for the popup's delete actions; tag-name replies go to the separate
	 * listener in setTagName.
	 */
	@Override
	public void onReceive(int action, String code, String msg, Object data) {
		switch (action) {
		case BATCH_DELETE_KONWLEDGE_ACTION:
			if (data != null) {
				// The batch delete reply is the list of deleted ids as strings, and only a
				// non-empty list changes the rows.
				List<String> deleteIds = (List<String>) data;
				if (deleteIds.size() > 0) {
					removeDeletePosition(deleteIds);
				}
			}
			break;
		case CANCLE_COLLECT_KNOWLEDGE_ACTION:
			// A code of "0" counts as success.
			if ("0".equals(code)) {
				Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Uses an iterator so rows can be removed while walking the list without a
	 * ConcurrentModificationException.
	 */
	private void removeDeletePosition(List<String> deleteIds) {
		Iterator<KnowledgeMini2> iterator = mListKnowledgeMini2s.iterator();
		while (iterator.hasNext()) {
			KnowledgeMini2 knowledgeMini2 = iterator.next();
			// Ids are compared as strings because the reply holds string ids.
			String id = knowledgeMini2.id + "";
			if (deleteIds.contains(id)) {
				iterator.remove();
			}
		}
		notifyDataSetChanged();
		Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFile(int action, Object object) {
	}

	public boolean isSingleSelect() {
		return isSingleSelect;
	}

	public void setSingleSelect(boolean isSingleSelect) {
		this.isSingleSelect = isSingleSelect;
	}
	
	public onItemSingleSelectCallBack getOnItemSingleSelectCallBack() {
		return onItemSingleSelectCallBack;
	}
	public interface onItemSingleSelectCallBack{
		void onItemSingleSelecteChange(int pos,boolean isSelect);
	}

	public void setOnItemSingleSelectCallBack(
			onItemSingleSelectCallBack onItemSingleSelectCallBack) {
		this.onItemSingleSelectCallBack = onItemSingleSelectCallBack;
	}

	public boolean isSearch() {
		return isSearch;
	}

	public void setSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}

	public String getmKeyword() {
		return mKeyword;
	}

	public void setmKeyword(String mKeyword) {
		this.mKeyword = mKeyword;
	}

	public boolean isCategorySelect() {
		return isCategorySelect;
	}

	public void setCategorySelect(boolean categorySelect) {
		isCategorySelect = categorySelect;
	}

	/**
	 * Returns the live list, so a caller that keeps it sees later expand and collapse changes.
	 */
	public ArrayList<Long> getExpandedUserCategoryIdsList() {
		return expandedIdList;
	}
}
