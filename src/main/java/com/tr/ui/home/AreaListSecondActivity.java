/*
 * Shows the second level of an area picker: the child areas of the id passed in the "id" extra,
 * fetched from the server and listed after a leading "全部" entry that stands for the parent itself.
 * onCreate reads the caller's country, province, city and town, sets the title and requests the
 * list. onReceive hands the JSON reply to setResultData, which builds the adapter and preselects
 * the entry named like the incoming city. Tapping an entry whose childs value is 1 opens
 * AreaListThirdActivity, and its saved result is passed straight back to this screen's caller.
 * Save returns the selection with RESULT_OK; back returns RESULT_CANCELED.
 */
package com.tr.ui.home;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区列表二级 (省，直辖市，自治区，特别行政区，海外<非中国>)
 *
 */
public class AreaListSecondActivity extends JBaseActivity implements MyReceiveDataListener {

    /**
     * Id of the area whose children are listed. getParentId overwrites it from the "id" extra, and
     * setResultData reuses it as the id of the synthetic "全部" entry.
     */
    long parentId = -1 ;
    /**
     * Backing list for the adapter. After setResultData, index 0 is the "全部" entry and the
     * server's areas follow in reply order.
     */
    private List< AreaData> mListData = new ArrayList<AreaData>();

    private AreaListAdapter adapter ;

    /**
     * Controller id passed to getRegion and checked in onReceive, so only this screen's region
     * reply is parsed.
     */
    private static final int tag = 2101;

    private ListView listView ;

    /**
     * Selections carried over from the caller. Outside China only countryData is read, so the
     * other three stay null.
     */
    private AreaData countryData ,provinceData ,cityData ,townData;
    /**
     * Defaults to true when the caller sets no "isInChina" extra. In China the picked entry is
     * treated as a city, elsewhere as a province.
     */
    private boolean isInChina ;

    private TextView titleTv ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: readParams must run before initView, whose title reads provinceData, and
        // getParentId must run before getSecondData, which sends parentId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_list_layout);
        readParams();
        initView();
        getParentId();
        getSecondData();
    }

    /**
     * Expects the launching intent to carry extras, since getExtras() is dereferenced without a
     * check.
     */
    private void readParams(){
        isInChina = getIntent().getBooleanExtra("isInChina" ,true);
        countryData = (AreaData)getIntent().getExtras().getSerializable("countryData");

        if(isInChina) {
            cityData = (AreaData)getIntent().getExtras().getSerializable("cityData");
            townData = (AreaData)getIntent().getExtras().getSerializable("townData");
            provinceData = (AreaData)getIntent().getExtras().getSerializable("provinceData");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate theh menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.demand_newcreate, menu);
        // Relabels the save item of the shared menu for this screen.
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
        // Back is turned into the same cancelled result as the up button before the default key
        // handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the selection as it stood before this level: the country is kept, and in China the
     * province too. Deeper levels are replaced with empty AreaData objects, and isBack marks the
     * result as a back navigation.
     */
    private void handleBack(){
        Bundle bundle = new Bundle() ;
        if( isInChina) {
            bundle.putSerializable("countryData" , countryData);
            bundle.putSerializable("provinceData" ,provinceData);
            bundle.putSerializable("cityData" , new AreaData());
            bundle.putSerializable("townData" , new AreaData());
        }else{
            bundle.putSerializable("countryData" ,countryData);
            bundle.putSerializable("provinceData" ,new AreaData());
            bundle.putSerializable("cityData" , new AreaData());
            bundle.putSerializable("townData" , new AreaData());
        }
        bundle.putBoolean("isInChina" , isInChina);
        bundle.putBoolean("isBack" ,true);

        Intent intent = new Intent() ;
        intent.putExtras(bundle);
        setResult(Activity.RESULT_CANCELED ,intent);
        finish();

    }

    private void closeActivity(){
        // No list has been built until the region reply is parsed, so save does nothing before
        // then.
        if (adapter == null) {
            return;
        }
        AreaData selectArea = adapter.getItemSelected() ;

        Intent intent = new Intent() ;
        Bundle bundle = new Bundle() ;

        HistoryArea historyArea = new HistoryArea() ;
        // In China the pick becomes the city under the incoming province. Elsewhere it becomes the
        // province under the country.
        if(isInChina ) {
            bundle.putSerializable("countryData" , countryData) ;
            bundle.putSerializable("cityData" ,selectArea);
            bundle.putSerializable("provinceData" ,provinceData) ;

            historyArea.setCountryName(countryData.cname);
            historyArea.setCountryId(countryData.id);
            historyArea.setProvinceName(provinceData.cname);
            historyArea.setProvinceId(provinceData.id);

            // Picking "全部" leaves the city empty in the history record, so the province is the
            // deepest stored level. The bundle still carries the "全部" entry, whose id equals
            // parentId.
            if(!"全部".equals(selectArea.cname)) {
                historyArea.setCityName(selectArea.cname);
                historyArea.setCityId(selectArea.id);
            }
        }else{
            bundle.putSerializable("countryData" , countryData);
            bundle.putSerializable("provinceData" , selectArea);

            historyArea.setCountryName(countryData.cname);
            historyArea.setCountryId(countryData.id);
            if(!"全部".equals(selectArea.cname)) {
                historyArea.setProvinceName(selectArea.cname);
                historyArea.setProvinceId(selectArea.id);
            }
        }
        bundle.putBoolean("isBack" ,false);
        // The history record is written only on save, never on back.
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
        // Clears the horizontal gravity bits and sets CENTER_HORIZONTAL so the custom title view
        // is centred.
        mP.gravity = mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
        mActionBar.setCustomView(mCustomView, mP);


        // A single space keeps the standard title blank; titleTv carries the visible title.
        mActionBar.setTitle(" ") ;
        titleTv = (TextView) mCustomView.findViewById(R.id.titleTv) ;
    }

    private void getSecondData() {
        showLoadingDialog();
        NetWorkUtils neUtils = new NetWorkUtils(this);
        // parentId is sent as its decimal string; for example 15 becomes "15".
        neUtils.getRegion(this , tag ,"" + parentId);
    }

    private void getParentId(){
        // Bundle.getLong yields 0 when "id" is missing, so the request would then ask for parent
        // 0.
        parentId = getIntent().getExtras().getLong("id");
    }

    private void initView(){
        findViewById(R.id.tab_layout).setVisibility(View.GONE);
        findViewById(R.id.history_tv).setVisibility(View.GONE);
        findViewById(R.id.history_gd).setVisibility(View.GONE);
        findViewById(R.id.my_slidbar).setVisibility(View.GONE);
        listView = (ListView)findViewById(R.id.lv_area_list);
        // Falls back to the generic title when no province name was passed, as outside China,
        // where provinceData is never read.
        if(provinceData != null && !StringUtils.isEmpty(provinceData.getCname())){
            titleTv.setText(provinceData.getCname());
        }else {
            titleTv.setText("地区");
        }
    }

    @Override
    public void onReceive(int controllerID, String requestStatus,
                          String response, Object params) {
        // The loading dialog is dismissed on every reply, including replies for other controller
        // ids.
        dismissLoadingDialog();
        // The reply body arrives in params and is cast before the controller id is checked.
        String result = (String)params ;
        switch (controllerID){
            case tag:
                setResultData(result);
                break;
        }
    }

    @Override
    public void onFile(int controllerID, Object params) {

    }

    private void setResultData(String result){
        dismissLoadingDialog();
        mListData.clear();

        // The "全部" entry takes parentId as its id, so picking it selects the parent area itself.
        // It starts out checked.
        AreaData all = new AreaData("全部" ,parentId);
        all.setChecked(true);
        mListData.add(0 ,all);
        try {
            JSONArray jsArray = new JSONArray(result);

            // Each element needs name, id and childs. A missing key throws JSONException, which
            // abandons the rest and builds no adapter, so save stays inert.
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject jObject = (JSONObject) jsArray.get(i);
                AreaData areaData = new AreaData();
                areaData.setCname(jObject.getString("name"));
                areaData.setId(jObject.getLong("id"));
                areaData.setChilds(jObject.getInt("childs"));
                mListData.add(areaData);
            }

            // Preselects the first entry whose name equals the incoming city's name. For example,
            // a match at index 3 checks that entry and unchecks "全部". A match at index 0 (a city
            // named "全部") or no match leaves "全部" checked.
            boolean hasOne = false ;
            for (AreaData data:mListData){
                if(cityData != null &&  cityData.getCname().equals(data.getCname())){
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

            adapter = new AreaListAdapter(this ,mListData ,false) ;
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Records the tapped position in a static field of HeadPortraitActivity,
                    // shared beyond this screen.
                    HeadPortraitActivity.selectPosition = position;
                    adapter.itemSelected(position);

                    // Index 0 is "全部", which has no deeper level to open.
                    if(position > 0){
                        startAreaThirdActivity(position);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动下一级列表
     * @param position
     */
    private void startAreaThirdActivity(int position){
        Intent intent = new Intent(this , AreaListThirdActivity.class);
        intent.putExtra("id", mListData.get(position).getId());

        Bundle bundle = new Bundle();
        bundle.putSerializable("isInChina" ,isInChina) ;

        if(isInChina) {
            bundle.putSerializable("countryData" ,countryData);
            bundle.putSerializable("provinceData" ,provinceData);
            bundle.putSerializable("townData" ,townData);
            bundle.putSerializable("cityData" ,mListData.get(position));
        }else{
            bundle.putSerializable("countryData" ,countryData);
            bundle.putSerializable("provinceData" ,mListData.get(position));
        }
        intent.putExtras(bundle);
        // Only entries whose childs value is 1 open the next level. For any other entry the tap
        // just selects the row, and the user must save.
        if(mListData.get(position).childs == 1) {
            // Request code 4014 is matched in onActivityResult.
            startActivityForResult(intent , 4014);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved pick from the third level becomes this screen's result unchanged and closes this
        // screen too, so the caller gets the deepest choice. A cancelled result keeps this screen
        // open.
        if(resultCode == Activity.RESULT_OK && requestCode == 4014){
            setResult(Activity.RESULT_OK ,data);
            finish();
        }
    }

    @Override
    public void finish() {
        // Only delegates to the base implementation.
        super.finish();
    }
}
