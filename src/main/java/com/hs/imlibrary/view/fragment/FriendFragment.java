/*
 * Shows the signed-in user's friends as an alphabetically sectioned list, with a side letter bar,
 * a pinned letter header and optional fixed header rows. getRosterData reads friend rows from the
 * local database into a static observable list that every instance and the adapter share.
 * refreshToView hangs observers on that list and on the alarms data, which redraw the rows and
 * toggle an unread badge. The adapter re-sorts the roster into lists on each getView call; the
 * side bar and the scroll listener index that same list. Row taps open a chat, a long press
 * deletes the friend on the server and then locally, and avatar taps go to a host callback.
 */
package com.hs.imlibrary.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.dao.FriendsHistoryBean;
import com.hs.imlibrary.Entity.EventBusBean;
import com.hs.imlibrary.Entity.SortBean;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.Provider.RosterProvider;
import com.hs.imlibrary.R;
import com.hs.imlibrary.chat.adapter.AListAdapter;
import com.hs.imlibrary.chat.utils.ChatsHelper;
import com.hs.imlibrary.chat.utils.RoundAngleImageView;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.db.logic.AlarmsHistoryTable;
import com.hs.imlibrary.netlibrary.listener.DisposeDataListener;
import com.hs.imlibrary.netlibrary.request.RequestCenter;
import com.hs.imlibrary.netlibrary.utils.ParameterUtils;
import com.hs.imlibrary.util.ArrayListObservable;
import com.hs.imlibrary.util.AsyncBitmapLoader;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.util.DialogManage;
import com.hs.imlibrary.util.EventBusUtils;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.SpUtil;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.vv.utils.AvatarHelper;
import com.hs.imlibrary.widget.SortListView.SideBar;
import com.hs.imlibrary.widget.SortListView.SortFrindsHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFragment extends BaseMvpFragment {
    private String entityMsg = "";
    private MessagesListAdapter rosterListAdapter = null;
    /**
     * Static, so the static getRosterData, the adapter and every instance of this fragment read
     * and write one list; it is created once in initViews and nothing here sets it back to null.
     */
    private static ArrayListObservable<RosterElementEntity> staticListData = null;//数据地区（共享）(初始化null)
    /**
     * Kept so refreshToView can remove the previous observer before adding a new one, and
     * onDestroy can detach it.
     */
    private Observer listDatasObserver = null;//数据刷新监听对象
    private String TAG = "FriendFragment";

    private View vHead;
    private RelativeLayout mRlSearch;    //搜索
    private RelativeLayout mRlNewFriends;//新的朋友
    private RelativeLayout mRlChatGroup;//群
    private ListView rosterListView;
    private SideBar sideBar;
    private TextView dialog;
    private LinearLayout title_layout;
    private TextView title;
    /**
     * Static because getRosterData is static; initData sets it, and the delete request and chat
     * cleanup also read it as the local user id.
     */
    private static String userId;
    /**
     * Last database result; getRosterData keeps it only as the source for conversion into roster
     * entities.
     */
    private static List<FriendsHistoryBean> friendsHistory;
    private View view;
    private TextView mTvNumFlag;
    private ArrayList<RosterElementEntity> entityData;
    /**
     * Sorted rows rebuilt by the adapter on every getView call, so an index here equals an adapter
     * position without headers; the side bar and scroll listener rely on that.
     */
    protected List<SortBean> lists = new ArrayList<>();
    public static boolean isIMServerSucceed = false;
    /**
     * Observer on the alarms data that drives the unread badge; stored so it can be replaced or
     * removed like listDatasObserver.
     */
    private Observer listViewObserver;
    /**
     * Read by the alarms observer: true shows the badge, persists "flagNumer" as true and posts an
     * order-state event; false hides it and persists false.
     */
    public static boolean flag;
    /**
     * Measured height of the most recently built row, written by getView.
     */
    private float height = 0;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, null);
        // Registration is paired with EventBusUtils.unregister in onDestroy; the two empty
        // @Subscribe methods at the end give this class the subscriber methods registration looks
        // for.
        EventBusUtils.register(this);
        initViews();
        return view;
    }

    //刷新好友列表界面
    private void refreshToView(Object dataDto) {
        //监听数据刷新以动态刷新界面
        if (listDatasObserver != null) {
            // Without removing the old observer first, a repeated call would leave it attached,
            // and both would refresh the adapter on every change.
            staticListData.deleteObserver(listDatasObserver);
        }
        listDatasObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                rosterListAdapter.notifyDataSetChanged();
            }
        };
        // Each call replaces this fragment's observer on the shared list; it refreshes this
        // fragment's adapter.
        staticListData.addObserver(listDatasObserver);

        // Same replace-then-add pattern for the alarms data, so only one badge observer per
        // fragment stays registered.
        if (listViewObserver != null) {
            ChatClientManager.getInstance().getAlarmsProvider().getAlarmsData().deleteObserver(listViewObserver);
        }
        listViewObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // The badge state is also written to preferences so onResume can restore it after
                // the view is rebuilt.
                if (flag == true) {
                    SpUtil.putBoolean("flagNumer", true);
                    mTvNumFlag.setVisibility(View.VISIBLE);
                    EventBusUtils.post(new EventBusBean.ManageOrderStateEvent(1));
                } else {
                    SpUtil.putBoolean("flagNumer", false);
                    mTvNumFlag.setVisibility(View.GONE);
                }
            }
        };
        ChatClientManager.getInstance().getAlarmsProvider().getAlarmsData().addObserver(listViewObserver);
        //更新列表界面逻辑
        rosterListAdapter.setListData(staticListData.getDataList());
        staticListData.getDataList();
        rosterListAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        rosterListView = (ListView) view.findViewById(R.id.roster_list_listView);
        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        title = (TextView) view.findViewById(R.id.title_layout_catalog);
        dialog = (TextView) view.findViewById(R.id.dialog);
        title_layout = (LinearLayout) view.findViewById(R.id.title_layout);
        // Inflated against the list for correct parameter resolution but not attached;
        // addHeaderView attaches it later.
        vHead = LayoutInflater.from(getActivity()).inflate(R.layout.friends_head, rosterListView, false);
        mRlSearch = (RelativeLayout) vHead.findViewById(R.id.rl_search);
        mTvNumFlag = (TextView) vHead.findViewById(R.id.tv_unread);
        mRlNewFriends = (RelativeLayout) vHead.findViewById(R.id.re_newfriends);
        mRlChatGroup = (RelativeLayout) vHead.findViewById(R.id.re_group);
        sideBar.setTextView(dialog);
        // ListView children need AbsListView.LayoutParams, so the header gets them explicitly:
        // full width, height wrapping its content.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);//设置LayoutParams
        vHead.setLayoutParams(param);//设置对应参数
        // A header is added only when the host layout asks for one; a host-supplied view wins over
        // vHead. The final false makes the header row unselectable. The listeners in initListener
        // are attached to vHead's views whether or not vHead is the header shown.
        if (ChatClientManager.getInstance().getFriendViewLayout() != null && ChatClientManager.getInstance().getFriendViewLayout().onIsHeaderLauyout() == true) {
            rosterListView.addHeaderView(ChatClientManager.getInstance().getFriendViewLayout().onHeaderViewLauyout() != null ? ChatClientManager.getInstance().getFriendViewLayout().onHeaderViewLauyout() : vHead, null, false);
        }
        //初始加载时显示刷新界面
        if (staticListData == null) {
            // First creation of the shared list; later instances reuse the existing one and its
            // contents.
            staticListData = new ArrayListObservable<RosterElementEntity>();
        }
        try {
            // If the adapter constructor throws, the exception is only printed and the list view
            // is left without an adapter.
            rosterListAdapter = new MessagesListAdapter(getActivity());

            //给适配器填充要数据
            rosterListView.setAdapter(rosterListAdapter);
            rosterListView.setDividerHeight(0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // 注册上下文菜单
        registerForContextMenu(rosterListView);

    }

    @Override
    public void loadData() {
        try {
            // Any exception from wiring observers or binding data is logged instead of thrown, so
            // the fragment still shows.
            refreshToView(staticListData);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    public void initData() {
        // userId must be set before getRosterData, which queries by it.
        userId = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
        getRosterData();
    }

    public static void getRosterData() {
        // A null query result leaves the shared list as it was.
        friendsHistory = ChatClientManager.getInstance().getDbHelpUtils().rawQueryFriendsList(userId);
        // staticListData is null until initViews has run once, so a call before that loads
        // nothing.
        if (friendsHistory != null && staticListData != null) {
            // Clearing first makes the call replace the roster rather than append, so calling it
            // twice gives no duplicate rows.
            staticListData.clear();
            ArrayList<RosterElementEntity> rosterElementEntities = getRosterList(friendsHistory);
            for (int k = 0; k < rosterElementEntities.size(); k++) {
                staticListData.add(rosterElementEntities.get(k));
            }
            // The roster provider gets the same shared observable, so changes made through the
            // provider reach this fragment's list observer.
            ChatClientManager.getInstance().getRosterProvider().setRosterData(staticListData);
            ChatClientManager.getInstance().getRosterProvider().loadFriend(rosterElementEntities);
        }
    }

    private void initMyInfoToUI() {
        ChatClientManager.getInstance().getLocalUserInfoProvider();
    }

    @Override
    public void initListener() {
        /**打开搜素**/
        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host's listener returns true when it handled the tap; with no listener, or a
                // false result, only a toast is shown.
                if (ChatClientManager.getInstance().getMessageListener() == null || !ChatClientManager.getInstance().getMessageListener().onOpenSearchActivity(getActivity())) {
                    ToastUitl.showLong("打开Search页面");
                }
            }
        });

        /**新的朋友**/
        mRlNewFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatClientManager.getInstance().getMessageListener() == null || !ChatClientManager.getInstance().getMessageListener().onOpenAddNewFriendsActivity(getActivity())) {
                    ToastUitl.showLong("打开AddNewFriends页面");
                }
            }
        });

        /**我的群聊**/
        mRlChatGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatClientManager.getInstance().getMessageListener() == null || !ChatClientManager.getInstance().getMessageListener().onOpenGroupsActivity(getActivity())) {
                    ToastUitl.showLong("打开AddNewFriends页面");
                }
            }
        });

        /**
         * 设置右侧触摸监听
         */
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (s.equals("↑")) {
                    // "↑" is the top marker on the side bar: it jumps to position 0, which is the
                    // first header row when headers exist.
                    rosterListView.setSelection(0);
                } else {
                    // The letter's first position in lists; -1 means no friend's sort letter
                    // matches it, so the list does not move.
                    int position = rosterListAdapter.getPositionForSection(s.charAt(0), lists);
                    if (position != -1) {
                        // Header rows precede the friends, so a section start in lists is
                        // offset by the header count in the view.
                        rosterListView.setSelection(position + rosterListView.getHeaderViewsCount());
                    }
                }
            }
        });

        //滚动时一些操作
        rosterListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Position of the first visible row at the last scroll event, used by getScrollY as
            // the end of its sum.
            private int mCurrentfirstVisibleItem = 0;
            // Height and top offset recorded per list position, filled only for positions that
            // have been the first visible row.
            private SparseArray recordSp = new SparseArray(0);
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                int section = rosterListAdapter.getSectionForPosition(firstVisibleItem, lists);
                final List list = rosterListAdapter.getList();
                rosterListAdapter.getPositionForSection(section, lists);
                mCurrentfirstVisibleItem = firstVisibleItem;

                View firstVisibleItemView = view.getChildAt(0);
                if (firstVisibleItemView != null) {
                    // The record for this position is reused when present, so each position keeps
                    // its latest height and top.
                    ItemRecod itemRecod = (ItemRecod)recordSp.get(firstVisibleItem);
                    if (null == itemRecod) {
                        itemRecod = new ItemRecod();
                    }
                    itemRecod.height = firstVisibleItemView.getHeight();
                    itemRecod.top = firstVisibleItemView.getTop();
                    recordSp.append(firstVisibleItem, itemRecod);
                    getScrollY();//滚动距离
                    Log.d("huashitechIm==", "" + firstVisibleItem);

                    // Header rows come first, so the pinned letter bar is hidden over them;
                    // otherwise the row index in the sorted list is firstVisibleItem minus the header count.
                    int headerCount = rosterListView.getHeaderViewsCount();
                    if (firstVisibleItem >= headerCount) {
                        // Example: with one header row and firstVisibleItem 3, the pinned bar
                        // shows the letter of lists entry 2.
                        title.setText(lists.get(firstVisibleItem - headerCount).getSortLetters());
                        title_layout.setVisibility(View.VISIBLE);
                    } else {
                        title_layout.setVisibility(View.GONE);
                    }


                }

            }
            // Sums recorded heights of all rows above the first visible one and subtracts its top.
            // Example: rows 0 and 1 recorded as 100 and 120, row 2 at top -30 gives 220 - (-30) =
            // 250. Rows never recorded add 0.
            private int getScrollY() {
                int height = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod)recordSp.get(i);
                    if (itemRecod != null) {
                        height += itemRecod.height;
                    }
                }
                ItemRecod itemRecod = (ItemRecod)recordSp.get(mCurrentfirstVisibleItem);
                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }
                return height - itemRecod.top;
            }

            class ItemRecod {
                int height = 0;
                int top = 0;
            }
        });
    }

    /**
     * 把数据库中的好友记录转换为好友列表对象
     */
    private static ArrayList<RosterElementEntity> getRosterList(List<FriendsHistoryBean> list) {
        // Copies the stored fields of each friend row into a new entity, keeping the database
        // order; an empty list gives an empty result.
        ArrayList<RosterElementEntity> rosterElementEntities = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            RosterElementEntity entity = new RosterElementEntity();
            entity.setNickname(list.get(i).getNick_name());
            // Integer.parseInt throws NumberFormatException for a live state that is not a number,
            // which ends the whole conversion and leaves staticListData cleared.
            entity.setLiveStatus(Integer.parseInt(list.get(i).getLive_state()));
            entity.setUserAvatarFileName(list.get(i).getUser_avatar_file_name());
            entity.setWhatsUp(list.get(i).getWhats_up());
            entity.setUser_uid(list.get(i).get_uid());
            entity.setUser_mail(list.get(i).getUser_mail());
            entity.setUser_sex(list.get(i).getUser_sex());
            rosterElementEntities.add(entity);
        }
        return rosterElementEntities;
    }



    /**
     * 好友列表适配器
     */
    private class MessagesListAdapter extends AListAdapter<RosterElementEntity> {
        /**
         * Loads avatars in the background and caches them in the user avatar directory given in
         * the constructor.
         */
        private AsyncBitmapLoader asyncLoader = null;
        private TextView viewName, tvLetter;
        private LinearLayout title_layout_item;
        private final List<SortBean> sortBeen = new ArrayList<>();
        private Context context;

        public MessagesListAdapter(Activity activity) throws IllegalAccessException {
            super(activity, R.layout.roster_list_item);

            this.context = activity;
            // 创建异步加载图片任务对象，并指定图片缓存的物理目录
            this.asyncLoader = new AsyncBitmapLoader(AvatarHelper.getUserAvatarSavedDir(activity) + "/");

        }

        @Override
        protected ArrayList<RosterElementEntity> createListData() {
            // The adapter's data is the shared roster's backing list, the same one refreshToView
            // passes to setListData.
            return FriendFragment.staticListData.getDataList();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // 取出对应位置的EntityInfo对象
            RosterElementEntity data = staticListData.getDataList().get(position);
            // Each call re-sorts the whole roster into lists, so lists.get(position) below matches
            // the current data; a conversion error is only printed and lists keeps whatever it
            // last held.
            if (lists != null) {
                List<SortBean> sort = null;
                try {
                    sort = SortFrindsHelper.convetSortData(staticListData.getDataList());
                    if (lists != null) {
                        lists.clear();
                    }
                    lists.addAll(sort);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            SortBean sortBean = lists.get(position);
            // A new row is inflated on every call and convertView is not reused, so the listeners
            // created below belong to this row alone.
            View itemView = layoutInflater.inflate(itemResId, null);

            ViewGroup gotoChatFL = (ViewGroup) itemView.findViewById(R.id.roster_list_gotochatFL);
            ViewGroup remobvePairViewLL = (ViewGroup) itemView.findViewById(R.id.roster_list_deleteLL);
            TextView nicknameView = (TextView) itemView.findViewById(R.id.roster_list_nicknameView);
            TextView statusView = (TextView) itemView.findViewById(R.id.roster_list_statusView);

            ImageView statusImageView = (ImageView) itemView.findViewById(R.id.roster_list_statusImageView);
            RoundAngleImageView avatarImageView = (RoundAngleImageView) itemView.findViewById(R.id.roster_list_avatarView);
            viewName = (TextView) itemView.findViewById(R.id.tv_name);
            tvLetter = (TextView) itemView.findViewById(R.id.tv_catagory);
            title_layout_item = (LinearLayout) itemView.findViewById(R.id.title_layout);
            LinearLayout mLlLetter = (LinearLayout) itemView.findViewById(R.id.relativeLayout1);
            TextView mTvUniqueName = (TextView) itemView.findViewById(R.id.roster_list_mailView);
            TextView mTVFlag = (TextView) itemView.findViewById(R.id.roster_list_flagNumView);

            // 给聊天图标添加事件
            ContentOnClickListener contentOnClickListener = new ContentOnClickListener();
            gotoChatFL.setOnClickListener(contentOnClickListener);
            gotoChatFL.setTag(contentOnClickListener);

            // 给删除按钮添加事件
            DeleteOnClickListener deleteOnClickListener = new DeleteOnClickListener();
            // Deletion is triggered by a long press on the chat area; remobvePairViewLL only
            // stores the listener as its tag.
            gotoChatFL.setOnLongClickListener(deleteOnClickListener);
            remobvePairViewLL.setTag(deleteOnClickListener);

            //给头像添加事件
            HeadIconOnClickListener headIconOnClickListener = new HeadIconOnClickListener();
            avatarImageView.setOnClickListener(headIconOnClickListener);
            avatarImageView.setTag(headIconOnClickListener);


            // measure(0, 0) passes UNSPECIFIED for both sides, so the height is the row's natural
            // content height.
            itemView.measure(0, 0);
            height = itemView.getMeasuredHeight();
            LogUtil.d("testHeight",height+"");
            // A row shows its letter header only when it is the first of its section. Example:
            // sorted letters A, A, B, so position 2 is the first B and shows "B".
            int section = getSectionForPosition(position, lists);
            //得到该watch字母首次出现的位置
            if (position == getPositionForSection(section, lists)) {
                title_layout_item.setVisibility(View.VISIBLE);
                tvLetter.setText(sortBean.getSortLetters());
            } else {
                title_layout_item.setVisibility(View.GONE);
            }

            SortBean mContent = lists.get(position);
            nicknameView.setText(mContent.getName());
            RosterElementEntity rosterElementEntity = (RosterElementEntity) mContent.getData();

            // Avatars are loaded only when a file name is present; otherwise the row keeps the
            // image its layout defines.
            if (!CommonUtils.isStringEmpty(mContent.getAvtarFileName(), true)) {
                // Returns a cached bitmap right away, or null while a download runs. The callback
                // then sets the image and redraws the list, and 197 by 197 is the requested size.
                Bitmap bitmap = this.asyncLoader.loadBitmap(avatarImageView, AvatarHelper.getUserAvatarDownloadURL(context, rosterElementEntity.getUser_uid()), mContent.getAvtarFileName(),
                        new AsyncBitmapLoader.ImageCallBack() {
                            @Override
                            public void imageLoad(ImageView imageView, Bitmap bitmap) {
                                imageView.setImageBitmap(bitmap);
                                MessagesListAdapter.this.notifyDataSetChanged();
                            }
                        }, 197, 197);
                // Clearing first stops a previous image from showing on this view while the new
                // one is decided.
                avatarImageView.setImageBitmap(null);
                if (bitmap != null) {
                    avatarImageView.setImageBitmap(bitmap);
                } else {
                    // The placeholder is set as the background, so a bitmap set later by the
                    // callback is drawn over it.
                    avatarImageView.setBackgroundResource(R.mipmap.icon_head_portrait);
                }
            }

            ((ContentOnClickListener) gotoChatFL.getTag()).setContentData(mContent);
            ((DeleteOnClickListener) remobvePairViewLL.getTag()).setContentData(rosterElementEntity);
            ((HeadIconOnClickListener) avatarImageView.getTag()).setContentData(rosterElementEntity);


            return itemView;

        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * 点击条目时打开聊天的监听器
         */
        private class ContentOnClickListener implements View.OnClickListener {
            private SortBean contentData = null;

            public void setContentData(SortBean contentData) {
                this.contentData = contentData;
            }

            public void onClick(View v) {
                if (this.contentData != null) {
                    // The chat is opened by the SortBean's phone number, not by the user id.
                    Intent intent = IntentFactory.createChatIntent_2(getActivity(), this.contentData.getPhoneNamber(), null, null, "", 0, "");
                    startActivity(intent);
                }
            }

        }

        /**
         * 删除功能点击时的监听器
         */
        private class DeleteOnClickListener implements View.OnLongClickListener {
            private RosterElementEntity contentData = null;

            public void setContentData(RosterElementEntity contentData) {
                this.contentData = contentData;

            }

            public boolean onLongClick(View v) {

                if (this.contentData != null) {
                    // The friend is removed only after the user confirms; the left button closes
                    // the dialog without doing anything.
                    DialogManage.ConfirmDialog(getActivity(), "删除", MessageFormat.format("删除{0}?",
                            this.contentData.getNickname()), "取消", "确认", new DialogManage.onCallBack() {

                        @Override
                        public void onRightBut() {
                            //调用删除好友接口
                            HashMap<String, Object> paramerter = ParameterUtils.requestMap();
                            paramerter.put("local_uid", userId);
                            paramerter.put("friend_uid", contentData.getUser_uid());
                            RequestCenter.post(ConfigDefine.IMCHAT_FINDFRIENDSDETAIL, paramerter, getActivity(), false, new DisposeDataListener() {

                                @Override
                                public void onSuccess(Object o) {
                                    // Local cleanup is skipped when there is no roster provider or
                                    // when its remove reports false for the index found by uid.
                                    RosterProvider rp = ChatClientManager.getInstance().getRosterProvider();
                                    if (rp != null) {
                                        int idx = rp.getIndex(contentData.getUser_uid());
                                        if (rp.remove(idx)) {
                                            // Deletes the stored friend row, then this chat's
                                            // entry on the home chat table, then updates the
                                            // related chat state; each count is only logged.
                                            long deleteCount = AlarmsHistoryTable.deleteFriendsHistory(contentData.getUser_uid(), contentData.getNickname());
                                            if (deleteCount > 0) {
                                                Log.d(TAG, "数据库好友表删除成功");
                                            }
                                            long deleteChatCount = AlarmsHistoryTable.deleteTempChat(userId, contentData.getUser_uid());
                                            if (deleteChatCount > 0) {
                                                Log.d(TAG, "数据库首页聊天表删除成功");
                                            }
                                            int chatCount = AlarmsHistoryTable.chatAddFriedesUqdate(userId, contentData.getUser_uid());
                                            if (chatCount > 0) {
                                                Log.d(TAG, "数据库状态修改成功");
                                            }
                                            // The success message takes the friend's nickname as
                                            // its {0} argument.
                                            ToastUitl.showLong(MessageFormat.format(getResources().getString(R.string.roster_list_delete_return_success), contentData.getNickname()));
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void onLeftBut() {

                        }
                    });
                }
                // Returning true consumes the long press, so the click listener on the same view
                // does not also run when the finger lifts.
                return true;
            }
        }

        private class HeadIconOnClickListener implements View.OnClickListener {
            private RosterElementEntity contentData = null;

            public void setContentData(RosterElementEntity contentData) {
                this.contentData = contentData;
            }

            @Override
            public void onClick(View v) {
                // The host item listener is offered the tap with the friend's uid first; a toast
                // appears only if there is none or it returns false.
                if (ChatClientManager.getInstance().getMessageItemListener() == null || !ChatClientManager.getInstance().getMessageItemListener().itemChickListener(context, contentData.getUser_uid())) {
                    ToastUitl.showLong("打开item页面");
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the adapter's data. The adapter's list is the shared roster's backing list, so
        // the next getRosterData call refills it.
        if (rosterListAdapter != null) {
            rosterListAdapter.clear();
        }
        // Detaches the list observer so later roster changes no longer call into this destroyed
        // fragment's adapter.
        if (listDatasObserver != null && staticListData != null) {
            staticListData.deleteObserver(listDatasObserver);
            listDatasObserver = null;
        }
        // The alarms observer is removed only if the alarms provider still exists; otherwise the
        // field is left set.
        if (listViewObserver != null && ChatClientManager.getInstance().getAlarmsProvider() != null) {
            ChatClientManager.getInstance().getAlarmsProvider().getAlarmsData().deleteObserver(listViewObserver);
            listViewObserver = null;
        }
        EventBusUtils.unregister(this);
    }

    /**
     * 发送消息
     *
     * @param str
     * @param partnerUserId
     */
    public void sendPlainTextMessage(String str, String partnerUserId, Observer observers) {
        // Sending is asynchronous, and the caller's observers receive the outcome from
        // ChatsHelper.
        ChatsHelper.sendPlainTextMessageAsync(getActivity(), str, partnerUserId, observers);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the badge from the value the alarms observer last saved, and posts the same
        // order-state event when it is shown.
        if (SpUtil.getBoolean("flagNumer") == true) {
            mTvNumFlag.setVisibility(View.VISIBLE);
            EventBusUtils.post(new EventBusBean.ManageOrderStateEvent(1));
        } else {
            mTvNumFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Main-thread subscriber that ignores the event; with onEvents it gives EventBus the
     * subscriber methods its register call looks for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean.ManageOrderStateEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvents(String event) {

    }
}
