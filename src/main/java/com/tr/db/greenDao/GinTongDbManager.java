/*
 * Wraps one SQLite database behind static helpers that cache and read reading history, headline
 * lists, people suggestions, recently chosen areas and voice message records. init must run first:
 * it opens the database once and stores a DaoMaster in a static field that every helper uses,
 * opening a new session on each call. Most helpers catch their own exceptions and log or print
 * them, so failures show up as no write, a null result or an empty list rather than a thrown
 * error. Voice records are keyed by message ID plus user ID, and a week's age limit is applied
 * both when caching and in cleanVoiceBean.
 */
package com.tr.db.greenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tr.App;
import com.tr.model.upgrade.bean.response.MayKnowPeopleResponse;
import com.tr.ui.company.model.GinTongSelectionBrowserHistory;
import com.tr.ui.home.db.HistoryArea;
import com.tr.ui.home.model.HeadLineAndSelection;
import com.tr.ui.im.db.VoiceBean;
import com.utils.log.KeelLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class GinTongDbManager {

    /**
     * Set only by init; mDaoMaster is static too, so the static helpers reach it without going
     * through the instance.
     */
    private static GinTongDbManager mInstance;
    private static DaoMaster mDaoMaster;
    private SQLiteDatabase db;
    /**
     * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000.
     */
    public static final long WeekTime = 7 * 24 * 60 * 60 * 1000L;//语音缓存保留7天

    /**
     * Double-checked locking builds the single instance on the first call; later calls return it
     * and ignore their context. Must be called before any static helper, since they all
     * dereference mDaoMaster.
     */
    public static GinTongDbManager init(Context context) {
        if (mInstance == null) {
            synchronized (GinTongDbManager.class) {
                if (mInstance == null) {
                    mInstance = new GinTongDbManager(context);
                }
            }
        }
        return mInstance;
    }

    private GinTongDbManager(Context context) {
        setDatabase(context);
    }

    /**
     * Opens the writable database named by the literal and wraps it in a DaoMaster. On failure the
     * exception is only printed, leaving db and mDaoMaster null, so later helper calls that reach
     * the database fail inside their own try blocks.
     */
    private void setDatabase(Context context) {
        try {
            MyDaoMasterOpenHelper mHelper = new MyDaoMasterOpenHelper(context, "test_db");
            db = mHelper.getWritableDatabase();
            mDaoMaster = new DaoMaster(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * 插入一条阅读记录
     */
    public static void insertHistory(GinTongSelectionBrowserHistory ginTongSelectionBrowserHistory) {
        try {
            // Only NullPointerException is caught here, such as when init has not run; any other
            // insert failure propagates to the caller.
            GinTongSelectionBrowserHistoryDao browserHistoryDao = mDaoMaster.newSession()
                    .getGinTongSelectionBrowserHistoryDao();
            browserHistoryDao.insert(ginTongSelectionBrowserHistory);
        } catch (NullPointerException e) {
            KeelLog.e("插入一条阅读记录异常" +  e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取所有阅读记录
     */
    public static List<GinTongSelectionBrowserHistory> getHistory() {

        // Stays null if the query throws, so callers get null here, unlike the headline and people
        // getters, which fall back to an empty list.
        List<GinTongSelectionBrowserHistory> list = null;
        try {
            GinTongSelectionBrowserHistoryDao browserHistoryDao = mDaoMaster.newSession()
                    .getGinTongSelectionBrowserHistoryDao();
            // No where clause or ordering, so every stored record is returned in the database's
            // default order.
            QueryBuilder<GinTongSelectionBrowserHistory> qb = browserHistoryDao.queryBuilder();
            list = qb.list();
        } catch (Exception e) {
            KeelLog.e("获取阅读记录异常" +  e.getMessage());
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 缓存头条
     */
    public static void cacheHeadline(ArrayList<HeadLineAndSelection> headLines) {
        try {
            HeadLineAndSelectionDao headLineAndSelectionDao = mDaoMaster.newSession().getHeadLineAndSelectionDao();
            // Replaces the whole cache: deleteAll runs before and outside the insert transaction,
            // so if insertInTx throws, the table is left empty.
            headLineAndSelectionDao.deleteAll();
            headLineAndSelectionDao.insertInTx(headLines);
        } catch (Exception e) {
            KeelLog.e("缓存头条异常"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取头条
     */
    public static List<HeadLineAndSelection> getHeadline() {
        List<HeadLineAndSelection> HeadLineAndSelectionList = null;
        try {
            HeadLineAndSelectionDao headLineAndSelectionDao = mDaoMaster.newSession().getHeadLineAndSelectionDao();
            HeadLineAndSelectionList = headLineAndSelectionDao.queryBuilder().list();
        } catch (Exception e) {
            KeelLog.e("获取头条异常");
            e.printStackTrace();
            // When the read fails, callers receive an empty list rather than null.
            HeadLineAndSelectionList = new ArrayList<>();
        }
        return HeadLineAndSelectionList;
    }

    /**
     * 缓存可能认识的人
     */
    public static void cacheMayKnowPeople(List<MayKnowPeopleResponse> mayKnowPeopleList) {
        try {
            MayKnowPeopleResponseDao mayKnowPeopleResponseDao = mDaoMaster.newSession().getMayKnowPeopleResponseDao();
            // Same replace-all pattern as cacheHeadline: old suggestions are deleted, then the new
            // list is inserted in one transaction.
            mayKnowPeopleResponseDao.deleteAll();
            mayKnowPeopleResponseDao.insertInTx(mayKnowPeopleList);
        } catch (Exception e) {
            KeelLog.e("缓存可能认识的人异常"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取可能认识的人
     */
    public static List<MayKnowPeopleResponse> getMayKnowPeople() {
        List<MayKnowPeopleResponse> MayKnowPeopleResponseList = null;
        try {
            MayKnowPeopleResponseDao mayKnowPeopleResponseDao = mDaoMaster.newSession().getMayKnowPeopleResponseDao();
            MayKnowPeopleResponseList = mayKnowPeopleResponseDao.queryBuilder().list();
        } catch (Exception e) {
            KeelLog.e("获取可能认识的人异常"+e.getMessage());
            e.printStackTrace();
            MayKnowPeopleResponseList = new ArrayList<>();
        }
        return MayKnowPeopleResponseList;
    }
    /**
     * 缓存历史地区数据
     */
    public static void cacheHistoryAreas(List<HistoryArea> historyAreaList) {
        try {
            HistoryAreaDao historyAreaDao = mDaoMaster.newSession().getHistoryAreaDao();
            // Writes the whole list without the duplicate check done by the single-area overload;
            // insertOrReplace overwrites any row whose key matches.
            historyAreaDao.insertOrReplaceInTx(historyAreaList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 缓存一条地区数据，与最近缓存的数据重复时不缓存
     */
    public static void cacheHistoryAreas(HistoryArea area) {
        try {
            List<HistoryArea> list = new ArrayList<HistoryArea>();
            // Duplicates are checked only against the 10 rows returned by queryHistoryAreaList, so
            // an area that matches only older rows is stored again.
            ArrayList<HistoryArea> exitsDataList = (ArrayList<HistoryArea>) queryHistoryAreaList();
            if (!isContain(exitsDataList,area)) {
                list.add(area);
                HistoryAreaDao historyAreaDao = mDaoMaster.newSession().getHistoryAreaDao();
                // The one-element list goes through the same transactional batch call as the list
                // overload.
                historyAreaDao.insertOrReplaceInTx(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param exitsDataList  缓存的库里数据
     * @param area  当前选择的数据
     * @return true代表是重复的数据 不用缓存
     */
    private static boolean isContain(ArrayList<HistoryArea> exitsDataList, HistoryArea area) {
        // Compares the chosen area with each stored one at four levels, and a match at any level
        // ends the loop with true. Each level needs the chosen area's non-empty names to equal the
        // stored ones and the finer names on both sides to be empty. Example: chosen (town empty,
        // city A, province P, country C) matches stored (empty, A, P, C) at city level, but no
        // level matches stored (T, A, P, C). A chosen area with an empty country never matches.
        boolean isContain = false;
        for (HistoryArea exitsArea : exitsDataList) {
            String exitTownName = exitsArea.getTownName();
            String exitCityName = exitsArea.getCityName();
            String exitProvinceName = exitsArea.getProvinceName();
            String exitCountryName = exitsArea.getCountryName();

            String cacheTownName = area.getTownName();
            String cacheCityName = area.getCityName();
            String cacheProvinceName = area.getProvinceName();
            String cacheCountryName = area.getCountryName();

            //和本地某条数据完全一致，说明是重复数据
            if (!TextUtils.isEmpty(cacheTownName) && (cacheTownName).equals(exitTownName)
                    && !TextUtils.isEmpty(cacheCityName) && (cacheCityName).equals(exitCityName)
                    && !TextUtils.isEmpty(cacheProvinceName) && (cacheProvinceName).equals(exitProvinceName)
                    && !TextUtils.isEmpty(cacheCountryName) && (cacheCountryName).equals(exitCountryName)) {
                     isContain = true;
                break;
            }
            //市级数据：区级为空，市、省、国家一致
            if (TextUtils.isEmpty(cacheTownName) && TextUtils.isEmpty(exitTownName)
                    && !TextUtils.isEmpty(cacheCityName) && (cacheCityName).equals(exitCityName)
                    && !TextUtils.isEmpty(cacheProvinceName) && (cacheProvinceName).equals(exitProvinceName)
                    && !TextUtils.isEmpty(cacheCountryName) && (cacheCountryName).equals(exitCountryName)) {
                isContain = true;
                break;
            }
            //省级数据：区级、市级为空，省、国家一致
            if (TextUtils.isEmpty(cacheTownName) && TextUtils.isEmpty(exitTownName)
                    && TextUtils.isEmpty(exitCityName) && TextUtils.isEmpty(cacheCityName)
                    && !TextUtils.isEmpty(cacheProvinceName) && (cacheProvinceName).equals(exitProvinceName)
                    && !TextUtils.isEmpty(cacheCountryName) && (cacheCountryName).equals(exitCountryName)) {
                isContain = true;
                break;
            }
            //国家级数据：区级、市级、省级为空，国家一致
            if (TextUtils.isEmpty(exitTownName) && TextUtils.isEmpty(cacheTownName)
                    && TextUtils.isEmpty(exitCityName) && TextUtils.isEmpty(cacheCityName)
                    && TextUtils.isEmpty(exitProvinceName) && TextUtils.isEmpty(cacheProvinceName)
                    && !TextUtils.isEmpty(cacheCountryName) && (cacheCountryName).equals(exitCountryName)) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * 按ID倒序最多取10条
     */
    public static List<HistoryArea> queryHistoryAreaList() {
        List<HistoryArea> historyAreaList = null;
        try {
            HistoryAreaDao historyAreaDao = mDaoMaster.newSession().getHistoryAreaDao();
            // Sorts by ID descending and caps the result at 10 rows; on failure an empty list is
            // returned, so the duplicate check in cacheHistoryAreas treats the cache as empty.
            historyAreaList = historyAreaDao.queryBuilder().orderDesc(HistoryAreaDao.Properties.Id)
                    .limit(10).list();
        } catch (Exception e) {
            e.printStackTrace();
            historyAreaList = new ArrayList<>();
        }
        return historyAreaList;
    }

    /**
     * 缓存VoiceBean
     */
    public static void cacheVoiceBean(VoiceBean voiceBean) {
        try {
            //消息ID不为空，未超过七天的缓存
            if(!TextUtils.isEmpty(voiceBean.getMessageID()) && System.currentTimeMillis() - WeekTime <=
                    voiceBean.getSendTime()) {
                //自己发的不缓存
                if(voiceBean.getSenderId().equals(App.getUserID())){
                    return;
                }
                VoiceBeanDao voiceBeanDao = mDaoMaster.newSession().getVoiceBeanDao();
                // Looks up an existing row for the same message and the record's own user ID;
                // copying that row's primary key onto the new bean makes insertOrReplace overwrite
                // it instead of adding another row. With no match, the bean keeps whatever ID it
                // already had.
                ArrayList<VoiceBean> voiceBeanList = (ArrayList<VoiceBean>) voiceBeanDao.queryBuilder()
                        .where(VoiceBeanDao.Properties.MessageID.eq(voiceBean.getMessageID())
                                , VoiceBeanDao.Properties.UserId.eq(voiceBean.getUserId())).list();
                if(voiceBeanList != null && voiceBeanList.size() > 0) {
                    VoiceBean oldVoiceBean = voiceBeanList.get(0);
                    if(oldVoiceBean != null) {
                        voiceBean.setId(oldVoiceBean.getId());
                    }
                }
                voiceBeanDao.insertOrReplace(voiceBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据消息ID和当前用户ID查询一条语音记录
     */

    public static VoiceBean queryVoiceBeanByMessageId(String msgID) {
        try {
            // An empty ID returns null before touching the database. Unlike the writers, the
            // lookup matches the current user from App.getUserID rather than a user ID on a bean,
            // and a failure or no match also gives null.
            if(TextUtils.isEmpty(msgID)){
                return null;
            }
            VoiceBeanDao voiceBeanDao = mDaoMaster.newSession().getVoiceBeanDao();
            ArrayList<VoiceBean> voiceBeanList = (ArrayList<VoiceBean>) voiceBeanDao.queryBuilder()
                    .where(VoiceBeanDao.Properties.MessageID.eq(msgID)
                            , VoiceBeanDao.Properties.UserId.eq(App.getUserID())).list();
            if (voiceBeanList != null && voiceBeanList.size() > 0) {
                VoiceBean bean = voiceBeanList.get(0);
                if (bean != null) {
                    return bean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新语音记录
     */
    public static void updateVoiceBean(VoiceBean voiceBean) {
        try {
            //消息ID不为空
            if(!TextUtils.isEmpty(voiceBean.getMessageID())) {
                VoiceBeanDao voiceBeanDao = mDaoMaster.newSession().getVoiceBeanDao();
                ArrayList<VoiceBean> voiceBeanList = (ArrayList<VoiceBean>) voiceBeanDao.queryBuilder()
                        .where(VoiceBeanDao.Properties.MessageID.eq(voiceBean.getMessageID())
                                , VoiceBeanDao.Properties.UserId.eq(voiceBean.getUserId())).list();
                if(voiceBeanList != null && voiceBeanList.size() > 0) {
                    VoiceBean oldVoiceBean = voiceBeanList.get(0);
                    if(oldVoiceBean != null) {
                        voiceBean.setId(oldVoiceBean.getId());
                    }
                }
                voiceBeanDao.insertOrReplace(voiceBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through the same age and sender filters and upsert as cacheVoiceBean, but readState is
     * applied only when a matching row already exists; otherwise the bean is stored with its own
     * read state.
     */
    public static void updateVoiceBeanReadState(VoiceBean voiceBean,int readState) {
        try {
            //消息ID不为空，未超过七天的缓存
            if(!TextUtils.isEmpty(voiceBean.getMessageID()) && System.currentTimeMillis() - WeekTime <=
                    voiceBean.getSendTime()) {
                //自己发的不缓存
                if(voiceBean.getSenderId().equals(App.getUserID())){
                    return;
                }
                VoiceBeanDao voiceBeanDao = mDaoMaster.newSession().getVoiceBeanDao();
                ArrayList<VoiceBean> voiceBeanList = (ArrayList<VoiceBean>) voiceBeanDao.queryBuilder()
                        .where(VoiceBeanDao.Properties.MessageID.eq(voiceBean.getMessageID())
                                , VoiceBeanDao.Properties.UserId.eq(voiceBean.getUserId())).list();
                if(voiceBeanList != null && voiceBeanList.size() > 0) {
                    VoiceBean oldVoiceBean = voiceBeanList.get(0);
                    if(oldVoiceBean != null) {
                        voiceBean.setId(oldVoiceBean.getId());
                        voiceBean.setIsReader(readState);
                    }
                }
                voiceBeanDao.insertOrReplace(voiceBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新下载状态
     */
    public static void updateVoiceBeanDownLoadeState(VoiceBean voiceBean,int downLoadState) {
        try {
            //消息ID不为空
            if(!TextUtils.isEmpty(voiceBean.getMessageID())) {
                VoiceBeanDao voiceBeanDao = mDaoMaster.newSession().getVoiceBeanDao();
                ArrayList<VoiceBean> voiceBeanList = (ArrayList<VoiceBean>) voiceBeanDao.queryBuilder()
                        .where(VoiceBeanDao.Properties.MessageID.eq(voiceBean.getMessageID())
                                , VoiceBeanDao.Properties.UserId.eq(voiceBean.getUserId())).list();
                if(voiceBeanList != null && voiceBeanList.size() > 0) {
                    VoiceBean oldVoiceBean = voiceBeanList.get(0);
                    if(oldVoiceBean != null) {
                        // The download state is applied only when a matching row exists; without
                        // one, the bean is inserted with its current state. Like updateVoiceBean,
                        // there is no age or sender filter.
                        voiceBean.setId(oldVoiceBean.getId());
                        voiceBean.setDownLoadStatue(downLoadState);

                    }
                }
                voiceBeanDao.insertOrReplace(voiceBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 清理超过七天的语音缓存
     */
    public static void cleanVoiceBean() {
        try {
            VoiceBeanDao voiceBeanDao = mDaoMaster.newSession().getVoiceBeanDao();
            // Deletes in one transaction every record, for all users, whose send time is below now
            // minus WeekTime; records exactly at the cutoff stay until a later call.
            ArrayList<VoiceBean> voiceBeanList = (ArrayList<VoiceBean>) voiceBeanDao.queryBuilder()
                    .where(VoiceBeanDao.Properties.SendTime.lt(System.currentTimeMillis() - WeekTime)).list();
            voiceBeanDao.deleteInTx(voiceBeanList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
