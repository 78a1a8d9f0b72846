/*
 * Checks the read-receipt flow of an own group message: the unread count under a sent message, the
 * receivers screen that count opens, and how that screen moves a member from unread to read after
 * an ack. The test logs in, creates a three-member group on the backend and syncs the group list.
 * It opens the chat twice so the members are first stored and then counted, sends a message and
 * waits for the sequence id the server's ack gives it. It then builds MsgReceiveActivity from the
 * recorded Intent, posts one member's ack and checks both tabs. The controllers live in fields so
 * tearDown can destroy whichever were built.
 */
package com.hs.imlibrary.view.activity;

import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.Entity.AckModel;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.R;
import com.hs.imlibrary.http.HttpRestHelper;
import com.obvitia.rainbowchat.logic.dto.GroupMemberEntity;
import com.selbelio.mobileoa.JobTestSupport;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import server.BackendServer;
import server.TestBackend;

/** J11: the own group message's "N人未读" opens the receivers list: who hasn't read it, and who has. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1280dp")
public class MsgReceiveActivityJobsTest {

    private static BackendServer BACKEND;
    /**
     * Used as login, group creator, sender and the owner key of the stored member query.
     */
    private static final String ME = "100002";

    /**
     * Stays null until openGroupChat builds it; receivers stays null until the test builds it.
     */
    private ActivityController<ChatActivity> chat;
    private ActivityController<MsgReceiveActivity> receivers;

    @BeforeClass
    public static void backend() {
        BACKEND = TestBackend.get();
    }

    @After
    public void tearDown() {
        // Destroys the receivers screen before the chat, skipping any controller never built.
        for (ActivityController<?> c : new ActivityController<?>[]{receivers, chat}) {
            if (c != null) {
                c.pause().stop().destroy();
            }
        }
        ChatClientManager.getInstance().release();
    }

    /**
     * The previous chat is destroyed first, so only one ChatActivity is alive and the field always
     * holds the latest one.
     */
    private ChatActivity openGroupChat(String gid) {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        Intent intent = IntentFactory.createGroupChatIntent(RuntimeEnvironment.getApplication(), gid, "周会");
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return chat.get();
    }

    /**
     * Builds a member with only uid and nickname set.
     */
    private static GroupMemberEntity member(String uid, String nickname) {
        GroupMemberEntity m = new GroupMemberEntity();
        m.setUser_uid(uid);
        m.setNickname(nickname);
        return m;
    }

    @Test
    public void ownGroupMessageListsItsUnreadAndReadMembers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobTestSupport.imLogin(ME, "李四");
        // A group of this test's own: 李四 with 王五 and 赵六, known to the client's group list.
        ArrayList<GroupMemberEntity> members = new ArrayList<>();
        members.add(member(ME, "李四"));
        members.add(member("100003", "王五"));
        members.add(member("100004", "赵六"));
        // The group id is assigned by the server, so this group does not clash with seed groups
        // other tests use.
        String gid = HttpRestHelper.parseCreateGroupFromServer(HttpRestHelper.submitCreateGroupToServer(ME, "李四", members)).getG_id();
        // A synchronous refresh, so the client knows the new group before the chat opens.
        ChatClientManager.getInstance().getGroupsProvider().refreshGroupsListSync(app);

        // The first visit stores the members; on the next the chat counts them.
        openGroupChat(gid);
        // Three stored members are expected: the sender and the two others.
        until(() -> DbHelpUtils.queryGroupMenbers(ME, gid).size() == 3);
        ChatActivity activity = openGroupChat(gid);
        ((TextView) activity.findViewById(R.id.chatting_list_view_msgEdit)).setText("周五开会");
        // Sends the text typed into the message field.
        activity.findViewById(R.id.tv_send_message).performClick();
        ListView lv = activity.findViewById(R.id.chatting_list_view_listView);
        // The server's ack gives the message its sequence id.
        until(() -> lv.getAdapter().getCount() > 0 && last(lv).getSequence_id() != null && !last(lv).getSequence_id().isEmpty());
        // Safe to read here because the wait above has already seen a non-empty id on the last
        // row.
        String seq = last(lv).getSequence_id();

        // The last row is inflated fresh; 3 members minus the sender gives "2人未读".
        TextView unread = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.tv_unread);
        assertEquals("2人未读", unread.getText().toString());
        unread.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgReceiveActivity.class.getName(), intent.getComponent().getClassName());
        // The receivers screen is keyed by the message's sequence id, so it must match the sent
        // message.
        assertEquals(seq, intent.getStringExtra("sequenceId"));
        // Robolectric does not launch the recorded Intent, so the screen is built from it here.
        receivers = Robolectric.buildActivity(MsgReceiveActivity.class, intent).setup();
        View screen = receivers.get().getWindow().getDecorView();
        // The member lists load asynchronously, so the test waits for one name before checking the
        // rest.
        until(() -> JobTestSupport.find(screen, "赵六") != null);
        assertNotNull(JobTestSupport.find(screen, "王五"));
        assertNotNull(JobTestSupport.find(screen, "未读(2)"));

        // 王五 reads it: the 已读 tab lists him, and 未读 only 赵六.
        AckModel ack = new AckModel();
        // The ack names only the sequence id; the call below sends it as member 100003.
        ack.setSequenceId(seq);
        ArrayList<AckModel> acks = new ArrayList<>();
        acks.add(ack);
        HttpRestHelper.messageBackAckToServer("100003", acks, ME, new ArrayList<>(), gid);
        // The read tab still shows 0 when tapped; the wait below picks up the refreshed count.
        JobTestSupport.tap(screen, "已读(0)");
        until(() -> JobTestSupport.find(screen, "已读(1)") != null);
        // The first argument is the failure message: all texts on the screen.
        assertNotNull(JobTestSupport.texts(screen), JobTestSupport.find(screen, "王五"));
        // On the read tab only the member who read the message is listed.
        assertNull(JobTestSupport.find(screen, "赵六"));
        assertNotNull(JobTestSupport.find(screen, "未读(1)"));
    }

    /**
     * Returns the adapter's last item cast to ChatMsgEntity; callers must make sure the adapter is
     * not empty, as the wait above checks.
     */
    private static ChatMsgEntity last(ListView lv) {
        return (ChatMsgEntity) lv.getAdapter().getItem(lv.getAdapter().getCount() - 1);
    }
}
