/*
 * Shows the third level of the area picker: the child areas of the id passed in the "id" extra,
 * fetched from the server and listed after a "全部" entry that stands for the parent itself.
 * onCreate reads the carried selections, builds a "province/city" title and requests the list.
 * onReceive passes the JSON reply to setResultData, which builds the adapter and preselects the
 * entry named like the incoming town. Tapping only selects, and there is no deeper level. Save
 * returns the pick with RESULT_OK and records it as history; back returns RESULT_CANCELED.
 */
package com.tr.ui.home;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.R;
import com.tr.db.greenDao.GinTongDbManager;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.home.AreaData;
import com.tr.ui.adapter.AreaListAdapter;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.demand.HeadPortraitActivity;
import com.tr.ui.home.db.HistoryArea;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区列表三级
 *
 */
public class AreaListThirdActivity extends JBaseActivity implements MyReceiveDataListener {

    /**
     * Id of the area whose children are listed. getParentId overwrites it, and it also becomes the
     * id of the "全部" entry.
     */
    long parentId = -1 ;
    private List<AreaData> mListData = new ArrayList<AreaData>();

    private AreaListAdapter adapter ;

    /**
     * Controller id for getRegion, checked in onReceive so only this screen's reply is parsed.
     */
    private static final int tag = 2102;

    private ListView listView ;

    /**
     * Selections from the previous level. Outside China only countryData and provinceData are
     * read, so cityData and townData stay null.
     */
    private AreaData countryData ,provinceData , cityData ,townData;

    private TextView titleTv ;

    /**
     * Defaults to true when absent. In China the pick is a town under province and city; elsewhere
     * it is a city under the province.
     */
    private boolean isInChina ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readParams must run before initView, which builds the title from provinceData and
        // cityData; getParentId must run before getThirdData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_list_layout);
        readParams();
        initView();
        getParentId();
        getThirdData();
    }

    /**
     * Expects the intent to carry extras; getExtras() is used without a null check.
     */
    private void readParams(){
        isInChina = getIntent().getBooleanExtra("isInChina" ,true);
        if(isInChina) {
            countryData = (AreaData)getIntent().getExtras().getSerializable("countryData");
            townData = (AreaData)getIntent().getExtras().getSerializable("townData");
            provinceData = (AreaData)getIntent().getExtras().getSerializable("provinceData");
            cityData = (AreaData)getIntent().getExtras().getSerializable("cityData");
        }else{
            countryData = (AreaData)getIntent().getExtras().getSerializable("countryData");
            provinceData = (AreaData)getIntent().getExtras().getSerializable("provinceData");
        }
    }

    private void getThirdData() {
        showLoadingDialog();
        NetWorkUtils neUtils = new NetWorkUtils(this);
        neUtils.getRegion(this, tag ,"" + parentId);
    }

    private void getParentId(){
        // Bundle.getLong yields 0 when "id" is missing.
        parentId = getIntent().getExtras().getLong("id");
    }

    private void initView(){
        findViewById(R.id.tab_layout).setVisibility(View.GONE);
        findViewById(R.id.history_tv).setVisibility(View.GONE);
        findViewById(R.id.history_gd).setVisibility(View.GONE);
        findViewById(R.id.my_slidbar).setVisibility(View.GONE);
        listView = (ListView)findViewById(R.id.lv_area_list);
        // Joins both names with "/" when a city name is present. For example, province "A" and
        // city "B" give "A/B". With no province name the generic title is used.
        if(provinceData != null && !TextUtils.isEmpty(provinceData.getCname())){
            if(cityData != null && !TextUtils.isEmpty(cityData.getCname())){
                titleTv.setText(provinceData.getCname() + "/" + cityData.getCname());
            }else {
                titleTv.setText(provinceData.getCname());
            }
        }else {
            titleTv.setText("地区");
        }
    }

    @Override
    public void onReceive(int controllerID, String requestStatus,
                          String response, Object params) {
        // The dialog is dismissed on every reply, whatever its controller id.
        dismissLoadingDialog();
        String result = (String)params ;
        switch (controllerID){
            case tag:
                setResultData(result);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate theh menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.demand_newcreate, menu);
        menu.findItem(R.id.save_demand).setTitle("\u4fdd\u5b58") ;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so any menu event counts as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                handleBack();
                break ;
            case R.id.save_demand:
                closeActivity();
                break ;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back produces the same cancelled result as the up button before the default key
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands back the selection as it stood before this level. The town is replaced with an empty
     * AreaData, and outside China the city is as well. isBack marks this as a back navigation.
     */
    private void handleBack(){
        Bundle bundle = new Bundle() ;
        if(isInChina) {
            bundle.putBoolean("isInChina" ,isInChina) ;
            bundle.putSerializable("townData" , new AreaData());
            bundle.putSerializable("cityData" , cityData);
            bundle.putSerializable("provinceData" , provinceData);
            bundle.putSerializable("countryData" , countryData);
        }else{
            bundle.putBoolean("isInChina" ,isInChina) ;
            bundle.putSerializable("townData" , new AreaData());
            bundle.putSerializable("cityData" , new AreaData());
            bundle.putSerializable("provinceData" , provinceData);
            bundle.putSerializable("countryData" , countryData);
        }
        bundle.putBoolean("isBack" ,true);

        Intent intent = new Intent() ;
        intent.putExtras(bundle);
        setResult(Activity.RESULT_CANCELED ,intent);
        finish();

    }

    private void closeActivity(){
        // Save does nothing until the list has been built from a reply.
        if(adapter == null){
            return ;
        }
        AreaData selectArea = adapter.getItemSelected() ;

        Intent intent = new Intent() ;
        Bundle bundle = new Bundle() ;

        HistoryArea historyArea = new HistoryArea() ;

        // In China the pick is returned as the town, even when it is "全部". The history record then
        // stores the city as the deepest level.
        if(isInChina){
            bundle.putSerializable("townData" ,selectArea);
            bundle.putSerializable("cityData" ,cityData);
            bundle.putSerializable("provinceData" ,provinceData);
            bundle.putSerializable("countryData" ,countryData);

            historyArea.setCountryName(countryData.cname);
            historyArea.setCountryId(countryData.id);
            historyArea.setProvinceName(provinceData.cname);
            historyArea.setProvinceId(provinceData.id);
            historyArea.setCityName(cityData.cname);
            historyArea.setCityId(cityData.id);
            if(!"全部".equals(selectArea.cname)) {
                historyArea.setTownName(selectArea.cname);
                historyArea.setTownId(selectArea.id);
            }
        }else{
            // Outside China cityData is added to the bundle only when a real city is picked.
            // Picking "全部" leaves the key absent rather than empty.
            bundle.putSerializable("provinceData" , provinceData);
            bundle.putSerializable("countryData",countryData);

            historyArea.setCountryName(countryData.cname);
            historyArea.setCountryId(countryData.id);
            historyArea.setProvinceName(provinceData.cname);
            historyArea.setProvinceId(provinceData.id);
            if(!"全部".equals(selectArea.cname)) {
                historyArea.setCityName(selectArea.cname);
                historyArea.setCityId(selectArea.id);
                bundle.putSerializable("cityData" , selectArea);
            }
        }

        bundle.putBoolean("isBack" ,false);
        // The history record is written only on save.
        GinTongDbManager.cacheHistoryAreas(historyArea);

        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK ,intent);
        finish();
    }

    @Override
    public void initJabActionBar() {
        ActionBar mActionBar = jabGetActionBar();
        mActionBar.setDisplayShowCustomEnabled(true); // 启用自定义样式的ActionBar
        mActionBar.setDisplayShowHomeEnabled(false); // 隐藏返回图标
        mActionBar.setDisplayShowTitleEnabled(true); // 显示标题
        View mCustomView = getLayoutInflater().inflate(R.layout.demand_actionbar, null);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mActionBar.setCustomView(mCustomView, lp);
        ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
        // Clears the horizontal gravity bits and centres the custom title view.
        mP.gravity = mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
        mActionBar.setCustomView(mCustomView, mP);


        mActionBar.setTitle(" ") ;
        titleTv = (TextView) mCustomView.findViewById(R.id.titleTv) ;
    }

    @Override
    public void onFile(int controllerID, Object params) {
        // Dismisses the loading dialog when this callback fires.
        dismissLoadingDialog();
    }

    private void setResultData(String result){
        dismissLoadingDialog();
        mListData.clear();

        // The "全部" entry reuses parentId as its id, so picking it selects the parent area. It
        // starts out checked.
        AreaData all = new AreaData("全部" ,parentId);
        all.setChecked(true);
        mListData.add(0 ,all);
        try {
            JSONArray jsArray = new JSONArray(result);

            // Each element needs name, id and childs. A missing key throws JSONException, which
            // abandons the list and builds no adapter.
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject jObject = (JSONObject) jsArray.get(i);
                AreaData areaData = new AreaData();
                areaData.setCname(jObject.getString("name"));
                areaData.setId(jObject.getLong("id"));
                areaData.setChilds(jObject.getInt("childs"));
                mListData.add(areaData);
            }

            // Preselects the first entry whose name equals the incoming town's name, and unchecks
            // "全部" when that entry is not index 0. With no town or no match, only "全部" stays
            // checked.
            boolean hasOne = false ;
            for (AreaData data:mListData){
                if(townData != null && townData.getCname().equals(data.getCname())){
                    data.setChecked(true);
                    if(mListData.indexOf(data) != 0){
                        hasOne = true;
                    }
                    break;
                }
            }
            if(hasOne) {
                mListData.get(0).setChecked(false);
            }else{
                mListData.get(0).setChecked(true);
            }

            // Unlike the second level, notifyDataSetChanged is not called; the new adapter is read
            // when it is attached.
            adapter = new AreaListAdapter(this ,mListData ,false) ;
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Records the position in HeadPortraitActivity's static field. This level
                    // opens no further screen.
                    HeadPortraitActivity.selectPosition = position;
                    adapter.itemSelected(position);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
