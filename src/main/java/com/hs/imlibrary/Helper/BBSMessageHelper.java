package com.hs.imlibrary.Helper;

import android.content.Context;

import com.obvitia.rainbowchat.dto.TempChatMsgDTO;
import com.obvitia.rainbowchat.dto.TextMessage;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;

/**
 * 专门用于处理BBS消息的方法实现类。
 * <p>
 * 本类目前主要用于特定的BBS聊天发送和服务端返回的BBS聊天内容解析为TempChatMsgDTO实体对象，供交互时使用</p>
 */
public class BBSMessageHelper {
    /**
     * 聊天数据包封装。内部方法之一。
     *
     * @param userId 消息的用户id
     * @param dataContent 发送聊天内容
     * @param QoS 聊天消息是否需要应答
     * @param fp 消息的指纹，用于唯一标识本条消息
     * @param bodyType 消息类型
     * @return 发送结果，0表示成功
     */
    private static int sendMessage(Context context, String userId, String dataContent,
                                   boolean QoS, String fp, int bodyType) {
        // Thin pass-through; the result code from sendMessageImpl is returned unchanged, 0 meaning
        // success.
        return MessageHelper.sendMessageImpl(context, userId, dataContent,
                                                    QoS, fp, bodyType);
    }

    /**
     * 根据BBS消息格式将{@param jsonString}解析成TempChatMsgDTO对象并返回。
     * <p>
     * 注意：约定发的真正聊天消息内容将放在TempChatMsgDTO的msg_content字段中！</p>
     *
     * @param jsonString 服务器返回过来的json格式文本
     * @return 特定格式的json格式文本解析成的TempChatMsgDTO对象
     */
    public static TempChatMsgDTO parseBBSChatMsg_SERVER$TO$B_Message(String jsonString)
    {
        System.out.println("!!!!!!收到服务端发过来的BBS聊天信息："+jsonString);
        // Gson returns null for null input and throws JsonSyntaxException on malformed JSON;
        // callers get no other error signal.
        return new Gson().fromJson(jsonString, TempChatMsgDTO.class);
    }

    /**
     * 发送BBS聊天消息给服务端。
     *
     * @param textMessage 要发送的实际文本聊天内容，要求是已组装好ty、m、f等json属性的TextMessage对象
     * @param fp 上面“实际聊天内容”对应的指纹，用于唯一标识本条消息
     *
     * @return 发送结果。0标识成功，否则为错误码
     */
    public static int sendChatMessage(Context context, TextMessage textMessage, String fp){
        // The content is encoded twice. The TextMessage becomes a JSON string here, and that
        // string is then stored in msg_content and serialized again, so msg_content holds escaped
        // JSON. QoS is always requested.
        return sendBBSChatMsg_A$TO$SERVER_Message(context, new Gson().toJson(textMessage), true, fp);
    }

    /**
     * 发送BBS聊天消息给服务端。内部方法之一。
     * <p>
     * 聊天内容将放在TempChatMsgDTO的msg_content属性中，其它字段取自本地用户信息。</p>
     *
     * @param messageToSend 要发送的聊天内容（json文本）
     * @param QoS 聊天消息是否需要应答
     * @param fp 消息的指纹，用于唯一标识本条消息
     */
    private static int  sendBBSChatMsg_A$TO$SERVER_Message(Context context, String messageToSend, boolean QoS, String fp)
    {
        // The DTO is filled from the local user's uid, nickname and mail as read at send time.
        return sendBBSChatMsg_A$TO$SERVER_Message(context, constructBBSChatMsgDTOForSend(context, messageToSend), QoS, fp);
    }

    /**
     * 发送BBS聊天消息给服务端。内部方法之一。
     *
     * @param dto 包含完整的生成BBS聊天需要用到的信息
     * @param QoS 消息是否需要被应答
     * @param fp 消息的指纹，用于唯一标识本条消息
     */
    private static int  sendBBSChatMsg_A$TO$SERVER_Message(Context context, TempChatMsgDTO dto, boolean QoS, String fp)
    {
        // Every BBS packet goes to the fixed user id "0" with body type 44, whatever its content.
        return sendMessage(context, /** BBS聊天消息固定为"0" */"0", new Gson().toJson(dto), QoS, fp, /** BBS聊天消息类型 */44);
    }

    /**
     * 构建一个发送给BBS聊天接口的完整参数实体，使用本地用户信息填入固定的属性。
     *
     * @param messageContent BBS聊天内容
     * @return 服务端的需要的参数列表实体
     */
    private static TempChatMsgDTO constructBBSChatMsgDTOForSend(Context context, String messageContent) {
        // 构造一个可供服务端直接用的参数实体
        return constructBBSChatMsgDTO(context, ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(),
                ChatClientManager.getInstance().getLocalUserInfoProvider().getNickname(),
                ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_mail(),
                messageContent);
    }

    /**
     * 根据相关参数构造一个BBS聊天实体对象并返回。
     *
     * @param user_uid 用户Uid
     * @param nickName 用户昵称
     * @param user_mail 用户的user_mail字段
     * @param msg_content 聊天内容
     * @return 服务端的需要的参数列表实体
     */
    public static TempChatMsgDTO constructBBSChatMsgDTO(Context context, String user_uid, String nickName, String user_mail, String msg_content) {
        // 构造一个可供服务端直接用的参数实体
        TempChatMsgDTO dto = new TempChatMsgDTO();
        // Only these four fields are set; any other DTO fields keep their defaults.
        dto.setUser_uid(user_uid);
        dto.setNickName(nickName);
        dto.setUser_mail(user_mail);
        dto.setMsg_content(msg_content);
        return dto;
    }
}
