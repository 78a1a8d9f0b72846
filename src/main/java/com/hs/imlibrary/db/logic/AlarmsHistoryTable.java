/*
 * Reads and writes per-account rows for the chat and notification list (alarms_history) and for
 * the add-friend list. Rows are keyed by the logged-in account id plus a message type or app id
 * and up to three key columns. Queries go through HsIMSdk DAOs and are mapped into AlarmMessageDto
 * or RosterElementEntity objects. Most updates and deletes build a WHERE string from quoted values
 * and hand it to the matching DAO. Inserts use instance methods inherited from TableRoot instead,
 * so they need getInstance with a Context first. The dto-based wrappers return -1 when given a
 * null dto.
 */
package com.hs.imlibrary.db.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.dao.AlarmsHistoryBean;
import com.hs.imlibrary.DBManager.dao.ChatAddFriendsBean;
import com.hs.imlibrary.Dao.AlarmMessageDto;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.db.TableRoot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.List;
import java.util.Map;

public class AlarmsHistoryTable extends TableRoot {
    /**
     * Chooses which rows findHistory returns, based on key2, where the text 1 marks a conversation
     * pinned to the top.
     */
    public static enum FindHistotyType {
        // 结果中仅包含置顶聊天记录
        OnlyAlwaysTopRecords

        // 结果中仅包含非置顶聊天记录
        , OnlyNotAlwaysTopRecords

        // 无论是否置顶聊天都包含
        ,IncludeAll
    }

    public static final String TABLE_NAME = "alarms_history";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_FLAG$NUM = "flag_num";
    public static final String COLUMN_EXTRA$OBJ$JSON = "extra_obj_json";
    public static final String COLUMN_MSG$CONTENT = "msg_content";
    //搜索好友
    public static final String COLUMN_NICKNAME="nickname";
    /**
     * The columns from here through RED_POINT_STATUS are not part of DB_CREATE. They are used with
     * the add-friend DAO or read as extra columns in findHistory and updateHistory.
     */
    public static final String COLUMN_KEY_UID="_uid";
    public static final String COLUMN_USR_SEX="user_sex";
    public static final String COLUMN_USER_MAIL="user_mail";
    public static final String COLUMN_WHAT_UP="whats_up";
    public static final String COLUMN_USR_TYPE="user_type";
    public static final String RED_POINT_STATUS="red_point_status";
    private static final String TAG = AlarmsHistoryTable.class.getSimpleName();
    private static final String COLUMN_KEY_ID = "_id";
    private static final String COLUMN_KEY_ACOUNT$UID = "_acount_uid";
    // 用于群聊天时标识对方群的ID号
    public static final String COLUMN_KEY_KEY1 = "key1";
    // 隐含的key值，会随着不同的初值而存放不同的含义
    public static final String COLUMN_KEY_KEY2 = "key2";
    // 隐含的key值，会随着不同的初值而存放不同的含义
    public static final String COLUMN_KEY_KEY3 = "key3";
    public static final String COLUMN_KEY_MESSAGE$TYPE = "message_type";
    public static final String COLUMN_KEY_TITLE = "title";
    public static final String COLUMN_KEY_APP$TYPE = "app_id";
    /**
     * Names the same key3 column as COLUMN_KEY_KEY3; findHistory reads it as the image file name.
     */
    public static final String COLUMN_KEY_NEED = "key3";
    /**
     * Has a SQL default, but insertHistory also sets it explicitly.
     */
    public static final String COLUMN_KEY_UPDATE$TIME = "_update_time";

    /**
     * The column list matches the statement that MyDataBase.createAllTables executes for
     * alarms_history.
     */
    public static final String DB_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " +
            COLUMN_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COLUMN_KEY_ACOUNT$UID + " TEXT  ," +
            COLUMN_KEY_KEY1 + " TEXT  ," +
            COLUMN_KEY_KEY2 + " TEXT," +
            COLUMN_KEY_KEY3 + " TEXT," +
            COLUMN_KEY_MESSAGE$TYPE + " TEXT," +
            COLUMN_KEY_TITLE + " TEXT," +
            COLUMN_MSG$CONTENT + " TEXT," +
            COLUMN_DATE + " TEXT," +
            COLUMN_FLAG$NUM + " TEXT," +
            COLUMN_EXTRA$OBJ$JSON + " TEXT," +
            COLUMN_KEY_UPDATE$TIME + " TIMESTAMP default (datetime('now', 'localtime'))" +
            ")";
    private static AlarmsHistoryTable instance = null;

    private AlarmsHistoryTable(Context ctx) {
        super(ctx);
    }

    /**
     * The Context from the first call builds the only instance; Contexts passed later are ignored.
     */
    public static AlarmsHistoryTable getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmsHistoryTable(context);
        }
        return instance;
    }

    private Cursor queryHistoryImpl(String loginUserId, String condition) {
        String[] RESULT_COLUMNS = new String[]{COLUMN_KEY_MESSAGE$TYPE, COLUMN_KEY_TITLE, COLUMN_MSG$CONTENT, COLUMN_DATE, COLUMN_FLAG$NUM,
                COLUMN_EXTRA$OBJ$JSON};
        // Always limited to the given account; a non-null condition is joined as raw SQL, e.g.
        // "key1='7'" gives _acount_uid='u1' and key1='7'.
        String selection = COLUMN_KEY_ACOUNT$UID + "=" + quoted(loginUserId) +
                (condition == null ? "" : " and " + condition);
        return query(RESULT_COLUMNS, selection);
    }

    /**
     * 返回当前登陆用户与指定好友相关的消息提醒记录数。
     *
     * @param mFriends_id
     * @return 0表示没有数据
     */
    public static int alarmsQuery(String mFriends_id) {
        // Filters only on the account uid from the local user provider and on key1. Message type
        // is not in the map, so rows of every type for that id are counted.
        Map<String, String> map = new HashMap<String, String>();
        map.put(AlarmsHistoryTable.COLUMN_KEY_ACOUNT$UID, ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid());
        map.put(AlarmsHistoryTable.COLUMN_KEY_KEY1, mFriends_id);
        List<AlarmsHistoryBean> tempList = HsIMSdk.alarmsHistoryDao.query(AlarmsHistoryBean.class, map);
        return tempList.size();
    }

    /**
     * 查询指定登陆用户的消息提醒、聊天记录（临时聊天）。
     *
     * @param loginUserId 当前登陆用户的id
     * @param t           @see #FindHistotyType
     * @return
     */
    public static ArrayList<AlarmMessageDto> findHistory(String loginUserId, FindHistotyType t) {
        // Builds the account filter plus one of three key2 conditions, reads through the alarms
        // DAO, and converts each row into an AlarmMessageDto in date order.
        ArrayList<AlarmMessageDto> alarms = new ArrayList<AlarmMessageDto>();

        String whereList = "";//where附加条件
        // 根据读取类型需要，设置相应的where子句
        switch (t) {
            // 仅读取置顶聊天记录
            case OnlyAlwaysTopRecords:
                // IS compares the same way as = when the value is not NULL. The order by clause
                // travels inside the selection string, so it has to stay at the very end.
                whereList = " key2 is 1 order by date asc";//不加"asc"默认是用升序排序，如果是desc这降序排序
                break;
            // 仅读取非置顶聊天记录
            case OnlyNotAlwaysTopRecords:
                // IS NOT also matches rows whose key2 is NULL, which is what insertHistory stores,
                // so freshly inserted rows count as not pinned.
                whereList = " key2 is not 1 order by date asc";
                break;
            // 忽略key2值，直接读取所有（置顶和非置顶都包含）
            case IncludeAll:
                // 1=1 is an always-true condition, so the " and " joined below still forms valid
                // SQL.
                whereList = " 1=1 order by date asc";
                break;
        }
        // whereList is placed last because it ends with the order by clause.
        String selection = COLUMN_KEY_ACOUNT$UID + "=" + quoted(loginUserId) +
                " and " + whereList;
        // key3 is requested once, through the COLUMN_KEY_NEED alias, and COLUMN_KEY_KEY2 supplies
        // the pinned flag.
        String[] RESULT_COLUMNS = new String[]{AlarmsHistoryTable.COLUMN_KEY_MESSAGE$TYPE, AlarmsHistoryTable.COLUMN_KEY_TITLE,
                AlarmsHistoryTable.COLUMN_MSG$CONTENT,
                AlarmsHistoryTable.COLUMN_DATE, AlarmsHistoryTable.COLUMN_FLAG$NUM,
                "is_read",
                "is_send",
                AlarmsHistoryTable.COLUMN_KEY_KEY1,
                AlarmsHistoryTable.COLUMN_EXTRA$OBJ$JSON,
                AlarmsHistoryTable.COLUMN_KEY_NEED,
                AlarmsHistoryTable.COLUMN_KEY_KEY2,
                COLUMN_KEY_APP$TYPE,
                "is_clear",
                RED_POINT_STATUS

        };
        List<AlarmsHistoryBean> tempList = HsIMSdk.alarmsHistoryDao.query(AlarmsHistoryBean.class, RESULT_COLUMNS, selection, null);
        for (int i = 0; i < tempList.size(); i++) {
            AlarmMessageDto dto = new AlarmMessageDto();
            // message_type is stored as text and parsed here. A null or non-numeric value throws
            // NumberFormatException and aborts the whole list.
            dto.setMessageType(Integer.parseInt(tempList.get(i).getMessage_type()));
            dto.setTitle(tempList.get(i).getTitle());
            dto.setMsgContent(tempList.get(i).getMsg_content());
            dto.setDate(tempList.get(i).getDate());
            dto.setFlagNum(tempList.get(i).getFlag_num());
            // For these rows key3 holds the image file name.
            dto.setImageFileName(tempList.get(i).getKey3());
            dto.setAppId(tempList.get(i).getApp_id());
            // A null is_clear is turned into an empty string, so readers of the dto never see null
            // there.
            dto.setIsClear(tempList.get(i).getIsClear()==null?"":tempList.get(i).getIsClear());
            dto.setRedPointStatus(tempList.get(i).getRed_point_status());//操作状态属性
            dto.setIsRead(tempList.get(i).getIs_read());
            // 消息类型：4为好友聊天，8为临时聊天，9为群聊
            if ((dto.getMessageType() == 8 || dto.getMessageType() == 4) && tempList.get(i).getIs_send() != null) {
                // is_send is parsed only for types 8 and 4 and only when present; other rows leave
                // sendMsg at the dto default.
                dto.setSendMsg(Integer.parseInt(tempList.get(i).getIs_send()));
            }
            dto.setFriendsId(tempList.get(i).getKey1());
            String extra_obj_json = tempList.get(i).getExtra_obj_json();
            if (extra_obj_json != null) {
                // The stored JSON is decoded by message type. Type 4 becomes a
                // RosterElementEntity, and type 8 stays a raw JSON string. Type 9 has every double
                // quote removed, so a stored "123" becomes 123. Other types only log a warning and
                // set no extra object.
                if (dto.getMessageType() == 4) {
                    dto.setExtraObj(new Gson().fromJson(extra_obj_json, RosterElementEntity.class));
                } else if (dto.getMessageType() == 8) {
                    dto.setExtraObj_for_tempChatMessage(extra_obj_json);
                } else if (dto.getMessageType() == 9) {
                    dto.setExtraObj(extra_obj_json.replace("\"", ""));//直接存储JSON数据ID删除""号，将其变为string数据类型的值，直接赋予extraobj 获取的时候直接获取Object转化成string类型
                } else {
                    Log.w(TAG, "【重要】未知的AlarmMessageDto的messageType=" + dto.getMessageType() + "(从本地DB中取出的)，请处理之！");
                }
            }
            // Only the exact text 1 marks the row as pinned; any other value, including null,
            // leaves alwaysTop at its default.
            if ("1".equals(tempList.get(i).getKey2())) {
                dto.setAlwaysTop(true);
            }
            alarms.add(dto);
        }
        return alarms;
    }

    /**
     * 查询指定登陆用户的好友.
     *
     * @param loginUserId 当前登陆用户的id
     * @return
     */
    public static ArrayList<RosterElementEntity> findFriendsHistory(String loginUserId) {
        // Uses the same account filter and date ordering as findHistory, but reads through the
        // add-friend DAO and maps rows into RosterElementEntity.
        ArrayList<RosterElementEntity> friend = new ArrayList<RosterElementEntity>();
        String whereList = "";//where附加条件
        whereList = " 1=1 order by date asc";
        String selection = COLUMN_KEY_ACOUNT$UID + "=" + quoted(loginUserId) +
                " and " + whereList;
        String[] RESULT_COLUMNS = new String[]{COLUMN_NICKNAME, COLUMN_KEY_UID,
                "userAvatar_filename",
                COLUMN_USR_SEX,
                "user_desc",
                COLUMN_USER_MAIL,
                COLUMN_WHAT_UP,
                "live_status",
                COLUMN_MSG$CONTENT,
                COLUMN_KEY_UPDATE$TIME,
                "max_friends",
                COLUMN_USR_TYPE,
                "register_time",
                "_is_add"
        };
        List<ChatAddFriendsBean> tempList = HsIMSdk.chatAddFriedesDao.query(ChatAddFriendsBean.class, RESULT_COLUMNS, selection, null);
        // A null result from the DAO yields an empty list rather than an exception.
        if (tempList != null) {
            for (int i = 0; i < tempList.size(); i++) {
                RosterElementEntity dto = new RosterElementEntity();
                dto.setNickname(tempList.get(i).getNickname());
                dto.setUser_uid(tempList.get(i).get_uid());
                dto.setUserAvatarFileName(tempList.get(i).getUserAvatar_filename());
                dto.setUser_sex(tempList.get(i).getUser_sex());
                dto.setUserDesc(tempList.get(i).getUser_desc());
                dto.setUser_mail(tempList.get(i).getUser_mail());
                dto.setWhatsUp(tempList.get(i).getWhats_up());
                // live_status is parsed as an int, so a null or non-numeric value throws
                // NumberFormatException.
                dto.setLiveStatus(Integer.parseInt(tempList.get(i).getLive_status()));
                // ex1, ex10 and ex11 carry the message text, _update_time and the _is_add flag.
                // updateFriendsAddHistory writes ex1 back to msg_content and ex10 to the date
                // column.
                dto.setEx1(tempList.get(i).getMsg_content());
                dto.setEx10(tempList.get(i).get_update_time());
                dto.setMaxFriend(tempList.get(i).getMax_friends());
                dto.setUserType(tempList.get(i).getUser_type());
                dto.setRegister_time(tempList.get(i).getRegister_time());
                dto.setEx11(tempList.get(i).get_is_add());
                friend.add(dto);
            }
        }
        return friend;
    }

    /**
     * Resets _is_add to 0 for one friend row. The result stays -1 when no row matches the account
     * and friend uid; otherwise it is the DAO update result.
     */
    public static int chatAddFriedesUqdate(String user_id, String mFriends_id) {
        int result = -1;
        Map<String, String> map = new HashMap<String, String>();
        map.put(COLUMN_KEY_ACOUNT$UID, user_id);
        map.put(COLUMN_KEY_UID, mFriends_id);
        List<ChatAddFriendsBean> tempList = HsIMSdk.chatAddFriedesDao.query(ChatAddFriendsBean.class, map);
        if (tempList.size() >= 1) {
            //更新加入好友
            Map<String, String> map_update = new HashMap<String, String>();
            map_update.put("_is_add", 0 + "");
            String whereList = COLUMN_KEY_ACOUNT$UID + "=" + quoted(user_id) + " and " +
                    COLUMN_KEY_UID + "=" + quoted(mFriends_id);
            result = HsIMSdk.chatAddFriedesDao.update(map_update, whereList, null);
        }
        return result;
    }

    /**
     * A new row always gets null key2 and key3, so it starts unpinned and without an image file
     * name.
     */
    private long insertHistory(String loginUserId, String key1, String key2, String key3, String messageType, String title, String message, String date, String flagNum, String extraObjJson) {

        ContentValues values = new ContentValues();
        values.put(AlarmsHistoryTable.COLUMN_KEY_ACOUNT$UID, loginUserId);
        values.put(AlarmsHistoryTable.COLUMN_KEY_KEY1, key1);
        values.put(AlarmsHistoryTable.COLUMN_KEY_KEY2, key2);
        values.put(AlarmsHistoryTable.COLUMN_KEY_KEY3, key3);
        values.put(AlarmsHistoryTable.COLUMN_KEY_MESSAGE$TYPE, messageType);
        values.put(AlarmsHistoryTable.COLUMN_KEY_TITLE, title);
        values.put(AlarmsHistoryTable.COLUMN_MSG$CONTENT, message);
        values.put(AlarmsHistoryTable.COLUMN_DATE, date);
        values.put(AlarmsHistoryTable.COLUMN_FLAG$NUM, flagNum);
        values.put(AlarmsHistoryTable.COLUMN_EXTRA$OBJ$JSON, extraObjJson);
        // Locale.US keeps the digits of the timestamp ASCII whatever the device locale is.
        values.put(AlarmsHistoryTable.COLUMN_KEY_UPDATE$TIME, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        return super.insert(AlarmsHistoryTable.TABLE_NAME, null, values);
    }

    /**
     * Overwrites the content of existing rows that match the account, the message type and
     * whichever of key1 to key3 are non-null. It never inserts; the DAO update result is returned
     * as a long.
     */
    public static long updateHistory(String loginUserId, String title, String message, String date, String flagNum, String extraObjJson, String messageType, String key1, String key2, String key3, String isSend, String isRead) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(AlarmsHistoryTable.COLUMN_KEY_TITLE, title);
        map.put(COLUMN_MSG$CONTENT, message);
        map.put(COLUMN_DATE, date);
        map.put(COLUMN_FLAG$NUM, flagNum);
        map.put(COLUMN_FLAG$NUM, flagNum);
        map.put(COLUMN_EXTRA$OBJ$JSON, extraObjJson);
        // Every update resets red_point_status to 0.
        map.put(RED_POINT_STATUS, 0+"");
        // An empty or null isRead is stored as 0.
        map.put("is_read", TextUtils.isEmpty(isRead) ? "0" : isRead);
        map.put("is_send", isSend);
        String whereList = AlarmsHistoryTable.COLUMN_KEY_ACOUNT$UID + "=" + quoted(loginUserId) + " and " + AlarmsHistoryTable.COLUMN_KEY_MESSAGE$TYPE + "=" + quoted(messageType);
        // Null keys are left out of the filter and so widen the match. E.g. key1 "42" with key2
        // and key3 null matches every row of that type for id 42.
        if (key1 != null) {
            whereList = whereList + (" and " + AlarmsHistoryTable.COLUMN_KEY_KEY1 + "=" + quoted(key1));
        }
        if (key2 != null) {
            whereList = whereList + (" and " + AlarmsHistoryTable.COLUMN_KEY_KEY2 + "=" + quoted(key2));
        }
        if (key3 != null) {
            whereList = whereList + (" and " + AlarmsHistoryTable.COLUMN_KEY_KEY3 + "=" + quoted(key3));
        }
        int result = HsIMSdk.alarmsHistoryDao.update(map, whereList, null);
        return (long) result;
    }

    /**
     * Works like updateHistory, but rows are matched on app_id instead of message_type, and the
     * read, send and red-point columns are not touched.
     */
    public static long updateAppHistory(String loginUserId, String title, String message, String date, String flagNum, String extraObjJson, String appType, String key1, String key2, String key3) {

        Map<String, String> map = new HashMap<String, String>();
        map.put(AlarmsHistoryTable.COLUMN_KEY_TITLE, title);
        map.put(COLUMN_MSG$CONTENT, message);
        map.put(COLUMN_DATE, date);
        map.put(COLUMN_FLAG$NUM, flagNum);
        map.put(COLUMN_FLAG$NUM, flagNum);
        map.put(COLUMN_EXTRA$OBJ$JSON, extraObjJson);
        // COLUMN_KEY_NEED is key3 itself, so a non-null key3 both filters on and writes the same
        // value.
        map.put(COLUMN_KEY_NEED, key3);
        String whereList = COLUMN_KEY_ACOUNT$UID + "=" + quoted(loginUserId) + " and " + COLUMN_KEY_APP$TYPE + "=" + quoted(appType);
        if (key1 != null) {
            whereList = whereList + (" and " + AlarmsHistoryTable.COLUMN_KEY_KEY1 + "=" + quoted(key1));
        }
        if (key2 != null) {
            whereList = whereList + (" and " + AlarmsHistoryTable.COLUMN_KEY_KEY2 + "=" + quoted(key2));
        }
        if (key3 != null) {
            whereList = whereList + (" and " + AlarmsHistoryTable.COLUMN_KEY_KEY3 + "=" + quoted(key3));
        }
        int result = HsIMSdk.alarmsHistoryDao.update(map, whereList, null);
        return (long) result;
    }


    /**
     * Changes only msg_content on matching rows; date, flags and extra JSON stay as they were.
     */
    public static long updateNullAlarmsHistory(String loginUserId, String message, String messageType, String key1, String key2, String key3) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(COLUMN_MSG$CONTENT, message);
        String whereList = AlarmsHistoryTable.COLUMN_KEY_ACOUNT$UID + "=" + quoted(loginUserId) + " and " + AlarmsHistoryTable.COLUMN_KEY_MESSAGE$TYPE + "=" + quoted(messageType);
        if (key1 != null) {
            whereList = whereList + (" and " + AlarmsHistoryTable.COLUMN_KEY_KEY1 + "=" + quoted(key1));
        }
        if (key2 != null) {
            whereList = whereList + (" and " + AlarmsHistoryTable.COLUMN_KEY_KEY2 + "=" + quoted(key2));
        }
        if (key3 != null) {
            whereList = whereList + (" and " + AlarmsHistoryTable.COLUMN_KEY_KEY3 + "=" + quoted(key3));
        }
        int result = HsIMSdk.alarmsHistoryDao.update(map, whereList, null);
        return (long) result;
    }

    /**
     * 更新匹配记录中存放于key3的图片文件名。
     *
     * @param loginUserId
     * @param messageType
     * @param imageFileNuame  图片文件名称
     * @param key1
     * @param key2
     * @param key3
     * @return
     */
    public static long updateImageFileName(String loginUserId, String messageType, String imageFileNuame, String key1, String key2, String key3) {
        Map<String, String> map = new HashMap<String, String>();
        // COLUMN_KEY_NEED is key3, so a non-null key3 argument filters on the old file name while
        // the new one goes into the same column.
        map.put(AlarmsHistoryTable.COLUMN_KEY_NEED, imageFileNuame);
        String whereList = AlarmsHistoryTable.COLUMN_KEY_ACOUNT$UID + "=" + quoted(loginUserId) + " and " + AlarmsHistoryTable.COLUMN_KEY_MESSAGE$TYPE + "=" + quoted(messageType);
        if (key1 != null) {
            whereList = whereList + (" and " + AlarmsHistoryTable.COLUMN_KEY_KEY1 + "=" + quoted(key1));
        }
        if (key2 != null) {
            whereList = whereList + (" and " + AlarmsHistoryTable.COLUMN_KEY_KEY2 + "=" + quoted(key2));
        }
        if (key3 != null) {
            whereList = whereList + (" and " + AlarmsHistoryTable.COLUMN_KEY_KEY3 + "=" + quoted(key3));
        }
        int result = HsIMSdk.alarmsHistoryDao.update(map, whereList, null);
        return (long) result;
    }

    /**
     * Friend, group and temp chat share one insert path. The stored type comes from
     * dto.getMessageType(), not from which wrapper was called.
     */
    public long insertAlarmHistoryForChat(String loginUserId, String meId, AlarmMessageDto dto) {
        return insertAlarmHistoryForTempChat(loginUserId, meId, dto);
    }

    /**
     * Delegates to the temp-chat update, matching on account, the dto's message type and key1 =
     * me.
     */
    public static long updateAlarmHistoryForChat(String loginUserId, String me, AlarmMessageDto dto) {
        return updateAlarmHistoryForTempChat(loginUserId, me, dto);//直接调用临时聊天的方法
    }

    /**
     * This overload updates the add-friend table rather than alarms_history.
     */
    public static long updateAlarmHistoryForChat(String loginUserId, RosterElementEntity dto) {
        return updateFriendsAddHistory(loginUserId, dto);
    }

    /**
     * Goes through TableRoot.delete on this instance instead of the DAO, and is fixed to message
     * type 4 with key1 = me.
     */
    public long deleteHistoryForChat(String loginUserId, String me) {
        return super.delete(TABLE_NAME, COLUMN_KEY_ACOUNT$UID + "=" + quoted(loginUserId) + " and " + COLUMN_KEY_MESSAGE$TYPE + "='4' and " + COLUMN_KEY_KEY1 + "=" + quoted(me));
    }

    public static long deleteHistoryForFriendChat(String loginUserId, String me) {
        return deleteHistory(loginUserId, "4", me);
    }

    public static long deleteTempChat(String loginUserId, String me) {
        return deleteHistory(loginUserId, "8", me);
    }

    /**
     * Deletes from the friends-history DAO by _uid and nick_name and does not touch
     * alarms_history.
     */
    public static long deleteFriendsHistory(String uid, String nick_name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(COLUMN_KEY_UID, uid);
        map.put("nick_name", nick_name);
        int result = HsIMSdk.friendsHistoryDao.delete(map);
        return (long) result;
    }

    public static long deleteHistoryForGroupChat(String loginUserId, String groupId) {
        return deleteHistory(loginUserId, "9", groupId);
    }

    /**
     * All type-specific deletes end here; groupId is simply the key1 value. E.g. deleteTempChat(u,
     * f) removes rows with type 8 and key1 f.
     */
    public static long deleteHistory(String loginUserId, String messageType, String groupId) {
        String whereClause = COLUMN_KEY_ACOUNT$UID + "=" + quoted(loginUserId) + " and " + COLUMN_KEY_MESSAGE$TYPE + "=" + quoted(messageType) + " and " +
                COLUMN_KEY_KEY1 + "=" + quoted(groupId);
        int result = HsIMSdk.alarmsHistoryDao.delete(whereClause, null);
        return (long) result;
    }

    public long deleteHistoryForTempChat(String loginUserId, String me) {
        return deleteHistory(loginUserId, "8", me);
    }

    public long insertAlarmHistoryForGroupChat(String loginUserId, String groupId, AlarmMessageDto dto) {
        return insertAlarmHistoryForTempChat(loginUserId, groupId, dto);
    }

    public long insertAlarmHistoryForTempChat(String loginUserId, String me, AlarmMessageDto dto) {
        // Gson turns a null extra object into the text null, so extra_obj_json is never SQL NULL
        // for rows inserted this way.
        return dto != null ? insertHistory(loginUserId, me, null, null, String.valueOf(dto.getMessageType()), dto.getTitle(), dto.getMsgContent(), dto.getDate(), dto.getFlagNum(), new Gson().toJson(dto.getExtraObj())) : -1;
    }

    public static long updateAlarmHistoryForTempChat(String loginUserId, String me, AlarmMessageDto dto) {
        // key1 is me while key2 and key3 stay out of the filter. getSendMsg is turned into text
        // with String.valueOf.
        return dto != null ? updateHistory(loginUserId, dto.getTitle(), dto.getMsgContent(), dto.getDate(), dto.getFlagNum(), new Gson().toJson(dto.getExtraObj()), String.valueOf(dto.getMessageType()), me, null, null, String.valueOf(dto.getSendMsg()), dto.getIsRead()) : -1;
    }

    public static long updateAlarmHistoryForApp(String loginUserId, String me, AlarmMessageDto dto) {
        // Matches on the dto's app id with key1 = me, and passes the image file name as key3.
        return dto != null ? updateAppHistory(loginUserId, dto.getTitle(), dto.getMsgContent(), dto.getDate(), dto.getFlagNum(), new Gson().toJson(dto.getExtraObj()), dto.getAppId(), me, null, dto.getImageFileName()) : -1;
    }

    public static long updateFriendsAddHistory(String loginUserId, RosterElementEntity dto) {
        // Maps ex1 to msg_content and ex10 to date, together with nickname, mail, whats-up, sex,
        // uid and user type.
        return dto != null ? updateFriendsAddHistory(loginUserId, dto.getEx1(), dto.getEx10(), dto.getNickname(), dto.getUser_mail(), dto.getWhatsUp(), dto.getUser_sex(), dto.getUser_uid(),
                dto.getUserType()) : -1;
    }

    public long updateAlarmHistoryForGroupChat(String loginUserId, String me, AlarmMessageDto dto) {
        return updateAlarmHistoryForTempChat(loginUserId, me, dto);
    }

    /**
     * Matches one friend row by account and _uid and overwrites its display fields; _is_add is
     * left unchanged.
     */
    private static long updateFriendsAddHistory(
            String user_id,
            String ms, String currentTime, String nick_name, String mail, String what_up, String sex, String id,
            String type) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(COLUMN_MSG$CONTENT, ms);
        map.put(COLUMN_DATE, currentTime);
        map.put(COLUMN_NICKNAME, nick_name);
        map.put(COLUMN_USER_MAIL, mail);//用户邮箱
        map.put(COLUMN_WHAT_UP, what_up);//用户签名
        map.put(COLUMN_USR_SEX, sex);
        map.put(COLUMN_USR_TYPE, type);
        String whereClause = COLUMN_KEY_ACOUNT$UID + "=" + quoted(user_id) + " and " +
                COLUMN_KEY_UID + "=" + quoted(id);
        int result = HsIMSdk.chatAddFriedesDao.update(map, whereClause, null);
        return (long) result;
    }

    /**
     * Pins or unpins every row of the dto's type whose key1 is me.
     */
    public static long updateAlwaysTop(String loginUserId, String me, AlarmMessageDto dto) {
        return dto != null ? updateAlwaysTop(loginUserId, dto.isAlwaysTop(), String.valueOf(dto.getMessageType()), me, null, null) : -1;
    }

    public static long updateIsAddFriends(String loginUserId, String mFriends_id, String is_add) {
        return updateIsAddFrineds(loginUserId, mFriends_id, is_add);
    }

    /**
     * @param loginUserId
     * @param alwaysTop
     * @param messageType
     * @param key1        --请根据上文中方法的调用情况来填写key1、key2、key3的值
     * @param key2
     * @param key3
     * @return
     */
    private static long updateAlwaysTop(String loginUserId, boolean alwaysTop, String messageType, String key1, String key2, String key3) {
        // Writes key2 as 1 or 0, the values findHistory tests. It also stamps date with the
        // current epoch milliseconds, so the date ordering follows the last pin change.
        Map<String, String> map = new HashMap<String, String>();
        map.put(AlarmsHistoryTable.COLUMN_KEY_KEY2, alwaysTop ? "1" : "0");
        // 最后一次更改置顶时间（这个值有用，用于本地UI上的聊天对象排序时）
        map.put(COLUMN_DATE, String.valueOf(System.currentTimeMillis()));
        // Uses the same rule as the inline builders: the account and type are always required, and
        // null keys are skipped.
        String whereList = constructUpdateCondition(loginUserId, messageType, key1, key2, key3);
        int result = HsIMSdk.alarmsHistoryDao.update(map, whereList, null);
        return (long) result;
    }

    /**
     * Sets _is_add on the friend row matched by account and _uid; the value is stored as given.
     */
    private static long updateIsAddFrineds(String loginUserId, String id, String is_add) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("_is_add", is_add);
        String whereList = COLUMN_KEY_ACOUNT$UID + "=" + quoted(loginUserId) + " and " + COLUMN_KEY_UID + "=" + quoted(id);
        int result = HsIMSdk.chatAddFriedesDao.update(map, whereList, null);
        return (long) result;
    }

    /**
     * 构建跟现有数据库中记录是否是同一行的条件。
     * <br>
     * 本方法的存在用于统一构建where从句。
     *
     * @param loginUserId
     * @param messageType
     * @param key1
     * @param key2
     * @param key3
     * @return
     */
    private static String constructUpdateCondition(String loginUserId, String messageType, String key1, String key2, String key3) {
        // E.g. account u1, type 4 and key1 f2, with the other keys null, gives _acount_uid='u1'
        // and message_type='4' and key1='f2'.
        String whereList = COLUMN_KEY_ACOUNT$UID + "=" + quoted(loginUserId) + " and " + COLUMN_KEY_MESSAGE$TYPE + "=" + quoted(messageType);
        if (key1 != null) {
            whereList = whereList + (" and " + COLUMN_KEY_KEY1 + "=" + quoted(key1));
        }
        if (key2 != null) {
            whereList = whereList + (" and " + COLUMN_KEY_KEY2 + "=" + quoted(key2));
        }
        if (key3 != null) {
            whereList = whereList + (" and " + COLUMN_KEY_KEY3 + "=" + quoted(key3));
        }
        return whereList;
    }

    /**
     * sqlEscapeString wraps the value in single quotes and doubles inner quotes, e.g. O'Neil
     * becomes 'O''Neil'. String.valueOf turns null into the text null, which becomes 'null'.
     */
    private static String quoted(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns the same literal as TABLE_NAME.
     */
    @Override
    public String getTableName() {
        return "alarms_history";
    }
}
