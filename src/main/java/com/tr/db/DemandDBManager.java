/*
 * Serves two-level pick lists of areas and investment types from demand_metadata.db. On first
 * creation both tables are filled from the in-code arrays; an upgrade drops and refills them. Each
 * row gets an id, a parent id ("0" for top level), a name and a sort position. Reads list the
 * children of one parent in sort order and flag each with hasChild through a second lookup. A
 * single static helper is shared by all instances.
 */
package com.tr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tr.model.demand.Metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求用的基础数据（地区、投资类型/行业），两级，建库时写入
 */
public class DemandDBManager {

	private static final String DB_NAME = "demand_metadata.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE_AREA = "area";
	private static final String TABLE_INVEST_TYPE = "invest_type";
	private static final String ROOT = "0";

	/** 省级地区，每项后面是其下的主要城市 */
	private static final String[][] AREAS = {
			{ "北京", "东城区", "西城区", "朝阳区", "海淀区", "丰台区" },
			{ "天津", "和平区", "河西区", "南开区", "滨海新区" },
			{ "上海", "黄浦区", "徐汇区", "静安区", "浦东新区" },
			{ "重庆", "渝中区", "江北区", "南岸区", "渝北区" },
			{ "河北", "石家庄", "唐山", "保定", "邯郸" },
			{ "山西", "太原", "大同", "运城" },
			{ "辽宁", "沈阳", "大连", "鞍山" },
			{ "吉林", "长春", "吉林", "延边" },
			{ "黑龙江", "哈尔滨", "齐齐哈尔", "大庆" },
			{ "江苏", "南京", "苏州", "无锡", "常州", "南通" },
			{ "浙江", "杭州", "宁波", "温州", "绍兴", "金华" },
			{ "安徽", "合肥", "芜湖", "蚌埠" },
			{ "福建", "福州", "厦门", "泉州" },
			{ "江西", "南昌", "九江", "赣州" },
			{ "山东", "济南", "青岛", "烟台", "潍坊" },
			{ "河南", "郑州", "洛阳", "开封" },
			{ "湖北", "武汉", "宜昌", "襄阳" },
			{ "湖南", "长沙", "株洲", "湘潭" },
			{ "广东", "广州", "深圳", "东莞", "佛山", "珠海" },
			{ "海南", "海口", "三亚" },
			{ "四川", "成都", "绵阳", "宜宾" },
			{ "贵州", "贵阳", "遵义" },
			{ "云南", "昆明", "大理", "丽江" },
			{ "陕西", "西安", "宝鸡", "咸阳" },
			{ "甘肃", "兰州", "天水" },
			{ "青海", "西宁" },
			{ "内蒙古", "呼和浩特", "包头", "鄂尔多斯" },
			{ "广西", "南宁", "桂林", "柳州" },
			{ "西藏", "拉萨" },
			{ "宁夏", "银川" },
			{ "新疆", "乌鲁木齐", "克拉玛依" },
			{ "香港", "香港岛", "九龙", "新界" },
			{ "澳门", "澳门半岛", "氹仔" },
			{ "台湾", "台北", "高雄", "台中" } };

	/** 一级行业，每项后面是二级 */
	private static final String[][] INVEST_TYPES = {
			{ "互联网", "电子商务", "社交网络", "在线教育", "互联网金融", "企业服务" },
			{ "金融", "银行", "证券", "保险", "基金", "信托" },
			{ "医疗健康", "医药", "医疗器械", "医疗服务", "健康管理" },
			{ "教育培训", "学前教育", "职业培训", "语言培训" },
			{ "文化传媒", "影视", "出版", "广告", "游戏" },
			{ "房地产", "住宅", "商业地产", "物业管理" },
			{ "能源环保", "新能源", "节能", "环保治理" },
			{ "先进制造", "智能装备", "汽车", "电子元器件", "新材料" },
			{ "消费零售", "餐饮", "服装", "日用消费品" },
			{ "农业", "种植", "养殖", "农产品加工" },
			{ "交通物流", "快递", "仓储", "航运" },
			{ "人工智能", "机器人", "大数据", "云计算" } };

	private static DBHelper sHelper;

	private static class DBHelper extends SQLiteOpenHelper {

		DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTable(db, TABLE_AREA);
			createTable(db, TABLE_INVEST_TYPE);
			fill(db, TABLE_AREA, AREAS, 1);
			// Investment types start at 1000, so their top-level ids run from 1000 to 1011, while
			// areas use 1 to 34.
			fill(db, TABLE_INVEST_TYPE, INVEST_TYPES, 1000);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade discards the stored rows and rebuilds both tables from the arrays.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_AREA);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_INVEST_TYPE);
			onCreate(db);
		}

		private static void createTable(SQLiteDatabase db, String table) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id TEXT PRIMARY KEY, pid TEXT NOT NULL, "
					+ "name TEXT NOT NULL, sort INTEGER NOT NULL)");
		}

		/** 一级编号从 base 起，二级编号为一级编号乘 100 加序号 */
		private static void fill(SQLiteDatabase db, String table, String[][] data, int base) {
			for (int i = 0; i < data.length; i++) {
				// Example: the first area (i 0, base 1) gets id 1 under pid 0, and its five
				// districts get 101 to 105. The first investment type gets 1000, with children
				// 100001 onward. Child ids stay distinct across parents only while each row has
				// fewer than 100 children.
				String parentId = String.valueOf(base + i);
				// Top-level rows are sorted by array position; children by their index, starting
				// at 1.
				insert(db, table, parentId, ROOT, data[i][0], i);
				for (int j = 1; j < data[i].length; j++) {
					insert(db, table, String.valueOf((base + i) * 100 + j), parentId, data[i][j], j);
				}
			}
		}

		private static void insert(SQLiteDatabase db, String table, String id, String pid, String name, int sort) {
			ContentValues values = new ContentValues();
			values.put("id", id);
			values.put("pid", pid);
			values.put("name", name);
			values.put("sort", sort);
			// db.insert returns -1 instead of throwing when a row can't be written, so the fill
			// continues.
			db.insert(table, null, values);
		}
	}

	public DemandDBManager(Context context) {
		synchronized (DemandDBManager.class) {
			if (sHelper == null) {
				// The first instance creates the helper with the application context; the tables
				// are built only when the database is first opened.
				sHelper = new DBHelper(context.getApplicationContext());
			}
		}
	}

	/** 一级地区 */
	public List<Metadata> queryArea() {
		return query(TABLE_AREA, ROOT);
	}

	/** 某地区下的下一级 */
	public List<Metadata> queryArea(String pid) {
		return query(TABLE_AREA, pid);
	}

	/** 某投资类型下的下一级；pid 为空或 "0" 时是一级 */
	public List<Metadata> queryInvestType(String pid) {
		// A null or empty pid falls back to top level here; queryArea(pid) passes its pid through
		// unchanged.
		return query(TABLE_INVEST_TYPE, pid == null || pid.length() == 0 ? ROOT : pid);
	}

	private synchronized List<Metadata> query(String table, String pid) {
		List<Metadata> list = new ArrayList<Metadata>();
		SQLiteDatabase db = sHelper.getReadableDatabase();
		// Only id and name are read, and rows come back in their stored sort order.
		Cursor cursor = db.query(table, new String[] { "id", "name" }, "pid=?", new String[] { pid }, null, null,
				"sort ASC");
		try {
			while (cursor.moveToNext()) {
				Metadata data = new Metadata(cursor.getString(0), cursor.getString(1));
				// hasChild runs one extra query per row, on the same database handle.
				data.hasChild = hasChild(db, table, data.id) ? 1 : 0;
				list.add(data);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private static boolean hasChild(SQLiteDatabase db, String table, String id) {
		// Limit 1 stops at the first child, so moveToFirst is true only when a child exists.
		Cursor cursor = db.query(table, new String[] { "id" }, "pid=?", new String[] { id }, null, null, null, "1");
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}
}
