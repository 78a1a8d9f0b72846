/*
 * Creates a chat group on the server in the background, then finishes locally once the response is
 * parsed. The constructor captures the local user, and doInBackground sends it with the selected
 * members, appended as an extra member. onPostExecuteImpl parses the reply into a GroupEntity. On
 * failure it shows an error dialog. On success it caches the group, updates the sequence id,
 * stores the members in the local DB without the local user, opens the chat screen and closes the
 * calling activity. Both member lists come from getSelectedItems, which builds fresh entities from
 * groupMemberList on every call.
 */
package com.selbelio.mobileoa.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.GroupMemberEntity;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Listener.TransDataListener;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.http.HttpRestHelper;
import com.hs.imlibrary.util.DataLoadingAsyncTask;
import com.hs.imlibrary.util.EventBusUtils;
import com.hs.imlibrary.util.GChatDataHelper;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.view.activity.ChatActivity;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.GroupMenberBean;

import java.util.ArrayList;

public class SubmitCreateGroupAsyncTask extends DataLoadingAsyncTask<String, Integer, String> {
    private Activity context = null;
    private ArrayList<GroupMenberBean> groupMemberList;
    //用于服务器
    private RosterElementEntity localUser = null;

    public SubmitCreateGroupAsyncTask(Activity context, ArrayList<GroupMenberBean> groupMemberList) {
        super(context, "正在提交...");
        this.context = context;
        this.groupMemberList = groupMemberList;
        // Read once here, so the server call and the local-user entry use whoever was the local
        // user when the task was built.
        localUser = ChatClientManager.getInstance().getLocalUserInfoProvider();
    }

    @Override
    protected String doInBackground(String... params) {
        // The creator uid and nickname come from localUser, and the member list passed with them
        // has the local user appended.
        String resp = HttpRestHelper.submitCreateGroupToServer(localUser.getUser_uid()
                , localUser.getNickname(), constructMembersForCreateGroup(true));

        return resp;
    }

    @Override
    protected void onPostExecuteImpl(Object isCloseLoadingDialog) {
        // The argument is treated as the raw server reply. A null reply skips everything, with no
        // dialog and no navigation.
        if (isCloseLoadingDialog != null) {
            // A null result from the parser is the only failure signal checked here.
            GroupEntity newGroup = HttpRestHelper.parseCreateGroupFromServer((String) isCloseLoadingDialog);
            if (newGroup == null) {
                new AlertDialog.Builder(context).setTitle(R.string.general_error)
                        .setMessage("建群失败，请稍后再试！")
                        .setPositiveButton("确认", null)
                        .setNegativeButton("取消", null).show();
            } else {
                // 加入数据内存容器中
                ChatClientManager.getInstance().getGroupsProvider().putGroup(newGroup);
                ToastUitl.showShort("建群成功了！");
                // Done before the DB insert and before the chat screen is opened, so the sequence
                // value from the new group is applied first.
                TransDataListener.updateSequenceID(newGroup.getImIsInGroup());
                // 插入到本地DB中
                GChatDataHelper.addGroupInfo_inviteMembersSucessForLocalUser(context
                        , constructMembersForCreateGroup(false), newGroup.getG_id(), newGroup.getG_name(), newGroup);
                // 直接启动聊天界面

                ChatActivity.isCreateIntent = true;  //是否是通过创建群产生的进入群聊界面
                // The count comes from a fresh getSelectedItems call, so it covers only the chosen
                // members without the local user. For example, three picked contacts give 3.
                ChatActivity.groupMember = getSelectedItems().size();//群成员数量
                // The static ChatActivity fields are set before this startActivity call.
                context.startActivity(IntentFactory.createChatIntent_2(context, null, newGroup.getG_id(), newGroup.getG_name(), "", 1, ""));

                EventBusUtils.post("创建群成功");
                // Finishing here removes the member-picking screen, so going back does not return
                // to it.
                context.finish();
            }
        }
    }
    /**
     * 构造用户基本list数据封装，用于发送给服务器用。
     */
    private ArrayList<GroupMemberEntity> constructMembersForCreateGroup(boolean includeLocalUser) {
        ArrayList<GroupMemberEntity> data = getSelectedItems();
        // The local user is added only when asked for, known and there is at least one selected
        // member. Three picks give four entries, while zero picks stay an empty list.
        if (includeLocalUser && localUser != null) {
            if (data.size() > 0) {
                GroupMemberEntity bean = new GroupMemberEntity();
                bean.setNickname(localUser.getNickname());
                bean.setUser_uid(localUser.getUser_uid());
                data.add(bean);
            }
            // Logging happens whenever includeLocalUser is true and localUser is non-null, even if
            // the list stayed empty.
            LogUtil.e("建群人数：" + GsonUtils.get().toJson(data));
        }
        return data;
    }
    /**
     * 构造用户基本数据封装，用于发送给服务器用。
     */
    public ArrayList<GroupMemberEntity> getSelectedItems() {
        // A new list and new entities are made each call, so appending the local user never alters
        // groupMemberList.
        ArrayList<GroupMemberEntity> userItems = new ArrayList<GroupMemberEntity>();
        for (int i = 0; i < groupMemberList.size(); i++) {
            GroupMemberEntity bean = new GroupMemberEntity();
            bean.setNickname(groupMemberList.get(i).getNickname());
            // Only uids longer than 6 characters are cut to their last 6. For example, "abc123456"
            // becomes "123456". Null, empty or short uids are copied unchanged.
            if (!TextUtils.isEmpty(groupMemberList.get(i).getUser_uid()) && groupMemberList.get(i).getUser_uid().length() > 6) {
                bean.setUser_uid(groupMemberList.get(i).getUser_uid().substring(groupMemberList.get(i).getUser_uid().length() - 6));
            } else {
                bean.setUser_uid(groupMemberList.get(i).getUser_uid());
            }
            userItems.add(bean);
        }
        return userItems;
    }
}
