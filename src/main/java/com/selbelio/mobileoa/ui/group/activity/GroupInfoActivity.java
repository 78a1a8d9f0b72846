/*
 * Shows a chat group's details and lets the local user change them: the name, the notice, their
 * own nickname in the group, three per-group switches, the member grid, and quitting, dismissing
 * or transferring the group. initDatas takes the group id from the intent and first fills the grid
 * from member rows stored on the device. It then asks the server for the member list and for the
 * group detail. The parsed detail goes into groupInfoForInit, which decides which buttons show and
 * what the views display. Each edit runs through BaseDataEditAsyncTask; on success it updates
 * groupInfoForInit, the local database and other screens (through EventBus), then calls
 * refreshDatas. Member responses reach the grid through handler message 10001, and the EventBus
 * registration made in initViews is undone in onDestroy.
 */
package com.selbelio.mobileoa.ui.group.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.GroupMemberEntity;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.hstechsdklibrary.commonutil.SystemUtils;
import com.hs.hstechsdklibrary.disklrucache.CacheClientUtils;
import com.hs.hstechsdklibrary.widget.DialogUtils;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.Dao.DataFromServer;
import com.hs.imlibrary.Entity.DelChatBean;
import com.hs.imlibrary.Entity.EventBusBean;
import com.hs.imlibrary.Entity.GroupEventBean;
import com.hs.imlibrary.Provider.GroupsProvider;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.http.HttpRestHelper;
import com.hs.imlibrary.netlibrary.request.RequestCenter;
import com.hs.imlibrary.netlibrary.utils.ParameterUtils;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.util.DataLoadingAsyncTask;
import com.hs.imlibrary.util.EventBusUtils;
import com.hs.imlibrary.util.GChatDataHelper;
import com.hs.imlibrary.util.GMessageHelper;
import com.hs.imlibrary.util.PreferencesToolkits;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.flyn.Eyes;
import com.hs.imlibrary.view.activity.DataLoadableActivity;
import com.hs.imlibrary.vv.utils.ShowUserAvatar;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.adapter.GroupMemberGridAdapter;
import com.selbelio.mobileoa.constant.CacheConstant;
import com.selbelio.mobileoa.ui.group.fragment.GroupMemberFragment;
import com.selbelio.mobileoa.utils.UserInfoUtils;
import com.selbelio.mobileoa.widget.GroupGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupInfoActivity extends DataLoadableActivity {

    /**
     * Action codes for the edit screen; one of them is always params[0] of BaseDataEditAsyncTask
     * and selects both the server call and the success handling.
     */
    private static final int IS_CHANGE_GROUP_NAME = 0;

    private static final int IS_CHANGE_MY_NICKNAME_IN_GROUP = 1;

    private static final int IS_CHANGE_GROUP_NOTICE = 2;

    private static final int OPR_QUIT_GROUP = 3;

    private static final int OPR_DISMISS_GROUP = 4;

    /**
     * Request codes for startActivityForResult; onActivityResult reads a member count for the
     * first two and a whole updated GroupEntity for the transfer one.
     */
    public static final int REQUEST_CODE_FOR_VIEW_MEMBERS = 1;

    public static final int REQUEST_CODE_FOR_INVITE_MEMBERS = 2;

    public static final int REQUEST_CODE_FOR_TRANSFER = 3;

    public static final int RESULT_CODE_FOR_QUIT_GROUP = 902;

    public static final int RESULT_CODE_FOR_DISMISS_GROUP = 901;


    private TextView btnClickGroupName;
    private TextView viewGroupName;

    private TextView btnClickOwner;
    private TextView viewOwnerName;

    private TextView btnClickNickNameInGroup;
    private TextView btnClickChatFileInGroup;
    private TextView viewNickNameInGroup;

    private TextView btnClickMsgTone;
    private CheckBox msgToneChkBox;

    private TextView btnClickAlwaysTop;
    private CheckBox msgAlwaysTopChkBox;

    private TextView btnShowNickName;
    private CheckBox ShowNickNameBox;
    private ViewGroup layoutNotice;
    private TextView viewNotice;

    private TextView btnClickMembers;
    private TextView viewMembers;

    private TextView btnClickInviteToGroup;

    private ViewGroup layoutOwnerBtns;
    private ViewGroup layoutmemberBtns;
    private ViewGroup layoutdeleteBtns;
    private Button btnTransferGroup;
    private Button btnDismissGroup;
    private Button btnExitGroup;
    private ImageView btnBack;

    private GroupGridView mGridView;
    private LinearLayout mTv_moreGroup;//查看全部群成员

    /**
     * Never read or written in the code shown here.
     */
    private int usedForForInit = 1;

    /**
     * Group id taken from the "gid" intent extra; it is the key for the cache entry, the database
     * member rows and the member-list request.
     */
    private String g_id;

    /**
     * Replaced by a freshly parsed detail or by a transfer result, and changed in place after each
     * successful edit; many listeners dereference it, so most of them return early while it is
     * null.
     */
    GroupEntity groupInfoForInit = null;

    private static String TAG = "GroupInfoActivity";

    /**
     * Read once in initDatas and dereferenced there at once, so a local user must already be
     * logged in when this screen opens.
     */
    RosterElementEntity localUserInfo;//我自己的信息

    private TextView mTvTopGroupName, mTvTopCompany;

    /**
     * The latest member list parsed from the server; the handler uses it to rewrite the database
     * rows.
     */
    private ArrayList<GroupMemberEntity> staticListData = new ArrayList<GroupMemberEntity>();

    private GroupMemberGridAdapter mGridAdapter;

    /**
     * Number of members, set from the database rows or the server list and -1 until one of them
     * loads; grid positions at and after it are the add and remove cells (with 5 members, position
     * 5 is add and 6 is remove).
     */
    private int mCurrentNum = -1;//当前群人数

    /**
     * Disk cache key for the raw detail response, built as the GROUPINFO_DETAIL prefix plus "_"
     * plus the group id.
     */
    private String cacheMsg="";
    /**
     * Rows backing the grid adapter, always re-read from the database and reordered so a row whose
     * admin flag is "1" comes first.
     */
    private List<GroupMembersBean> groupMembersList = new ArrayList<>();
    /**
     * Uid of the local account, kept so the quit and dismiss success paths can delete this
     * account's stored group detail.
     */
    private String _acount_uid;
    @Override
    public void initView() {
        // The base class's view hook delegates to initViews, which does all the view lookups.
        initViews();
    }

    protected void initViews() {
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.groupchat_groupinfo);

        Eyes.setStatusBarLightMode(this,getResources().getColor(R.color.oa_bg_title2));
        // Registers for onReceiveEvent; onDestroy unregisters it, so the pair must stay balanced.
        EventBusUtils.register(this);
        btnClickGroupName = (TextView) findViewById(R.id.groupchat_groupinfo_groupNameBtn);
        viewGroupName = (TextView) findViewById(R.id.groupchat_groupinfo_groupName_text);
        btnClickOwner = findViewById(R.id.groupchat_groupinfo_ownerBtn);
        viewOwnerName = (TextView) findViewById(R.id.groupchat_groupinfo_ownerName_text);
        btnClickNickNameInGroup = (TextView) findViewById(R.id.groupchat_groupinfo_nickNameInGroupBtn);
        btnClickChatFileInGroup = (TextView) findViewById(R.id.groupchat_groupinfo_chatFileGroupBtn);
        viewNickNameInGroup = (TextView) findViewById(R.id.groupchat_groupinfo_nickNameInGroup_text);
        btnClickMsgTone = (TextView) findViewById(R.id.groupchat_groupinfo_msgNoPromtBtn);
        msgToneChkBox = (CheckBox) findViewById(R.id.groupchat_groupinfo_msgNoPromt_switch);
        btnClickAlwaysTop = findViewById(R.id.groupchat_groupinfo_always_top);
        msgAlwaysTopChkBox = findViewById(R.id.groupchat_groupinfo__always_top_switch);
        btnShowNickName = findViewById(R.id.groupchat_groupinfo_showNickNameBtn);
        ShowNickNameBox = findViewById(R.id.groupchat_groupinfo_showNickName_switch);
        layoutNotice = (ViewGroup) findViewById(R.id.groupchat_groupinfo_notice_LL);
        viewNotice = (TextView) findViewById(R.id.groupchat_groupinfo_noticeView);
        btnClickMembers = (TextView) findViewById(R.id.groupchat_groupinfo_membersBtn);
        viewMembers = (TextView) findViewById(R.id.groupchat_groupinfo_members_count);
        btnClickInviteToGroup = (TextView) findViewById(R.id.groupchat_groupinfo_inviteBtn);
        layoutOwnerBtns = (ViewGroup) findViewById(R.id.groupchat_groupinfo_ownerBtns_ll);
        layoutmemberBtns = (ViewGroup) findViewById(R.id.groupchat_groupinfo_memberBtns_ll);
        layoutdeleteBtns = findViewById(R.id.groupchat_groupinfo_delete_Btns_ll);
        btnTransferGroup = (Button) findViewById(R.id.groupchat_groupinfo_invite_transferBtn);
        btnDismissGroup = (Button) findViewById(R.id.groupchat_groupinfo_invite_dismissBtn);
        btnExitGroup = (Button) findViewById(R.id.groupchat_groupinfo_invite_exitGroupBtn);
        btnBack = findViewById(R.id.iv_back);
        mGridView = (GroupGridView) findViewById(R.id.chat_detail_group_gv);
        // A transparent selector stops a pressed grid cell from showing the default highlight.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mTv_moreGroup = findViewById(R.id.tv_moreGroup);

        mTvTopGroupName = findViewById(R.id.tv_top_groupname);
        mTvTopCompany = findViewById(R.id.tv_top_company);
    }

    /**
     * Owners see the owner and delete button rows, everyone else sees only the member row; it
     * reads groupInfoForInit, so callers run it only after that is set.
     */
    private void refreshButtonsVisible() {
        if (localUserIsGroupOwner()) {
            layoutOwnerBtns.setVisibility(View.VISIBLE);
            layoutdeleteBtns.setVisibility(View.VISIBLE);
            layoutmemberBtns.setVisibility(View.GONE);
        } else {
            layoutOwnerBtns.setVisibility(View.GONE);
            layoutdeleteBtns.setVisibility(View.GONE);
            layoutmemberBtns.setVisibility(View.VISIBLE);
        }
    }

    /**
     * groupInfoForInit stays null until the first group detail response is parsed, and for good
     * if that request fails; the listeners that read it return early while it is null.
     */
    final boolean localUserIsGroupOwner() {
        // Ownership is decided by GroupsProvider from the owner uid in the group detail.
        return GroupsProvider.isGroupOwner(this.groupInfoForInit.getG_owner_user_uid());
    }

    @Override
    public void initListener() {
        btnClickOwner.setOnClickListener((v) -> {
        });


        // Tapping the row label flips the switch, which fires that switch's change listener, so
        // the label and the switch save through one path.
        btnClickMsgTone.setOnClickListener((v) -> {
            msgToneChkBox.setChecked(!msgToneChkBox.isChecked());
        });

        btnClickAlwaysTop.setOnClickListener((v) -> {
            msgAlwaysTopChkBox.setChecked(!msgAlwaysTopChkBox.isChecked());
        });
        btnShowNickName.setOnClickListener((v) -> {
            ShowNickNameBox.setChecked(!ShowNickNameBox.isChecked());
        });

        // The mute switch is stored inverted: checked means tone off, so isChecked true saves
        // false; refreshToView sets it to !isGroupMsgToneOpen, which keeps the two sides matching.
        msgToneChkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (groupInfoForInit == null) return;
            if (!isChecked) {
                PreferencesToolkits.setGroupMsgToneOpen(GroupInfoActivity.this, true, groupInfoForInit.getG_id());
            } else {
                PreferencesToolkits.setGroupMsgToneOpen(GroupInfoActivity.this, false, groupInfoForInit.getG_id());
            }
        });
        // Always-top is also stored inverted, but the posted AlarmsAlwaysTopStatus carries the
        // switch state itself: checked saves false and posts true.
        msgAlwaysTopChkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (groupInfoForInit == null) return;
            if (!isChecked) {
                PreferencesToolkits.setGroupAlwaysTopOpen(GroupInfoActivity.this, true, groupInfoForInit.getG_id());
                com.hs.hstechsdklibrary.commonutil.EventBusUtils.post(new EventBusBean.AlarmsAlwaysTopStatus(false, groupInfoForInit.getG_id()));
            } else {
                PreferencesToolkits.setGroupAlwaysTopOpen(GroupInfoActivity.this, false, groupInfoForInit.getG_id());
                com.hs.hstechsdklibrary.commonutil.EventBusUtils.post(new EventBusBean.AlarmsAlwaysTopStatus(true, groupInfoForInit.getG_id()));
            }
        });
        // Unlike the other two, show-member-names is stored as shown; the plain string event is
        // then posted on the hstech EventBus so its listeners can redraw names.
        ShowNickNameBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (groupInfoForInit == null) return;
            if (isChecked) {
                PreferencesToolkits.setGroupMermerNameOpen(GroupInfoActivity.this, true,
                        groupInfoForInit.getG_id());
            } else {
                PreferencesToolkits.setGroupMermerNameOpen(GroupInfoActivity.this, false,
                        groupInfoForInit.getG_id());
            }
            com.hs.hstechsdklibrary.commonutil.EventBusUtils.post("刷新群聊名字");
        });


        // Only the owner may rename; anyone else gets a toast and no dialog.
        btnClickGroupName.setOnClickListener((v) -> {
            if (groupInfoForInit == null) return;
            boolean ifLocalUserIsGroupOwner = GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid());
            if (!ifLocalUserIsGroupOwner) {
                ToastUitl.showShort("只有群主可以修改群名称!");
                return;
            }

            View v1 = GroupInfoActivity.this.getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_gname,
                    (LinearLayout) findViewById(R.id.groupchat_groupinfo_edit_gname_LL));
            final EditText et = (EditText) v1.findViewById(R.id.groupchat_groupinfo_edit_gnameView);
            et.setText(groupInfoForInit.getG_name());
            // Puts the cursor at the end of the trimmed name; for "Team " (5 chars) it lands at
            // index 4.
            et.setSelection(et.getText().toString().trim().length());
            new AlertDialog.Builder(GroupInfoActivity.this)
                    .setTitle("群名称")
                    .setView(v1)
                    .setPositiveButton("保存",(dlg, i) -> {
                            // Emptiness is checked on the raw text and the comparison on the
                            // trimmed text, but the raw text is what is sent: with the current
                            // name "Sales", input "Sales " sends nothing and " Ops" sends " Ops".
                            // The argument order matches doInBackground's params[1..4]: name, gid,
                            // uid, nickname.
                            if (!CommonUtils.isStringEmpty(et.getText().toString())) {
                                if (!groupInfoForInit.getG_name().equals(et.getText().toString().trim())) {
                                    new BaseDataEditAsyncTask().execute(IS_CHANGE_GROUP_NAME, et.getText().toString(),
                                            groupInfoForInit.getG_id(), localUserInfo.getUser_uid(), localUserInfo.getNickname());
                                }
                            } else {
                                Toast.makeText(GroupInfoActivity.this,
                                            "群名称不能为空!", Toast.LENGTH_LONG)
                                            .show();
                            }
                            // The keyboard is hidden after either button, because closing the
                            // dialog does not hide it on its own.
                            SystemUtils.hideKeyboard(GroupInfoActivity.this, et.getWindowToken());
                        })
                    .setNegativeButton("取消", (dlg, i)-> {
                        SystemUtils.hideKeyboard(GroupInfoActivity.this, et.getWindowToken());
                        })
                    .setInverseBackgroundForced(true)
                    .show();
        });

        btnClickChatFileInGroup.setOnClickListener((v) -> {

        });
        // Any member may set their own nickname in the group; there is no owner check and no
        // empty-text check, so an empty nickname can be submitted.
        btnClickNickNameInGroup.setOnClickListener((v) -> {
            if (groupInfoForInit == null) return;
            View v1 = GroupInfoActivity.this.getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_nickname_in_group,
                    (LinearLayout) findViewById(R.id.groupchat_groupinfo_edit_nickname_in_group_LL));
            final EditText et = (EditText) v1.findViewById(R.id.groupchat_groupinfo_edit_nickname_in_groupView);
            et.setText(groupInfoForInit.getNickname_ingroup());

            new AlertDialog.Builder(GroupInfoActivity.this)
                    .setTitle("\"我\"的群昵称").setView(v1).setPositiveButton("保存",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RosterElementEntity localUserInfo = ChatClientManager.getInstance().getLocalUserInfoProvider();
                            // Nothing is submitted when the trimmed input equals the current
                            // nickname in group.
                            if (localUserInfo != null &&
                                    !et.getText().toString().trim().equals(groupInfoForInit.getNickname_ingroup())) {
                                // Arguments in doInBackground order: new nickname, group id, local
                                // uid.
                                new BaseDataEditAsyncTask().execute(IS_CHANGE_MY_NICKNAME_IN_GROUP, et.getText().toString(),
                                        groupInfoForInit.getG_id(), localUserInfo.getUser_uid());
                            }

                            SystemUtils.hideKeyboard(GroupInfoActivity.this, et.getWindowToken());
                        }
                    }).setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SystemUtils.hideKeyboard(GroupInfoActivity.this, et.getWindowToken());
                        }
                    }).setInverseBackgroundForced(true).show();
        });
        // Owners open the notice for editing; other members can only view it, and only when a
        // notice exists; otherwise they get a toast.
        layoutNotice.setOnClickListener((v) -> {
            if (groupInfoForInit == null) return;
            boolean ifLocalUserIsGroupOwner = GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid());
            if (ifLocalUserIsGroupOwner || !CommonUtils.isStringEmpty(groupInfoForInit.getG_notice())) {
                View v1 = GroupInfoActivity.this.getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_notice,
                        (LinearLayout) findViewById(R.id.groupchat_groupinfo_edit_notice_LL));
                final ViewGroup updateUserInfoLL = (ViewGroup) v1
                        .findViewById(R.id.groupchat_groupinfo_edit_notice_updateUserInfo_LL);
                final ImageView updateUserAvatar = (ImageView) v1.findViewById(R.id.groupchat_groupinfo_edit_notice_lastEditAvatarView);
                final TextView updateUserInfo = (TextView) v1.findViewById(R.id.groupchat_groupinfo_edit_notice_lastEditNameView);
                final TextView updateTimeInfo = (TextView) v1.findViewById(R.id.groupchat_groupinfo_edit_notice_lastEditTimeView);
                final EditText noticeEt = (EditText) v1.findViewById(R.id.groupchat_groupinfo_edit_noticeView);

                boolean canEdit = GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid());

                // The last-editor row is hidden when no updater uid is recorded; otherwise it
                // shows that user's cached avatar at 90x90, their nickname and the update time.
                if (CommonUtils.isStringEmpty(groupInfoForInit.getG_notice_updateuid())) {
                    updateUserInfoLL.setVisibility(View.GONE);
                } else {
                    new ShowUserAvatar(this, groupInfoForInit.getG_notice_updateuid(), updateUserAvatar, true, 90, 90).showCahedAvatar();
                    updateUserInfo.setText(groupInfoForInit.getG_notice_updatenick());
                    updateTimeInfo.setText(groupInfoForInit.getG_notice_updatetime());
                }

                // Disabling the field makes the dialog read-only for non-owners while still
                // showing the full notice text.
                if (canEdit) {
                    noticeEt.setEnabled(true);
                } else {
                    noticeEt.setEnabled(false);
                }
                noticeEt.setText(groupInfoForInit.getG_notice());
                noticeEt.setSelection(noticeEt.getText().toString().trim().length());

                // Owners get a save and cancel dialog; the else branch builds a dialog with only a
                // cancel button.
                if (canEdit) {
                    new AlertDialog.Builder(GroupInfoActivity.this)
                            .setTitle("群公告").setView(v1).setPositiveButton("保存",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The notice is submitted when none exists yet, or when the
                                    // trimmed input differs from it. The order here is notice,
                                    // uid, gid, which doInBackground passes on unchanged as
                                    // params[1..3].
                                    if (!TextUtils.isEmpty(noticeEt.getText().toString())) {
                                        if (localUserInfo != null) {
                                            if (groupInfoForInit.getG_notice() != null) {
                                                if (!groupInfoForInit.getG_notice().equals(noticeEt.getText().toString().trim())) {
                                                    new BaseDataEditAsyncTask().execute(IS_CHANGE_GROUP_NOTICE, noticeEt.getText().toString(),
                                                            localUserInfo.getUser_uid(), groupInfoForInit.getG_id());
                                                }
                                            } else if (groupInfoForInit.getG_notice() == null){
                                                new BaseDataEditAsyncTask().execute(IS_CHANGE_GROUP_NOTICE, noticeEt.getText().toString(),
                                                        localUserInfo.getUser_uid(), groupInfoForInit.getG_id());
                                            }
                                        }
                                    } else {
                                        ToastUitl.showLong("群公告不能为空");
                                    }

                                    SystemUtils.hideKeyboard(GroupInfoActivity.this, noticeEt.getWindowToken());
                                }
                            }).setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SystemUtils.hideKeyboard(GroupInfoActivity.this, noticeEt.getWindowToken());
                                }
                            }).setInverseBackgroundForced(true).show();
                } else {
                    new AlertDialog.Builder(GroupInfoActivity.this)
                            .setTitle("群公告").setView(v1).setPositiveButton(null, null)
                            .setNegativeButton("取消", null).setInverseBackgroundForced(true)
                            .show();
                }
            } else {
                ToastUitl.showShort("只有群主可以编辑群公告!");
            }
        });
        // Each entry to GroupMemberActivity passes a different __usedFor__ value (1 view, 2
        // invite, 3 transfer), together with its own request code and the owner flag.
        btnClickMembers.setOnClickListener((v) -> {
            if (groupInfoForInit == null) return;
            Intent i = new Intent(GroupInfoActivity.this, GroupMemberActivity.class);
            i.putExtra("__usedFor__", 1);
            i.putExtra("__gid__", groupInfoForInit.getG_id());
            i.putExtra("__isGroupOwner__", GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()));
            startActivityForResult(i, REQUEST_CODE_FOR_VIEW_MEMBERS);
        });
        btnClickInviteToGroup.setOnClickListener((v) -> {
            if (groupInfoForInit == null) return;
            Intent i = new Intent(GroupInfoActivity.this, GroupMemberActivity.class);
            i.putExtra("__usedFor__", 2);
            i.putExtra("__gid__", groupInfoForInit.getG_id());
            i.putExtra("__isGroupOwner__", GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()));
            startActivityForResult(i, REQUEST_CODE_FOR_INVITE_MEMBERS);
        });
        // Confirmation comes first and the checks run inside it; an owner is told to dismiss the
        // group instead, because quitting is for members only.
        btnExitGroup.setOnClickListener(v -> new AlertDialog.Builder(GroupInfoActivity.this).setTitle("提示").setMessage("一旦退群，与此群有关的聊天记录都会被删除，确认退群吗？")
                .setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (groupInfoForInit == null) return;
                        if (!localUserIsGroupOwner()) {
                            // Only the action code is passed; the task reads the group and the
                            // local user itself.
                            new BaseDataEditAsyncTask().execute(OPR_QUIT_GROUP);
                        } else {
                            ToastUitl.showShort("您是本群群主，请使用\"解散本群\"!");
                        }
                    }
                }).setNegativeButton("取消", null).setInverseBackgroundForced(true).show());
        // Non-owners are refused before any dialog; owners must confirm, and nothing happens while
        // localUserInfo is null.
        btnDismissGroup.setOnClickListener(v -> {
            if (groupInfoForInit == null) return;
            if (!localUserIsGroupOwner()) {
                ToastUitl.showShort("只有群主才能解散群!");
            } else {
                if (localUserInfo != null) {
                    new AlertDialog.Builder(GroupInfoActivity.this).setTitle("提示").setMessage("一旦解散群，所有与此群有关的记录都会被删除，确认解散吗？")
                            .setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Arguments for submitDismissGroupToServer in order: uid,
                                    // display nickname in group, group id, group name.
                                    new BaseDataEditAsyncTask().execute(OPR_DISMISS_GROUP, localUserInfo.getUser_uid(),
                                            GroupsProvider.getMyNickNameInGroup(GroupInfoActivity.this, groupInfoForInit.getNickname_ingroup()),
                                            groupInfoForInit.getG_id(), groupInfoForInit.getG_name());
                                }
                            }).setNegativeButton("取消", null).setInverseBackgroundForced(true).show();
                }
            }
        });

        btnTransferGroup.setOnClickListener((v) -> {
            if (groupInfoForInit == null) return;
            Intent i = new Intent(GroupInfoActivity.this, GroupMemberActivity.class);
            i.putExtra("__usedFor__", 3);
            i.putExtra("__gid__", groupInfoForInit.getG_id());
            i.putExtra("__isGroupOwner__",GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()));
            startActivityForResult(i, REQUEST_CODE_FOR_TRANSFER);
        });
        btnBack.setOnClickListener((v) -> {
            finish();
        });
        // Starts without a result, so nothing is refreshed on return; the group id and owner flag
        // are passed under both key styles the member screens use.
        mTv_moreGroup.setOnClickListener((v) -> {//查看更多群成员
            if (groupInfoForInit == null) return;
            Intent i = new Intent(GroupInfoActivity.this, GroupMemberSeeMoreActivity.class);
            i.putExtra("_g_user_uid", localUserInfo.getUser_uid());
            i.putExtra("_gid", g_id);
            i.putExtra("__usedFor__", 2);
            i.putExtra("__gid__", groupInfoForInit.getG_id());
            i.putExtra("__isGroupOwner__",
                    GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()));
            startActivity(i);
        });
    }


    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        // "userId" is only used as my_user_id in the detail request, while local database rows are
        // keyed by the logged-in user's uid.
        g_id = intent.getStringExtra("gid");
        String userId = intent.getStringExtra("userId");
        cacheMsg = CacheConstant.GROUPINFO_DETAIL+"_"+g_id;
        localUserInfo = ChatClientManager.getInstance().getLocalUserInfoProvider();
        _acount_uid = localUserInfo.getUser_uid();
        // Member rows cached on the device are shown at once, before the network answers.
        groupMembersList = DbHelpUtils.queryGroupMenbers(localUserInfo.getUser_uid(),g_id);
        if (groupMembersList!=null&&groupMembersList.size()>0){
            mCurrentNum = groupMembersList.size();
            // Moves each admin row to the front: with [A,B,C] and C the admin at i=2, add(0,C)
            // gives [C,A,B,C] and remove(3) gives [C,A,B]; the loop then ends at i=3.
            for (int i = 0; i<groupMembersList.size();i++){
                if (groupMembersList.get(i).get_g_admin().equals("1")){
                    groupMembersList.add(0,groupMembersList.get(i));
                    groupMembersList.remove(i+1);
                }
            }
            // The "see all" link appears above 15 rows, one below the page size of 16 used by
            // LoadListFriends.
            if (groupMembersList.size()>15){
                setLoadMoreShown(true);
            }else {
                setLoadMoreShown(false);
            }
            isLocalData=true;
            // After the reorder the first row is the admin row, so its uid tells whether the local
            // user owns the group.
            mGridAdapter = new GroupMemberGridAdapter(GroupInfoActivity.this,groupMembersList,GroupsProvider.isGroupOwner(groupMembersList.get(0).get_g_user_uid()));
            mGridView.setAdapter(mGridAdapter);
        }else {
            isLocalData = false;
        }

        // LoadListFriends deletes the stored rows before fetching, but the adapter keeps the list
        // read just above, so the grid stays filled until the response arrives.
        LoadListFriends();
        getGroupInfoData(g_id,userId);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below mCurrentNum are member cells and do nothing here; the next
                // position is the add cell and the one after it is the remove cell.
                if (position >= mCurrentNum) {
                    if (groupInfoForInit == null) return;
                    // The add cell opens GroupMemberFragment through an Intent with the invite
                    // request code, so its result refreshes the count like an invite.
                    if (position == mCurrentNum) {
                        Intent i = new Intent(GroupInfoActivity.this, GroupMemberFragment.class);
                        i.putExtra("__usedFor__", 2);
                        i.putExtra("__gid__", groupInfoForInit.getG_id());
                        i.putExtra("__isGroupOwner__", GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()));
                        startActivityForResult(i, REQUEST_CODE_FOR_INVITE_MEMBERS);
                    } else if (position == mCurrentNum + 1) {
                        // 群删除，只有群主显示
                        if (GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid())) {
                            // The remove cell acts only for the owner and only when there is more
                            // than one member, because the owner cannot remove themselves.
                            if (mCurrentNum > 1) {
                                Intent i = new Intent(GroupInfoActivity.this, GroupMemberActivity.class);
                                i.putExtra("__usedFor__", 1);
                                i.putExtra("__gid__", groupInfoForInit.getG_id());
                                i.putExtra("__isGroupOwner__", GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()));
                                startActivityForResult(i, REQUEST_CODE_FOR_VIEW_MEMBERS);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Runs on the main thread and handles only GroupEventBean events for this group; the event
     * type strings must match the sender exactly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Object event) {
        if(event instanceof GroupEventBean){
            GroupEventBean groupEventBean = (GroupEventBean)event;
            if (groupEventBean.get_Gid().equals(g_id)) {
                // Being kicked out shows a dialog that closes this screen when confirmed.
                if (groupEventBean.getEventType().equals("info_kickedout")) {
                    DialogUtils.NoTitleCommonDialog(GroupInfoActivity.this, "你已被移出本群", "", "确定", new DialogUtils.OnBackListener() {
                        @Override
                        public void onConfirmListener() {
                            finish();
                        }
                        @Override
                        public void onCancelListener() {

                        }
                    });
                }
                // On "transfer" the screen redraws from the groupInfoForInit it already holds; the
                // group detail is not requested again.
                if (groupEventBean.getEventType().equals("transfer")) {
                    DialogUtils.NoTitleCommonDialog(GroupInfoActivity.this, "你已成为新群主", "", "确定", new DialogUtils.OnBackListener() {
                        @Override
                        public void onConfirmListener() {
                            refreshDatas();
                        }

                        @Override
                        public void onCancelListener() {

                        }
                    });
                }
            }
        }
    }

    /**
     * Detail request with the group id and the caller-supplied user id; the callback result is the
     * raw response string.
     */
    private void getGroupInfoData(String gid,String userId) {
        HashMap params = ParameterUtils.requestMap();
        params.put("gid", gid);
        params.put("my_user_id", userId);
        RequestCenter.post(ConfigDefine.IMCHAT_GROUP_DETAIL, params, this, true, o -> {
            String data = (String) o;
            // The raw response is cached under cacheMsg before it is parsed.
            CacheClientUtils.saveCacheClient(cacheMsg,data);
            setGroupDetall(data);
        });

    }

    private void setGroupDetall(String data) {
        // Assigned first, because refreshButtonsVisible and refreshToView both read the field
        // rather than a parameter.
        groupInfoForInit = HttpRestHelper.parseGetGroupInfoFromServer(data);
        refreshButtonsVisible();
        setLoadDataOnCreate(false);//群详情只执行一次
        refreshToView(groupInfoForInit);
    }


    /**
     * Fills every detail view from a GroupEntity and ignores anything else, including null.
     */
    @Override
    protected void refreshToView(Object groupInfo) {
        if (groupInfo!=null&&groupInfo instanceof GroupEntity) {
            GroupEntity group = (GroupEntity) groupInfo;
            viewGroupName.setText(group.getG_name());
            mTvTopGroupName.setText(group.getG_name());
            mTvTopCompany.setText(UserInfoUtils.getTopOrgName());
            viewOwnerName.setText(group.getG_owner_name());
            viewNickNameInGroup.setText(GroupsProvider.getMyNickNameInGroup(this, group.getNickname_ingroup()));
            // The mute and always-top switches are set to the inverse of their stored preferences,
            // matching the inverted writes in their listeners; setChecked fires those listeners,
            // which write back the same values.
            msgToneChkBox.setChecked(!PreferencesToolkits.isGroupMsgToneOpen(this, group.getG_id()));
            msgAlwaysTopChkBox.setChecked(!PreferencesToolkits.isGroupAlwaysTopOpen(this, group.getG_id()));
            ShowNickNameBox.setChecked(PreferencesToolkits.isGroupMermerNameOpen(this, groupInfoForInit.getG_id()));
            // An empty notice shows grey placeholder text; a real notice is shown in the link
            // colour.
            boolean g_notice_is_empty = CommonUtils.isStringEmpty(group.getG_notice(), true);
            viewNotice.setText(g_notice_is_empty ? "还没有设置公告，群主可点击进行设置!" : group.getG_notice());
            viewNotice.setTextColor((g_notice_is_empty) ? getResources().getColor(R.color.color_999999)
                    : getResources().getColor(R.color.text_bluesky1));
            viewMembers.setText(group.getG_member_count()+"人");

            // The same button reads "manage members" for the owner and "view members" for others.
            if (localUserIsGroupOwner()) {
                btnClickMembers.setText("管理群员");
            } else {
                btnClickMembers.setText("查看群员");
            }
        }
    }

    /**
     * Records whether the grid was first filled from database rows.
     */
    private boolean isLocalData = true;


    /**
     * Clears this account's stored rows for the group, then fetches page 1 with 16 members on a
     * new thread.
     */
    private void LoadListFriends() {
        DbHelpUtils.delGroupMemberResult(localUserInfo.getUser_uid(),g_id);
        new Thread(() -> {
             HashMap params = ParameterUtils.requestMap();
             params.put("gid", g_id);
             params.put("pageSize", 16);
             params.put("curPage", 1);
             RequestCenter.post(ConfigDefine.IMCHAT_GROUP_MEMBER, params, this, false, obj -> {
                 Message message = handler.obtainMessage();
                 message.what = 10001;
                 message.obj = obj;
                 // The response is passed on through the Handler, which was created on the main
                 // thread while the activity was being built, so parsing and grid updates run
                 // there after a 100 ms delay.
                 handler.sendMessageDelayed(message,100);
             });
        }).start();
    }



    /**
     * 其他编辑的异步任务
     */
    protected class BaseDataEditAsyncTask extends DataLoadingAsyncTask<Object, Integer, String> {
        /**
         * The action and arguments are kept so onPostExecuteImpl can tell which edit finished and
         * apply the submitted values, such as params[1].
         */
        private int sysActionConst = 0;
        private Object[] params = null;
        private RosterElementEntity localUser = null;

        public BaseDataEditAsyncTask() {
            // The base task is given the activity and a "submitting" progress text.
            super(GroupInfoActivity.this, "正在提交...");
            //在异步任务执行前就获得本地用户对象的引用，避免在异步任务
            //中去取可能会有性能损耗哦
            localUser = ChatClientManager.getInstance().getLocalUserInfoProvider();
        }

        @Override
        protected String doInBackground(Object... params) {
            this.params = params;
            // params[0] must be an Integer action code; any other type fails this cast.
            int todo = (Integer) params[0];
            sysActionConst = todo;
            // 更改群名称
            if (todo == IS_CHANGE_GROUP_NAME) {
                return HttpRestHelper.submitGroupNameModifiyToServer(
                        (String) params[1], (String) params[2],
                        (String) params[3], (String) params[4]);
            }
            // 修改我在群里的昵称
            else if (todo == IS_CHANGE_MY_NICKNAME_IN_GROUP) {
                return HttpRestHelper.submitGroupNickNameModifiyToServer(
                        (String) params[1], (String) params[2],
                        (String) params[3]);
            }
            // 修改群公告
            else if (todo == IS_CHANGE_GROUP_NOTICE) {
                return HttpRestHelper.submitGroupNoticeModifiyToServer(
                        (String) params[1], (String) params[2],
                        (String) params[3]);
            }
            // 用户退群
            else if (todo == OPR_QUIT_GROUP) {
                // Ownership is checked again here; an owner or a missing local user falls through
                // to an empty result, which is treated as failure.
                if (!localUserIsGroupOwner()) {
                    if (localUser != null) {
                        // The quit request carries one row of [group id, uid, nickname] for the
                        // leaving user, besides the same values as separate arguments.
                        ArrayList<ArrayList> arrayList = new ArrayList<>();
                        ArrayList arrayList1 = new ArrayList<>();
                        arrayList1.add(groupInfoForInit.getG_id());
                        arrayList1.add(localUser.getUser_uid());
                        arrayList1.add(localUser.getNickname());
                        arrayList.add(arrayList1);
                        return HttpRestHelper.submitDeleteOrQuitGroupToServer(localUser.getUser_uid(), localUser.getNickname(), groupInfoForInit.getG_id(), groupInfoForInit.getG_name(), arrayList);
                    } else {
                        return "";
                    }
                }
            }
            // 群主解散群
            else if (todo == OPR_DISMISS_GROUP) {
                if (localUserIsGroupOwner()) {
                    return HttpRestHelper.submitDismissGroupToServer(
                            (String) params[1], (String) params[2], (String) params[3], (String) params[4]);
                }
            }

            // Unknown actions and failed guards return "", which onPostExecuteImpl reports as a
            // failure.
            return "";
        }

        @Override
        protected void onPostExecuteImpl(Object result) {
            String k = (String) result;

            String toastMsg = null;//规定：如果为null，则不弹出toast
            // Only "1" counts as success; for the notice and dismiss actions "2" means the user is
            // no longer the owner, and anything else shows the generic failure toast.
            boolean success = "1".equals(k);
            if (success) {
                toastMsg = "更新成功";
            } else {
                toastMsg = "失败了";
            }

            if (success) {
                // 修改群名称提交成功后成功事件
                if (sysActionConst == IS_CHANGE_GROUP_NAME) {
                    // The submitted, untrimmed name is applied locally, then a system message is
                    // added to the chat, the stored group row is updated and the rename is posted
                    // on EventBus.
                    groupInfoForInit.setG_name((String) params[1]);

                    //发送系统消息（群名称修改时）
                    GChatDataHelper.addSystemInfo_groupNameChangedForLocalUser(GroupInfoActivity.this,
                            groupInfoForInit.getG_id(), groupInfoForInit.getG_name());
                    DbHelpUtils.updateGroupResult(groupInfoForInit.getG_id(),groupInfoForInit.getG_name());
                    // The server's rename notice (with this event) goes to the other members only, as
                    // this user has the notice above: the open group chat takes the new name from here.
                    EventBusUtils.post(new GroupEventBean(groupInfoForInit.getG_id(), "changeGroupName", groupInfoForInit.getG_name()));
                }
                //修改我在群里的昵称提交成功后成功事件
                else if (sysActionConst == IS_CHANGE_MY_NICKNAME_IN_GROUP) {
                    // The new nickname is stored exactly as typed, untrimmed.
                    groupInfoForInit.setNickname_ingroup((String) params[1]);
                }
                // 修改群公告提交成功后成功事件
                else if (sysActionConst == IS_CHANGE_GROUP_NOTICE) {
                    groupInfoForInit.setG_notice((String) params[1]);
                    // The last-editor fields are filled locally with the current user and the
                    // device time as "yyyy-MM-dd HH:mm", so the notice dialog shows them without
                    // reloading.
                    groupInfoForInit.setG_notice_updateuid(localUser.getUser_uid());
                    groupInfoForInit.setG_notice_updatenick(localUser.getNickname());
                    groupInfoForInit.setG_notice_updatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                }
                // 移除删除会话或者移除会话
                else if (sysActionConst == OPR_DISMISS_GROUP) {
                    // Dismiss and quit clean up the same way: delete the server conversation, drop
                    // the group from the in-memory provider, delete the stored detail and post
                    // DelChatBean so chat lists remove it.
                    HttpRestHelper.submitDeleteConversionList(GroupInfoActivity.this, UserInfoUtils.getUserId(), "", g_id);
                    ChatClientManager.getInstance().getGroupsProvider().remove(ChatClientManager.getInstance().getGroupsProvider().getIndex(groupInfoForInit.getG_id()), true);
                    DbHelpUtils.delGroupDetak(_acount_uid, g_id);
                    EventBusUtils.post(new DelChatBean(g_id, "删除会话"));
                } else if (sysActionConst == OPR_QUIT_GROUP) {
                    HttpRestHelper.submitDeleteConversionList(GroupInfoActivity.this, UserInfoUtils.getUserId(), "", g_id);
                    ChatClientManager.getInstance().getGroupsProvider().remove(ChatClientManager.getInstance().getGroupsProvider().getIndex(groupInfoForInit.getG_id()), true);
                    DbHelpUtils.delGroupDetak(_acount_uid, g_id);
                    EventBusUtils.post(new DelChatBean(g_id, "删除会话"));
                    // 群删除之类的 会话 数据需要 移除
                }
                // Runs for every successful action, after any branch above has edited
                // groupInfoForInit.
                ChatClientManager.getInstance().getGroupsProvider().updateGroup(groupInfoForInit);

                // Redraws the views and reloads the members so the grid reflects the change.
                refreshDatas();

                if (sysActionConst == OPR_DISMISS_GROUP) {
                    toastMsg = "此群已被您成功解散！";
                    // After a dismiss or quit, the string event is posted for the chat screen to
                    // close too, then this screen finishes.
                    com.hs.hstechsdklibrary.commonutil.EventBusUtils.post("ChatActivity退出页面");
                    activityFinish();
                } else if (sysActionConst == OPR_QUIT_GROUP) {
                    toastMsg = "您已退出此群！";
                    com.hs.hstechsdklibrary.commonutil.EventBusUtils.post("ChatActivity退出页面");
                    activityFinish();
                } else if (sysActionConst == IS_CHANGE_GROUP_NOTICE) {
                    final String fullNoticeContent = (String) params[1];

                    if (!CommonUtils.isStringEmpty(fullNoticeContent,
                            true)) {
                        new AlertDialog.Builder(GroupInfoActivity.this).setTitle("通知确认")
                                .setMessage("该公告已修改成功，是否通知全部群成员？")
                                .setPositiveButton("通知", new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                // The broadcast text is "@所有人" plus a "【群公告】" tag
                                                // and the notice truncated to 450 characters; the
                                                // send observer finishes this screen once it reports
                                                // back.
                                                String fullContent4Update = "@所有人\n【群公告】" + CommonUtils.truncString(fullNoticeContent, 450);
                                                GMessageHelper.sendPlainTextMessageAsync(GroupInfoActivity.this, groupInfoForInit.getG_id(), fullContent4Update, new Observer() {
                                                    @Override
                                                    public void update(Observable observable, Object o) {
                                                        activityFinish();
                                                    }
                                                });
                                            }
                                        }).setNegativeButton("取消", null)
                                .setInverseBackgroundForced(true).show();

                        // The confirm dialog takes the place of the success toast.
                        toastMsg = null;
                    }
                }
            } else {
                if (sysActionConst == IS_CHANGE_GROUP_NOTICE) {
                    if ("2".equals(k)) {
                        toastMsg = "您已不是群主，本次修改失败！";
                    }
                } else if (sysActionConst == OPR_DISMISS_GROUP) {
                    if ("2".equals(k)) {
                        toastMsg = "您已不是群主，本次解散群失败！";
                    }
                }
            }
            // A null message means no toast; both branches show the same short toast.
            if (toastMsg != null) {
                if (success) {
                    ToastUitl.showShort(toastMsg);
                } else {
                    ToastUitl.showShort(toastMsg);
                }
            }
        }

        private void activityFinish(){
            GroupInfoActivity.this.finish();
        }
    }

    /**
     * Re-evaluates ownership, redraws from groupInfoForInit and refetches the members; used after
     * edits, returns from member screens and ownership transfer.
     */
    private void refreshDatas() {
        refreshButtonsVisible();
        refreshToView(groupInfoForInit);
        LoadListFriends();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_FOR_VIEW_MEMBERS:
            case REQUEST_CODE_FOR_INVITE_MEMBERS:
                if (resultCode == Activity.RESULT_OK) {
                    // A member screen returning RESULT_OK carries the new count as a string, which
                    // becomes the "N人" label after refreshDatas.
                    String groupMemeberCount = data.getStringExtra("__currentGroupMemberCount__");
                    groupInfoForInit.setG_member_count(groupMemeberCount);
                    refreshDatas();
                }
                break;
            case REQUEST_CODE_FOR_TRANSFER:
                if (resultCode == Activity.RESULT_OK) {
                    // A transfer returns the whole updated GroupEntity; replacing the field makes
                    // refreshButtonsVisible switch to the member-only buttons when ownership has
                    // moved.
                    GroupEntity group = (GroupEntity) data.getSerializableExtra("__updatedGroupInfo__");
                    if (group != null) {
                        groupInfoForInit = group;
                        refreshDatas();
                    }
                }
                break;
            default:
                Log.d(TAG, "!!! onActivityResult-> requestCode=" + requestCode);
                break;
        }
    }

    /**
     * Shows or hides the "see all members" link.
     */
    public void setLoadMoreShown(boolean isShow){
        if (isShow){
            mTv_moreGroup.setVisibility(View.VISIBLE);
        }else {
            mTv_moreGroup.setVisibility(View.GONE);
        }
    }

    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Only tells the current adapter to redraw its data.
                case 10000:
                    if (mGridAdapter!=null){
                        mGridAdapter.notifyDataSetChanged();
                    }
                    break;
                case 10001:
                    String data  = (String) msg.obj;
                    // The shown list is cleared and redrawn first, so the grid is empty while the
                    // new rows are built.
                    groupMembersList.clear();
                    if (mGridAdapter!=null){
                        mGridAdapter.notifyDataSetChanged();
                    }
                    staticListData=HttpRestHelper.parseGetGroupMembersListFromServer(data);
                    mCurrentNum = staticListData.size();
                    // Same threshold as in initDatas: more than 15 members shows the "see all"
                    // link.
                    if (staticListData .size() > 15 ) {
                        setLoadMoreShown(true);
                    }else {
                        setLoadMoreShown(false);
                    }
                    try {
                        // An empty server list makes get(0) throw; the catch below absorbs it and
                        // leaves the grid empty.
                        String group_owner_uid = DbHelpUtils.getGroupOwner_Uid(localUserInfo.getUser_uid(),staticListData.get(0).getG_id());//从数据库查询群主信息
                        for(int i = 0 ;i<staticListData.size();i++){
                            // Each member is saved for this account with admin flag "1" when its
                            // uid equals the stored owner uid, otherwise "0"; that flag later
                            // drives the reorder.
                            GroupMembersBean bean = new GroupMembersBean(localUserInfo.getUser_uid(),
                                    staticListData.get(i).getG_id(),
                                    staticListData.get(i).getUser_uid(),
                                    staticListData.get(i).getNickname(),staticListData.get(i).getUser_uid().equals(group_owner_uid)?"1":"0" );
                            DbHelpUtils.insertGroupMemberResult(bean);
                        }
                        groupMembersList = DbHelpUtils.queryGroupMenbers(localUserInfo.getUser_uid(),g_id);
                        // Same admin-first reorder as in initDatas; the database gives no such
                        // order on its own.
                        for (int i = 0;i<groupMembersList.size();i++){
                            if (groupMembersList.get(i).get_g_admin().equals("1")){
                                groupMembersList.add(0,groupMembersList.get(i));
                                groupMembersList.remove(i+1);
                            }
                        }
                        // Prefers the owner uid from the group detail and falls back to the stored
                        // owner uid while the detail has not arrived.
                        mGridAdapter = new GroupMemberGridAdapter(GroupInfoActivity.this,groupMembersList,GroupsProvider.isGroupOwner(groupInfoForInit != null ? groupInfoForInit.getG_owner_user_uid() : group_owner_uid));
                        mGridView.setAdapter(mGridAdapter);
                    }catch (Exception e){

                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register call from initViews so the bus stops delivering to a destroyed
        // activity.
        EventBusUtils.unregister(this);
    }

    @Override
    protected DataFromServer queryData(String... params) {
        return null;
    }
}
