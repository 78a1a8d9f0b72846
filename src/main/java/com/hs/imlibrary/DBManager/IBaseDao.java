/*
 * Generic DAO contract over a bean class T. It generates a table SQL string from the class,
 * inserts rows from a bean or a list, and deletes or updates them by bean, by column/value map or
 * by a where clause with ? arguments. Rows are read back as lists of T.
 */
package com.hs.imlibrary.DBManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IBaseDao<T> {

    String generateTableSql(Class<T> type);

    long insert(T bean);

    long insert(List<T> list);

    int delete(T bean);//删除一条信息

    int delete(String whereClause, String[] whereArgs);//范围清空

    int delete(Map<String, String> Condition);//根据map删除数据

    int update(T oldBean, T newBean);//修改一条信息

    //根据map修改数据
    int update(HashMap<String, String> map, HashMap<String, String> newmap);
    //根据map修改数据  whereClause ="_id="+"'"+2+"'";
    public abstract int update(Map<String, String> map, String whereClause, String[] whereArgs);

    List<T> queryAll(Class<T> clazz);


    /**
     * 返回指定条件的数据
     *
     * @param map
     * @return
     */
    List<T> query(Class<T> clazz, Map<String, String> map);


    public abstract List<T> query(
            Class<T> clazz,
            String[] columns,
            String selection,
            String[] selectionArgs);

    /**
     * start and limit are boxed Integers, so callers can pass null, as DbHelpUtils does for its
     * image queries.
     */
    public abstract List<T> query(
            Class<T> clazz,
            String[] columns,
            String selection,
            String[] selectionArgs,
            String orderBy,
            Integer start,
            Integer limit);

    /**
     * 小区域查询
     *
     * @param clazz
     * @param sql
     * @param string
     * @return
     */
    List<T> rawQuery(Class<T> clazz, String sql, String string, int start, long limit);

    /**
     * 按条件查询数据
     *
     * @param clazz
     * @param sql
     * @return
     */
    List<T> rawQuery(Class<T> clazz, String sql);
}
