/*
 * Sends acknowledgements for a batch of messages to the server off the UI thread, then marks those
 * messages acknowledged locally. doInBackground passes the stored user, message list, friend id,
 * group members and group id to HttpRestHelper. onPostExecute runs on the main thread, treats any
 * non-empty response as success, and sets is_ack to 1 for each message's sequence id.
 */
package com.hs.imlibrary.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.hs.imlibrary.Entity.AckModel;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.http.HttpRestHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageBackAckToServeAsync extends AsyncTask<String, Integer, String> {
    /**
     * In onPostExecute, 0 or 2 selects the chat message table and any other value selects the
     * group chat table.
     */
    private int chatType;

    private String localUserUid;
    private String frinendsId;
    private String gId;
    ArrayList<AckModel> ackModelArrayList;
    ArrayList<String> groupMemberList;

    public MessageBackAckToServeAsync(int chatType, String localUserUid, ArrayList<AckModel> ackModelArrayList, String frinendsId, ArrayList<String> groupMemberList, String gId) {
        this.localUserUid = localUserUid;
        this.ackModelArrayList = ackModelArrayList;
        this.chatType = chatType;
        this.frinendsId = frinendsId;
        this.groupMemberList = groupMemberList;
        this.gId = gId;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The execute arguments are ignored; every input comes from the constructor.
        return HttpRestHelper.messageBackAckToServer(localUserUid, ackModelArrayList, frinendsId, groupMemberList, gId);
    }

    @Override
    protected void onPostExecute(String result) {
        // An empty or null result leaves every row's is_ack unchanged.
        if (!TextUtils.isEmpty(result)) {
            for (AckModel model : ackModelArrayList) {
                if (chatType == 2||chatType==0) {
                    HashMap<String, String> gValueMap = new HashMap<String,  String>();
                    gValueMap.put("is_ack", "1");
                    String gPrimarykey = "_acount_uid=? and sequence_id=?";
                    // Rows are matched by the local user's uid and the model's sequence id:
                    // sequence 17 for user u1 binds ["u1", "17"].
                    HsIMSdk.chatMsgDao.update(gValueMap, gPrimarykey, new String[]{localUserUid, String.valueOf(model.getSequenceId())});
                    LogUtil.e("sequence_id："+gPrimarykey);
                } else {
                    HashMap<String, String> gValueMap = new HashMap<String,  String>();
                    gValueMap.put("is_ack", "1");
                    String gPrimarykey = "_acount_uid=? and sequence_id=?";
                    HsIMSdk.groupChatMsgDao.update(gValueMap, gPrimarykey, new String[]{localUserUid, String.valueOf(model.getSequenceId())});
                }
            }
        }

    }

}
