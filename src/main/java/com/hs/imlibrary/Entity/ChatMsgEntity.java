/*
 * Models one chat message for display and storage: a generic payload in text, an integer type code
 * from MsgType, and separate send, read, download and progress states. Static factories build each
 * kind of entity. They stamp the time through ToolKits, name outgoing entities "我" and attach the
 * protocol fingerprint to outgoing ones. Outgoing image, voice, file and video entities start with
 * the pending secondary status. Text factories first try to read the payload as GroupSendMsgBean
 * JSON and keep only its message, while file and video factories pack a FileMeta into JSON that
 * getTextObject parses back. isOutgoing and getTextObject both branch on msgType, so a new type
 * code has to be handled there as well as in MsgType.
 */
package com.hs.imlibrary.Entity;

import android.graphics.drawable.Drawable;

import com.google.gson.Gson;
import com.hs.imlibrary.sendfile.ReceivedFileHelper;
import com.hs.imlibrary.util.ToolKits;

import java.io.File;
import java.util.List;

/**
 * T is whatever a factory puts into text: a String for plain text, file paths and JSON, or a
 * Drawable for faces. The factories return a raw ChatMsgEntity, so callers cast the payload
 * themselves.
 */
public class ChatMsgEntity<T> {

    /**
     * These codes are kept in msgType and read back through getMsgType. "to" codes are messages
     * this user sent, "come" codes are received ones, and systemText belongs to neither side.
     */
    public static class MsgType {

        /**
         * 我发给对方的文本消息
         */
        public static final int toText = 0;

        /**
         * 我收到对方的文本消息
         */
        public static final int comeText = 2;

        /**
         * 我收到对方的赠送礼物消息
         */
        public static final int comeGiftForSend = 9;

        /**
         * 我向对方发送的赠送礼物消息
         */
        public static final int toGiftForSend = 8;

        /**
         * 我收到对方的获取礼物消息
         */
        public static final int comeGiftForGet = 11;

        /**
         * 我向对方发送的获取礼物消息
         */
        public static final int toGiftForGet = 10;


        /**
         * 对方发给我的表情heard 消息
         */
        public static final int comeFace = 3;

        /**
         * 我发给对方的表情heard 消息
         */
        public static final int toFace = 1;


        /**
         * Image entities carry the full image file name as their text, not the image data.
         */
        public static final int toImage = 4;
        public static final int comeImage = 5;

        /**
         * Voice entities likewise carry the full voice file name as text.
         */
        public static final int toVoice = 6;
        public static final int comeVoice = 7;

        /**
         * 我发给对方的文件消息
         */
        public static final int toFile = 12;


        /**
         * 对方发给我的文件消息
         */
        public static final int comeFile = 13;

        /**
         * Used only by createSystemMsgEntity_TEXT, which gives it an empty name. isOutgoing
         * returns false for it because it is not one of the "to" codes.
         */
        public static final int systemText = 14;

        /**
         * 我发给对方的视频消息
         */
        public static final int toVideo = 15;


        /**
         * 对方发给我的视频消息
         */
        public static final int comeVideo = 16;
    }

    /**
     * Codes for the sendStatus field. A new entity starts at 0, which is sending.
     */
    public interface SendStatus {
        /**
         * 还在发送中
         */
        int sending = 0;
        /**
         * 对方已收到(不含已读)。即消息在对方设备上保存了
         */
        int beReceived = 1;

        /**
         * 发送失败
         */
        int sendFaild = 2;
    }

    /**
     * 下载状态。
     */
    public static class DownloadStatus {

        /**
         * 还没有启动下载。
         */
        public final static int NONE = 0;
        /**
         * 下载中。
         */
        public final static int PROCESSING = 1;
        /**
         * 下载成功。
         */
        public final static int PROCESS_OK = 2;
        /**
         * 下载失败。
         */
        public final static int PROCESS_FAILD = 3;


        /**
         * Each entity owns exactly one DownloadStatus and has no setter for it, so callers change
         * status and progress in place through getDownloadStatus().
         */
        private int status = NONE;
        private int progress = 0;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }

    /**
     * Codes for the sendStatusSecondary field. The four-argument constructor stores none (0), and
     * the outgoing image, voice, file and video factories store pending (1).
     */
    public interface SendStatusSecondary {
        /**
         * 状态：未知。
         */
        int none = 0;
        /**
         * 状态：待处理（未发送）。
         */
        int pending = 1;
        /**
         * 状态：处理中（发送中）。
         */
        int processing = 2;
        /**
         * 状态：处理成功（发送成功）。
         */
        int processOk = 3;
        /**
         * 状态：处理失败（发送失败）。
         */
        int processFaild = 4;
    }

    /**
     * Callback form of the last three SendStatusSecondary codes, one method for each state.
     */
    public interface SendStatusSecondaryResult {
        /**
         * 状态：处理中（发送中）。
         */
        void processing();

        /**
         * 状态：处理成功（发送成功）。
         */
        void processOk();

        /**
         * 状态：处理失败（发送失败）。
         */
        void processFaild();
    }

    private String name;//可能是好友的昵称，也可能是群名称

    private String date;// 消息时间

    private T text;// 消息内容

    private int msgType = 0;// 消息类型，见MsgType

    /**
     * Null until set. Every outgoing factory except TO_FACE sets it from its fingerprint argument,
     * and incoming factories leave it null.
     */
    private String fingerPrintOfProtocal = null;

    public String get_uid() {
        return _uid;
    }

    public void set_uid(String _uid) {
        this._uid = _uid;
    }


    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    private String _uid;

    private String MsgId;

    // ---------------------with following fields are BBS---------------------
    //** 用户uid */
    private String uidForBBSCome = null;
    //** 用户头像文件名 */
    private String userAvatarFileNameForBBSCome = null;

    public String getUidForBBSCome() {
        return uidForBBSCome;
    }

    public void setUidForBBSCome(String uidForBBSCome) {
        this.uidForBBSCome = uidForBBSCome;
    }

    public String getUserAvatarFileNameForBBSCome() {
        return userAvatarFileNameForBBSCome;
    }

    public void setUserAvatarFileNameForBBSCome(String userAvatarFileNameForBBSCome) {
        this.userAvatarFileNameForBBSCome = userAvatarFileNameForBBSCome;
    }

    //---------------------with following fields are sendStatus ---------------------->

    /**
     * 红点的未读状态
     */
    private String redPointStatus;

    /**
     * 此消息的发送进度
     */
    private int sendStatusSecondaryProgress = 0;

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getSendStatusSecondary() {
        return sendStatusSecondary;
    }

    public void setSendStatusSecondary(int sendStatusSecondary) {
        this.sendStatusSecondary = sendStatusSecondary;
    }

    /**
     * 此消息的发送状态
     * 1 = 已送达:消息已发出去并成功地被接收方收到了
     * 0 = 发送中
     */
    private int sendStatus = 0;

    /**
     * 内容阅读状态
     */
    private int readStatus = 0;


    /**
     * 此消息的二级发送状态，见SendStatusSecondary
     */
    private int sendStatusSecondary = 0;
    /**
     * Created at field initialisation and never replaced, so getDownloadStatus() does not return
     * null.
     */
    private DownloadStatus downloadStatus = new DownloadStatus();

    /**
     * 接收群聊消息，解析后的结果。
     */
    private List<GroupSendMsgBean.GroupUserEntity> groupUserEntities;

    public String getRecallText() {
        return recallText;
    }

    public void setRecallText(String recallText) {
        this.recallText = recallText;
    }

    private String recallText;

    //---------------------with fields above are sendStatus ----------------------<

    public ChatMsgEntity(String name, String date, T text, int msgType, int sendStatusSecondary) {
        // This five-argument form is the only constructor that sets every core field. The outgoing
        // media factories call it directly so they can pass pending.
        super();
        this.name = name;
        this.date = date;
        this.text = text;
        this.msgType = msgType;
        this.sendStatusSecondary = sendStatusSecondary;
    }

    public ChatMsgEntity(String name, String date, T text, int msgType) {
        // Callers that do not name a secondary status get SendStatusSecondary.none here.
        this(name, date, text, msgType, SendStatusSecondary.none);
    }

    /**
     * Leaves every field at its default. For example, msgType stays 0 (toText), so isOutgoing()
     * returns true for a bare instance until setMsgType is called.
     */
    public ChatMsgEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }


    public void setDate(String date) {
        this.date = date;
    }

    public T getText() {
        return text;
    }

    public void setText(T text) {
        this.text = text;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * 此消息的唯一id，用于后端存储此消息的唯一键
     */
    private String sequence_id;

    public String getSequence_id() {
        return sequence_id;
    }

    public void setSequence_id(String sequence_id) {
        this.sequence_id = sequence_id;
    }

    /**
     * 此消息对应的协议指纹（如果有指纹的话）。
     */
    public String getFingerPrintOfProtocal() {
        return fingerPrintOfProtocal;
    }

    /**
     * Returns this so the call can be chained. The factories call it as a plain statement.
     */
    public ChatMsgEntity<T> setFingerPrintOfProtocal(String fingerPrintOfProtocal) {
        this.fingerPrintOfProtocal = fingerPrintOfProtocal;
        return this;
    }

    public String getRedPointStatus() {
        return redPointStatus;
    }

    public void setRedPointStatus(String redPointStatus) {
        this.redPointStatus = redPointStatus;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public List<GroupSendMsgBean.GroupUserEntity> getGroupUserEntities() {
        return groupUserEntities;
    }

    public void setGroupUserEntities(List<GroupSendMsgBean.GroupUserEntity> groupUserEntities) {
        this.groupUserEntities = groupUserEntities;
    }

    public int getSendStatusSecondaryProgress() {
        return sendStatusSecondaryProgress;
    }

    public void setSendStatusSecondaryProgress(int sendStatusSecondaryProgress) {
        this.sendStatusSecondaryProgress = sendStatusSecondaryProgress;
    }

    /**
     * 创建comeFace类型的实体对象。
     *
     * @param name 要显示的昵称，可能是好友的（备注）昵称，也可能是群名称或其他
     * @param text 表情图片
     * @return
     */
    public static ChatMsgEntity createChatMsgEntity_COME_FACE(String name, Drawable text) {
        // The Drawable itself becomes the payload, so getTextObject returns it unchanged.
        return new ChatMsgEntity(name, ToolKits.getTime(), text, MsgType.comeFace);
    }

    /**
     * 创建toFace类型的实体对象。form的昵称将以“我”替代。
     *
     * @param text 表情图片
     * @return
     */
    public static ChatMsgEntity createChatMsgEntity_TO_FACE(Drawable text) {
        return new ChatMsgEntity("我", ToolKits.getTime(), text, MsgType.toFace);
    }

    /**
     * 创建toText类型的实体对象。form的昵称将以“我”代替。
     *
     * @param text
     * @param FingerPrint 此消息对应的发送用协议指纹
     * @return
     */
    public static ChatMsgEntity createChatMsgEntity_TO_TEXT(String text, String FingerPrint) {
        // If the text parses as GroupSendMsgBean JSON, only the message body is kept. If parsing
        // or the chatType check throws, for example on non-JSON input or a null chatType, the
        // exception is swallowed and the text is used as passed.
        try {
            GroupSendMsgBean groupSendMsgBean = new Gson().fromJson(text, GroupSendMsgBean.class);
            if (groupSendMsgBean.getChatType().equals("@chat")) {
                text = groupSendMsgBean.getChatMsg();
            } else {
                // Parsed JSON whose chatType is not "@chat" gives an entity with empty text rather
                // than the raw JSON.
                text = "";
            }
        } catch (Exception e) {

        }

        ChatMsgEntity te = new ChatMsgEntity("我", ToolKits.getTime(), text, MsgType.toText);
        te.setFingerPrintOfProtocal(FingerPrint);
        return te;
    }


    public static ChatMsgEntity createChatMsgEntity_TO_IMAGE(String imgFullFileName, String FingerPrint) {
        // Starts in pending because media sends go through the secondary status; text entities
        // stay at none.
        ChatMsgEntity te = new ChatMsgEntity("我", ToolKits.getTime(), imgFullFileName, MsgType.toImage, SendStatusSecondary.pending);
        te.setFingerPrintOfProtocal(FingerPrint);
        return te;
    }

    public static ChatMsgEntity createChatMsgEntity_TO_VOICE(String voiceFullFileName, String FingerPrint) {
        ChatMsgEntity te = new ChatMsgEntity("我", ToolKits.getTime(), voiceFullFileName, MsgType.toVoice, SendStatusSecondary.pending);
        te.setFingerPrintOfProtocal(FingerPrint);

        return te;
    }

    public static ChatMsgEntity createChatMsgEntity_TO_GIFT$FOR$SEND(String json, String FingerPrint) {
        // The gift JSON is stored as is, without the GroupSendMsgBean unwrapping that text
        // messages get.
        ChatMsgEntity te = new ChatMsgEntity("我", ToolKits.getTime(), json, MsgType.toGiftForSend);
        te.setFingerPrintOfProtocal(FingerPrint);
        return te;
    }

    public static ChatMsgEntity createChatMsgEntity_TO_GIFT$FOR$GET(String json, String FingerPrint) {
        ChatMsgEntity te = new ChatMsgEntity("我", ToolKits.getTime(), json, MsgType.toGiftForGet);
        te.setFingerPrintOfProtocal(FingerPrint);
        return te;
    }


    /**
     * 创建comeText类型的实体对象。
     *
     * @param text
     * @param name 要显示的昵称，可能是好友的（备注）昵称，也可能是群名称或其他
     * @return
     */
    public static ChatMsgEntity createChatMsgEntity_COME_TEXT(String name, String text) {
        // This form keeps the text exactly as given and always uses the current time.
        return new ChatMsgEntity(name, ToolKits.getTime(), text, MsgType.comeText);
    }

    //** type值对应GroupSendMsgBean类中的msgType字段，注意他的含义 */
    public static ChatMsgEntity createChatMsgEntity_COME_TEXT(String name, String c, String date) {
        // Unlike createChatMsgEntity_TO_TEXT, this checks the bean's msgType, not chatType.
        // Non-"@chat" JSON becomes "", and input that throws during parsing or the check is kept
        // as is.
        try {
            GroupSendMsgBean groupSendMsgBean = new Gson().fromJson(c, GroupSendMsgBean.class);
            if (groupSendMsgBean.getMsgType().equals("@chat")) {
                c = groupSendMsgBean.getChatMsg();
            } else {
                c = "";
            }
        } catch (Exception e) {

        }


        // A null date falls back to the current time from ToolKits.getTime().
        return new ChatMsgEntity(name, date == null ? ToolKits.getTime() : date, c, MsgType.comeText);
    }

    public static ChatMsgEntity createChatMsgEntity_COME_IMAGE(String name, String imgFullFileName) {
        return new ChatMsgEntity(name, ToolKits.getTime(), imgFullFileName, MsgType.comeImage);
    }

    /**
     * 多了一个时间参数！！！！！！！！
     *
     * @param name
     * @param imgFullFileName
     * @param time
     * @return
     */

    public static ChatMsgEntity createChatMsgEntity_COME_IMAGE(String name, String imgFullFileName, String time) {
        // Same as the two-argument form, except that a non-null time replaces the current time.
        return new ChatMsgEntity(name, time == null ? ToolKits.getTime() : time, imgFullFileName, MsgType.comeImage);
    }

    public static ChatMsgEntity createChatMsgEntity_COME_VOICE(String name, String voiceFullFileName) {
        return new ChatMsgEntity(name, ToolKits.getTime(), voiceFullFileName, MsgType.comeVoice);
    }

    public static ChatMsgEntity createChatMsgEntity_COME_VOICE(String name, String voiceFullFileName, String time) {
        // A null time falls back to ToolKits.getTime(), as in the other time-taking COME
        // factories.
        return new ChatMsgEntity(name, time == null ? ToolKits.getTime() : time, voiceFullFileName, MsgType.comeVoice);
    }

    public static ChatMsgEntity createChatMsgEntity_COME_GIFT$FOR$SEND(String name, String json) {
        return new ChatMsgEntity(name, ToolKits.getTime(), json, MsgType.comeGiftForSend);
    }

    public static ChatMsgEntity createChatMsgEntity_COME_GIFT$FOR$SEND(String name, String json, String time) {
        // A null time falls back to ToolKits.getTime(); the JSON is stored unparsed.
        return new ChatMsgEntity(name, time == null ? ToolKits.getTime() : time, json, MsgType.comeGiftForSend);
    }

    public static ChatMsgEntity createChatMsgEntity_COME_GIFT$FOR$GET(String name, String json) {
        return new ChatMsgEntity(name, ToolKits.getTime(), json, MsgType.comeGiftForGet);
    }

    public static ChatMsgEntity createChatMsgEntity_COME_GIFT$FOR$GET(String name, String json, String time) {
        // Same time fallback as above, with the get-gift type code.
        return new ChatMsgEntity(name, time == null ? ToolKits.getTime() : time, json, MsgType.comeGiftForGet);
    }

    private static String getReceivedFilePath(String filename) {
        // File.getName keeps only the last path element. For example, "a/b/report.pdf" becomes
        // "report.pdf", so a sender-supplied name cannot place the file outside the received-files
        // directory.
        String name = filename == null ? null : new File(filename).getName();
        // "." and ".." are dropped to an empty name, so the result is the directory itself.
        if (".".equals(name) || "..".equals(name)) {
            name = "";
        }
        // The helper's directory ends with a slash, so plain concatenation gives a full path.
        return ReceivedFileHelper.getReceivedFileSavedDirHasSlash() + name;
    }

    public static ChatMsgEntity createChatMsgEntity_COME_FILE(String user, String filename, String filesize, long length, String samownd_fc) {
        String filepath = getReceivedFilePath(filename);
        // FileMeta keeps the filename exactly as received, while filepath holds only the stripped
        // name under the local directory. The thumbnail field is empty for plain files.
        String data = new Gson().toJson(new FileMeta(filename, filesize, length, filepath, ""));

        // The literal "0" means no time was supplied and is replaced by the current ToolKits
        // timestamp as a decimal string. Any other value, including null, is stored as the date.
        return new ChatMsgEntity(user, "0".equals(samownd_fc) ? (Long.toString(ToolKits.getTimeStamp())) : samownd_fc, data, MsgType.comeFile);
    }

    public static ChatMsgEntity createChatMsgEntity_COME_VIDEO(String user, String filename, String filesize, long length, String videoThumbnailImage, String samownd_fc) {
        String filepath = getReceivedFilePath(filename);
        // Same as the file factory, except that the video thumbnail goes into FileMeta and the
        // type is comeVideo.
        String data = new Gson().toJson(new FileMeta(filename, filesize, length, filepath, videoThumbnailImage));
        return new ChatMsgEntity(user, "0".equals(samownd_fc) ? (Long.toString(ToolKits.getTimeStamp())) : samownd_fc, data, MsgType.comeVideo);
    }

    public static ChatMsgEntity createSystemMsgEntity_TEXT(String msg, String samownd_fc) {
        // Calls equals on samownd_fc, so unlike the file factories this needs a non-null value.
        return new ChatMsgEntity("", samownd_fc.equals("0") ? (Long.toString(ToolKits.getTimeStamp())) : samownd_fc, msg, MsgType.systemText);
    }

    public static ChatMsgEntity createChatMsgEntity_TO_FILE(String filename, String filesize, long length, String filepath, String fingerPrint) {
        String data = new Gson().toJson(new FileMeta(filename, filesize, length, filepath, ""));
        // Outgoing file entities take their date from getTimeStamp rather than getTime, and start
        // in pending.
        ChatMsgEntity te = new ChatMsgEntity("我", String.valueOf(ToolKits.getTimeStamp()), data, MsgType.toFile, SendStatusSecondary.pending);
        te.setFingerPrintOfProtocal(fingerPrint);
        return te;
    }

    public static ChatMsgEntity createChatMsgEntity_TO_VIDEO(String filename, String filesize, long length, String filepath, String videoThumbnailImage, String fingerPrint) {
        String data = new Gson().toJson(new FileMeta(filename, filesize, length, filepath, videoThumbnailImage));
        // Same as the outgoing file factory, with the thumbnail kept in FileMeta.
        ChatMsgEntity te = new ChatMsgEntity("我", String.valueOf(ToolKits.getTimeStamp()), data, MsgType.toVideo, SendStatusSecondary.pending);
        te.setFingerPrintOfProtocal(fingerPrint);
        return te;
    }

    /**
     * 获取数据对象对应的原始对象。
     *
     * @return 当IM类型是文件或视频消息时返回FileMeta对象，否则返回通过getText()获取到的对象.
     */
    public Object getTextObject() {
        // File and video payloads are FileMeta JSON built by the factories. Every other code,
        // including systemText and unknown ones, returns the payload unchanged.
        switch (msgType) {
            case MsgType.toFile:
            case MsgType.comeFile:
            case MsgType.toVideo:
            case MsgType.comeVideo:
                // The cast requires text to be a String for these four types. A fresh FileMeta is
                // parsed on every call, so edits to it do not change the entity.
                return new Gson().fromJson((String) getText(), FileMeta.class);
            case MsgType.toText:
            case MsgType.comeText:
            case MsgType.comeFace:
            case MsgType.toFace:
            case MsgType.toImage:
            case MsgType.comeImage:
            case MsgType.toVoice:
            case MsgType.comeVoice:
            case MsgType.toGiftForSend:
            case MsgType.comeGiftForSend:
            case MsgType.toGiftForGet:
            case MsgType.comeGiftForGet:
            default:
                return getText();
        }
    }

    /**
     * 本消息是否是归属于用户自已的（否则为收到的）。
     *
     * @return true表示是的，否则不是
     */
    public boolean isOutgoing() {
        // True only for the eight "to" codes. Incoming codes and systemText give false.
        return (this.msgType == ChatMsgEntity.MsgType.toText ||
                this.msgType == ChatMsgEntity.MsgType.toFile ||
                this.msgType == ChatMsgEntity.MsgType.toGiftForGet ||
                this.msgType == ChatMsgEntity.MsgType.toGiftForSend ||
                this.msgType == ChatMsgEntity.MsgType.toImage ||
                this.msgType == ChatMsgEntity.MsgType.toVoice ||
                this.msgType == ChatMsgEntity.MsgType.toFace ||
                this.msgType == ChatMsgEntity.MsgType.toVideo
        );
    }

    /**
     * 获得给人看的时间串
     *
     * @return
     */
    public String getDateHuman() {
        return "12:00";
    }
}
