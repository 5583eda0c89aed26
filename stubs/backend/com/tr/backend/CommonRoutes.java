/*
 * Stand-in for the backend endpoints of the shared screens (com.common.*, com.tr.ui.common): a
 * person's permissions, associations and directories, resource permissions, relation labels.
 */
package com.tr.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CommonRoutes {

    static void register(Routes r, final Store store) {
        // a person's permission: {permissions: {publicFlag, connectFlag, shareFlag}, isSearch}; open to all until saved
        r.add("/person/getPersonPermissions.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject saved = store.find("personPermission", req.string("personId"));
                JsonObject data = saved != null ? saved.deepCopy() : new JsonObject();
                if (saved == null) {
                    JsonObject permissions = new JsonObject();
                    permissions.addProperty("publicFlag", 1);
                    permissions.addProperty("connectFlag", 1);
                    permissions.addProperty("shareFlag", 1);
                    data.add("permissions", permissions);
                    data.addProperty("isSearch", 1);
                }
                data.addProperty("success", true);
                return data;
            }
        });
        r.add("/person/savePersonPermissions.json", "0", "succeed", savePerPerson(store, "personPermission"));
        // GetLabellingApi.getPermissionList / updatePermissionList (权限 of a demand, resType 7, or a knowledge, 8): the
        // permission the resource carries, which its detail reads too; one without is open to all
        r.add("/permission/getPermission", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject resource = resource(store, req);
                JsonObject permission = resource.has("permission") && resource.get("permission").isJsonObject()
                        ? resource.getAsJsonObject("permission").deepCopy() : open();
                permission.add("resId", req.body.get("resId"));
                permission.add("resType", req.body.get("resType"));
                return permission;
            }
        });
        r.add("/permission/update", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject permission = new JsonObject();
                for (String flag : new String[] {"publicFlag", "connectFlag", "shareFlag", "resOwnerId"}) {
                    permission.add(flag, req.body.get(flag));
                }
                JsonObject resource = resource(store, req);
                synchronized (store) {
                    resource.add("permission", permission);
                }
                return Routes.ok();
            }
        });
        // SourceSyncApi.getDefaultPermission (a new demand or knowledge): the permission the user's sync setting of
        // that source type holds, else open to all
        r.add("/permission/getDefaultPermission/{sourceType}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject setting = store.find("syncSetting", req.userId + "-" + req.pathParams.get(0));
                return setting != null && setting.has("permission") && setting.get("permission").isJsonObject()
                        ? setting.get("permission").deepCopy() : open();
            }
        });
            // a person's associations {r, p, o, k}, kept by personId (NewRelatedResourceActivity saves, the share screen reads)
        r.add("/person/getPersonAsso.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject saved = store.find("personAsso", req.string("personId"));
                JsonObject asso = saved != null && saved.has("asso") ? saved.getAsJsonObject("asso").deepCopy() : new JsonObject();
                for (String key : new String[]{"r", "p", "o", "k"}) {
                    if (!asso.has(key)) {
                        asso.add(key, new com.google.gson.JsonArray());
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                data.add("asso", asso);
                return data;
            }
        });
        r.add("/person/savePersonAsso.json", "0", "succeed", savePerPerson(store, "personAsso"));
        // PersonApi.getPersonCatoryList: the directories (friendCategory) a person (personId; a friend as the user's
        // list holds him) is filed under, as {id, name}, which the directory screens tick
        r.add("/person/getUserPersonCategoryList.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String id = req.string("personId");
                JsonObject person = store.find(Store.friends(req.userId), id) != null ? store.find(Store.friends(req.userId), id) : store.find("person", id);
                com.google.gson.JsonArray filed = person != null && person.has("categoryIds") ? person.getAsJsonArray("categoryIds") : new com.google.gson.JsonArray();
                com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                for (JsonObject c : store.snapshot("friendCategory")) {
                    if (!filed.contains(new com.google.gson.JsonPrimitive(c.get("id").getAsString()))) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.add("id", c.get("id"));
                    item.add("name", c.get("categoryname"));
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("categoryList", list);
                return data;
            }
        });
        // PersonApi.savePersonCatoryList (a person's 目录 saved) and saveFriendsToCatory (a friend's, userIdList): the person
        // (personId) is filed under the directories sent (categoryIds, as a directory's friends are listed)
        Routes.Action savePersonCategories = new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonElement sent = req.body.get("categoryList");
                if (sent == null || !sent.isJsonArray()) {
                    throw new Routes.Refused("-1", "没有选择目录");
                }
                com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
                for (int i = 0; i < sent.getAsJsonArray().size(); i++) {
                    ids.add(sent.getAsJsonArray().get(i).getAsString());
                }
                JsonObject change = new JsonObject();
                change.add("categoryIds", ids);
                String id = req.body.has("userIdList") ? req.body.getAsJsonArray("userIdList").get(0).getAsString() : req.string("personId");
                if (store.update(Store.friends(req.userId), id, change) == null && store.update("person", id, change) == null) {
                    throw new Routes.Refused("-1", "人脉不存在");
                }
                return Routes.ok();
            }
        };
        r.add("/person/savePersonCategoryList.json", "0", "succeed", savePersonCategories);
        r.add("/person/savePersonFriendCategoryList.json", "0", "succeed", savePersonCategories);
        // NetWorkUtils.getRecommendRelateList (关联's recommended labels): the labels that people's associations were saved
        // under (personAsso), each once per kind (sourceType 1 people, 2 organizations, 3 knowledge, 4 events), for the
        // relations of people (type 1)
        r.add("/pub/assciate/listAssciation.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String[] groups = {"p", "o", "k", "r"};
                java.util.Set<String> seen = new java.util.HashSet<String>();
                com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                for (JsonObject saved : store.snapshot("personAsso")) {
                    JsonObject asso = saved.has("asso") && saved.get("asso").isJsonObject() ? saved.getAsJsonObject("asso") : new JsonObject();
                    for (int g = 0; g < groups.length; g++) {
                        for (JsonElement node : asso.has(groups[g]) ? asso.getAsJsonArray(groups[g]) : new com.google.gson.JsonArray()) {
                            String tag = Store.str(node.getAsJsonObject(), "tag");
                            if (tag != null && tag.length() > 0 && seen.add(g + tag)) {
                                JsonObject item = new JsonObject();
                                item.addProperty("sourceName", tag);
                                item.addProperty("sourceType", g + 1);
                                item.addProperty("type", 1);
                                list.add(item);
                            }
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.add("listAssociate", list);
                return data;
            }
        });
        // the visible relations chosen for a share: responseData is the new share's id
        r.add("/associate/associate/createAssociateShare", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject share = new JsonObject();
                share.addProperty("content", req.string("content"));
                share.addProperty("userId", req.userId);
                return store.create("associateShare", share).get("id");
            }
        });
            // resources to relate (NewRelatedResourceFragment): the platform's and the user's own, by keyword ("null" for all)
        r.add("/asso/pub/getNewRelatedResources/{recommendType}/{type}/{start}/{size}/{keyword}/{n}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String type = req.pathParams.get(1);
                String keyword = "null".equals(req.pathParams.get(4)) ? "" : req.pathParams.get(4);
                JsonObject data = new JsonObject();
                for (String key : new String[]{"listPlatformPeople", "listUserPeople", "listPlatformOrganization",
                        "listUserOrganization", "listPlatformKnowledge", "listUserKnowledge", "listPlatformAffair", "listUserAffair"}) {
                    data.add(key, new com.google.gson.JsonArray());
                }
                if ("1".equals(type)) {
                    for (JsonObject person : store.snapshot("person")) {
                        String name = Store.str(person, "name");
                        if (name != null && name.contains(keyword)) {
                            JsonObject mini = person.deepCopy();
                            JsonObject conn = new JsonObject();
                            conn.add("id", person.get("id"));
                            conn.addProperty("type", 1);
                            conn.add("jtContactMini", mini);
                            data.getAsJsonArray("listPlatformPeople").add(conn);
                        }
                    }
                    for (JsonObject friend : store.snapshot(Store.friends(req.userId))) {
                        JsonObject mini = friend.getAsJsonObject("jtContactMini");
                        if (mini != null && Store.str(mini, "name") != null && Store.str(mini, "name").contains(keyword)) {
                            data.getAsJsonArray("listUserPeople").add(friend);
                        }
                    }
                } else if ("2".equals(type)) {
                    // organizations as Connections of type 2; the user's own are those the user created
                    for (JsonObject org : store.snapshot("organization")) {
                        String name = Store.str(org, "name");
                        if (name != null && name.contains(keyword)) {
                            JsonObject mini = new JsonObject();
                            mini.add("id", org.get("id"));
                            mini.addProperty("fullName", name);
                            mini.add("shortName", org.has("shotName") ? org.get("shotName") : org.get("name"));
                            mini.add("logo", org.get("picLogo"));
                            // one made through 创建组织 (virtual 1) opens as an organization, the others as customers
                            mini.addProperty("isOnline", "1".equals(Store.str(org, "virtual")));
                            JsonObject conn = new JsonObject();
                            conn.add("id", org.get("id"));
                            conn.addProperty("type", 2);
                            conn.add("organizationMini", mini);
                            boolean own = req.userId != null && req.userId.equals(Store.str(org, "createrId"));
                            data.getAsJsonArray(own ? "listUserOrganization" : "listPlatformOrganization").add(conn);
                        }
                    }
                } else if ("3".equals(type)) {
                    // knowledge with the time as the list shows it, author (userName) and column type; the user's own apart
                    for (JsonObject knowledge : store.snapshot("knowledge")) {
                        String title = Store.str(knowledge, "title");
                        if (title != null && title.contains(keyword)) {
                            JsonObject item = new JsonObject();
                            item.add("id", knowledge.get("id"));
                            item.addProperty("title", title);
                            String time = knowledge.has("createTime") ? Store.str(knowledge, "createTime") : "";
                            item.addProperty("time", time.matches("\\d+") ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                                    .format(new java.util.Date(Long.parseLong(time))) : time);
                            JsonObject author = store.user(Store.str(knowledge, "userId"));
                            item.addProperty("userName", author != null ? Store.str(author, "nick")
                                    : knowledge.has("createUserName") ? Store.str(knowledge, "createUserName") : "");
                            item.addProperty("type", knowledge.has("type") ? knowledge.get("type").getAsInt() : 1);
                            boolean own = req.userId != null && req.userId.equals(Store.str(knowledge, "userId"));
                            data.getAsJsonArray(own ? "listUserKnowledge" : "listPlatformKnowledge").add(item);
                        }
                    }
                }
                return data;
            }
        });
    }

    /** The demand (resType 7) or knowledge (8) of resId; refused when there is none. */
    private static JsonObject resource(Store store, BackendServer.Request req) throws Routes.Refused {
        String type = req.string("resType");
        JsonObject resource = "7".equals(type) ? store.find("demand", req.string("resId"))
                : "8".equals(type) ? store.find("knowledge", req.string("resId")) : null;
        if (resource == null) {
            throw new Routes.Refused("-1", "资源不存在");
        }
        return resource;
    }

    /** Public, open to connection and to sharing. */
    private static JsonObject open() {
        JsonObject permission = new JsonObject();
        for (String flag : new String[] {"publicFlag", "connectFlag", "shareFlag"}) {
            permission.addProperty(flag, "1");
        }
        return permission;
    }

    /** Keeps the body as the one record of its personId (made on first save). */
    private static Routes.Action savePerPerson(final Store store, final String kind) {
        return new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject record = req.body.deepCopy();
                String personId = req.string("personId");
                record.addProperty("id", personId);
                if (store.update(kind, personId, record) == null) {
                    store.create(kind, record);
                }
                return Routes.ok();
            }
        };
    }
}
