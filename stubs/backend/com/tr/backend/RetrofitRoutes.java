/*
 * Stand-in for the backend's newer REST API: paths of the Retrofit interfaces
 * (com.tr.model.upgrade.api, com.tr.ui.*.api) that the other route files do not answer (the
 * account's own data, the lottery draw, customer evaluations), in the BaseResponse envelope.
 */
package com.tr.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class RetrofitRoutes {

    static void register(Routes routes, final Store store) {
        account(routes, store);
        // createLotteryDraw keeps the draw and leaves its message (IMBaseMessage.TYPE_LOTTERY, the draw in its
        // jtFile) in the community chat's record, as the community's topic; answers the draw's id
        routes.add("/crossimserver/lucky/create", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject draw = req.body.deepCopy();
                draw.remove("id");
                draw.addProperty("userId", req.userId);
                JsonObject saved = store.create("lucky", draw);
                JsonObject file = new JsonObject();
                file.addProperty("id", saved.get("id").getAsString());
                file.add("fileName", req.body.get("title"));
                JsonObject message = new JsonObject();
                message.add("mucID", req.body.get("mucId"));
                message.add("topicId", req.body.get("communityId"));
                message.addProperty("type", 34);
                message.add("text", req.body.get("title"));
                JsonObject user = store.user(req.userId);
                message.addProperty("senderName", user == null ? "" : text(user, "nick"));
                message.addProperty("fromTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                message.add("jtFile", file);
                JsonArray topics = new JsonArray();
                topics.add(message);
                JsonObject sent = new JsonObject();
                sent.add("topicList", topics);
                store.create("forwardedMessage", sent);
                return saved.get("id");
            }
        });
        // the draw result is worked out from the draw that createLotteryDraw stored
        routes.add("/crossimserver/lucky/result/{id}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject draw = store.find("lucky", req.pathParams.get(0));
                if (draw == null) {
                    throw new Routes.Refused("-1", "抽奖不存在");
                }
                JsonArray joinIds = draw.has("joinIds") ? draw.getAsJsonArray("joinIds") : new JsonArray();
                int luckyCount = Math.min(joinIds.size(), draw.has("luckyCount") ? draw.get("luckyCount").getAsInt() : 1);
                JsonArray names = new JsonArray();
                for (int i = 0; i < luckyCount; i++) {
                    String userId = joinIds.get(i).getAsString();
                    JsonObject user = store.user(userId);
                    JsonObject person = store.find("person", userId);
                    names.add(user != null ? Store.str(user, "nick") : person != null ? Store.str(person, "name") : userId);
                }
                JsonObject data = new JsonObject();
                data.add("title", draw.get("title"));
                data.addProperty("joinCount", joinIds.size());
                data.addProperty("luckyCount", luckyCount);
                data.add("luckyNames", names);
                return data;
            }
        });
        // DemandApi.getMoneyType (the finder's price filter, the amount pickers): the currencies, {id, name, abbr}
        routes.add("/demand/demandOther/demandCurrency", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                return Store.toArray(store.snapshot("currency"));
            }
        });
        // an evaluation tag (comment) given to the organization or company userId of type, kept with its author
        routes.add("/cross/customer/addEvaluate.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject evaluate = req.body.deepCopy();
                evaluate.addProperty("evaluatorId", req.userId);
                JsonObject data = Routes.ok();
                data.add("id", store.create("/cross/customer", evaluate).get("id"));
                return data;
            }
        });
        // the evaluation tags that addEvaluate.json keeps, each counting its approvals (customer/evaluate/feedback.json);
        // isSelf true keeps those the user gave
        routes.add("/cross/customer/findEvaluate.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonArray tags = new JsonArray();
                for (JsonObject e : store.filter("/cross/customer", "userId", req.string("userId"))) {
                    if (Store.str(e, "comment") == null || !text(e, "type").equals(req.string("type"))
                            || "true".equals(req.string("isSelf")) && !text(e, "evaluatorId").equals(req.userId)) {
                        continue;
                    }
                    int approvals = store.filter("customerEvaluateFeedback", "evaluateId", text(e, "id")).size();
                    JsonObject tag = new JsonObject();
                    tag.add("id", e.get("id"));
                    tag.addProperty("userComment", text(e, "comment"));
                    tag.addProperty("count", 1 + approvals);
                    tag.addProperty("evaluateStatus", approvals > 0);
                    tags.add(tag);
                }
                JsonObject data = new JsonObject();
                data.addProperty("isEvaluated", true);
                data.addProperty("success", true);
                data.add("listUserComment", tags);
                return data;
            }
        });
    }

    /** The signed-in user's record; refused without a session. */
    private static JsonObject me(Store store, BackendServer.Request req) throws Routes.Refused {
        JsonObject user = store.user(req.userId);
        if (user == null) {
            throw new Routes.Refused("-1", "请先登录");
        }
        return user;
    }

    private static String text(JsonObject o, String key) {
        String v = Store.str(o, key);
        return v == null ? "" : v;
    }

    /** UserApi: the account's own data, verification codes, binding, black list, report and feedback. */
    private static void account(Routes routes, final Store store) {
        routes.add("/user/getUserInfo.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject user = me(store, req);
                JsonObject info = new JsonObject();
                info.addProperty("name", Store.str(user, "nick") != null ? text(user, "nick") : text(user, "userName"));
                info.addProperty("company", text(user, "company"));
                info.addProperty("position", text(user, "career"));
                info.addProperty("mobile", text(user, "mobile"));
                info.addProperty("email", text(user, "email"));
                info.addProperty("picPath", PeopleRoutes.pic(user, "picPath"));
                return info;
            }
        });
        routes.add("/user/updateUserInfo.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject user = me(store, req);
                String[][] fields = {{"name", "nick"}, {"company", "company"}, {"position", "career"},
                        {"mobile", "mobile"}, {"email", "email"}, {"picPath", "picPath"}};
                synchronized (store) {
                    for (String[] f : fields) {
                        if (req.body.has(f[0]) && !req.body.get(f[0]).isJsonNull()) {
                            user.add(f[1], req.body.get(f[0]).deepCopy());
                        }
                    }
                }
                return Routes.ok();
            }
        });
        // the code is kept with the account (no message goes out); binding checks it
        routes.add("/user/getVerifyCode.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String account = req.string("account");
                if (account == null || account.trim().length() == 0) {
                    throw new Routes.Refused("-1", "请输入手机号或邮箱");
                }
                JsonObject code = new JsonObject();
                code.addProperty("account", account.trim());
                code.addProperty("type", req.string("type"));
                code.addProperty("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
                store.create("verifyCode", code);
                return Routes.ok();
            }
        });
        routes.add("/user/binding.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String account = req.string("account") == null ? "" : req.string("account").trim();
                JsonObject sent = null;
                for (JsonObject c : store.filter("verifyCode", "account", account)) {
                    sent = c;
                }
                if (sent == null || !text(sent, "code").equals(req.string("code"))) {
                    throw new Routes.Refused("-1", "验证码错误");
                }
                int kind = Routes.intOf(req, 0, "kind");
                JsonObject user;
                if (kind == 3) {
                    user = null;
                    for (JsonObject u : store.users()) {
                        if (account.equals(Store.str(u, "mobile")) || account.equals(Store.str(u, "email"))) {
                            user = u;
                        }
                    }
                    if (user == null) {
                        throw new Routes.Refused("-1", "账号不存在");
                    }
                } else {
                    user = me(store, req);
                }
                synchronized (store) {
                    if (kind == 1) {
                        user.addProperty("mobile", account);
                    } else if (kind == 2) {
                        user.addProperty("mobile", "");
                    } else if (kind == 3) {
                        user.addProperty("password", req.string("password"));
                    } else {
                        user.addProperty("email", account);
                    }
                }
                store.delete("verifyCode", sent.get("id").getAsString());
                return Routes.ok();
            }
        });
        routes.add("/user/blackList.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                for (JsonObject b : store.filter("black", "userId", req.userId)) {
                    String id = text(b, "blackUserId");
                    JsonObject person = store.find("person", id);
                    JsonObject user = store.user(id);
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id.matches("\\d+") ? Long.parseLong(id) : 0);
                    item.addProperty("name", person != null ? text(person, "name") : user != null ? text(user, "nick") : id);
                    item.addProperty("picPath", PeopleRoutes.pic(person != null ? person : user, "picPath"));
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return data;
            }
        });
        // WxLoginApi.bindWeiXinUserInfo: the code is WeChat's to check, and no WeChat service answers here
        routes.add("/register/bindWeiXinUserInfo/{code}/{userId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                me(store, req);
                throw new Routes.Refused("-1", "无法向微信验证授权");
            }
        });
        // WxLoginApi.unBindWeiXinUserInfo (解绑微信): no account here keeps a WeChat login (binding is refused), so
        // there is none to drop; answers the user
        routes.add("/register/unBindWeiXinUserInfo/{userId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject user = me(store, req).deepCopy();
                user.remove("password");
                return user;
            }
        });
        routes.add("/user/report.json", Routes.create(store, "report", null));
        routes.add("/user/feedback.json", Routes.create(store, "feedback", null));
    }
}
