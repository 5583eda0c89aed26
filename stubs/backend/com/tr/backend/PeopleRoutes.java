/*
 * Stand-in for the backend's membership and people-area endpoints: membership, the hot list,
 * friends, comments, questions and answers, notifications, sync settings and the wallet.
 */
package com.tr.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

class PeopleRoutes {

    static void register(Routes r, final Store store) {
        // is the mobile a registered account? (OpenMemberActivity, before buying for a friend)
        r.add("/crossimserver/associator/provingPhone", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String mobile = req.string("mobile");
                JsonObject data = new JsonObject();
                data.addProperty("success", false);
                for (JsonObject u : store.users()) {
                    if (mobile != null && mobile.equals(Store.str(u, "mobile"))) {
                        data.addProperty("success", true);
                        String nick = Store.str(u, "nick");
                        data.addProperty("userName", nick != null ? nick : Store.str(u, "userName"));
                    }
                }
                return data;
            }
        });
        // which of the sent mobiles belong to users (SIMContactActivity, inviting a person)
        r.add("/mobileApp/checkUserByMobiles.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonArray mobiles = req.body.has("mobiles") ? req.body.getAsJsonArray("mobiles") : new JsonArray();
                JsonArray found = new JsonArray();
                for (JsonObject u : store.users()) {
                    if (u.has("mobile") && mobiles.contains(u.get("mobile"))) {
                        JsonObject user = new JsonObject();
                        user.add("id", u.get("userId"));
                        user.addProperty("name", Store.str(u, u.has("nick") ? "nick" : "userName"));
                        user.add("mobile", u.get("mobile"));
                        user.addProperty("picPath", pic(u, "picPath"));
                        found.add(user);
                    }
                }
                return found;
            }
        });
        // an order: kept unpaid with the payment credential the pay sheet gets
        r.add("/crossimserver/associator/payAssociator", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject order = req.body.deepCopy();
                order.addProperty("userId", req.userId);
                order.addProperty("paid", false);
                order.addProperty("createTime", System.currentTimeMillis());
                JsonObject saved = store.create("memberOrder", order);
                JsonObject pay = new JsonObject();
                pay.add("credential", credential(saved.get("id").getAsString()));
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                data.add("pay", pay);
                return data;
            }
        });
        // the signed-in user's membership: a record of kind "associator" with the user's id
        r.add("/crossimserver/associator/getAssociatorDetails", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject member = req.userId == null ? null : store.find("associator", req.userId);
                JsonObject associator = new JsonObject();
                associator.addProperty("endTime", member == null || !member.has("endTime") ? 0 : member.get("endTime").getAsLong());
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                data.addProperty("isAssociator", member == null || !member.has("isAssociator") ? 0 : member.get("isAssociator").getAsInt());
                data.add("associator", associator);
                data.add("list", new JsonArray());
                return data;
            }
        });
        wallet(r, store);
        notifications(r, store);
        questions(r, store);
        sourceSync(r, store);
        comments(r, store);
        friendRequests(r, store);
        // people the user may know: users not yet friends; "2" once a friend request is pending
        r.add("/cross/friend/recommendNewFriend.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonArray people = new JsonArray();
                int size = Math.max(1, Routes.intOf(req, 20, "size"));
                for (JsonObject u : Routes.page(store.users(), Routes.intOf(req, 0, "index"), size)) {
                    String id = u.get("userId").getAsString();
                    if (id.equals(req.userId) || store.find(Store.friends(req.userId), id) != null) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    item.addProperty("name", Store.str(u, u.has("nick") ? "nick" : "userName"));
                    item.addProperty("picPath", pic(u, "picPath"));
                    item.addProperty("isFriend", asked(store, req.userId, id) ? "2" : "0");
                    people.add(item);
                }
                return people;
            }
        });
        // the hot list (HotFragment) and one section of it (HotDetailActivity), from what the store holds
        r.add("/pub/queryHotMessage", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                return hot(store, req.userId);
            }
        });
        r.add("/pub/queryHotMessageByType", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                int type = Routes.intOf(req, 0, "sourceTypeId");
                String key = type == 2 ? "person" : type == 3 ? "custom" : type == 4 ? "organ" : type == 7 ? "demand" : "knowledge";
                JsonArray all = hot(store, req.userId).getAsJsonArray(key);
                int size = Math.max(1, Routes.intOf(req, 20, "size"));
                int from = Routes.intOf(req, 0, "index") * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(from + size, all.size()); i++) {
                    page.add(all.get(i));
                }
                return page;
            }
        });
    }

    /** What the pay sheet needs to pay the order: its number and a one-off nonce and signature. */
    private static JsonObject credential(String orderNo) {
        JsonObject credential = new JsonObject();
        credential.addProperty("orderInfo", "out_trade_no=" + orderNo);
        // The partner id is a fixed text here, and the nonce and sign are fresh random ids, so
        // this sign is not worked out from the other fields the way a real payment provider's
        // signature is.
        credential.addProperty("partnerid", "stand-in");
        credential.addProperty("prepayid", orderNo);
        credential.addProperty("noncestr", BackendServer.newId());
        credential.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        credential.addProperty("sign", BackendServer.newId());
        return credential;
    }

    /** People (ifFriend 0 stranger, 1 asked, 2 friend), organizations, companies, knowledge and demands. */
    private static JsonObject hot(Store store, String userId) {
        JsonObject hot = new JsonObject();
        JsonArray people = new JsonArray();
        for (JsonObject p : store.snapshot("person")) {
            String id = p.get("id").getAsString();
            if (id.equals(userId)) {
                continue;
            }
            JsonObject item = hotItem(p, "name", 2);
            item.add("function", p.get("career"));
            item.add("discrip", p.get("company"));
            item.addProperty("ifFriend", store.find(Store.friends(userId), id) != null ? 2 : asked(store, userId, id) ? 1 : 0);
            people.add(item);
        }
        hot.add("person", people);
        JsonArray organs = new JsonArray();
        for (JsonObject o : store.snapshot("organization")) {
            JsonObject item = hotItem(o, "name", 4);
            item.add("orgIndustry", o.get("industry"));
            String id = o.get("id").getAsString();
            List<JsonObject> followers = store.filter("organFollow", "orgId", id);
            item.addProperty("followCount", followers.size());
            boolean followed = false;
            for (JsonObject f : followers) {
                followed |= String.valueOf(userId).equals(Store.str(f, "userId"));
            }
            item.addProperty("ifFollow", followed);
            organs.add(item);
        }
        hot.add("organ", organs);
        JsonArray customers = new JsonArray();
        for (JsonObject c : store.snapshot("company")) {
            JsonObject item = hotItem(c, "name", 3);
            item.add("address", c.get("address"));
            item.add("industry", c.get("industry"));
            item.addProperty("ifCollect", OrgRoutes.collected(store, userId, c));
            customers.add(item);
        }
        hot.add("custom", customers);
        JsonArray knowledge = new JsonArray();
        for (JsonObject k : store.snapshot("knowledge")) {
            JsonObject item = hotItem(k, "title", 8);
            item.add("columnType", k.get("columnId"));
            item.add("sourceCreateTime", k.get("createTime"));
            item.add("ownerName", k.get("ownerName"));
            knowledge.add(item);
        }
        hot.add("knowledge", knowledge);
        JsonArray demands = new JsonArray();
        for (JsonObject d : store.snapshot("demand")) {
            JsonObject item = hotItem(d, "title", 7);
            item.add("sourceCreateTime", d.get("createTime"));
            demands.add(item);
        }
        hot.add("demand", demands);
        return hot;
    }

    /** The record's picture, DEFAULT_PIC when it has none. */
    static String pic(JsonObject record, String key) {
        String pic = record == null ? null : Store.str(record, key);
        return pic == null || pic.length() == 0 ? Routes.DEFAULT_PIC : pic;
    }

    private static JsonObject hotItem(JsonObject record, String titleKey, int type) {
        JsonObject item = new JsonObject();
        item.add("sourceId", record.get("id"));
        item.add("sourceTitle", record.get(titleKey));
        item.addProperty("sourceTypeId", type);
        item.addProperty("picPath", pic(record, "picPath"));
        item.addProperty("area", area(record.get("area")));
        return item;
    }

    /** An area as text: a plain value as it is, the editors' area object as its province, city and district names. */
    private static String area(JsonElement area) {
        if (area == null || area.isJsonNull()) {
            return "";
        }
        if (area.isJsonPrimitive()) {
            return area.getAsString();
        }
        StringBuilder text = new StringBuilder();
        for (String level : new String[] {"province", "city", "district"}) {
            JsonElement part = area.getAsJsonObject().get(level);
            if (part != null && part.isJsonObject() && Store.str(part.getAsJsonObject(), "name") != null) {
                text.append(Store.str(part.getAsJsonObject(), "name"));
            }
        }
        return text.toString();
    }

    /** Whether the user asked the person to be friends (his own request, kept as one "newConnection" row). */
    private static boolean asked(Store store, String userId, String personId) {
        for (JsonObject sent : store.filter("newConnection", "userId", userId)) {
            if (String.valueOf(personId).equals(Store.str(sent, "toUserId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Friend requests, one record of kind "newConnection" each: userId the asker, toUserId the
     * person asked. Asking someone who already asked the user accepts: both become friends.
     */
    private static void friendRequests(Routes r, final Store store) {
        // ContactsApi.setUpStarFriend / deleteStarFriend: the friend (friendId, his friend row's id) is starred or
        // unstarred, which the contacts list's starFriendsConnections reads
        for (final String path : new String[] {"/person/addStarFriends.json", "/person/cancelStarFriends.json"}) {
            r.add(path, new Routes.Action() {
                @Override
                public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                    String friendId = Routes.first(req, "friendId");
                    if (store.find(Store.friends(req.userId), friendId) == null) {
                        throw new Routes.Refused("-1", "不是好友");
                    }
                    JsonObject star = new JsonObject();
                    star.addProperty("star", path.startsWith("/person/add"));
                    store.update(Store.friends(req.userId), friendId, star);
                    return Routes.ok();
                }
            });
        }
        r.add("/connections/reqNewFriend.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String to = req.string("id");
                // the one asked must still be a user or a person the server holds
                if (store.user(to) == null && store.find("person", to) == null) {
                    throw new Routes.Refused("-1", "该用户不存在");
                }
                JsonObject asker = store.user(req.userId);
                JsonObject request = new JsonObject();
                request.addProperty("userId", req.userId);
                request.addProperty("userName", asker == null ? null : Store.str(asker, "nick"));
                request.addProperty("toUserId", to);
                request.addProperty("content", req.string("message"));
                request.addProperty("status", 0);
                request.addProperty("type", Routes.intOf(req, 1, "type"));
                request.addProperty("time", System.currentTimeMillis());
                store.deleteOwn("newConnection", "toUserId", to, "userId", req.userId);
                String sent = store.create("newConnection", request).get("id").getAsString();
                for (JsonObject asked : store.filter("newConnection", "userId", to)) {
                    if (req.userId != null && req.userId.equals(Store.str(asked, "toUserId"))) {
                        JsonObject accepted = new JsonObject();
                        accepted.addProperty("status", 1);
                        store.update("newConnection", asked.get("id").getAsString(), accepted);
                        store.update("newConnection", sent, accepted);
                        // each becomes a friend in the other's list, his card as his own record holds it
                        String[][] sides = {{req.userId, to}, {to, req.userId}};
                        for (String[] side : sides) {
                            if (store.find(Store.friends(side[0]), side[1]) == null) {
                                JsonObject user = store.user(side[1]);
                                JsonObject mini = new JsonObject();
                                mini.addProperty("id", side[1]);
                                for (String[] field : new String[][] {{"name", "nick"}, {"company", "company"}, {"career", "career"}, {"image", "picPath"}}) {
                                    mini.add(field[0], user.get(field[1]));
                                }
                                mini.addProperty("lastName", Store.str(user, "nick").substring(0, 1));
                                mini.addProperty("isOnline", true);
                                JsonObject friend = new JsonObject();
                                friend.addProperty("id", side[1]);
                                friend.addProperty("type", 1);
                                friend.addProperty("newType", 1);
                                friend.addProperty("friendState", 2);
                                // his letter in 通讯录: the pinyin initial of his name
                                friend.addProperty("charName", android.icu.text.Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper")
                                        .transliterate(Store.str(user, "nick")).substring(0, 1));
                                friend.add("lastName", mini.get("lastName"));
                                friend.add("mobilePhoneList", new JsonArray());
                                friend.add("fixedPhoneList", new JsonArray());
                                friend.add("jtContactMini", mini);
                                friend.addProperty("createTime", System.currentTimeMillis());
                                store.create(Store.friends(side[0]), friend);
                            }
                        }
                    }
                }
                return Routes.ok();
            }
        });
        r.add("/cross/connections/getNewConnections.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> received = store.filter("newConnection", "toUserId", req.userId);
                JsonObject data = new JsonObject();
                data.add("list", Store.toArray(received));
                data.addProperty("total", received.size());
                return data;
            }
        });
        r.add("/cross/connections/getNewOwnerConnections.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                for (JsonObject sent : store.filter("newConnection", "userId", req.userId)) {
                    String to = sent.get("toUserId").getAsString();
                    JsonObject person = store.find("person", to);
                    JsonObject user = store.user(to);
                    JsonObject item = new JsonObject();
                    item.addProperty("id", Long.parseLong(to));
                    item.addProperty("userId", Long.parseLong(to));
                    item.addProperty("userName", person != null ? Store.str(person, "name") : user != null ? Store.str(user, "nick") : to);
                    item.addProperty("content", Store.str(sent, "content"));
                    item.addProperty("status", store.find(Store.friends(req.userId), to) != null ? 1 : 0);
                    item.addProperty("type", sent.has("type") ? sent.get("type").getAsInt() : 1);
                    item.add("time", sent.get("time"));
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                data.addProperty("total", list.size());
                return data;
            }
        });
    }

    /**
     * Comments on a person or organization (CommentListActivity, NewCommentActivity): records of
     * kind "personComment" keyed by the target's "orgid", with the author filled in.
     */
    private static void comments(Routes r, final Store store) {
        r.add("/person/comment/add.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject comment = req.body.deepCopy();
                JsonObject user = store.user(req.userId);
                comment.addProperty("commentuserid", Long.parseLong(req.userId));
                comment.addProperty("commentusername", user == null ? "" : Store.str(user, "nick"));
                comment.addProperty("userurl", pic(user, "picPath"));
                comment.addProperty("ctime", String.valueOf(System.currentTimeMillis()));
                comment.addProperty("praisecount", 0);
                comment.addProperty("replyCount", 0);
                store.create("personComment", comment);
                return Routes.ok();
            }
        });
        r.add("/person/comment/list.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String target = req.string("orgid");
                List<JsonObject> items = target == null ? store.filter("personComment", "personId", req.string("personId"))
                        : store.filter("personComment", "orgid", target);
                // each comment with its praises (count, the user's own) and replies as kept since
                for (JsonObject item : items) {
                    String id = Store.str(item, "id");
                    boolean mine = false;
                    List<JsonObject> praises = store.filter("personCommentPraise", "commentid", id);
                    for (JsonObject praise : praises) {
                        mine |= String.valueOf(req.userId).equals(Store.str(praise, "userId"));
                    }
                    item.addProperty("praisecount", praises.size());
                    item.addProperty("praiseresult", mine);
                    item.addProperty("replyCount", store.filter("personCommentReply", "commentid", id).size());
                }
                JsonObject data = Routes.ok();
                data.add("commentMap", Store.toArray(items));
                JsonObject page = new JsonObject();
                page.addProperty("currentPage", Routes.intOf(req, 1, "currentPage", "index", "page"));
                page.addProperty("pageSize", Routes.intOf(req, items.size(), "pageSize"));
                page.addProperty("totalPage", 1);
                page.addProperty("count", items.size());
                data.add("page", page);
                data.addProperty("Jurisdiction", 1);
                return data;
            }
        });
    }

    /**
     * Sync settings, one record of kind "syncSetting" per user and source type, answered in the
     * channels the setting screen reads: chat (syncType 1), starFriend (2), friend (3), dynamic.
     */
    private static void sourceSync(Routes r, final Store store) {
        r.add("/cross/sync/insertSyncSource.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String id = req.userId + "-" + req.string("sourceType");
                JsonObject setting = req.body.deepCopy();
                setting.addProperty("id", id);
                setting.addProperty("userId", req.userId);
                store.delete("syncSetting", id);
                store.create("syncSetting", setting);
                return Routes.ok();
            }
        });
        r.add("/cross/sync/getSyncSource.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject setting = store.find("syncSetting", req.userId + "-" + req.string("sourceType"));
                JsonObject data = new JsonObject();
                if (setting == null) {
                    return data;
                }
                data.add("permission", setting.get("permission"));
                String[] channels = {"chat", "starFriend", "friend"};
                for (int i = 0; i < channels.length; i++) {
                    JsonArray sources = new JsonArray();
                    if (setting.has("syncSources") && setting.get("syncSources").isJsonArray()) {
                        for (JsonElement e : setting.getAsJsonArray("syncSources")) {
                            if (e.getAsJsonObject().get("syncType").getAsInt() == i + 1) {
                                sources.add(e);
                            }
                        }
                    }
                    JsonObject channel = new JsonObject();
                    channel.addProperty("flag", sources.size() > 0 ? "1" : "0");
                    channel.add("syncSources", sources);
                    data.add(channels[i], channel);
                }
                JsonObject dynamic = new JsonObject();
                JsonObject sw = setting.has("syncSwitch") ? setting.getAsJsonObject("syncSwitch") : new JsonObject();
                dynamic.addProperty("flag", sw.has("dynamicType") ? sw.get("dynamicType").getAsString() : "0");
                dynamic.add("syncSources", new JsonArray());
                data.add("dynamic", dynamic);
                return data;
            }
        });
    }

    /**
     * The question's answerCount and topAnswer (its latest answer), worked out again from its answers
     * (kind "/ask-answer/answer") and kept on the question; the stored question, null when unknown.
     */
    static JsonObject answered(Store store, String questionId) {
        synchronized (store) {
            JsonObject question = store.find("/ask-answer/ask", questionId);
            if (question != null) {
                List<JsonObject> answers = store.filter("/ask-answer/answer", "questionId", questionId);
                question.addProperty("answerCount", answers.size());
                question.addProperty("picPath", pic(question, "picPath"));
                question.remove("topAnswer");
                if (!answers.isEmpty()) {
                    JsonObject top = answers.get(answers.size() - 1);
                    top.add("answerId", top.get("id"));
                    top.addProperty("answererPicPath", pic(store.user(Store.str(top, "answererId")), "picPath"));
                    question.add("topAnswer", top);
                }
            }
            return question;
        }
    }

    /** Questions (kind "/ask-answer/ask") and their answers (kind "/ask-answer/answer"). */
    private static void questions(Routes r, final Store store) {
        // InterlucationApi.getInterlucationList (问答's 全部 / 已回答 / 未回答): status -1 every question, 1 those
        // answered, 0 the others; page start (from 0) of size, newest first
        r.add("/ask-answer/ask/all/{status}/{start}/{size}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String status = req.pathParams.get(0);
                List<JsonObject> found = new java.util.ArrayList<JsonObject>();
                for (JsonObject q : store.snapshot("/ask-answer/ask")) {
                    JsonObject question = answered(store, Store.str(q, "id")).deepCopy();
                    boolean answered = question.get("answerCount").getAsInt() > 0;
                    if ("-1".equals(status) || "1".equals(status) == answered) {
                        found.add(0, question);
                    }
                }
                int size = Integer.parseInt(req.pathParams.get(2));
                return Store.toArray(Routes.page(found, Integer.parseInt(req.pathParams.get(1)), size));
            }
        });
        // InterlucationApi.deleteAnswer (删除 on one's answer): the answer goes and its question counts again
        r.add("/ask-answer/answer/{answerId}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject answer = store.find("/ask-answer/answer", req.pathParams.get(0));
                if (answer == null) {
                    throw new Routes.Refused("-1", "该回答已不存在");
                }
                store.delete("/ask-answer/answer", req.pathParams.get(0));
                answered(store, Store.str(answer, "questionId"));
                return new JsonPrimitive(true);
            }
        });
        r.add("/ask-answer/ask", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject question = req.body.has("question") ? req.body.getAsJsonObject("question").deepCopy() : req.body.deepCopy();
                JsonObject user = store.user(req.userId);
                question.addProperty("userId", Long.parseLong(req.userId));
                question.addProperty("userName", user == null ? "" : Store.str(user, "nick"));
                question.addProperty("answerCount", 0);
                question.addProperty("readCount", 0);
                question.addProperty("status", 0);
                question.addProperty("createTime", System.currentTimeMillis());
                question.addProperty("updateTime", System.currentTimeMillis());
                return new JsonPrimitive(store.create("/ask-answer/ask", question).get("id").getAsLong());
            }
        });
        r.add("/ask-answer/ask/{questionId}/{start}/{size}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String id = req.pathParams.get(0);
                JsonObject question = store.find("/ask-answer/ask", id);
                if (question == null) {
                    throw new Routes.Refused("-1", "该问题已不存在");
                }
                JsonObject read = new JsonObject();
                read.addProperty("readCount", (question.has("readCount") ? question.get("readCount").getAsInt() : 0) + 1);
                store.update("/ask-answer/ask", id, read);
                question = answered(store, id);
                List<JsonObject> answers = store.filter("/ask-answer/answer", "questionId", id);
                int from = Math.min(Integer.parseInt(req.pathParams.get(1)), answers.size());
                int to = Math.min(from + Integer.parseInt(req.pathParams.get(2)), answers.size());
                JsonObject data = new JsonObject();
                data.add("question", question.deepCopy());
                data.add("associateList", new JsonArray());
                data.add("answerList", Store.toArray(answers.subList(from, to)));
                return data;
            }
        });
        // the signed-in user's questions (0), answers with their questions (1), collected questions (2)
        r.add("/ask-answer/ask/my/{askAnswerType}/{start}/{size}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String kind = req.pathParams.get(0);
                List<JsonObject> items = new java.util.ArrayList<JsonObject>();
                if ("0".equals(kind)) {
                    items = store.filter("/ask-answer/ask", "userId", req.userId);
                } else if ("1".equals(kind)) {
                    for (JsonObject answer : store.filter("/ask-answer/answer", "answererId", req.userId)) {
                        JsonObject question = store.find("/ask-answer/ask", answer.get("questionId").getAsString());
                        if (question != null) {
                            JsonObject item = new JsonObject();
                            item.add("question", question.deepCopy());
                            item.add("answer", answer);
                            items.add(item);
                        }
                    }
                } else {
                    for (JsonObject collect : store.filter("/ask-answer/other/collect", "userId", req.userId)) {
                        JsonObject question = store.find("/ask-answer/ask", collect.get("questionId").getAsString());
                        if (question != null) {
                            JsonObject item = new JsonObject();
                            item.add("questionId", question.get("id"));
                            item.add("questionTitle", question.get("title"));
                            item.add("ownerId", question.get("userId"));
                            item.add("ownerName", question.get("userName"));
                            item.add("ownerPicPath", question.get("picPath"));
                            items.add(item);
                        }
                    }
                }
                int from = Math.min(Integer.parseInt(req.pathParams.get(1)), items.size());
                int to = Math.min(from + Integer.parseInt(req.pathParams.get(2)), items.size());
                return Store.toArray(items.subList(from, to));
            }
        });
        r.add("/ask-answer/answer", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String questionId = req.string("questionId");
                JsonObject question = store.find("/ask-answer/ask", questionId);
                if (question == null) {
                    throw new Routes.Refused("-1", "该问题已不存在");
                }
                JsonObject user = store.user(req.userId);
                JsonObject answer = req.body.deepCopy();
                answer.addProperty("questionId", Long.parseLong(questionId));
                answer.addProperty("answererId", Long.parseLong(req.userId));
                answer.addProperty("answererName", user == null ? "" : Store.str(user, "nick"));
                answer.addProperty("praiseCount", 0);
                answer.addProperty("createTime", System.currentTimeMillis());
                JsonObject saved = store.create("/ask-answer/answer", answer);
                JsonObject change = new JsonObject();
                change.addProperty("status", 1);
                store.update("/ask-answer/ask", questionId, change);
                answered(store, questionId);
                return new JsonPrimitive(saved.get("id").getAsLong());
            }
        });
        // praising an answer keeps who praised it; the answer's praisers list answers them (AnswerApproveActivity)
        r.add("/ask-answer/praise", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject user = store.user(req.userId);
                JsonObject praise = new JsonObject();
                praise.addProperty("answerId", req.string("answerId"));
                praise.addProperty("admirerId", Long.parseLong(req.userId));
                praise.addProperty("admirerName", user == null ? "" : Store.str(user, "nick"));
                praise.addProperty("admirerPicPath", pic(user, "picPath"));
                store.create("answerPraise", praise);
                return new JsonPrimitive(true);
            }
        });
        r.add("/ask-answer/praise/{answerId}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                store.deleteOwn("answerPraise", "answerId", req.pathParams.get(0), "admirerId", req.userId);
                return new JsonPrimitive(true);
            }
        });
        // InterlucationApi.CancelCollection (取消收藏): the user's collections of the question leave /ask-answer/other/collect
        r.add("/ask-answer/other/collect/{questionId}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                store.deleteOwn("/ask-answer/other/collect", "questionId", req.pathParams.get(0), "userId", req.userId);
                return new JsonPrimitive(true);
            }
        });
        // collecting a knowledge marks it collected by the user; 我的收藏's knowledge tab lists them; one deleted is refused
        r.add("/knowledge/collect/{id}/{columnId}/{shareId}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject mark = new JsonObject();
                mark.addProperty("collected", 1);
                mark.addProperty("collectUserId", req.userId);
                if (store.update("knowledge", req.pathParams.get(0), mark) == null) {
                    throw new Routes.Refused("-1", "知识不存在");
                }
                return Routes.ok();
            }
        });
        r.add("/knowledge/collect/{id}/{columnId}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject mark = new JsonObject();
                mark.addProperty("collected", 0);
                store.update("knowledge", req.pathParams.get(0), mark);
                return Routes.ok();
            }
        });
        r.add("/knowledge/allCollected/{start}/{size}/{keyword}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String keyword = req.pathParams.get(2);
                List<JsonObject> mine = new java.util.ArrayList<JsonObject>();
                for (JsonObject k : store.search("knowledge", "null".equals(keyword) ? "" : keyword, "title", "content")) {
                    if ("1".equals(Store.str(k, "collected")) && req.userId != null && req.userId.equals(Store.str(k, "collectUserId"))) {
                        mine.add(k);
                    }
                }
                int from = Math.min(Integer.parseInt(req.pathParams.get(0)), mine.size());
                int to = Math.min(from + Integer.parseInt(req.pathParams.get(1)), mine.size());
                return MiscRoutes.knowledgeItems(mine.subList(from, to));
            }
        });
        // DynamicCollectApi.unCollectDynamic (取消收藏 on the 动态 tab): the user's collections of the dynamic go
        r.add("/dynamicNews/collection/delete/{dynamicId}/{userId}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                for (JsonObject c : store.filter("dynamicCollect", "userId", req.pathParams.get(1))) {
                    JsonObject dynamic = c.has("dynamic") && c.get("dynamic").isJsonObject() ? c.getAsJsonObject("dynamic") : c;
                    if (req.pathParams.get(0).equals(Store.str(dynamic, "id"))) {
                        store.delete("dynamicCollect", Store.str(c, "id"));
                    }
                }
                return Routes.ok();
            }
        });
        // the user's collected dynamics (我的收藏's 动态 tab): records of kind "dynamicCollect" {userId, dynamic}
        r.add("/dynamicNews/collection/getByUserPage/{userId}/{start}/{size}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> all = store.filter("dynamicCollect", "userId", req.pathParams.get(0));
                int start = Integer.parseInt(req.pathParams.get(1));
                int size = Integer.parseInt(req.pathParams.get(2));
                JsonArray result = new JsonArray();
                for (int i = start; i < all.size() && i < start + size; i++) {
                    result.add(all.get(i));
                }
                JsonObject page = new JsonObject();
                page.addProperty("currentPage", size == 0 ? 0 : start / size);
                page.addProperty("pageSize", size);
                page.addProperty("totalCount", all.size());
                JsonObject data = new JsonObject();
                data.add("page", page);
                data.add("result", result);
                return data;
            }
        });
        r.add("/ask-answer/praise/{answerId}/{start}/{size}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> all = store.filter("answerPraise", "answerId", req.pathParams.get(0));
                int start = Integer.parseInt(req.pathParams.get(1));
                int size = Integer.parseInt(req.pathParams.get(2));
                JsonArray page = new JsonArray();
                for (int i = start; i < all.size() && i < start + size; i++) {
                    page.add(all.get(i));
                }
                return page;
            }
        });
    }

    /** The signed-in user's notifications (NewMessageActivity), records of kind "newMessage". */
    private static void notifications(Routes r, final Store store) {
        // a private message from the platform (notification type 20), kind "privateMessage"
        r.add("/cross/asso/pub/admin/getMessageDetail/{id}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject message = store.find("privateMessage", req.pathParams.get(0));
                if (message == null) {
                    throw new Routes.Refused("-1", "消息不存在");
                }
                return message.deepCopy();
            }
        });
        r.add("/crossimserver/msgNotify/listAll/{index}/{size}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> all = store.filter("newMessage", "userId", req.userId);
                return Store.toArray(Routes.page(all, Integer.parseInt(req.pathParams.get(0)), Integer.parseInt(req.pathParams.get(1))));
            }
        });
        // DynamicMessageApi.getAffairMessages (事务通知): the user's notifications of one type, page begin of end rows
        r.add("/crossimserver/msgNotify/list/{type}/{begin}/{end}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> all = new java.util.ArrayList<JsonObject>();
                for (JsonObject m : store.filter("newMessage", "userId", req.userId)) {
                    if (req.pathParams.get(0).equals(Store.str(m, "type"))) {
                        all.add(m);
                    }
                }
                return Store.toArray(Routes.page(all, Integer.parseInt(req.pathParams.get(1)), Integer.parseInt(req.pathParams.get(2))));
            }
        });
        // UnReadMessageCountApi.getAffairNotifyCount (事务通知's count): the user's notifications of the type not read
        r.add("/crossimserver/msgNotify/countUnRead/{type}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                long unread = 0;
                for (JsonObject m : store.filter("newMessage", "userId", req.userId)) {
                    unread += req.pathParams.get(0).equals(Store.str(m, "type")) && !"1".equals(Store.str(m, "isRead")) ? 1 : 0;
                }
                return new JsonPrimitive(unread);
            }
        });
        // UpdateMessageNotifySettingApi.updateSetting (消息提醒设置, sent on leaving it): the user's one setting record
        r.add("/crossimserver/msgNotify/updateSetting", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject setting = req.body.deepCopy();
                setting.addProperty("id", req.userId);
                store.delete("notifySetting", req.userId);
                store.create("notifySetting", setting);
                return Routes.ok();
            }
        });
        r.add("/crossimserver/msgNotify/updateMessageRead/{id}/{status}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject change = new JsonObject();
                change.addProperty("isRead", Integer.parseInt(req.pathParams.get(1)));
                store.update("newMessage", req.pathParams.get(0), change);
                return new JsonPrimitive(true);
            }
        });
        r.add("/crossimserver/msgNotify/updateMessageReadAll/{status}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject change = new JsonObject();
                change.addProperty("isRead", Integer.parseInt(req.pathParams.get(0)));
                for (JsonObject m : store.filter("newMessage", "userId", req.userId)) {
                    store.update("newMessage", m.get("id").getAsString(), change);
                }
                return new JsonPrimitive(true);
            }
        });
        r.add("/crossimserver/msgNotify/deleteMessageAll", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                long removed = 0;
                for (JsonObject m : store.filter("newMessage", "userId", req.userId)) {
                    removed += store.delete("newMessage", m.get("id").getAsString()) ? 1 : 0;
                }
                return new JsonPrimitive(removed);
            }
        });
        r.add("/crossimserver/msgNotify/deleteMessage", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                long removed = 0;
                if (req.rawBody.isJsonArray()) {
                    for (JsonElement id : req.rawBody.getAsJsonArray()) {
                        removed += store.delete("newMessage", id.getAsString()) ? 1 : 0;
                    }
                }
                return new JsonPrimitive(removed);
            }
        });
    }

    /**
     * The wallet: type 1 lists the user's membership orders (what was paid), type 2 the income
     * records of kind "walletIncome"; totalCash is income less what withdrawals asked for.
     * Pages count from 0.
     */
    private static void wallet(Routes r, final Store store) {
        r.add("/payment/payment/queryUserWallet/{type}/{orderType}/{index}/{size}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String type = req.pathParams.get(0);
                List<JsonObject> orders = new java.util.ArrayList<JsonObject>();
                long expense = 0;
                if ("1".equals(type)) {
                    for (JsonObject o : store.filter("memberOrder", "userId", req.userId)) {
                        JsonObject order = new JsonObject();
                        order.addProperty("orderType", 1);
                        order.addProperty("detail", "0");
                        order.addProperty("userId", Long.parseLong(req.userId));
                        order.addProperty("toUserId", toUserId(store, Store.str(o, "mobile")));
                        order.addProperty("toUserName", toUserName(store, Store.str(o, "mobile")));
                        order.addProperty("count", o.get("count").getAsInt());
                        order.addProperty("payAmount", o.get("money").getAsLong());
                        order.addProperty("payTypeCode", o.get("type").getAsInt());
                        order.addProperty("payOrderNo", o.get("id").getAsString());
                        order.addProperty("status", o.get("paid").getAsBoolean() ? 2 : 1);
                        order.addProperty("startTime", o.get("createTime").getAsLong());
                        if (o.get("paid").getAsBoolean()) {
                            expense += o.get("money").getAsLong();
                        }
                        orders.add(order);
                    }
                } else {
                    for (JsonObject o : store.filter("walletIncome", "userId", req.userId)) {
                        orders.add(o);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("totalCash", cash(store, req.userId));
                data.addProperty("expense", expense);
                data.add("userOrders", Store.toArray(Routes.page(orders, Integer.parseInt(req.pathParams.get(2)),
                        Integer.parseInt(req.pathParams.get(3)))));
                return data;
            }
        });
        // WalletApi.requestOrderInfo (an unpaid order of 我的缴费记录 paid again): the credential to pay the user's
        // order payOrderNo; an order already paid answers status 6, which sends the user to the member center
        r.add("/payment/payment/request", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject order = store.find("memberOrder", req.string("payOrderNo"));
                if (order == null || !String.valueOf(req.userId).equals(Store.str(order, "userId"))) {
                    throw new Routes.Refused("-1", "订单不存在");
                }
                JsonObject credential = credential(Store.str(order, "id"));
                credential.addProperty("status", order.get("paid").getAsBoolean() ? 6 : 1);
                credential.addProperty("statusDes", order.get("paid").getAsBoolean() ? "该订单已支付" : "待支付");
                JsonObject data = new JsonObject();
                data.add("credential", credential);
                return data;
            }
        });
        r.add("/payment/userWithdrawals/add", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                long amount = Long.parseLong(req.string("amountCash"));
                if (amount > cash(store, req.userId)) {
                    throw new Routes.Refused("-1", "余额不足");
                }
                JsonObject record = req.body.deepCopy();
                record.addProperty("userId", req.userId);
                record.addProperty("amountCash", amount);
                record.addProperty("payType", Integer.parseInt(req.string("payType")));
                record.addProperty("status", 0);
                record.addProperty("utime", System.currentTimeMillis());
                store.create("withdrawal", record);
                return Routes.ok();
            }
        });
        r.add("/payment/userWithdrawals/selectListPage/{index}/{size}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> records = store.filter("withdrawal", "userId", req.userId);
                JsonObject page = new JsonObject();
                page.addProperty("currentPage", Integer.parseInt(req.pathParams.get(0)));
                page.addProperty("pageSize", Integer.parseInt(req.pathParams.get(1)));
                page.addProperty("totalCount", records.size());
                JsonObject pageResult = new JsonObject();
                pageResult.add("page", page);
                pageResult.add("result", Store.toArray(Routes.page(records, Integer.parseInt(req.pathParams.get(0)),
                        Integer.parseInt(req.pathParams.get(1)))));
                JsonObject data = new JsonObject();
                data.addProperty("totalCash", cash(store, req.userId));
                data.add("pageResult", pageResult);
                return data;
            }
        });
    }

    /** Income less what was asked for in withdrawals, in fen. */
    private static long cash(Store store, String userId) {
        long cash = 0;
        for (JsonObject o : store.filter("walletIncome", "userId", userId)) {
            cash += o.get("payAmount").getAsLong();
        }
        for (JsonObject o : store.filter("withdrawal", "userId", userId)) {
            cash -= o.get("amountCash").getAsLong();
        }
        return cash;
    }

    private static long toUserId(Store store, String mobile) {
        for (JsonObject u : store.users()) {
            if (mobile != null && mobile.equals(Store.str(u, "mobile"))) {
                return Long.parseLong(Store.str(u, "userId"));
            }
        }
        return 0;
    }

    private static String toUserName(Store store, String mobile) {
        for (JsonObject u : store.users()) {
            if (mobile != null && mobile.equals(Store.str(u, "mobile"))) {
                return Store.str(u, "nick");
            }
        }
        return mobile;
    }
}
