/*
 * Drives GroupInfoActivity in Robolectric against the shared test backend over HTTP and UDP. Most
 * tests log a seed user in through JobTestSupport, create a group of their own at the server with
 * group(), and open the screen with open(), which waits until the member row shows. They then tap
 * rows and dialog buttons. The result is checked at the server through atServer, in local
 * preferences and database, or at an ImPeer that receives IM packets. Each controller a test
 * builds goes into opened, so tearDown can destroy it and release the IM client.
 */
package com.selbelio.mobileoa.ui.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.http.HttpRestHelper;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.db.logic.AlarmsHistoryTable;
import com.hs.imlibrary.util.PreferencesToolkits;
import com.hs.imlibrary.view.activity.ChatActivity;
import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.GroupMemberEntity;
import com.selbelio.mobileoa.JobTestSupport;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.mian.activity.MainActivity;

import net.openmob.mobileimsdk.server.protocal.Protocal;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import server.BackendServer;
import server.ImPeer;
import server.TestBackend;

/** J2: the group chat's title opens the group's info: rename, notice, own nickname, switches, quit and dismiss. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1280dp")
public class GroupInfoActivityJobsTest {

    /**
     * Fetched once for the class; here only its UDP port is used, to connect ImPeer clients.
     */
    private static BackendServer BACKEND;
    /**
     * Controllers built by the current test, in build order. A test that destroys one itself
     * removes it first so that tearDown does not destroy it twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        BACKEND = TestBackend.get();
    }

    @After
    public void tearDown() {
        // Takes each screen through pause, stop and destroy, the same lifecycle order a real
        // teardown uses.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // Releases the IM client so that no session opened by imLogin carries into the next test.
        ChatClientManager.getInstance().release();
    }

    /** A group of the test's own at the server: the owner and the other members (uid, nickname pairs). */
    static String group(String owner, String ownerNick, String... others) {
        ArrayList<GroupMemberEntity> members = new ArrayList<>();
        // others is a flat list of uid and nickname pairs, read two at a time. For example,
        // ("100002", "李四", "100003", "王五") gives two members. An odd count throws on others[i +
        // 1].
        for (int i = 0; i < others.length; i += 2) {
            GroupMemberEntity m = new GroupMemberEntity();
            m.setUser_uid(others[i]);
            m.setNickname(others[i + 1]);
            members.add(m);
        }
        // Submits the create request and parses the reply to get the new gid. The owner is passed
        // apart from members.
        String gid = HttpRestHelper.parseCreateGroupFromServer(HttpRestHelper.submitCreateGroupToServer(owner, ownerNick, members)).getG_id();
        // As IMServerHelp does once the IM login succeeds: the user's groups are loaded.
        ChatClientManager.getInstance().getGroupsProvider().refreshGroupsListSync(RuntimeEnvironment.getApplication());
        return gid;
    }

    /** The group as the server lists it for the user, or null. */
    static GroupEntity atServer(String uid, String gid) {
        // Lists the user's groups at the server and keeps the one with this gid. A null result
        // means the user no longer sees the group, which the quit and dismiss tests rely on.
        return HttpRestHelper.parseGetGroupsListFromServer((String) HttpRestHelper.submitGetGroupsListFromServer(uid)
                .getReturnValue()).stream().filter(g -> gid.equals(g.getG_id())).findFirst().orElse(null);
    }

    /** What ChickListenerHelp.openGroupInfoActivity hands over; returns once the group's detail is shown. */
    static GroupInfoActivity open(List<ActivityController<?>> opened, String gid, String uid) throws Exception {
        // The same two extras the chat screen hands over: the group id and the viewing user's id.
        Intent intent = new Intent().putExtra("gid", gid).putExtra("userId", uid);
        ActivityController<GroupInfoActivity> c = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup();
        // Added before waiting, so tearDown still destroys the screen if the wait below fails.
        opened.add(c);
        View root = c.get().getWindow().getDecorView();
        // The group's detail arrives after setup. Either member-row label shows that it has been
        // loaded.
        JobTestSupport.until(() -> JobTestSupport.find(root, "管理群员") != null || JobTestSupport.find(root, "查看群员") != null);
        return c.get();
    }

    private static void typeAndSave(int editId, String text) {
        // Assumes the row just tapped opened an AlertDialog holding this edit field. The cast or
        // findViewById fails otherwise.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(editId)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showsTheGroupFromTheServerAndRenamesIt() throws Exception {
        // Uses the backend's seeded group 1001 rather than one made by group().
        JobTestSupport.login("zhangsan");
        View root = open(opened, "1001", "100001").getWindow().getDecorView();
        assertNotNull(JobTestSupport.texts(root), JobTestSupport.find(root, "张三"));

        JobTestSupport.tap(root, "群聊名称");
        typeAndSave(R.id.groupchat_groupinfo_edit_gnameView, "研发一部");

        // Polls another member's group list at the server, so the rename must have been stored
        // there and not only on screen.
        JobTestSupport.until(() -> HttpRestHelper.submitGetGroupsListFromServer("100002").getReturnValue().toString()
                .contains("研发一部"));
    }

    @Test
    public void rowsOfAGroupTheServerDoesNotKnowDoNothing() throws Exception {
        JobTestSupport.login("zhangsan");
        ActivityController<GroupInfoActivity> c = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent().putExtra("gid", "9999").putExtra("userId", "100001")).setup();
        opened.add(c);
        View root = c.get().getWindow().getDecorView();
        // Taken before tapping. It may be null, and assertSame then passes only if no popup
        // appears at all.
        Dialog shown = ShadowDialog.getLatestDialog();
        for (String row : new String[]{"群聊名称", "我在本群的昵称", "消息免打扰"}) {
            JobTestSupport.tap(root, row);
        }
        // The same latest dialog shows that none of the three rows opened a popup for a gid the
        // server does not know.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theRenamersOpenGroupChatShowsTheNewName() throws Exception {
        JobTestSupport.login("zhangsan");
        JobTestSupport.imLogin("100001", "张三");
        String gid = group("100001", "张三", "100002", "李四");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                IntentFactory.createGroupChatIntent(RuntimeEnvironment.getApplication(), gid, atServer("100001", gid).getG_name())).setup();
        opened.add(chat);
        // Kept across the pause, so the check after resuming reads the same view.
        TextView title = chat.get().findViewById(R.id.chatting_list_view_nickNameView);

        // The chat's title opens the group's info over it.
        chat.pause();
        View root = open(opened, gid, "100001").getWindow().getDecorView();
        JobTestSupport.tap(root, "群聊名称");
        typeAndSave(R.id.groupchat_groupinfo_edit_gnameView, "周末读书会");
        JobTestSupport.until(() -> JobTestSupport.find(root, "周末读书会") != null);
        chat.resume();
        // The title is expected to pick up the new name once the chat resumes. The wait allows for
        // the update to arrive late.
        JobTestSupport.until(() -> "周末读书会".contentEquals(title.getText()));
    }

    @Test
    public void ownerEditsTheNoticeAndTellsTheGroup() throws Exception {
        JobTestSupport.login("zhangsan");
        JobTestSupport.imLogin("100001", "张三");
        String gid = group("100001", "张三", "100002", "李四");
        try (ImPeer lisi = new ImPeer("100002", BACKEND.udpPort())) {
            // A login result of 0 is taken as success, so the peer can receive the group's
            // messages.
            assertEquals(0, lisi.login());
            GroupInfoActivity screen = open(opened, gid, "100001");
            // The placeholder text is the tappable row while the group has no notice yet.
            JobTestSupport.tap(screen.getWindow().getDecorView(), "还没有设置公告，群主可点击进行设置!");
            // Nobody has edited it yet, so no last editor is shown.
            assertFalse(JobTestSupport.dialogView(R.id.groupchat_groupinfo_edit_notice_lastEditAvatarView).isShown());
            typeAndSave(R.id.groupchat_groupinfo_edit_noticeView, "周五下午大扫除");
            // Reads the notice as another member sees it at the server.
            JobTestSupport.until(() -> "周五下午大扫除".equals(atServer("100002", gid).getG_notice()));

            // "通知": the notice goes to the group as a message to everyone.
            CompletableFuture<Protocal> got = CompletableFuture.supplyAsync(() -> {
                try {
                    return lisi.await(p -> p.getDataContent() != null && p.getDataContent().contains("【群公告】周五下午大扫除"));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            // A follow-up popup offering 通知 is expected after the save. The test waits for it
            // rather than tapping at once.
            JobTestSupport.until(() -> ShadowDialog.getLatestDialog() != null
                    && JobTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "通知") != null);
            JobTestSupport.tapDialog("通知");
            JobTestSupport.until(got::isDone);
            // The group message is expected to carry the notice and address everyone.
            assertTrue(got.get().getDataContent(), got.get().getDataContent().contains("@所有人"));
            JobTestSupport.until(screen::isFinishing);
        }
    }

    @Test
    public void memberSetsHisNicknameInTheGroup() throws Exception {
        // No IM session is opened here; group() and the nickname save go through HTTP only.
        JobTestSupport.login("lisi");
        String gid = group("100001", "张三", "100002", "李四");
        JobTestSupport.tap(open(opened, gid, "100002").getWindow().getDecorView(), "我在本群的昵称");
        typeAndSave(R.id.groupchat_groupinfo_edit_nickname_in_groupView, "小李");
        JobTestSupport.until(() -> "小李".equals(atServer("100002", gid).getNickname_ingroup()));
    }

    @Test
    public void switchesAreKeptForTheGroup() throws Exception {
        JobTestSupport.login("zhangsan");
        String gid = group("100001", "张三", "100003", "王五");
        View root = open(opened, gid, "100001").getWindow().getDecorView();
        JobTestSupport.tap(root, "消息免打扰");
        JobTestSupport.tap(root, "置顶聊天");
        JobTestSupport.tap(root, "显示群成员昵称");
        Application app = RuntimeEnvironment.getApplication();
        // After one tap on each row, all three stored preferences read false.
        assertFalse(PreferencesToolkits.isGroupMsgToneOpen(app, gid));
        assertFalse(PreferencesToolkits.isGroupAlwaysTopOpen(app, gid));
        assertFalse(PreferencesToolkits.isGroupMermerNameOpen(app, gid));

        // Destroying the first screen and building a new one makes the switches come from stored
        // state, not from the old screen's views.
        opened.remove(0).pause().stop().destroy();
        GroupInfoActivity again = open(opened, gid, "100001");
        assertTrue(((CheckBox) again.findViewById(R.id.groupchat_groupinfo_msgNoPromt_switch)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.groupchat_groupinfo__always_top_switch)).isChecked());
        // Two switches read checked and the third unchecked after reopening, although all three
        // preferences read false above.
        assertFalse(((CheckBox) again.findViewById(R.id.groupchat_groupinfo_showNickName_switch)).isChecked());
    }

    @Test
    public void memberQuitsTheGroup() throws Exception {
        JobTestSupport.login("lisi");
        String gid = group("100001", "张三", "100002", "李四", "100003", "王五");
        // This account's copy of the group, and another account's on the same device.
        GroupEntity ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gid);
        // The group is stored under the quitting account and under 100004, another account on the
        // same device. Only the first copy should be removed.
        DbHelpUtils.addGroupResunlt("100002", ge);
        DbHelpUtils.addGroupResunlt("100004", ge);
        // The group's conversation in 消息.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        View messages = main.get().getWindow().getDecorView();
        // Adds a conversation for the group to the message list, so the test can check that
        // quitting removes it.
        ChatClientManager.getInstance().getAlarmsProvider().addAGroupChatMsgAlarm(0, gid, "要退的群", "张三", "你好", 0, 1);
        JobTestSupport.until(() -> JobTestSupport.find(messages, "要退的群") != null);
        GroupInfoActivity screen = open(opened, gid, "100002");
        // A member is offered quitting only: dismissing and handing over are the owner's.
        assertNull(JobTestSupport.find(screen.getWindow().getDecorView(), "解散群"));
        assertNull(JobTestSupport.find(screen.getWindow().getDecorView(), "转让群"));
        JobTestSupport.tap(screen.getWindow().getDecorView(), "退出群");
        JobTestSupport.tapDialog("确认");

        JobTestSupport.until(screen::isFinishing);
        // The quitter no longer sees the group at the server, while another member, 100003, still
        // does.
        assertNull(atServer("100002", gid));
        assertNotNull(atServer("100003", gid));
        assertNull(ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gid));
        assertTrue(DbHelpUtils.queryGroupHistory("100002", gid).isEmpty());
        // The other account's stored copy is kept as one row, so clean-up is per user.
        assertEquals(1, DbHelpUtils.queryGroupHistory("100004", gid).size());
        JobTestSupport.until(() -> JobTestSupport.find(messages, "要退的群") == null);
        // No alarm-history row of the quitter still points at the group.
        assertTrue(AlarmsHistoryTable.findHistory("100002", AlarmsHistoryTable.FindHistotyType.IncludeAll).stream()
                .noneMatch(row -> gid.equals(row.getFriendsId())));
    }

    @Test
    public void ownerDismissesTheGroup() throws Exception {
        JobTestSupport.login("zhangsan");
        try (ImPeer wangwu = new ImPeer("100003", BACKEND.udpPort())) {
            // The peer logs in before the group exists, so it is online when the group is
            // dismissed.
            assertEquals(0, wangwu.login());
            String gid = group("100001", "张三", "100003", "王五");
            GroupInfoActivity screen = open(opened, gid, "100001");
            // An owner is offered dismissing instead of quitting.
            assertNull(JobTestSupport.find(screen.getWindow().getDecorView(), "退出群"));
            JobTestSupport.tap(screen.getWindow().getDecorView(), "解散群");
            JobTestSupport.tapDialog("确认");

            JobTestSupport.until(screen::isFinishing);
            // Waits on the test thread, without running the main looper, for the first packet
            // whose typeu is 48. Its content must mention the dismissal.
            Protocal notice = wangwu.await(p -> p.getTypeu() == 48);
            assertTrue(notice.getDataContent(), notice.getDataContent().contains("解散了群聊"));
            assertNull(atServer("100003", gid));
            // Dismissing also drops the group from the local groups provider.
            assertNull(ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gid));
        }
    }
}
