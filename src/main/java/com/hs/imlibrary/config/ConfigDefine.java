package com.hs.imlibrary.config;

import android.os.Environment;

import com.hs.imlibrary.ChatClientManager;

/**
 * 配置文件类
 */
public class ConfigDefine
{
    /**
     *  地址配置主要配置服务器地址
     */
    public static String IM_CHAT_SERVER_URL = "192.168.1.136";

    /**
     * Plain string constant, kept next to the roam and sync sequence keys further down; nothing in
     * this class reads it.
     */
    public static final String CHAT_SEQUENCE_ID = "chat_sequence_id";

    /**
     * Read from the singleton during static initialization, so this captures whatever the manager
     * returns at that moment. The final URLs below copy its value then, so assigning this
     * non-final field later does not change any of them.
     */
    public static String IM_SERVER_ROOT_URL = ChatClientManager.getInstance().getImRootUrl();
    public static String OA_SERVER_ROOT_URL = ChatClientManager.getInstance().getOaRootUrl();
    public static String IM_ROOT = ChatClientManager.getInstance().getImRoot();
    /**
     * Path root on the OA host; it is appended directly after OA_SERVER_ROOT_URL, just as IM_ROOT
     * follows the IM host.
     */
    public static String OA_ROOT = ChatClientManager.getInstance().getOaRoot();
    /**
     * Scheme prefix put in front of every IM-side URL. The OA-side URLs do not use it.
     */
    public static String HTTP_ROOT = "http://";
    /**
     * 登录
     */
    public static final String IMCHAT_LOGIN = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/appLogin/login";

    /**
     * Endpoint for fetching the friends list: the IM host and root followed by
     * "/friends/friendsList".
     */
    public static final String IMCHAT_FRIENDSLIST = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/friends/friendsList";

    /**
     * 注册
     */
    public static final String IMCHAT_REGISTER = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/register/UserRegister";

    /**
     * Uses the "/friends/findFriendsDetail" path, which is a different service path from
     * IMCHAT_FRIENDS_DETAIL just below.
     */
    public static final String IMCHAT_FRIENDS_INFO = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/friends/findFriendsDetail";

    /**
     * 好友详情
     */
    public static final String IMCHAT_FRIENDS_DETAIL = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/friends/friendsDetail";
    /**
     * 获取群员列表
     */
    public static final String IMCHAT_GETGROUPUSERLIST = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/group/getGroupUserList";

    /**
     * Path under "/OutLine" with "OutLineAddFriends", next to the OutLineMess endpoint further
     * down.
     */
    public static final String IMCHAT_OUTLINEADDFRIENDS = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/OutLine/OutLineAddFriends";

    /**
     * 删除好友
     */
    public static final String IMCHAT_FINDFRIENDSDETAIL = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/friends/deleteFriends";

    /**
     * Group detail endpoint: IM host and root followed by "/group/getGroupDetail".
     */
    public static final String IMCHAT_GROUP_DETAIL = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/group/getGroupDetail";

    /**
     * Group member list endpoint under "/group/groupMemBerList"; the path keeps this exact mixed
     * case.
     */
    public static final String IMCHAT_GROUP_MEMBER = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/group/groupMemBerList";
    /**
     * 添加群成员
     */
    public static final String IMCHAT_GROUP_INVITE = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/group/inviteMember";
    /**
     * 删除群成员
     */
    public static final String IMCHAT_GROUP_DELETE = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/group/deleteMemberOrOut";
    /**
     * 文件，语音,图片离线消息
     */
    public static final String IMCHAT_GROUP_OUTLINE_MESS = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/OutLine/OutLineMess";
    /**
     *  文件上传
     */
    public static final String IMCHAT_BIGFILEUPLOADER = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/file/bigFileUploader";

    /**
     * 根据文件id查询文件
     */
    public static final String IMCHAT_FILEQUARYFILEMEASSAGE = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/file/quaryFileMeassage";

    /**
     * 文件下载
     */
    public static final String IMCHAT_BIGFILEDOWNLODER = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/file/bigFileDownloder";

    /**
     * 历史消息漫游
     */
    public static final String IMCHAT_MESSAGEROAMING = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/roaming/messageRoaming";

    /**
     * 搜索
     */
    public static final String IMCHAT_SEARCH = OA_SERVER_ROOT_URL + OA_ROOT + "/app/org/search";

    /**
     * 判断消息是否读过
     */
    public static final String IMCHAT_READSTATUS = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/ack/messageReadStatusList";

    /**
     * 接口配置
     */
    public static final String IMCHAT_APP_LIST = OA_SERVER_ROOT_URL + OA_ROOT + "/app/appList/byUserId";

    /**
     * 设置公开
     */
    public static final String CHANGEPUBLICMESS = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/group/changePublicMess";

    /**
     * 修改群名称
     */
    public static final String CHANGEGROUPNAME = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/group/changeGroupName";

    /**
     * 撤回消息
     */
    public static final String GROUPRECALLMESSAGE = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/group/recallmessage";

    /**
     * 个人改群昵称
     */
    public static final String CHANGENICKNAME = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/group/changeNickName";

    /**
     * 删除成员或群成退群
     */
    public static final String DELETEMEMBEROROUT = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/group/deleteMemberOrOut";

    /**
     * 群主解散群
     */
    public static final String DISMISSGROUP = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/group/dismissGroup";

    /**
     * 群成员变更
     */
    public static final String INVITEMEMBER = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/group/inviteMember";

    /**
     * 转让群
     */
    public static final String TRANFERGROUP = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/group/tranferGroup";

    /**
     * 创建群
     */
    public static final String CREATEGROUP = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/group/createGroup";

    /**
     * 消息列表回执
     */
    public static final String MESSAGE_ACK = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/ack/messageListAck";
    /**
     * 单条消息回执
     */
    public static final String MESSAGE_BACK_ACK = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/ack/messageAck";

    /**
     * 消息同步
     */
    public static final String IMCHAT_MESSAGESYNC = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/sync/messageSync";
    /**
     * 获取系统消息
     */
    public static final String IMCHAT_MESSAGE_STEM = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/sync/messageSystem";
    /**
     * 消息列表
     */
    public static final String IMCHAT_CONVERSIONLIST = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/history/conversionList";

    /**
     * 删除消息记录
     */
    public static final String IMCHAT_DELETECONVERSIONLIST = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/history/deleteConversionList";
/**
 * 获取群组头像地址
 */
    public static final String GET_GROUP_AVATER = OA_SERVER_ROOT_URL + OA_ROOT + "/common/getGroupImage/";

/**
 * 分组接口管理*/

    public static final String GROUPING_LIST = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/grouping/list";

    /**
     * Friend-grouping endpoints share the "/grouping" prefix. This one creates a grouping and the
     * next ones rename, delete and look up friends.
     */
    public static final String GROUPING_CREATEGROUPING = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/grouping/createGrouping";

    /**
     * Renames a grouping through "/grouping/updateName".
     */
    public static final String GROUPING_UPDATENAME = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/grouping/updateName";

    /**
     * Deletes a grouping through "/grouping/delete".
     */
    public static final String GROUPING_DELETE = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/grouping/delete";

    /**
     * Looks up friends within grouping through "/grouping/findFriend".
     */
    public static final String GROUPING_FINDFRIEND = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/grouping/findFriend";

    /**
     * Moving a friend between groupings goes under "/friends", not "/grouping", even though it
     * belongs to the grouping set above.
     */
    public static final String UPDATE_FRIEND_GROUPING = HTTP_ROOT + IM_SERVER_ROOT_URL + IM_ROOT + "/friends/updateFriendGrouping";

    /**
     * 12. 上传文件
     */
    public static final String AVATAR_UPLOAD_CONTROLLER_URL_ROOT   = HTTP_ROOT + IM_SERVER_ROOT_URL + "/" + IM_ROOT +"/file/userAvatarUploader"; //上传头像
    /**
     * 13. 头像下载
     */
    public static final String AVATAR_DOWNLOAD_CONTROLLER_URL_ROOT = HTTP_ROOT + IM_SERVER_ROOT_URL + "/" + IM_ROOT +"/file"; //下载头像
    /**
     * 14. 上传聊天图片
     */
    public static final String MSG$IMG_UPLOAD_CONTROLLER_URL_ROOT   = HTTP_ROOT + IM_SERVER_ROOT_URL + "/" + IM_ROOT +"/file/msgImageUploader"; //上传聊天图片
    /**
     * 15. 上传语音文件
     */
    public static final String VOICE$MSG_UPLOAD_CONTROLLER_URL_ROOT   = HTTP_ROOT + IM_SERVER_ROOT_URL + "/" + IM_ROOT +"/file/msgVoiceUploader"; //上传语音文件

 /**
 * 15.1  上传文件
 */
public static final String MY$PHOTO_UPLOAD_CONTROLLER_URL_ROOT   =  HTTP_ROOT + IM_SERVER_ROOT_URL + "/" + IM_ROOT +"/MyPhotoUploder"; //上传文件
    /**
     * 15.1  上传语音文件
     */
    public static final String MY$VOICE_UPLOAD_CONTROLLER_URL_ROOT   =  HTTP_ROOT + IM_SERVER_ROOT_URL + "/" + IM_ROOT +"/MyVoiceUploader"; //上传文件
    /**
     * 16. 语音下载，图片下载
     */
    public static final String BBONERAY_DOWNLOAD_CONTROLLER_URL_ROOT = HTTP_ROOT + IM_SERVER_ROOT_URL + "/" + IM_ROOT +"/file"; //语音图片下载
    /**
     * 17. 大文件下载
     */
    public static final String  BIG_FILE_DOWNLOADER_CONTROLLER_URL_ROOT  = HTTP_ROOT + IM_SERVER_ROOT_URL + "/" + IM_ROOT +"/BigFileDownloader"; //大文件下载
    /**
     * 18. 大文件上传
     */
    public static final String  BIG_FILE_UPLOADER_CONTROLLER_URL_ROOT  = HTTP_ROOT  + IM_SERVER_ROOT_URL + "/" + IM_ROOT +"/BigFileUploader"; //大文件上传

    public static final String SERVER_CONTROLLER_URL_ROOT   = HTTP_ROOT + IM_SERVER_ROOT_URL + "/" + IM_ROOT +"/"; //网络地址

    /**
     * =-=-=-=-=-=-=-文件下载=-=-=-=-=-=-=-
     */
    public static final String FILES_DOWNLOAD_CONTROLLER_URL_ROOT = HTTP_ROOT  + IM_SERVER_ROOT_URL + "/" + IM_ROOT  + "/FilesDownloadController"; //网络地址


/**
 *  保存文件路径
 * */
    public static final String IM_SAVE_IMAGE = Environment.getExternalStorageDirectory()+"/SelbeLio/hsoa/save/";

    ///////////////////// Number Config Start
    public static final long LOCAL_PHOTO_FILE_DATA_MAX_LENGTH = 3 * 1024 * 1024;
    /**
     * Limits are in bytes and computed in int arithmetic before widening to long. Here 1*1024*1024
     * = 1,048,576 bytes.
     */
    public static final long LOCAL_VOICE_FILE_DATA_MAX_LENGTH = 1 * 1024 * 1024;
    /**
     * Same 1,048,576-byte limit as the voice limit above, kept as a separate constant.
     */
    public static final long LOCAL_PVOICE_FILE_DATA_MAX_LENGTH = 1 * 1024 * 1024;
    /**
     * 2*1024*1024 = 2,097,152 bytes.
     */
    public static final long LOCAL_AVATAR_FILE_DATA_MAX_LENGTH = 2 * 1024 * 1024;
    /**
     * Same 2,097,152-byte value as the avatar limit.
     */
    public static final long LOCAL_IMAGE_FILE_DATA_MAX_LENGTH = 2 * 1024 * 1024;
    /**
     * 25*1024*1024 = 26,214,400 bytes. This still fits in an int, so the multiplication does not
     * overflow before widening.
     */
    public static final long SEND_FILE_DATA_MAX_LENGTH        = 25 * 1024 *1024;
    /**
     * Count of 7 attached to stored chat messages; no unit is fixed here.
     */
    public static final int  SQLITE_CHAT_MESSAGE_SOTRE_RANGE  = 7;

    ///////////////////// Number Config End


    ///////////////////// Dir Config Start
    public static final String DIR_KCHAT_WORK_RELATIVE_ROOT    = "/HuaShiIM";
    /**
     * Relative to DIR_KCHAT_WORK_RELATIVE_ROOT, giving "/HuaShiIM/photo". Each folder below
     * follows the same pattern and needs a base directory in front before use.
     */
    public static final String DIR_KCHAT_PHOTO_RELATIVE_DIR    = DIR_KCHAT_WORK_RELATIVE_ROOT + "/photo";
    /**
     * Folder for voice files: the work root plus "/voice".
     */
    public static final String DIR_KCHAT_SENDVOICE_RELATIVE_DIR= DIR_KCHAT_WORK_RELATIVE_ROOT + "/voice";
    /**
     * Folder for images: the work root plus "/image".
     */
    public static final String DIR_KCHAT_SENDPIC_RELATIVE_DIR  = DIR_KCHAT_WORK_RELATIVE_ROOT + "/image";
    /**
     * Separate "/pvoice" folder, matching the separate LOCAL_PVOICE size limit above.
     */
    public static final String DIR_KCHAT_PVOICE_RELATIVE_DIR   = DIR_KCHAT_WORK_RELATIVE_ROOT + "/pvoice";
    /**
     * Folder for avatars: the work root plus "/avatar".
     */
    public static final String DIR_KCHAT_AVATART_RELATIVE_DIR  = DIR_KCHAT_WORK_RELATIVE_ROOT + "/avatar";
    /**
     * Folder for general files: the work root plus "/file".
     */
    public static final String DIR_KCHAT_FILE_RELATIVE_DIR  = DIR_KCHAT_WORK_RELATIVE_ROOT + "/file";
    ///////////////////// Dir Config End

    ///////////////////// Message Accept notice Start
    public static final String USER_VIDEO_INTO = "视频对话进来啦";
    /**
     * Human-readable notice labels. Because they are plain strings, any matching by value depends
     * on the exact text, so editing a label changes every comparison made against it.
     */
    public static final String USER_ADD_FRIEND_MSG = "点击进入好友列表";
    /**
     * Label for opening an item page.
     */
    public static final String USER_ITEM_USER = "打开item页面";
    /**
     * Label for tapping an avatar.
     */
    public static final String USER_RIGHT_MSG = "点击头像";
    /**
     * Label for long-pressing an avatar.
     */
    public static final String USER_RIGHT_LONG_MSG = "点击长按头像";
    /**
     * Label for friend information.
     */
    public static final String USER_INFORMATION = "好友信息";
    /**
     * Label for a system message.
     */
    public static final String USER_SYSTEM_MSG = "这是系统消息";
    /**
     * Label for search on the home chat list.
     */
    public static final String USER_SEARCH = "首页聊天搜索";
    /**
     * Label for opening the AddNewFriends page.
     */
    public static final String USER_OPEN_ADDNEWFRIENDS  = "打开AddNewFriends页面";
    /**
     * Label for a click on group information.
     */
    public static final String USER_GROUP = "群组信息点击事件";
    /**
     * Label for opening the Search page.
     */
    public static final String USER_OPEN_SEARCH = "打开Search页面";
    /**
     * Label text for the group page notice.
     */
    public static final String USER_OPEN_GROUP = "打开AddNewFriends页面";
    /**
     * Token for a group mention; it starts with "@".
     */
    public static final String GROUP_CALL = "@chat";
    /**
     * Lowercase group action token for inviting a member, alongside "remove" and "quit" below.
     */
    public static final String GROUP_INVITE = "invite";
    /**
     * Group action token for removing a member.
     */
    public static final String GROUP_REMOVE = "remove";
    /**
     * Group action token for leaving a group.
     */
    public static final String GROUP_QUIT = "quit";
    /**
     * Sequence key for roaming, kept apart from the sync key so the two values stay distinct.
     */
    public static final String ROAM_SEQUENCE_ID = "roam_sequence_id";
    /**
     * Sequence key for sync.
     */
    public static final String SYNC_SEQUENCE_ID = "sync_sequence_id";
    /**
     * Item count per page. With 8 per page, 20 items would span ceil(20/8) = 3 pages.
     */
    public static final int GIFTS_TOOLS_PAGER_EVERY_PAGE_NUM = 8;
    /**
     * Eight face items per page.
     */
    public static final int SENCE_TOOLS_PAGER_FACE$EVERY_PAGE_NUM = 8;
    /**
     * Six sound items per page.
     */
    public static final int SENCE_TOOLS_PAGER_SOUND$EVERY_PAGE_NUM = 6;
    /**
     * Three background items per page.
     */
    public static final int SENCE_TOOLS_PAGER_BG$EVERY_PAGE_NUM = 3;
    /**
     * Five reply items per page.
     */
    public static final int SENCE_TOOLS_PAGER_REPLY$EVERY_PAGE_NUM = 5;
    ///////////////////// Message Accept notice End

}
