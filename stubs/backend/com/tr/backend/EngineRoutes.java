/*
 * Stand-in for the backend's old-engine API: the *.json paths that the XxxReqUtil classes post
 * to, each over a generic Store collection, answered with the responseData keys the response
 * factories (com.tr.api.*RespFactory) read.
 */
package com.tr.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class EngineRoutes {

    /** Community answers use the success code the community parser checks. */
    private static final String COMMUNITY_OK = "0001";

    static void register(final Routes r, final Store store) {
        common(r, store);
        connections(r, store);
        people(r, store);
        organization(r, store);
        community(r, store);
        work(r, store);
        files(r, store);
        tongren(r, store);
    }

    // ---------------------------------------------------------------- helpers

    interface Body {
        JsonElement run(BackendServer.Request req, Store store) throws Routes.Refused;
    }

    private static Routes.Action act(final Store store, final Body body) {
        return new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Exception {
                return body.run(req, store);
            }
        };
    }

    /** {key: records of kind whose field equals the body's bodyKey (all when absent)}. */
    private static Routes.Action listBy(final Store store, final String kind, final String key, final String field,
                                        final String bodyKey) {
        return new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String value = field == null ? null : req.string(bodyKey);
                List<JsonObject> items = store.filter(kind, field, value);
                JsonObject data = new JsonObject();
                data.add(key, Store.toArray(items));
                data.addProperty("total", items.size());
                data.addProperty("totalCount", items.size());
                data.addProperty("index", Routes.intOf(req, 0, "index", "page"));
                data.addProperty("size", items.size());
                return data;
            }
        };
    }

    /** A notice with its stored time (milliseconds) as the date text the notice screens show. */
    private static JsonObject noticeTime(JsonObject notice) {
        if (notice.has("createTime") && notice.get("createTime").getAsJsonPrimitive().isNumber()) {
            notice.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new java.util.Date(notice.get("createTime").getAsLong())));
        }
        return notice;
    }

    private static JsonObject okWith(String key, JsonElement value) {
        JsonObject data = Routes.ok();
        data.add(key, value);
        return data;
    }

    /** Whether the person (a friend or person row) is filed under the people directory: its categoryId, or one of its categoryIds. */
    private static boolean filedUnder(JsonObject person, String categoryId) {
        return categoryId.equals(Store.str(person, "categoryId"))
                || (person.has("categoryIds") && person.getAsJsonArray("categoryIds").contains(new JsonPrimitive(categoryId)));
    }

    /** Category answer: {success, listUserCategory} over the user's own categories of kind, as a tree. */
    private static JsonObject categories(Store store, String kind, String userId) {
        JsonObject data = Routes.ok();
        data.add("listUserCategory", categoriesUnder(store.filter(kind, "userId", String.valueOf(userId)), null, 1));
        return data;
    }

    /** The categories under the parent id (pid; for null, those whose pid names none of them), at level, each with its own in listUserCategory. */
    private static JsonArray categoriesUnder(List<JsonObject> own, String parent, int level) {
        List<String> ids = new ArrayList<String>();
        for (JsonObject c : own) {
            ids.add(c.get("id").getAsString());
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : own) {
            String pid = Store.str(c, "pid");
            if (parent == null ? !ids.contains(pid) : parent.equals(pid)) {
                if (!c.has("categoryname") && c.has("name")) {
                    c.add("categoryname", c.get("name"));
                }
                c.addProperty("level", level);
                if (parent != null) {
                    c.addProperty("parentId", parent);
                }
                c.add("listUserCategory", categoriesUnder(own, c.get("id").getAsString(), level + 1));
                list.add(c);
            }
        }
        return list;
    }

    /** Deletes the user's category of kind and, as its people go to 未分组 with it, the categories under it (pid). */
    static boolean deleteCategory(Store store, String kind, String id, String userId) {
        if (store.own(kind, id, userId) == null) {
            return false;
        }
        for (JsonObject child : store.filter(kind, "pid", id)) {
            deleteCategory(store, kind, child.get("id").getAsString(), userId);
        }
        return store.delete(kind, id);
    }

    private static void categoryRoutes(Routes r, final Store store, String prefix, final String kind) {
        r.add(prefix + "list.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                return categories(s, kind, req.userId);
            }
        }));
        r.add(prefix + "getFriendCategory.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                return categories(s, kind, req.userId);
            }
        }));
        r.add(prefix + "save.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                String id = s.own(kind, Routes.first(req, "id"), req.userId);
                if (id != null) {
                    s.update(kind, id, req.body);
                } else {
                    JsonObject c = req.body.deepCopy();
                    c.remove("id");
                    if (!c.has("categoryname")) {
                        c.addProperty("categoryname", Routes.first(req, "name", "categoryName", "categoryname"));
                    }
                    c.addProperty("userId", req.userId);
                    s.create(kind, c);
                }
                return categories(s, kind, req.userId);
            }
        }));
        r.add(prefix + "update.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject changes = req.body.deepCopy();
                if (changes.has("name")) {
                    changes.add("categoryname", changes.get("name"));
                }
                s.update(kind, s.own(kind, Routes.first(req, "id"), req.userId), changes);
                return categories(s, kind, req.userId);
            }
        }));
        r.add(prefix + "delete.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                deleteCategory(s, kind, Routes.first(req, "id"), req.userId);
                return categories(s, kind, req.userId);
            }
        }));
    }

    private static Routes.Action okAndStore(final Store store, final String kind) {
        return Routes.create(store, kind, null);
    }

    // ---------------------------------------------------------------- common, home, search

    private static void common(Routes r, final Store store) {
        // 对接 (JoinResourcesFragment): for the one docked (id; type 2 a demand, 3 an organization, else a person) the
        // people, organizations, knowledge and demands of the user's own (resType 1), his friends' (2: the friends
        // and what they made) or everyone's (3), one group (classify) a kind of at most size resources, with totals
        r.add("/joint/getRelatedResources.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                int type = Routes.intOf(req, 0, "type");
                int resType = Routes.intOf(req, 3, "resType");
                int size = Math.max(1, Routes.intOf(req, 20, "size"));
                String docked = (type == 2 ? "demand" : type == 3 ? "organization" : "person") + ":" + req.string("id");
                String[][] kinds = {{"peoples", "person", "name", "人脉"}, {"orgs", "organization", "name", "组织"},
                        {"knos", "knowledge", "title", "知识"}, {"reqs", "demand", "title", "需求"}};
                JsonObject joint = new JsonObject();
                for (int k = 0; k < kinds.length; k++) {
                    List<JsonObject> records = k == 0 && resType == 2 ? new ArrayList<JsonObject>() : s.snapshot(kinds[k][1]);
                    if (k == 0 && resType == 2) {
                        for (JsonObject f : s.snapshot(Store.friends(req.userId))) {
                            JsonObject mini = f.has("jtContactMini") ? f.getAsJsonObject("jtContactMini").deepCopy() : f;
                            mini.add("id", f.get("id"));
                            mini.addProperty("ship", "好友");
                            records.add(mini);
                        }
                    }
                    JsonArray resources = new JsonArray();
                    for (JsonObject o : records) {
                        String owner = "";
                        for (String key : new String[] {"createUserId", "userId", "ownerId", "createId"}) {
                            owner = owner.length() > 0 ? owner : str(o, key, "");
                        }
                        JsonObject friend = s.find(Store.friends(req.userId), owner);
                        if (docked.equals(kinds[k][1] + ":" + str(o, "id", "")) || resType == 1 && !owner.equals(req.userId)
                                || resType == 2 && k > 0 && friend == null) {
                            continue;
                        }
                        JsonObject from = new JsonObject();
                        from.addProperty("frendId", resType == 2 && k > 0 ? owner : "0");
                        from.addProperty("friend", resType == 1 || k == 0 && resType == 2 ? "我"
                                : resType == 2 ? str(friend.getAsJsonObject("jtContactMini"), "name", "") : "平台");
                        JsonArray friendList = new JsonArray();
                        friendList.add(from);
                        JsonObject item = new JsonObject();
                        item.addProperty("bid", str(o, "id", ""));
                        item.addProperty("name", str(o, kinds[k][2], ""));
                        item.addProperty("company", str(o, "company", ""));
                        item.addProperty("desc", str(o, "company", org.jsoup.Jsoup.parse(str(o, "content", "")).text()));
                        item.addProperty("portrait", PeopleRoutes.pic(o, "picPath"));
                        item.addProperty("ship", str(o, "ship", kinds[k][3]));
                        item.addProperty("subType", str(o, "columnId", "1"));
                        item.add("friendList", friendList);
                        resources.add(item);
                    }
                    JsonArray classify = new JsonArray();
                    if (resources.size() > 0) {
                        JsonObject group = new JsonObject();
                        group.addProperty("classifyName", kinds[k][3]);
                        group.addProperty("classifyType", k);
                        JsonArray shown = new JsonArray();
                        for (int i = 0; i < Math.min(size, resources.size()); i++) {
                            shown.add(resources.get(i));
                        }
                        group.add("resources", shown);
                        classify.add(group);
                    }
                    joint.add(kinds[k][0], classify);
                    joint.addProperty(kinds[k][0] + "Total", resources.size());
                }
                JsonObject data = new JsonObject();
                data.add("jointResource", joint);
                return data;
            }
        }));
        r.add("/industry/getInterestIndustry.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject data = new JsonObject();
                data.add("industryDirections", Store.toArray(s.snapshot("industry")));
                return data;
            }
        }));
        r.add("/industry/setCustomMade.json", okAndStore(store, "customMade"));
        // 关系 (RelationshipActivity): the items of one kind (type 1, 2 people, 3, 4 organizations, 7 affairs, 8
        // knowledge) in the associations saved for people (personAsso), each once with the number of people
        // related to it, page (from 0) of size; a person's id rides in the metadata's type, which the row opens
        r.add("/asso/getAssociateByType.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                int type = Routes.intOf(req, 0, "type");
                String group = type == 1 || type == 2 ? "p" : type == 3 || type == 4 ? "o" : type == 7 ? "r" : type == 8 ? "k" : "";
                java.util.Map<String, JsonObject> rows = new java.util.LinkedHashMap<String, JsonObject>();
                for (JsonObject saved : s.snapshot("personAsso")) {
                    java.util.Set<String> seen = new java.util.HashSet<String>();
                    JsonObject asso = saved.has("asso") ? saved.getAsJsonObject("asso") : new JsonObject();
                    for (JsonElement node : asso.has(group) ? asso.getAsJsonArray(group) : new JsonArray()) {
                        JsonArray conn = node.getAsJsonObject().has("conn") ? node.getAsJsonObject().getAsJsonArray("conn") : new JsonArray();
                        for (JsonElement c : conn) {
                            JsonObject item = c.getAsJsonObject();
                            String id = str(item, "id", "");
                            if (!seen.add(id)) {
                                continue;
                            }
                            if (!rows.containsKey(id)) {
                                JsonObject assoc = new JsonObject();
                                assoc.addProperty("assocId", id.matches("\\d+") ? Long.parseLong(id) : 0);
                                assoc.addProperty("assocTitle", str(item, "title", str(item, "name", "")));
                                assoc.addProperty("assocTypeId", item.has("type") ? item.get("type").getAsInt() : 0);
                                JsonObject meta = new JsonObject();
                                if ("k".equals(group)) {
                                    meta.addProperty("columnType", str(item, "columntype", "1"));
                                } else {
                                    meta.addProperty("type", id.matches("\\d+") ? Long.parseLong(id) : 0);
                                }
                                assoc.addProperty("assocMetadata", meta.toString());
                                JsonObject row = new JsonObject();
                                row.add("assoc", assoc);
                                row.addProperty("count", 0);
                                rows.put(id, row);
                            }
                            rows.get(id).addProperty("count", rows.get(id).get("count").getAsInt() + 1);
                        }
                    }
                }
                int size = Math.max(1, Routes.intOf(req, 20, "size"));
                JsonObject inner = new JsonObject();
                inner.add("list", Store.toArray(Routes.page(new ArrayList<JsonObject>(rows.values()), Routes.intOf(req, 0, "page"), size)));
                JsonObject data = new JsonObject();
                data.add("data", inner);
                return data;
            }
        }));
        r.add("/version/checkUpdate.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject data = new JsonObject();
                data.addProperty("version", 0);
                data.addProperty("updateUrl", "");
                return data;
            }
        }));
        // version history (cross base address): newest first, one page of {index, size}
        r.add("/mobileApp/getVersionList.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                List<JsonObject> all = s.snapshot("appVersion");
                java.util.Collections.reverse(all);
                JsonArray list = new JsonArray();
                for (JsonObject v : Routes.page(all, Routes.intOf(req, 0, "index"), Math.max(1, Routes.intOf(req, 10, "size")))) {
                    v.remove("content");
                    list.add(v);
                }
                JsonObject data = new JsonObject();
                data.add("versionList", list);
                return data;
            }
        }));
        r.add("/mobileApp/getVersionDetail.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) throws Routes.Refused {
                JsonObject v = s.find("appVersion", Routes.first(req, "id"));
                if (v == null) {
                    throw new Routes.Refused("-1", "版本不存在");
                }
                return v.deepCopy();
            }
        }));
        r.add("/search/getSearchHomePageList.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                int type = Routes.intOf(req, 0, "type");
                String keyword = req.string("keyword");
                // type 0 (the all-results page) searches people, organizations, knowledge and demands; content goes, and is
                // matched, as the text the list shows; a row's type is its kind (an organization 1, a customer 0)
                int[] types = type == 0 ? new int[]{4, 6, 8, 5} : new int[]{type};
                JsonArray list = new JsonArray();
                int total = 0;
                for (int t : types) {
                String kind = t == 4 ? "person" : t == 5 ? "demand" : t == 6 ? "organization"
                        : t == 8 ? "knowledge" : t == 9 ? "meeting" : "person";
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject o : s.snapshot(kind)) {
                    o.addProperty("content", org.jsoup.Jsoup.parse(str(o, "content", "")).text());
                    if (Store.matches(o, keyword, "name", "title", "content", "company")) {
                        found.add(o);
                    }
                }
                total += found.size();
                // of each kind, the page asked (counted from 1; 全部 asks 0 for the first)
                for (JsonObject o : Routes.pageFromOne(req, "index", 10, found)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("productType", t);
                    item.add("id", o.get("id"));
                    item.addProperty("title", str(o, "title", str(o, "name", "")));
                    item.addProperty("name", str(o, "name", str(o, "title", "")));
                    item.addProperty("company", str(o, "company", ""));
                    item.addProperty("content", str(o, "content", ""));
                    item.addProperty("image", PeopleRoutes.pic(o, "picPath"));
                    item.addProperty("type", kind.equals("organization") ? ("0".equals(str(o, "virtual", null)) ? 0 : 1) : type);
                    list.add(item);
                }
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                data.addProperty("total", total);
                return data;
            }
        }));
        // the dynamics of one person or organization (id), as their author (createrId)
        r.add("/dynamic/getListMyDynamicNews.json", listBy(store, "dynamic", "list", "createrId", "id"));
        // HomeReqUtil.getDynamicNews (a dynamic's page opened by its id): that one dynamic, whoever wrote it
        r.add("/dynamic/getDynamicNews.json", listBy(store, "dynamic", "list", "id", "id"));
        r.add("/dynamic/delete.json", Routes.delete(store, "dynamic", "id"));
        // a praise is kept among its dynamic's approves (as comments are among its comments), where
        // the dynamic's list and detail read it; cancel takes it out again
        r.add("/dynamic/approve/add.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) throws Routes.Refused {
                JsonObject approve = req.body.has("approve") && req.body.get("approve").isJsonObject()
                        ? req.body.getAsJsonObject("approve") : new JsonObject();
                JsonObject dynamic = s.find("dynamic", str(approve, "dynamicId", ""));
                if (dynamic == null) {
                    throw new Routes.Refused("-1", "动态不存在");
                }
                JsonObject saved = s.create("dynamicApprove", approve);
                synchronized (s) {
                    if (!dynamic.has("approves")) {
                        dynamic.add("approves", new JsonArray());
                    }
                    dynamic.getAsJsonArray("approves").add(saved.deepCopy());
                }
                return okWith("id", saved.get("id"));
            }
        }));
        r.add("/dynamic/approve/cancel.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                s.delete("dynamicApprove", req.string("id"));
                JsonObject dynamic = s.find("dynamic", req.string("dynamicId"));
                if (dynamic != null && dynamic.has("approves")) {
                    synchronized (s) {
                        JsonArray approves = dynamic.getAsJsonArray("approves");
                        for (int i = approves.size() - 1; i >= 0; i--) {
                            if (str(approves.get(i).getAsJsonObject(), "id", "").equals(req.string("id"))) {
                                approves.remove(i);
                            }
                        }
                    }
                }
                return Routes.ok();
            }
        }));
        r.add("/meeting/member/invitationFaceToFace.json", Routes.create(store, "meetingMember", "member"));
        // the member (memberId, his user id) leaves the activity (meetingId)
        r.add("/meeting/member/delete.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                for (JsonObject m : s.filter("meetingMember", "meetingId", req.string("meetingId"))) {
                    if (str(m, "memberId", "").equals(req.string("memberId"))) {
                        s.delete("meetingMember", m.get("id").getAsString());
                    }
                }
                return Routes.ok();
            }
        }));
        // ConferenceReqUtil.doRemoveSocial (解除好友): the caller's chat record with the friend (friendId) goes, the
        // messages he sent to him that getChatMessageByPage answers; other users' stay
        r.add("/meeting/social/remove.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                for (JsonObject f : s.filter("forwardedMessage", "userId", String.valueOf(req.userId))) {
                    JsonArray kept = new JsonArray();
                    for (JsonElement m : f.has("list") && f.get("list").isJsonArray() ? f.getAsJsonArray("list") : new JsonArray()) {
                        if (!m.isJsonObject() || !str(m.getAsJsonObject(), "jtContactID", "").equals(req.string("friendId"))) {
                            kept.add(m);
                        }
                    }
                    JsonObject change = new JsonObject();
                    change.add("list", kept);
                    s.update("forwardedMessage", f.get("id").getAsString(), change);
                }
                return Routes.ok();
            }
        }));
        // the user's (userId) own knowledge, each with its time as modifytime and its author as connections; the page
        // asked (index from 0), answered with that index
        r.add("/knowledge/getByTypeAndKeyword.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject data = new JsonObject();
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (JsonObject k : s.search("knowledge", req.string("keyword"), "title", "content")) {
                    if (String.valueOf(req.string("userId")).equals(str(k, "userId", ""))) {
                        k.addProperty("modifytime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .format(new java.util.Date(k.get("createTime").getAsLong())));
                        JsonObject author = new JsonObject();
                        author.addProperty("id", req.string("userId"));
                        author.addProperty("name", str(s.user(req.string("userId")), "nick", ""));
                        JsonObject connections = new JsonObject();
                        connections.addProperty("type", 1);
                        connections.add("jtContactMini", author);
                        k.add("connections", connections);
                        items.add(k);
                    }
                }
                int index = Routes.intOf(req, 0, "index");
                data.add("list", Store.toArray(Routes.page(items, index, Math.max(1, Routes.intOf(req, 20, "size")))));
                data.addProperty("total", items.size());
                data.addProperty("index", index);
                data.addProperty("size", Routes.intOf(req, 20, "size"));
                return data;
            }
        }));
        categoryRoutes(r, store, "/knowledge/category/", "knowledgeCategory");
        categoryRoutes(r, store, "/demand/category/", "demandCategory");
        r.add("/demand/file/getByTaskId.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject data = new JsonObject();
                data.add("page", Store.toArray(s.filter("file", "taskId", req.string("taskId"))));
                return data;
            }
        }));
    }

    // ---------------------------------------------------------------- connections and people

    private static void connections(Routes r, final Store store) {
        // 解除好友 ends the friendship on both sides
        r.add("/connections/deleteFriend.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Exception {
                store.delete(Store.friends(req.string("id")), req.userId);
                return Routes.delete(store, Store.friends(req.userId), "id").run(req);
            }
        });
        // the user's own person goes from the contacts (contact) and from the list the connections tab reads (friend,
        // and a person he made that is not a friend's card)
        final Routes.Action deleteContact = Routes.delete(store, "contact", "id");
        r.add("/connections/delJtContact.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Exception {
                JsonObject person = store.find("person", req.string("id"));
                if (person != null && store.find(Store.friends(req.userId), req.string("id")) == null
                        && String.valueOf(req.userId).equals(Store.str(person, "createUserId"))) {
                    store.delete("person", req.string("id"));
                }
                store.delete(Store.friends(req.userId), req.string("id"));
                return deleteContact.run(req);
            }
        });
        // black "1" puts the users of listUserId on the signed-in user's black list, "0" takes them off
        r.add("/connections/editBlack.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonElement ids = req.body.get("listUserId");
                boolean add = "1".equals(req.string("black"));
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        for (JsonObject old : s.filter("black", "blackUserId", id.getAsString())) {
                            if (req.userId == null || req.userId.equals(Store.str(old, "userId"))) {
                                s.delete("black", old.get("id").getAsString());
                            }
                        }
                        if (add) {
                            JsonObject entry = new JsonObject();
                            entry.addProperty("blackUserId", id.getAsString());
                            entry.addProperty("userId", req.userId);
                            s.create("black", entry);
                        }
                    }
                }
                return Routes.ok();
            }
        }));
        r.add("/connections/checkMobiles.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject data = Routes.ok();
                data.addProperty("count", s.list("person").size());
                return data;
            }
        }));
        r.add("/connections/getCheckMobilesList.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject data = new JsonObject();
                // the users found registered, each with a picture (theirs, else the default one)
                List<JsonObject> online = s.snapshot(Store.friends(req.userId));
                for (JsonObject f : online) {
                    if (f.has("jtContactMini")) {
                        f.getAsJsonObject("jtContactMini").addProperty("image", PeopleRoutes.pic(f.getAsJsonObject("jtContactMini"), "image"));
                    }
                }
                data.add("listOnLine", Store.toArray(online));
                data.add("listOffLine", Store.toArray(s.snapshot("contact")));
                data.addProperty("time", System.currentTimeMillis());
                return data;
            }
        }));
        r.add("/connections/sendSMS.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject data = Routes.ok();
                data.addProperty("msg", "邀请短信已发送");
                return data;
            }
        }));
        r.add("/connections/getOrganitionsAndFriendsByName.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                String name = Routes.first(req, "name", "keyword");
                JsonObject data = new JsonObject();
                data.addProperty("pageCount", 1);
                // in the Connections shape the list rows read: organizations as organizationMini
                JsonArray orgs = new JsonArray();
                for (JsonObject o : s.search("organization", name, "name", "shotName")) {
                    JsonObject mini = new JsonObject();
                    mini.addProperty("id", str(o, "id", ""));
                    mini.addProperty("fullName", str(o, "name", ""));
                    mini.addProperty("shortName", str(o, "shotName", str(o, "name", "")));
                    mini.addProperty("logo", PeopleRoutes.pic(o, "picLogo"));
                    JsonObject c = new JsonObject();
                    c.addProperty("type", 2);
                    c.addProperty("id", str(o, "id", ""));
                    c.add("organizationMini", mini);
                    orgs.add(c);
                }
                JsonArray friends = new JsonArray();
                for (JsonObject f : s.snapshot(Store.friends(req.userId))) {
                    JsonObject mini = f.has("jtContactMini") ? f.getAsJsonObject("jtContactMini") : new JsonObject();
                    if (name == null || name.length() == 0 || str(mini, "name", "").contains(name)) {
                        friends.add(f);
                    }
                }
                data.add("listOrganization", orgs);
                data.add("listFriend", friends);
                return data;
            }
        }));
    }

    /** One page of a kind as {"list": [...]}: index is zero-based, size defaults to 20. */
    private static Routes.Action paged(final Store store, final String kind) {
        return act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                List<JsonObject> all = s.snapshot(kind);
                int size = Math.max(1, Routes.intOf(req, 20, "size", "pageSize"));
                JsonObject data = new JsonObject();
                data.add("list", Store.toArray(Routes.page(all, Routes.intOf(req, 0, "index", "page"), size)));
                data.addProperty("total", all.size());
                return data;
            }
        });
    }

    /**
     * One page ({index, size}) of the friends (online users, listOnLine) and, when offlineKind is
     * given, of the offline contacts of that kind (listOffLine).
     */
    private static Routes.Action onlineOffline(final Store store, final String offlineKind) {
        return act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                int index = Routes.intOf(req, 0, "index");
                int size = Math.max(1, Routes.intOf(req, 20, "size"));
                JsonObject data = new JsonObject();
                data.add("listOnLine", Store.toArray(Routes.page(s.snapshot(Store.friends(req.userId)), index, size)));
                data.add("listOffLine", Store.toArray(offlineKind == null ? new java.util.ArrayList<JsonObject>()
                        : Routes.page(s.snapshot(offlineKind), index, size)));
                return data;
            }
        });
    }

    private static void people(Routes r, final Store store) {
        r.add("/connections/getFriendList.json", onlineOffline(store, null));
        r.add("/connections/getConnectionsList.json", onlineOffline(store, "contact"));
        r.add("/organ/template/findUserTemplateBasiInfo.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject data = new JsonObject();
                data.add("templatBasicInfos", Store.toArray(s.snapshot("orgTemplate")));
                return data;
            }
        }));
        r.add("/organ/template/findTempleById.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) throws Routes.Refused {
                JsonObject template = s.find("orgTemplate", Routes.first(req, "template", "id"));
                if (template == null) {
                    throw new Routes.Refused("-1", "模板不存在");
                }
                JsonObject data = new JsonObject();
                data.add("template", template.deepCopy());
                return data;
            }
        }));
        r.add("/organ/organ/getOrganProfile.json", Routes.detail(store, "organization", "organ", "organId", "id"));
        r.add("/person/save.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                // PeopleDetails sends the person under "people"; the record is that person
                JsonObject person = req.body.has("people") && req.body.get("people").isJsonObject()
                        ? req.body.getAsJsonObject("people").deepCopy() : req.body;
                String id = person.has("id") && !person.get("id").isJsonNull() && !"0".equals(person.get("id").getAsString())
                        ? person.get("id").getAsString() : Routes.first(req, "id");
                if (!person.has("name") && person.has("peopleNameList") && person.getAsJsonArray("peopleNameList").size() > 0) {
                    JsonObject n = person.getAsJsonArray("peopleNameList").get(0).getAsJsonObject();
                    person.addProperty("name", str(n, "firstname", "") + str(n, "lastname", ""));
                }
                if (req.body.has("permissions") && req.body.get("permissions").isJsonObject()) {
                    person.add("permissions", req.body.get("permissions"));
                }
                JsonObject data = Routes.ok();
                if (id != null && s.find("person", id) != null) {
                    s.update("person", id, person);
                    data.addProperty("id", Long.parseLong(id));
                } else {
                    person.remove("id");
                    person.addProperty("createTime", System.currentTimeMillis());
                    data.add("id", s.create("person", person).get("id"));
                }
                return data;
            }
        }));
        r.add("/person/delete.json", Routes.delete(store, "person", "id"));
        // Retrofit PersonApi.getPersonDetial: id and type come in the query string
        r.add("/person/getPersonDetail.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) throws Routes.Refused {
                String id = Routes.first(req, "id", "personId");
                JsonObject person = s.find("person", id);
                JsonObject account = s.user(id);
                if (person == null && account != null) {
                    // a user with no person card of his own: his page shows his account
                    person = new JsonObject();
                    person.addProperty("id", id);
                    person.add("name", account.has("nick") ? account.get("nick") : account.get("userName"));
                    person.add("company", account.get("company"));
                    person.add("position", account.get("career"));
                    person.add("telephone", account.get("mobile"));
                    person.add("email", account.get("email"));
                }
                if (person == null) {
                    throw new Routes.Refused("-1", "人脉不存在");
                }
                JsonObject data = Routes.ok();
                JsonObject people = person.deepCopy();
                if (!people.has("peopleNameList") && people.has("name")) {
                    JsonObject name = new JsonObject();
                    name.addProperty("firstname", "");
                    name.addProperty("lastname", str(people, "name", ""));
                    JsonArray names = new JsonArray();
                    names.add(name);
                    people.add("peopleNameList", names);
                }
                data.add("people", people);
                // the viewer's relation to a user's page (type 1): 10 himself, 7 a friend
                boolean user = !"2".equals(req.string("type"));
                data.addProperty("type", user && id.equals(req.userId) ? 10 : user && s.find(Store.friends(req.userId), id) != null ? 7 : 0);
                // a friend's menu reads whether he is starred (addStarFriends.json) and the contact he was turned into (none: 0)
                JsonObject friend = user ? s.find(Store.friends(req.userId), id) : null;
                data.addProperty("isStar", friend != null && "true".equals(str(friend, "star", "")));
                data.addProperty("personIdAfterConvert", people.has("personIdAfterConvert") ? people.get("personIdAfterConvert").getAsLong() : 0);
                // a person the user made is his own (fromType 1), with the permissions it was saved with
                data.addProperty("fromType", !user && String.valueOf(req.userId).equals(str(person, "createUserId", "")) ? 1 : 0);
                if (person.has("permissions")) {
                    data.add("permissions", person.get("permissions"));
                }
                return data;
            }
        }));
        r.add("/person/getPeopleDetail.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) throws Routes.Refused {
                JsonObject person = s.find("person", Routes.first(req, "id", "personId", "userId"));
                if (person == null) {
                    throw new Routes.Refused("-1", "人脉不存在");
                }
                JsonObject data = new JsonObject();
                data.add("people", person.deepCopy());
                return data;
            }
        }));
        categoryRoutes(r, store, "/person/category/", "friendCategory");
        r.add("/person/tag/list.json", listBy(store, "personTag", "list", null, null));
        r.add("/person/tag/my.json", listBy(store, "personTag", "list", null, null));
        r.add("/person/tag/delete.json", Routes.delete(store, "personTag", "id"));
        r.add("/person/tag/add.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject tag = new JsonObject();
                tag.addProperty("tagName", req.string("tagName"));
                tag.addProperty("tag", req.string("tagName"));
                JsonObject saved = s.create("personTag", tag);
                saved.addProperty("tagId", saved.get("id").getAsLong());
                JsonArray list = new JsonArray();
                list.add(saved.deepCopy());
                return okWith("list", list);
            }
        }));
        // PersonApi.getPersonTagList (a person's 标签 page): the tags savePersonTags last gave the person (the /person
        // row of personId carrying sysTid and tid), as PersonTagBean of the personTag rows
        // PersonApi.savePersonTag (a person's 标签 saved): the person (personId) carries the tags sent (tid, sysTid),
        // in the one /person row of the person that getPersonTags reads
        r.add("/person/savePersonTags.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                for (JsonObject saved : store.filter("/person", "personId", req.string("personId"))) {
                    if (saved.has("tid") || saved.has("sysTid")) {
                        store.delete("/person", saved.get("id").getAsString());
                    }
                }
                JsonObject tags = new JsonObject();
                for (String key : new String[] {"personId", "tid", "sysTid"}) {
                    if (req.body.has(key)) {
                        tags.add(key, req.body.get(key));
                    }
                }
                store.create("/person", tags);
                return Routes.ok();
            }
        });
        r.add("/person/getPersonTags.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject last = null;
                for (JsonObject saved : store.filter("/person", "personId", req.string("personId"))) {
                    if (saved.has("tid") || saved.has("sysTid")) {
                        last = saved;
                    }
                }
                JsonArray tags = new JsonArray();
                for (String field : new String[] {"sysTid", "tid"}) {
                    JsonElement ids = last == null ? null : last.get(field);
                    for (int i = 0; ids != null && ids.isJsonArray() && i < ids.getAsJsonArray().size(); i++) {
                        JsonObject tag = store.find("personTag", ids.getAsJsonArray().get(i).getAsString());
                        if (tag != null) {
                            JsonObject item = new JsonObject();
                            item.add("tagId", tag.get("id"));
                            item.add("tagName", tag.get("tagName"));
                            item.addProperty("userId", req.userId);
                            tags.add(item);
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.add("personTags", tags);
                return data;
            }
        });
        r.add("/person/collect.json", okAndStore(store, "personCollect"));
        // the user's collection of the person (personId) goes
        r.add("/person/cancelCollect.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                s.deleteOwn("personCollect", "personId", req.string("personId"), "userId", req.userId);
                return Routes.ok();
            }
        }));
        r.add("/person/getConnectionsList.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject data = new JsonObject();
                data.addProperty("page", Routes.intOf(req, 0, "page", "index"));
                // FriendsResourceSelect lists one friend category: its categoryId, or one of its categoryIds
                String categoryId = req.string("categoryId");
                int type = Routes.intOf(req, 0, "type");
                List<JsonObject> friends = s.snapshot(Store.friends(req.userId));
                if (type == 2) {
                    // 收藏 (我的收藏's 人脉 tab): the people the user collected (person/collect.json)
                    friends = new java.util.ArrayList<JsonObject>();
                    for (JsonObject c : s.filter("personCollect", "userId", req.userId)) {
                        JsonObject person = s.find("person", str(c, "personId", ""));
                        if (person != null) {
                            friends.add(personRow(person));
                        }
                    }
                }
                if (type == 0 || type == 1) {
                    // 全部 and 人脉 (好友和人脉): also the people the user made (offline rows), but for his friends' own cards
                    // (of a friend's id) and his own (of his id)
                    for (JsonObject person : s.filter("person", "createUserId", req.userId)) {
                        if (s.find(Store.friends(req.userId), str(person, "id", "")) == null && !str(person, "id", "").equals(req.userId)) {
                            friends.add(personRow(person));
                        }
                    }
                }
                if (categoryId != null) {
                    // the user's 未分组 also holds those filed under none of his directories, one whose directory was deleted among them
                    JsonObject category = s.find("friendCategory", s.own("friendCategory", categoryId, req.userId));
                    boolean ungrouped = category != null && "未分组".equals(Store.str(category, "categoryname"));
                    List<JsonObject> directories = s.filter("friendCategory", "userId", req.userId);
                    List<JsonObject> inCategory = new java.util.ArrayList<JsonObject>();
                    for (JsonObject f : friends) {
                        boolean filed = false;
                        for (JsonObject c : directories) {
                            filed |= filedUnder(f, c.get("id").getAsString());
                        }
                        if (filedUnder(f, categoryId) || (ungrouped && !filed)) {
                            inCategory.add(f);
                        }
                    }
                    friends = inCategory;
                }
                sort(friends, Routes.intOf(req, 0, "sort"), false);
                // pages count from 1
                data.add("connections", Store.toArray(Routes.pageFromOne(req, "page", 10, friends)));
                data.add("starFriendsConnections", Store.toArray(s.filter(Store.friends(req.userId), "star", "true")));
                data.addProperty("total", friends.size());
                return data;
            }
        }));
        // a comment with its replies (kind "personCommentReply", keyed by commentid)
        r.add("/person/comment/detail.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) throws Routes.Refused {
                JsonObject comment = s.find("personComment", Routes.first(req, "id", "commentId"));
                if (comment == null) {
                    throw new Routes.Refused("-1", "不存在");
                }
                JsonObject data = comment.deepCopy();
                List<JsonObject> replies = s.filter("personCommentReply", "commentid", str(comment, "id", ""));
                data.add("replyMap", Store.toArray(replies));
                data.addProperty("replyCount", replies.size());
                JsonArray praisers = new JsonArray();
                boolean mine = false;
                for (JsonObject praise : s.filter("personCommentPraise", "commentid", str(comment, "id", ""))) {
                    JsonObject user = s.user(str(praise, "userId", null));
                    JsonObject praiser = new JsonObject();
                    praiser.add("userid", praise.get("userId"));
                    praiser.addProperty("username", user == null ? "" : str(user, "nick", ""));
                    praisers.add(praiser);
                    mine |= str(praise, "userId", "").equals(req.userId);
                }
                data.add("praiseUser", praisers);
                data.addProperty("praisecount", praisers.size());
                data.addProperty("praiseresult", mine);
                return data;
            }
        }));
        r.add("/person/comment/delete.json", Routes.delete(store, "personComment", "id", "commentId"));
        r.add("/person/comment/reply.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) throws Routes.Refused {
                if (s.find("personComment", req.string("commentid")) == null) {
                    throw new Routes.Refused("-1", "评论不存在");
                }
                JsonObject reply = req.body.deepCopy();
                JsonObject user = s.user(req.userId);
                reply.addProperty("replyuserid", req.userId);
                reply.addProperty("replyusername", user == null ? "" : str(user, "nick", ""));
                reply.addProperty("ctime", String.valueOf(System.currentTimeMillis()));
                JsonObject data = Routes.ok();
                data.add("id", s.create("personCommentReply", reply).get("id"));
                return data;
            }
        }));
        r.add("/person/comment/deleteReply.json", Routes.delete(store, "personCommentReply", "id"));
        r.add("/person/comment/praise.json", okAndStore(store, "personCommentPraise"));
        r.add("/person/comment/cancelPraise.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                s.deleteOwn("personCommentPraise", "commentid", req.string("commentid"), "userId", req.userId);
                return Routes.ok();
            }
        }));
        r.add("/person/evaluate/add.json", okAndStore(store, "evaluate"));
    }

    // ---------------------------------------------------------------- organizations and customers

    private static void organization(Routes r, final Store store) {
        r.add("/customer/getCustomerDetail.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) throws Routes.Refused {
                JsonObject customer = s.find("organization", Routes.first(req, "id", "customerId", "organId"));
                if (customer == null) {
                    throw new Routes.Refused("-1", "组织不存在");
                }
                JsonObject data = Routes.ok();
                JsonObject copy = customer.deepCopy();
                if (!copy.has("customerId")) {
                    copy.add("customerId", customer.get("id"));
                }
                data.add("customer", copy);
                data.add("customerPermissions", customer.get("customerPermissions"));
                return data;
            }
        }));
        r.add("/customer/collect.json", OrgRoutes.collect(store));
        r.add("/customer/saveCustomer.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject customer = req.body.has("customer") && req.body.get("customer").isJsonObject()
                        ? req.body.getAsJsonObject("customer").deepCopy() : new JsonObject();
                String id = customer.has("customerId") && !customer.get("customerId").isJsonNull()
                        ? customer.get("customerId").getAsString() : null;
                customer.remove("customerId");
                JsonObject kept = s.update("organization", id, customer);
                if (kept == null) {
                    customer.addProperty("createrId", req.userId);
                    customer.addProperty("createById", Long.parseLong(req.userId));
                    customer.addProperty("virtual", 0);
                    // a new customer is 独乐 (every flag "0") until its creator changes it
                    JsonObject permissions = new JsonObject();
                    for (String flag : new String[] {"publicFlag", "connectFlag", "shareFlag"}) {
                        permissions.addProperty(flag, "0");
                    }
                    customer.add("customerPermissions", permissions);
                    kept = s.create("organization", customer);
                }
                JsonObject data = Routes.ok();
                data.add("id", kept.get("id"));
                return data;
            }
        }));
        // Retrofit CustomerApi.getCustomerDetial: Base64 of "customerId,type,shareId" in the path;
        // the caller reads the body itself as CustomerClientParams, without the envelope
        r.addPrefix("/organ/customer/shareAsso", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                String decoded;
                try {
                    StringBuilder code = new StringBuilder();
                    for (String part : req.pathParams) {
                        code.append(code.length() == 0 ? "" : "/").append(part);
                    }
                    decoded = new String(java.util.Base64.getMimeDecoder().decode(code.toString()), "UTF-8");
                } catch (Exception e) {
                    decoded = "";
                }
                JsonObject customer = s.find("organization", decoded.split(",")[0]);
                JsonObject body = new JsonObject();
                body.addProperty("success", customer != null);
                if (customer != null) {
                    body.add("customer", customer.deepCopy());
                }
                JsonObject raw = new JsonObject();
                raw.add("__raw", body);
                return raw;
            }
        }));
        r.add("/organ/getOrganizationPage.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                // each row opens by its customerId, as a customer (virtual 0) or an organization (virtual 1);
                // those of the area (its names joined with "_") and the industry picked, none picked for 全部
                String area = req.string("areaId");
                String industry = req.string("industry");
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (JsonObject item : s.snapshot("organization")) {
                    item.add("customerId", item.get("id"));
                    if ((area == null || area.isEmpty() || names(item, "area").containsAll(java.util.Arrays.asList(area.split("_"))))
                            && (industry == null || industry.isEmpty() || names(item, "industry", "industrys").contains(industry))) {
                        items.add(item);
                    }
                }
                // pages count from 0
                int size = Math.max(1, Routes.intOf(req, 20, "size"));
                JsonObject page = new JsonObject();
                page.addProperty("index", Routes.intOf(req, 0, "index"));
                page.addProperty("size", size);
                page.addProperty("total", items.size());
                page.add("listResults", Store.toArray(Routes.page(items, Routes.intOf(req, 0, "index"), size)));
                JsonObject data = new JsonObject();
                data.add("page", page);
                return data;
            }
        }));
        // the codes under parentId, the top ones (of no parent) when none is asked, each with the codes under it as childs
        r.add("/metadata/getCode.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                List<JsonObject> codes = new ArrayList<JsonObject>();
                for (JsonObject code : s.snapshot("metadata")) {
                    if (java.util.Objects.equals(req.string("parentId"), Store.str(code, "parentId"))) {
                        List<JsonObject> childs = s.filter("metadata", "parentId", Store.str(code, "id"));
                        if (!childs.isEmpty()) {
                            code.add("childs", Store.toArray(childs));
                        }
                        codes.add(code);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", Store.toArray(codes));
                return data;
            }
        }));
        r.add("/customer/delete.json", Routes.delete(store, "organization", "id"));
        r.add("/customer/evaluate/feedback.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject feedback = s.create("customerEvaluateFeedback", req.body);
                JsonObject data = Routes.ok();
                data.addProperty("count", s.filter("customerEvaluateFeedback", "evaluateId",
                        req.string("evaluateId")).size());
                data.add("id", feedback.get("id"));
                return data;
            }
        }));
        // a reply to a comment (NewCommentActivity's 回复) is kept among the comment's replies, which
        // person/comment/detail.json answers
        r.add("/customer/comment/reply.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) throws Routes.Refused {
                if (s.find("personComment", req.string("commentId")) == null) {
                    throw new Routes.Refused("-1", "评论不存在");
                }
                JsonObject reply = new JsonObject();
                JsonObject user = s.user(req.userId);
                reply.addProperty("commentid", req.string("commentId"));
                reply.addProperty("replycontent", req.string("content"));
                reply.add("anonymous", req.body.get("anonymous"));
                reply.add("type", req.body.get("userType"));
                reply.addProperty("bereplyuserid", req.string("toUserId"));
                reply.addProperty("bereplyusername", req.string("toUserName"));
                reply.addProperty("replyuserid", req.userId);
                reply.addProperty("replyusername", user == null ? "" : str(user, "nick", ""));
                reply.addProperty("ctime", String.valueOf(System.currentTimeMillis()));
                return okWith("id", s.create("personCommentReply", reply).get("id"));
            }
        }));
        // an organization's notices, newest first, with the time as the list and the detail show it
        r.add("/organ/notice/list.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Exception {
                JsonObject data = listBy(store, "notice", "cas", "organId", "organId").run(req).getAsJsonObject();
                List<JsonObject> newest = new ArrayList<JsonObject>();
                for (JsonElement notice : data.getAsJsonArray("cas")) {
                    newest.add(0, noticeTime(notice.getAsJsonObject()));
                }
                // the page asked, counted from 1
                data.add("cas", Store.toArray(Routes.pageFromOne(req, "index", 20, newest)));
                return data;
            }
        });
        r.add("/organ/notice/detail.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonArray cas = new JsonArray();
                JsonObject notice = s.find("notice", Routes.first(req, "id"));
                if (notice != null) {
                    cas.add(noticeTime(notice.deepCopy()));
                }
                JsonObject data = new JsonObject();
                data.add("cas", cas);
                return data;
            }
        }));
        // its author is kept as createId, which the list and the detail compare with the user
        r.add("/organ/notice/add.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject notice = req.body.deepCopy();
                notice.addProperty("createId", req.userId);
                notice.addProperty("createTime", System.currentTimeMillis());
                return okWith("id", s.create("notice", notice).get("id"));
            }
        }));
        r.add("/organ/notice/update.json", Routes.update(store, "notice", "id"));
        r.add("/organ/notice/delete.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                String id = Routes.first(req, "id");
                JsonObject data = new JsonObject();
                data.addProperty("success", s.delete("notice", id));
                data.addProperty("id", id == null ? 0 : Long.parseLong(id));
                return data;
            }
        }));
        r.add("/customer/tag/list.json", listBy(store, "customerTag", "list", null, null));
        r.add("/customer/tag/delete.json", Routes.delete(store, "customerTag", "id"));
        r.add("/customer/tag/add.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject tag = new JsonObject();
                tag.addProperty("tagName", req.string("tagName"));
                tag.addProperty("tag", req.string("tagName"));
                JsonObject saved = s.create("customerTag", tag);
                saved.addProperty("tagId", saved.get("id").getAsLong());
                return okWith("obj", saved.deepCopy());
            }
        }));
        categoryRoutes(r, store, "/customer/category/", "customerCategory");
    }

    // ---------------------------------------------------------------- communities (code "0001")

    private static void community(Routes r, final Store store) {
        r.add("/community/getPrecondition.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject data = new JsonObject();
                data.addProperty("regFlag", true);
                data.addProperty("userInfoFlag", true);
                return data;
            }
        }));
        r.add("/community/create.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject c = req.body.deepCopy();
                c.addProperty("communityName", req.string("name"));
                c.addProperty("ownerId", req.userId == null ? 0 : Long.parseLong(req.userId));
                long id = s.newId();
                c.addProperty("id", id);
                c.addProperty("imGroupId", id);
                // the type chosen (1 公开, 2 私密, 3 封闭) is the community's permissionType
                c.addProperty("permissionType", Routes.intOf(req, 0, "type"));
                s.create("community", c);
                JsonObject member = new JsonObject();
                member.addProperty("communityId", id);
                member.addProperty("userId", req.userId == null ? 0 : Long.parseLong(req.userId));
                member.addProperty("type", 1);
                s.create("communityMember", member);
                // its permission set (member type bits: 1 owner, 2 admin, 4 member): joining needs
                // approval, members are shown, every member invites and uploads, owner and admins delete
                JsonObject set = new JsonObject();
                set.addProperty("communityId", id);
                set.addProperty("applayType", 0);
                set.addProperty("memberShowType", 1);
                set.addProperty("inviteUserType", 7);
                set.addProperty("addFeilType", 7);
                set.addProperty("deleteFeilType", 3);
                s.create("communitySet", set);
                JsonObject data = new JsonObject();
                data.addProperty("communityId", id);
                return data;
            }
        }));
        r.add("/community/existCommunityNo.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject data = new JsonObject();
                data.addProperty("isExist", !s.filter("community", "communityNo", req.string("communityNo")).isEmpty());
                return data;
            }
        }));
        r.add("/community/member/list.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                List<JsonObject> members = s.filter("communityMember", "communityId", req.string("communityId"));
                for (JsonObject m : members) {
                    if (!m.has("memberType") && m.has("type")) {
                        m.add("memberType", m.get("type"));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("communityMemberList", Store.toArray(members));
                data.addProperty("total", members.size());
                return data;
            }
        }));
        r.add("/community/detail.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) throws Routes.Refused {
                String id = req.string("communityId");
                JsonObject c = s.find("community", id);
                if (c == null) {
                    throw new Routes.Refused("-1", "社群不存在");
                }
                JsonObject res = new JsonObject();
                res.add("community", c.deepCopy());
                res.add("labels", c.has("labels") ? c.get("labels").deepCopy() : new JsonArray());
                if (c.has("asso")) {
                    res.add("asso", c.get("asso").deepCopy());
                }
                List<JsonObject> sets = s.filter("communitySet", "communityId", id);
                if (!sets.isEmpty()) {
                    res.add("set", sets.get(0));
                }
                JsonObject data = new JsonObject();
                data.add("communityData", res);
                int memberType = 0;
                for (JsonObject m : s.filter("communityMember", "communityId", id)) {
                    if (req.userId != null && req.userId.equals(str(m, "userId", ""))) {
                        memberType = m.has("type") ? m.get("type").getAsInt() : 3;
                    }
                }
                data.addProperty("membertype", memberType);
                data.addProperty("exist", memberType != 0);
                return data;
            }
        }));
        // CommunityApi.updateRelevance / getRelevance (关联 of a community): its people, organizations, knowledge and
        // events (p, o, k, r) kept on the community, which its detail shows too
        r.add("/community/community/updateAsso", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject asso = new JsonObject();
                for (String key : new String[] {"r", "p", "o", "k"}) {
                    asso.add(key, req.body.has(key) ? req.body.get(key) : new JsonArray());
                }
                JsonObject change = new JsonObject();
                change.add("asso", asso);
                if (store.update("community", req.string("communityId"), change) == null) {
                    throw new Routes.Refused("-1", "社群不存在");
                }
                return new com.google.gson.JsonPrimitive(true);
            }
        });
        r.add("/community/community/getAsso/{id}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject c = store.find("community", req.pathParams.get(0));
                if (c == null) {
                    throw new Routes.Refused("-1", "社群不存在");
                }
                JsonObject relevance = c.has("asso") ? c.getAsJsonObject("asso").deepCopy() : new JsonObject();
                relevance.add("communityId", c.get("id"));
                return relevance;
            }
        });
        r.add("/community/report.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                s.create("communityReport", req.body);
                JsonObject data = new JsonObject();
                data.addProperty("succeed", true);
                return data;
            }
        }));
        r.add("/community/modify.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) throws Routes.Refused {
                if (req.string("item") == null) {
                    throw new Routes.Refused("-1", "缺少修改项");
                }
                JsonObject change = new JsonObject();
                change.addProperty(req.string("item"), req.string("itemValue"));
                JsonObject data = new JsonObject();
                data.addProperty("succeed", s.update("community", req.string("communityId"), change) != null);
                return data;
            }
        }));
        r.add("/community/setting/get.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject setting = new JsonObject();
                setting.addProperty("communityId", Routes.intOf(req, 0, "communityId"));
                setting.addProperty("userId", req.userId == null ? "0" : req.userId);
                setting.addProperty("newMessageRemind", "1");
                for (JsonObject o : s.filter("communitySetting", "communityId", req.string("communityId"))) {
                    setting = o;
                }
                JsonObject data = new JsonObject();
                data.add("result", setting);
                return data;
            }
        }));
        r.add("/community/setting/set.json", COMMUNITY_OK, okAndStore(store, "communitySetting"));
        r.add("/community/exitOrDissolve.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                String id = req.string("communityId");
                JsonObject c = s.find("community", id);
                if (c != null && req.userId != null && req.userId.equals(str(c, "ownerId", ""))) {
                    s.delete("community", id);
                } else {
                    for (JsonObject m : s.filter("communityMember", "communityId", id)) {
                        if (req.userId != null && req.userId.equals(str(m, "userId", ""))) {
                            s.delete("communityMember", m.get("id").getAsString());
                        }
                    }
                }
                return Routes.ok();
            }
        }));
        r.add("/community/member/remove.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                int removed = 0;
                JsonElement ids = req.body.get("userIds");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement userId : ids.getAsJsonArray()) {
                        for (JsonObject m : s.filter("communityMember", "communityId", req.string("communityId"))) {
                            if (userId.getAsString().equals(str(m, "userId", ""))) {
                                removed += s.delete("communityMember", m.get("id").getAsString()) ? 1 : 0;
                            }
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("removemember", removed);
                return data;
            }
        }));
        r.add("/community/assignment.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject change = new JsonObject();
                change.add("ownerId", req.body.get("userId"));
                s.update("community", req.string("communityId"), change);
                return Routes.ok();
            }
        }));
        r.add("/community/permission/get.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                List<JsonObject> sets = s.filter("communitySet", "communityId", req.string("communityId"));
                JsonObject set = sets.isEmpty() ? new JsonObject() : sets.get(0);
                if (sets.isEmpty()) {
                    set.addProperty("communityId", Routes.intOf(req, 0, "communityId"));
                }
                JsonObject data = new JsonObject();
                data.add("set", set);
                return data;
            }
        }));
        r.add("/community/permission/set.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject set = req.body.has("set") ? req.body.getAsJsonObject("set") : req.body;
                String communityId = str(set, "communityId", "0");
                List<JsonObject> sets = s.filter("communitySet", "communityId", communityId);
                if (sets.isEmpty()) {
                    s.create("communitySet", set);
                } else {
                    s.update("communitySet", sets.get(0).get("id").getAsString(), set);
                }
                JsonObject data = new JsonObject();
                data.addProperty("succeed", true);
                return data;
            }
        }));
        r.add("/community/member/setType.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                for (JsonObject m : s.filter("communityMember", "communityId", req.string("communityId"))) {
                    if (str(m, "userId", "").equals(req.string("userId"))) {
                        JsonObject change = new JsonObject();
                        change.add("type", req.body.get("type"));
                        s.update("communityMember", m.get("id").getAsString(), change);
                    }
                }
                return Routes.ok();
            }
        }));
        r.add("/community/file/list.json", COMMUNITY_OK,
                listBy(store, "communityFile", "communityFileList", "communityId", "communityId"));
        r.add("/community/file/delete.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonElement ids = req.body.get("fileIds");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        s.delete("communityFile", id.getAsString());
                    }
                }
                JsonObject data = new JsonObject();
                data.add("communityFileList", Store.toArray(s.filter("communityFile", "communityId",
                        req.string("communityId"))));
                return data;
            }
        }));
        // an invitation sends each invited user (userIds) a notice of the community; his notice list
        // (CommunityApi) reads them, marks them read, deletes one or all of them
        r.add("/community/notice/createBatch.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject c = s.find("community", req.string("communityId"));
                JsonObject inviter = s.user(req.userId);
                JsonElement ids = req.body.get("userIds");
                for (JsonElement userId : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
                    JsonObject notice = new JsonObject();
                    notice.addProperty("userId", userId.getAsString());
                    notice.add("communityId", req.body.get("communityId"));
                    notice.addProperty("communityName", c == null ? "" : str(c, "communityName", ""));
                    notice.addProperty("communityLogo", PeopleRoutes.pic(c, "picPath"));
                    notice.addProperty("applicantId", req.userId);
                    notice.addProperty("applicantName", inviter == null ? "" : str(inviter, "nick", ""));
                    notice.addProperty("content", (inviter == null ? "" : str(inviter, "nick", "")) + "邀请你加入社群");
                    notice.addProperty("noticeType", 2);
                    notice.addProperty("applyStatus", 0);
                    notice.addProperty("isRead", 0);
                    notice.addProperty("createdTime", System.currentTimeMillis());
                    s.create("communityNotice", notice);
                }
                return Routes.ok();
            }
        }));
        r.add("/community/community/notice/communityNoticeListByUserId/{index}/{size}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> all = store.filter("communityNotice", "userId", req.userId);
                int size = Math.max(1, Integer.parseInt(req.pathParams.get(1)));
                JsonObject data = new JsonObject();
                data.addProperty("total", all.size());
                data.add("list", Store.toArray(Routes.page(all, Integer.parseInt(req.pathParams.get(0)), size)));
                return data;
            }
        });
        r.add("/community/community/notice/cleanCommunityNoticeUnreadMessageCount.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject read = new JsonObject();
                read.addProperty("isRead", 1);
                List<JsonObject> mine = store.filter("communityNotice", "userId", req.userId);
                for (JsonObject n : mine) {
                    store.update("communityNotice", n.get("id").getAsString(), read);
                }
                JsonObject data = new JsonObject();
                data.addProperty("total", mine.size());
                return data;
            }
        });
        r.add("/community/community/notice/deleteCommunityNotice.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                store.deleteOwn("communityNotice", "id", req.string("id"), "userId", req.userId);
                JsonObject data = new JsonObject();
                data.addProperty("total", store.filter("communityNotice", "userId", req.userId).size());
                return data;
            }
        });
        r.add("/community/community/notice/emptyCommunityNotice.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                store.deleteOwn("communityNotice", "userId", req.userId, "userId", req.userId);
                JsonObject data = new JsonObject();
                data.addProperty("succeed", true);
                return data;
            }
        });
        r.add("/community/member/add.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                int added = 0;
                JsonElement ids = req.body.get("userIds");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement userId : ids.getAsJsonArray()) {
                        JsonObject member = new JsonObject();
                        member.add("communityId", req.body.get("communityId"));
                        member.add("userId", userId);
                        member.addProperty("type", 3);
                        s.create("communityMember", member);
                        added++;
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("memberset", added);
                return data;
            }
        }));
        r.add("/community/getInfoByIds.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonArray list = new JsonArray();
                JsonElement ids = req.body.get("ids");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        JsonObject c = s.find("community", id.getAsString());
                        if (c != null) {
                            list.add(c.deepCopy());
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.add("communityList", list);
                return data;
            }
        }));
        // 清空聊天记录 takes the group's messages (mucId) out of the sent messages its record reads
        r.add("/community/im/cleanRecord.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                String mucId = req.string("mucId");
                for (JsonObject f : s.snapshot("forwardedMessage")) {
                    JsonObject change = new JsonObject();
                    for (String key : new String[]{"list", "topicList"}) {
                        if (f.has(key) && f.get(key).isJsonArray()) {
                            JsonArray kept = new JsonArray();
                            for (JsonElement m : f.getAsJsonArray(key)) {
                                if (!m.isJsonObject() || !String.valueOf(mucId).equals(Store.str(m.getAsJsonObject(), "mucID"))) {
                                    kept.add(m);
                                }
                            }
                            change.add(key, kept);
                        }
                    }
                    s.update("forwardedMessage", f.get("id").getAsString(), change);
                }
                JsonObject data = new JsonObject();
                data.addProperty("succeed", true);
                return data;
            }
        }));
        // the group's (mucID) messages that hold the keyword, oldest first
        r.add("/community/im/fetchHistoryMessages.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonArray list = new JsonArray();
                String keyword = req.string("keyword");
                for (JsonObject m : sentTo(s, "mucID", String.valueOf(req.string("mucID")))) {
                    if (keyword == null || str(m, "text", "").contains(keyword)) {
                        list.add(imMessage(m, "mucID", req.userId));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("listMessage", list);
                return data;
            }
        }));
        r.add("/community/im/getListIMRecord.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                // "listType" names the list (community, affair, activity); a record's own "type" is its message kind;
                // a chat is listed to its members alone
                List<JsonObject> records = new ArrayList<JsonObject>();
                for (JsonObject m : s.filter("imRecord", "listType", req.string("type"))) {
                    if (inChat(m, req.userId)) {
                        records.add(m);
                    }
                }
                // the community list is one chat of each community the asker is a member of
                if ("community".equals(req.string("type"))) {
                    records = new ArrayList<JsonObject>();
                    for (JsonObject m : s.filter("communityMember", "userId", req.userId)) {
                        JsonObject c = s.find("community", str(m, "communityId", ""));
                        if (c != null) {
                            JsonObject chat = new JsonObject();
                            chat.add("moduleId", c.get("id"));
                            chat.add("mucId", c.get("imGroupId"));
                            chat.add("title", c.get("communityName"));
                            records.add(chat);
                        }
                    }
                }
                JsonObject page = new JsonObject();
                page.addProperty("page", Routes.intOf(req, 0, "index"));
                page.addProperty("total", records.size());
                page.add("listIMRecord", Store.toArray(Routes.pageFromOne(req, "index", 20, records)));
                JsonObject data = new JsonObject();
                data.add("page", page);
                return data;
            }
        }));
        r.add("/community/label/list.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject data = new JsonObject();
                data.add("sysLabels", Store.toArray(s.filter("communityLabel", "type", "0")));
                data.add("userLabels", Store.toArray(s.filter("communityLabel", "userId", req.userId)));
                return data;
            }
        }));
        r.add("/community/label/add.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject label = new JsonObject();
                label.addProperty("name", req.string("name"));
                label.addProperty("type", 1);
                label.addProperty("userId", req.userId);
                JsonObject data = new JsonObject();
                data.add("labelId", s.create("communityLabel", label).get("id"));
                return data;
            }
        }));
        r.add("/community/getMyCommunities.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonArray list = new JsonArray();
                String userId = req.string("userId") != null ? req.string("userId") : req.userId;
                for (JsonObject m : s.filter("communityMember", "userId", userId)) {
                    JsonObject c = s.find("community", str(m, "communityId", ""));
                    if (c != null) {
                        list.add(c.deepCopy());
                    }
                }
                JsonObject data = new JsonObject();
                data.add("communityList", list);
                return data;
            }
        }));
        r.add("/community/applyJoin.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) throws Routes.Refused {
                if (s.find("community", req.string("communityId")) == null) {
                    throw new Routes.Refused("-1", "社群不存在");
                }
                JsonObject apply = req.body.deepCopy();
                apply.addProperty("userId", req.userId);
                s.create("communityApply", apply);
                return Routes.ok();
            }
        }));
        // a member's draw in the lottery of id: 4 when he is not among its members (joinIds), 3 when he drew
        // already, else 1 when he is among the first luckyCount members (the winners its result names), 2 when not
        r.add("/community/lucky/join.json", COMMUNITY_OK, act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) throws Routes.Refused {
                JsonObject draw = s.find("lucky", req.string("id"));
                if (draw == null) {
                    throw new Routes.Refused("-1", "抽奖不存在");
                }
                int place = -1;
                JsonArray joinIds = draw.has("joinIds") ? draw.getAsJsonArray("joinIds") : new JsonArray();
                for (int i = 0; i < joinIds.size(); i++) {
                    if (joinIds.get(i).getAsString().equals(req.userId)) {
                        place = i;
                    }
                }
                if (place < 0) {
                    return new JsonPrimitive(4);
                }
                for (JsonObject joined : s.filter("luckyJoiner", "luckyId", req.string("id"))) {
                    if (req.userId.equals(str(joined, "userId", ""))) {
                        return new JsonPrimitive(3);
                    }
                }
                JsonObject joiner = new JsonObject();
                joiner.add("luckyId", req.body.get("id"));
                joiner.addProperty("userId", req.userId);
                s.create("luckyJoiner", joiner);
                return new JsonPrimitive(place < draw.get("luckyCount").getAsInt() ? 1 : 2);
            }
        }));
    }

    // ---------------------------------------------------------------- work (affairs)

    private static void work(Routes r, final Store store) {
        // the schedule (id) as the asker (userId) sees it (MiscRoutes.seenBy)
        r.add("/work/affar/detail.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) throws Routes.Refused {
                JsonObject affair = s.find("affar", req.string("id"));
                if (affair == null) {
                    throw new Routes.Refused("-1", "不存在");
                }
                JsonObject data = new JsonObject();
                data.add("affar", MiscRoutes.seenBy(affair, req.string("userId")));
                return data;
            }
        }));
        r.add("/work/affar/create.json", Routes.create(store, "affar", "affar"));
        r.add("/work/affar/modifyStatus.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject change = new JsonObject();
                JsonObject affair = s.find("affar", req.string("id"));
                // f marks the affair done, r opens it again, each for all or for the member (userId) alone
                // (MiscRoutes.finish); d deletes it; q takes the user out of its memebers and its chat, and leaves it as
                // it is for the others
                if ("q".equals(req.string("operType")) && affair != null) {
                    change.add("memebers", MiscRoutes.withoutMember(affair, req.string("userId")));
                } else if (("f".equals(req.string("operType")) || "r".equals(req.string("operType"))) && affair != null) {
                    change = MiscRoutes.finish(s, affair, req.string("userId"), "f".equals(req.string("operType")));
                } else {
                    change.add("status", req.body.get("operType"));
                }
                s.update("affar", req.string("id"), change);
                if ("d".equals(req.string("operType"))) {
                    s.delete("affar", req.string("id"));
                }
                affairChatMembers(s, req.string("id"));
                return Routes.ok();
            }
        }));
        r.add("/work/affar/createChat.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject data = Routes.ok();
                // an affair (a schedule or a task) has one chat, made on the first call and answered to each later one
                for (JsonObject chat : s.filter("imRecord", "moduleId", req.string("id"))) {
                    if ("affair".equals(str(chat, "listType", ""))) {
                        data.add("id", chat.get("mucId"));
                        return data;
                    }
                }
                JsonObject muc = new JsonObject();
                muc.addProperty("subject", req.string("title"));
                muc.add("affarId", req.body.get("id"));
                data.add("id", s.create("muc", muc).get("id"));
                // the affair's chat joins the affair chats that getListIMRecord.json lists (事务, 分享 → 事务) to its
                // members: its creator (who asks for it) and the members the affair names
                JsonArray members = new JsonArray();
                members.add(req.userId);
                JsonObject chat = new JsonObject();
                chat.add("members", members);
                chat.addProperty("listType", "affair");
                chat.addProperty("moduleId", req.string("id"));
                chat.add("mucId", data.get("id"));
                chat.addProperty("title", req.string("title"));
                chat.addProperty("content", "");
                chat.addProperty("time", String.valueOf(System.currentTimeMillis()));
                s.create("imRecord", chat);
                affairChatMembers(s, req.string("id"));
                return data;
            }
        }));
        r.add("/work/affar/setUp/get.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                List<JsonObject> found = s.filter("affarSetUp", "affarId", req.string("id"));
                if (!found.isEmpty()) {
                    return found.get(0);
                }
                JsonObject setUp = new JsonObject();
                setUp.addProperty("remindSystem", "1");
                setUp.addProperty("remindGroupChat", "1");
                setUp.addProperty("remindNotification", "1");
                return setUp;
            }
        }));
        r.add("/work/affar/setUp/update.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject setUp = new JsonObject();
                setUp.add("affarId", req.body.get("id"));
                for (String key : new String[]{"remindSystem", "remindGroupChat", "remindNotification"}) {
                    setUp.addProperty(key, req.string(key));
                }
                List<JsonObject> found = s.filter("affarSetUp", "affarId", req.string("id"));
                if (found.isEmpty()) {
                    s.create("affarSetUp", setUp);
                } else {
                    s.update("affarSetUp", found.get(0).get("id").getAsString(), setUp);
                }
                return Routes.ok();
            }
        }));
        r.add("/work/affar/search.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                List<JsonObject> items = new ArrayList<JsonObject>();
                // the asker's schedules (made by him or naming him) whose days hold time (yyyyMMdd, yyyyMM) if one is given,
                // each as he sees it (MiscRoutes.seenBy)
                String time = req.string("time") == null ? "" : req.string("time");
                for (JsonObject a : s.search("affar", req.string("keyword"), "title", "content")) {
                    boolean his = String.valueOf(req.userId).equals(str(a, "userId", ""))
                            || !MiscRoutes.taskMembers(a, String.valueOf(req.userId)).isEmpty();
                    String start = (str(a, "startTime", "") + "        ").substring(0, time.length());
                    String end = (str(a, "endTime", "").length() > 0 ? str(a, "endTime", "") + "        " : start).substring(0, time.length());
                    if (his && start.compareTo(time) <= 0 && end.compareTo(time) >= 0) {
                        items.add(MiscRoutes.seenBy(a, String.valueOf(req.userId)));
                    }
                }
                // the search of all kinds (type 0) finds the asker's tasks too, as taskScreenList.json lists them; type 1
                // is the schedule list
                if (Routes.intOf(req, 0, "type") != 1) {
                    for (JsonObject a : s.search("/gtaffair/affair", req.string("keyword"), "title", "content")) {
                        if (!MiscRoutes.taskMembers(a, String.valueOf(req.userId)).isEmpty()) {
                            items.add(MiscRoutes.seenBy(a, String.valueOf(req.userId)));
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", Store.toArray(items));
                data.addProperty("total", items.size());
                return data;
            }
        }));
    }

    // ---------------------------------------------------------------- cloud disk and IM

    private static void files(Routes r, final Store store) {
        r.add("/file/category/queryAllRCategory.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                String categoryId = req.string("categoryId");
                JsonObject data = Routes.ok();
                if (categoryId != null) {
                    // the folders under the category come first, as directory entries
                    JsonArray jtFiles = new JsonArray();
                    for (JsonObject c : s.filter("fileCategory", "parentId", categoryId)) {
                        JsonObject dir = new JsonObject();
                        dir.add("id", c.get("id"));
                        dir.add("serverFilename", c.get("name"));
                        dir.addProperty("isDir", 1);
                        dir.add("ctime", c.get("ctime"));
                        jtFiles.add(dir);
                    }
                    jtFiles.addAll(Store.toArray(s.filter("file", "categoryId", categoryId)));
                    data.add("jtFiles", jtFiles);
                } else {
                    data.add("categorys", Store.toArray(s.filter("fileCategory", "parentId", "0")));
                    data.add("files", Store.toArray(s.filter("file", "categoryId", "0")));
                }
                return data;
            }
        }));
        r.add("/file/document/search.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonArray list = new JsonArray();
                String type = req.string("fileType");
                for (JsonObject f : s.search("file", req.string("keyword"), "fileName")) {
                    if (type == null || type.length() == 0 || "0".equals(type) || type.equals(str(f, "type", ""))) {
                        list.add(f);
                    }
                }
                JsonObject data = Routes.ok();
                data.add("jtFiles", list);
                return data;
            }
        }));
        r.add("/file/category/saveOrUpdate.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                String id = req.string("id");
                JsonObject category = new JsonObject();
                category.addProperty("name", req.string("name"));
                category.addProperty("categoryname", req.string("name"));
                category.addProperty("parentId", req.string("parentId") == null ? "0" : req.string("parentId"));
                if (id != null && !"0".equals(id) && s.find("fileCategory", id) != null) {
                    s.update("fileCategory", id, category);
                } else {
                    category.addProperty("ctime", System.currentTimeMillis());
                    s.create("fileCategory", category);
                }
                JsonObject data = new JsonObject();
                data.addProperty("succeed", "true");
                data.addProperty("resultMessage", "");
                return data;
            }
        }));
        r.add("/file/category/saveFile.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject change = new JsonObject();
                change.addProperty("categoryId", req.string("categoryId"));
                JsonObject data = new JsonObject();
                data.addProperty("succeed", String.valueOf(s.update("file", req.string("fileId"), change) != null));
                data.addProperty("resultMessage", "");
                return data;
            }
        }));
        // invite2MUC adds the users of listID to the chat's members (with no mucID, to a new chat of the user's),
        // kickFromMUC takes userID out; both answer the chat with its members as they now are
        Routes.Action muc = act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) throws Routes.Refused {
                JsonObject m = s.find("muc", Routes.first(req, "mucID", "mucId"));
                if (m == null && req.string("mucID") == null && req.body.has("listID")) {
                    JsonArray members = new JsonArray();
                    members.add(member(s, req.userId));
                    m = new JsonObject();
                    m.addProperty("compereID", req.userId);
                    m.add("listConnectionsMini", members);
                    m = s.create("muc", m);
                    m.add("imGroupId", m.get("id"));
                }
                if (m == null) {
                    throw new Routes.Refused("-1", "群聊不存在");
                }
                JsonArray members = new JsonArray();
                List<String> ids = new ArrayList<String>();
                if (m.has("listConnectionsMini") && m.get("listConnectionsMini").isJsonArray()) {
                    for (JsonElement e : m.getAsJsonArray("listConnectionsMini")) {
                        String id = str(e.getAsJsonObject(), "id", "");
                        if (!id.equals(req.string("userID"))) {
                            members.add(e);
                            ids.add(id);
                        }
                    }
                }
                JsonElement invited = req.body.get("listID");
                if (invited != null && invited.isJsonArray()) {
                    for (JsonElement e : invited.getAsJsonArray()) {
                        if (!ids.contains(e.getAsString())) {
                            members.add(member(s, e.getAsString()));
                            ids.add(e.getAsString());
                        }
                    }
                }
                JsonObject change = new JsonObject();
                change.add("listConnectionsMini", members);
                return s.update("muc", m.get("id").getAsString(), change).deepCopy();
            }
        });
        r.add("/mobile/im/invite2MUC.json", muc);
        r.add("/mobile/im/kickFromMUC.json", muc);
        r.add("/mobile/im/fetchFriends.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject data = new JsonObject();
                data.addProperty("createdUserId", req.userId);
                JsonArray friends = new JsonArray();
                for (JsonObject f : s.snapshot(Store.friends(req.userId))) {
                    JsonObject friend = f.has("jtContactMini") ? f.getAsJsonObject("jtContactMini") : f;
                    friends.add(friend);
                }
                data.add("firends", friends);
                return data;
            }
        }));
        // ChatRequestApi.getChatMessages / getGroupChatMessages: a chat's record, the messages sent to the person
        // (jtContactID) or group (mucID), page page of size counted back from the newest, oldest first
        String[][] records = {{"/crossimserver/mobile/im/getChatMessageByPage/{toId}/{page}/{size}", "jtContactID"},
                {"/crossimserver/mobile/im/getMUCMessageByPage/{mucId}/{page}/{size}", "mucID"}};
        for (final String[] record : records) {
            r.add(record[0], new Routes.Action() {
                public JsonElement run(BackendServer.Request req) {
                    List<JsonObject> sent = sentTo(store, record[1], req.pathParams.get(0));
                    int page = Integer.parseInt(req.pathParams.get(1));
                    int size = Integer.parseInt(req.pathParams.get(2));
                    JsonArray messages = new JsonArray();
                    for (int i = Math.max(0, sent.size() - (page + 1) * size); i < sent.size() - page * size; i++) {
                        messages.add(imMessage(sent.get(i), record[1], req.userId));
                    }
                    return messages;
                }
            });
        }
        // the messages are kept with their sender (userId)
        r.add("/mobile/im/sendMessageForForwardingSocial.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                req.body.addProperty("userId", req.userId);
                s.create("forwardedMessage", req.body);
                JsonObject data = new JsonObject();
                data.addProperty("succeed", true);
                data.add("forwardSocialsResponseDataList", new JsonArray());
                return data;
            }
        }));
    }

    // ---------------------------------------------------------------- tongren (organizations, projects)

    private static void tongren(Routes r, final Store store) {
        OrgRoutes.register(r, store);
        r.add("/person/personUserList.json", act(store, new Body() {
            public JsonElement run(BackendServer.Request req, Store s) {
                JsonObject data = new JsonObject();
                data.addProperty("page", Routes.intOf(req, 0, "page", "index"));
                // the search box sends a keyword: friends whose name holds it
                String keyword = req.string("keyword");
                List<JsonObject> friends = new java.util.ArrayList<JsonObject>();
                for (JsonObject f : s.snapshot(Store.friends(req.userId))) {
                    JsonObject mini = f.has("jtContactMini") ? f.getAsJsonObject("jtContactMini") : f;
                    if (keyword == null || keyword.length() == 0 || str(mini, "name", "").contains(keyword)) {
                        friends.add(f);
                    }
                }
                data.addProperty("total", friends.size());
                sort(friends, Routes.intOf(req, 0, "sort"), true);
                // pages count from 1
                data.add("connections", Store.toArray(Routes.pageFromOne(req, "page", 20, friends)));
                data.add("starFriendsConnections", Store.toArray(s.filter(Store.friends(req.userId), "star", "true")));
                return data;
            }
        }));
    }

    /**
     * The messages sent through sendMessageForForwardingSocial to the person (field jtContactID) or group
     * (mucID) of id, oldest first: a chat's go in its list, a community's (sent as its topic) in topicList.
     * A message takes the file sent with it.
     */
    private static List<JsonObject> sentTo(Store s, String field, String id) {
        List<JsonObject> sent = new ArrayList<JsonObject>();
        for (JsonObject f : s.snapshot("forwardedMessage")) {
            for (String key : new String[]{"list", "topicList"}) {
                JsonArray list = f.has(key) && f.get(key).isJsonArray() ? f.getAsJsonArray(key) : new JsonArray();
                for (JsonElement m : list) {
                    if (m.isJsonObject() && id.equals(Store.str(m.getAsJsonObject(), field))) {
                        // the file sent with it (its request's jtFiles) goes with the message
                        JsonArray files = f.has("jtFiles") && f.get("jtFiles").isJsonArray() ? f.getAsJsonArray("jtFiles") : new JsonArray();
                        if (files.size() > 0) {
                            m.getAsJsonObject().add("jtFile", files.get(0));
                        }
                        sent.add(m.getAsJsonObject());
                    }
                }
            }
        }
        return sent;
    }

    /** A sent message as the chat screens read it (IMBaseMessage), received by the person or group of field. */
    private static JsonObject imMessage(JsonObject sent, String field, String userId) {
        JsonObject message = new JsonObject();
        message.add("content", sent.get("text"));
        message.add("type", sent.get("type"));
        message.add("senderName", sent.get("senderName"));
        message.addProperty("senderID", userId);
        message.add("recvID", sent.get(field));
        message.add("time", sent.get("fromTime"));
        if (sent.has("jtFile")) {
            message.add("jtFile", sent.get("jtFile"));
        }
        return message;
    }

    /** A chat member (ConnectionsMini) for a user id: his account's nick, else a person's or organization member's name. */
    static JsonObject member(Store s, String id) {
        JsonObject mini = new JsonObject();
        mini.addProperty("id", id);
        String name = null;
        JsonObject user = s.user(id);
        if (user != null) {
            name = str(user, "nick", str(user, "userName", null));
            mini.addProperty("image", PeopleRoutes.pic(user, "picPath"));
        } else if (s.find("person", id) != null) {
            name = str(s.find("person", id), "name", null);
        } else {
            for (JsonObject o : s.filter("organMember", "userId", id)) {
                name = str(o, "userName", name);
            }
        }
        mini.addProperty("name", name == null ? "" : name);
        return mini;
    }

    /** A person as an offline row of the connections list: of its maker, with its phone. */
    private static JsonObject personRow(JsonObject person) {
        JsonObject mini = new JsonObject();
        mini.addProperty("id", str(person, "id", ""));
        mini.addProperty("name", str(person, "name", ""));
        mini.addProperty("company", str(person, "company", ""));
        mini.addProperty("career", str(person, "position", str(person, "career", "")));
        mini.addProperty("ownerid", str(person, "createUserId", ""));
        JsonArray phones = new JsonArray();
        if (str(person, "telephone", "").length() > 0) {
            JsonObject phone = new JsonObject();
            phone.addProperty("mobile", str(person, "telephone", ""));
            phone.addProperty("name", "手机");
            phones.add(phone);
        }
        JsonObject row = new JsonObject();
        row.addProperty("type", 1);
        row.addProperty("newType", 1);
        row.addProperty("id", str(person, "id", ""));
        row.addProperty("ownerId", str(person, "createUserId", ""));
        row.add("jtContactMini", mini);
        if (person.has("createTime")) {
            row.add("createTime", person.get("createTime"));
        }
        if (person.has("categoryIds")) {
            row.add("categoryIds", person.get("categoryIds"));
        }
        row.add("mobilePhoneList", phones);
        row.add("fixedPhoneList", new JsonArray());
        return row;
    }

    /**
     * 排序: the rows by name in pinyin order, as ICU's collator for Chinese has it (1; by their letter first when
     * byLetter, as 通讯录 heads them), or by the time each was made, the newest first (2; of one time, the last stored first).
     */
    private static void sort(List<JsonObject> friends, final int sort, final boolean byLetter) {
        if (sort == 2) {
            java.util.Collections.reverse(friends);
        }
        final android.icu.text.Collator byName = android.icu.text.Collator.getInstance(java.util.Locale.CHINA);
        java.util.Collections.sort(friends, new java.util.Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                if (sort == 1) {
                    int letter = byLetter ? str(a, "charName", "").compareTo(str(b, "charName", "")) : 0;
                    return letter != 0 ? letter : byName.compare(str(a.getAsJsonObject("jtContactMini"), "name", ""), str(b.getAsJsonObject("jtContactMini"), "name", ""));
                }
                return sort == 2 ? Long.compare(Long.parseLong(str(b, "createTime", "0")), Long.parseLong(str(a, "createTime", "0"))) : 0;
            }
        });
    }

    /**
     * The names a row holds in those fields: as 创建组织 keeps area and industry ("中国-北京-北京市-朝阳区"), 客户 each of its
     * industrys, typed ones or the company's ("金融-银行") that its page's 更多 → 保存 keeps.
     */
    private static List<String> names(JsonObject row, String... fields) {
        List<String> names = new ArrayList<String>();
        for (String field : fields) {
            JsonElement held = row.get(field);
            if (held != null && held.isJsonPrimitive()) {
                names.addAll(java.util.Arrays.asList(held.getAsString().split("-")));
            }
            for (int i = 0; held != null && held.isJsonArray() && i < held.getAsJsonArray().size(); i++) {
                names.addAll(java.util.Arrays.asList(held.getAsJsonArray().get(i).getAsString().split("-")));
            }
        }
        return names;
    }

    /**
     * Makes the members that the affair (a schedule, kept in affar, or a task) names its chat's, as an edit may add or
     * take off some; a deleted affair's chat has none.
     */
    static void affairChatMembers(Store s, String affairId) {
        JsonObject affair = s.find("affar", affairId);
        if (affair == null) {
            affair = s.find("/gtaffair/affair", affairId);
        }
        if (affair != null && !affair.has("memebers")) {
            return;
        }
        for (JsonObject chat : s.filter("imRecord", "moduleId", affairId)) {
            if (!"affair".equals(str(chat, "listType", ""))) {
                continue;
            }
            JsonArray members = new JsonArray();
            for (JsonElement m : affair == null ? new JsonArray() : affair.getAsJsonArray("memebers")) {
                JsonPrimitive member = new JsonPrimitive(str(m.getAsJsonObject(), "memeberId", ""));
                if (!members.contains(member)) {
                    members.add(member);
                }
            }
            chat.add("members", members);
            s.update("imRecord", str(chat, "id", ""), chat);
        }
    }

    /** Whether userId is among the chat's (an imRecord's) members. */
    static boolean inChat(JsonObject chat, String userId) {
        return chat.has("members") && chat.getAsJsonArray("members").contains(new JsonPrimitive(String.valueOf(userId)));
    }

    static String str(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }
}
