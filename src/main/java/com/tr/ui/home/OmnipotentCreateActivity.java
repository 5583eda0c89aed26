/*
 * Shows a full-screen "create anything" menu: an eight-cell grid of entry icons under a header
 * with the date, weekday, two lunar fields and a quote. onCreate binds the views, fills the grid
 * through getGridViewData and ItemAdapter, and picks a quote that stays the same for a calendar
 * day by saving its index and a timestamp in SharedPreferences. Tapping a cell opens the matching
 * create flow and closes this screen, except the first cell, which opens a dialog over it. Every
 * close goes through the overridden finish, which adds a fade transition.
 */
package com.tr.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tr.App;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.flow.util.CreateDynamicDialogUtil;
import com.tr.ui.knowledge.CreateKnowledgeActivity;
import com.tr.ui.people.home.CreatePeopleActivity;
import com.utils.common.EUtil;
import com.utils.time.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 万能创建
 */

public class OmnipotentCreateActivity extends Activity implements AdapterView.OnItemClickListener {

    @BindView(R.id.famous_quotes_time)
    TextView famousQuotesTime;
    @BindView(R.id.famous_quotes_td)
    TextView famousQuotesTd;
    @BindView(R.id.famous_quotes_week)
    TextView famousQuotesWeek;
    @BindView(R.id.famous_quotes_ChineseLunar)
    TextView famousQuotesChineseLunar;
    @BindView(R.id.famous_quotes_tv)
    TextView famousQuotesTv;
    @BindView(R.id.date_layout)
    LinearLayout dateLayout;
    @BindView(R.id.grid_create_model)
    GridView gridCreateModel;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;

    //计算时间相关
    private SharedPreferences firstuse_time;
    private SharedPreferences.Editor firstuse_edtior_time;
    private Calendar nowCalendar;
    private Context context;
    private Unbinder unbinder; // ButterKnife

    /**
     * Map keys shared by getGridViewData, which writes them, and ItemAdapter.getView, which reads
     * them; both sides must use these same fields.
     */
    private String IMAGE_ITEM = "imgage_item";
    private String TEXT_ITEM = "text_item";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omnipotent_create);
        context = this;
        // Binding must run right after setContentView and before any annotated field is touched;
        // the returned Unbinder is kept so onDestroy can release the views.
        this.unbinder = ButterKnife.bind(this);

        ItemAdapter itemAdapter = new ItemAdapter(context);
        List<HashMap<String, Object>> list = getGridViewData();
        itemAdapter.setData(list);
        gridCreateModel.setAdapter(itemAdapter);
        gridCreateModel.setOnItemClickListener(this);


        // 名人名言：同一天内显示同一条
        String[] famousQuotesArr = getResources().getStringArray(R.array.famous_quotes);
        // This preferences file holds the last quote index and the time it was chosen, which
        // together keep one quote per day.
        firstuse_time = getSharedPreferences("shared_preferences_first_login_time", MODE_PRIVATE);
        firstuse_edtior_time = firstuse_time.edit();
        String loginTimeString = firstuse_time.getString("main_first_time", "");
        nowCalendar = Calendar.getInstance();
        Random random = new Random();
        // A new quote is drawn when no time is stored yet or the stored time is not on today's
        // date. For example, a time saved yesterday leads to a fresh random index, which is saved
        // along with the current time.
        if (loginTimeString.equals("") || !TimeUtil.isSameDay(nowCalendar.getTime(), loginTimeString)) {
            // nextInt returns a value from 0 to length-1 and throws if the quotes array is empty.
            int index = random.nextInt(famousQuotesArr.length);
            String famous_quotes_tv_contentString = famousQuotesArr[index];
            famousQuotesTv.setText(famous_quotes_tv_contentString);
            firstuse_edtior_time.putInt("main_first_famous_quotes_index", index);
            firstuse_edtior_time.putString("main_first_time", TimeUtil.TimeMillsToStringWithMinute(nowCalendar.getTimeInMillis()));
            firstuse_edtior_time.commit();
        } else {
            // On the same day the stored index is reused; the random default applies only if the
            // index key is missing, and the index is then written back.
            int index = firstuse_time.getInt("main_first_famous_quotes_index", random.nextInt(famousQuotesArr.length));
            firstuse_edtior_time.putInt("main_first_famous_quotes_index", index);
            firstuse_edtior_time.commit();
            famousQuotesTv.setText(famousQuotesArr[index]);
        }
        // EUtil.getNoLi is called with selector 1 for the lunar field and selector 2 for
        // famousQuotesTd, both based on the same nowCalendar.
        famousQuotesTime.setText(EUtil.getData());
        famousQuotesWeek.setText(EUtil.getWeek(context, nowCalendar));
        famousQuotesChineseLunar.setText(EUtil.getNoLi(1, nowCalendar));
        famousQuotesTd.setText(EUtil.getNoLi(2, nowCalendar));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before binding ran; unbind clears the view fields and
        // removes the close listener.
        if (this.unbinder != null) this.unbinder.unbind();
    }

    @OnClick({R.id.image_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.image_close:
                this.finish();
                break;
        }
    }

    /**
     * Builds one map per grid cell from two parallel arrays. The loop runs over arrImages.length,
     * so textItems needs at least as many entries, and the order here must match the position
     * cases in onItemClick, from 0 for dynamic to 7 for demand.
     */
    private List<HashMap<String, Object>> getGridViewData() {
        List<HashMap<String, Object>> list = new ArrayList<>();
        int[] arrImages = {
                R.drawable.icon_dynamic,
                R.drawable.icon_chat,
                R.drawable.icon_affair,
                R.drawable.icon_activity,
                R.drawable.icon_contacts,
                R.drawable.icon_client,
                R.drawable.icon_konwledge,
                R.drawable.icon_demand};
        String[] textItems = {
                "动态", "畅聊",
                "事务",
                "活动",
                "人脉",
                "客户",
                "知识",
                "需求"};

        for (int i = 0; i < arrImages.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(IMAGE_ITEM, arrImages[i]);
            map.put(TEXT_ITEM, textItems[i]);
            list.add(map);
        }
        return list;
    }

    /**
     * Grid adapter backed by the maps list. Until setData is called, the list is empty and
     * getCount returns 0. getItem and getItemId return placeholders, so clicks are routed by
     * position alone.
     */
    public class ItemAdapter extends BaseAdapter {

        List<HashMap<String, Object>> list = new ArrayList<>();
        private Context context;

        public ItemAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<HashMap<String, Object>> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View holder pattern: a new cell is inflated once and its two children are cached in
            // the tag; recycled cells reuse that holder instead of calling findViewById again.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.gridview_creat_item, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_item_image = (ImageView) convertView.findViewById(R.id.iv_item_image);
                viewHolder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The drawable id is stored as a boxed Integer in an Object map, so the cast unboxes
            // it; a missing key would throw here.
            viewHolder.iv_item_image.setImageResource((int) list.get(position).get(IMAGE_ITEM));
            viewHolder.tv_item_name.setText((String) list.get(position).get(TEXT_ITEM));
            return convertView;
        }

        class ViewHolder {
            ImageView iv_item_image;
            TextView tv_item_name;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the grid order built in getGridViewData. Long.parseLong throws
        // NumberFormatException if the user id is not numeric.
        switch (position) {
            case 0: // 动态
                CreateDynamicDialogUtil.showDialog(context, Long.parseLong(App.getUserID()));
                // The dialog lives in this screen, so the screen stays open under it.
                return;
            case 1: // 畅聊
                ENavigate.startIMRelationSelectActivity((Activity) context, null, null, 0, null, null);
                break;
            case 2: // 事务
                ENavigate.startNewAffarActivity((Activity) context, 0);
                break;
            case 3: // 活动
                ENavigate.startInitiatorHYActivity(context);
                break;
            case 4: // 人脉
                // Opens the people editor in create mode with request code 9.
                Intent intent = new Intent(context, CreatePeopleActivity.class);
                intent.putExtra("operateType", CreatePeopleActivity.OPERATE_CREATE);
                ((Activity) context).startActivityForResult(intent, 9);
                break;
            case 5: // 客户
                ENavigate.startCreateClienteleActivity(context, null, 1, 0L, null);
                break;
            case 6: // 知识
                ENavigate.startNewCreateKnowledgeActivity((Activity) context, 0, null, CreateKnowledgeActivity.OperateType.Create, null, null, false);
                break;
            case 7: // 需求
                ENavigate.startDemandActivityForResult((Activity) context, 999);
                break;
        }
        // Runs after every other click, so this screen closes whichever entry was chosen.
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // 添加Activity切换动画
        overridePendingTransition(R.anim.faded_in, R.anim.faded_out);
    }
}
