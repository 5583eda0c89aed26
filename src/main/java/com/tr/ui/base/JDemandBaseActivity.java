/*
 * Shared base for the screens that publish or edit a demand or a knowledge item. It wires the
 * common rows: catalog, tags, permission, attachments, custom fields and four related-resource
 * sections (people, organizations, knowledge, events). Clicks on these rows open other screens,
 * and onActivityResult folds each result back into two places: the lists shown on screen and the
 * parallel lists that subclasses read when saving (assoDataList, categoryIdsList, catalogDataList,
 * tagsDataList, tagIdsList). sourceTag, either 1 or KNOWLEDGE_TAG, chooses the module those
 * screens and the default-permission request use. Subclasses call the init* methods that match
 * their layout before the views are used, and they implement the category, department and voice
 * callbacks.
 */
package com.tr.ui.base;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.constvalue.EnumConst;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tr.App;
import com.tr.R;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.iflytek.Speech;
import com.tr.model.demand.AssoNewData;
import com.tr.model.demand.CatalogData;
import com.tr.model.demand.CustomBean;
import com.tr.model.demand.LabelData;
import com.tr.model.demand.TagData;
import com.tr.model.home.AreaData;
import com.tr.model.joint.AffairNode;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.KnowledgeNode;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.newcategory.CategoryBean;
import com.tr.model.obj.AffairsMini;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.adapter.demand.AffairResourceAdapter;
import com.tr.ui.adapter.demand.ConnectionResourceAdapter;
import com.tr.ui.adapter.demand.KnowledgeResourceAdapter;
import com.tr.ui.common.JointResourceFragment;
import com.tr.ui.demand.MyView.CustomFieldView;
import com.tr.ui.demand.NewLableActivity;
import com.tr.ui.demand.util.FileUploader;
import com.tr.ui.demand.util.TextStrUtil;
import com.tr.ui.organization.model.permission.Permission;
import com.tr.ui.people.home.RelateRemoveSort;
import com.tr.ui.widgets.BasicListView2;
import com.tr.ui.widgets.PriceUnitPopupWindow;
import com.utils.common.TaskIDMaker;
import com.utils.common.ViewHolder;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;
import com.utils.string.StringUtils;
import com.utils.time.Util;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import rx.Subscription;

public abstract class JDemandBaseActivity extends BackSecondConfirmActivity implements
		View.OnClickListener, Speech.SpeechOnRecognizerResultListener, IBindData, AdapterView.OnItemClickListener {

	/*
	 * **************Voice*****************
	 */
	private Speech speech;
	/**
	 * Speech results are appended here in onRecognizerResultListener, so a subclass assigns this
	 * field before the voice button can be pressed.
	 */
	public EditText editTv;

	/**
	 * Invoked from onClick when rl_demand_include_category is tapped, after initCategoryLayout has
	 * registered this activity as that row's listener.
	 */
	public abstract void onCategoryCliked();

	public abstract void onDepartmentClicked();

	/*
	 * **************loading dialog*****************
	 */

	Dialog dialog;

	/**
	 * Builds a loading dialog that cannot be cancelled and starts its frame animation; onCreate
	 * calls this, but the dialog is not shown here. The cast requires the background of the
	 * loading image in widget_loading to be an AnimationDrawable.
	 */
	private void createDialog() {
		dialog = new Dialog(this, R.style.dialog);
		View v = View.inflate(this, R.layout.widget_loading, null);
		dialog.setCancelable(false);
		dialog.setContentView(v);
		ImageView rocketImage = (ImageView) v.findViewById(R.id.loading);
		AnimationDrawable rocketAnimation = (AnimationDrawable) rocketImage.getBackground();
		rocketAnimation.start();
	}

	/**
	 * 标签
	 */
	public TextView LabelTv;
	public View viewLabel;
	/**
	 * Tags chosen on the label screen; setTagsCreateBean mirrors them into tagsDataList and
	 * tagIdsList, and eidtTags appends to this list when existing tags are loaded.
	 */
	public ArrayList<LabelData> labelData = new ArrayList<LabelData>();
	/** 需求附件上传地址 */
	protected String uploadUrl = EAPIConsts.FILE_DEMAND_URL;

	/**
	 * 目录
	 */
	public TextView treeTv;
	public View viewTree;

	/**
	 * 权限
	 */
	public TextView permissionTv;
	public View viewPermission;
	/**
	 * Becomes true only in onNext of the default-permission request; while createOrSave is true
	 * and this is still false, tapping the permission row shows a toast instead of opening the
	 * permission screen.
	 */
	protected boolean hasGetDefaultPermission;
	/**
	 * Null until either the default permission arrives or the permission screen returns. Its three
	 * flags are held as the strings "0" or "1", which setPermissionText compares.
	 */
	protected Permission permissiondata;

	/**
	 * 目录
	 */
	public ArrayList<CategoryBean> treeData = new ArrayList<CategoryBean>();
	/**
	 * Ids of the chosen categories. updateDemandCategoryUi clears and rebuilds this list, and
	 * editDirs appends to it.
	 */
	public List<String> categoryIdsList = new ArrayList<String>();
	/**
	 * Numeric tag ids, parsed from the string ids in tagsDataList by setTagsCreateBean.
	 */
	public List<Long> tagIdsList = new ArrayList<Long>();
	/**
	 * Set to 1 when the permission screen returns syncToZone as true, and to 0 otherwise.
	 */
	public int updateDynamic = 0;
	/**
	 * Integer copy of permissiondata.publicFlag; Integer.valueOf throws if that string is not
	 * numeric.
	 */
	public int publicFlag = 0;

	/**
	 * 关联
	 */
	public TextView associatedTv;

	/**
	 * Each related section has two views: an outer include view that is shown or hidden, and an
	 * inner BasicListView2 that lists the nodes. onItemClick tells the sections apart by comparing
	 * the clicked parent with these inner lists.
	 */
	public View demandContacts;
	private BasicListView2 demandContactsLl;

	public View demandOrganization;
	private BasicListView2 demandOrganizationLl;

	public View demandKnowledge;
	private BasicListView2 demandKnowledgeLl;

	public View demandEvent;
	private BasicListView2 demandEventLl;

	/**
	 * 视频的缩略图
	 */
	private Bitmap extractMiniThumb;

	/**
	 * Constructed while the activity is being created, so the handler is bound to the main looper
	 * and handleMessage runs on the UI thread. It sets whatever bitmap is in extractMiniThumb when
	 * the message is delivered; the bitmap is not carried in the message.
	 */
	private Handler handlerVideo = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			((ImageView) msg.obj).setImageBitmap(extractMiniThumb);
		}
	};
	private Bitmap netBitmap;

	/**
	 * Same arrangement as handlerVideo, except it reads netBitmap, which videoNetThread fills from
	 * a remote frame.
	 */
	private Handler handlerNetVideo = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			((ImageView) msg.obj).setImageBitmap(netBitmap);
		}
	};


	/**
	 * Passed to the permission screen and replaced by the value that screen returns.
	 */
	public boolean syncToZone = false;

	/**
	 * Passed to the permission screen as "1" when true and "0" when false.
	 */
	public boolean showSyncCheck = true;
	/**
	 * Generated in onCreate from the user name. It is stamped on every local attachment built in
	 * showAccessory and passed to the rich-content editor.
	 */
	public String mTaskId = "";
	/**
	 * Raw HTML returned by the content editor; only its plain text is shown in
	 * tv_public_demand_content.
	 */
	public String mContent = "";
	public ArrayList<JTFile> fileList = new ArrayList<JTFile>();
	/**
	 * 1 selects the demand module and KNOWLEDGE_TAG the knowledge module. With any other value the
	 * navigation branches do nothing and getDefaultPermission sends no request.
	 */
	private int sourceTag = 1;
	/**
	 * When true, the permission row refuses to open until the default permission has arrived.
	 */
	protected boolean createOrSave;

	/**
	 * Call this before createOrSave(true), because getDefaultPermission reads sourceTag to pick
	 * the request type.
	 */
	public void setSourceTag(int sourceTag) {
		this.sourceTag = sourceTag;
	}

	/**
	 * Action id for the server delete in deleteFileById. It shares its value with
	 * REQUEST_CODE_BROWERS_ACTIVITY, but the two travel through different channels: one through
	 * the network callback, the other through onActivityResult.
	 */
	final private static int DELETE_FILE_BY_ID_ACTION = 1001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, so the activity is initialised before the loading dialog
		// inflates its layout.
		super.onCreate(savedInstanceState);
		createDialog();
		// The task id is created once per activity instance and reused for every attachment and
		// content edit in that instance.
		mTaskId = TaskIDMaker.getTaskId(App.getUserName());
		loader = ImageLoader.getInstance();
		mGson = new Gson();
		// One placeholder drawable covers loading, an empty URI and failure. RGB_565 stores two
		// bytes per pixel instead of the four of ARGB_8888, and EXACTLY scales decoded images to
		// the target view size.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.demand_defaultimg)
				.showImageForEmptyUri(R.drawable.demand_defaultimg)
				.showImageOnFail(R.drawable.demand_defaultimg).cacheInMemory(true)
				.considerExifParams(false).imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Only the create path fetches the default permission for the module; with false nothing
	 * happens and permissiondata stays as it is.
	 */
	protected void createOrSave(boolean isCreate) {
		if (isCreate) {
			getDefaultPermission();
		}
	}

	/**
	 * Routes the view's taps into the shared onClick switch.
	 */
	public void setOnItemClick(View view) {
		view.setOnClickListener(this);
	}

	@Override
	public void initJabActionBar() {
	}

	public static final int KNOWLEDGE_TAG = 2;
	public static final int REQUEST_CODE_BROWERS_ACTIVITY = 1001;
	public static final int REQUEST_CODE_ADD_ACTIVITY = 1002;
	public static final int REQUEST_CODE_CUSTOM_ACTIVITY = 4002;
	public static final int REQUSET_CODE_CATEGORY_LIST = 1100;
	public static final int REQUEST_CODE_DEPARTMENT_LIST = 1101;
	public static final int REQUEST_CODE_JOBSKILL_LIST = 1102;
	public static final int REQUEST_CODE_DEGREE_LIST = 1103;
	public static final int REQUEST_CODE_EXPERIENCE_LIST = 1104;
	public static final int REQUEST_CODE_INDUSTRY_LIST = 1108;
	public static final int  REQUEST_CODE_RELATED_RESOURCE_ACTIVITY        = 5001;
	public static final int REQUEST_CODE_GLOBAL_KNOWLEDGE_CATEGORY_ACTIVITY = 5002;
	public static final int REQUEST_CODE_LABLE_ACTIVITY         = 5003;
	/**
	 * These four codes are never used to start an activity. onItemClick stores one of them in
	 * currentRequestCode so that the single REQUEST_CODE_RELATED_RESOURCE_ACTIVITY result knows
	 * which section an edit belongs to.
	 */
	public static final int REQUEST_CODE_RELATED_RESOURCE_PEOPLE = 2001;
	public static final int REQUEST_CODE_RELATED_RESOURCE_ORGANIZATION = 2002;
	public static final int REQUEST_CODE_RELATED_RESOURCE_KNOWLEDGE = 2003;
	public static final int REQUEST_CODE_RELATED_RESOURCE_AFFAIR = 2004;
	/**
	 * Created by initAccessoryLayout. It stays null when the layout has no attachment views, which
	 * is why several callers check for null first.
	 */
	public AccessoryLv accessoryAdapter;
	/**
	 * Chosen pictures and videos; an entry whose mType is 2 is handled as a video both by the
	 * picker call and by PictureAdapter.
	 */
	public ArrayList<JTFile> selectedPictureSDAndNet = new ArrayList<JTFile>();
	/**
	 * Each uploader is matched to a local attachment by comparing mCreateTime values in
	 * AccessoryLv.getView.
	 */
	public ArrayList<FileUploader> mListUploader = new ArrayList<FileUploader>();
    /**
     * Local attachments whose upload has not yet been seen to succeed. AccessoryLv moves an entry
     * to fileListNet once its uploader reports success.
     */
    public ArrayList<JTFile> fileListSD = new ArrayList<JTFile>();
	/**
	 * The list the attachment adapter displays. showAccessory and showAsscessoryAfterDelete
	 * rebuild it with local files first and network files after; showDownLoadAssessory fills it
	 * with network files only.
	 */
	public List<JTFile> fileListSDAndNet = new ArrayList<JTFile>();
	public List<JTFile> fileListNet = new ArrayList<JTFile>();
	public TextView count_item;
	public TextView tv_public_demand_content;
	public LinearLayout add_custom_layout;
	/**
	 * Container for user-defined fields; onClick caps it at five children.
	 */
	protected CustomFieldView customlayout;
	public View customBottomLine;
	public static final int REQUEST_CODE_NEW_PERMISSION = 1116;
	public static final int REQUEST_CODE_DEMAND_CONTENT_ACTIVITY = 1120;
	public static final int REQUEST_CODE_VALID_DATE = 1123;
	public EditText et_demand_include_title;
	public EditText et_demand_include_phone_number;
	public EditText et_demand_include_contact;
	public EditText et_demand_include_money;
	public RelativeLayout rl_demand_include_price_unit;
	public TextView tv_demand_include_price_unit;
	/**
	 * A new popup is built on every tap of the price-unit row.
	 */
	public PriceUnitPopupWindow pricePop;
	public RelativeLayout rl_demand_include_area;
	public TextView tv_demand_include_area;
	public TextView tv_demand_include_work_location;
	public RelativeLayout rl_demand_include_industry;
	public TextView tv_demand_include_industry;
	public RelativeLayout rl_demand_inlcude_category;
	public TextView tv_demand_include_category;


	/**
	 * 选择国家
	 */
	public AreaData country;
	/**
	 * 选择省
	 */
	public AreaData province;
	/**
	 * 选择市
	 */
	public AreaData city;
	/**
	 * 选择区县
	 */
	public AreaData town;
	/**
	 * 存储数据
	 */
	public ArrayList<ConnectionNode> contactsNode = new ArrayList<ConnectionNode>();
	/**
	 * The delete callback passed to each section adapter receives the removed node as the clicked
	 * view's tag.
	 */
	public ConnectionResourceAdapter contactsAdapter;

	public ArrayList<ConnectionNode> organizationNode = new ArrayList<ConnectionNode>();
	public ConnectionResourceAdapter organizationAdapter;

	public ArrayList<KnowledgeNode> knowledgeNode = new ArrayList<KnowledgeNode>();
	public KnowledgeResourceAdapter knowledgeAdapter;

	public ArrayList<AffairNode> eventNode = new ArrayList<AffairNode>();
	public AffairResourceAdapter eventAdapter;

	/**
	 * Flat association records for every section. The code keys each section by assocTypeId: "2"
	 * for people, "3" for organizations, "8" for knowledge and "7" for events. onActivityResult
	 * and the removal callbacks keep each section's records in step with its node list.
	 */
	public List<AssoNewData> assoDataList = new ArrayList<AssoNewData>();

	/**
	 * Tag records to be saved; rebuilt from labelData by setTagsCreateBean, or replaced by
	 * eidtTags.
	 */
	public List<TagData> tagsDataList = new ArrayList<TagData>();
	/**
	 * Catalog records to be saved; rebuilt by updateDemandCategoryUi, cleared when an empty
	 * selection comes back, or replaced by editDirs.
	 */
	public List<CatalogData> catalogDataList = new ArrayList<CatalogData>();

	/**
	 * Raised by one for each node added to any section and lowered by one when a section becomes
	 * empty. When it reaches 0, the associated header is hidden.
	 */
	public int ResourceNode = 0;
	public Gson mGson;
	public ImageLoader loader;
	public DisplayImageOptions options;
	/**
	 * Must run after setContentView with a layout that holds all of these ids; findViewById would
	 * otherwise return null and the listener setup would throw.
	 */
	public void initFourDetailLayout() {
		customlayout = (CustomFieldView) findViewById(R.id.custom_field_view);
		add_custom_layout = (LinearLayout) findViewById(R.id.add_custom_layout);
		customBottomLine = findViewById(R.id.custom_field_bottom_line);
		add_custom_layout.setOnClickListener(this);
		// Removing the last custom field also hides the line below the custom-field block.
		customlayout.setRemoveFieldListener(new CustomFieldView.RemoveFieldListener() {

			@Override
			public void remove(int childCount) {
				if (childCount == 0) {
					customBottomLine.setVisibility(View.GONE);
				}
			}
		});
		viewTree = findViewById(R.id.demandTreeIC);
		viewLabel = findViewById(R.id.demandLabelIC);
		viewPermission = findViewById(R.id.demandPermission);
		// The permission row stays hidden until setPermissionText has a permission to show.
		viewPermission.setVisibility(View.GONE);
		setItemText(viewTree, "目录");
		setItemText(viewLabel, "标签");
		setItemText(viewPermission, "权限");
		setOnItemClick(viewTree);
		setOnItemClick(viewLabel);
		setOnItemClick(viewPermission);
		treeTv = (TextView) viewTree.findViewById(R.id.view_et_edit);
		LabelTv = (TextView) viewLabel.findViewById(R.id.view_et_edit);
		permissionTv = (TextView) viewPermission.findViewById(R.id.view_et_edit);
		associatedTv = (TextView) findViewById(R.id.demand_associatedTv);
		// With no permission loaded yet, initPermission fills in the default "public, dockable,
		// shareable" text.
		initPermission();
		// 有附件栏的发布页（金融、大数据等）在此接上附件选择
		if (findViewById(R.id.otherRl) != null && findViewById(R.id.accessoryLv) != null) {
			initAccessoryLayout();
		}

		demandContacts = findViewById(R.id.demandContactsIc);
		demandContactsLl = (BasicListView2) demandContacts.findViewById(R.id.associatedLv);
		demandContactsLl.setOnItemClickListener(this);
		// The removed node is read from the clicked view's tag. It is dropped from the node list
		// and its type-2 records are dropped from assoDataList; when the section becomes empty,
		// the counter falls and the section hides.
		contactsAdapter = new ConnectionResourceAdapter(this,contactsNode,new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConnectionNode peopleNode = (ConnectionNode)v.getTag();
				contactsNode.remove(peopleNode);
				StringUtils.removeOrgNode(peopleNode, assoDataList,2);
				contactsAdapter.notifyDataSetInvalidated();
				if (contactsNode.size()==0) {
					ResourceNode--;
					demandContacts.setVisibility(View.GONE);
				}
				if (ResourceNode==0) {
					associatedTv.setVisibility(View.GONE);
				}
			}
		});
		demandContactsLl.setAdapter(contactsAdapter);

		demandOrganization = findViewById(R.id.demandOrganizationIc);
		// Same removal flow as the contacts section, applied to organization nodes and their
		// type-3 association records.
		organizationAdapter = new ConnectionResourceAdapter(this,organizationNode, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				organizationNode.remove((ConnectionNode)v.getTag());
				ConnectionNode orgNode = (ConnectionNode)v.getTag();
				StringUtils.removeOrgNode(orgNode, assoDataList,3);
				organizationAdapter.notifyDataSetInvalidated();
				if (organizationNode.size()==0) {
					ResourceNode--;
					demandOrganization.setVisibility(View.GONE);
				}
				if (ResourceNode==0) {
					associatedTv.setVisibility(View.GONE);
				}
			}
		});
		demandOrganizationLl = (BasicListView2) demandOrganization.findViewById(R.id.associatedLv);
		demandOrganizationLl.setOnItemClickListener(this);
		demandOrganizationLl.setAdapter(organizationAdapter);

		demandKnowledge  = findViewById(R.id.demandKnowledgeIc);
		// Same removal flow, applied to knowledge nodes; StringUtils.removeKnowledgeNode takes no
		// type argument.
		knowledgeAdapter = new KnowledgeResourceAdapter(this,knowledgeNode, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				knowledgeNode.remove((KnowledgeNode)v.getTag());
				KnowledgeNode node = (KnowledgeNode)v.getTag();
				StringUtils.removeKnowledgeNode(node, assoDataList);
				knowledgeAdapter.notifyDataSetInvalidated();
				if (knowledgeNode.size()==0) {
					demandKnowledge.setVisibility(View.GONE);
					ResourceNode--;
				}
				if (ResourceNode==0) {
					associatedTv.setVisibility(View.GONE);
				}
			}
		});
		demandKnowledgeLl = (BasicListView2) demandKnowledge.findViewById(R.id.associatedLv);
		demandKnowledgeLl.setOnItemClickListener(this);
		demandKnowledgeLl.setAdapter(knowledgeAdapter);

		demandEvent  = findViewById(R.id.demandEventIc);
		// Same removal flow, applied to event nodes through StringUtils.removeEventNode.
		eventAdapter = new AffairResourceAdapter(this,eventNode, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				eventNode.remove((AffairNode)v.getTag());
				AffairNode node = (AffairNode)v.getTag();
				StringUtils.removeEventNode(node, assoDataList);
				eventAdapter.notifyDataSetInvalidated();
				if (eventNode.size()==0) {
					ResourceNode--;
					demandEvent.setVisibility(View.GONE);
				}
				if (ResourceNode==0) {
					associatedTv.setVisibility(View.GONE);
				}
			}
		});
		demandEventLl = (BasicListView2) demandEvent.findViewById(R.id.associatedLv);
		demandEventLl.setOnItemClickListener(this);
		demandEventLl.setAdapter(eventAdapter);

		// Titles are set last, after each section's include view has been looked up.
		setItemText(demandContacts, "人脉");
		setItemText(demandOrganization, "组织");
		setItemText(demandKnowledge, "知识");
		setItemText(demandEvent, "事件");
	}

	/**
	 * Tapping the content row opens the rich-content editor through onClick.
	 */
	public void initContentLayout() {
		LinearLayout ll_public_demand_content = (LinearLayout) findViewById(R.id.ll_public_demand_content);
		ll_public_demand_content.setOnClickListener(this);
		tv_public_demand_content = (TextView) findViewById(R.id.tv_public_demand_content);
	}

	/**
	 * Only fills in placeholder text; it never creates permissiondata.
	 */
	private void initPermission() {
		if (permissiondata==null) {
			permissionTv.setText("公开,可对接,可分享");
		}
	}

	/**
	 * Needs the count label, the otherRl row and accessoryLv in the layout. initFourDetailLayout
	 * calls it only when both otherRl and accessoryLv exist.
	 */
	public void initAccessoryLayout() {
		count_item = (TextView) findViewById(R.id.count_item);
		findViewById(R.id.otherRl).setOnClickListener(this);
		accessoryLv = (ListView) findViewById(R.id.accessoryLv);
		accessoryAdapter = new AccessoryLv();
		accessoryLv.setAdapter(accessoryAdapter);
	}

	public void setItemText(View view, String itemtitle) {
		setItemText(view, itemtitle, R.id.view_tv_name);
	}

	/**
	 * Sets the title TextView found by titleid inside an included row.
	 */
	private void setItemText(View view, String itemTitle, int titleid) {
		TextView title = (TextView) view.findViewById(titleid);
		title.setText(itemTitle);
	}

	@Override
	public void onClick(View view) {
		// One switch serves every row registered through setOnClickListener(this). Several cases
		// branch again on sourceTag, so a sourceTag other than 1 or KNOWLEDGE_TAG makes those taps
		// do nothing.
		switch (view.getId()) {
		case R.id.photoVideoIb:
			// Tells the picker whether a video is already among the selected items.
			boolean hasVideo = false;
			for (JTFile imageItem : selectedPictureSDAndNet) {
				if (imageItem.mType==2) {
					hasVideo = true;
					break;
				}
			}
			ENavigate.startSelectPictureActivity(this, REQUEST_CODE_ADD_ACTIVITY, selectedPictureSDAndNet, hasVideo, false);
			break;
		//人脉
		case R.id.relevanceLl:
			// Demand and knowledge open the same related-resource screen and differ only in the
			// last argument, 4 or 3.
			if (sourceTag==1) {
				// Add mode makes the returned node append to its section instead of replacing the
				// entry at currentRequestEditPosition.
				presourceEnum = ResourceNodeEnum.Add;
				ENavigate.startNewRelatedResourceActivityForResult(this,
						REQUEST_CODE_RELATED_RESOURCE_ACTIVITY,
						"",JointResourceFragment.ResourceType.People,null,4);
			} else if (sourceTag == KNOWLEDGE_TAG) {
				presourceEnum = ResourceNodeEnum.Add;
				ENavigate.startNewRelatedResourceActivityForResult(this,
						REQUEST_CODE_RELATED_RESOURCE_ACTIVITY,
						"",JointResourceFragment.ResourceType.People,null,3);
			}
			break;
		case R.id.add_custom_layout:
			// Blocks the sixth custom field; a null customlayout skips the check.
			if (customlayout != null && customlayout.getChildCount() >= 5) {
				showToast("最多允许添加5个自定义字段");
				return;
			}
			customBean = new CustomBean();
			ENavigate.startCustomActivity(this, customBean);
			break;
		case R.id.rl_demand_include_area:
			ENavigate.startAreaListActivityForResult(JDemandBaseActivity.this, province, city, town);
			break;
		case R.id.rl_demand_include_category:
			onCategoryCliked();
			break;
		case R.id.rl_demand_include_price_unit:
			// The listener closes the popup and shows the chosen unit text; the string it returns
			// is empty.
			pricePop = new PriceUnitPopupWindow(JDemandBaseActivity.this,
					new PriceUnitPopupWindow.OnPriceUnitSelectListener() {

				@Override
				public String getPriceUnit(String priceUnit) {
					pricePop.dismiss();
					tv_demand_include_price_unit.setText(priceUnit);
					return "";
				}
			});
			pricePop.show();
			break;
		//目录
		case R.id.treeLl:
		case R.id.demandTreeIC:
			// The current treeData goes to the picker so it can show the existing selection.
			if (sourceTag==1) {
				ENavigate.startNewCategoryActivityForResult(this, REQUEST_CODE_GLOBAL_KNOWLEDGE_CATEGORY_ACTIVITY,
						treeData,EnumConst.ModuleType.DEMAND, true, "创建需求");
			} else if (sourceTag==KNOWLEDGE_TAG) {
				ENavigate.startNewCategoryActivityForResult(this, REQUEST_CODE_GLOBAL_KNOWLEDGE_CATEGORY_ACTIVITY,
						treeData,EnumConst.ModuleType.KNOWLEDGE, true, "创建知识");
			}
			break;
		//标签
		case R.id.labelLl:
		case R.id.demandLabelIC:
			if (sourceTag == 1) {
				ENavigate.startNewLabelActivity(this,
						REQUEST_CODE_LABLE_ACTIVITY,
						labelData,
						NewLableActivity.ModulesType.DemandModules);
			} else if (sourceTag == KNOWLEDGE_TAG){
				ENavigate.startNewLabelActivity(this,
						REQUEST_CODE_LABLE_ACTIVITY,
						labelData,
						NewLableActivity.ModulesType.KnowledgeModules);
			}
			break;
			//权限
		case R.id.jurisdictionLl:
		case R.id.demandPermission:
			// While a new item's default permission is still loading, the permission screen is not
			// opened and the tap only shows a toast.
			if(createOrSave && !hasGetDefaultPermission) {
				showToast("尚未获取到默认权限，请稍后再试");
				return;
			}
			ENavigate.startNewPermissionActivity(this, permissiondata,syncToZone,showSyncCheck?"1":"0",EnumConst.ModuleType.DEMAND,1);
			break;

		case R.id.otherRl:
			ENavigate.startAccessoryActivity(JDemandBaseActivity.this,fileListSD,255,10);
			break;
		case R.id.ll_public_demand_content:
			// A RuntimeException thrown while launching the editor is caught and reported as
			// content too large to edit, so the activity keeps running.
			try {
				ENavigate.startKnowledgeContentActivityForResult(this, REQUEST_CODE_DEMAND_CONTENT_ACTIVITY, mTaskId, mContent,fileList,null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                showLongToast("该知识内容太大，不支持编辑！");
            }
			break;
		case R.id.voiceCharIv:
		      showToast("语音识别");
				// The recognizer is created and initialised on the first tap only, then reused.
				if (speech == null) {
					speech = new Speech(this);
					speech.init();
				}
				speech.startSpeech();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_BROWERS_ACTIVITY:
				// The old list object is emptied before the reference is replaced; the new value
				// is null if the extra is missing.
				selectedPictureSDAndNet.clear();
				selectedPictureSDAndNet = (ArrayList<JTFile>) data.getSerializableExtra("intent_selected_picture");
				break;
			case  REQUEST_CODE_RELATED_RESOURCE_ACTIVITY:
				// The header is shown as soon as any related result arrives, even before the
				// returned node is checked.
				associatedTv.setVisibility(View.VISIBLE);
				if (data.hasExtra("related_people_node")) {
					ConnectionNode connectionNode = (ConnectionNode) data.getSerializableExtra("related_people_node");
                    // The edit branch applies only when the last item tap was in the people
                    // section. A returned node replaces the entry at the stored position; a null
                    // node removes that entry and its records.
                    if(presourceEnum == ResourceNodeEnum.Edit && currentRequestCode == REQUEST_CODE_RELATED_RESOURCE_PEOPLE){
                        if (connectionNode!=null) {
                            StringUtils.updateAssoPeople(assoDataList,connectionNode);
                            contactsNode.set(currentRequestEditPosition, connectionNode);
                        } else {
                            StringUtils.removeOrgNode(contactsNode.get(currentRequestEditPosition),assoDataList,2);
                            contactsNode.remove(currentRequestEditPosition);
                        }
                    } else {
                        if (connectionNode!=null) {
                            ResourceNode++;
                            contactsNode.add(connectionNode);
                        }
                    }

					// After every change the list is deduplicated and sorted, every type "2"
					// record is removed from assoDataList, and records for the whole list are
					// rebuilt. For example, with two people nodes plus one added, the old records
					// for two are dropped and records for all three are created.
					if (contactsNode != null) {
						if (contactsNode.size()>0) {
							RelateRemoveSort.removalpo(contactsNode);
							RelateRemoveSort.sortpo(contactsNode);
							List<AssoNewData> assoDataList2 = new ArrayList<AssoNewData>();
							if (assoDataList != null && assoDataList.size()>0) {
								for (AssoNewData assoNewData : assoDataList) {
									if ("2".equals(assoNewData.getAssocTypeId())) {
										assoDataList2.add(assoNewData);
									}
								}
							}
							if (assoDataList2 != null && assoDataList2.size()>0) {
								assoDataList.removeAll(assoDataList2);
							}
							assoDataList.addAll(StringUtils.createAssoPeople(contactsNode,2,"1"));
							demandContacts.setVisibility(View.VISIBLE);
							contactsAdapter.notifyDataSetInvalidated();
						} else {
							demandContacts.setVisibility(View.GONE);
							contactsAdapter.notifyDataSetInvalidated();
						}
					}
				}
				// Same add, edit and rebuild flow as people, applied to organizations with
				// association type "3".
				if (data.hasExtra("related_organization_node")) {
					ConnectionNode connectionNode = (ConnectionNode) data.getSerializableExtra("related_organization_node");
                    if(presourceEnum == ResourceNodeEnum.Edit && currentRequestCode == REQUEST_CODE_RELATED_RESOURCE_ORGANIZATION){
                        if (connectionNode!=null) {
                            StringUtils.updateAssoOrg(assoDataList,connectionNode);
                            organizationNode.set(currentRequestEditPosition, connectionNode);
                        } else {
                            StringUtils.removeOrgNode(organizationNode.get(currentRequestEditPosition),assoDataList,3);
                            organizationNode.remove(currentRequestEditPosition);
                        }
                    } else {
                        if (connectionNode!=null) {
                            ResourceNode++;
                            organizationNode.add(connectionNode);
                        }
                    }
                    if (organizationNode != null) {
						if (organizationNode.size()>0) {
							RelateRemoveSort.removalpo(organizationNode);
							RelateRemoveSort.sortpo(organizationNode);
							List<AssoNewData> assoDataList2 = new ArrayList<AssoNewData>();
							if (assoDataList != null && assoDataList.size()>0) {
								for (AssoNewData assoNewData : assoDataList) {
									if ("3".equals(assoNewData.getAssocTypeId())) {
										assoDataList2.add(assoNewData);
									}
								}
							}
							if (assoDataList2 != null && assoDataList2.size()>0) {
								assoDataList.removeAll(assoDataList2);
							}
							assoDataList.addAll(StringUtils.createAssoPeople(organizationNode,3,"1"));
							demandOrganization.setVisibility(View.VISIBLE);
							organizationAdapter.notifyDataSetInvalidated();
						} else {
							demandOrganization.setVisibility(View.GONE);
							organizationAdapter.notifyDataSetInvalidated();
						}
					}
				}
				// Same flow for knowledge nodes with type "8", using the knowledge dedupe and sort
				// helpers.
				if (data.hasExtra("related_knowledge_node")) {
					KnowledgeNode ResourNode = (KnowledgeNode) data.getSerializableExtra("related_knowledge_node");
                    if(presourceEnum == ResourceNodeEnum.Edit && currentRequestCode == REQUEST_CODE_RELATED_RESOURCE_KNOWLEDGE){
                        if (ResourNode!=null) {
                            StringUtils.updateAssoKnowledge(assoDataList,ResourNode);
                            knowledgeNode.set(currentRequestEditPosition, ResourNode);
                        } else {
                            StringUtils.removeKnowledgeNode(knowledgeNode.get(currentRequestEditPosition),assoDataList);
                            knowledgeNode.remove(currentRequestEditPosition);
                        }
                    } else {
                        if (ResourNode!=null) {
                            ResourceNode++;
                            knowledgeNode.add(ResourNode);
                        }
                    }
                    if (knowledgeNode != null) {
						if (knowledgeNode.size()>0) {
							RelateRemoveSort.removalk(knowledgeNode);
							RelateRemoveSort.sortk(knowledgeNode);
							List<AssoNewData> assoDataList2 = new ArrayList<AssoNewData>();
							if (assoDataList != null && assoDataList.size()>0) {
								for (AssoNewData assoNewData : assoDataList) {
									if ("8".equals(assoNewData.getAssocTypeId())) {
										assoDataList2.add(assoNewData);
									}
								}
							}
							if (assoDataList2 != null && assoDataList2.size()>0) {
								assoDataList.removeAll(assoDataList2);
							}
							assoDataList.addAll(StringUtils.createAssoKnowledge(knowledgeNode,8,"1"));
							demandKnowledge.setVisibility(View.VISIBLE);
							knowledgeAdapter.notifyDataSetInvalidated();
						} else {
							demandKnowledge.setVisibility(View.GONE);
							knowledgeAdapter.notifyDataSetInvalidated();
						}
					}
				}
				// Same flow for event nodes with type "7", using createAssoDemandEvent for the
				// rebuilt records.
				if (data.hasExtra("related_affair_node")) {
					AffairNode ResourNode = (AffairNode) data.getSerializableExtra("related_affair_node");
                    if(presourceEnum == ResourceNodeEnum.Edit && currentRequestCode == REQUEST_CODE_RELATED_RESOURCE_AFFAIR){
                        if (ResourNode!=null) {
                            StringUtils.updateAssoEvent(assoDataList,ResourNode);
                            eventNode.set(currentRequestEditPosition, ResourNode);
                        } else {
                            StringUtils.removeEventNode(eventNode.get(currentRequestEditPosition),assoDataList);
                            eventNode.remove(currentRequestEditPosition);
                        }
                    } else {
                        if (ResourNode!=null) {
                            ResourceNode++;
                            eventNode.add(ResourNode);
                        }
                    }
                    if (eventNode != null) {
						if (eventNode.size()>0) {
							RelateRemoveSort.removalr(eventNode);
							RelateRemoveSort.sortr(eventNode);
							List<AssoNewData> assoDataList2 = new ArrayList<AssoNewData>();
							if (assoDataList != null && assoDataList.size()>0) {
								for (AssoNewData assoNewData : assoDataList) {
									if ("7".equals(assoNewData.getAssocTypeId())) {
										assoDataList2.add(assoNewData);
									}
								}
							}
							if (assoDataList2 != null && assoDataList2.size()>0) {
								assoDataList.removeAll(assoDataList2);
							}
							assoDataList.addAll(StringUtils.createAssoDemandEvent(eventNode,7,"1"));
							demandEvent.setVisibility(View.VISIBLE);
							eventAdapter.notifyDataSetInvalidated();
						} else {
							demandEvent.setVisibility(View.GONE);
							eventAdapter.notifyDataSetInvalidated();
						}
					}
				}
				break;
			case REQUEST_CODE_NEW_PERMISSION:
				// The flags are copied as strings into a new or existing Permission, publicFlag is
				// parsed to an int, and updateDynamic follows syncToZone before the row text is
				// refreshed.
				Permission newpermission = (Permission) data.getExtras().getSerializable(
						"permissonData");
				if (permissiondata == null) {
					permissiondata = new Permission();
				}
				permissiondata.connectFlag = "" + newpermission.connectFlag;
				permissiondata.publicFlag = "" + newpermission.publicFlag;
				permissiondata.shareFlag = "" + newpermission.shareFlag;
				publicFlag = Integer.valueOf(permissiondata.publicFlag);
				syncToZone = data.getExtras().getBoolean("syncToZone");
				updateDynamic = syncToZone == true ? 1 : 0;
				setPermissionText();
				break;
			case REQUEST_CODE_CUSTOM_ACTIVITY:
				getEditCustomField(data);
				break;
			case REQUEST_CODE_DEMAND_CONTENT_ACTIVITY:
				getDemandRichContent(data);
				break;
			case REQUEST_CODE_GLOBAL_KNOWLEDGE_CATEGORY_ACTIVITY:
				treeData = (ArrayList<CategoryBean>) data.getSerializableExtra("knowledge_category_list");
				// An empty selection clears and hides the directory row, and empties the ids and
				// catalog entries sent. A non-empty one refreshes names, ids and catalog entries.
				if (treeData.size() == 0) {
					treeTv.setText("");
					viewTree.setVisibility(View.GONE);
					categoryIdsList.clear();
					catalogDataList.clear();
				} else {
					updateDemandCategoryUi(treeData);
				}
				break;
		case REQUEST_CODE_LABLE_ACTIVITY:
				// A non-empty selection shows the row with text built by TextStrUtil from argument
				// 9 and the labels, then rebuilds the tag lists. An empty or missing selection
				// clears both tag lists and hides the row.
				labelData = (ArrayList<LabelData>) data.getSerializableExtra("demand_lable_data");
				if (labelData != null && labelData.size() > 0) {
				viewLabel.setVisibility(View.VISIBLE);
				LabelTv.setText(TextStrUtil.getLableDataSize(9, labelData));
				setTagsCreateBean();
				} else {
					tagsDataList.clear();
					tagIdsList.clear();
					viewLabel.setVisibility(View.GONE);
				}
				break;
			// Results with this request code carry the chosen area and go to setAreaData.
			case 4014:
	        	setAreaData(data);
	        	break;
		    default:
				break;
			}
		}
	}

	/**
	 * mContent takes the returned value even when it is null or empty; the visible text changes
	 * only for non-empty content.
	 */
	private void getDemandRichContent(Intent data) {
		String content = data.getStringExtra(  "knowledge_content");
		Log.i("DemandTag", "富文本返回的内容 " + content);
		mContent = content;
		if (content != null && !TextUtils.isEmpty(content)) {
			tv_public_demand_content.setText(parseHtmlContent(content));
		}
	}

	/**
	 * 解析HTML 正文 的纯文本内容
	 * @param html
	 * @return
	 */
	private String parseHtmlContent(String html) {
		// Jsoup drops the tags and keeps only the body text, so "<p>Hi <b>there</b></p>" becomes
		// "Hi there".
		Document doc = Jsoup.parse(html);
		return doc.body().text();
	}

	/**
	 * Both tag lists are cleared and rebuilt in labelData order. Each id goes through a string and
	 * back, so id 42 becomes "42" in TagData and 42L in tagIdsList.
	 */
	private void setTagsCreateBean() {
		tagsDataList.clear();
		tagIdsList.clear();
		for (LabelData data : labelData) {
			TagData tagData = new TagData();
			tagData.id = data.id + "";
			tagData.name = data.tag;
			tagsDataList.add(tagData);
			tagIdsList.add(Long.parseLong(tagData.id));
		}
	}

	/**
	 * Default until a related-resource action happens. onClick sets Add for the add button, and
	 * onItemClick sets Edit when an existing entry is tapped.
	 */
	public enum ResourceNodeEnum{
		Default,
		Add,
		Edit
	}

	/**
	 * The section code saved by onItemClick, compared in onActivityResult to route an edit.
	 */
	private int currentRequestCode;

	/**
	 * The list position of the tapped entry; edit results replace or remove the node at this
	 * index.
	 */
	private int currentRequestEditPosition;
    public ResourceNodeEnum presourceEnum = ResourceNodeEnum.Default;
    /**
     * Four flag combinations are checked in order, each overwriting the text. Any other
     * combination keeps the fully private text; for example public "1", connect "0", share "1"
     * matches none of them.
     */
    public void setPermissionText() {
		if (permissiondata != null) {
			viewPermission.setVisibility(View.VISIBLE);
			String text = "完全私密";
			if (permissiondata.publicFlag.equals("0")
					&& permissiondata.connectFlag.equals("1")
					&& permissiondata.shareFlag.equals("0")) {
				text = "不可被查看、不可被继续分享、可被对接";
			}
			if (permissiondata.publicFlag.equals("1")
					&& permissiondata.connectFlag.equals("1")
					&& permissiondata.shareFlag.equals("1")) {
				text = "可被查看、可被继续分享、可被对接";
			}
			if (permissiondata.publicFlag.equals("1")
					&& permissiondata.connectFlag.equals("1")
					&& permissiondata.shareFlag.equals("0")) {
				text = "可被查看、不可被继续分享、可被对接";
			}
			if (permissiondata.publicFlag.equals("0")
					&& permissiondata.connectFlag.equals("0")
					&& permissiondata.shareFlag.equals("0")) {
				text = "完全私密";
			}
			permissionTv.setText(text);
			Log.i("DemandTag", permissiondata.toString());
		}
	}

	/**
	 * A result flagged isBack returns without changing anything. Otherwise the four area levels
	 * are stored and written to the area label, or to the work-location label when the area label
	 * was not initialised.
	 */
	private void setAreaData(Intent data) {
		if (data != null && data.getExtras() != null) {
			boolean isBack = data.getExtras().getBoolean("isBack");
			if (isBack) {
				return;
			}
		}
			country = (AreaData) data.getExtras().getSerializable("countryData");
			province = (AreaData) data.getExtras().getSerializable("provinceData");
			city = (AreaData) data.getExtras().getSerializable("cityData");
			town = (AreaData) data.getExtras().getSerializable("townData");
			if (tv_demand_include_area != null) {
				StringUtils.setAreaName(country, province, city, town, tv_demand_include_area);
			} else if (tv_demand_include_work_location != null) {
				StringUtils.setAreaName(country, province, city, town, tv_demand_include_work_location);
			}

	}

	/**
	 * Names and ids come from the same loop, so categoryIdsList follows the order of the displayed
	 * names. A null list clears and hides the row.
	 */
	public void updateDemandCategoryUi(
			ArrayList<CategoryBean> treeData) {
			if (treeData!=null) {
				categoryIdsList.clear();
				viewTree.setVisibility(View.VISIBLE);
				List<String> list = new ArrayList<String>();
				for (CategoryBean lable : treeData) {
					list.add(lable.getName());
					categoryIdsList.add(lable.getId());
				}
				treeTv.setText(TextStrUtil.getStringSize(9,list));
			} else {
				treeTv.setText("");
				viewTree.setVisibility(View.GONE);
			}

		// The catalog records are rebuilt separately, each with an empty typeId; a null treeData
		// leaves the list empty.
		catalogDataList.clear();
		for (int i=0;treeData!=null && i<treeData.size();i++) {
			CatalogData catalogData = new CatalogData();
			CategoryBean categoryBean = treeData.get(i);
			catalogData.id = categoryBean.getId();
			catalogData.name = categoryBean.getName();
			catalogData.typeId = "";
			catalogDataList.add(catalogData);
		}
	}

	/**
	 * The combined list is rebuilt with local files first, then network files. Each local path
	 * becomes a new JTFile with module type 15, type 3 and the current time as mCreateTime, which
	 * later matches it to its uploader. The count label is empty when there are no files.
	 */
	public void showAccessory(HashSet<String> selectList) {
		if (selectList != null && selectList.size() >= 0) {
			fileListSD.clear();
			fileListSDAndNet.clear();
			// The set is copied into a list before iterating. HashSet order is unspecified, so the
			// attachments do not follow the order in which they were picked.
			ArrayList<String> list = new ArrayList<String>(selectList);
			for (String str : list) {
				JTFile jtFile = new JTFile();
				jtFile.mTaskId = mTaskId;
				jtFile.mModuleType = 15;
				jtFile.mType = 3;
				jtFile.mFileName = str;
				jtFile.mLocalFilePath = str;
				jtFile.mCreateTime = System.currentTimeMillis();
				fileListSD.add(jtFile);
				Log.i("DemandTag", "附件的id = " + jtFile.getId());
			}

			fileListSDAndNet.addAll(fileListSD);
			fileListSDAndNet.addAll(fileListNet);
			if (accessoryAdapter != null) {
				accessoryAdapter.notifyDataSetChanged();
			}
			// The count label shows the total number of files, or nothing when the list is empty.
			count_item.setText(fileListSDAndNet != null
					&& fileListSDAndNet.size() > 0 ? fileListSDAndNet.size()
							+ "" : "");
		} else {
			if (accessoryAdapter != null) {
				accessoryAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Shows only the network files; when there are none, the combined list and the count are left
	 * untouched.
	 */
	public void showDownLoadAssessory() {
		if (fileListNet.size() > 0) {
			fileListSDAndNet.clear();
			fileListSDAndNet.addAll(fileListNet);
			if (accessoryAdapter != null) {
				accessoryAdapter.notifyDataSetChanged();
			}
			count_item.setText(fileListSDAndNet != null
					&& fileListSDAndNet.size() > 0 ? fileListSDAndNet.size()
							+ "" : "");
		}

	}

	@Override
	public void onRecognizerResultListener(String recognizerResult) {
		// Null or empty recognizer output is ignored; anything else is appended to editTv and
		// passed to the subclass.
		if(!Util.isNull(recognizerResult)) {
			editTv.append(recognizerResult);
			getVoiceContent(recognizerResult);
		}
	}

	/**
	 * Receives each non-empty recognition result after it has been appended to editTv.
	 */
	public abstract void getVoiceContent(String recognizerResult);

	//图片显示
	private class PictureAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return selectedPictureSDAndNet.size();
		}

		@Override
		public JTFile getItem(int position) {
			return selectedPictureSDAndNet.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when there is no recycled view; ViewHolder.get looks up the
			// child views of the reused row.
			if (convertView == null) {
				convertView = View.inflate(JDemandBaseActivity.this, R.layout.demand_item_showback_local, null);
			}
			ImageView localPhotoVideoIv = ViewHolder.get(convertView, R.id.localPhotoVideoIv);
			ImageView localVideoPlayIv = ViewHolder.get(convertView, R.id.localVideoPlayIv);
			LinearLayout localPhotoVideoIv2 = ViewHolder.get(convertView, R.id.localPhotoVideoIv2);
			if (position < selectedPictureSDAndNet.size()) {
				JTFile jtFile = selectedPictureSDAndNet.get(position);
				localPhotoVideoIv.setVisibility(View.VISIBLE);
				localPhotoVideoIv2.setVisibility(View.GONE);

				// The image source falls back in order: screenshot path, then URL, then local file
				// path.
				String imgPath =  jtFile.mScreenshotFilePath;
				if (TextUtils.isEmpty(imgPath)) {
					imgPath = jtFile.mUrl;
				}
				if (TextUtils.isEmpty(imgPath)) {
					imgPath = jtFile.mLocalFilePath;
				}
				if (jtFile.mType!=2) {
					if (!new File(imgPath).isFile()) {
						loader.displayImage(imgPath, localPhotoVideoIv, options);
					} else {
						loader.displayImage("file://" + imgPath, localPhotoVideoIv, options);
					}
					localVideoPlayIv.setVisibility(View.GONE);
				} else {
				    //视频开始
					if (!new File(imgPath).isFile()) {
						// Videos not on disk are read remotely at 150 by 150; local videos use the
						// platform thumbnail helper.
						videoNetThread(localPhotoVideoIv,imgPath, 150, 150);
					} else {
						videoThread(localPhotoVideoIv, imgPath);
					}
			        localVideoPlayIv.setVisibility(View.VISIBLE);
				}
			} else {
				localPhotoVideoIv2.setVisibility(View.VISIBLE);
				localPhotoVideoIv.setVisibility(View.GONE);
				localVideoPlayIv.setVisibility(View.GONE);
			}

			return convertView;
		}

		/**
		 * 获取网络视频的帧并显示
		 *
		 * @param localPhotoVideoIv
		 * @param imgPath
		 * @param width
		 * @param height
		 */
		private void videoNetThread(final ImageView localPhotoVideoIv, final String imgPath, final int width, final int height) {
			// Runs on a new thread for each call. netBitmap is reset first, so a failed fetch
			// posts null and clears the image. The header map form of setDataSource is used on API
			// 14 and later, retrieval errors are swallowed, and the retriever is always released
			// in finally.
			new Thread(new Runnable() {

				@Override
				public void run() {
					netBitmap = null;
					/**
					 * 创建媒体文件检索类的新实例，初始化时不返回帧。在以后的调用setDataSource()和
					 * getFrameAtTime()必须调用release()释放它。
					 */
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					int kind = MediaStore.Video.Thumbnails.MINI_KIND;
					try {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							retriever.setDataSource(imgPath, new HashMap<String, String>());
						} else {
							retriever.setDataSource(imgPath);
						}
						// 获取媒体文件中的帧
						netBitmap = retriever.getFrameAtTime();
					} catch (IllegalArgumentException ex) {
						// Assume this is a corrupt video file
					} catch (RuntimeException ex) {
						// Assume this is a corrupt video file.
					} finally {
						try {
							retriever.release();
						} catch (Exception ex) {
							// Ignore failures while cleaning up.
						}
					}

					if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && netBitmap != null) {
						netBitmap = ThumbnailUtils.extractThumbnail(netBitmap, width,
								height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
					}
					// The bitmap is handed to the UI thread through handlerNetVideo, because views
					// may only be changed on the main thread.
					Message msg = handlerNetVideo.obtainMessage();
					msg.obj = localPhotoVideoIv;
					handlerNetVideo.sendMessage(msg);
				}
			}).start();
		}

		/**
		 * A new thread builds a MINI_KIND thumbnail from the local file and crops it to 200 by 200
		 * with extractThumbnail, then posts the ImageView to handlerVideo, which sets
		 * extractMiniThumb on the UI thread.
		 */
		private void videoThread(final ImageView image, final String imagePath) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap bm = ThumbnailUtils.createVideoThumbnail(imagePath, MediaStore.Video.Thumbnails.MINI_KIND);
					extractMiniThumb = ThumbnailUtils.extractThumbnail(bm, 200,
							200);
					Message msg = handlerVideo.obtainMessage();
					msg.obj = image;
					handlerVideo.sendMessage(msg);
				}
			}).start();
		}

		/**
		 * 获取视频的第一帧的bitmap对象
		 *
		 * @param url
		 * @param width
		 * @param height
		 *            bitmap显示的高度
		 * @return bitmap
		 */
		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		private Bitmap createVideoThumbnail(String url, int width, int height) {
			Bitmap bitmap = null;
			/**
			 * 创建媒体文件检索类的新实例，初始化时不返回帧。在以后的调用setDataSource()和
			 * getFrameAtTime()必须调用release()释放它。
			 */
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			int kind = MediaStore.Video.Thumbnails.MINI_KIND;
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					retriever.setDataSource(url, new HashMap<String, String>());
				} else {
					retriever.setDataSource(url);
				}
				// 获取媒体文件中的帧
				bitmap = retriever.getFrameAtTime();
			} catch (IllegalArgumentException ex) {
				// Assume this is a corrupt video file
			} catch (RuntimeException ex) {
				// Assume this is a corrupt video file.
			} finally {
				try {
					retriever.release();
				} catch (Exception ex) {
					// Ignore failures while cleaning up.
				}
			}

			if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
				bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
						ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			}
			return bitmap;
		}
	}

    /**
     * Rows come from fileListSDAndNet. getItem returns null and getItemId returns 0, so delete and
     * retry find their file through view tags and positions instead.
     */
    class AccessoryLv extends BaseAdapter {

        public int getCount() {
            return fileListSDAndNet == null ? 0 : fileListSDAndNet.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView,
                ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(JDemandBaseActivity.this, R.layout.demand_accessory_all_item,
                        null);
            }
            final ImageView documentImgIv = ViewHolder.get(convertView,
                    R.id.documentImgIv);
            TextView documentNameTv = ViewHolder.get(convertView,
                    R.id.documentNameTv);
            final TextView documentSizeTv = ViewHolder.get(convertView,
                    R.id.documentSizeTv);
            final TextView uploadStateTv = ViewHolder.get(convertView,
                    R.id.uploadStateTv);
            View rightCb = ViewHolder.get(convertView, R.id.rightCb);
            View lineV = ViewHolder.get(convertView, R.id.lineV);
            View deleteIv = ViewHolder.get(convertView, R.id.deleteIv);
            rightCb.setVisibility(View.INVISIBLE);
            lineV.setVisibility(View.INVISIBLE);
            deleteIv.setVisibility(View.VISIBLE);

            // The icon is chosen by matching the file name's extension against case-sensitive
            // regexes; no icon is set here for other extensions.
            JTFile jtFile = fileListSDAndNet.get(position);
            final  String path = jtFile.mFileName;
            if (path.matches("^.*?\\.(xls|xlsx)$")) {
                documentImgIv.setBackgroundResource(R.drawable.demand_excel);
            } else if (path.matches("^.*?\\.(ppt|pptx)$")) {
                documentImgIv.setBackgroundResource(R.drawable.demand_ppt);
            } else if (path.matches("^.*?\\.(doc|docx)$")) {
                documentImgIv.setBackgroundResource(R.drawable.demand_word);
            } else if (path.matches("^.*?\\.pdf$")) {
                documentImgIv.setBackgroundResource(R.drawable.demand_pdf);
            } else if (path.matches("^.*?\\.txt$")) {
                documentImgIv.setBackgroundResource(R.drawable.demand_file);
            } else if (path.matches("^.*?\\.(zip|rar|7z)$")) {
                documentImgIv.setBackgroundResource(R.drawable.demand_rar);
            }
            // Shows the text after the last slash, so "/sdcard/a/report.pdf" displays as
            // "report.pdf", and a name without a slash is shown whole.
            documentNameTv.setText(path.substring(path.lastIndexOf('/') + 1));

            // A path to an existing file shows its formatted size; anything else is labelled as a
            // network file.
            if (new File(path).isFile()) {
            	documentSizeTv.setVisibility(View.VISIBLE);
                long size = new File(path).length();
                documentSizeTv.setText(fileSize(size));
                documentSizeTv.setTag(size);
            } else {
                documentSizeTv.setText("网络文件");
            }
            // The file is attached to the delete button so the click handler knows which entry to
            // remove.
            deleteIv.setTag(fileListSDAndNet.get(position));
            deleteIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					JTFile file = (JTFile) v.getTag();
					deleteFileByFile(file);
					resetListView();
				}
			});
            uploadStateTv.setVisibility(View.GONE);
            // Upload state is checked only for positions inside fileListSD, which relies on local
            // files coming first in the combined list. Each file is matched to its uploader by
            // mCreateTime. Status 3 marks the file as uploaded and moves it from the local list to
            // fileListNet; statuses 4 and 5 show the retry label.
            if(fileListSD!=null && position< fileListSD.size()
            		&& mListUploader != null) {
            	JTFile jTFile = fileListSD.get(position);
            	for(int j=0;j<mListUploader.size();j++) {//判断是否已上传成功
            		if(jTFile.mCreateTime==mListUploader.get(j).getJTFile().mCreateTime){//找到对应的上传任务
            			int status = mListUploader.get(j).getStatus();
            			if(status==3) {//上传成功
            				uploadStateTv.setVisibility(View.GONE);
            				documentSizeTv.setVisibility(View.VISIBLE);
            				documentSizeTv.setText("上传成功");
                			if(!fileListNet.contains(jTFile)) {
                				fileListNet.add(jTFile);
                			}
            				fileListSD.remove(jTFile);
            			} else if(status==4) {
            				uploadStateTv.setVisibility(View.VISIBLE);
            				uploadStateTv.setText("上传失败重新上传");
            			} else if(status==5) {
            				uploadStateTv.setVisibility(View.VISIBLE);
            				uploadStateTv.setText("上传失败重新上传");
            			} else {
            				uploadStateTv.setVisibility(View.GONE);
            			}
            		}
            	}

            	// A retry tap finds the uploader for the local file at this row. It restarts only
            	// an uploader in status 4 or 5, then hides the label.
            	uploadStateTv.setOnClickListener(new View.OnClickListener() {

    				@Override
    				public void onClick(View v) {
    					for(FileUploader uploader:mListUploader) {
    						if(uploader.getJTFile().mCreateTime == fileListSD.get(position).mCreateTime) {
    							if(uploader.getStatus() == 4||uploader.getStatus()==5) {
    								uploader.start();
    								v.setVisibility(View.GONE);
    							}
    							break;
    						}
    					}
    				}
    			});
        	}
            return convertView;
        }
	};
	private ListView accessoryLv;

    /**
     * Refreshes the count, then sets the list's height to the sum of its rows plus the dividers
     * between them, so every row shows without scrolling. For example, three rows of 100 px with a
     * 2 px divider give 300 + 2 × 2 = 304 px.
     */
    private void resetListView() {
        ListAdapter listAdapter = accessoryLv.getAdapter();
        count_item.setText(fileListSDAndNet != null
                && fileListSDAndNet.size() != 0 ? fileListSDAndNet.size()
                        + "" : "");
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, accessoryLv);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = accessoryLv.getLayoutParams();
            params.height = totalHeight
                    + (accessoryLv.getDividerHeight() * (listAdapter
                            .getCount() - 1));
            accessoryLv.setLayoutParams(params);
        }
    }

    /**
     * A file without a server id is local: the first entry with the same local path is removed and
     * the list is redrawn at once. A file with an id is dropped from fileListNet and deleted on
     * the server; the combined list is rebuilt only when the server reports success.
     */
    private void deleteFileByFile(JTFile file) {
        if (file != null) {
            if (TextUtils.isEmpty(file.getId())) {
                for (JTFile f : fileListSD) {
                    if (f.mLocalFilePath.equals(file.mLocalFilePath)) {
                        fileListSD.remove(f);
                        break;
                    }
                }
                showAsscessoryAfterDelete();
            } else {
            	for (JTFile f : fileListNet) {
                    if (f.getId().equals(file.getId())) {
                    	fileListNet.remove(f);
                        break;
                    }
                }
            	deleteFileById(file.getId());
            }
        }
    }

	/**
	 * Rebuilds the combined list with local files first, then updates the count and redraws;
	 * accessoryAdapter must already exist.
	 */
	private void showAsscessoryAfterDelete() {
		fileListSDAndNet.clear();
		fileListSDAndNet.addAll(fileListSD);
		fileListSDAndNet.addAll(fileListNet);
		count_item.setText(fileListSDAndNet != null
		        && fileListSDAndNet.size() != 0 ? fileListSDAndNet.size()
		        + "" : "");
		accessoryAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the loading dialog and asks the server to delete the file. The callback treats obj as
	 * a Boolean: true rebuilds the list and shows success, false only shows a failure toast.
	 * onFile merely closes the dialog.
	 */
	private void deleteFileById(String id) {
		if(!TextUtils.isEmpty(id)) {
			showLoadingDialog("正在删除");
			NetWorkUtils mNetWorkUtils = new NetWorkUtils(this);
			mNetWorkUtils.deleteFileById(id, new MyReceiveDataListener() {

				@Override
				public void onReceive(int action, String verb, String statuscode,
						Object obj) {
					dismissLoadingDialog();
					Boolean result = (Boolean) obj;
					if(result) {
						showToast("删除成功");
						showAsscessoryAfterDelete();
					} else {
						showToast("删除失败");
					}
				}

				@Override
				public void onFile(int action, Object obj) {
					dismissLoadingDialog();

				}
			}, DELETE_FILE_BY_ID_ACTION);
		}

	}

    /**
     * Picks the largest unit below the next threshold and formats with two decimals: 500 becomes
     * "500.00B", 1536 becomes "1.50K", and 3145728 becomes "3.00M".
     */
    private String fileSize(long fileS) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

	@Override
	public void bindData(int action, Object obj) {
		switch (action) {
		case 5033:
			boolean result = (Boolean) obj;
			if (result) {
				accessoryAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Saves the position and Edit mode before opening the screen, so the result replaces or
		// removes this entry instead of adding one.
		currentRequestEditPosition = position;
		presourceEnum = ResourceNodeEnum.Edit;
		if (parent == demandContactsLl) {
			currentRequestCode = REQUEST_CODE_RELATED_RESOURCE_PEOPLE;
			if (sourceTag == 1) {
				ENavigate.startNewRelatedResourceActivityForResult(JDemandBaseActivity.this,
						REQUEST_CODE_RELATED_RESOURCE_ACTIVITY, "", JointResourceFragment.ResourceType.People,
						contactsAdapter.getItem(position), 4);
			} else if (sourceTag == KNOWLEDGE_TAG) {
				ENavigate.startNewRelatedResourceActivityForResult(JDemandBaseActivity.this,
						REQUEST_CODE_RELATED_RESOURCE_ACTIVITY, "", JointResourceFragment.ResourceType.People,
						contactsAdapter.getItem(position), 3);
			}
		} else if (parent == demandOrganizationLl) {
			currentRequestCode = REQUEST_CODE_RELATED_RESOURCE_ORGANIZATION;
			if (sourceTag == 1) {
				ENavigate.startNewRelatedResourceActivityForResult(JDemandBaseActivity.this,
						REQUEST_CODE_RELATED_RESOURCE_ACTIVITY, "", JointResourceFragment.ResourceType.Organization,
						organizationAdapter.getItem(position), 4);
			} else if (sourceTag == KNOWLEDGE_TAG) {
				ENavigate.startNewRelatedResourceActivityForResult(JDemandBaseActivity.this,
						REQUEST_CODE_RELATED_RESOURCE_ACTIVITY, "", JointResourceFragment.ResourceType.Organization,
						organizationAdapter.getItem(position), 3);
			}
		} else if (parent == demandKnowledgeLl) {
			currentRequestCode = REQUEST_CODE_RELATED_RESOURCE_KNOWLEDGE;
			if (sourceTag == 1) {
				ENavigate.startNewRelatedResourceActivityForResult(JDemandBaseActivity.this,
						REQUEST_CODE_RELATED_RESOURCE_ACTIVITY, "", JointResourceFragment.ResourceType.Knowledge,
						knowledgeAdapter.getItem(position), 4);
			} else if (sourceTag == KNOWLEDGE_TAG) {
				ENavigate.startNewRelatedResourceActivityForResult(JDemandBaseActivity.this,
						REQUEST_CODE_RELATED_RESOURCE_ACTIVITY, "", JointResourceFragment.ResourceType.Knowledge,
						knowledgeAdapter.getItem(position), 3);
			}
		} else if (parent == demandEventLl) {
			currentRequestCode = REQUEST_CODE_RELATED_RESOURCE_AFFAIR;
			if (sourceTag == 1) {
				ENavigate.startNewRelatedResourceActivityForResult(JDemandBaseActivity.this,
						REQUEST_CODE_RELATED_RESOURCE_ACTIVITY, "", JointResourceFragment.ResourceType.Affair,
						eventAdapter.getItem(position), 4);
			} else if (sourceTag == KNOWLEDGE_TAG) {
				ENavigate.startNewRelatedResourceActivityForResult(JDemandBaseActivity.this,
						REQUEST_CODE_RELATED_RESOURCE_ACTIVITY, "", JointResourceFragment.ResourceType.Affair,
						eventAdapter.getItem(position), 3);
			}
		}
	}

	public void initTitleLyaout() {
		et_demand_include_title = (EditText) findViewById(R.id.et_demand_include_title);
	}

	public void initPriceLayout() {
		et_demand_include_money = (EditText) findViewById(R.id.et_demand_include_money);
		rl_demand_include_price_unit = (RelativeLayout) findViewById(R.id.rl_demand_include_price_unit);
		tv_demand_include_price_unit = (TextView) findViewById(R.id.tv_demand_include_price_unit);
		rl_demand_include_price_unit.setOnClickListener(this);
	}

	public void initCategoryLayout() {
		rl_demand_inlcude_category = (RelativeLayout) findViewById(R.id.rl_demand_include_category);
		tv_demand_include_category = (TextView) findViewById(R.id.tv_demand_include_category);
		rl_demand_inlcude_category.setOnClickListener(this);
	}

	public void initPhoneNumberLayout() {
		et_demand_include_phone_number = (EditText)findViewById(R.id.et_demand_include_phone_number);
		// The phone field is prefilled with the logged-in user's mobile number.
		et_demand_include_phone_number.setText(App.getLoginUser().getmMobile());
	}

	public void initContactsLayout() {
		et_demand_include_contact = (EditText)findViewById(R.id.et_demand_include_contact);
		// The contact field is prefilled with the user's nickname.
		et_demand_include_contact.setText(App.getNick());
	}

	/**
	 * 联系人与电话需同时填写或同时为空
	 */
	public boolean checkBothContactAndPhone() {
		// && binds tighter than ||, so the result is true only when both fields are filled or both
		// are empty. For example, contact "Li" with an empty phone gives false.
		return  !TextUtils.isEmpty(et_demand_include_contact.getText().toString())
				&& !TextUtils.isEmpty(et_demand_include_phone_number.getText().toString())
				|| TextUtils.isEmpty(et_demand_include_contact.getText().toString())
				&& TextUtils.isEmpty(et_demand_include_phone_number.getText().toString());
	}

	public void initAreaLayout() {
		rl_demand_include_area = (RelativeLayout) findViewById(R.id.rl_demand_include_area);
		tv_demand_include_area = (TextView) findViewById(R.id.tv_demand_include_area);
		rl_demand_include_area.setOnClickListener(this);
	}

	public void initWorkLoacationLayout(){
		// The tap on this row reaches onClick, but the switch there has no case for it.
		findViewById(R.id.rl_demand_include_work_location).setOnClickListener(this);
		tv_demand_include_work_location = (TextView)findViewById(R.id.tv_demand_include_work_location);
	}

	public void initIndustryLayout() {
		rl_demand_include_industry = (RelativeLayout) findViewById(R.id.rl_demand_include_industry);
		rl_demand_include_industry.setOnClickListener(this);
		tv_demand_include_industry = (TextView) findViewById(R.id.tv_demand_include_industry);
	}

	//标签 编辑
	public void eidtTags(List<TagData> tags) {
		// tagsDataList is replaced while labelData gains one entry per tag. tagIdsList is not
		// filled here, and a non-numeric id makes Long.parseLong throw.
		if (tags!=null && tags.size()>0) {
			tagsDataList.clear();
			tagsDataList.addAll(tags);
			for (TagData tagData : tagsDataList) {
				LabelData lable = new LabelData();
				lable.id = Long.parseLong(tagData.id);
				lable.tag = tagData.name;
				labelData.add(lable);
			}
			if (labelData != null && labelData.size() > 0) {
				viewLabel.setVisibility(View.VISIBLE);
				LabelTv.setText(TextStrUtil.getLableDataSize(9, labelData));
			} else {
				viewLabel.setVisibility(View.GONE);
			}
		}
	}

	//目录 编辑
	public void editDirs(List<CatalogData> dirs) {
		// catalogDataList is replaced, while treeData and categoryIdsList are appended to; an
		// empty or null input changes nothing.
		if (dirs!=null && dirs.size()>0) {
			catalogDataList.clear();
			catalogDataList.addAll(dirs);
			for (CatalogData catalogData : dirs) {
				CategoryBean lable = new CategoryBean();
				lable.setId(catalogData.id);
				lable.setName(catalogData.name);
				treeData.add(lable);
			}
			if (treeData != null && treeData.size() > 0) {
				viewTree.setVisibility(View.VISIBLE);
				List<String> list = new ArrayList<String>();
				for (CategoryBean lable : treeData) {
					list.add(lable.getName());
					categoryIdsList.add(lable.getId());
				}
				treeTv.setText(TextStrUtil.getStringSize(9, list));
			} else {
				treeTv.setText("");
				viewTree.setVisibility(View.GONE);
			}
		}
	}

	//知识 编辑
	public void editAssoKnowledge(List<AssoNewData> assoList,String type) {
		// Keeps the type-8 records, then builds one KnowledgeNode for each string in the set from
		// getConnectionNodeCountFromList, holding the records whose assocDesc equals it. For a set
		// {"A","B"}, two nodes are added and ResourceNode rises by 2. Every record in the filtered
		// list gets appId "1".
		List<AssoNewData> list = StringUtils.createConnectionNode(assoList, 8);
		if (list.size()>0) {
			Set<String> set2 = StringUtils.getConnectionNodeCountFromList(list);
			Iterator iterator = set2.iterator();
			while (iterator.hasNext()) {
				String string = (String) iterator.next();
				KnowledgeNode knode = new KnowledgeNode();
				knode.setMemo(string);
				knode.setType(type);
				for (AssoNewData data:list) {
					data.appId = "1";
					if (data.assocDesc.equals(string)) {
						KnowledgeMini2 knowledgeMini2 = new KnowledgeMini2();
						knowledgeMini2.id = Long.parseLong(data.assocId);
						knowledgeMini2.title = data.assocTitle;
						knode.getListKnowledgeMini2().add(knowledgeMini2);
					}
				}
				ResourceNode++;
				knowledgeNode.add(knode);
			}
			demandKnowledge.setVisibility(View.VISIBLE);
			knowledgeAdapter.notifyDataSetInvalidated();
		}
	}

	//事件
	public void editAssoDemandEvent(List<AssoNewData> assoList,String type) {
		// Same grouping as editAssoKnowledge, for type-7 records turned into AffairNode entries of
		// AffairsMini items.
		List<AssoNewData> list = StringUtils.createConnectionNode(assoList, 7);
		if (list.size()>0) {
			Set<String> set2 = StringUtils.getConnectionNodeCountFromList(list);
			Iterator iterator = set2.iterator();
			while (iterator.hasNext()) {
				String string = (String) iterator.next();
				AffairNode arrAffairNode = new AffairNode();
				arrAffairNode.setMemo(string);
				arrAffairNode.setType(type);
				for (AssoNewData data:list) {
					data.appId = "1";
					if (data.assocDesc.equals(string)) {
						AffairsMini affairsMini = new AffairsMini();
						affairsMini.id = Long.parseLong(data.assocId);
						affairsMini.title = data.assocTitle;
						arrAffairNode.getListAffairMini().add(affairsMini);
					}
				}
				ResourceNode++;
				eventNode.add(arrAffairNode);
			}

			demandEvent.setVisibility(View.VISIBLE);
			eventAdapter.notifyDataSetInvalidated();
		}
	}

	//组织
	public void editAssoOrganization(List<AssoNewData> assoList,String type) {
		// Groups the type-3 records into ConnectionNodes. Each record's metadata JSON supplies the
		// picture path, and a type of "4" sets the online flag. A JSON error is printed and the
		// connection is still added without those values.
		List<AssoNewData> list = StringUtils.createConnectionNode(assoList, 3);
		if (list.size()>0) {
			Set<String> set2 = StringUtils.getConnectionNodeCountFromList(list);
			Iterator iterator = set2.iterator();
			while (iterator.hasNext()) {
				String string = (String) iterator.next();
				ConnectionNode assoData = new ConnectionNode();
				assoData.setMemo(string);
				assoData.setType(type);
				for (AssoNewData data:list) {
					if (data.assocDesc.equals(string)) {
						data.appId = "1";
						Connections conn = new Connections();
						conn.setID(data.assocId);
						conn.organizationMini.setId(data.assocId);
						try {
							JSONObject object = new JSONObject(data.assocMetadata);
							String path = object.getString("userPicPath");
							if (object.getString("type").equals("4")) {
								conn.organizationMini.isOnline = true;
							} else {
								conn.organizationMini.isOnline = false;
							}
							conn.setImage(path);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						conn.setName(data.assocTitle);
						conn.setCareer("");
						conn.setCompany("");
						conn.setType("1");
						assoData.getListConnections().add(conn);
					}
				}
				ResourceNode++;
				organizationNode.add(assoData);
			}
			demandOrganization.setVisibility(View.VISIBLE);
			organizationAdapter.notifyDataSetInvalidated();
		}
		Log.i("DemandTag", "resourNode  = " + ResourceNode + "  contactsNode.size = " + organizationNode.size());
	}

	//人脉
	public void editAssoPeople(List<AssoNewData> assoList,String type) {
		// Same grouping as the organization method for type-2 records, except that a metadata type
		// of "3" marks the contact as online.
		List<AssoNewData> list = StringUtils.createConnectionNode(assoList, 2);
		if (list.size() > 0) {
			Set<String> set2 = StringUtils.getConnectionNodeCountFromList(list);
			Iterator iterator = set2.iterator();
			while (iterator.hasNext()) {
				String string = (String) iterator.next();
				ConnectionNode assoData = new ConnectionNode();
				assoData.setMemo(string);
				assoData.setType(type);
				for (AssoNewData data : list) {
					if (data.assocDesc.equals(string)) {
						data.appId = "1";
						Connections conn = new Connections();
						conn.setID(data.assocId);
						conn.jtContactMini.setId(data.assocId);
						conn.setName(data.assocTitle);
						try {
							JSONObject object = new JSONObject(data.assocMetadata);
							String path = object.getString("userPicPath");
							if (object.getString("type").equals("3")) {
								conn.jtContactMini.isOnline = true;
							} else {
								conn.jtContactMini.isOnline = false;
							}
							conn.setImage(path);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						conn.setCareer("");
						conn.setCompany("");
						conn.setType("1");
						assoData.getListConnections().add(conn);
					}
				}
				ResourceNode++;
				contactsNode.add(assoData);
			}
			demandContacts.setVisibility(View.VISIBLE);
			contactsAdapter.notifyDataSetInvalidated();
		}
		Log.i("DemandTag", "resourNode  = " + ResourceNode + "  contactsNode.size = " + contactsNode.size());
	}

    private CustomBean customBean;
	 /**
	  * An index of 0 or more updates the field at that position; a missing index (defaulting to
	  * -1) adds a new field. The bottom line is shown whenever at least one field remains.
	  */
	 public void getEditCustomField(Intent data) {
		 customBean = new CustomBean();
		 customBean = (CustomBean) data.getSerializableExtra("custom_data");
		int customFieldIndex = data.getIntExtra("index", -1);
         if (customFieldIndex >= 0) {
             customlayout.updateField(customBean, customFieldIndex);
         } else {
             customlayout.addItem(customBean);
         }
         if (customlayout.getChildCount() > 0) {
             customBottomLine.setVisibility(View.VISIBLE);
         } else {
             customBottomLine.setVisibility(View.GONE);
         }
	 }

	 /**
	  * Reads the current custom fields for saving; customlayout must have been set by
	  * initFourDetailLayout.
	  */
	 protected List<CustomBean> getCustomField() {
		 return customlayout.getCustomField();
	 }

	/**
	 * sourceTag 1 requests type 7, KNOWLEDGE_TAG requests type 8, and any other value sends
	 * nothing. The result stores the permission, marks it as received and refreshes the row text;
	 * the subscription goes to addSubscribe.
	 */
	private void getDefaultPermission() {
		int type = -1;
		switch (sourceTag) {
			case 1:
				type = 7;
				break;
			case KNOWLEDGE_TAG:
				type = 8;
				break;
		}
		if (type != -1) {
			Subscription subscription = RetrofitHelper.getSourceSyncApi().getDefaultPermission(type)
					.compose(RxUtil.<Permission>rxSchedulerHelper())
					.compose(RxUtil.<Permission>handleResult())
					.subscribe(new BaseSubscriber<Permission>(context) {
						@Override
						public void onCompleted() {
							dismissLoadingDialog();
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
							dismissLoadingDialog();
						}

						@Override
						public void onNext(Permission permission) {
							JDemandBaseActivity.this.permissiondata = permission;
							hasGetDefaultPermission = true;
							setPermissionText();
						}
					});
			addSubscribe(subscription);
		}
	}
}
