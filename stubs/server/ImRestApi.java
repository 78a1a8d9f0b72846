/*
 * The IM REST API of the backend stand-in (see BackendServer): groups, roster, conversation
 * list, history (sync and roaming), read lists, avatar and file upload/download. Every answer is
 * {"code":10000,"msg":...,"data":...} (another code with msg on a bad request); data is JSON, or
 * "1" for a done change ("2" not the owner, "3" not a member).
 * State: "groups" (members inside), "users" (IM uid = last 6 characters of userId; optional
 * "friends" [uid] and "userAvatarFileName"), "messages" (the chat history the IM server stores:
 * sequence_id, chat_type "0" friend / "1" temp / "2" group, user_uid = sender, friend_user_uid,
 * group_id, msg_type, msg_content, nickName, history_time2; this side adds "read" [uid]) and
 * "deletedConversations".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.openmob.mobileimsdk.server.protocal.Protocal;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImRestApi {

    private static final String IM = "/im";

    static void register(BackendServer s) {
        s.route(IM + "/friends/friendsList", r -> ok(roster(s, uid(r.param("userId")))));
        s.route(IM + "/friends/deleteFriends", r -> deleteFriend(s, uid(r.param("local_uid")), uid(r.param("friend_uid"))));
        s.route(IM + "/group/getGroupUserList", r -> groupsOf(s, uid(r.param("userId"))));
        s.route(IM + "/group/getGroupDetail", r -> groupDetail(s, r.param("gid"), uid(r.param("my_user_id"))));
        s.route(IM + "/group/groupMemBerList", r -> members(s, r));
        s.route(IM + "/group/createGroup", r -> createGroup(s, r));
        s.route(IM + "/group/inviteMember", r -> invite(s, r));
        s.route(IM + "/group/deleteMemberOrOut", r -> removeOrQuit(s, r));
        s.route(IM + "/group/tranferGroup", r -> transfer(s, r));
        s.route(IM + "/group/changeGroupName", r -> rename(s, r));
        s.route(IM + "/group/changeNickName", r -> nickname(s, r));
        s.route(IM + "/group/changePublicMess", r -> notice(s, r));
        s.route(IM + "/group/dismissGroup", r -> dismiss(s, r));
        s.route(IM + "/group/recallmessage", r -> recall(s, r));
        s.route(IM + "/history/conversionList", r -> conversations(s, uid(r.param("userId"))));
        s.route(IM + "/history/deleteConversionList", r -> deleteConversation(s, r));
        s.route(IM + "/sync/messageSync", r -> sync(s, uid(r.param("userId")), num(r.param("sequenceID"))));
        s.route(IM + "/sync/messageSystem", r -> system(s, uid(r.param("userId"))));
        s.route(IM + "/roaming/messageRoaming", r -> roaming(s, r));
        s.route(IM + "/ack/messageReadStatusList", r -> readStatus(s, r));
        s.route(IM + "/ack/messageAck", r -> ack(s, r));
        for (String path : new String[]{"/file/userAvatarUploader", "/file/msgImageUploader", "/file/msgVoiceUploader",
                "/MyPhotoUploder", "/MyVoiceUploader", "/BigFileUploader"}) {
            s.route(IM + path, r -> upload(s, r));
        }
        for (String path : new String[]{"/file", "/file/voice_d", "/file/gavartard", "/BigFileDownloader"}) {
            s.route(IM + path, r -> download(s, r));
        }
    }

    // ------------------------------------------------------------------ answers and parameters

    static BackendServer.Response ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 10000);
        o.addProperty("msg", "success");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : BackendServer.GSON.toJsonTree(data));
        return BackendServer.Response.json(o);
    }

    static BackendServer.Response error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 40000);
        o.addProperty("msg", msg);
        return BackendServer.Response.json(o);
    }

    /** The IM uid of a user id: its last 6 characters. */
    static String uid(String id) {
        return id.length() > 6 ? id.substring(id.length() - 6) : id;
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A parameter holding a JSON array, sent either as the array or as its JSON text. */
    static JsonArray array(BackendServer.Request r, String name) {
        JsonElement e = r.params.get(name);
        if (e != null && e.isJsonPrimitive()) {
            e = JsonParser.parseString(e.getAsString());
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The uid of each member row: [gid, uid, nickname] or {"user_uid": ...}. */
    static List<String[]> memberRows(JsonArray rows) {
        List<String[]> out = new ArrayList<>();
        for (JsonElement e : rows) {
            if (e.isJsonArray()) {
                JsonArray a = e.getAsJsonArray();
                out.add(new String[]{uid(a.get(1).getAsString()), a.size() > 2 && !a.get(2).isJsonNull() ? a.get(2).getAsString() : ""});
            } else {
                JsonObject o = e.getAsJsonObject();
                out.add(new String[]{uid(str(o, "user_uid")), str(o, "nickname")});
            }
        }
        return out;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // ------------------------------------------------------------------ users and roster

    static JsonObject user(BackendServer s, String uid) {
        for (JsonElement e : s.state.getAsJsonArray("users")) {
            if (uid(str(e.getAsJsonObject(), "userId")).equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String nick(BackendServer s, String uid) {
        JsonObject u = user(s, uid);
        return u == null ? uid : str(u, "username");
    }

    static JsonArray roster(BackendServer s, String uid) {
        JsonArray out = new JsonArray();
        synchronized (s.state) {
            JsonObject me = user(s, uid);
            JsonArray friends = me != null && me.has("friends") ? me.getAsJsonArray("friends") : new JsonArray();
            for (JsonElement f : friends) {
                JsonObject u = user(s, f.getAsString());
                if (u != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("user_uid", f.getAsString());
                    o.addProperty("nickname", str(u, "username"));
                    o.addProperty("user_mail", str(u, "email"));
                    o.addProperty("user_sex", str(u, "sex"));
                    o.addProperty("userAvatarFileName", str(u, "userAvatarFileName"));
                    o.addProperty("whatsUp", "");
                    o.addProperty("userType", "0");
                    out.add(o);
                }
            }
        }
        for (JsonElement o : out) {
            o.getAsJsonObject().addProperty("liveStatus", s.udp().isOnline(str(o.getAsJsonObject(), "user_uid")) ? 1 : 0);
        }
        return out;
    }

    static BackendServer.Response deleteFriend(BackendServer s, String a, String b) {
        synchronized (s.state) {
            JsonObject ua = user(s, a), ub = user(s, b);
            if (ua == null || ub == null) {
                return error("no such user");
            }
            for (JsonObject[] p : new JsonObject[][]{{ua, ub}, {ub, ua}}) {
                if (p[0].has("friends")) {
                    p[0].getAsJsonArray("friends").remove(BackendServer.GSON.toJsonTree(uid(str(p[1], "userId"))));
                }
            }
        }
        return ok("1");
    }

    // ------------------------------------------------------------------ groups

    static JsonArray groups(BackendServer s) {
        return s.state.getAsJsonArray("groups");
    }

    static JsonObject group(BackendServer s, String gid) {
        for (JsonElement e : groups(s)) {
            if (str(e.getAsJsonObject(), "g_id").equals(gid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject member(JsonObject g, String uid) {
        for (JsonElement e : g.getAsJsonArray("members")) {
            if (str(e.getAsJsonObject(), "user_uid").equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static List<String> memberUids(JsonObject g) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("members")) {
            out.add(str(e.getAsJsonObject(), "user_uid"));
        }
        return out;
    }

    /** A group as the client's GroupEntity reads it, seen by the user uid. */
    static JsonObject groupEntity(BackendServer s, JsonObject g, String uid) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"g_id", "g_name", "g_owner_user_uid", "g_owner_name", "g_notice", "g_notice_updateuid",
                "g_notice_updatenick", "g_notice_updatetime", "create_time", "max_member_count", "g_status"}) {
            o.addProperty(k, str(g, k));
        }
        o.addProperty("g_member_count", String.valueOf(g.getAsJsonArray("members").size()));
        JsonObject m = member(g, uid);
        o.addProperty("nickname_ingroup", m == null ? "" : str(m, "nickname_ingroup"));
        // The client stores this as its chat sequence cursor when it creates a group.
        o.addProperty("imIsInGroup", String.valueOf(lastSequence(s)));
        return o;
    }

    static BackendServer.Response groupsOf(BackendServer s, String uid) {
        JsonArray out = new JsonArray();
        synchronized (s.state) {
            if (user(s, uid) == null) {
                return error("no such user");
            }
            for (JsonElement e : groups(s)) {
                if (member(e.getAsJsonObject(), uid) != null) {
                    out.add(groupEntity(s, e.getAsJsonObject(), uid));
                }
            }
        }
        return ok(out);
    }

    static BackendServer.Response groupDetail(BackendServer s, String gid, String uid) {
        synchronized (s.state) {
            JsonObject g = group(s, gid);
            return g == null ? error("no such group") : ok(groupEntity(s, g, uid));
        }
    }

    static BackendServer.Response members(BackendServer s, BackendServer.Request r) {
        long size = num(r.param("pageSize")), page = Math.max(1, num(r.param("curPage")));
        JsonArray out = new JsonArray();
        synchronized (s.state) {
            JsonObject g = group(s, r.param("gid"));
            if (g == null) {
                return error("no such group");
            }
            JsonArray all = g.getAsJsonArray("members");
            long from = size > 0 ? (page - 1) * size : 0, to = size > 0 ? Math.min(all.size(), from + size) : all.size();
            for (long i = from; i < to; i++) {
                JsonObject m = all.get((int) i).getAsJsonObject(), o = new JsonObject();
                JsonObject u = user(s, str(m, "user_uid"));
                o.addProperty("g_id", str(g, "g_id"));
                o.addProperty("user_uid", str(m, "user_uid"));
                o.addProperty("nickname", str(m, "nickname"));
                o.addProperty("nickname_ingroup", str(m, "nickname_ingroup"));
                o.addProperty("userAvatarFileName", u == null ? "" : str(u, "userAvatarFileName"));
                out.add(o);
            }
        }
        return ok(out);
    }

    static JsonObject newMember(String uid, String nickname) {
        JsonObject m = new JsonObject();
        m.addProperty("user_uid", uid);
        m.addProperty("nickname", nickname);
        m.addProperty("nickname_ingroup", "");
        return m;
    }

    static BackendServer.Response createGroup(BackendServer s, BackendServer.Request r) {
        String owner = uid(r.param("owner_uid"));
        JsonObject g = new JsonObject();
        synchronized (s.state) {
            if (user(s, owner) == null) {
                return error("no such user");
            }
            JsonArray members = new JsonArray();
            members.add(newMember(owner, r.param("owner_nickname")));
            List<String> names = new ArrayList<>();
            for (String[] m : memberRows(array(r, "members"))) {
                if (user(s, m[0]) == null) {
                    return error("no such user: " + m[0]);
                }
                if (!m[0].equals(owner)) {
                    members.add(newMember(m[0], m[1].isEmpty() ? nick(s, m[0]) : m[1]));
                    names.add(m[1].isEmpty() ? nick(s, m[0]) : m[1]);
                }
            }
            if (names.isEmpty()) {
                return error("a group needs members");
            }
            long gid = 1000;
            for (JsonElement e : groups(s)) {
                gid = Math.max(gid, num(str(e.getAsJsonObject(), "g_id")));
            }
            g.addProperty("g_id", String.valueOf(gid + 1));
            g.addProperty("g_name", String.join("、", names));
            g.addProperty("g_owner_user_uid", owner);
            g.addProperty("g_owner_name", r.param("owner_nickname"));
            g.addProperty("create_time", now());
            g.addProperty("max_member_count", "500");
            g.addProperty("g_status", "1");
            g.add("members", members);
            groups(s).add(g);
        }
        for (String uid : memberUids(g)) {
            if (!uid.equals(owner)) {
                invited(s, g, uid, r.param("owner_nickname"));
            }
        }
        return ok(groupEntity(s, g, owner));
    }

    /** Tells an invited user through the IM server (typeu 46: the group and who invited). */
    static void invited(BackendServer s, JsonObject g, String uid, String inviterNick) {
        JsonObject body = groupEntity(s, g, uid);
        body.addProperty("inviteBeUid", uid);
        body.addProperty("initveBeNickName", inviterNick);
        push(s, uid, 46, body.toString());
    }

    /** A group notice (typeu 47-50): a system message (ty 90, from "0") whose body lists the members concerned. */
    static String groupNotice(String gid, String text, String type, List<String[]> who) {
        JsonObject m = new JsonObject();
        JsonArray list = new JsonArray();
        for (String[] w : who) {
            JsonObject o = new JsonObject();
            o.addProperty("user_uid", w[0]);
            o.addProperty("nickname", w[1]);
            list.add(o);
        }
        m.add("groupMemberLsit", list);
        m.addProperty("g_Msg", text);
        m.addProperty("msgType", type);
        m.addProperty("chatType", "");
        JsonObject body = new JsonObject();
        body.addProperty("f", "0");
        body.addProperty("t", gid);
        body.addProperty("m", m.toString());
        body.addProperty("ty", 90);
        body.addProperty("cy", 2);
        body.addProperty("nickName", "");
        return body.toString();
    }

    static String names(List<String[]> who) {
        List<String> n = new ArrayList<>();
        for (String[] w : who) {
            n.add("\"" + w[1] + "\"");
        }
        return String.join("、", n);
    }

    static BackendServer.Response invite(BackendServer s, BackendServer.Request r) {
        String inviter = uid(r.param("invite_uid")), nickName = r.param("invite_nickname");
        List<String[]> added = new ArrayList<>();
        List<String> others;
        JsonObject g;
        synchronized (s.state) {
            g = group(s, r.param("invite_to_gid"));
            if (g == null) {
                return error("no such group");
            }
            if (member(g, inviter) == null) {
                return ok("3");
            }
            others = memberUids(g);
            for (String[] m : memberRows(array(r, "members"))) {
                if (user(s, m[0]) != null && member(g, m[0]) == null) {
                    String n = m[1].isEmpty() ? nick(s, m[0]) : m[1];
                    g.getAsJsonArray("members").add(newMember(m[0], n));
                    added.add(new String[]{m[0], n});
                }
            }
        }
        for (String[] a : added) {
            invited(s, g, a[0], nickName);
        }
        String text = "\"" + nickName + "\"邀请" + names(added) + "加入了群聊";
        for (String uid : others) {
            if (!uid.equals(inviter)) {
                push(s, uid, 47, groupNotice(str(g, "g_id"), text, "invite", added));
            }
        }
        return ok("1");
    }

    /** Removes members (by the owner) or the operator itself (quit). */
    static BackendServer.Response removeOrQuit(BackendServer s, BackendServer.Request r) {
        String opr = uid(r.param("del_opr_uid")), nickName = r.param("del_opr_nickname");
        List<String[]> rows = memberRows(array(r, "members"));
        List<String[]> gone = new ArrayList<>();
        JsonObject g;
        boolean quit = rows.size() == 1 && rows.get(0)[0].equals(opr);
        synchronized (s.state) {
            g = group(s, r.param("gid"));
            if (g == null) {
                return error("no such group");
            }
            String owner = str(g, "g_owner_user_uid");
            if (quit ? opr.equals(owner) || member(g, opr) == null : !opr.equals(owner)) {
                return ok("2");
            }
            for (String[] m : rows) {
                JsonObject mo = member(g, m[0]);
                if (mo != null && (quit || !m[0].equals(owner))) {
                    g.getAsJsonArray("members").remove(mo);
                    gone.add(new String[]{m[0], str(mo, "nickname")});
                }
            }
        }
        String gid = str(g, "g_id");
        for (String uid : memberUids(g)) {
            if (!uid.equals(opr)) {
                push(s, uid, quit ? 47 : 50, groupNotice(gid,
                        quit ? "\"" + nickName + "\"退出了群聊" : names(gone) + "被移出了群聊", quit ? "quit" : "remove", gone));
            }
        }
        if (!quit) {
            for (String[] m : gone) {
                push(s, m[0], 49, groupNotice(gid, "你被\"" + nickName + "\"移出了群聊", "remove", gone));
            }
        }
        return ok("1");
    }

    static BackendServer.Response transfer(BackendServer s, BackendServer.Request r) {
        String old = uid(r.param("old_owner_uid")), nu = uid(r.param("new_owner_uid"));
        JsonObject g;
        synchronized (s.state) {
            g = group(s, r.param("g_id"));
            if (g == null) {
                return error("no such group");
            }
            if (!old.equals(str(g, "g_owner_user_uid"))) {
                return ok("2");
            }
            if (member(g, nu) == null) {
                return ok("3");
            }
            g.addProperty("g_owner_user_uid", nu);
            g.addProperty("g_owner_name", r.param("new_owner_nickname"));
        }
        String text = "\"" + r.param("old_owner_nickname") + "\"已将群主转让给\"" + r.param("new_owner_nickname") + "\"";
        for (String uid : memberUids(g)) {
            if (!uid.equals(old)) {
                push(s, uid, 47, groupNotice(str(g, "g_id"), text, "transfer", new ArrayList<>()));
            }
        }
        return ok("1");
    }

    static BackendServer.Response rename(BackendServer s, BackendServer.Request r) {
        String by = uid(r.param("modify_by_uid")), name = r.param("group_name");
        JsonObject g;
        synchronized (s.state) {
            g = group(s, r.param("gid"));
            if (g == null || name.trim().isEmpty()) {
                return error(g == null ? "no such group" : "empty name");
            }
            if (member(g, by) == null) {
                return ok("3");
            }
            g.addProperty("g_name", name);
        }
        JsonObject body = new JsonObject();
        body.addProperty("changedByUid", by);
        body.addProperty("gid", str(g, "g_id"));
        body.addProperty("nnewGroupName", name);
        body.addProperty("notificationContent", "\"" + r.param("modify_by_nickname") + "\"修改群名为\"" + name + "\"");
        // Not to the renamer: his client adds its own notice ("你已将群名修改为...") on the answer, a
        // second one would show twice.
        for (String uid : memberUids(g)) {
            if (!uid.equals(by)) {
                push(s, uid, 51, body.toString());
            }
        }
        return ok("1");
    }

    static BackendServer.Response nickname(BackendServer s, BackendServer.Request r) {
        synchronized (s.state) {
            JsonObject g = group(s, r.param("gid"));
            JsonObject m = g == null ? null : member(g, uid(r.param("user_uid")));
            if (m == null) {
                return g == null ? error("no such group") : ok("3");
            }
            m.addProperty("nickname_ingroup", r.param("nickname_ingroup"));
        }
        return ok("1");
    }

    /** The notice itself reaches the members as a group message the client sends. */
    static BackendServer.Response notice(BackendServer s, BackendServer.Request r) {
        String by = uid(r.param("modify_by_uid"));
        synchronized (s.state) {
            JsonObject g = group(s, r.param("gid"));
            if (g == null) {
                return error("no such group");
            }
            if (!by.equals(str(g, "g_owner_user_uid"))) {
                return ok("2");
            }
            g.addProperty("g_notice", r.param("g_notice"));
            g.addProperty("g_notice_updateuid", by);
            g.addProperty("g_notice_updatenick", nick(s, by));
            g.addProperty("g_notice_updatetime", now());
        }
        return ok("1");
    }

    static BackendServer.Response dismiss(BackendServer s, BackendServer.Request r) {
        String by = uid(r.param("del_opr_uid")), nickName = r.param("del_opr_nickname");
        JsonObject g;
        synchronized (s.state) {
            g = group(s, r.param("gid"));
            if (g == null) {
                return error("no such group");
            }
            if (!by.equals(str(g, "g_owner_user_uid"))) {
                return ok("2");
            }
            groups(s).remove(g);
        }
        for (String uid : memberUids(g)) {
            if (!uid.equals(by)) {
                push(s, uid, 48, groupNotice(str(g, "g_id"), "\"" + nickName + "\"解散了群聊", "dismiss", new ArrayList<>()));
            }
        }
        return ok("1");
    }

    // ------------------------------------------------------------------ history

    static JsonArray messages(BackendServer s) {
        if (!s.state.has("messages")) {
            s.state.add("messages", new JsonArray());
        }
        return s.state.getAsJsonArray("messages");
    }

    static long lastSequence(BackendServer s) {
        synchronized (s.state) {
            JsonArray all = messages(s);
            return all.size() == 0 ? 0 : num(str(all.get(all.size() - 1).getAsJsonObject(), "sequence_id"));
        }
    }

    static boolean group(JsonObject m) {
        return "2".equals(str(m, "chat_type"));
    }

    /** Who has read the message. */
    static JsonArray readers(JsonObject m) {
        if (!m.has("read")) {
            m.add("read", new JsonArray());
        }
        return m.getAsJsonArray("read");
    }

    static boolean read(JsonObject m, String uid) {
        return readers(m).contains(BackendServer.GSON.toJsonTree(uid));
    }

    /** Members of the message's group who have not read it (the sender left out). */
    static int unread(BackendServer s, JsonObject m) {
        JsonObject g = group(s, str(m, "group_id"));
        int n = 0;
        for (String uid : g == null ? new ArrayList<String>() : memberUids(g)) {
            n += uid.equals(str(m, "user_uid")) || read(m, uid) ? 0 : 1;
        }
        return n;
    }

    /** A history row as the client's ChatSyncBean / RoamAlarmsListBean reads it. */
    static JsonObject row(BackendServer s, JsonObject m, String userUid, String friendUid, String nickName) {
        JsonObject o = new JsonObject();
        JsonObject g = group(m) ? group(s, str(m, "group_id")) : null;
        o.addProperty("user_uid", userUid);
        o.addProperty("friend_user_uid", friendUid);
        o.addProperty("chat_type", str(m, "chat_type"));
        o.addProperty("group_id", str(m, "group_id"));
        o.addProperty("group_name", g == null ? "" : str(g, "g_name"));
        o.addProperty("if_ack", group(m) ? String.valueOf(unread(s, m)) : read(m, str(m, "friend_user_uid")) ? "1" : "0");
        o.addProperty("history_time2", str(m, "history_time2"));
        o.addProperty("msg_content", str(m, "msg_content"));
        o.addProperty("msg_type", m.get("msg_type").getAsInt());
        o.addProperty("nickName", nickName);
        o.addProperty("sequence_id", str(m, "sequence_id"));
        return o;
    }

    /** Whether the user may see the message: a party of a one-to-one chat, or a member of the group. */
    static boolean sees(BackendServer s, JsonObject m, String uid) {
        if (group(m)) {
            JsonObject g = group(s, str(m, "group_id"));
            return g != null && member(g, uid) != null;
        }
        return uid.equals(str(m, "user_uid")) || uid.equals(str(m, "friend_user_uid"));
    }

    static String peer(JsonObject m, String uid) {
        return group(m) ? str(m, "group_id") : uid.equals(str(m, "user_uid")) ? str(m, "friend_user_uid") : str(m, "user_uid");
    }

    static JsonObject deleted(BackendServer s, String uid) {
        if (!s.state.has("deletedConversations")) {
            s.state.add("deletedConversations", new JsonObject());
        }
        JsonObject all = s.state.getAsJsonObject("deletedConversations");
        if (!all.has(uid)) {
            all.add(uid, new JsonObject());
        }
        return all.getAsJsonObject(uid);
    }

    /** The user's conversations: the latest message of each, oldest first; joined groups without messages as "14". */
    static BackendServer.Response conversations(BackendServer s, String uid) {
        JsonArray out = new JsonArray();
        synchronized (s.state) {
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonElement e : messages(s)) {
                JsonObject m = e.getAsJsonObject();
                if (sees(s, m, uid)) {
                    latest.remove(peer(m, uid));
                    latest.put(peer(m, uid), m);
                }
            }
            JsonObject deleted = deleted(s, uid);
            for (Map.Entry<String, JsonObject> e : latest.entrySet()) {
                JsonObject m = e.getValue();
                if (!deleted.has(e.getKey()) || num(deleted.get(e.getKey()).getAsString()) < num(str(m, "sequence_id"))) {
                    out.add(row(s, m, uid, e.getKey(), group(m) ? str(m, "nickName") : nick(s, e.getKey())));
                }
            }
            for (JsonElement e : groups(s)) {
                JsonObject g = e.getAsJsonObject();
                if (member(g, uid) != null && !latest.containsKey(str(g, "g_id")) && !deleted.has(str(g, "g_id"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("user_uid", uid);
                    o.addProperty("friend_user_uid", "");
                    o.addProperty("chat_type", "14");
                    o.addProperty("group_id", str(g, "g_id"));
                    o.addProperty("group_name", str(g, "g_name"));
                    o.addProperty("msg_type", 0);
                    o.addProperty("msg_content", "你已加入群聊");
                    o.addProperty("nickName", "");
                    o.addProperty("history_time2", String.valueOf(System.currentTimeMillis()));
                    o.addProperty("sequence_id", String.valueOf(lastSequence(s)));
                    out.add(o);
                }
            }
        }
        return ok(out);
    }

    /** Hides one conversation (friendsId, or gId) from the user's list until a newer message. */
    static BackendServer.Response deleteConversation(BackendServer s, BackendServer.Request r) {
        String key = r.param("gId").isEmpty() ? uid(r.param("friendsId")) : r.param("gId");
        synchronized (s.state) {
            deleted(s, uid(r.param("userId"))).addProperty(key, String.valueOf(lastSequence(s)));
        }
        return ok("1");
    }

    /** Messages to the user after the given sequence id, oldest first (user_uid = the user, friend_user_uid = the sender). */
    static BackendServer.Response sync(BackendServer s, String uid, long after) {
        JsonArray out = new JsonArray();
        synchronized (s.state) {
            for (JsonElement e : messages(s)) {
                JsonObject m = e.getAsJsonObject();
                if (num(str(m, "sequence_id")) > after && !uid.equals(str(m, "user_uid")) && !"90".equals(str(m, "chat_type"))
                        && sees(s, m, uid)) {
                    out.add(row(s, m, uid, str(m, "user_uid"), str(m, "nickName")));
                }
            }
        }
        return ok(out);
    }

    /** System messages (chat_type "90", with their appId and appName) to the user not fetched before. */
    static BackendServer.Response system(BackendServer s, String uid) {
        JsonArray out = new JsonArray();
        synchronized (s.state) {
            for (JsonElement e : messages(s)) {
                JsonObject m = e.getAsJsonObject();
                if ("90".equals(str(m, "chat_type")) && uid.equals(str(m, "friend_user_uid")) && !m.has("fetched")) {
                    JsonObject o = row(s, m, uid, str(m, "user_uid"), str(m, "nickName"));
                    o.addProperty("appId", str(m, "appId"));
                    o.addProperty("appName", str(m, "appName"));
                    out.add(o);
                    m.addProperty("fetched", true);
                }
            }
        }
        return ok(out);
    }

    /**
     * One page of a chat's history, oldest first: up to maxcount messages at or before sequenceID
     * (the newest when it is absent, 0 or -1). user_uid = the sender.
     */
    static BackendServer.Response roaming(BackendServer s, BackendServer.Request r) {
        String gid = r.param("gId"), me = uid(r.param("userId")), friend = uid(r.param("friendsId"));
        long before = num(r.param("sequenceID")), max = num(r.param("maxcount"));
        List<JsonObject> page = new ArrayList<>();
        synchronized (s.state) {
            JsonArray all = messages(s);
            for (int i = all.size() - 1; i >= 0 && (max <= 0 || page.size() < max); i--) {
                JsonObject m = all.get(i).getAsJsonObject();
                boolean mine = gid.isEmpty()
                        ? !group(m) && Arrays.asList(me, friend).contains(str(m, "user_uid")) && Arrays.asList(me, friend).contains(str(m, "friend_user_uid"))
                        : group(m) && gid.equals(str(m, "group_id"));
                if (mine && (before <= 0 || num(str(m, "sequence_id")) <= before)) {
                    page.add(0, row(s, m, str(m, "user_uid"), group(m) ? "" : str(m, "friend_user_uid"), str(m, "nickName")));
                }
            }
        }
        JsonArray out = new JsonArray();
        page.forEach(out::add);
        return ok(out);
    }

    static JsonObject message(BackendServer s, String seq) {
        for (JsonElement e : messages(s)) {
            if (str(e.getAsJsonObject(), "sequence_id").equals(seq)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static List<String> sequences(BackendServer.Request r) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array(r, "ackList")) {
            out.add(str(e.getAsJsonObject(), "sequenceId"));
        }
        return out;
    }

    /** The read state of the user's messages: single "1"/"0", group the count still unread, with the readers. */
    static BackendServer.Response readStatus(BackendServer s, BackendServer.Request r) {
        if (!r.param("sequenceId").isEmpty()) {
            return receivers(s, r);
        }
        JsonArray out = new JsonArray();
        synchronized (s.state) {
            for (String seq : sequences(r)) {
                JsonObject m = message(s, seq);
                if (m == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                JsonArray persons = new JsonArray();
                for (JsonElement reader : readers(m)) {
                    JsonObject p = new JsonObject();
                    p.addProperty("userId", reader.getAsString());
                    p.addProperty("userName", nick(s, reader.getAsString()));
                    persons.add(p);
                }
                o.addProperty("timelineId", seq);
                o.addProperty("sequenceId", seq);
                o.addProperty("userUid", str(m, "user_uid"));
                o.addProperty("ifAck", group(m) ? String.valueOf(unread(s, m)) : read(m, str(m, "friend_user_uid")) ? "1" : "0");
                o.add("personList", persons);
                out.add(o);
            }
        }
        return ok(out);
    }

    /** One page of the group message's members who have (readStatus 1) or have not (0) read it: data their rows' JSON text ("" for none), msg their count. */
    static BackendServer.Response receivers(BackendServer s, BackendServer.Request r) {
        int size = Integer.parseInt(r.param("size")), from = (Integer.parseInt(r.param("page")) - 1) * size;
        JsonArray rows = new JsonArray();
        synchronized (s.state) {
            JsonObject m = message(s, r.param("sequenceId"));
            JsonObject g = m == null ? null : group(s, str(m, "group_id"));
            if (g == null) {
                return error("no such message");
            }
            for (String uid : memberUids(g)) {
                if (!uid.equals(str(m, "user_uid")) && read(m, uid) == "1".equals(r.param("readStatus"))) {
                    JsonObject p = new JsonObject();
                    p.addProperty("userUid", uid);
                    p.addProperty("nickName", str(member(g, uid), "nickname"));
                    rows.add(p);
                }
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            page.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 10000);
        o.addProperty("msg", String.valueOf(rows.size()));
        o.addProperty("data", page.size() == 0 ? "" : page.toString());
        return BackendServer.Response.json(o);
    }

    /** The user has read these messages: noted, and each sender told through the IM server. */
    static BackendServer.Response ack(BackendServer s, BackendServer.Request r) {
        String reader = uid(r.param("userId"));
        List<JsonObject> acked = new ArrayList<>();
        synchronized (s.state) {
            for (String seq : sequences(r)) {
                JsonObject m = message(s, seq);
                if (m != null && sees(s, m, reader) && !reader.equals(str(m, "user_uid")) && !read(m, reader)) {
                    readers(m).add(reader);
                    acked.add(m);
                }
            }
        }
        for (JsonObject m : acked) {
            readAck(s, m, reader);
        }
        return ok("1");
    }

    static BackendServer.Response recall(BackendServer s, BackendServer.Request r) {
        String by = uid(r.param("modify_by_uid")), gid = r.param("gid");
        JsonObject m;
        List<String> to = new ArrayList<>();
        synchronized (s.state) {
            m = message(s, r.param("sequence_id"));
            if (m == null || !by.equals(str(m, "user_uid"))) {
                return error("no such message");
            }
            m.addProperty("msg_type", 90);
            m.addProperty("msg_content", "\"" + r.param("modify_by_nickname") + "\"撤回了一条消息");
            if (group(m)) {
                JsonObject g = group(s, str(m, "group_id"));
                to.addAll(g == null ? new ArrayList<>() : memberUids(g));
            } else {
                to.add(str(m, "friend_user_uid"));
            }
        }
        for (String uid : to) {
            if (!uid.equals(by)) {
                JsonObject body = new JsonObject();
                if (!gid.isEmpty()) {
                    body.addProperty("gid", gid);
                }
                body.addProperty("uid", uid);
                body.addProperty("changedByUid", by);
                body.addProperty("sequenceId", str(m, "sequence_id"));
                body.addProperty("notificationContent", str(m, "msg_content"));
                push(s, uid, 52, body.toString());
            }
        }
        return ok("1");
    }

    // ------------------------------------------------------------------ files

    /** A stored file's name: the last path part only, so no upload leaves filesDir. */
    static File file(BackendServer s, String name) {
        String n = new File(name.replace('\\', '/')).getName();
        return n.isEmpty() || n.equals("..") ? null : new File(s.filesDir, n);
    }

    /** multipart/form-data: text fields, and the file part under file_md5 (if given) or file_name. */
    static BackendServer.Response upload(BackendServer s, BackendServer.Request r) throws Exception {
        String type = String.valueOf(r.header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return error("not multipart");
        }
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] data = null;
        int at = indexOf(r.body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2, next = indexOf(r.body, boundary, start);
            if (next < 0) {
                break;
            }
            int head = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(r.body, start, head - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(r.body, head + 4, next - 2);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                data = value;
            } else {
                fields.put(name, new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
        String key = fields.getOrDefault("file_md5", fields.getOrDefault("file_name", ""));
        File f = file(s, key);
        if (data == null || f == null) {
            return error("no file");
        }
        Files.write(f.toPath(), data);
        if (r.path.endsWith("userAvatarUploader")) {
            synchronized (s.state) {
                JsonObject u = user(s, uid(fields.getOrDefault("user_uid", "")));
                if (u != null) {
                    u.addProperty("userAvatarFileName", f.getName());
                }
            }
        }
        return ok("1");
    }

    static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A stored file by file_name (or file_md5), from skip_length on; 404 when absent. */
    static BackendServer.Response download(BackendServer s, BackendServer.Request r) throws Exception {
        String name = r.query.getOrDefault("file_md5", r.query.getOrDefault("file_name", ""));
        File f = file(s, name);
        if (f == null || !f.isFile()) {
            return BackendServer.Response.status(404, "no such file");
        }
        byte[] all = Files.readAllBytes(f.toPath());
        int skip = (int) Math.max(0, Math.min(all.length, num(r.query.getOrDefault("skip_length", "0"))));
        return new BackendServer.Response(200, "application/octet-stream", Arrays.copyOfRange(all, skip, all.length));
    }

    // ------------------------------------------------------------------ the IM server side

    /** Sends a group notice (typeu, data) to the user through the IM server, kept until received. */
    static void push(BackendServer s, String uid, int typeu, String data) {
        s.udp().send(uid, new Protocal(Protocal.COMMON_DATA, data, "0", uid, true, Protocal.genFingerPrint(), typeu));
    }

    /** Tells the sender of a message that the reader read it (43 one-to-one, 45 group). */
    static void readAck(BackendServer s, JsonObject m, String reader) {
        JsonObject title = new JsonObject();
        title.addProperty("f", str(m, "user_uid"));
        title.addProperty("t", group(m) ? str(m, "group_id") : reader);
        s.udp().sendReadAck(str(m, "user_uid"), str(m, "sequence_id"), m.get("msg_type").getAsInt(), group(m) ? 45 : 43,
                title.toString(), reader, str(m, "group_id"));
    }
}
