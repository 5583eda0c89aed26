/*
 * Stand-in for the backend services that NetWorkUtils (com.tr.network) calls for region
 * metadata, directories and the knowledge of a directory; ids the client appends to a path arrive
 * as path parameters.
 */
package com.tr.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class NetRoutes {

    static void register(Routes routes, Store store) {
        // the metadata service answers bare JSON arrays of {id, name, cname, firstCode, childs}
        routes.add("/metadata/code/getSubFuctionClassList", rawList(store, "functionClass", "pId", "pId", "0"));
        routes.add("/metadata/region/getProvinces", rawList(store, "region", "parentId", null, "1"));
        routes.add("/metadata/newregion", rawList(store, "region", "parentId", "parentId", "0"));
        routes.add("/metadata/region/getCitys", rawList(store, "region", "parentId", "provinceId", "1"));
        routes.add("/metadata/region/getDistrictCounty", rawList(store, "region", "parentId", "cityId", "1"));
        // the directory tree of one type (7 demand, 8 knowledge): roots with childDirectory nested
        routes.add("/directory/directory/getTreeList", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject data = Routes.ok();
                data.add("list", directories(store, req.string("typeId"), "0", "", req.userId));
                return data;
            }
        });
        // the directory types (7 需求, 8 知识) the directory screens pick their tree by
        routes.add("/directory/type/getTypeList", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject data = Routes.ok();
                data.add("list", Store.toArray(store.snapshot("directory/type")));
                return data;
            }
        });
        // 新建目录: a root directory (createRootDirectory) or one under pId (createSubDirectory) of rootType, among
        // the "directory/directory" rows the tree reads; under one of the user's people directories, a people directory
        // (friendCategory, named by categoryname under pid, as person/category/save.json keeps one)
        Routes.Action createDirectory = new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject directory = new JsonObject();
                directory.addProperty("name", req.string("name"));
                directory.addProperty("typeId", req.string("rootType"));
                directory.addProperty("pId", req.string("pId") == null ? "0" : req.string("pId"));
                directory.addProperty("userId", req.userId);
                boolean people = store.own("friendCategory", req.string("pId"), req.userId) != null;
                if (people) {
                    directory.addProperty("categoryname", req.string("name"));
                    directory.addProperty("pid", req.string("pId"));
                }
                JsonObject saved = store.create(people ? "friendCategory" : "directory/directory", directory);
                JsonObject data = Routes.ok();
                data.add("id", saved.get("id"));
                data.add("data", saved.deepCopy());
                return data;
            }
        };
        routes.add("/directory/directory/createRootDirectory", createDirectory);
        routes.add("/directory/directory/createSubDirectory", createDirectory);
        routes.add("/directory/directory/getRootList", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject data = Routes.ok();
                data.add("list", directories(store, req.string("rootType"), "0", "", req.userId));
                return data;
            }
        });
        routes.add("/directory/directory/getSubList", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject data = Routes.ok();
                data.add("list", directories(store, null, req.string("pId"), "", req.userId));
                return data;
            }
        });
        // rename answers a bare {"success": ...}; both name the directory by directoryId, one of the user's knowledge or
        // demand directories or of his people directories (friendCategory, named by categoryname)
        routes.add("/directory/directory/updateDirectory", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String kind = kindOf(store, req);
                JsonObject changes = new JsonObject();
                changes.addProperty("name", req.string("name"));
                if (kind.equals("friendCategory")) {
                    changes.addProperty("categoryname", req.string("name"));
                }
                JsonObject raw = new JsonObject();
                JsonObject body = new JsonObject();
                body.addProperty("success", store.update(kind, store.own(kind, req.string("directoryId"), req.userId), changes) != null);
                raw.add("__raw", body);
                return raw;
            }
        });
        routes.add("/directory/directory/deleteDirectory", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String kind = kindOf(store, req);
                if (!EngineRoutes.deleteCategory(store, kind, req.string("directoryId"), req.userId)) {
                    throw new Routes.Refused("-1", "目录不存在");
                }
                return Routes.ok();
            }
        });
        routes.add("/directory/source/getSourceList", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                // a bare JSON array of the directory's sources
                com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                for (JsonObject o : store.filter("directory/source", "directoryId", req.string("directoryId"))) {
                    JsonObject item = new JsonObject();
                    item.add("id", o.get("id"));
                    for (String key : new String[]{"sourceId", "sourceType", "sourceTitle", "createAt"}) {
                        item.add(key, o.has(key) ? o.get(key) : new com.google.gson.JsonPrimitive(key.equals("sourceType") || key.equals("createAt") ? "0" : ""));
                    }
                    list.add(item);
                }
                JsonObject raw = new JsonObject();
                raw.add("__raw", list);
                return raw;
            }
        });
        routes.add("/knowledge/byDirectory/{dir}/{start}/{size}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                // {"responseData": [KnowledgeMini2...], "total": n}: the knowledge filed under the directory, one page, and how many are filed
                String dir = req.pathParams.get(0);
                int start = Integer.parseInt(req.pathParams.get(1));
                int size = Integer.parseInt(req.pathParams.get(2));
                com.google.gson.JsonArray page = new com.google.gson.JsonArray();
                int index = 0;
                for (JsonObject o : store.snapshot("knowledge")) {
                    boolean filed = dir.equals(Store.str(o, "directoryId")) || (o.has("directoryIds")
                            && o.get("directoryIds").isJsonArray() && o.getAsJsonArray("directoryIds").contains(new com.google.gson.JsonPrimitive(dir)));
                    for (JsonObject s : MiscRoutes.sourcesOf(store, Store.str(o, "id"), "8")) {
                        filed |= dir.equals(Store.str(s, "directoryId"));
                    }
                    if (filed && index++ >= start && page.size() < size) {
                        if (!o.has("knowledgeId")) {
                            o.add("knowledgeId", o.get("id"));
                        }
                        page.add(o);
                    }
                }
                JsonObject raw = new JsonObject();
                JsonObject body = new JsonObject();
                body.add("responseData", page);
                body.addProperty("total", index);
                raw.add("__raw", body);
                return raw;
            }
        });
    }

    /** The kind of the user's directory that directoryId names: a knowledge or demand one, else a people one. */
    private static String kindOf(Store store, BackendServer.Request req) {
        return store.own("directory/directory", req.string("directoryId"), req.userId) != null ? "directory/directory" : "friendCategory";
    }

    /** The user's directories under parent (of typeId when given), each with its childDirectory tree and the count of what is filed under it. */
    private static com.google.gson.JsonArray directories(Store store, String typeId, String parent, String code, String userId) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonObject o : store.snapshot("directory/directory")) {
            String pid = Store.str(o, "pId") != null ? Store.str(o, "pId") : Store.str(o, "pid");
            String type = Store.str(o, "typeId") != null ? Store.str(o, "typeId") : Store.str(o, "rootType");
            if ((pid == null ? "0" : pid).equals(parent) && (typeId == null || typeId.equals(type)) && String.valueOf(userId).equals(Store.str(o, "userId"))) {
                String id = o.get("id").getAsString();
                String number = code.length() == 0 ? id : code + "-" + id;
                o.addProperty("directoryId", id);
                o.addProperty("typeId", type);
                o.addProperty("pid", pid == null ? "0" : pid);
                o.addProperty("numberCode", number);
                o.addProperty("sourceCount", store.filter("directory/source", "directoryId", id).size());
                o.add("childDirectory", directories(store, typeId, id, number, userId));
                list.add(o);
            }
        }
        return list;
    }

    /** Records of kind whose field equals the query's queryKey (or def), as a bare JSON array. */
    private static Routes.Action rawList(final Store store, final String kind, final String field,
                                         final String queryKey, final String def) {
        return new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String value = queryKey == null ? null : req.string(queryKey);
                if (value == null || value.length() == 0) {
                    value = def;
                }
                com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                for (JsonObject o : store.filter(kind, field, value)) {
                    if (!o.has("cname") && o.has("name")) {
                        o.add("cname", o.get("name"));
                    }
                    if (!o.has("childs")) {
                        // 1: it has a level below (the area pickers open it), 0: none
                        o.addProperty("childs", store.filter(kind, field, o.get("id").getAsString()).isEmpty() ? 0 : 1);
                    }
                    if (!o.has("firstCode")) {
                        o.addProperty("firstCode", "");
                    }
                    list.add(o);
                }
                JsonObject raw = new JsonObject();
                raw.add("__raw", list);
                return raw;
            }
        };
    }
}
