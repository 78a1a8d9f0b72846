/*
 * Shows a list of people for one of four jobs picked by the launching Intent: choosing members for
 * a new group, viewing or managing a group's members, inviting people into a group, or choosing a
 * new group owner. initView reads the mode, group id and owner flag and sets up the screen;
 * initDatas then fetches members over HTTP, and refreshDataToView filters or reorders them into
 * staticListData, which the inner adapter shares. Selection is stored on each GroupMemberEntity,
 * and each adapter refresh updates the OK button. The confirm button sends the selection to the
 * server, updates the cached GroupEntity, sets the activity result and finishes.
 */
package com.selbelio.mobileoa.ui.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.GroupMemberEntity;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.selsatec.android.widget.AListAdapter2;
import com.hs.imlibrary.util.AsyncBitmapLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.UserInfoBean;
import com.hs.imlibrary.Dao.DataFromServer;
import com.hs.imlibrary.Entity.FileNameListModel;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.Provider.GroupsProvider;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.http.HttpRestHelper;
import com.hs.imlibrary.netlibrary.bean.BaseBean;
import com.hs.imlibrary.netlibrary.listener.DisposeDataListener;
import com.hs.imlibrary.netlibrary.request.RequestCenter;
import com.hs.imlibrary.netlibrary.utils.ParameterUtils;
import com.hs.imlibrary.util.BroadcastToolKits;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.util.DataLoadingAsyncTask;
import com.hs.imlibrary.util.GChatDataHelper;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.flyn.Eyes;
import com.hs.imlibrary.view.activity.DataLoadableActivity;
import com.hs.imlibrary.vv.utils.AvatarHelper;
import com.hs.imlibrary.widget.CircleImageView;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.constant.HttpConstant;
import com.selbelio.mobileoa.entity.ApplicationListsBean;
import com.selbelio.mobileoa.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Response;

/**
 * Loads its rows through initDatas and the RequestCenter callbacks rather than through the
 * queryData/refreshToView pair inherited from DataLoadableActivity.
 */
public class GroupMemberActivity extends DataLoadableActivity
{
    private static final String TAG = GroupMemberActivity.class.getSimpleName();


    /**
     * Both renders staticListData and holds the selection state, because selecting a row flips the
     * flag on the entity itself.
     */
    private GroupMemberListAdapter groupListAdapter;

    private TextView btnTitle;

    private ImageView btnBack;

    private ListView groupListView = null;
    private ViewGroup addGroupLL = null;
    private Button btnOK = null;
    /**
     * Shared with the adapter: createListData hands back this field, and refreshDataToView
     * replaces it and pushes it into the adapter with setListData.
     */
    private ArrayList<GroupMemberEntity> staticListData = null;

    /** 本页面用于创建群组（勾选群成员需要加入新建群的时候） ：值固定等于0  */
    public final static int USED_FOR_CREATE_GROUP = 0;
    /** 本页面用于对群成员进行查看，如果是群主，则需要将管理群成员功能集成进来（也即充当群主的GMG界面）：值固定等于1  */
    public final static int USED_FOR_VIEW_OR_MANAGER_MEMBERS = 1;
    /** 本页面用于勾选要邀请入群的成员：值固定等于2  */
    public final static int USED_FOR_INVITE_MEMBERS = 2;
    /** 本页面用于勾选一项成员，作为 新群主，以将群主转让给它：值固定等于3  */
    public final static int USED_FOR_TRANSFER = 3;

    /**
     * Screen mode read from the Intent in initView; initDatas, refreshDataToView, the confirm
     * click and the OK button labels all branch on it.
     */
    private int usedForForInit = USED_FOR_CREATE_GROUP;
    private String gidForInit = null;
    private boolean isGroupOwnerForInit = false;

    /**
     * Hides every row's check box when false and makes row clicks use HeadIconOnClickListener
     * instead of the selecting listener; it is false only for a non-owner viewing members.
     */
    private boolean showCheckBox = true;
    /**
     * Set only in transfer mode, where a row click clears every other selection so that at most
     * one member is chosen.
     */
    private boolean singleSelection = false;

    private RelativeLayout mRlBotLayout;
    private TextView mTvSelected;
    private TextView mTvconfirm;


    /**
     * Returns nothing, since the data for this screen comes from initDatas.
     */
    @Override
    protected DataFromServer queryData(String... groupId3CheckHashCode) {
        return null;
    }

    @Override
    protected void refreshToView(Object result) {
    }

    /**
     * 从服务端初始化数据，UI初始化完成后会初始化本方法.
     */
    @Override
    protected void initDatas() {
        DataFromServer dt = new DataFromServer();
        // Creation mode lists the organisation's people as candidates, so it asks for the org
        // member list, not a group.
        if(this.usedForForInit== USED_FOR_CREATE_GROUP){
            dt.setSuccess(true);
            // Filled inside the response callback and then handed to refreshDataToView as the raw
            // object, where creation mode casts it back to a list.
            final ArrayList members = new ArrayList();
            HashMap<String, Object> map = ParameterUtils.requestMap();
            map.put("orgId", UserInfoUtils.getOrgId());
            // The response body arrives as a JSON string and is parsed into ApplicationListsBean
            // items by parseMembersListFromServer.
            RequestCenter.post(HttpConstant.IMCHAT_ORG_MEMBER, map, this, true, new DisposeDataListener() {

                @Override
                public void onSuccess(Object responseObj) {
                    List<ApplicationListsBean> applications = parseMembersListFromServer((String) responseObj);
                    if (applications != null && applications.size() > 0) {
                        for (ApplicationListsBean bean : applications) {
                            GroupMemberEntity e = new GroupMemberEntity();
                            e.setG_id(GroupMemberActivity.this.gidForInit);
                            // The uid is the last six characters of the server user id, so ids
                            // must be at least six characters long; for example an id ending in
                            // "123456" becomes uid "123456". The same cut is used for the database
                            // lookup and for the self check below.
                            e.setUser_uid(bean.getUserId().substring(bean.getUserId().length() - 6, bean.getUserId().length()));
                            e.setNickname(bean.getUserName());
                            e.setSelected(false);
                            e.setUserAvatarFileName(bean.getHeadImageUrl());
                            // insertUserInfoList returns the locally stored user info rows for the
                            // uid; when it returns none, the name and avatar URL are stored so
                            // that getView can later find an avatar for this person.
                            List<UserInfoBean> userinfoList = DbHelpUtils.insertUserInfoList(bean.getUserId().substring(bean.getUserId().length() - 6));
                            if (userinfoList.size() <= 0) {
                                DbHelpUtils.insertUserInfoResult(bean.getUserId().substring(bean.getUserId().length() - 6), bean.getUserName(), bean.getHeadImageUrl());
                            }
                            // The local user is left out of the candidates by comparing the last
                            // six characters of both ids, because the creator is added separately
                            // when the group is submitted.
                            if (!e.getUser_uid().equals(UserInfoUtils.getUserId().substring(UserInfoUtils.getUserId().length()-6,UserInfoUtils.getUserId().length()))){
                                members.add(e);
                            }

                        }
                    }
                    // Runs after the loop even if the response held no entries, so the list is
                    // cleared and the empty-view layout is shown.
                    refreshDataToView(members,null);
                }
            });

        }else if(this.usedForForInit== USED_FOR_VIEW_OR_MANAGER_MEMBERS){
            // Viewing, inviting and transfer all request page 1 with page size 16 of this group's
            // member list.
            HashMap<String, Object> map = ParameterUtils.requestMap();
            map.put("gid", this.gidForInit);
            map.put("pageSize", 16);
            map.put("curPage", 1);
            RequestCenter.post(ConfigDefine.IMCHAT_GROUP_MEMBER, map, this, true, new DisposeDataListener(){
                @Override
                public void onSuccess(Object object) {
                    // The raw response string is passed on; refreshDataToView parses it and moves
                    // the local user to the top.
                    refreshDataToView(object,null);
                }

            });
        }else if(this.usedForForInit== USED_FOR_INVITE_MEMBERS){

            HashMap<String, Object> map = ParameterUtils.requestMap();
            map.put("gid", this.gidForInit);
            map.put("pageSize", 16);
            map.put("curPage", 1);
            // Inviting needs two lists: the group's current members from this call, and the
            // organisation's members from the nested call, so that people already in the group can
            // be filtered out.
            RequestCenter.post(ConfigDefine.IMCHAT_GROUP_MEMBER, map, this, true, new DisposeDataListener(){

                @Override
                public void onSuccess(Object responseObj) {
                    //  初始化数据
                    HashMap<String, Object> map = ParameterUtils.requestMap();
                    map.put("orgId", UserInfoUtils.getOrgId());
                    // Sent only after the group member list has arrived; the outer responseObj is
                    // captured and passed on together with the org list.
                    RequestCenter.post(HttpConstant.IMCHAT_ORG_MEMBER, map, GroupMemberActivity.this, true, new DisposeDataListener() {

                        @Override
                        public void onSuccess(Object responseObj1) {
                            // A null parse result leaves friends empty, and then no one is offered
                            // for invitation.
                            List<ApplicationListsBean> applications = parseMembersListFromServer((String) responseObj1);
                            List<RosterElementEntity> friends = new ArrayList<RosterElementEntity>();
                            if (applications != null) for (ApplicationListsBean bean : applications) {
                                RosterElementEntity e = new RosterElementEntity();
                                e.setUser_uid(bean.getUserId().substring(bean.getUserId().length() - 6, bean.getUserId().length()));
                                e.setNickname(bean.getUserName());
                                e.setUserAvatarFileName(bean.getHeadImageUrl());
                                friends.add(e);
                            }
                            // Passes the group member response and the org people built here;
                            // refreshDataToView keeps only those not already in the group.
                            refreshDataToView(responseObj, friends);
                        }
                    });
                }

            });
        }else if(this.usedForForInit== USED_FOR_TRANSFER){

            HashMap<String, Object> map = ParameterUtils.requestMap();
            map.put("gid", this.gidForInit);
            map.put("pageSize", 16);
            map.put("curPage", 1);
            // Transfer mode loads the same member list; refreshDataToView then removes the local
            // user, who cannot transfer ownership to themselves.
            RequestCenter.post(ConfigDefine.IMCHAT_GROUP_MEMBER, map, this, true, new DisposeDataListener(){

                @Override
                public void onSuccess(Object responseObj1) {
                    refreshDataToView(responseObj1,null);
                }

            });

        }

    }
    /**
     * Parses a JSON array string into ApplicationListsBean items with Gson; an empty or null
     * string gives null, which both callers check for.
     */
    public static ArrayList<ApplicationListsBean> parseMembersListFromServer(String responseString){
        ArrayList<ApplicationListsBean> theDataListFromServer = null;
        theDataListFromServer = new Gson().fromJson(responseString, new TypeToken<ArrayList<ApplicationListsBean>>() {}.getType());
        return theDataListFromServer;
    }

    /**
     * 本类的各个UI资源的初始化.
     */
    @Override
    public void initView() {
        // The views must be looked up before anything else, because _setOkButtonEnable and the
        // mode branches below use btnOK, the title view and the bottom bar.
        setContentView(R.layout.groupchat_groupmember_list);
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.oa_bg_title2));
        this.groupListView = (ListView)findViewById(R.id.groupchat_groupmember_list_listView);
        this.addGroupLL = (ViewGroup)findViewById(R.id.groupchat_groupmember_list_view_addGroupLL);
        this.btnOK = (Button)findViewById(R.id.widget_title_left_generalBtn);
        this.btnTitle = (TextView)findViewById(R.id.page_title);
        this.btnBack = (ImageView)findViewById(R.id.iv_back);
        this.mRlBotLayout = (RelativeLayout) findViewById(R.id.rl_bottom_layout);
        mTvconfirm = (TextView)findViewById(R.id.group_menber_tv_confirm);
        mTvSelected = (TextView)findViewById(R.id.group_tv_selected);
        // Runs while usedForForInit still has its default of USED_FOR_CREATE_GROUP, so
        // _resetOkButton gives the button the plain confirm label; the real mode is read only
        // afterwards.
        this._setOkButtonEnable(false);

        // Must be non-null before the adapter is built, since the adapter's createListData returns
        // this field.
        if(staticListData == null)
            staticListData = new ArrayList<GroupMemberEntity>();

        // The parsed Intent list holds the mode at index 0, the group id at index 1 and the owner
        // flag at index 2; the casts expect exactly those types.
        ArrayList data = IntentFactory.parseGroupMemberActivityIntent(this.getIntent());
        this.usedForForInit =	(Integer)data.get(0);
        this.gidForInit =  		(String)data.get(1);
        this.isGroupOwnerForInit = 	(Boolean)data.get(2);
        Log.w(TAG, "【群成员查看】Intent传进来的参数：usedForForInit="+usedForForInit
                +", gidForInit="+gidForInit+", isGroupOwnerForInit="+isGroupOwnerForInit);

        // Created after the mode and owner flag are known, because getView reads showCheckBox,
        // usedForForInit and isGroupOwnerForInit.
        this.groupListAdapter = new GroupMemberListAdapter(this);
        this.groupListView.setAdapter(this.groupListAdapter);

        // Only the mode-specific UI differs below; showCheckBox and singleSelection stay at their
        // defaults of true and false unless a branch changes them.
        if(this.usedForForInit== USED_FOR_CREATE_GROUP){
            this.btnTitle.setText("创建群组");
            this.btnOK.setVisibility(View.VISIBLE);
            showCheckBox = true;
        }else if(this.usedForForInit== USED_FOR_VIEW_OR_MANAGER_MEMBERS){
            // A non-owner only looks: the bottom confirm bar and the selected count are hidden and
            // rows show no check boxes, so nothing can be selected. An owner gets the bar with its
            // label changed to remove from the group.
            if(!this.isGroupOwnerForInit) {
                this.btnTitle.setText("查看群员");
                mRlBotLayout.setVisibility(View.GONE);
                mTvSelected.setVisibility(View.GONE);
                showCheckBox = false;
            }else {
                this.btnTitle.setText("管理群员");
                mRlBotLayout.setVisibility(View.VISIBLE);
                mTvSelected.setVisibility(View.VISIBLE);
                showCheckBox = true;
                mTvconfirm.setText("移出群组");
            }
        }else if(this.usedForForInit== USED_FOR_INVITE_MEMBERS){
            // Invite mode changes only the title; check boxes and multi-selection stay on.
            this.btnTitle.setText("邀请入群");
        }else if(this.usedForForInit== USED_FOR_TRANSFER){
            this.btnTitle.setText("选择新群主");
            // Transfer picks one new owner, so ContentOnClickListener clears other selections on
            // each click, and the bottom bar is shown with a plain confirm label.
            singleSelection = true;
            mRlBotLayout.setVisibility(View.VISIBLE);
            mTvconfirm.setText("确认");
        }

    }

    /**
     * Enabling applies the active style; disabling goes through _resetOkButton, which also
     * restores the default label without a count.
     */
    private void _setOkButtonEnable(boolean isEnable){
        if(isEnable) {
            this.btnOK.setBackgroundResource(R.drawable.common_btn_blue_2018);
            this.btnOK.setTextColor(this.getResources().getColor(R.color.white));
            this.btnOK.setEnabled(true);
        }else
            _resetOkButton();
    }
    private void _resetOkButton() {
        this.btnOK.setBackgroundResource(R.drawable.common_btn_red_2018_transparent);
        this.btnOK.setTextColor(this.getResources().getColor(R.color.white_50transparent));
        this.btnOK.setEnabled(false);

        // The label depends on the mode: a group owner managing members sees the delete label,
        // every other case the confirm label.
        if(this.usedForForInit== USED_FOR_VIEW_OR_MANAGER_MEMBERS && this.isGroupOwnerForInit)
            this.btnOK.setText("删除");
        else
            this.btnOK.setText("确定");
    }

    /**
     * Copies id, name and avatar from an org person into a group member row for this group, not
     * selected; a null input gives null, which the caller skips.
     */
    private GroupMemberEntity constructFromRosterElement(RosterElementEntity re) {
        GroupMemberEntity gme = null;
        if(re != null) {
            gme = new GroupMemberEntity();
            gme.setG_id(this.gidForInit);
            gme.setUser_uid(re.getUser_uid());
            gme.setNickname(re.getNickname());
            gme.setSelected(false);
            gme.setUserAvatarFileName(re.getUserAvatarFileName());
        }
        return gme;
    }
    /**
     * Builds the list for the current mode from the HTTP result and refreshes the adapter. friends
     * is used only in invite mode; the other modes pass null.
     */
    private void refreshDataToView(Object object, List<RosterElementEntity> friends) {
        if(this.usedForForInit== USED_FOR_CREATE_GROUP)	{
            // In creation mode object is the list already built in initDatas, not a response
            // string.
            this.staticListData = (ArrayList<GroupMemberEntity>)object;
        } else if(this.usedForForInit== USED_FOR_VIEW_OR_MANAGER_MEMBERS) {
            if(object != null) {
                // A null response leaves staticListData as it was.
                this.staticListData = HttpRestHelper.parseGetGroupMembersListFromServer((String)object);
                RosterElementEntity localUser = ChatClientManager.getInstance().getLocalUserInfoProvider();
                String localId = localUser.getUser_uid();
                // Moves the local user's row to the top. Example: [a,b,c,me,d] with i=3 becomes
                // [me,a,b,c,me,d] after add(0,...), and remove(4) drops the old copy, giving
                // [me,a,b,c,d]; the loop then continues at i=4, which now holds d.
                for(int i=0; i<staticListData.size(); i++){
                    GroupMemberEntity g = staticListData.get(i);
                    if(g.getUser_uid().equals(localId)){
                        staticListData.add(0, staticListData.get(i));
                        staticListData.remove(i+1);
                    }
                }
            }
        } else if(this.usedForForInit== USED_FOR_INVITE_MEMBERS) {
            // Invite mode shows only org people who are not already group members.
            ArrayList<GroupMemberEntity> notInGroup = new ArrayList<GroupMemberEntity>();

            boolean exist = false;

            if (object != null) {
                ArrayList<GroupMemberEntity> oldGroupMembers = HttpRestHelper.parseGetGroupMembersListFromServer((String) object);
                // For each person, the inner loop walks the current members: a match breaks out,
                // and the person is added only when the last member (i = size-1) did not match.
                // Example: with members [x,y] and person z, i=0 no match, i=1 no match and last,
                // so z is added. With an empty member list the inner loop never runs and no one is
                // added.
                for (RosterElementEntity re : friends) {
                    for (int i = 0; i < oldGroupMembers.size(); i++) {
                        GroupMemberEntity g_m = oldGroupMembers.get(i);
                        exist = re.getUser_uid().equals(g_m.getUser_uid());
                        if (!exist) {
                            Log.i(TAG, "[i=" + i + "]B正在匹配friend.getUser_uid()=" + re.getUser_uid() + "，member.getUser_uid()=" + g_m.getUser_uid() + "， 匹配了吗？" + exist);
                            if (i == (oldGroupMembers.size() - 1)) {
                                GroupMemberEntity gme = constructFromRosterElement(re);
                                if (gme != null)
                                    notInGroup.add(gme);
                            }
                        } else {
                            Log.i(TAG, "[i=" + i + "]A正在匹配friend.getUser_uid()=" + re.getUser_uid() + "，member.getUser_uid()=" + g_m.getUser_uid() + "， 匹配了吗？" + exist);
                            break; //  exist的话代表此好友已经在群里面啦，则不列到邀请好友列表中显示
                        }
                    }
                }
            }

            // Replaced even when the response is null, so the invite list is then empty.
            this.staticListData = notInGroup;
        } else if(this.usedForForInit== USED_FOR_TRANSFER) {

            // With no local user, or with an empty member list, staticListData is left unchanged.
            RosterElementEntity localUser = ChatClientManager.getInstance().getLocalUserInfoProvider();
            if(localUser != null) {
                ArrayList<GroupMemberEntity> groupMembers = HttpRestHelper.parseGetGroupMembersListFromServer((String)object);
                if(groupMembers.size()>0) {
                    // Stays -1 if the local user is not in the list, in which case the list is
                    // used as returned.
                    int removePosition = -1;
                    for (int i = 0; i < groupMembers.size(); i++) {
                        GroupMemberEntity gm = groupMembers.get(i);
                        if(localUser.getUser_uid().equals(gm.getUser_uid())){
                            removePosition = i;
                            break;
                        }
                    }
                    if(removePosition != -1)
                        groupMembers.remove(removePosition);

                    this.staticListData = groupMembers;
                }
            }
        }

        // The overridden notifyDataSetChanged also switches the empty view and recalculates the OK
        // button from the new selection count.
        this.groupListAdapter.setListData(staticListData);
        this.groupListAdapter.notifyDataSetChanged();
    }
    /**
     * Builds the member payload sent to the server: one inner list per selected row holding group
     * id, uid and nickname in that order, which Gson then turns into a JSON array of arrays.
     */
    private ArrayList<ArrayList> getSelectedItemsSimple() {
        ArrayList<ArrayList> op1 = new ArrayList<ArrayList>();
        List<GroupMemberEntity> list = this.groupListAdapter.getListData();
        for(GroupMemberEntity e : list) {
            if(e.isSelected()){
                ArrayList op2 = new ArrayList();
                op2.add(e.getG_id());
                op2.add(e.getUser_uid());
                op2.add(e.getNickname());
                op1.add(op2);
            }
        }
        return op1;
    }
    /**
     * Returns the selected entities themselves in list order; the post-submit code and the
     * create-group tasks read them after the server replies, so the selection must not change in
     * between.
     */
    private ArrayList<GroupMemberEntity> getSelectedItems() {
        ArrayList<GroupMemberEntity> result = new ArrayList<GroupMemberEntity>();
        List<GroupMemberEntity> list = this.groupListAdapter.getListData();
        for(GroupMemberEntity e : list) {
            if(e.isSelected()){
                result.add(e);
            }
        }
        return result;
    }

    @Override
    public void initListener() {
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupMemberActivity.this.finish();
            }
        });

        // The confirm text in the bottom bar is the submit action for every mode; btnOK only
        // reflects the selection count.
        this.mTvconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating needs at least one selected person, otherwise a toast asks for one and
                // nothing is sent.
                if(GroupMemberActivity.this.usedForForInit== USED_FOR_CREATE_GROUP) {
                    ArrayList<GroupMemberEntity> selected = getSelectedItems();
                    if(selected.size() > 0)
                        new SubmitCreateGroupAsyncTask().execute();
                    else
                        ToastUitl.showShort("请选择要加入群聊的好友！");
                } else if(GroupMemberActivity.this.usedForForInit== USED_FOR_VIEW_OR_MANAGER_MEMBERS) {
                    // Removal is sent only by the group owner and only with at least one row
                    // selected; otherwise the click does nothing.
                    if(GroupMemberActivity.this.isGroupOwnerForInit) {
                        ArrayList<ArrayList> selected = getSelectedItemsSimple();
                        if(selected!=null && selected.size() > 0)
                            Operations(1, selected);
                    }
                } else if(GroupMemberActivity.this.usedForForInit== USED_FOR_INVITE_MEMBERS) {
                    // Invitations are sent with no check on the count, so an empty selection still
                    // sends a request.
                    ArrayList<ArrayList> selected = getSelectedItemsSimple();
                    Operations(2, selected);
                } else if(GroupMemberActivity.this.usedForForInit== USED_FOR_TRANSFER) {
                    // Transfer goes through OperationsAsyncTask, which reads the single selected
                    // member itself; only the action code 3 is passed.
                    new OperationsAsyncTask().execute(3);
                }
            }
        });
    }
    /**
     * Example: with 3 rows selected, an owner managing members sees "删除(3)", transfer mode shows
     * "确定" without a count, and other modes show "确定(3)". A count of 0 disables and resets the
     * button.
     */
    private void setOkButtonForSelected(int count){
        if(count > 0) {
            this._setOkButtonEnable(true);
            if(this.usedForForInit == USED_FOR_VIEW_OR_MANAGER_MEMBERS && this.isGroupOwnerForInit) {
                this.btnOK.setText("删除" + "(" + count + ")");
            }else if(this.usedForForInit == USED_FOR_TRANSFER) {
                this.btnOK.setText("确定");
            } else
                this.btnOK.setText("确定" + "(" + count + ")");
        } else {
            this._setOkButtonEnable(false);
        }
    }

    /**
     * Counts the selected flags across the adapter's current list; called on every adapter
     * refresh.
     */
    public int getSelectedCount() {
        int count = 0;
        List<GroupMemberEntity> list = this.groupListAdapter.getListData();
        for(GroupMemberEntity e : list) {
            if(e.isSelected())
                count++;
        }
        return count;
    }

    /**
     * Returns the first selected row in list order or null; in transfer mode single selection
     * ensures there is at most one.
     */
    private GroupMemberEntity getSingleSelectedUser() {
        List<GroupMemberEntity> list = this.groupListAdapter.getListData();
        for(GroupMemberEntity e : list) {
            if(e.isSelected()) {
                return e;
            }
        }
        return null;
    }

    /**
     * 提交操作到服务端：1 移除群员，2 邀请入群，3 转让群主.
     */
    private void Operations(final int sysActionConst, ArrayList<ArrayList> members) {
        // Each branch reads the local user and, for codes 1 and 3, the cached group by gidForInit;
        // on a successful HTTP reply the response goes to onRefreshDataImpl with the same action
        // code.
        RosterElementEntity localUser = ChatClientManager.getInstance().getLocalUserInfoProvider();
        if(sysActionConst == 1) {
            GroupEntity ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gidForInit);
            if(localUser != null) {
                HashMap<String, Object> map = ParameterUtils.requestMap();
                map.put("del_opr_uid", localUser.getUser_uid());
                map.put("del_opr_nickname", localUser.getNickname());
                map.put("gid", gidForInit);
                // An uncached group sends an empty group name instead of failing.
                map.put("gname", ge != null ? ge.getG_name() : "");
                // members is the list from getSelectedItemsSimple, sent as a JSON array of [gid,
                // uid, nickname] arrays.
                map.put("members", new Gson().toJson(members));
                RequestCenter.post(ConfigDefine.IMCHAT_GROUP_DELETE, map, this, true, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        onRefreshDataImpl(sysActionConst, responseObj);
                    }
                });
            }
        } else if(sysActionConst == 2) {
            if(localUser != null) {
                HashMap<String, Object> map = ParameterUtils.requestMap();
                map.put("invite_uid", localUser.getUser_uid());
                map.put("invite_nickname", localUser.getNickname());
                map.put("invite_to_gid", gidForInit);
                map.put("members", new Gson().toJson(members));
                RequestCenter.post(ConfigDefine.IMCHAT_GROUP_INVITE, map, this, true, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        onRefreshDataImpl(sysActionConst, responseObj);
                    }
                });
            }
        } else if(sysActionConst == 3) {
            // Transfer needs both a selected member and the cached group; without either no
            // request is sent.
            GroupMemberEntity gme = getSingleSelectedUser();
            GroupEntity ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gidForInit);

            Log.i(TAG, "【转让群主-DEBUG-A】gme="+gme+", ge="+ge+", GroupsProvider.sie="+ChatClientManager.getInstance().getGroupsProvider().size());

            if(gme != null && ge != null) {
                Log.e(TAG, "【转让群主-DEBUG-B】HTTP请求已经提交了！！！");

                HashMap<String, Object> map = ParameterUtils.requestMap();
                map.put("old_owner_uid", localUser.getUser_uid());
                map.put("old_owner_nickname", localUser.getNickname());
                map.put("new_owner_uid", gme.getUser_uid());
                map.put("new_owner_nickname", GroupsProvider.getMickNameInGroup(gme.getNickname(), gme.getNickname_ingroup()));
                map.put("g_id", gidForInit);
                map.put("g_name", ge.getG_name());
                RequestCenter.post(ConfigDefine.IMCHAT_GROUP_DELETE, map, this, true, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        onRefreshDataImpl(sysActionConst, responseObj);
                    }
                });
            }
        }
    }

    /**
     * Treats the reply as a status code string: "1" means success. On success it updates local
     * state for the action and finishes the screen; on failure only a toast is shown, with
     * specific texts for transfer codes "2" and "3".
     */
    private void onRefreshDataImpl(int sysActionConst, Object result) {
        String code = (String)result;
        boolean updateSucess = "1".equals(code);
        String resultAlert = updateSucess?"更新成功":"更新失败";

        LogUtil.d(TAG, "【转让群主-DEBUG-C】进onPostExecuteImpl里了，updateSucess="+updateSucess+"， result="+result);

        if(updateSucess) {
            if(sysActionConst == 1) { // ------------ for 移除群员 -------------------
                ArrayList<GroupMemberEntity> selectedItems = getSelectedItems();
                // The removed count is passed as a negative offset, so removing 2 from a group of
                // 5 stores 3.
                this.updateCurrentGroupMemberGroupAfterSubmit(gidForInit, (-selectedItems.size()));
                GroupEntity ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gidForInit);
                if(ge != null) {
                    GChatDataHelper.addSystenInfo_removeMembersSucessForLocalUser(this, selectedItems, gidForInit, ge.getG_name());
                    BroadcastToolKits.resetGroupAvatarCache_SEND(this, gidForInit);
                }
            } else if(sysActionConst == 3) { //---------------- for 转让群主 ----------------
                GroupMemberEntity gme = getSingleSelectedUser();

                LogUtil.d(TAG, "【转让群主-DEBUG-D】"+"transferTo="+gme);

                if(gme != null) {
                    GroupEntity ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gidForInit);

                    LogUtil.d(TAG, "【转让群主-DEBUG-E】"+"ge="+ge);

                    // After a transfer the cached group gets the new owner's uid and display name,
                    // and the updated group is returned to the caller as the activity result under
                    // "__updatedGroupInfo__".
                    if(ge != null) {
                        ge.setG_owner_user_uid(gme.getUser_uid());
                        ge.setG_owner_name(GroupsProvider.getMickNameInGroup(gme.getNickname(), gme.getNickname_ingroup()));
                        isGroupOwnerForInit = false;
                        resultAlert = "群主权限已成功转让给\""+ge.getG_owner_name()+"\"！";
                        GChatDataHelper.addSystenInfo_transferSucessForLocalUser(this, ge.getG_owner_name(), gidForInit, ge.getG_name());
                        Intent intent = new Intent();
                        intent.putExtra("__updatedGroupInfo__", ge);
                        this.setResult(Activity.RESULT_OK, intent);
                        this.activityFinish();

                        LogUtil.d(TAG, "【转让群主-DEBUG-F】"+"activityFinish了！");
                    }
                }
            } else if(sysActionConst == 2) { // ---------------- for 邀请好友 ---------------
                ArrayList<GroupMemberEntity> selectedItems = getSelectedItems();
                this.updateCurrentGroupMemberGroupAfterSubmit(gidForInit, selectedItems.size());
                GroupEntity ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gidForInit);
                if(ge != null) {
                    GChatDataHelper.addSystenInfo_inviteMembersSucessForLocalUser(this, selectedItems, gidForInit, ge.getG_name());
                    BroadcastToolKits.resetGroupAvatarCache_SEND(this, gidForInit);
                }
                resultAlert = "邀请成功！";
            }
        } else if(sysActionConst == 3) { //---------------- for 转让群主 ----------------
            // Code "2" reports that the local user is no longer the owner; code "3" reports that
            // the chosen member is not in the group. Any other failure code keeps the generic
            // failure text.
            if("2".equals(code)) {
                resultAlert = "您已不是群主，本次转让失败！";
            } else if("3".equals(code)) {
                GroupMemberEntity gme = getSingleSelectedUser();
                if(gme != null)
                    resultAlert = GroupsProvider.getMickNameInGroup(gme.getNickname(), gme.getNickname_ingroup())+"不在群内，本次转让失败！";
            }
        }
        // Any success shows its toast and closes the screen; a failure leaves it open so the user
        // can retry.
        if(updateSucess) {
            ToastUitl.showShort(resultAlert);
            this.activityFinish();
        }
        else
            ToastUitl.showShort(resultAlert);
    }

    /**
     * Adjusts the cached member count by offerCount and returns the new value to the caller as the
     * activity result under "__currentGroupMemberCount__".
     */
    private void updateCurrentGroupMemberGroupAfterSubmit(String gid, int offerCount){
        GroupEntity ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gid);
        if(ge != null) {
            // getIntValue is given 1 as its second argument.
            int oldCount = CommonUtils.getIntValue(ge.getG_member_count(), 1);
            // Clamped so the stored count never drops below 1. Example: old count 2 with offset -3
            // gives -1, stored as 1.
            int newCount = oldCount + offerCount; if(newCount < 1) newCount = 1;

            String str = ""+newCount;
            ge.setG_member_count(str);

            Intent intent = new Intent();
            intent.putExtra("__currentGroupMemberCount__",  str);
            this.setResult(Activity.RESULT_OK, intent);
        }
    }

    private void activityFinish(){
        this.finish();
    }

    /**
     * Renders one row per GroupMemberEntity with name, id, avatar, check box and a marker for the
     * local user. Row views are recycled, so each row's click listeners are created once per
     * inflated view and re-pointed at the current entity on every bind.
     */
    private class GroupMemberListAdapter	extends AListAdapter2<GroupMemberEntity>
    {
        /**
         * Avatar bitmaps are loaded through this loader, rooted at the user avatar directory with
         * a trailing slash appended.
         */
        private AsyncBitmapLoader asyncLoader = null;

        public GroupMemberListAdapter(Activity context)
        {
            super(context, R.layout.groupchat_groupmember_list_item);
            asyncLoader = new AsyncBitmapLoader(AvatarHelper.getUserAvatarSavedDir(context)+"/");
        }
        /**
         * Hands back the activity's staticListData, which initView fills before building the
         * adapter.
         */
        @Override
        protected ArrayList<GroupMemberEntity> createListData() {
            return GroupMemberActivity.this.staticListData;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A null convertView means a new row view is inflated here and its listeners must be
            // attached; a recycled view keeps the listeners stored in its tags.
            boolean itemViewNeedInitialization = convertView == null;
            final GroupMemberEntity groupMember = (GroupMemberEntity)this.listData.get(position);

            convertView = itemViewNeedInitialization ? layoutInflater.inflate(itemResId, null):convertView;

            ViewGroup contentLL = (ViewGroup)convertView.findViewById(R.id.groupchat_groupmember_list_item_contentLL);
            TextView nameView = (TextView)convertView.findViewById(R.id.groupchat_groupmember_list_item_nameView);
            TextView idView = (TextView)convertView.findViewById(R.id.groupchat_groupmember_list_item_idView);
            CheckBox selectCB = (CheckBox)convertView.findViewById(R.id.groupchat_groupmember_list_item_selectCb);
            CircleImageView photoView = (CircleImageView)convertView.findViewById(R.id.groupchat_groupmember_list_item_imageView);
            TextView ownerFlagView = (TextView)convertView.findViewById(R.id.groupchat_groupmember_list_item_ownerFlagView);
            TextView myselfFlagView = (TextView)convertView.findViewById(R.id.groupchat_groupmember_list_item_myselfFlagView);
            LinearLayout mSign = (LinearLayout)convertView.findViewById(R.id.group_ll_sign);
            TextView mTvAdmin = (TextView)convertView.findViewById(R.id.group_tv_admin);
            TextView mIvUser = (TextView)convertView.findViewById(R.id.iv_usertv);

            // The check box is hidden on the owner's own row in manage mode, so the owner cannot
            // select themselves for removal.
            if(GroupMemberActivity.this.showCheckBox) {
                if(this.isGroupOwnerCanNotDeleteHimself(groupMember))
                    selectCB.setVisibility(View.GONE);
                else
                    selectCB.setVisibility(View.VISIBLE);
            } else {
                selectCB.setVisibility(View.GONE);
            }
            // The marker view is shown only on the local user's row; getLocalUserInfoProvider must
            // return a user here.
            String localId = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
            if (groupMember.getUser_uid().equals(localId)){
                mTvAdmin.setVisibility(View.VISIBLE);
            }else {
                mTvAdmin.setVisibility(View.GONE);
            }

            this.isMyself(groupMember);
            //  本人标识一律隐藏
            myselfFlagView.setVisibility(View.GONE);

            // Listeners are created only for freshly inflated views and kept in the view tags, so
            // that the rebind at the end of this method can reach them through getTag.
            if(itemViewNeedInitialization) {
                View.OnClickListener clickListener = null;
                if(showCheckBox)
                    clickListener = new ContentOnClickListener();
                else
                    clickListener = new HeadIconOnClickListener();
                contentLL.setOnClickListener(clickListener);
                contentLL.setTag(clickListener);

                // The avatar always gets its own HeadIconOnClickListener, separate from the
                // content row's listener.
                clickListener = new HeadIconOnClickListener();
                photoView.setOnClickListener(clickListener);
                photoView.setTag(clickListener);
            }

            // The display name is chosen by getMickNameInGroup from the nickname and the in-group
            // nickname.
            String name = GroupsProvider.getMickNameInGroup(groupMember.getNickname(), groupMember.getNickname_ingroup());
            String id = "ID："+groupMember.getUser_uid();
            nameView.setText(name);
            idView.setText(id);
            selectCB.setChecked(groupMember.isSelected());
            // The avatar URL comes from the local user info store; the image is shown only when a
            // stored entry exists for this uid.
            List<UserInfoBean> userInfos = DbHelpUtils.insertUserInfoList(groupMember.getUser_uid());
            if (userInfos != null && userInfos.size() > 0) {
                // Asks for a 90×90 bitmap; if it is not returned at once, the callback sets it
                // later and refreshes the list. A bitmap returned directly is set right away.
                Bitmap bm = asyncLoader.loadBitmap(photoView, userInfos.get(0).getHeadImageUrl(), userInfos.get(0).getHeadImageUrl(), new AsyncBitmapLoader.ImageCallBack() {
                    @Override
                    public void imageLoad(ImageView imageView, Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                        GroupMemberListAdapter.this.notifyDataSetChanged();
                    }
                }, 90, 90);
                if (bm != null) {
                    photoView.setImageBitmap(bm);
                }
            }

            // Without a stored user entry a text avatar replaces the photo.
            if (userInfos != null && userInfos.size() > 0) {
                mIvUser.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
            } else {
                mIvUser.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
                // The text avatar shows the last two characters of the nickname, or the whole
                // nickname if it is shorter. Example: a three-character nickname such as "张三丰"
                // shows "三丰".
                if (groupMember.getNickname().length() < 2) {
                    mIvUser.setText(groupMember.getNickname());
                } else {
                    mIvUser.setText(groupMember.getNickname().substring(groupMember.getNickname().length() - 2));
                }
            }

            // The cast must match the listener type created for this view; both depend on
            // showCheckBox, which initView sets before the list is filled and which then stays
            // fixed.
            if(showCheckBox)
                ((ContentOnClickListener)contentLL.getTag()).setContentData(groupMember);
            else
                ((HeadIconOnClickListener)contentLL.getTag()).setContentData(groupMember);
            ((HeadIconOnClickListener)photoView.getTag()).setContentData(groupMember);

            return convertView;
        }

        /**
         * True only for the local user's own row when a group owner is managing members; such a
         * row gets no check box and ignores clicks.
         */
        private boolean isGroupOwnerCanNotDeleteHimself(GroupMemberEntity groupMember) {
            return (GroupMemberActivity.this.usedForForInit== USED_FOR_VIEW_OR_MANAGER_MEMBERS && GroupMemberActivity.this.isGroupOwnerForInit && isMyself(groupMember));
        }
        /**
         * Compares uids; a missing local user or a null row gives false.
         */
        private boolean isMyself(GroupMemberEntity groupMember) {
            RosterElementEntity localUser = ChatClientManager.getInstance().getLocalUserInfoProvider();
            return (localUser != null && groupMember != null && groupMember.getUser_uid().equals(localUser.getUser_uid()));
        }

        /**
         * Runs on every data change and selection click, so the empty-view layout, the list
         * visibility and the OK button always follow the current data.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // An empty list shows the addGroupLL layout instead of the list.
            if(this.getListData().size() > 0) {
                GroupMemberActivity.this.addGroupLL.setVisibility(View.GONE);
                GroupMemberActivity.this.groupListView.setVisibility(View.VISIBLE);
            } else {
                GroupMemberActivity.this.addGroupLL.setVisibility(View.VISIBLE);
                GroupMemberActivity.this.groupListView.setVisibility(View.GONE);
            }
            GroupMemberActivity.this.setOkButtonForSelected(GroupMemberActivity.this.getSelectedCount());
        }

        /**
         * Clears the selected flag on every row; used by single selection before marking the
         * clicked row.
         */
        private void deSelectedAll(){
            Iterator<GroupMemberEntity> iterator = this.getListData().iterator();
            while(iterator.hasNext()) {
                GroupMemberEntity gme = iterator.next();
                gme.setSelected(false);
            }
        }

        /**
         * Handles a tap on the content area of a row in selectable modes; the row's entity is set
         * on every bind because row views are reused.
         */
        private class ContentOnClickListener implements View.OnClickListener
        {
            private GroupMemberEntity contentData = null;
            @Override
            public void onClick(View v)
            {
                if(this.contentData != null) {
                    // The owner's own row in manage mode ignores taps.
                    if(!GroupMemberListAdapter.this.isGroupOwnerCanNotDeleteHimself(contentData)) {
                        // In multi-select modes a tap toggles the row; in transfer mode it clears
                        // all rows and selects the tapped one, so tapping the same row again keeps
                        // it selected.
                        if(!singleSelection){
                            contentData.setSelected(!contentData.isSelected());
                        } else //  单选处理
                        {
                            deSelectedAll();
                            contentData.setSelected(true);
                        }
                        GroupMemberListAdapter.this.notifyDataSetChanged();
                        // The refresh comes first so the button reflects the new state; the
                        // counter text then shows the number of selected rows.
                        mTvSelected.setText("已选择:"+getSelectedItemsSimple().size()+"人");
                    }
                }
            }

            public void setContentData(GroupMemberEntity contentData) {
                this.contentData = contentData;
            }
        }

        /**
         * Attached to every avatar, and also to the content area when check boxes are hidden; it
         * keeps the row entity set on each bind and only reads its uid when tapped.
         */
        private class HeadIconOnClickListener implements View.OnClickListener
        {
            private GroupMemberEntity contentData = null;
            @Override
            public void onClick(View v)
            {
                if (this.contentData != null) {
                    contentData.getUser_uid();
                }
            }
            public void setContentData(GroupMemberEntity contentData) {
                this.contentData = contentData;
            }
        }
    }

    /**
     * Submits a new group built from the selected people plus the local user. On success it caches
     * the group, adds a local notice, opens the group chat, starts avatar generation and closes
     * this screen.
     */
    private class SubmitCreateGroupAsyncTask extends DataLoadingAsyncTask<String, Integer, String>
    {
        private RosterElementEntity localUser = null;

        /**
         * The local user is read once when the task is created and reused in both phases.
         */
        public SubmitCreateGroupAsyncTask()
        {
            super(GroupMemberActivity.this,  "正在提交...");
            this.localUser = ChatClientManager.getInstance().getLocalUserInfoProvider();
        }
        @Override
        protected String doInBackground(String... paramsString)
        {
            // The submitted member list includes the local user, added by
            // constructMembersForCreateGroup(true).
            return HttpRestHelper.submitCreateGroupToServer(localUser.getUser_uid()
                    , localUser.getNickname()
                    , constructMembersForCreateGroup(true));
        }
        @Override
        protected void onPostExecuteImpl(Object result)
        {
            // A null result shows nothing; a result that does not parse into a group shows an
            // error dialog.
            if(result != null) {
                GroupEntity ge =  HttpRestHelper.parseCreateGroupFromServer((String)result);
                if(ge != null) {
                    // The new group is stored in the local groups provider before the chat screen
                    // is opened, so that screen can find it by id.
                    ChatClientManager.getInstance().getGroupsProvider().putGroup(ge);

                    ToastUitl.showShort("建群成功了！");

                    // The local notice lists only the people chosen, without the creator.
                    GChatDataHelper.addGroupInfo_inviteMembersSucessForLocalUser(GroupMemberActivity.this, constructMembersForCreateGroup(false)
                            , ge.getG_id(), ge.getG_name(), ge);

                    // Opens the group chat with the new group's id and name.
                    startActivity(IntentFactory.createChatIntent_2(GroupMemberActivity.this, null, ge.getG_id(), ge.getG_name(), "", 1,""));

                    // Avatar generation reads the current selection from the adapter, so it starts
                    // before this activity finishes.
                    new GenerateGroupAvatarAsyncTask(ge.getG_id()).execute();


                    GroupMemberActivity.this.finish();
                } else {
                    new AlertDialog.Builder(GroupMemberActivity.this).setTitle(R.string.general_error)
                            .setMessage("建群失败，请稍后再试！").setPositiveButton("确认", null)
                            .setNegativeButton("取消", null).show();
                }
            }
        }

        /**
         * Returns the selected rows, plus a row for the local user when addYourself is true, there
         * is a local user and at least one row is selected.
         */
        private ArrayList<GroupMemberEntity> constructMembersForCreateGroup(boolean addYourself) {
            ArrayList<GroupMemberEntity>	e = getSelectedItems();
            if(addYourself && this.localUser != null && e.size()>0) {
                GroupMemberEntity me = new GroupMemberEntity();
                me.setNickname(localUser.getNickname());
                me.setUser_uid(localUser.getUser_uid());
                me.setUserAvatarFileName(localUser.getUserAvatarFileName());
                e.add(me);
            }
            return e;
        }
    }


    //  ----------------------------【生成群头像】---------------------------Start------------------
    private class GenerateGroupAvatarAsyncTask extends DataLoadingAsyncTask<String, Integer, String>
    {
        /**
         * Asks the server to build a group avatar from the avatar file ids of the creator and the
         * selected members; the reply is not used.
         */
        private RosterElementEntity localUser = null;
        private String gId = "";

        public GenerateGroupAvatarAsyncTask(String g_id)
        {
            super(GroupMemberActivity.this,  "正在提交...");
            this.gId = g_id;
            this.localUser = ChatClientManager.getInstance().getLocalUserInfoProvider();
        }
        @Override
        protected String doInBackground(String... paramsString)
        {
            // Runs the blocking HTTP call inside doInBackground, with the file ids built from the
            // current selection.
            ArrayList  fileList =constructFileForGroup();
            return generateGroupAvatarToServer(gId, fileList);
        }
        @Override
        protected void onPostExecuteImpl(Object result)
        {

        }

        /**
         * File ids go in this order: the local user's avatar first, then each selected member's
         * avatar; a URL that is empty or has no "r/" is left out. The list is empty when no member
         * is selected.
         */
        private ArrayList<FileNameListModel> constructFileForGroup() {
            ArrayList<GroupMemberEntity>	e = getSelectedItems();
            ArrayList<FileNameListModel> fileNameList=new ArrayList<>();
            String url = UserInfoUtils.getHeadImageUrl();
            if(e.size() > 0 ) {
                if(!TextUtils.isEmpty(url) && url.indexOf("r/") >= 0) {
                    FileNameListModel fn = new FileNameListModel();
                    if(TextUtils.isEmpty(url)){
                        fn.setAvatarFileId(cutString(UserInfoUtils.getUserName()));
                    }else{
                        fn.setAvatarFileId(cutString(url));
                    }
                    fileNameList.add(fn);

                }

                for(GroupMemberEntity value : e){
                    if(TextUtils.isEmpty(value.getUserAvatarFileName()) || value.getUserAvatarFileName().indexOf("r/") < 0)
                        continue;
                    FileNameListModel fil = new FileNameListModel();
                    fil.setAvatarFileId(cutString(value.getUserAvatarFileName()));
                    fileNameList.add(fil);
                }

            }
            return fileNameList;
        }
    }

    /**
     * Returns the part of fileName from the character after the first "r" of the first "r/"
     * onward, so the result starts with "/". Example: "up/dir/a.png" has "r/" at index 5, giving
     * "/a.png". fileName must contain "r/", which every caller checks first; otherwise
     * substring(0,-1) would throw.
     */
    private String cutString(String fileName){
        int i = fileName.indexOf("r/");
        String str = fileName.substring(0,i);
        int j = str.length();
        String headStr = fileName.substring(j+1 ,fileName.length());
        return headStr;
    }

    /**
     * Sends the group id and the JSON-encoded file id list synchronously, then returns the string
     * form of the data field in the BaseBean reply.
     */
    public  String generateGroupAvatarToServer( String groupId, ArrayList<FileNameListModel> fileList){
        HashMap<String, Object> map = ParameterUtils.requestMap();
        map.put("groupId",groupId);
        String list = new Gson().toJson(fileList);
        map.put("fileNameList", list);
        String json = "0";
        // postExcute returns the response directly, so the caller must not run this on the main
        // thread; it is called from doInBackground.
        Response response = RequestCenter.postExcute(HttpConstant.GENERATE_GROUP_AVATER,map);
        BaseBean bean;
        // Any failure while reading or parsing, such as a null body, bad JSON or a null data
        // field, is caught and returns "0".
        try {
            json = response.body().string();
            bean = new Gson().fromJson(json, BaseBean.class);
            return bean.getData().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    //  ----------------------------【生成群头像】--------------------------------End------------------

    protected class OperationsAsyncTask extends DataLoadingAsyncTask<Object, Integer, String>
    {
        /**
         * Action code taken from params[0]: 1 remove members, 2 invite, 3 transfer ownership; the
         * confirm click starts it only with 3.
         */
        private int sysActionConst = 0;
        private Object[] params = null;
        private RosterElementEntity localUser = null;

        /**
         * The local user is read once at construction and used by the background request and by
         * the result handling.
         */
        public OperationsAsyncTask(){
            super(GroupMemberActivity.this, "正在提交...");
            this.localUser = ChatClientManager.getInstance().getLocalUserInfoProvider();
        }
        @Override
        protected String doInBackground(Object... params) {
            // For codes 1 and 2, params[1] must be the member payload list built by
            // getSelectedItemsSimple.
            this.params = params;
            this.sysActionConst = (Integer)params[0];
            // Removal needs both the cached group, for its name, and a local user; if either is
            // missing nothing is sent and "" is returned.
            if(this.sysActionConst == 1) {
                GroupEntity ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gidForInit);
                if (ge != null && this.localUser != null) {
                    return HttpRestHelper.submitDeleteOrQuitGroupToServer(this.localUser.getUser_uid(), this.localUser.getNickname(), gidForInit, ge.getG_name(), (ArrayList) params[1]);
                }
            } else if(this.sysActionConst == 2) {
                if(this.localUser != null)
                    return HttpRestHelper.submitInviteToGroupToServer(this.localUser.getUser_uid(), this.localUser.getNickname(), gidForInit, (ArrayList) params[1]);
            } else if(this.sysActionConst == 3){
                GroupMemberEntity gme = getSingleSelectedUser();
                GroupEntity ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gidForInit);

                LogUtil.e(TAG, "【转让群主-DEBUG-A】gme="+gme+", ge="+ge+", GroupsProvider.sie="+ChatClientManager.getInstance().getGroupsProvider().size());

                if (gme != null && ge != null) {	//  新群主
                    LogUtil.e(TAG, "【转让群主-DEBUG-B】HTTP请求已经提交了！！！");

                    // Sends the old owner's uid and name, the new owner's uid and display name,
                    // and the group id and name.
                    return HttpRestHelper.submitTransferGroupToServer(this.localUser.getUser_uid()	//	老群主
                            , this.localUser.getNickname()
                            , gme.getUser_uid()	//  新群主
                            , GroupsProvider.getMickNameInGroup(gme.getNickname(), gme.getNickname_ingroup())
                            , gidForInit
                            , ge.getG_name());
                }
            }
            // Returned when an action's checks fail or the code is unknown; onPostExecuteImpl
            // treats it as a failure.
            return "";
        }
        /**
         * Same handling as onRefreshDataImpl: "1" means success, and for transfer "2" and "3"
         * select specific failure texts.
         */
        @Override
        protected void onPostExecuteImpl(Object result) {
            boolean updateSucess = "1".equals((String)result);
            String resultAlert = updateSucess?"更新成功":"更新失败";

            LogUtil.e(TAG, "【转让群主-DEBUG-C】进onPostExecuteImpl里了，updateSucess="+updateSucess+"， result="+result);

            // The inner updateCurrentGroupMemberGroupAfterSubmit and activityFinish of this task
            // are called here through this.
            if(updateSucess) {
                if(this.sysActionConst == 1) { // ------------ for 移除群员 -------------------
                    ArrayList<GroupMemberEntity> selectedItems = getSelectedItems();
                    this.updateCurrentGroupMemberGroupAfterSubmit(gidForInit, (-selectedItems.size()));
                    GroupEntity ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gidForInit);
                    if(ge != null) {
                        GChatDataHelper.addSystenInfo_removeMembersSucessForLocalUser(GroupMemberActivity.this, selectedItems, gidForInit, ge.getG_name());
                        BroadcastToolKits.resetGroupAvatarCache_SEND(GroupMemberActivity.this, gidForInit);
                    }
                } else if(this.sysActionConst == 2) { // ---------------- for 邀请好友 ---------------
                    ArrayList<GroupMemberEntity> selectedItems = getSelectedItems();
                    this.updateCurrentGroupMemberGroupAfterSubmit(gidForInit, selectedItems.size());
                    GroupEntity ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gidForInit);
                    if(ge != null) {
                        GChatDataHelper.addSystenInfo_inviteMembersSucessForLocalUser(GroupMemberActivity.this, selectedItems, gidForInit, ge.getG_name());
                        BroadcastToolKits.resetGroupAvatarCache_SEND(GroupMemberActivity.this, gidForInit);
                    }
                    resultAlert = "邀请成功！";
                } else if(this.sysActionConst == 3) { //---------------- for 转让群主 ----------------
                    GroupMemberEntity gme = getSingleSelectedUser();

                    LogUtil.e(TAG, "【转让群主-DEBUG-D】"+"transferTo="+gme);

                    if(gme != null) {
                        GroupEntity ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gidForInit);

                        LogUtil.e(TAG, "【转让群主-DEBUG-E】"+"ge="+ge);

                        if(ge != null) {
                            ge.setG_owner_user_uid(gme.getUser_uid());
                            ge.setG_owner_name(GroupsProvider.getMickNameInGroup(gme.getNickname(), gme.getNickname_ingroup()));
                            // The local user stops being owner; the updated group goes back to the
                            // caller under "__updatedGroupInfo__" before the screen closes.
                            isGroupOwnerForInit = false;
                            resultAlert = "群主权限已成功转让给\""+ge.getG_owner_name()+"\"！";
                            GChatDataHelper.addSystenInfo_transferSucessForLocalUser(GroupMemberActivity.this, ge.getG_owner_name(), gidForInit, ge.getG_name());
                            //	把更新后的群信息返回给前一个Activity
                            Intent intent = new Intent();
                            intent.putExtra("__updatedGroupInfo__", ge);
                            GroupMemberActivity.this.setResult(Activity.RESULT_OK, intent);
                            this.activityFinish();

                            LogUtil.e(TAG, "【转让群主-DEBUG-F】"+"activityFinish了！");
                        }
                    }
                }
            } else if(this.sysActionConst == 3) { //---------------- for 转让群主 ----------------
                // Code "2": the local user is no longer the owner. Code "3": the chosen member has
                // left the group. Other codes keep the generic failure text.
                if("2".equals((String)result)) {
                    resultAlert = "您已不是群主，本次转让失败！";
                } else if("3".equals((String)result)) {
                    GroupMemberEntity gme = getSingleSelectedUser();
                    if(gme != null)
                        resultAlert = GroupsProvider.getMickNameInGroup(gme.getNickname(), gme.getNickname_ingroup())+"不在群内，本次转让失败！";
                }
            }
            // Success toasts and closes the screen; failure only toasts, so the user can pick
            // again.
            if(updateSucess) {
                ToastUitl.showShort(resultAlert);
                this.activityFinish();
            }
            else
                ToastUitl.showShort(resultAlert);
        }

        /**
         * Adjusts the cached member count by offerCount, clamped to at least 1, and returns it to
         * the caller under "__currentGroupMemberCount__". Example: stored "4" and offerCount 2
         * gives "6".
         */
        private void updateCurrentGroupMemberGroupAfterSubmit(String gid, int offerCount){
            GroupEntity ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gid);
            if(ge != null) {
                int oldCount = CommonUtils.getIntValue(ge.getG_member_count(), 1);
                int newCount = oldCount + offerCount; if(newCount < 1) newCount = 1;

                String str = ""+newCount;
                ge.setG_member_count(str);

                Intent intent = new Intent();
                intent.putExtra("__currentGroupMemberCount__",  str);
                GroupMemberActivity.this.setResult(Activity.RESULT_OK, intent);
            }
        }
        /**
         * Closes the outer activity from inside the task.
         */
        private void activityFinish(){
            GroupMemberActivity.this.finish();
        }
    }
}
