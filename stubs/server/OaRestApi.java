/*
 * The OA REST API of the backend stand-in (see BackendServer): login, the main tabs, the address
 * book, the application centre and plaza, users, and the static content those answers point at
 * (tab and app icons, web pages, offline app packages, group avatars). Answers are
 * {code:"10000", msg, data}; ids and flags are strings. The app's calls carry the login token in
 * the "token" header; calls made through the IM library's request centre carry none.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class OaRestApi {

    static final String OK = "10000";
    static final String FAIL = "10001";
    /** The answer to a call whose token is missing or no longer valid. */
    static final String TOKEN_INVALID = "10002";
    /** The application group that holds the user's common apps. */
    static final String COMMON_GROUP = "001";

    private final BackendServer server;
    private final JsonObject state;

    private OaRestApi(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    static void register(BackendServer server) {
        OaRestApi api = new OaRestApi(server);
        server.route("/oa/user/login", api::login);
        server.route("/oa/app/tabList", r -> api.withUser(r, u -> api.tabs(r)));
        server.route("/oa/org/addressBook", r -> api.withUser(r, u -> api.addressBook(params(r).get("orgId"))));
        server.route("/oa/app/list", r -> api.withUser(r, u -> ok(api.appGroups(r, u))));
        server.route("/oa/app/appList/byUserId", api::appsOfUser);
        server.route("/oa/app/centerList", r -> api.withUser(r, u -> api.centerList(r, u)));
        server.route("/oa/app/centerOperate", r -> api.withUser(r, u -> api.centerOperate(r, u)));
        server.route("/oa/app/commonOperate", r -> api.withUser(r, u -> api.commonOperate(r, u)));
        server.route("/oa/user/find", r -> api.withUser(r, u -> api.findUsers(r, u)));
        server.route("/oa/user/info", r -> api.withUser(r, u -> api.userInfo(r)));
        server.route("/oa/org/members", api::orgMembers);
        server.route("/oa/app/org/search", api::searchMembers);
        server.route("/oa/common/generateGroupImage", api::generateGroupImage);
        api.registerStaticContent();
    }

    interface UserRoute {
        BackendServer.Response handle(JsonObject user) throws Exception;
    }

    // ---------------------------------------------------------------- envelope, params, token

    static BackendServer.Response ok(Object data) {
        return answer(OK, "成功", data);
    }

    static BackendServer.Response fail(String code, String msg) {
        return answer(code, msg, null);
    }

    private static BackendServer.Response answer(String code, String msg, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data instanceof JsonElement ? (JsonElement) data : BackendServer.GSON.toJsonTree(data));
        return BackendServer.Response.json(body);
    }

    /** The call's parameters: the app posts {bizContent: "<json>", timestamp}, the IM library a form. */
    static JsonObject params(BackendServer.Request r) {
        JsonElement biz = r.params.get("bizContent");
        if (biz != null && biz.isJsonPrimitive()) {
            return JsonParser.parseString(biz.getAsString()).getAsJsonObject();
        }
        return r.params;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private BackendServer.Response withUser(BackendServer.Request r, UserRoute route) throws Exception {
        String token = r.header("token");
        JsonObject user = null;
        if (token != null && !token.isEmpty()) {
            synchronized (state) {
                for (JsonObject u : users()) {
                    if (token.equals(str(u, "token"))) {
                        user = u;
                    }
                }
            }
        }
        return user == null ? fail(TOKEN_INVALID, "登录已失效，请重新登录") : route.handle(user);
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray(name)) {
            result.add(e.getAsJsonObject());
        }
        return result;
    }

    private List<JsonObject> users() {
        return list("users");
    }

    private JsonObject find(String listName, String key, String value) {
        for (JsonObject o : list(listName)) {
            if (value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** A path the seed names ("/oa/...") as an address the client can load. */
    private static String absolute(BackendServer.Request r, String path) {
        return path.startsWith("/") ? "http://" + r.header("Host") + path : path;
    }

    // ---------------------------------------------------------------- users and orgs

    private BackendServer.Response login(BackendServer.Request r) {
        JsonObject p = params(r);
        String tenant = str(p, "tenantCode");
        synchronized (state) {
            if (find("tenants", "tenantCode", tenant) == null) {
                return fail(FAIL, "企业不存在");
            }
            for (JsonObject u : users()) {
                if (tenant.equals(str(u, "tenantCode")) && str(p, "loginAccount").equals(str(u, "userAccount"))
                        && str(p, "password").equalsIgnoreCase(str(u, "password"))) {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    u.addProperty("token", token);
                    JsonObject bean = userBean(u);
                    bean.addProperty("token", token);
                    return ok(bean);
                }
            }
        }
        return fail(FAIL, "账号或密码错误");
    }

    private JsonObject topOrg() {
        return find("orgs", "parentId", "0");
    }

    private JsonObject userBean(JsonObject u) {
        JsonObject org = find("orgs", "orgId", str(u, "orgId"));
        JsonObject top = topOrg();
        JsonObject b = new JsonObject();
        for (String key : new String[]{"userId", "userAccount", "tenantCode", "username", "sex", "mobile", "email", "orgId", "headImg"}) {
            b.addProperty(key, str(u, key));
        }
        b.addProperty("orgName", org == null ? "" : str(org, "orgName"));
        b.addProperty("orgUserId", str(u, "orgId"));
        b.addProperty("accountId", str(u, "userId"));
        b.addProperty("userCode", str(u, "userAccount"));
        b.addProperty("parentId", str(top, "orgId"));
        b.addProperty("topOrgName", str(top, "orgName"));
        return b;
    }

    /** The org and every org below it. */
    private List<String> subtree(String orgId) {
        List<String> ids = new ArrayList<>();
        ids.add(orgId);
        for (int i = 0; i < ids.size(); i++) {
            for (JsonObject o : list("orgs")) {
                if (ids.get(i).equals(str(o, "parentId"))) {
                    ids.add(str(o, "orgId"));
                }
            }
        }
        return ids;
    }

    private JsonObject personRow(JsonObject u) {
        JsonObject org = find("orgs", "orgId", str(u, "orgId"));
        JsonObject row = new JsonObject();
        row.addProperty("isOrg", false);
        row.addProperty("userId", str(u, "userId"));
        row.addProperty("userName", str(u, "username"));
        row.addProperty("headImageUrl", str(u, "headImg"));
        row.addProperty("orgId", str(u, "orgId"));
        row.addProperty("orgName", org == null ? "" : str(org, "orgName"));
        return row;
    }

    /** The child orgs of one org (the top org for "") with their head counts, then its people. */
    private BackendServer.Response addressBook(JsonElement orgIdParam) {
        String orgId = orgIdParam == null || orgIdParam.isJsonNull() ? "" : orgIdParam.getAsString();
        synchronized (state) {
            JsonObject org = orgId.isEmpty() ? topOrg() : find("orgs", "orgId", orgId);
            if (org == null) {
                return fail(FAIL, "组织不存在");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject child : list("orgs")) {
                if (str(org, "orgId").equals(str(child, "parentId"))) {
                    List<String> ids = subtree(str(child, "orgId"));
                    int count = 0;
                    for (JsonObject u : users()) {
                        count += ids.contains(str(u, "orgId")) ? 1 : 0;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("isOrg", true);
                    row.addProperty("orgId", str(child, "orgId"));
                    row.addProperty("orgName", str(child, "orgName"));
                    row.addProperty("sumMember", count);
                    rows.add(row);
                }
            }
            for (JsonObject u : users()) {
                if (str(org, "orgId").equals(str(u, "orgId"))) {
                    rows.add(personRow(u));
                }
            }
            JsonObject data = new JsonObject();
            data.add("orgList", rows);
            return ok(data);
        }
    }

    /** People of an org and the orgs below it; data is the list's JSON text (IM request centre). */
    private BackendServer.Response orgMembers(BackendServer.Request r) {
        JsonArray rows = new JsonArray();
        synchronized (state) {
            List<String> ids = subtree(str(params(r), "orgId"));
            for (JsonObject u : users()) {
                if (ids.contains(str(u, "orgId"))) {
                    rows.add(personRow(u));
                }
            }
        }
        return ok(rows.toString());
    }

    /** One page of the people of an org and the orgs below it whose name holds the keyword (IM request centre). */
    private BackendServer.Response searchMembers(BackendServer.Request r) {
        JsonObject p = params(r);
        int page = Math.max(1, p.has("page") ? p.get("page").getAsInt() : 1);
        int size = p.has("size") ? p.get("size").getAsInt() : 10;
        List<JsonObject> matched = new ArrayList<>();
        synchronized (state) {
            List<String> ids = subtree(str(p, "parentId"));
            for (JsonObject u : users()) {
                if (ids.contains(str(u, "orgId")) && str(u, "username").contains(str(p, "keyword"))) {
                    matched.add(personRow(u));
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matched.size(), page * size); i++) {
            rows.add(matched.get(i));
        }
        return ok(rows);
    }

    private BackendServer.Response findUsers(BackendServer.Request r, JsonObject me) {
        String q = str(params(r), "userName");
        JsonArray found = new JsonArray();
        synchronized (state) {
            for (JsonObject u : users()) {
                if (str(me, "tenantCode").equals(str(u, "tenantCode")) && !q.isEmpty()
                        && str(u, "username").contains(q)) {
                    found.add(userBean(u));
                }
            }
        }
        return ok(found);
    }

    private BackendServer.Response userInfo(BackendServer.Request r) {
        synchronized (state) {
            JsonObject u = find("users", "userId", str(params(r), "userId"));
            return u == null ? fail(FAIL, "用户不存在") : ok(userBean(u));
        }
    }

    // ---------------------------------------------------------------- tabs and apps

    private BackendServer.Response tabs(BackendServer.Request r) {
        List<JsonObject> tabs = list("tabs");
        tabs.sort((a, b) -> Integer.parseInt(str(a, "sort")) - Integer.parseInt(str(b, "sort")));
        JsonArray data = new JsonArray();
        for (JsonObject t : tabs) {
            JsonObject tab = t.deepCopy();
            for (String key : new String[]{"checkIcon", "unCheckedIcon", "tabUrl"}) {
                tab.addProperty(key, absolute(r, str(t, key)));
            }
            data.add(tab);
        }
        return ok(data);
    }

    /** The user's ids under key ("centerApps" or "commonApps"), first taken from the apps' defaults. */
    private JsonArray userApps(JsonObject user, String key) {
        if (!user.has(key)) {
            List<JsonObject> apps = list("apps");
            if (key.equals("commonApps")) {
                apps.removeIf(a -> a.get("common").getAsInt() == 0);
                apps.sort((a, b) -> a.get("common").getAsInt() - b.get("common").getAsInt());
            } else {
                apps.removeIf(a -> !a.get("center").getAsBoolean());
            }
            JsonArray ids = new JsonArray();
            apps.forEach(a -> ids.add(str(a, "id")));
            user.add(key, ids);
        }
        return user.getAsJsonArray(key);
    }

    private JsonObject appBean(BackendServer.Request r, JsonObject app, boolean added) {
        JsonObject b = new JsonObject();
        for (String key : new String[]{"id", "name", "type", "isTop", "version", "isDelete"}) {
            b.addProperty(key, str(app, key));
        }
        b.addProperty("icon", absolute(r, str(app, "icon")));
        b.addProperty("appUrl", absolute(r, str(app, "appUrl")));
        b.addProperty("isAdded", added ? "1" : "0");
        b.addProperty("isEdit", "0");
        return b;
    }

    /** Group "001" holds the common apps; then the apps the user added, grouped by category. */
    private JsonArray appGroups(BackendServer.Request r, JsonObject user) {
        synchronized (state) {
            JsonArray common = userApps(user, "commonApps");
            JsonArray center = userApps(user, "centerApps");
            JsonArray groups = new JsonArray();
            JsonObject commonGroup = group(COMMON_GROUP, "常用应用");
            for (JsonElement id : common) {
                commonGroup.getAsJsonArray("appList").add(appBean(r, find("apps", "id", id.getAsString()), true));
            }
            groups.add(commonGroup);
            for (JsonObject app : list("apps")) {
                if (!center.contains(app.get("id"))) {
                    continue;
                }
                JsonObject g = null;
                for (JsonElement e : groups) {
                    g = str(e.getAsJsonObject(), "id").equals(str(app, "groupId")) ? e.getAsJsonObject() : g;
                }
                if (g == null) {
                    g = group(str(app, "groupId"), str(app, "groupName"));
                    groups.add(g);
                }
                g.getAsJsonArray("appList").add(appBean(r, app, common.contains(app.get("id"))));
            }
            return groups;
        }
    }

    /** The apps of the user's app list, each once, as the IM library reads them: data.nomalApp. */
    private BackendServer.Response appsOfUser(BackendServer.Request r) {
        JsonArray apps = new JsonArray();
        synchronized (state) {
            JsonObject user = find("users", "userId", str(params(r), "userId"));
            if (user == null) {
                return fail(FAIL, "用户不存在");
            }
            List<String> ids = new ArrayList<>();
            for (JsonElement g : appGroups(r, user)) {
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("appList")) {
                    JsonObject b = e.getAsJsonObject(), app = new JsonObject();
                    if (!ids.contains(str(b, "id"))) {
                        ids.add(str(b, "id"));
                        app.addProperty("appId", str(b, "id"));
                        app.addProperty("appCode", str(b, "id"));
                        app.addProperty("developType", str(b, "type"));
                        app.addProperty("fileUrl", str(b, "icon"));
                        app.addProperty("shortName", str(b, "name"));
                        app.addProperty("openContent", str(b, "appUrl"));
                        apps.add(app);
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("nomalApp", apps);
        return ok(data);
    }

    private static JsonObject group(String id, String name) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("name", name);
        g.addProperty("icon", "");
        g.add("appList", new JsonArray());
        return g;
    }

    /** Every app, filtered by the "filters" JSON text ({field:"name", op:"cn", data}), one page of it. */
    private BackendServer.Response centerList(BackendServer.Request r, JsonObject user) {
        JsonObject p = params(r);
        int page = Math.max(1, p.has("curPage") ? p.get("curPage").getAsInt() : 1);
        int size = p.has("pageSize") ? p.get("pageSize").getAsInt() : 15;
        String keyword = "";
        if (!str(p, "filters").isEmpty()) {
            for (JsonElement f : JsonParser.parseString(str(p, "filters")).getAsJsonArray()) {
                if ("name".equals(str(f.getAsJsonObject(), "field"))) {
                    keyword = str(f.getAsJsonObject(), "data");
                }
            }
        }
        synchronized (state) {
            JsonArray center = userApps(user, "centerApps");
            List<JsonObject> matched = new ArrayList<>();
            for (JsonObject app : list("apps")) {
                if (str(app, "name").contains(keyword)) {
                    matched.add(app);
                }
            }
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(matched.size(), page * size); i++) {
                rows.add(appBean(r, matched.get(i), center.contains(matched.get(i).get("id"))));
            }
            JsonObject data = new JsonObject();
            data.add("data", rows);
            data.addProperty("curPage", page);
            data.addProperty("pageSize", size);
            data.addProperty("total", matched.size());
            return ok(data);
        }
    }

    /** type "1" adds the app to the user's centre, "0" removes it (the id comes as "id" or "appId"). */
    private BackendServer.Response centerOperate(BackendServer.Request r, JsonObject user) {
        JsonObject p = params(r);
        String id = str(p, "id").isEmpty() ? str(p, "appId") : str(p, "id");
        synchronized (state) {
            if (find("apps", "id", id) == null) {
                return fail(FAIL, "应用不存在");
            }
            JsonArray center = userApps(user, "centerApps");
            userApps(user, "commonApps");
            JsonElement key = BackendServer.GSON.toJsonTree(id);
            if ("1".equals(str(p, "type"))) {
                if (!center.contains(key)) {
                    center.add(key);
                }
                return ok("添加成功");
            }
            center.remove(key);
            user.getAsJsonArray("commonApps").remove(key);
            return ok("移除成功");
        }
    }

    /** Sets the common apps in the given order and takes the listed centre apps out of the centre. */
    private BackendServer.Response commonOperate(BackendServer.Request r, JsonObject user) {
        JsonObject p = params(r);
        List<JsonObject> common = new ArrayList<>();
        p.getAsJsonArray("commonAppList").forEach(e -> common.add(e.getAsJsonObject()));
        common.sort((a, b) -> a.get("sort").getAsInt() - b.get("sort").getAsInt());
        synchronized (state) {
            JsonArray ids = new JsonArray();
            for (JsonObject c : common) {
                if (find("apps", "id", str(c, "id")) != null && !ids.contains(c.get("id"))) {
                    ids.add(c.get("id"));
                }
            }
            JsonArray center = userApps(user, "centerApps");
            for (JsonElement e : p.getAsJsonArray("centerAppList")) {
                center.remove(e.getAsJsonObject().get("id"));
                ids.remove(e.getAsJsonObject().get("id"));
            }
            user.add("commonApps", ids);
        }
        return ok("修改成功");
    }

    // ---------------------------------------------------------------- static content

    private void registerStaticContent() {
        for (JsonObject tab : list("tabs")) {
            server.route(str(tab, "checkIcon"), r -> image(new Color[]{new Color(0x1E88E5)}, "png"));
            server.route(str(tab, "unCheckedIcon"), r -> image(new Color[]{new Color(0x9E9E9E)}, "png"));
            if ("2".equals(str(tab, "tabType"))) {
                server.route(str(tab, "tabUrl"), r -> html(str(tab, "title")));
            }
        }
        for (JsonObject app : list("apps")) {
            server.route(str(app, "icon"), r -> image(new Color[]{color(str(app, "id"))}, "png"));
            if ("2".equals(str(app, "type"))) {
                server.route(str(app, "appUrl"), r -> html(str(app, "name")));
            } else if ("3".equals(str(app, "type"))) {
                server.route(str(app, "appUrl"), r -> zip(str(app, "id"), str(app, "name")));
            }
        }
    }

    /** A colour of its own for each id. */
    private static Color color(String id) {
        return new Color(Color.HSBtoRGB(Math.abs(id.hashCode() % 360) / 360f, 0.6f, 0.85f));
    }

    /** A 96x96 image: one square of each colour, in rows of up to three. */
    private static BackendServer.Response image(Color[] colors, String format) throws IOException {
        int cells = (int) Math.ceil(Math.sqrt(colors.length)), side = 96 / cells;
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 96);
        for (int i = 0; i < colors.length; i++) {
            g.setColor(colors[i]);
            g.fillRect((i % cells) * side + 1, (i / cells) * side + 1, side - 2, side - 2);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return new BackendServer.Response(200, "image/" + format, out.toByteArray());
    }

    private static String page(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3></body></html>";
    }

    private static BackendServer.Response html(String title) {
        return new BackendServer.Response(200, "text/html; charset=utf-8", page(title).getBytes(StandardCharsets.UTF_8));
    }

    /** An offline app package: one top-level folder holding index.html. */
    private static BackendServer.Response zip(String id, String title) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(id + "/"));
            zip.putNextEntry(new ZipEntry(id + "/index.html"));
            zip.write(page(title).getBytes(StandardCharsets.UTF_8));
        }
        return new BackendServer.Response(200, "application/zip", bytes.toByteArray());
    }

    /** Draws a group's avatar from its members' avatar ids and serves it at getGroupImage/<gid>.jpg. */
    private BackendServer.Response generateGroupImage(BackendServer.Request r) throws IOException {
        JsonObject p = params(r);
        JsonArray files = JsonParser.parseString(str(p, "fileNameList")).getAsJsonArray();
        Color[] colors = new Color[Math.max(1, Math.min(9, files.size()))];
        for (int i = 0; i < colors.length; i++) {
            String id = i < files.size() ? str(files.get(i).getAsJsonObject(), "avatarFileId") : "";
            colors[i] = color(id);
        }
        BackendServer.Response avatar = image(colors, "jpg");
        server.route("/oa/common/getGroupImage/" + str(p, "groupId") + ".jpg", req -> avatar);
        return ok("1");
    }
}
