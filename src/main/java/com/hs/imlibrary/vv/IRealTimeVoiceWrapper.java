package com.hs.imlibrary.vv;

import android.view.ViewGroup;

/**
 * 聊天界面内实时语音通话的控制接口。
 */
public interface IRealTimeVoiceWrapper {
    boolean isTalking();

    /**
     * @param receive    true 为接听对方的请求，false 为主动呼叫
     * @param accountStr 对方的 uid
     * @param p2pType    通话类型
     */
    void start(boolean receive, String accountStr, int p2pType);

    /** 结束通话（先询问用户）。 */
    void stop(boolean needSendCloseAction);

    /** 不询问直接结束通话。 */
    void stopNoConfirm(boolean needSendCloseAction);

    /** 通话中显示在聊天界面顶部的操作栏。 */
    ViewGroup getLayoutOfRealTimeVoiceOpr();
}
