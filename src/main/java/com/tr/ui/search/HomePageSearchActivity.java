/*
 * Runs a search screen with two states. Before a search it shows saved history tags, randomly
 * picked recommended tags and server-fetched hot words. After a search it hides those panels and
 * shows a five-page ViewPager of result fragments kept in step with a tab bar through select(). A
 * search can start from the action-bar field, the search button or a tag. Each path sets KeyWords,
 * appends the keyword to the history list if it is new, rewrites the whole list as one JSON string
 * in SharedPreferences, and calls getData(), which passes the keyword to every fragment one second
 * later.
 */
package com.tr.ui.search;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tr.R;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.company.EcologicalRecommendedResultActivity;
import com.tr.ui.company.model.EcologicalRecommendedWords;
import com.tr.ui.search.searchadapter.SearchAdapter;
import com.tr.ui.search.searchbean.SearchHistory;
import com.tr.ui.search.searchfragment.AllSearchFragment;
import com.tr.ui.search.searchfragment.FrgDemandsSearch;
import com.tr.ui.search.searchfragment.FrgKnowSearch;
import com.tr.ui.search.searchfragment.FrgOrgSearch;
import com.tr.ui.search.searchweight.TabBarView;
import com.tr.ui.widgets.KnoTagGroupView;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

/**
 * Handles clicks for the clean_history and change_recommend views itself; the tag groups use the
 * inner listener classes instead.
 */
public class HomePageSearchActivity extends JBaseFragmentActivity implements View.OnClickListener {

	TextView searchButton;// 搜索按钮
	private ImageView home_search_iv;// 删除文字
	@BindView(R.id.tabLayout)
	TabBarView tabLayout;// tab
	@BindView(R.id.viewPager)
	ViewPager viewPager;// 装载fragmnt
	private EditText mInputText;// 输入框

	private ArrayList<Fragment> lists;
	private FrgSearch peopleFrgSearch;// 人Fragment
	private FrgKnowSearch knowFrgSearch;// 知识Fragment
	private FrgDemandsSearch demandFrgSearch;// 需求Fragment
	private FrgOrgSearch orgFrgSearch;// 客户Fragment

	@BindView(R.id.clean_history)
	TextView cleanHistory;// 清楚历史记录
	@BindView(R.id.title_history)
	RelativeLayout titleHistory;// 包含清楚历史记录
	@BindView(R.id.add_new_history_gv)
	KnoTagGroupView addNewHistoryGv;// 显示历史记录
	@BindView(R.id.search_history)
	RelativeLayout searchHistory;// 历史记录和清楚历史记录
	/**
	 * Current search keyword, written by every search path and read by select(0) and by getData's
	 * delayed task.
	 */
	String KeyWords = "";
	@BindView(R.id.change_recommend)
	TextView changeRecommend;// 切换推荐内容
	@BindView(R.id.title_recommend)
	RelativeLayout titleRecommend;// 包含推荐关键字
	@BindView(R.id.add_new_recommend_gv)
	KnoTagGroupView addNewRecommendGv;// 显示推荐关键字
	@BindView(R.id.search_recommend)
	RelativeLayout searchRecommend;// 推荐关键字和切换推荐内容

	@BindView(R.id.data_layout)
	LinearLayout dataLayout;// 显示搜索的数据

	@BindView(R.id.result_second)
	LinearLayout resultSecond;// 包含整个fragment

	@BindView(R.id.rl_ecological_recommended)
	RelativeLayout rlEcologicalRecommended;
	@BindView(R.id.change_hot_recommend)
	TextView changeHotRecommend;// 切换推荐内容
	@BindView(R.id.hot_recommend_tag)
	KnoTagGroupView hotRecommendTag;// 显示推荐关键字

	MyOnClick myOnClick;
	EcologicalRecommendedWordsClickListener ecologicalRecommendedWordsClickListener;
	/**
	 * In-memory copy of the saved history, loaded once in onCreate; every search path iterates and
	 * appends to it, so it must be non-null before any search runs.
	 */
	ArrayList<SearchHistory> historyDataLists;// 历史
	private AllSearchFragment allSearchFragment;

	/**
	 * Stays null until a successful response with a non-empty word list arrives; it is the pool
	 * that the random hot-word picks draw from.
	 */
	ArrayList<EcologicalRecommendedWords.NewWordsListBean> localEcologicalRecommendedWords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_search_layout);
		ButterKnife.bind(this);
		historyDataLists = getHistory();
		myOnClick = new MyOnClick();
		ecologicalRecommendedWordsClickListener = new EcologicalRecommendedWordsClickListener();

		refreshView();
		initView();

		// The request is asynchronous, so the hot-word panel keeps its layout visibility until
		// onNext changes it.
		this.getEcologicalRecommendedWords();

	}

	private void initView() {

		SearchAdapter adapter = new SearchAdapter(getSupportFragmentManager());
		addData();
		adapter.setFragment(lists);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPagerChange());
		// A limit of 6 is above the five pages, so every page's fragment is created and kept, not
		// only those next to the current tab.
		viewPager.setOffscreenPageLimit(6);
		// Opens on page 0, posting the visible event with KeyWords, which is still empty at this
		// point.
		select(0);
		tabLayout.setOnTabBarSelectedListener(new TabBarView.OnTabBarSelectedListener() {
			@Override
			public void onCellSelected(int index) {
				select(index);
			}
		});
	}

	/**
	 * Replaces the hot-word tags with a fresh random pick; if no words have loaded yet, the list
	 * passed is null.
	 */
	@OnClick({ R.id.change_hot_recommend })
	public void onViewClicked() {
		hotRecommendTag.removeAllViews();
		hotRecommendTag.addTagViews(getEcologicalRecommandedRandomWords(), ecologicalRecommendedWordsClickListener, null, false,
				false);
	}

	/**
	 * Asks for page 1 with up to 100 words and status 0; onError does nothing, so a failed request
	 * leaves the panel as it was.
	 */
	private void getEcologicalRecommendedWords() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("size", 100);
		map.put("page", 1);
		map.put("status", 0);

		Subscription sub = RetrofitHelper.getEnterpriseApi().getEcologicalRecommendedWords(map)
				.compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
				.subscribe(new Subscriber<EcologicalRecommendedWords>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(EcologicalRecommendedWords data) {
						// The panel is shown only when the result succeeds and has words; an
						// unsuccessful result leaves its visibility unchanged.
						if (data.isSuccess()) {
							if (data.getNewWordsList().size() > 0) {
								rlEcologicalRecommended.setVisibility(View.VISIBLE);
								localEcologicalRecommendedWords = data.getNewWordsList();
								hotRecommendTag.addTagViews(getEcologicalRecommandedRandomWords(),
										ecologicalRecommendedWordsClickListener, null, false, false);
							} else {
								rlEcologicalRecommended.setVisibility(View.GONE);
							}
						}
					}
				});
		addSubscribe(sub);
	}

	// 随机取出最多9个不重复的推荐词
	private ArrayList<EcologicalRecommendedWords.NewWordsListBean> getEcologicalRecommandedRandomWords() {
		ArrayList<EcologicalRecommendedWords.NewWordsListBean> lists = null;
		if (localEcologicalRecommendedWords!= null && localEcologicalRecommendedWords.size()!=0) {
			lists = new ArrayList<>();
			int size = 9;
			int[] rannum = new int[size];
			Random rad = new Random();
			// With more than nine words it stops at nine; otherwise it picks every word, and
			// retries grow as fewer unpicked words remain.
			if (localEcologicalRecommendedWords.size() > size) {
				for (int i = 0; i < size; i++) {
					rannum[i] = rad.nextInt(localEcologicalRecommendedWords.size());
					if (lists.contains(localEcologicalRecommendedWords.get(rannum[i]))) {
						// Stepping i back repeats this slot, so the loop ends only after the
						// target count of distinct words.
						i--;
					} else {
						lists.add(localEcologicalRecommendedWords.get(rannum[i]));
					}
				}
			} else {
				for (int i = 0; i < localEcologicalRecommendedWords.size(); i++) {
					rannum[i] = rad.nextInt(localEcologicalRecommendedWords.size());
					if (lists.contains(localEcologicalRecommendedWords.get(rannum[i]))) {
						i--;
					} else {
						lists.add(localEcologicalRecommendedWords.get(rannum[i]));
					}
				}
			}
		}
		return lists;
	}

	/**
	 * Re-reads history from preferences on each call and hides the history panel when it is empty;
	 * the recommendation panel is always shown and refilled with a new random list.
	 */
	public void refreshView()// 刷新界面 每删除一个历史记录之后刷新一次界面
	{

		// Each getHistory call parses the stored JSON again.
		if (getHistory() != null && getHistory().size() > 0) {
			addNewHistoryGv.removeAllViews();
			cleanHistory.setOnClickListener(this);
			searchHistory.setVisibility(View.VISIBLE);
			ArrayList<SearchHistory> lists = getHistory();
			addNewHistoryGv.addTagViews(lists, myOnClick, null, false, false);

		} else {
			searchHistory.setVisibility(View.GONE);

		}
		changeRecommend.setOnClickListener(this);
		searchRecommend.setVisibility(View.VISIBLE);
		addNewRecommendGv.removeAllViews();
		addNewRecommendGv.addTagViews(EUtil.getRandomList(), myOnClick, null, false, false);

	}

	@Override
	public void onClick(View v) {
		// Preferences and the in-memory list are both cleared, so the next search does not write
		// old entries back; refreshView then hides the history panel.
		switch (v.getId()) {
		case R.id.clean_history:// 清除历史记录
			deleteHistory();
			if (historyDataLists != null) {
				historyDataLists.clear();
			}
			refreshView();
			break;
		case R.id.change_recommend:// 换一批推荐
			addNewRecommendGv.removeAllViews();
			addNewRecommendGv.addTagViews(EUtil.getRandomList(), myOnClick, null, false, false);
			break;
		}
	}

	/**
	 * Index 0 carries the keyword in its event, and indexes 1 to 4 post bare events. A tab tap
	 * calls this, and setCurrentItem then fires onPageSelected, which calls it again; the second
	 * setCurrentItem targets the current page, so it fires nothing more.
	 */
	public void select(int index) {

		if (index == 0) {

			EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.SEARCH_FRAGMENT_VISIBLE, KeyWords));
		} else if (index == 1) {

			EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.SEARCH_FRAGMENT1_VISIBLE));
		} else if (index == 2) {

			EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.SEARCH_FRAGMENT2_VISIBLE));
		} else if (index == 3) {
			EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.SEARCH_FRAGMENT3_VISIBLE));
			
		} else if (index == 4) {
			EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.SEARCH_FRAGMENT4_VISIBLE));
		}

		viewPager.setCurrentItem(index);
		tabLayout.setSelected(index);
	}

	/**
	 * The order of the list must match the tab labels and select's indexes: 0 all, 1 people, 2
	 * customer, 3 knowledge, 4 demand.
	 */
	public void addData() {
		lists = new ArrayList<>();
		allSearchFragment = new AllSearchFragment();
		lists.add(allSearchFragment);
		peopleFrgSearch = new FrgSearch();
		lists.add(peopleFrgSearch);
		orgFrgSearch = new FrgOrgSearch();
		lists.add(orgFrgSearch);

		knowFrgSearch = new FrgKnowSearch();
		lists.add(knowFrgSearch);

		demandFrgSearch = new FrgDemandsSearch();
		lists.add(demandFrgSearch);

		tabLayout.setTabBarCellData(0, "全部");
		tabLayout.setTabBarCellData(1, "人");
		tabLayout.setTabBarCellData(2, "客户");
		tabLayout.setTabBarCellData(3, "知识");
		tabLayout.setTabBarCellData(4, "需求");

		tabLayout.setSelected(0);

	}

	/**
	 * Routes swipes through select so the tab bar and the posted events follow the pager.
	 */
	private class ViewPagerChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			select(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * Switches the screen to the results area. After 1000 ms it hands KeyWords to the "all"
	 * fragment by a direct call and to the other four by setting their static mCurKeyword before
	 * each post, so a receiver reading that field sees the new value. KeyWords is read when the
	 * task runs, so a newer search within that second wins.
	 */
	private void getData() {
		searchHistory.setVisibility(View.GONE);
		searchRecommend.setVisibility(View.GONE);
		resultSecond.setVisibility(View.GONE);
		rlEcologicalRecommended.setVisibility(View.GONE);
		dataLayout.setVisibility(View.VISIBLE);// 显示搜索的数据
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 赋值当前搜索列接下来显示

				// 刷新所有列表
				allSearchFragment.setSearchStr(HomePageSearchActivity.this, KeyWords);
				EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.SEARCH_FRAGMENT, KeyWords));

				// 刷新人列表数据
				FrgSearch.mCurKeyword = KeyWords;
				EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.SEARCH_FRAGMENT1));

				// 刷新客户列表数据
				FrgOrgSearch.mCurKeyword = KeyWords;
				EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.SEARCH_FRAGMENT2));

				// 刷新知识列表数据
				FrgKnowSearch.mCurKeyword = KeyWords;
				EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.SEARCH_FRAGMENT3));

				// 刷新需求列表数据
				FrgDemandsSearch.mCurKeyword = KeyWords;
				EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.SEARCH_FRAGMENT4));
			}
		}, 1000);
	}

	@Override
	public void initJabActionBar() {
		ActionBar actionbar = getActionBar();

		if (actionbar != null) {
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setDisplayShowTitleEnabled(false);
			actionbar.setDisplayShowCustomEnabled(true);
			// 适配actionbar 布局文件
			actionbar.setCustomView(R.layout.search_actionbar_edit);
			// 获得实例对象
			LayoutInflater localLayoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The listeners are attached to this inflated copy, which replaces the layout set by
			// id at the end, so the wired widgets are the ones on screen.
			View v = localLayoutInflater.inflate(R.layout.search_actionbar_edit, null);
			mInputText = (EditText) v.findViewById(R.id.home_search_edit);
			home_search_iv = (ImageView) v.findViewById(R.id.home_search_iv);
			searchButton = (TextView) v.findViewById(R.id.home_search_tv);
			home_search_iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The text is cleared before the icon is hidden, because clearing fires
					// onTextChanged, which shows the icon again.
					HomePageSearchActivity.this.mInputText.setText("");
					HomePageSearchActivity.this.home_search_iv.setVisibility(View.GONE);
				}
			});
			mInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

					// Empty input is replaced by a fixed fallback keyword so that a search always
					// has a term.
					if (actionId == EditorInfo.IME_ACTION_SEARCH
							|| actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
						if (TextUtils.isEmpty(mInputText.getText().toString())) {
							mInputText.setText("示例");
							KeyWords = "示例";

						}

						SearchHistory item = new SearchHistory();
						item.name = mInputText.getText().toString();
						KeyWords = item.name;
						boolean isAdd = false;
						// Names are compared exactly: with history ["a","b"], searching "a" sets
						// isAdd and adds nothing, but the list is still saved.
						for (int i = 0; i < historyDataLists.size(); i++) {
							if (historyDataLists.get(i).name.equals(KeyWords)) {
								isAdd = true;
							}
						}
						if (!isAdd) {
							historyDataLists.add(item);
						}
						saveHistory(historyDataLists);
						getData();
						// Returning true consumes the action; other action ids return false and
						// fall through to default handling.
						return true;

					} else {
						return false;
					}
				}
			});
			mInputText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Any text change shows the clear icon, including programmatic setText calls.
					home_search_iv.setVisibility(View.VISIBLE);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// Same flow as the keyboard handler, without an action-id check.
			searchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(mInputText.getText().toString())) {
						mInputText.setText("示例");
						KeyWords = "示例";
					}
					SearchHistory item = new SearchHistory();
					item.name = mInputText.getText().toString();
					KeyWords = item.name;

					boolean isAdd = false;
					for (int i = 0; i < historyDataLists.size(); i++) {
						if (historyDataLists.get(i).name.equals(KeyWords)) {
							isAdd = true;
						}
					}
					if (!isAdd) {
						historyDataLists.add(item);
					}
					saveHistory(historyDataLists);
					getData();
				}

			});
			// 将布局添加到actionbar中
			actionbar.setCustomView(v);

		}

	}

	/**
	 * Overwrites the whole stored list each time; apply() writes to disk asynchronously.
	 */
	public void saveHistory(ArrayList<SearchHistory> historyDataList) {
		// The whole history is one JSON string under a single key.
		SharedPreferences.Editor sharedEditor = getSharedPreferences("HistoryDataList", MODE_PRIVATE).edit();// 实例化Editor对象
		// 然后用toJson()方法存储进SharedPreferences保存
		Gson gson = new Gson();
		String json = gson.toJson(historyDataList);
		sharedEditor.putString("SearchHistoryData", json);
		sharedEditor.apply();// 异步提交
	}

	/**
	 * Returns an empty list when nothing is stored, including after deleteHistory, so callers get
	 * a list to iterate.
	 */
	public ArrayList<SearchHistory> getHistory() {// 获取搜索记录
		ArrayList<SearchHistory> historyDataList = new ArrayList<>();
		SharedPreferences sharedPreferences = getSharedPreferences("HistoryDataList", MODE_PRIVATE);// 存在名字为HistoryDataList的，xml文件
		String listJason = sharedPreferences.getString("SearchHistoryData", null);// 这个key是保存时的key
		if (listJason != null) {
			Gson gson = new Gson(); // 这里采用Json将数据读入list
			Type type = new TypeToken<ArrayList<SearchHistory>>() {
			}.getType();
			historyDataList = gson.fromJson(listJason, type);

		}
		return historyDataList;
	}

	/**
	 * Clears every key in the HistoryDataList preferences file, not only the history key.
	 */
	public void deleteHistory() {
		SharedPreferences.Editor sharedEditor = getSharedPreferences("HistoryDataList", MODE_PRIVATE).edit();// 实例化Editor对象
		sharedEditor.clear();// 将全部数据清零
		sharedEditor.apply();
	}

	/**
	 * Shared by history tags and recommended tags, so every tag view's tag must be a
	 * SearchHistory. Clicking a recommended word also adds it to the history.
	 */
	private class MyOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			SearchHistory searchItem = (SearchHistory) v.getTag();

			mInputText.setText("");
			mInputText.setText(searchItem.name);
			KeyWords = searchItem.name;

			boolean isAdd = false;
			for (int i = 0; i < historyDataLists.size(); i++) {
				if (historyDataLists.get(i).name.equals(KeyWords)) {
					isAdd = true;
				}
			}
			if (!isAdd) {
				historyDataLists.add(searchItem);
			}
			saveHistory(historyDataLists);

			getData();

		}
	}

	/**
	 * Opens the result screen with the word's id instead of running a keyword search.
	 */
	private class EcologicalRecommendedWordsClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			EcologicalRecommendedWords.NewWordsListBean item = (EcologicalRecommendedWords.NewWordsListBean) v.getTag();

			Intent intent = new Intent(HomePageSearchActivity.this, EcologicalRecommendedResultActivity.class);
			intent.putExtra("id", item.getId());
			startActivity(intent);

		}
	}

}
