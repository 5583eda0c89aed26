/*
 * Collects the details needed to register an organization (a number, short and full names,
 * industry and sub-industry, area and listing status) and either creates it or hands the data on.
 * Three text watchers keep one flag per name field and enable the next button only when all three
 * fields are long enough. Industry choices come from drop-down popups whose lists are requested
 * through OrganizationReqUtil.getCode and arrive in bindData, and the area comes back from a
 * picker in onActivityResult. Pressing next checks the labels, asks the server whether the number
 * is free, then starts the account-binding screen for a user without a session or calls
 * createOrganization. A broadcast with the close action finishes the screen.
 */
package com.tr.ui.organization.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tr.App;
import com.tr.AppData;
import com.tr.R;
import com.tr.api.OrganizationReqUtil;
import com.tr.model.api.UserLoginThird;
import com.tr.model.demand.Metadata;
import com.tr.model.home.AreaData;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.adapter.OrganizationAreaAdapter;
import com.tr.ui.organization.db.OrgDBManager;
import com.tr.ui.organization.model.OrganizationCheckNum;
import com.tr.ui.organization.model.OrganizationId;
import com.tr.ui.organization.widgets.MyPopWindow;
import com.utils.common.EvenBusMessage;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

/**
 * 完善创建组织信息界面
 */

public class CreateOrganizationPerfectInformationActivity extends JBaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener,AdapterView.OnItemClickListener, IBindData {

    private TextView mNextTv;
    private EditText mUserNameEt;
    private EditText mOrganizationEt;
    private EditText mOrganizationAllEt;
    private ImageView mDelUsername;
    private ImageView mDelOrganization;
    private ImageView mDelOrganizationAll;
    private RadioGroup mIndustryRg;
    private RadioButton mIndustryOneRB;
    private RadioButton mIndustryTwoRB;
    private LinearLayout mListedLl;
    private RadioGroup mOrganizationListedRg;
    private RadioButton mListedYes;
    private RadioButton mListedNo;
    private EditText mListedNumberEt;
    private TextView area_tv;

    /**
     * Each of these three flags is true only while its text field meets its watcher's length rule;
     * the next button is enabled only when all three are true.
     */
    private boolean hasUsername=false;
    private boolean hasOrganization=false;
    private boolean hasOrganizationAll=false;
    /**
     * Set by the listed yes/no radio group; decides whether listedNumber is put into the binding
     * intent.
     */
    private boolean islisted=false;
    private int mType;//创建组织类型
    private boolean isLogout;//判断登录状态
    /**
     * Id of the most specific area level returned by the picker, or 0 when the picker returned no
     * level.
     */
    private int mAreaId;//地区ID
    /**
     * Holds the id of whichever industry level was chosen last, so a sub-industry pick overrides
     * the top-level id.
     */
    private int mIndustryId;//行业ID
    /**
     * area is the display text built by setAreaData; industry is only filled in when next is
     * pressed.
     */
    private String area="";
    private String industry="";
    /**
     * itemList3 holds the top-level industry list and itemList4 the sub-industry list; bindData
     * replaces them.
     */
    private List<Metadata> itemList3,itemList4;
    private AppData appData;

    /** 主行业选择框 */
    public RadioButton checkIndustryRB;
    /** 菜单窗口 */
    public MyPopWindow popWIndustry,popWIndustrytTwo,popW;
    /** 一级item */
    public ListView itemLv1;
    /** 选择areaRadioButton */
    public RadioButton checkAreaRB;
    /**
     * 1 while the top-level popup waits for its data, 2 for the sub-industry popup; bindData uses
     * it to decide which list the response fills.
     */
    private int isIndustry;
    /**
     * Last chosen top-level industry; its id drives the sub-industry request, and choosing a
     * different one resets the second label.
     */
    private Metadata metadata01;
    private TypeTitle typeTitle;
    private TypeItem typeItem;
    private OrganizationAreaAdapter findProjectAdapter;
    //数据库操作
    private OrgDBManager manager;
    /** 标题选项枚举类 */
    private enum TypeTitle{
        /**
         * industryOne is the top-level industry drop-down and industryTwo the sub-industry one.
         */
        industryOne,industryTwo
    }
    /** 各个标题的一级选项枚举类 */
    public enum TypeItem{
        /**
         * Only item1 is referenced in this screen, as the default and as the adapter's first
         * argument.
         */
        item1,item2,item3
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the area unchanged.
        if(resultCode == RESULT_OK) {
            switch(requestCode) {
                //地区数据
                case 4014:
                    // 选择地区返回
                    if(data != null) {
                        setAreaData(data);
                    }
                    break;
            }
        }
    }
    /**
     * 设置地区的数据
     * @param data
     */
    private void setAreaData(Intent data) {
        // A picker result flagged isBack changes nothing.
        boolean isBack = data.getExtras().getBoolean("isBack");
        if(!isBack) {
            String country_cname = "";
            String province_cname = "";
            String city_cname = "";
            String town_cname = "";
            AreaData country = (AreaData) data.getExtras().getSerializable("countryData");
            AreaData province = (AreaData) data.getExtras().getSerializable("provinceData");
            AreaData city = (AreaData) data.getExtras().getSerializable("cityData");
            AreaData town= (AreaData) data.getExtras().getSerializable("townData");

            // Missing levels become empty strings, so the concatenation below never sees null.
            country_cname = country == null ? "":country.getCname();
            province_cname = province == null ? "":province.getCname();
            city_cname = city == null ? "":city.getCname();

            // Every level after the country gets a leading dash, and the word 全部 (all) drops the
            // level entirely; for example country 中国, province 广东, city 全部 and no town give 中国-广东.
            province_cname = "全部".equals(province_cname) ? "":"-"+province_cname;
            city_cname = "全部".equals(city_cname) ? "":"-"+city_cname;

            town_cname=town==null?"":town.getCname();
            town_cname="全部".equals(town_cname)?"":"-"+town_cname;



            // When province and city carry the same text, for example both -北京, the city is left
            // out, giving 中国-北京 instead of 中国-北京-北京.
            if(province_cname.equals(city_cname)){
                area_tv.setText(country_cname+province_cname+town_cname);
            }else {
                area_tv.setText(country_cname+province_cname+city_cname+town_cname);
            }


            area=area_tv.getText().toString();
            // The id comes from the deepest non-null level, even when that level's name was 全部 and
            // was dropped from the text; with no levels at all the id is 0.
            AreaData last = town != null ? town : city != null ? city : province != null ? province : country;
            mAreaId = last == null ? 0 : (int) last.getId();

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_organization_perfect_information);
        mNextTv= (TextView) findViewById(R.id.nextTv);
        area_tv= (TextView) findViewById(R.id.area_tv);
        mUserNameEt= (EditText) findViewById(R.id.userNameEt);
        mOrganizationEt= (EditText) findViewById(R.id.organizationEt);
        mOrganizationAllEt= (EditText) findViewById(R.id.organizationAllEt);
        mDelUsername= (ImageView) findViewById(R.id.delete_input_username);
        mDelOrganization= (ImageView) findViewById(R.id.delete_input_organization);
        mDelOrganizationAll= (ImageView) findViewById(R.id.delete_input_organizationAll);
        mIndustryRg= (RadioGroup) findViewById(R.id.industryRg);
        mIndustryOneRB= (RadioButton) findViewById(R.id.industryOneRB);
        mIndustryTwoRB= (RadioButton) findViewById(R.id.industryTwoRB);
        mOrganizationListedRg= (RadioGroup) findViewById(R.id.organization_listed_Rg);
        mListedYes= (RadioButton) findViewById(R.id.radio_yes);
        mListedNo= (RadioButton) findViewById(R.id.radio_no);
        mListedLl= (LinearLayout) findViewById(R.id.listedLl);
        mListedNumberEt= (EditText) findViewById(R.id.listed_numberET);
        // Login state is read only once, here; the next button uses this stored value for the rest
        // of the screen's life.
        isLogout= TextUtils.isEmpty(App.getApp().getAppData().getSessionID());
        manager=new OrgDBManager(this);
        initListener();
        initComponent();
        initVars();
        // The receiver lets other screens send the close_create_organization_activity action to
        // close this one; it is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_create_organization_activity");
        registerReceiver(receiver, intentFilter);
    }
    /**
     * 初始化ActionBar/导航栏
     */
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this,jabGetActionBar(),"创建组织",false, null,false,true);
        jabGetActionBar().setDisplayShowHomeEnabled(true);
    }
    private void initVars() {
        // type defaults to 0 when absent and is forwarded as type to the binding screen or as
        // orgType in the create request.
        mType=getIntent().getIntExtra("type",0);

    }
    private void initListener(){
        // Both industry buttons use the CompoundButton callback, while the listing group uses the
        // RadioGroup callback; the activity implements both overloads of onCheckedChanged.
        mIndustryOneRB.setOnCheckedChangeListener(this);
        mIndustryTwoRB.setOnCheckedChangeListener(this);
        mOrganizationListedRg.setOnCheckedChangeListener(this);
        mDelUsername.setOnClickListener(this);
        mDelOrganization.setOnClickListener(this);
        mDelOrganizationAll.setOnClickListener(this);
        mNextTv.setOnClickListener(this);
        // setOnClickListener marks a view clickable, so the next button is disabled only after its
        // listener is set; the text watchers enable it again.
        mNextTv.setClickable(false);
        area_tv.setOnClickListener(this);
    }
    /**
     * 初始化控件
     */
    public void initComponent(){
        // These checks only look at text present when the screen is created; here any non-empty
        // text counts, without the watchers' length rules, and the next button is not updated.
        if(!StringUtils.isEmpty(mUserNameEt.getText().toString())){

            hasUsername=true;
            mDelUsername.setVisibility(View.VISIBLE);
        }
        if(!StringUtils.isEmpty(mOrganizationEt.getText().toString())){

            hasOrganization=true;
            mDelOrganization.setVisibility(View.VISIBLE);
        }
        if(!StringUtils.isEmpty(mOrganizationAllEt.getText().toString())){

            hasOrganizationAll=true;
            mDelOrganizationAll.setVisibility(View.VISIBLE);
        }
        //数字编号
        mUserNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The number needs at least six characters; for example 12345 leaves the flag
                // false and hides the clear icon.
                if (!StringUtils.isEmpty(s.toString())&&s.length()>=6) {
                    hasUsername=true;
                    mDelUsername.setVisibility(View.VISIBLE);

                }else {
                    hasUsername=false;
                    mDelUsername.setVisibility(View.INVISIBLE);
                }
                // The same rule appears in all three watchers: the button turns active and
                // clickable only when every flag is true, so clearing any field disables it again.
                if (hasUsername&&hasOrganization&&hasOrganizationAll){
                    mNextTv.setBackgroundResource(R.drawable.rect_work_selected);
                    mNextTv.setClickable(true);
                }else {
                    mNextTv.setBackgroundResource(R.drawable.login_backgroud_gray);
                    mNextTv.setClickable(false);
                }
            }
        });
        //组织简称
        mOrganizationEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The short name needs at least two characters.
                if (!StringUtils.isEmpty(s.toString())&&s.length()>=2) {
                    hasOrganization=true;
                    mDelOrganization.setVisibility(View.VISIBLE);

                }else {
                    hasOrganization=false;
                    mDelOrganization.setVisibility(View.INVISIBLE);
                }
                if (hasUsername&&hasOrganization&&hasOrganizationAll){
                    mNextTv.setBackgroundResource(R.drawable.rect_work_selected);
                    mNextTv.setClickable(true);
                }else {
                    mNextTv.setBackgroundResource(R.drawable.login_backgroud_gray);
                    mNextTv.setClickable(false);
                }
            }
        });
        //组织全称
        mOrganizationAllEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full name also needs at least two characters.
                if (!StringUtils.isEmpty(s.toString())&&s.length()>=2) {
                    hasOrganizationAll=true;
                    mDelOrganizationAll.setVisibility(View.VISIBLE);

                }else {
                    hasOrganizationAll=false;
                    mDelOrganizationAll.setVisibility(View.INVISIBLE);
                }
                if (hasUsername&&hasOrganization&&hasOrganizationAll){
                    mNextTv.setBackgroundResource(R.drawable.rect_work_selected);
                    mNextTv.setClickable(true);
                }else {
                    mNextTv.setBackgroundResource(R.drawable.login_backgroud_gray);
                    mNextTv.setClickable(false);
                }
            }
        });
    }
    public void showPopWindow(TypeTitle typeTitle,boolean industry) {
        // typeTitle is kept in a field because selectData later reads it to know which label an
        // item click belongs to.
        this.typeTitle = typeTitle;
        typeItem = TypeItem.item1;//默认显示item1
        itemList3=new ArrayList<>();
        itemList4=new ArrayList<>();
        appData=App.getApp().getAppData();

        // The industry path builds a fresh popup on every call, while the other path reuses popW
        // once it exists.
        if (industry) {
            switch (typeTitle) {
                case industryOne:
                    // itemLv1 is repointed to the list inside the newest popup, and bindData fills
                    // whichever list it points to when the response arrives.
                    View v = View.inflate(this, R.layout.organization_area_pop, null);
                    popWIndustry= new MyPopWindow(v, 350, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemLv1 = (ListView) v.findViewById(R.id.lv_item1);
                    popWIndustry.setBackgroundDrawable(new ColorDrawable());// 必须加上这一句否则显示不出来
                    popWIndustry.setFocusable(true);// 获取焦点
                    popWIndustry.setOutsideTouchable(true);// 触摸可以消失
                    popWIndustry.update();
                    // Unchecking the button on dismiss allows the next tap to check it again and
                    // reopen the popup, since onCheckedChanged acts only when a button becomes
                    // checked.
                    popWIndustry.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            checkIndustryRB.setChecked(false);
                            checkAreaRB.setSelected(false);// 退出时改变为正常状态
                        }
                    });
                    break;
                case industryTwo:
                    itemList4.clear();
                    View v2 = View.inflate(this, R.layout.organization_area_pop, null);
                    popWIndustrytTwo= new MyPopWindow(v2, 350, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemLv1 = (ListView) v2.findViewById(R.id.lv_item1);
                    popWIndustrytTwo.setBackgroundDrawable(new ColorDrawable());// 必须加上这一句否则显示不出来
                    popWIndustrytTwo.setFocusable(true);// 获取焦点
                    popWIndustrytTwo.setOutsideTouchable(true);// 触摸可以消失
                    popWIndustrytTwo.update();
                    popWIndustrytTwo.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            checkIndustryRB.setChecked(false);
                            checkAreaRB.setSelected(false);
                        }
                    });

                    break;
            }
        } else {
            // popW is built only on first use; later calls just refresh it and replace its dismiss
            // listener.
            if (popW==null){
                View v = View.inflate(this, R.layout.organization_area_pop, null);
                popW= new MyPopWindow(v, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemLv1 = (ListView) v.findViewById(R.id.lv_item1);
                popW.setBackgroundDrawable(new ColorDrawable());// 必须加上这一句否则显示不出来
                popW.setFocusable(true);// 获取焦点
                popW.setOutsideTouchable(true);// 触摸可以消失
            }

            popW.update();
            popW.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    checkIndustryRB.setChecked(false);
                    checkIndustryRB.setSelected(false);// 退出时改变为正常状态
                    checkAreaRB.setChecked(false);
                    checkAreaRB.setSelected(false);// 退出时改变为正常状态
                }
            });

        }
        // isIndustry is set before each request so bindData can tell the two responses apart.
        switch (typeTitle) {
            case industryOne:
                isIndustry=1;
                showIndustryOne();//行业数据
                // Below Android N the drop-down is shifted two pixels down from its anchor; from N
                // on it uses the default position.
                if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
                    popWIndustry.showAsDropDown(mIndustryOneRB, 0, 2);
                }else {
                    popWIndustry.showAsDropDown(mIndustryOneRB);
                }
                break;
            case industryTwo:
                isIndustry=2;
                itemList4.clear();
                // With no chosen top-level industry, or one without children, no request is made
                // and the popup opens on its freshly inflated, empty list.
                showIndustryTwo(metadata01);
                if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
                    popWIndustrytTwo.showAsDropDown(mIndustryTwoRB, 0, 2);
                }else {
                    popWIndustrytTwo.showAsDropDown(mIndustryTwoRB);
                }
                break;
        }
    }
    /** 显示行业数据 */
    private void showIndustryOne() {
        // Asks for the top-level codes with no parent id; the result reaches bindData.
        OrganizationReqUtil.getCode(this ,this, null,null);
    }
    /** 显示子行业数据 */
    private void showIndustryTwo(Metadata metadata) {
        // childs must be non-null for a request; the parent id sent is the chosen top-level
        // industry's id.
        if(metadata != null && metadata.childs != null){

            OrganizationReqUtil.getCode(this ,this, null,metadata.getId());
        }
    }
    private void selectData(Metadata metadata, int item) {
        // Which label changes depends on the typeTitle stored by the last showPopWindow call.
        switch (typeTitle) {
            case industryOne:
                // A null item resets both labels to 请选择 (please choose), which blocks next until
                // an industry is chosen again.
                if (metadata==null){
                    mIndustryOneRB.setText("请选择");
                    mIndustryTwoRB.setText("请选择");

                }else {
                    if (metadata01 != null ) {
                        // Picking a different top-level industry resets the sub-industry label, so
                        // an old sub-industry is not joined to the new one; picking the same one
                        // keeps it.
                        if (!metadata01.getId().equals(metadata.getId())) {
                            mIndustryTwoRB.setText("请选择");
                        }
                    }
                    metadata01 = metadata;
                    // parseInt throws NumberFormatException for an id that is not a decimal
                    // integer; for example choosing id 12 and then sub-industry 1203 leaves
                    // mIndustryId at 1203.
                    mIndustryId=Integer.parseInt(metadata.getId());
                    mIndustryOneRB.setText(metadata.name);
                }
                break;
            case industryTwo:
                if (metadata==null){
                    mIndustryTwoRB.setText("请选择");
                }else {
                    mIndustryId=Integer.parseInt(metadata.getId());
                    mIndustryTwoRB.setText(metadata.name);
                }
                break;
        }
        // Every popup that exists is closed, whichever one produced the click.
        if(popW != null){

            popW.dismiss();
        }
        if (popWIndustry!=null){
            popWIndustry.dismiss();
        }
        if (popWIndustrytTwo!=null){
            popWIndustrytTwo.dismiss();
        }
    }
    @Override
    public void bindData(int tag, Object object) {
        // A null response is ignored, leaving the list as it was.
        if (object!=null){
            switch (tag) {
                // 6092 is the only tag handled here; the map's list entry holds the items for the
                // open popup.
                case 6092:
                    dismissLoadingDialog();
                    Map<String, Object> dataHm = (Map<String, Object>) object;
                    if (isIndustry==1) {//显示行业数据
                        itemList3 = (List<Metadata>) dataHm.get("list");
                        findProjectAdapter=new OrganizationAreaAdapter(typeItem.item1,itemList3, this);
                    }else if (isIndustry==2){
                        itemList4= (List<Metadata>) dataHm.get("list");
                        findProjectAdapter=new OrganizationAreaAdapter(typeItem.item1,itemList4, this);
                    }
                    findProjectAdapter.setSelectItem(-1);
                    // Item clicks on the list go to onItemClick, which passes the item to
                    // selectData.
                    itemLv1.setAdapter(findProjectAdapter);
                    itemLv1.setOnItemClickListener( this);
                    break;
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.delete_input_username://清空用户名
                mUserNameEt.setText("");
                break;
            case R.id.delete_input_organization://清空组织简称
                mOrganizationEt.setText("");
                break;
            case R.id.delete_input_organizationAll://清空组织全称
                mOrganizationAllEt.setText("");
                break;
            case R.id.area_tv://进入地区选择界面
                ENavigate.startAreaListActivityForResult(this, "", "", "", "");
                break;
            case R.id.nextTv://判断登录状态,进入下一步
                // The label text is the validation state: 请选择 on the first industry button means
                // no industry was chosen.
                if (mIndustryOneRB.getText().toString().equals("请选择")){
                    ToastUtil.showToast(this,"请选择行业");
                    return;
                }
                // industry becomes the first label alone, or both labels joined with a dash, for
                // example 金融-银行.
                if (mIndustryTwoRB.getText().toString().equals("请选择")){
                    industry=mIndustryOneRB.getText().toString();
                }else {
                    industry=mIndustryOneRB.getText().toString()+"-"+mIndustryTwoRB.getText().toString();
                }
                // The area counts as missing while its text still equals 请选择.
                if (area_tv.getText().toString().equals("请选择")){
                    ToastUtil.showToast(this,"请选择地区");
                    return;
                }
                showLoadingDialog();
                Map<String,Object> params=new HashMap<>();
                // Only the trimmed number is sent to checkOrganizationNum.
                params.put("organNumber",mUserNameEt.getText().toString().trim());
                Subscription subscription= RetrofitHelper.getOrganizationApi()
                        .checkOrganizationNum(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribe(new Subscriber<OrganizationCheckNum>() {
                            @Override
                            public void onCompleted() {
                                dismissLoadingDialog();
                            }
                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();
                                showToast("校验失败");
                            }
                            @Override
                            public void onNext(OrganizationCheckNum boolen) {
                                dismissLoadingDialog();
                                // A false result means the number is not taken and creation can go
                                // on; true means it already exists.
                                if (!boolen.isResult()){
                                    // Without a session the user must first bind an account, so
                                    // every field is passed on in the intent instead of being
                                    // submitted.
                                    if (isLogout){//游客
                                        Intent intent=new Intent(CreateOrganizationPerfectInformationActivity.this,CreateOrganizationBindAccountActivity.class);
                                        intent.putExtra("type",mType);
                                        intent.putExtra("organizationNumber",mUserNameEt.getText().toString().trim());
                                        intent.putExtra("organizationName",mOrganizationEt.getText().toString().trim());
                                        intent.putExtra("mOrganizationAllName",mOrganizationAllEt.getText().toString().trim());
                                        intent.putExtra("area",area);
                                        intent.putExtra("areaid",mAreaId);
                                        intent.putExtra("industry",industry);//行业
                                        intent.putExtra("industryid",mIndustryId);//行业ID
                                        intent.putExtra("islisted",islisted);//是否上市
                                        // The listing number is added only when listed is chosen,
                                        // while the create request below sends it either way.
                                        if (islisted){
                                            intent.putExtra("listedNumber",mListedNumberEt.getText().toString().trim());//上市编号
                                        }
                                        startActivity(intent);

                                    }else {//提交数据
                                        createOrganization();//创建组织
                                    }
                                }else {
                                    showToast("金桐号已存在");
                                }

                            }
                        });
                addSubscribe(subscription);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Yes shows the listing-number row; No hides it with GONE, so it takes no space.
        switch (checkedId){
            case R.id.radio_yes:
                islisted=true;
                mListedLl.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_no:
                islisted=false;
                mListedLl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // radiobutton点击时被选中，则显示popW
        if (isChecked) {
            // Both fields point at the same tapped button, and the popups' dismiss listeners
            // uncheck it through them.
            checkIndustryRB = (RadioButton) buttonView;
            checkAreaRB =  (RadioButton) buttonView;
            switch (buttonView.getId()) {
                case R.id.industryOneRB://选择行业一
                    showPopWindow(TypeTitle.industryOne,true);
                    checkAreaRB.setSelected(isChecked);// 设置tab显示为选中状态
                    break;
                case R.id.industryTwoRB://选择行业二
                    // The sub-industry list needs a chosen top-level industry, which is read from
                    // the first button's label.
                    if (mIndustryOneRB.getText().equals("请选择")){
                        showToast("请先选择行业一");
                        return;
                    }
                    showPopWindow(TypeTitle.industryTwo,true);
                    checkAreaRB.setSelected(isChecked);
                    break;
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's Metadata, not its position, decides what selectData records.
        Metadata metadata = (Metadata) parent.getItemAtPosition(position);
        selectData(metadata, position);
    }
    /**
     * 创建组织
     */
    private void createOrganization() {
        showLoadingDialog();
        // The request body nests the organization fields under organRegister beside the login
        // username and password, as in {organRegister:{organName:...}, username:...,
        // password:...}.
        Map<String,Object> params0=new HashMap<>();
        Map<String,Object> params=new HashMap<>();
        params.put("area",area);
        params.put("areaid",mAreaId);
        params.put("industry",industry);
        params.put("industryid",mIndustryId);
        params.put("islisted",islisted);
        params.put("orgType",mType);
        params.put("organAllName",mOrganizationAllEt.getText().toString().trim());
        params.put("organName",mOrganizationEt.getText().toString().trim());
        params.put("organNumber",mUserNameEt.getText().toString().trim());
        // stockNumber is sent even when the organization is not listed, holding whatever the
        // hidden field contains, often empty.
        params.put("stockNumber",mListedNumberEt.getText().toString().trim());
        params.put("templateType",0);
        params0.put("organRegister",params);
        // Third-party users without a mobile number send the stored user name; all others send the
        // mobile number.
        if (getPermission()){
            params0.put("username",App.getApp().getAppData().getUser().getmMobile());
        }else {
            params0.put("username",App.getApp().getAppData().getUserName());
        }
        params0.put("password",App.getApp().getAppData().getPassword());
        Subscription subscription= RetrofitHelper.getOrganizationApi()
                .createOrganization(params0)
                .compose(RxUtil.<Map<String,OrganizationId>>rxSchedulerHelper())
                .compose(RxUtil.<OrganizationId>handleResult())
                .subscribe(new Subscriber<OrganizationId>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }
                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("创建失败");
                    }
                    @Override
                    public void onNext(OrganizationId organizationId) {
                        dismissLoadingDialog();
                        // A false success flag and a transport error end in the same 创建失败 toast;
                        // only success posts the count event and opens the success screen.
                        if (organizationId.isSuccess()){
                            //改变创建组织数量
                            EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.ORG_COUNT_CHANGED));

                            // This screen stays open after starting the success screen; it is
                            // closed by the close broadcast handled by receiver.
                            Intent intent=new Intent(CreateOrganizationPerfectInformationActivity.this,CreateOrganizationSuccessActivity.class);
                            intent.putExtra("organizationId",organizationId.getId());
                            intent.putExtra("organizationName",mOrganizationAllEt.getText().toString().trim());
                            startActivity(intent);
                        }else {
                            showToast("创建失败");
                        }

                    }
                });
        addSubscribe(subscription);
    }
    /**
     * 判断是否为注册用户
     */
    public boolean getPermission(){
        // Starts true, so a missing third-party login record counts as a registered user.
        boolean permission=true;
        UserLoginThird userLoginThird= App.getApp().getAppData().getUserLoginThird();
        String mobile=App.getApp().getAppData().getUser().getmMobile();
        // register equal to 1 marks a third-party registered user; only such a user without a
        // mobile number gets false.
        if (userLoginThird!=null&&userLoginThird.register==1){//已登录的第三方注册用户
            if (TextUtils.isEmpty(mobile)){//没有手机号的第三方注册用户
                permission=false;
            }
        }
        return permission;

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver stays registered for the whole
        // life of the screen, not only while it is visible.
        unregisterReceiver(receiver);
    }
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action simply finishes this screen.
            finish();

        }
    };
}
