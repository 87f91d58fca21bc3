/*
 * Holds one DAO per session. It clones the registered DaoConfig so each session has its own
 * identity scope of the chosen type, creates the DAO on that clone, and registers it under its
 * entity class for the base session's generic methods.
 */
package com.dalvavia.remind.greendao;

import com.dalvavia.remind.daobean.DaoEditWebListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig daoEditWebListBeanDaoConfig;

    private final DaoEditWebListBeanDao daoEditWebListBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that filling or clearing this session's cache leaves the configs of other
        // sessions alone.
        daoEditWebListBeanDaoConfig = daoConfigMap.get(DaoEditWebListBeanDao.class).clone();
        daoEditWebListBeanDaoConfig.initIdentityScope(type);

        daoEditWebListBeanDao = new DaoEditWebListBeanDao(daoEditWebListBeanDaoConfig, this);

        registerDao(DaoEditWebListBean.class, daoEditWebListBeanDao);
    }

    public void clear() {
        // Empties only this session's identity scope; rows in the database are untouched.
        daoEditWebListBeanDaoConfig.clearIdentityScope();
    }

    public DaoEditWebListBeanDao getDaoEditWebListBeanDao() {
        return daoEditWebListBeanDao;
    }
}
