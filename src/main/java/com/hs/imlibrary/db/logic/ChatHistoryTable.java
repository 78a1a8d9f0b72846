/*
 * Stores and reads one-to-one chat messages in the SQLite table chat_msg, and each row is scoped
 * to the logged-in account UID and the peer UID. Reads and deletes build their WHERE text by hand,
 * passing every string value through escape before quoting it. findHistory returns only rows whose
 * _update_time is within seven days of ToolKits.getDate(), and deleteOldHistory removes the older
 * rows for the same pair, so the two conditions split the rows between them. The static delete
 * methods work through the DAOs held on HsIMSdk rather than through this instance.
 */
package com.hs.imlibrary.db.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.db.TableRoot;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.util.ToolKits;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 聊天记录表。
 * 
 */
public class ChatHistoryTable extends TableRoot
{
    /**
     * 单例。
     */
    private static ChatHistoryTable instance = null;
    // 表名
    public static final String TABLE_NAME = "chat_msg";
    // ID
    private static final String COLUMN_KEY_ID = "_id";
    // 当前用户的UId
    private static final String COLUMN_KEY_ACOUNT$UID = "_acount_uid";
    // 聊天对象UId或者隐藏UId
    public static final String COLUMN_KEY_UID = "_uid";
    public static final String COLUMN_KEY_NAME = "name";
    public static final String COLUMN_KEY_DATE = "date";
    public static final String COLUMN_KEY_TEXT = "text";
    public static final String COLUMN_KEY_IS$COME$MSG = "is_come_msg";

    public static final String COLUMN_KEY_GID = "_gid";

    public static final String COLUMN_KEY_UPDATE$TIME = "_update_time";

    // fp
    public static final String COLUMN_FINGER$PRINT$OF$PROTOCAL = "finger_print_of_protocal";

    /**
     * The _update_time column defaults to the local time at insert, so inserts never set it, and
     * the seven-day filters below compare against this value.
     */
    public static final String DB_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " + COLUMN_KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + (COLUMN_KEY_ACOUNT$UID + " TEXT  ,")
            + (COLUMN_KEY_UID + " TEXT  ,") + (COLUMN_KEY_NAME + " TEXT,") + (COLUMN_KEY_DATE
            + " TEXT,") + (COLUMN_KEY_IS$COME$MSG + " TEXT,")
            + (COLUMN_FINGER$PRINT$OF$PROTOCAL + " TEXT,") + (COLUMN_KEY_TEXT + " TEXT,")
            + (COLUMN_KEY_UPDATE$TIME + " TIMESTAMP")
            + " default (datetime('now', 'localtime')))";

    private ChatHistoryTable(Context ctx)
    {
        super(ctx);
    }

    /**
     * 获取一个工作中的instance（保证此实例不是null）。
     * 
     * @param ctx Context
     * @return 返回一个工作中的instance（保证此实例不是null）
     */
    public static ChatHistoryTable getInstance(Context ctx)
    {
        // Only the first Context passed is kept; later calls return the same object whatever ctx
        // they pass.
        if (instance == null)
        {
            instance = new ChatHistoryTable(ctx);
        }
        return instance;
    }

    @Override
    public String getTableName()
    {
        return TABLE_NAME;
    }

    /**
     * 转义SQL字符串字面量中的单引号。
     */
    private static String escape(String value)
    {
        // Doubles each single quote so the value can sit inside '...' in SQL text, for example
        // O'Neil becomes O''Neil; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 通用的查询（默认包含了当前用户UID的过滤）。
     * 
     * @param uid 当前用户的UID
     * @param extraWhereCondition 附加的查询条件
     * @return Cursor 查询结果
     */
    private Cursor queryHistoryImpl(String uid, String extraWhereCondition)
    {
        // The account filter is always present; a null extra condition leaves it as the whole
        // WHERE text, and otherwise the extra text is joined on with and.
        String whereClauses = COLUMN_KEY_ACOUNT$UID + "='" + escape(uid) + "'";
        whereClauses += extraWhereCondition == null ? "" : " and " + extraWhereCondition;

        // The projection order fixes the column indexes read in findHistory: 0 name, 1 date, 2
        // text, 3 fingerprint, 4 is_come_msg.
        return super.query(new String[] { COLUMN_KEY_NAME, COLUMN_KEY_DATE, COLUMN_KEY_TEXT,
                COLUMN_FINGER$PRINT$OF$PROTOCAL, COLUMN_KEY_IS$COME$MSG }, whereClauses);
    }

    /**
     * 检索历史纪录。
     * 
     * @param userName 当前用户的UID
     * @param uid 聊天对象UID
     * @return ArrayList 查询结果
     */
    public ArrayList<ChatMsgEntity> findHistory(String userName, String uid)
    {
        ArrayList<ChatMsgEntity> res = new ArrayList<ChatMsgEntity>();

        // The ORDER BY rides at the end of the condition text, so any added condition must go
        // before it. Only rows whose _update_time is later than seven days before
        // ToolKits.getDate() are kept, newest first.
        Cursor c = queryHistoryImpl(userName, COLUMN_KEY_UID + "='" + escape(uid) + "'" + " and "
                + COLUMN_KEY_UPDATE$TIME + ">datetime('" + ToolKits.getDate()
                + "','-7 day')  order by " + COLUMN_KEY_UPDATE$TIME + " desc");

        // On an empty cursor moveToFirst leaves it after the last row, so the loop runs zero times
        // and an empty list is returned.
        c.moveToFirst();
        while (!c.isAfterLast())
        {
            ChatMsgEntity text = new ChatMsgEntity();
            text.setName(c.getString(0));
            // A null date is replaced by the current timestamp as a string, so every returned
            // entity carries a date.
            text.setDate(c.getString(1) == null ? Long.toString(ToolKits.getTimeStamp()) : c
                    .getString(1));

            text.setText(c.getString(2));
            text.setFingerPrintOfProtocal(c.getString(3));
            // The message type is read back as text from the is_come_msg column and parsed with -1
            // passed as the fallback.
            text.setMsgType(CommonUtils.getIntValue(c.getString(4), -1));
            // The table has no status columns, so every loaded message gets these fixed status
            // values instead of a saved one.
            text.setSendStatus(1);
            text.setSendStatusSecondary(0);

            text.getDownloadStatus().setStatus(0);

            res.add(text);
            c.moveToNext();
        }
        c.close();

        return res;
    }

    /**
     * 插入一条聊天记录。
     * 
     * @param userName 当前用户的UID
     * @param uid 聊天对象UID
     * @param msg 消息对象（text须为String或null）
     * @return long 插入结果
     */
    public long insertHistory(String userName, String uid, ChatMsgEntity msg)
    {
        if (null != msg)
        {
            // Text can be stored only if it is a String or null; any other type is logged and the
            // insert is refused with -1.
            if (msg.getText() != null && !(msg.getText() instanceof String ))
            {
                Log.w(instance.getClass().getSimpleName(), "未知的text类型：" + msg.getText());
                return -1;
            }
            String text = (String) msg.getText();
            
            // The message type is turned into text and stored in the is_come_msg column.
            return insertHistory(userName, uid , 
                                msg.getName(),
                                msg.getDate(),
                                text,
                                String.valueOf(msg.getMsgType()), msg.getFingerPrintOfProtocal());
        }
        return -1;
    }
    
    
    
    /**
     * 插入一条聊天记录。
     * 
     * @param userName 当前用户的UID
     * @param uid 聊天对象UID
     * @param name 消息来源名称
     * @param date 消息时间
     * @param text 消息内容
     * @param secret 消息类型
     * @param fingerPrintOfSender 消息指纹
     * @return long 插入结果
     */
    public long insertHistory(String userName, String uid, String name, String date, String text,
            String secret,String fingerPrintOfSender)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(COLUMN_KEY_ACOUNT$UID, userName);
        initialValues.put(COLUMN_KEY_UID, uid);
        initialValues.put(COLUMN_KEY_NAME, name);
        initialValues.put(COLUMN_KEY_DATE, date);
        initialValues.put(COLUMN_KEY_TEXT, text);
        // The value named secret lands in is_come_msg, which findHistory reads back as the message
        // type.
        initialValues.put(COLUMN_KEY_IS$COME$MSG, secret);
        initialValues.put(COLUMN_FINGER$PRINT$OF$PROTOCAL, fingerPrintOfSender);

        // Returns whatever TableRoot.insert reports for the new row.
        return super.insert(TABLE_NAME, null, initialValues);
    }

    /**
     * 删除7天前的历史纪录。
     * 
     * @param userName 当前用户的UID
     * @param uid 聊天对象UID
     * @return long 执行结果
     */
    public long deleteOldHistory(String userName, String uid)
    {
        // Uses <= where findHistory uses >, so a row aged exactly seven days is deleted here and
        // is not listed there.
        return super.delete(TABLE_NAME, COLUMN_KEY_ACOUNT$UID + "='" + escape(userName) + "' and "
                + COLUMN_KEY_UID + "='" + escape(uid) + "'" + " and " + COLUMN_KEY_UPDATE$TIME
                + "<=datetime('" + ToolKits.getDate() + "','-7 day')");
    }

    
    /**
     * 删除与聊天对象的全部聊天记录。
     * @param userName 当前用户的UID
     * @param uid 聊天对象UID
     * @return long 执行结果
     */
    public static long deleteHistory(String userName, String uid)
    {
        long r = -1;
        
        // The same account and peer filter serves the image delete and, rebuilt below, the message
        // delete.
        String w = COLUMN_KEY_ACOUNT$UID + "='" + escape(userName) + "' and "
                + COLUMN_KEY_UID + "='" + escape(uid) + "'";
        
        // [1][删除图片缓存]
        r = HsIMSdk.chatImgDao.delete(w, null);
        // [2][清空alarmHistory中的消息内容]
        HashMap<String, String> changeValueForAlarmHistory = new HashMap<String, String>();
        changeValueForAlarmHistory.put("msg_content", "");

        // Alarm history rows hold the peer in key1 rather than _uid, so this filter differs; their
        // msg_content is blanked and the rows stay.
        w = COLUMN_KEY_ACOUNT$UID + "='" + escape(userName) + "' and key1='" + escape(uid) + "'";
        HsIMSdk.alarmsHistoryDao.update(changeValueForAlarmHistory, w, null);        
        
        w = COLUMN_KEY_ACOUNT$UID + "='" + escape(userName) + "' and "
                + COLUMN_KEY_UID + "='" + escape(uid) + "'";
        // [3][删除消息记录表]
        r = HsIMSdk.chatMsgDao.delete(w, null);
        
        return r;
    }

    
    /**
     * 删除全部群聊记录。
     * @param userName 当前用户的UID
     * @param gid 群聊天组ID
     * @return long 执行结果
     */
    public static long deleteGroupHistory(String userName, String gid)
    {
        long r = -1;
        // Group message rows are matched on _gid, while the image rows below keep the same group
        // id in _uid.
        String w = COLUMN_KEY_ACOUNT$UID + "='" + escape(userName) + "' and "
                + COLUMN_KEY_GID + "='" + escape(gid) + "'";        
        
        // [1][删除图片缓存] (the group image table keeps the group id in _uid)
        HsIMSdk.groupChatImageDao.delete(COLUMN_KEY_ACOUNT$UID + "='" + escape(userName) + "' and "
                + COLUMN_KEY_UID + "='" + escape(gid) + "'", null);
        
        // [2][删除消息记录表]
        r = HsIMSdk.groupChatMsgDao.delete(w, null);
        
        // Returns the group message delete result; the image delete result is not kept.
        return r;
    }
}
