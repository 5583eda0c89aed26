/*
 * Groups the five greenDAO data-access objects this database exposes and gives each one its own
 * entity cache. The constructor clones the shared per-DAO configurations, sets up an identity
 * scope of the requested type on each clone, builds each DAO over its clone, and registers it
 * under its entity class so the base session's generic entity calls can find it. clear empties
 * those caches, and the getters hand out the DAOs built in the constructor.
 */
package com.tr.db.greenDao;

import com.tr.model.upgrade.bean.response.MayKnowPeopleResponse;
import com.tr.ui.company.model.GinTongSelectionBrowserHistory;
import com.tr.ui.home.db.HistoryArea;
import com.tr.ui.home.model.HeadLineAndSelection;
import com.tr.ui.im.db.VoiceBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configurations; each one gets its own identity scope
     * (entity cache) for one table from initIdentityScope in the constructor.
     */
    private final DaoConfig mayKnowPeopleResponseDaoConfig;
    private final DaoConfig headLineAndSelectionDaoConfig;
    private final DaoConfig historyAreaDaoConfig;
    private final DaoConfig ginTongSelectionBrowserHistoryDaoConfig;
    private final DaoConfig voiceBeanDaoConfig;

    /**
     * Built once in the constructor over the matching config above and bound to this session; the
     * getters return these same instances.
     */
    private final MayKnowPeopleResponseDao mayKnowPeopleResponseDao;
    private final HeadLineAndSelectionDao headLineAndSelectionDao;
    private final HistoryAreaDao historyAreaDao;
    private final GinTongSelectionBrowserHistoryDao ginTongSelectionBrowserHistoryDao;
    private final VoiceBeanDao voiceBeanDao;
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // The map must hold an entry for each of the five DAO classes; a missing one makes get
        // return null and the clone call throw.
        super(db);
        // Cloning keeps the scope created next off the shared map entry, which other sessions
        // built from the same map also clone.
        mayKnowPeopleResponseDaoConfig = daoConfigMap.get(MayKnowPeopleResponseDao.class).clone();
        mayKnowPeopleResponseDaoConfig.initIdentityScope(type);
        headLineAndSelectionDaoConfig = daoConfigMap.get(HeadLineAndSelectionDao.class).clone();
        headLineAndSelectionDaoConfig.initIdentityScope(type);
        historyAreaDaoConfig = daoConfigMap.get(HistoryAreaDao.class).clone();
        historyAreaDaoConfig.initIdentityScope(type);
        ginTongSelectionBrowserHistoryDaoConfig = daoConfigMap.get(GinTongSelectionBrowserHistoryDao.class).clone();
        ginTongSelectionBrowserHistoryDaoConfig.initIdentityScope(type);
        voiceBeanDaoConfig = daoConfigMap.get(VoiceBeanDao.class).clone();
        voiceBeanDaoConfig.initIdentityScope(type);
        // Each DAO is handed a config whose identity scope is already set up by the lines above.
        mayKnowPeopleResponseDao = new MayKnowPeopleResponseDao(mayKnowPeopleResponseDaoConfig, this);
        headLineAndSelectionDao = new HeadLineAndSelectionDao(headLineAndSelectionDaoConfig, this);
        historyAreaDao = new HistoryAreaDao(historyAreaDaoConfig, this);
        ginTongSelectionBrowserHistoryDao = new GinTongSelectionBrowserHistoryDao
                (ginTongSelectionBrowserHistoryDaoConfig, this);
        voiceBeanDao = new VoiceBeanDao(voiceBeanDaoConfig, this);
        // Registration maps each entity class to its DAO, which is how the base session's
        // entity-typed insert, update, delete and load calls pick the right table.
        registerDao(MayKnowPeopleResponse.class, mayKnowPeopleResponseDao);
        registerDao(HeadLineAndSelection.class, headLineAndSelectionDao);
        registerDao(HistoryArea.class, historyAreaDao);
        registerDao(GinTongSelectionBrowserHistory.class, ginTongSelectionBrowserHistoryDao);
        registerDao(VoiceBean.class, voiceBeanDao);

    }

    /**
     * Drops every cached entity in the five scopes, so later loads through this session read rows
     * from the database again instead of returning previously loaded objects.
     */
    public void clear() {
        mayKnowPeopleResponseDaoConfig.clearIdentityScope();
        headLineAndSelectionDaoConfig.clearIdentityScope();
        historyAreaDaoConfig.clearIdentityScope();
        ginTongSelectionBrowserHistoryDaoConfig.clearIdentityScope();
        voiceBeanDaoConfig.clearIdentityScope();
    }

    public MayKnowPeopleResponseDao getMayKnowPeopleResponseDao() {
        return mayKnowPeopleResponseDao;
    }

    public HeadLineAndSelectionDao getHeadLineAndSelectionDao() {
        return headLineAndSelectionDao;
    }

    public HistoryAreaDao getHistoryAreaDao() {
        return historyAreaDao;
    }

    public GinTongSelectionBrowserHistoryDao getGinTongSelectionBrowserHistoryDao() {
        return ginTongSelectionBrowserHistoryDao;
    }

    public VoiceBeanDao getVoiceBeanDao() {
        return voiceBeanDao;
    }
}
