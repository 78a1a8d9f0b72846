package com.hs.imlibrary;

import android.content.Context;

import com.hs.imlibrary.DBManager.DaoFactory;
import com.hs.imlibrary.DBManager.dao.AlarmsHistoryBean;
import com.hs.imlibrary.DBManager.dao.AlarmsHistoryDao;
import com.hs.imlibrary.DBManager.dao.ChatAddFriedesDao;
import com.hs.imlibrary.DBManager.dao.ChatAddFriendsBean;
import com.hs.imlibrary.DBManager.dao.ChatImgBean;
import com.hs.imlibrary.DBManager.dao.ChatImgDao;
import com.hs.imlibrary.DBManager.dao.ChatIsClearBean;
import com.hs.imlibrary.DBManager.dao.ChatIsClearDao;
import com.hs.imlibrary.DBManager.dao.ChatMsgBean;
import com.hs.imlibrary.DBManager.dao.ChatMsgDao;
import com.hs.imlibrary.DBManager.dao.ChatMsgIdBean;
import com.hs.imlibrary.DBManager.dao.ChatMsgIdDao;
import com.hs.imlibrary.DBManager.dao.FriendsHistoryBean;
import com.hs.imlibrary.DBManager.dao.FriendsHistoryDao;
import com.hs.imlibrary.DBManager.dao.GroupChatImageBean;
import com.hs.imlibrary.DBManager.dao.GroupChatImageDao;
import com.hs.imlibrary.DBManager.dao.GroupChatMsgBean;
import com.hs.imlibrary.DBManager.dao.GroupChatMsgDao;
import com.hs.imlibrary.DBManager.dao.GroupHistoryBean;
import com.hs.imlibrary.DBManager.dao.GroupHistoryDao;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.DBManager.dao.GroupMembersDao;
import com.hs.imlibrary.DBManager.dao.UserInfoBean;
import com.hs.imlibrary.DBManager.dao.UserInfoDao;
import com.hs.imlibrary.util.bigfile.BigFileDownloadManager;

/**
 * Entry point of the IM library: keeps the application context, opens the IM database and its
 * DAOs, and sets up ChatClientManager (and through it the IM core) with the server settings.
 * Called at start and again after every logout.
 */
public class HsIMSdk {

    private static Context context;

    public static AlarmsHistoryDao alarmsHistoryDao;
    public static ChatMsgDao chatMsgDao;
    public static GroupChatMsgDao groupChatMsgDao;
    public static GroupHistoryDao groupHistoryDao;
    public static GroupMembersDao groupMembersDao;
    public static FriendsHistoryDao friendsHistoryDao;
    public static ChatImgDao chatImgDao;
    public static GroupChatImageDao groupChatImageDao;
    public static ChatAddFriedesDao chatAddFriedesDao;
    public static ChatIsClearDao chatIsClearDao;
    public static ChatMsgIdDao chatMsgIdBean;
    public static UserInfoDao sOrganizationBean;
    public static BigFileDownloadManager bigFileDownloadManager;

    /**
     * @param imServerIp the IM server's host (UDP)
     * @param imRootUrl  host:port of the IM REST server, no scheme
     * @param oaRootUrl  the OA server's root URL
     * @param imRoot     path prefix of the IM REST API
     * @param oaRoot     path prefix of the OA API
     * @param port       the IM server's UDP port
     * @param showLog    whether the library logs
     */
    public static void initIMSDK(Context ctx, String imServerIp, String imRootUrl, String oaRootUrl, String imRoot, String oaRoot, int port, boolean showLog) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        DaoFactory.init(context);
        DaoFactory daos = DaoFactory.getInstance();
        alarmsHistoryDao = daos.getDataHelper(AlarmsHistoryDao.class, AlarmsHistoryBean.class);
        chatMsgDao = daos.getDataHelper(ChatMsgDao.class, ChatMsgBean.class);
        groupChatMsgDao = daos.getDataHelper(GroupChatMsgDao.class, GroupChatMsgBean.class);
        groupHistoryDao = daos.getDataHelper(GroupHistoryDao.class, GroupHistoryBean.class);
        groupMembersDao = daos.getDataHelper(GroupMembersDao.class, GroupMembersBean.class);
        friendsHistoryDao = daos.getDataHelper(FriendsHistoryDao.class, FriendsHistoryBean.class);
        chatImgDao = daos.getDataHelper(ChatImgDao.class, ChatImgBean.class);
        groupChatImageDao = daos.getDataHelper(GroupChatImageDao.class, GroupChatImageBean.class);
        chatAddFriedesDao = daos.getDataHelper(ChatAddFriedesDao.class, ChatAddFriendsBean.class);
        chatIsClearDao = daos.getDataHelper(ChatIsClearDao.class, ChatIsClearBean.class);
        chatMsgIdBean = daos.getDataHelper(ChatMsgIdDao.class, ChatMsgIdBean.class);
        sOrganizationBean = daos.getDataHelper(UserInfoDao.class, UserInfoBean.class);
        if (bigFileDownloadManager == null) {
            bigFileDownloadManager = new BigFileDownloadManager(context);
        }
        ChatClientManager.getInstance().init(context, imServerIp, imRootUrl, oaRootUrl, imRoot, oaRoot, port, showLog);
    }

    /** The application context given to initIMSDK. */
    public static Context getAppContext() {
        return context;
    }
}
