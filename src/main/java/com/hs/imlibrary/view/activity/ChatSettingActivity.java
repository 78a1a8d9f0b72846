/*
 * Shows per-conversation settings for the user given by the userId extra: an avatar (or the last
 * two characters of the nickname), two toggles kept in PreferencesToolkits, and rows that either
 * hand off to listeners from ChatClientManager or clear the history. initView binds the views,
 * initListener wires the clicks and toggle handlers, and initData reads the userId, nickName and
 * localId extras that every handler uses. Each checkbox shows the inverse of its stored
 * preference: checked means the stored value is false.
 */
package com.hs.imlibrary.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.ChatIsClearBean;
import com.hs.imlibrary.DBManager.dao.UserInfoBean;
import com.hs.imlibrary.Entity.EventBusBean;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.Listener.IMListener;
import com.hs.imlibrary.R;
import com.hs.imlibrary.util.EventBusUtils;
import com.hs.imlibrary.util.PreferencesToolkits;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.flyn.Eyes;

import java.util.HashMap;
import java.util.List;

/**
 * Describe: 聊天设置
 */


public class ChatSettingActivity extends BaseActivity {

    private ImageView mIvBack;          // 返回
    private TextView mTvUserName;       // 用户名称
    private TextView mTvCompany;
    private TextView mTvNickName;       // 用户名称
    private RelativeLayout mRlUserDetail;    // 用户详情
    private RelativeLayout mRlChatContent;   // 聊天内容
    private RelativeLayout mRlFindRecord;    // 查找聊天内容
    private RelativeLayout mRlClearChatRecord;  // 清空聊天记录
    private TextView btnAwaysTop, btnShowNickName;
    /**
     * Both boxes mirror their preference inverted; a box's listener writes the opposite of its
     * checked state.
     */
    private CheckBox AwaysTopChkBox, ShowNickNameBox;
    private String userId;
    /**
     * Used as the user_id column when the clear marker is stored, with userId as friends_id.
     */
    private String localId;
    private String nickName;
    private ImageView userHead;

    @Override
    public void initView() {
        setContentView(R.layout.activity_chat_setting);

        // Light status bar mode with the title background colour.
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.oa_bg_title2));
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvUserName = (TextView) findViewById(R.id.name);
        mTvCompany = (TextView) findViewById(R.id.tv_language);
        mTvNickName = (TextView) findViewById(R.id.tv_name);

        btnAwaysTop = (TextView) findViewById(R.id.chat_info_awaysTop_Btn);
        AwaysTopChkBox = (CheckBox) findViewById(R.id.chat_info_awaysTop_switch);
        btnShowNickName = (TextView) findViewById(R.id.chat_info_msgNoPromtBtn);
        ShowNickNameBox = (CheckBox) findViewById(R.id.chat_info_msgNoPromt_switch);

        mRlClearChatRecord = (RelativeLayout) findViewById(R.id.rl_clear);
        mRlChatContent = (RelativeLayout) findViewById(R.id.rl_chat_content);
        mRlFindRecord = (RelativeLayout) findViewById(R.id.rl_secret);
        mRlUserDetail = (RelativeLayout) findViewById(R.id.rl_language);
        userHead= findViewById(R.id.chat_iv_userhead);


    }

    @Override
    public void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRlFindRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search is handed to the host's group listener; with none registered the tap
                // does nothing.
                if (ChatClientManager.getInstance().getGroupListener() != null) {
                    IMListener.GroupListener groupListener = ChatClientManager.getInstance().getGroupListener();
                    groupListener.onFindRecordListener(ChatSettingActivity.this, userId, nickName);
                }
            }
        });
        btnAwaysTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label flips the box, which fires the checked-change listener below.
                AwaysTopChkBox.setChecked(!AwaysTopChkBox.isChecked());
            }
        });
        btnShowNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShowNickNameBox.setChecked(!ShowNickNameBox.isChecked());
            }
        });
        mRlUserDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user's detail through the host's chat click listener, if one is set.
                if (ChatClientManager.getInstance().getChatClickListener() != null) {
                    ChatClientManager.getInstance().getChatClickListener().onUserPortraitClick(userId);
                }
            }
        });
        mRlChatContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        AwaysTopChkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked stores always-top as true but posts false; checked stores false and
                // posts true. The event carries the box state, while the preference gets the
                // opposite.
                if (!isChecked) {
                    PreferencesToolkits.setChatAlwaysTopOpen(ChatSettingActivity.this, true, userId);
                    EventBusUtils.post(new EventBusBean.AlarmsAlwaysTopStatus(false, userId));

                } else {
                    PreferencesToolkits.setChatAlwaysTopOpen(ChatSettingActivity.this, false, userId);
                    EventBusUtils.post(new EventBusBean.AlarmsAlwaysTopStatus(true, userId));
                }

            }
        });
        ShowNickNameBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same inverted storage as the box above, but no event is posted.
                if (!isChecked) {
                    PreferencesToolkits.setChatMsgToneOpen(ChatSettingActivity.this, true, userId);
                } else {
                    PreferencesToolkits.setChatMsgToneOpen(ChatSettingActivity.this, false, userId);
                }

            }
        });
        mRlClearChatRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is cleared only after the positive button; the negative button has a
                // null listener and just closes the dialog.
                new AlertDialog.Builder(ChatSettingActivity.this)
                        .setTitle(getResources().getString(R.string.general_prompt))
                        .setMessage(getResources().getString(R.string.chat_clear_history))
                        .setPositiveButton(getResources().getString(R.string.general_ok)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ClearChatHistoryRecord();
                                    }
                                }).setNegativeButton(getResources().getString(R.string.general_cancel), null)
                        .show();
            }
        });

    }

    /**
     * 清除聊天记录
     */
    private void ClearChatHistoryRecord() {
        //移除聊天记录
        ChatClientManager.getInstance().getMessagesProvider().removeMessages(this, userId, true);
        // A static flag that ChatActivity can read to learn the history was cleared.
        ChatActivity.ISCLEARHISTORY = true;
        HashMap<String, String> whereMap = new HashMap<>();
        whereMap.put("user_id", localId);
        whereMap.put("friends_id", userId);
        List<ChatIsClearBean> chatIsClearBeans = HsIMSdk.chatIsClearDao.query(ChatIsClearBean.class, whereMap);
        // A marker row is inserted only when none exists for this localId/friends_id pair, so
        // repeated clears keep one row.
        if (chatIsClearBeans.size() <= 0) {
            // 保存清空聊天信息的状态值
            ChatIsClearBean chatIsClearBean = new ChatIsClearBean(localId, userId,null);
            HsIMSdk.chatIsClearDao.insert(chatIsClearBean);

        }
        // Shown once the removal and marker steps return; nothing here checks their outcome.
        ToastUitl.showShort("清空成功");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        nickName = intent.getStringExtra("nickName");
        localId = intent.getStringExtra("localId");
        // The box is set to the inverse of the stored flag.
        AwaysTopChkBox.setChecked(!PreferencesToolkits.isChatAlwaysTopOpen(this, userId));
        ShowNickNameBox.setChecked(!PreferencesToolkits.isChatMsgToneOpen(this, userId));

        // Only the first returned entry is used; a null or empty list, or an empty head URL, falls
        // back to text.
        List<UserInfoBean> userInfos =DbHelpUtils.insertUserInfoList(userId);
        if(userInfos!=null &&userInfos.size()>0 && !TextUtils.isEmpty(userInfos.get(0).getHeadImageUrl())){
            // The same default portrait is used while loading and on error, and all versions are
            // cached on disk.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_head_portrait)
                    .error(R.mipmap.icon_head_portrait)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(userInfos.get(0).getHeadImageUrl()).apply(options).into(userHead);
            userHead.setVisibility(View.VISIBLE);
            mTvNickName.setVisibility(View.GONE);
        }else{
            // 没有头像时显示昵称的最后两个字
            String   tempName = "";
            // "张三丰" shows "三丰", a one-character name is shown whole, and an empty or null name
            // shows "".
            if (!TextUtils.isEmpty(nickName)) {
                if (nickName.length() < 2) {
                    tempName = nickName;
                } else {
                    tempName = nickName.substring((nickName.length() - 2));
                }
            }
            // mTvCompany gets the nickname only on this fallback branch.
            mTvCompany.setText(nickName);
            mTvNickName.setText(tempName);
            userHead.setVisibility(View.GONE);
            mTvNickName.setVisibility(View.VISIBLE);
        }


        mTvUserName.setText(nickName);
    }
}
