/*
 * Stand-in for the backend endpoints of the shared screens (com.common.*, com.tr.ui.common) that
 * need more than the generic tables: registered before them, so these answers win.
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
        r.add("/person/savePersonPermissions.json", "0", "succeed", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject record = req.body.deepCopy();
                String personId = req.string("personId");
                record.addProperty("id", personId);
                if (store.update("personPermission", personId, record) == null) {
                    store.create("personPermission", record);
                }
                return Routes.ok();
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
        r.add("/person/savePersonAsso.json", "0", "succeed", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject record = req.body.deepCopy();
                String personId = req.string("personId");
                record.addProperty("id", personId);
                if (store.update("personAsso", personId, record) == null) {
                    store.create("personAsso", record);
                }
                return Routes.ok();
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
    }
}
