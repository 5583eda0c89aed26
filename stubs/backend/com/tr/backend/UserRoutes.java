/*
 * Stand-in for the backend's account and file services: sign-in against the seed users with a
 * session id, sign-out, privacy settings, and file upload (kept in memory, served at /files/...).
 */
package com.tr.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class UserRoutes {

    static void register(final Routes routes, final Store store) {
        // old engine, type 1001: responseData carries success / msg and the session
        routes.add("/user/login.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String name = Routes.first(req, "userName", "username", "loginName", "mobile", "email");
                String password = req.string("password");
                JsonObject user = store.checkUser(name, password);
                if (user == null) {
                    throw new Routes.Refused("-1", "用户名或密码错误");
                }
                String userId = Store.str(user, "userId");
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                data.addProperty("sessionID", store.newSession(userId));
                data.addProperty("userId", userId);
                data.addProperty("userName", Store.str(user, "userName"));
                data.addProperty("nick", Store.str(user, "nick") == null ? Store.str(user, "userName") : Store.str(user, "nick"));
                data.addProperty("picPath", PeopleRoutes.pic(user, "picPath"));
                data.addProperty("mobile", Store.str(user, "mobile"));
                data.addProperty("email", Store.str(user, "email"));
                JsonObject member = user.deepCopy();
                member.remove("password");
                data.add("user", member);
                return data;
            }
        });
        routes.add("/user/loginOut.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                store.endSession(req.sessionId);
                JsonObject data = Routes.ok();
                data.addProperty("sessionID", "");
                return data;
            }
        });
        routes.add("/user/config/getUserConfig.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject config = userConfig(store, req.userId);
                return config.deepCopy();
            }
        });
        routes.add("/user/config/updateUserConfig.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject config = userConfig(store, req.userId);
                for (String key : new String[]{"whetherSearch", "whetherShare", "whetherDocking",
                        "homePageVisible", "evaluateVisible"}) {
                    if (req.body.has(key)) {
                        config.add(key, req.body.get(key));
                    }
                }
                return Routes.ok();
            }
        });
        routes.add("/customer/findBigDataByCustomerId.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject company = store.find("company", Routes.first(req, "customerId", "id"));
                if (company == null) {
                    throw new Routes.Refused("-1", "企业已删除");
                }
                JsonObject data = new JsonObject();
                data.add("company", company.deepCopy());
                data.addProperty("collect", OrgRoutes.collected(store, req.userId, company));
                return data;
            }
        });

        Routes.Action upload = new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                if (req.upload == null) {
                    throw new Routes.Refused("-1", "没有文件");
                }
                String key = store.putUpload(req.upload.name, req.upload.contentType, req.upload.data);
                String url = "/files/" + key;
                long id = store.newId();
                String suffix = req.upload.name.lastIndexOf('.') >= 0
                        ? req.upload.name.substring(req.upload.name.lastIndexOf('.') + 1) : "";
                String taskId = req.string("taskId") != null ? req.string("taskId") : String.valueOf(id);
                JsonObject file = new JsonObject();
                file.addProperty("id", id);
                file.addProperty("url", url);
                file.addProperty("fileName", req.upload.name);
                file.addProperty("suffixName", suffix);
                file.addProperty("fileSize", req.upload.data.length);
                file.addProperty("taskId", taskId);
                file.addProperty("imgFullpath", url);
                file.addProperty("fileType", req.string("fileType"));
                file.addProperty("moduleType", req.string("moduleType"));
                store.create("file", file);
                JsonObject data = Routes.ok();
                data.add("jtFile", file.deepCopy());
                JsonArray objects = new JsonArray();
                objects.add(file.deepCopy());
                data.add("fileObjects", objects);
                data.addProperty("url", url);
                data.addProperty("id", id);
                data.addProperty("taskId", taskId);
                // some uploaders read a top-level "code" of "000000" beside responseData
                JsonObject raw = Routes.envelope("0", Routes.SUCCESS_INFO, data);
                raw.addProperty("code", "000000");
                JsonObject wrapper = new JsonObject();
                wrapper.add("__raw", raw);
                return wrapper;
            }
        };
        routes.add("/mobile/file/upload.json", upload);
        routes.add("/tongren/file/upload.json", upload);
        routes.add("/file/upload", upload);
        routes.add("/file/upload.json", upload);
        // NetWorkUtils.findFileByTaskId (an edited demand's attachments): the files uploaded under taskId, as a bare
        // array of file indexes whose serverHost and filePath make the address they are served at (/files/...)
        routes.add("/file/getFileIndexesByTaskId", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                for (JsonObject f : store.filter("file", "taskId", req.string("taskId"))) {
                    JsonObject index = new JsonObject();
                    index.add("id", f.get("id"));
                    index.add("taskId", f.get("taskId"));
                    index.add("fileTitle", f.get("fileName"));
                    index.addProperty("serverHost", "files");
                    index.addProperty("filePath", Store.str(f, "url").substring("/files/".length()));
                    index.addProperty("fileType", f.has("fileType") && !f.get("fileType").isJsonNull() ? f.get("fileType").getAsInt() : 0);
                    index.addProperty("moduleType", f.has("moduleType") && !f.get("moduleType").isJsonNull() ? Store.str(f, "moduleType") : "");
                    index.addProperty("appId", "");
                    list.add(index);
                }
                JsonObject raw = new JsonObject();
                raw.add("__raw", list);
                return raw;
            }
        });
        // NetWorkUtils.deleteFileById (a picture taken off a demand being edited): the file (indexId) leaves the
        // "file" records; the answer's top-level result tells whether it was there
        routes.add("/file/deleteById", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject body = new JsonObject();
                body.addProperty("result", store.delete("file", req.string("indexId")));
                JsonObject raw = new JsonObject();
                raw.add("__raw", body);
                return raw;
            }
        });
    }

    private static JsonObject userConfig(Store store, String userId) {
        String id = userId == null ? "0" : userId;
        JsonObject config = store.find("userConfig", id);
        if (config == null) {
            JsonObject fresh = new JsonObject();
            fresh.addProperty("id", id);
            for (String key : new String[]{"whetherSearch", "whetherShare", "whetherDocking",
                    "homePageVisible", "evaluateVisible"}) {
                fresh.addProperty(key, 2);
            }
            store.list("userConfig").add(fresh);
            config = fresh;
        }
        return config;
    }
}
