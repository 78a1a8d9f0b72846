/*
 * Maps an entity class onto one SQLite table through the HsDBTable, HsDBFiled, HsDBid and
 * HsDBIndex annotations, and gives insert, update, delete and query operations over that table.
 * init resolves the table name, creates the table and its indexes from generateTableSql when
 * sqlite_master lacks it, and then fills cacheMap from the table's real column names. The write
 * paths turn entities into column-to-string maps through getValues. The Condition class turns such
 * maps into "1=1 and col =?" clauses with bound arguments, and getResult turns cursor rows back
 * into entities. The CRUD methods open the shared connection from DBOpenManager and close it in a
 * finally block, so the open count stays balanced. init must succeed before any other method is
 * used, since they all depend on tableName and cacheMap.
 */
package com.hs.imlibrary.DBManager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.hs.imlibrary.DBManager.annotion.HsDBFiled;
import com.hs.imlibrary.DBManager.annotion.HsDBIndex;
import com.hs.imlibrary.DBManager.annotion.HsDBTable;
import com.hs.imlibrary.DBManager.annotion.HsDBid;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseDao<T> implements IBaseDao<T> {
    private Class<T> entityClass;// 表实体对象的表示
    private DBOpenManager databaseManager;
    private String tableName;// 表名
    /**
     * Filled by generateTableSql with one CREATE INDEX statement for each field that has HsDBFiled
     * and a non-empty HsDBIndex name; it stays null until generateTableSql runs, so init runs no
     * index statements for a table that already existed.
     */
    private List<String> createIndexSql = null;//建立索引的sql
    private boolean isInit = false;
    /**
     * Keys are the column names the table itself reports and values are the matching entity
     * fields, made accessible; getValues, getResult and the key checks in update and delete all
     * read it, so only columns that matched a field take part in any operation.
     */
    private HashMap<String, Field> cacheMap;// 用于缓存属性与字段(列)的对应关系

    /**
     * Runs only once per instance; later calls just return the stored flag. Returns false, leaving
     * the instance uninitialised, when the database is not open, no create statement could be
     * built or the table's columns could not be mapped. The table is created only when sqlite_master has no table of this name, so an
     * existing table's columns are never changed here.
     */
    protected synchronized boolean init(Class<T> entityClass) {
        if (!isInit) {
            this.entityClass = entityClass;
            databaseManager = DBOpenManager.getInstance();
            // This is the same naming rule generateTableSql applies, so the create statement and
            // every later statement refer to the same table.
            if (entityClass.getAnnotation(HsDBTable.class) == null) {
                tableName = entityClass.getSimpleName();// 默认表名就是类名
            } else {
                tableName = entityClass.getAnnotation(HsDBTable.class).value();// 自定表名就是注解的值
            }
            SQLiteDatabase database = databaseManager.openDatabase();
            if (!database.isOpen()) {
                databaseManager.closeDatabase();
                return false;
            }

            // If the existence query throws, count stays 0 and init goes on to try to create the
            // table.
            int count = 0;
            // select count(*) 总数 as 别名
            String sql = "select count(*) as c from Sqlite_master where type ='table' and name ='"
                    + tableName + "' ";
            try {
                Cursor cursor = database.rawQuery(sql, null);
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);// 0表上面的总数为第一列
                }
                cursor.close();
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), e.getMessage());
            }
            if (count == 0) {
                // generateTableSql also fills createIndexSql as a side effect, and that list is
                // what the index loop below runs.
                String createTableSql = generateTableSql(entityClass);
                if (TextUtils.isEmpty(createTableSql)) {
                    databaseManager.closeDatabase();
                    return false;
                }
                try {
                    // A failing create is only logged; if the table still does not exist, the
                    // select in initCacheMap throws and init returns false.
                    database.execSQL(createTableSql);
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), e.getMessage());
                }
            }

            //创建索引
            if (createIndexSql != null && createIndexSql.size() > 0) {
                for (String sel : createIndexSql) {
                    // These statements run outside any try, so an error here leaves init by an
                    // exception instead of returning false.
                    database.execSQL(sel);
                }
            }
            cacheMap = new HashMap<>();
            // initCacheMap closes the connection opened above in its finally block, which pairs
            // with the openDatabase call on the success path.
            isInit = initCacheMap(database);
        }
        return isInit;
    }


    /**
     * 插入数据
     */
    @Override
    public long insert(T entity) {
        // -1 matches the value SQLiteDatabase.insert returns when a row could not be inserted.
        if (entity == null) {
            return -1;
        }
        long result = -1;
        // Null fields are left out by getValues, so those columns take their defaults; every value
        // is bound as a string, and SQLite type affinity converts it for the column.
        Map<String, String> map = getValues(entity);
        ContentValues values = getContentValues(map);
        SQLiteDatabase database = databaseManager.openDatabase();
        try {
            result = database.insert(tableName, null, values);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        } finally {
            databaseManager.closeDatabase();
        }
        return result;
    }

    /**
     * Returns the number of rows inserted, counting only positive row ids; a row that throws is
     * logged and skipped, and the remaining rows still commit.
     */
    @Override
    public long insert(List<T> entities) {
        if (entities == null || entities.size() == 0) {
            return 0;
        }
        long result = 0;
        SQLiteDatabase database = databaseManager.openDatabase();
        // One transaction for the whole list means a single commit instead of one per row.
        database.beginTransaction(); // 手动设置开始事务
        try {
            for (T entity : entities) {
                Map<String, String> map = getValues(entity);
                ContentValues values = getContentValues(map);
                try {
                    long temp = database.insert(tableName, null, values);
                    if (temp > 0) {
                        result++;
                    }
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), e.getMessage());
                }
            }
            // This is reached even when single rows failed, because those exceptions are caught
            // inside the loop; only an error outside the per-row try skips it and causes a
            // rollback.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        } finally {
            if (database != null) {
                // endTransaction commits if setTransactionSuccessful ran and rolls back otherwise.
                database.endTransaction();
            }
            databaseManager.closeDatabase();
        }
        return result;
    }

    /**
     * Non-null fields of entity become the SET values and non-null fields of where become equality
     * conditions joined by and; a where object with no non-null mapped field gives " 1=1 " and
     * updates every row. Returns the affected row count, or -1 on null input or error.
     */
    @Override
    public int update(T entity, T where) {
        int result = -1;
        if (entity == null || where == null){
            return result;
        }

        // 将实体类的值取出-->ContentValues
        Map<String, String> values = getValues(entity);
        // 条件
        Map<String, String> whereCause = getValues(where);
        Condition condition = new Condition(whereCause);
        ContentValues contentValues = getContentValues(values);

        SQLiteDatabase database = databaseManager.openDatabase();
        try {
            // whereArgs的解释如下例：
            // whereClause : age = ? and sex = ? 2个字段加上分隔的？ whereArgs 2个具体的值
            result = database.update(tableName, contentValues, condition.getWhereClause(),
                    condition.getWhereArgs());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        } finally {
            databaseManager.closeDatabase();
        }
        return result;
    }

    /**
     * Every key of both maps must be a column name held in cacheMap; null values are then dropped
     * from both the SET part and the conditions by getContentValues and Condition.
     */
    @Override
    public int update(HashMap<String, String> values, HashMap<String, String> whereCause) {
        int result = -1;
        if (values == null || whereCause == null){
            return result;
        }

        Set<String> keysValue=values.keySet();
        Set<String> keysWhere=whereCause.keySet();
        Set<String> keysField=cacheMap.keySet();

        // Throws when either key set contains a name missing from cacheMap.
        if (!keysField.containsAll(keysValue) || !keysField.containsAll(keysWhere)) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " : 字段不匹配!!!");
        }

        ContentValues contentValues = getContentValues(values);
        Condition condition = new Condition(whereCause);
        SQLiteDatabase database = databaseManager.openDatabase();
        try {
            result = database.update(tableName, contentValues, condition.getWhereClause(), condition.getWhereArgs());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        } finally {
            databaseManager.closeDatabase();
        }
        return result;
    }

    /**
     * values must not be null and every key must be a cached column; whereClause and whereArgs go
     * to SQLite unchanged.
     */
    @Override
    public int update(Map<String, String> values, String whereClause, String[] whereArgs) {
        int result = -1;
        Set<String> keysValue=values.keySet();
        Set<String> keysField=cacheMap.keySet();

        if (!keysField.containsAll(keysValue) ) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " : 字段不匹配!!!");
        }
        ContentValues contentValues = getContentValues(values);
        SQLiteDatabase database = databaseManager.openDatabase();
        try {
            result = database.update(tableName, contentValues, whereClause, whereArgs);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        } finally {
            databaseManager.closeDatabase();
        }

        return result;
    }

    /**
     * Non-null mapped fields of where become the conditions; if where has none, the clause is "
     * 1=1 " and every row is deleted.
     */
    @Override
    public int delete(T where) {
        // 条件
        int result = -1;
        Map<String, String> whereCause = getValues(where);
        Condition condition = new Condition(whereCause);
        SQLiteDatabase database = databaseManager.openDatabase();
        try {
            String whereClause = condition.getWhereClause();
            String[] whereArgs = condition.getWhereArgs();
           // Returns the deleted row count directly, and the finally block still closes the
           // connection; -1 is returned only when delete throws.
           return  database.delete(tableName, whereClause,whereArgs);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        } finally {
            databaseManager.closeDatabase();
        }
        return result;
    }

    /**
     * Keys must be cached column names; entries with null values are dropped by Condition, so a
     * map of only null values deletes every row.
     */
    @Override
    public int delete(Map<String, String> whereCause) {
        int result = -1;
        if (whereCause == null){
            return result;
        }

        Set<String> keysWhere=whereCause.keySet();
        Set<String> keysField=cacheMap.keySet();

        if (!keysField.containsAll(keysWhere)) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " : 字段不匹配!!!");
        }

        Condition condition = new Condition(whereCause);
        SQLiteDatabase database = databaseManager.openDatabase();
        try {
            result = database.delete(tableName,condition.getWhereClause(), condition.getWhereArgs());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        } finally {
            databaseManager.closeDatabase();
        }

        return result;
    }

    @Override
    public int delete(String whereClause, String[] whereArgs) {
        int result = -1;
        SQLiteDatabase database = databaseManager.openDatabase();
        try {
            result=database.delete(tableName,whereClause,whereArgs);
        } finally {
            databaseManager.closeDatabase();
        }
        return result;
    }


    @Override
    public List<T> query(Class<T> type, String[] columns, String selection,
                         String[] selectionArgs, String orderBy, Integer startIndex,
                         Integer limit) {
        List<T> result=null;
        String limitString = null;
        if (startIndex != null && limit != null) {
            if (limit > startIndex && startIndex >= 0) {
                limitString = startIndex + " , " + limit;
            } else {
                throw new IllegalArgumentException(getClass().getSimpleName() + " : 必要条件(limitIndex数值大于startIndex数值且startIndex数值大于等于0)");
            }
        }
        SQLiteDatabase database = databaseManager.openDatabase();

        try {
            Cursor cursor = database.query(tableName, columns, selection, selectionArgs,
                    null, null, orderBy, limitString);
            // When columns leaves out some cached column, getResult finds index -1 for it and
            // leaves that field at its default.
            result = getResult(cursor, type);
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        } finally {
            databaseManager.closeDatabase();
        }
        return result;
    }

    @Override
    public List<T> query(Class<T> type, Map<String, String> whereCause) {
        // A null or empty map is rejected here; keys are not checked against cacheMap, and a map
        // whose values are all null still turns into " 1=1 " and returns the whole table.
        if (whereCause == null || whereCause.size() == 0){
            throw new IllegalArgumentException(getClass().getSimpleName() + " : 字段不匹配!!!");
        }

        Condition condition = new Condition(whereCause);

        // 把一些特定的字段，换成具体的值 如查询id为？ 结果id为1

        return query(type, null, condition.getWhereClause(),
                condition.getWhereArgs(), null, null, null);
    }

    @Override
    public List<T> query(Class<T> type, String[] columns, String selection, String[] selectionArgs) {
        return query(type, columns, selection, selectionArgs, null, null, null);
    }

    @Override
    public List<T> rawQuery(Class<T> type, String tag, String tag2, int count, long id) {
        SQLiteDatabase database = databaseManager.openDatabase();
        List<T> result = null;
        String sql = "";
        if (id > 0) {
            sql = "SELECT * from " + tableName + tag + 15 * count;
        } else {
            sql = "SELECT * from " + tableName + tag2 + 15 * count;
        }
        try {
            Cursor cursor = database.rawQuery(sql, null);
            result = getResult(cursor, type);
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        } finally {
            databaseManager.closeDatabase();
        }
        return result;
    }

    @Override
    public List<T> rawQuery(Class<T> type, String tag) {
        SQLiteDatabase database = databaseManager.openDatabase();
        List<T> result = null;
        String sql = "SELECT * from " + tableName + tag;
        try {
            Cursor cursor = database.rawQuery(sql, null);
            result = getResult(cursor, type);
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        } finally {
            databaseManager.closeDatabase();
        }

        return result;
    }

    @Override
    public List<T> queryAll(Class<T> entityClass) {
        return query(entityClass, null, null, null, null, null, null);
    }

    /**
     * Creates one object per row through the no-argument constructor and sets each cached field
     * from the column of the same name according to the field's type. Fields of other types, such
     * as boolean, keep their defaults. A row whose object cannot be created or set is skipped. The
     * cursor is not closed here; the callers close it.
     */
    private List<T> getResult(Cursor cursor, Class<T> entityClass) {
        ArrayList<T> list = new ArrayList<>();
        Object item = null;
        while (cursor.moveToNext()) {
            try {
                item = entityClass.newInstance();// 新建一个对象
                // 分析出列名和成员变量的对应关系
                for (Map.Entry<String, Field> entry : cacheMap.entrySet()) {
                    // 查询表中的每个列，在cursor中的位置
                    Integer columnIndex = cursor.getColumnIndex(entry.getKey());
                    Field value = entry.getValue();
                    //获取成员变量的类型
                    Class type = value.getType();

                    if (columnIndex != -1) {
                        if (type == String.class) {
                            value.set(item, cursor.getString(columnIndex));
                        } else if (type == Integer.class || type == int.class) {
                            // For a primitive int field, Field.set unboxes the Integer returned by
                            // getInt, and the same holds for the other primitive branches.
                            value.set(item, cursor.getInt(columnIndex));
                        } else if (type == Float.class || type == float.class) {
                            value.set(item, cursor.getFloat(columnIndex));
                        } else if (type == Double.class || type == double.class) {
                            value.set(item, cursor.getDouble(columnIndex));
                        } else if (type == Long.class || type == long.class) {
                            value.set(item, cursor.getLong(columnIndex));
                        } else if (type == byte[].class) {
                            value.set(item, cursor.getBlob(columnIndex));
                        }
                    }
                }
                list.add((T) item);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private ContentValues getContentValues(Map<String, String> map) {
        // Only non-null entries are copied, so a column whose value is missing is simply not
        // written; every value goes in as a String.
        ContentValues values = new ContentValues();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            String value = map.get(key);
            if (value != null) {
                values.put(key, value);
            }
        }
        return values;
    }


    /**
     * 根据表名获取到的成员变量赋值给values
     */

    private Map<String, String> getValues(T entity) {
        HashMap<String, String> map = new HashMap<>();
        Iterator<Map.Entry<String, Field>> fieldIterator = cacheMap.entrySet().iterator();
        while (fieldIterator.hasNext()) {
            Map.Entry<String, Field> entry = fieldIterator.next();
            Field field = entry.getValue();
            String key = entry.getKey();// 缓存的键即表的列名
            String value = null;
            try {
                if (field.get(entity) == null) {
                    continue;
                }
                value = field.get(entity).toString();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // If reading the field threw, value is still null here; getContentValues and Condition
            // both drop null values later.
            map.put(key, value);
        }
        return map;
    }

    /**
     * sql生成
     */
    @Override
    public String generateTableSql(Class<T> cls) {
        HsDBTable tableAnnotation = cls.getAnnotation(HsDBTable.class);
        String table = tableAnnotation == null ? cls.getSimpleName() : tableAnnotation.value();
        if (TextUtils.isEmpty(table)) {
            Log.e(getClass().getSimpleName(), "在生成建表语句过程中发现表名为空!!!");
            return null;
        }
        // Reset on every call, so the list holds only the indexes of the class most recently
        // passed in.
        createIndexSql = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        builder.append("create table ").append(table).append(" (");
        Field[] declaredFields = cls.getDeclaredFields();
        boolean isIncrement = false;//是否已添加自增长ID

        boolean hasId = false;//判断是否有id号
        for (Field field : declaredFields) {
            String columName = "";

            HsDBFiled filed = field.getAnnotation(HsDBFiled.class);
            HsDBIndex hsDBindex = field.getAnnotation(HsDBIndex.class);
            HsDBid id = field.getAnnotation(HsDBid.class);
            if (filed != null && id == null) {//是否注解且不是ID名称
                columName = filed.value();
                if (TextUtils.isEmpty(columName)) {
                    columName = field.getName();
                }
                String type = field.getType().getName();
                builder.append(columName).append(
                        DBUtils.getColumnType(type));
                builder.append(", ");
            } else if (id != null) {//注解了HsDBId
                HsDBid.Type type_id = id.value();
                if (HsDBid.Type.INCREMENT.equals(type_id)) {//自增长ID
                    // isIncrement keeps the autoincrement column to a single one even if several
                    // fields carry HsDBid INCREMENT.
                    if (!isIncrement) {
                        builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
                        isIncrement = true;
                    }
                    hasId = true;
                } else {//普通主键ID
                    hasId = true;
                    String name = field.getName();
                    String type = field.getType().getName();
                    builder.append(name).append(" ").append(DBUtils.getColumnType(type)).append(" PRIMARY KEY NOT NULL")
                            .append(", ");
                }
            } else if (id == null) {
                continue;
            }
            //判断是否需要生成索引
            if (TextUtils.isEmpty(columName)) {
                // Id fields arrive here with an empty columName, so they fall back to the field
                // name.
                columName = field.getName();
            }
            // An index is made only for fields that carry both HsDBFiled and a non-empty HsDBIndex
            // value; for example, value "idx_name" on column name gives "CREATE INDEX idx_name ON
            // T (name)".
            if (hsDBindex != null && filed != null) {
                String name = field.getAnnotation(HsDBIndex.class).value();
                if (!TextUtils.isEmpty(name)) {
                    String indexSql = "CREATE INDEX " + name + " ON " + table + " (" + columName + ")";
                    createIndexSql.add(indexSql);
                }
            }
        }

        // Guarantees a primary key, and with it at least one trailing ", " for the replacement
        // below to remove.
        if (!hasId) {//若一个未注解ID号则添加自增长ID
            builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        }
        int length = builder.length();
        // Replaces the last two characters, the final ", ", with ")" to close the column list.
        builder.replace(length - 2, length, ")");
        Log.d(getClass().getSimpleName(), table + "表的创建语句: " + builder.toString());
        return builder.toString();
    }


    /**
     * 将数据库中的字段和表的属性映射并存入缓存
     */
    private boolean initCacheMap(SQLiteDatabase database) {
        // Offset 1 with count 0 returns no rows but still gives a cursor carrying the table's
        // column names.
        String sql = "select * from " + tableName + " limit 1 , 0";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            String[] columnNames = cursor.getColumnNames();// 表的字段名称
            Field fields[] = entityClass.getDeclaredFields();//表的所有字段

            for (Field field : fields) {
                field.setAccessible(true);// 可访问私有
            }

            Field columnToFiled = null; //表的字段
            for (String columnName : columnNames) {
                columnToFiled = null;

                for (Field field : fields) {
                    String fieldName = "";
                    HsDBFiled annotation = field.getAnnotation(HsDBFiled.class);
                    HsDBid id = field.getAnnotation(HsDBid.class);


                    // HsDBFiled takes precedence, so a field with both HsDBFiled and HsDBid
                    // matches on the HsDBFiled name; fields with neither annotation keep "" and
                    // never match a column.
                    if (annotation != null) {
                        fieldName = annotation.value();
                        if (TextUtils.isEmpty(fieldName)) {
                            fieldName = field.getName();
                        }

                    } else if (id != null) {
                        HsDBid.Type type = id.value();
                        if (HsDBid.Type.INCREMENT.equals(type)) {
                            // An INCREMENT id field is matched to the "_id" column that
                            // generateTableSql creates for it.
                            fieldName = "_id";
                        } else {
                            fieldName = field.getName();
                        }
                    }

                    if (columnName.equals(fieldName)) {
                        columnToFiled = field;
                        break;
                    }
                }

                // Columns with no matching field, such as an added "_id" when the class has no
                // INCREMENT field, are left out of cacheMap; the first matching field wins because
                // of the break above.
                if (columnToFiled != null) {
                    cacheMap.put(columnName, columnToFiled);
                }
            }
            // Returns true even if no column matched, which leaves cacheMap empty.
            return true;
        } catch (Exception e) {
            // 映射失败时不保留缓存
            Log.e(getClass().getSimpleName(), e.getMessage());
            cacheMap.clear();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // This close pairs with the openDatabase call in init and runs whether mapping
            // succeeded or failed.
            DBOpenManager.getInstance().closeDatabase();
        }

    }


    /**
     * 解析一个类的把字段映射成where后面的字段
     */
    class Condition {
        private String whereClause; //  where 条件         name = ? and password =?
        private String[] whereArgs;   //  条件值            "haha", "123"

        public Condition(Map<String, String> whereCasue) {

            ArrayList list = new ArrayList();//存储where后的具体值
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" 1=1 ");//默认成立 防止参数为null报错

            // 取得所有成员变量的名字
            Set<String> keys = whereCasue.keySet();
            for (String key : keys) {
                // 每一个成员变量名，就对应一个值
                String value = whereCasue.get(key);
                // Null values are skipped, so {name:"a", pwd:null} gives " 1=1  and name =?" with
                // args ["a"]; the clause and argument orders both follow the map's key order, so
                // they stay aligned.
                if (value != null) {
                    stringBuilder.append(" and " + key + " =?");
                    list.add(value);
                }
            }

            this.whereClause = stringBuilder.toString();
            this.whereArgs = (String[]) list.toArray(new String[list.size()]);
        }

        public String[] getWhereArgs() {
            return whereArgs;
        }

        public String getWhereClause() {
            return whereClause;
        }
    }
}
