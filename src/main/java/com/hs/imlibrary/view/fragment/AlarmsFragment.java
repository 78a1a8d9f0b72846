/*
 * Shows the conversation list held by the provider's observable data. onCreateView builds the list
 * and lets the host registered with ChatClientManager swap in its own top layout or header. It
 * then observes the provider's data and asks it to load. Each data change, resume or handled
 * event-bus event calls refresh, which rebuilds the adapter's list with pinned conversations
 * first, toggles the empty view and posts the total unread count. Taps open chats by message type
 * or forward to the host, and long presses go to the host with the adapter's list. Static fields
 * hold drafts, @ records and reload flags that outlive any one fragment.
 */
package com.hs.imlibrary.view.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Dao.AlarmMessageDto;
import com.hs.imlibrary.Entity.AlarmMessageType;
import com.hs.imlibrary.Entity.DelChatBean;
import com.hs.imlibrary.Entity.DraftBean;
import com.hs.imlibrary.Entity.EventBusBean;
import com.hs.imlibrary.Entity.GroupSendMsgBean;
import com.hs.imlibrary.Entity.VoiceReadBean;
import com.hs.imlibrary.Listener.IMListener;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.Provider.AlarmsProvider;
import com.hs.imlibrary.R;
import com.hs.imlibrary.chat.utils.TimeUtils;
import com.hs.imlibrary.db.logic.AlarmsHistoryTable;
import com.hs.imlibrary.util.ArrayListObservable;
import com.hs.imlibrary.util.EventBusUtils;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 消息（会话列表）标签页：单聊、临时会话、群聊和通知，置顶会话在前，显示未读数、草稿和"有人@我"。
 */
public class AlarmsFragment extends Fragment {
    /** 会话记录在库中被改动过（删除消息、清空聊天记录等），回到本页时重新读取 */
    public static boolean loadHistoryDataBase;
    /**
     * Either this flag or loadHistoryDataBase triggers a reload in onResume, which clears both.
     */
    public static boolean loadHistoryUpdateDataBase;
    /** 正在打开的群聊 id，该群的 @ 提醒不再记录 */
    public static String gidFromIntent = "";
    /** 收到的 @ 提醒：g_userName 为群 id，g_userId 为被 @ 的人 */
    public static List<GroupSendMsgBean.GroupUserEntity> mDraftLsit = new ArrayList<>();
    /** 草稿：会话 id（好友 uid 或群 id）到草稿文字 */
    public static Map<String, String> mDraftMap = new HashMap<>();

    private ListView listView;
    private TextView emptyView;
    private MessagesListAdapter adapter;
    /**
     * The provider's list, kept only between onCreateView and onDestroyView so the observer can be
     * detached.
     */
    private ArrayListObservable<AlarmMessageDto> alarmsData;
    /**
     * The observable may notify from any thread, so the refresh is posted to the UI thread. It is
     * dropped when the fragment has no activity.
     */
    private final Observer alarmsObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscription spans view
        // recreation.
        EventBusUtils.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_alarms, container, false);
        LinearLayout topLayout = root.findViewById(R.id.alarms_top_layout);
        View searchBar = root.findViewById(R.id.alarms_search_bar);
        listView = root.findViewById(R.id.alarms_list_view);
        emptyView = root.findViewById(R.id.alarms_empty_view);

        final IMListener.AlarmsViewLayout host = ChatClientManager.getInstance().getAlarmsViewLayout();
        // host is null when nothing is registered. A host that supplies its own top layout
        // replaces the search bar; otherwise a tap on the bar is forwarded to the host, if any.
        if (host != null && host.isTopLayout()) {
            host.onDynamicTopLayout(topLayout);
            searchBar.setVisibility(View.GONE);
        } else {
            searchBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (host != null) {
                        host.onAlarmsSearchClickLayout();
                    }
                }
            });
        }
        if (host != null && host.onIsHeaderLayout()) {
            View header = host.onHeaderViewLayout(listView);
            if (header != null) {
                // The header is added as not selectable and shifts list positions by one, which is
                // why the long-click handler subtracts the header count.
                listView.addHeaderView(header, null, false);
            }
        }

        adapter = new MessagesListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition already accounts for headers. The header row yields the null
                // data passed to addHeaderView, which the instanceof check filters out.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof AlarmMessageDto) {
                    openConversation((AlarmMessageDto) item);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                IMListener.ChatItemListener listener = ChatClientManager.getInstance().getChatItemListener();
                // Converts a ListView position to an index in adapter.items: with one header,
                // position 3 is item 2. Header rows give a negative index and are not passed on.
                int index = position - listView.getHeaderViewsCount();
                return listener != null && index >= 0
                        && listener.onLongItemListener(adapter.items, index, adapter);
            }
        });

        AlarmsProvider provider = ChatClientManager.getInstance().getAlarmsProvider();
        if (provider != null) {
            alarmsData = provider.getAlarmsData();
            alarmsData.addObserver(alarmsObserver);
            // Loading is requested only while a local user exists; otherwise the list shows what
            // the provider already holds.
            if (ChatClientManager.getInstance().getLocalUserInfoProvider() != null) {
                provider.loadDatasOnce();
            }
        }
        // Runs even without a provider, in which case the list is empty and the empty view shows.
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        AlarmsProvider provider = ChatClientManager.getInstance().getAlarmsProvider();
        // A reload needs a provider, a raised flag and a local user. Both flags and datasHasLoaded
        // are reset before loadDatasOnce is called again.
        if (provider != null && (loadHistoryDataBase || loadHistoryUpdateDataBase)
                && ChatClientManager.getInstance().getLocalUserInfoProvider() != null) {
            loadHistoryDataBase = false;
            loadHistoryUpdateDataBase = false;
            AlarmsProvider.datasHasLoaded = false;
            provider.loadDatasOnce();
        }
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (alarmsData != null) {
            // Detaches so the provider's list no longer calls into a fragment without a view.
            alarmsData.removeObserver(alarmsObserver);
            alarmsData = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /** 草稿、置顶变化、语音已读与删除会话（退群、解散群）。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (event instanceof DraftBean) {
            DraftBean draft = (DraftBean) event;
            // A null or empty draft removes the entry, so the row shows the last message again.
            if (TextUtils.isEmpty(draft.getDraft())) {
                mDraftMap.remove(draft.getConId());
            } else {
                mDraftMap.put(draft.getConId(), draft.getDraft());
            }
            refresh();
        } else if (event instanceof EventBusBean.AlarmsAlwaysTopStatus) {
            EventBusBean.AlarmsAlwaysTopStatus top = (EventBusBean.AlarmsAlwaysTopStatus) event;
            RosterElementEntity me = ChatClientManager.getInstance().getLocalUserInfoProvider();
            AlarmMessageDto dto = find(top.getItemId());
            if (dto != null && me != null) {
                // A null alwaysTop counts as unpinned. The change is stored under the current
                // user's uid.
                dto.setAlwaysTop(Boolean.TRUE.equals(top.getAlwaysTop()));
                AlarmsHistoryTable.updateAlwaysTop(me.getUser_uid(), top.getItemId(), dto);
            }
            refresh();
        } else if (event instanceof VoiceReadBean) {
            VoiceReadBean read = (VoiceReadBean) event;
            AlarmMessageDto dto = find(read.getGid());
            if (dto != null) {
                dto.setRedPointStatus(read.getStatus());
            }
            refresh();
        } else if (event instanceof DelChatBean) {
            RosterElementEntity me = ChatClientManager.getInstance().getLocalUserInfoProvider();
            AlarmMessageDto dto = find(((DelChatBean) event).getId());
            if (dto != null && me != null) {
                // The entry is removed from the provider's list in place and from the history
                // table; an id not in the list touches nothing.
                alarmsData.getDataList().remove(dto);
                AlarmsHistoryTable.deleteHistory(me.getUser_uid(), String.valueOf(dto.getMessageType()), dto.getFriendsId());
            }
            refresh();
        }
    }

    /**
     * Linear scan by friendsId; the first match wins, and it returns null when there is no data or
     * no id.
     */
    private AlarmMessageDto find(String conversationId) {
        if (alarmsData == null || conversationId == null) {
            return null;
        }
        for (AlarmMessageDto dto : alarmsData.getDataList()) {
            if (conversationId.equals(dto.getFriendsId())) {
                return dto;
            }
        }
        return null;
    }

    /** 置顶的在前，其余保持会话列表原有顺序；并把未读总数告诉聊天界面。 */
    private void refresh() {
        if (adapter == null) {
            return;
        }
        // Two passes keep each group in its original order. For example, A, B(pinned), C,
        // D(pinned) becomes B, D, A, C.
        ArrayList<AlarmMessageDto> sorted = new ArrayList<>();
        int unread = 0;
        if (alarmsData != null) {
            for (AlarmMessageDto dto : alarmsData.getDataList()) {
                if (dto.isAlwaysTop()) {
                    sorted.add(dto);
                }
            }
            for (AlarmMessageDto dto : alarmsData.getDataList()) {
                if (!dto.isAlwaysTop()) {
                    sorted.add(dto);
                }
                // Unread is summed over every conversation in the second pass, pinned or not.
                unread += unreadOf(dto);
            }
        }
        adapter.items = sorted;
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(sorted.isEmpty() ? View.VISIBLE : View.GONE);
        // Posted on every refresh, including 0 for an empty list.
        EventBusUtils.post(new EventBusBean.commodityOrderStateEvent(unread));
    }

    private static int unreadOf(AlarmMessageDto dto) {
        try {
            // Null, negative or non-numeric counts give 0, so "7" gives 7, "-3" gives 0 and "x"
            // gives 0.
            return dto.getFlagNum() == null ? 0 : Math.max(0, Integer.parseInt(dto.getFlagNum()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void openConversation(AlarmMessageDto dto) {
        Activity activity = getActivity();
        IMListener.ChatItemListener host = ChatClientManager.getInstance().getChatItemListener();
        // One-to-one, temporary and group chats open directly. The other known types and any
        // unknown type go to the host listener, and nothing happens without a host.
        switch (dto.getMessageType()) {
            case AlarmMessageType.reviceMessage:
                // Friend chats pass the id in the first id slot; group chats below pass it in the
                // second, with the title moved accordingly.
                startActivity(IntentFactory.createChatIntent_2(activity, dto.getFriendsId(), null, null,
                        dto.getTitle(), 0, dto.getIsClear()));
                break;
            case AlarmMessageType.tempChatMessage:
                startActivity(IntentFactory.createTempChatIntent(activity, dto.getFriendsId(), false, 0,
                        dto.getTitle(), dto.getIsClear()));
                break;
            case AlarmMessageType.groupChatMessage:
                startActivity(IntentFactory.createChatIntent_2(activity, null, dto.getFriendsId(), dto.getTitle(),
                        "", 1, dto.getIsClear()));
                break;
            case AlarmMessageType.addFriendRequest:
                if (host != null) {
                    host.onAddFriendRequestItemListener();
                }
                break;
            case AlarmMessageType.systemDevTeam:
                if (host != null) {
                    host.onSystemDevTeamItemListener();
                }
                break;
            case AlarmMessageType.systemQNA:
                if (host != null) {
                    RosterElementEntity me = ChatClientManager.getInstance().getLocalUserInfoProvider();
                    // The current user's uid is passed as null when nobody is logged in.
                    host.onSystemQNAItemListener(dto.getFriendsId(), me == null ? null : me.getUser_uid());
                }
                break;
            default:
                if (host != null) {
                    host.onItemApplicationListener(dto.getTitle(), dto.getAppId());
                }
                break;
        }
    }

    /** 是否有人在该群 @ 了我。 */
    private static boolean mentioned(String gid) {
        // Any recorded entry whose g_userName equals the group id counts, whoever g_userId names.
        for (GroupSendMsgBean.GroupUserEntity entity : mDraftLsit) {
            if (gid != null && gid.equals(entity.getG_userName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 会话列表适配器。
     */
    public class MessagesListAdapter extends BaseAdapter {
        /**
         * refresh replaces this list wholesale. Long presses hand it to the host together with the
         * adapter.
         */
        private List<AlarmMessageDto> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public AlarmMessageDto getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and every view below is set each time so no stale state
            // carries over.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarms_list_item, parent, false);
            }
            AlarmMessageDto dto = items.get(position);
            TextView avatarText = convertView.findViewById(R.id.alarms_item_avatar_text);
            ImageView avatar = convertView.findViewById(R.id.alarms_item_avatar);
            TextView title = convertView.findViewById(R.id.alarms_item_title);
            TextView content = convertView.findViewById(R.id.alarms_item_content);
            TextView time = convertView.findViewById(R.id.alarms_item_time);
            TextView unread = convertView.findViewById(R.id.alarms_item_unread);
            View redPoint = convertView.findViewById(R.id.alarms_item_red_point);

            String name = dto.getTitle() == null ? "" : dto.getTitle();
            title.setText(name);
            boolean group = dto.getMessageType() == AlarmMessageType.groupChatMessage;
            avatar.setVisibility(group ? View.VISIBLE : View.GONE);
            avatarText.setVisibility(group ? View.GONE : View.VISIBLE);
            // Non-group rows show the title's last two characters as the avatar: "abcd" shows
            // "cd", and titles of two or fewer characters show in full.
            avatarText.setText(name.length() > 2 ? name.substring(name.length() - 2) : name);

            SpannableStringBuilder text = new SpannableStringBuilder();
            String draft = mDraftMap.get(dto.getFriendsId());
            // The red @ marker comes first, then either the red draft prefix with the draft or the
            // last message.
            if (group && mentioned(dto.getFriendsId())) {
                appendRed(text, getString(R.string.alarms_mentioned));
            }
            if (!TextUtils.isEmpty(draft)) {
                appendRed(text, getString(R.string.alarms_draft));
                text.append(draft);
            } else if (dto.getMsgContent() != null) {
                text.append(dto.getMsgContent());
            }
            content.setText(text);

            time.setText(formatTime(dto.getDate()));
            int n = unreadOf(dto);
            unread.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 show "99+", and 0 hides the badge.
            unread.setText(n > 99 ? "99+" : String.valueOf(n));
            // The dot needs status "0" and no unread count, so the dot and the badge never show
            // together.
            redPoint.setVisibility("0".equals(dto.getRedPointStatus()) && n == 0 ? View.VISIBLE : View.GONE);
            convertView.setBackgroundColor(dto.isAlwaysTop() ? Color.parseColor("#F2F2F2") : Color.WHITE);
            return convertView;
        }

        private void appendRed(SpannableStringBuilder text, String s) {
            int start = text.length();
            text.append(s);
            // The span covers only the prefix just appended; EXCLUSIVE_EXCLUSIVE keeps text
            // appended after it uncoloured.
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#E53935")), start, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        private String formatTime(String date) {
            try {
                // An empty date shows nothing. A numeric string is parsed as a long for TimeUtils,
                // and anything else is shown as it is.
                return TextUtils.isEmpty(date) ? "" : TimeUtils.getNewChatTime(Long.parseLong(date), false);
            } catch (NumberFormatException e) {
                return date;
            }
        }
    }
}
