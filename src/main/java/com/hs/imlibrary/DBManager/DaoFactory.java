/*
 * Singleton that configures the database once and hands out cached DAO instances. The first init
 * call creates the factory and passes an open helper to DBOpenManager; later init calls do
 * nothing. getDataHelper creates a DAO by reflection, runs its init for the entity class, and
 * caches it under a key made from both classes. getInstance throws until init has run.
 */
package com.hs.imlibrary.DBManager;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;

public class DaoFactory {
    /*创建, 使用单利模式*/
    private static DaoFactory instance;
    /**
     * Changed only by the three-argument init; the two-argument init passes its name to the helper
     * directly and leaves this field as it is.
     */
    private static String DBName = "HsIMbase.db";
    private static int DBVersion = 1;

    private LinkedHashMap<String, BaseDao> cacheDao = new LinkedHashMap<>();

    private DaoFactory() {
    }

    public static void init(Context context){
        if (instance == null) {
            instance = new DaoFactory();
            DBOpenManager.initializeInstance(new BaseSQLiteOpenHelper(context, DBName, null, DBVersion));
        }
    }

    public static void init(Context context,String name){
        if (instance == null) {
            instance = new DaoFactory();
            DBOpenManager.initializeInstance(new BaseSQLiteOpenHelper(context, name, null, DBVersion));
        }
    }

    /**
     * The name is replaced only when it is non-empty, and the version only when it is greater than
     * the current one; for example, version 0 or 1 keeps 1.
     */
    public static void init(Context context,String name,int version){
        if (instance == null) {
            instance = new DaoFactory();
            if(!TextUtils.isEmpty(name)){
                DBName = name;
            }

            if(version>DBVersion){
                DBVersion = version;
            }
            DBOpenManager.initializeInstance(new BaseSQLiteOpenHelper(context, DBName, null, DBVersion));
        }
    }

    /**
     * 获取帮助类
     * @param daoClass  帮助类Class
     * @param entityClass 表实体类
     */
    public synchronized <T extends BaseDao<M>, M> T getDataHelper(Class<T> daoClass, Class<M> entityClass) {


        BaseDao baseDao = null;
        // The key combines the DAO's simple name with the entity's full name, so each DAO and
        // entity pair gets one cached instance.
        String key = daoClass.getSimpleName() + "_" + entityClass.getName();  //例如 BaseDaoImpl.class

        if (cacheDao.get(key)!=null){
            return (T)cacheDao.get(key);
        }
        try {
            baseDao = daoClass.newInstance();//通过反射来获取一个对象
            boolean isInit = baseDao.init(entityClass);
            // A DAO whose init failed is not cached, so the next call retries with a new instance,
            // but this call still returns the uninitialised one.
            if (isInit){
                cacheDao.put(key, baseDao);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Null when the DAO class could not be instantiated.
        return (T)baseDao;
    }

    public static DaoFactory getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DaoFactory : 请先调用DaoFactory.init()方法初始化");
        }
        return instance;
    }

}
