/*
 * Holds integer codes for dispatched job kinds; the single code, 1, marks a logic message push.
 */
package com.obvitia.rainbowchat.admin.dto;

public interface JobDispatchConst {
    // 逻辑消息推送
    int LOGIC_MSG$PUSH = 1;
}
