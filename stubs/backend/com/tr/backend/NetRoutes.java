/*
 * Stand-in for the backend services that NetWorkUtils (com.tr.jalvovia) calls: demands,
 * knowledge, comments, tags, directories, columns and region metadata. Each path prefix is a
 * resource over a generic Store collection; ids the client appends to the path arrive as path
 * parameters.
 */
package com.tr.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.regex.Pattern;

class NetRoutes {

    /** Path prefixes as NetWorkUtils builds them (base address + path, ids appended after). */
    static final String[] PREFIXES = {
            "/metadata/code/getSubFuctionClassList", "/metadata/region/getProvinces", "/metadata/newregion",
            "/metadata/region/getCitys", "/metadata/region/getDistrictCounty",
            "/demandOther/demandCount", "/demand/all", "/demand", "/file/getFileIndexesByTaskId", "/file/deleteById",
            "/demandOther/collect", "/demandOther/report", "/demandComment/list", "/demandComment/count",
            "/demandComment", "/demand/my/count", "/demand/my", "/demand/addDirectorys", "/demand/addTags",
            "/tags/tags/getTagList", "/tags/tags/createTag", "/tags/tags/deleteTag", "/tags/tags/updateTag",
            "/tags/source/getSourceListByTagAndType", "/knowledge/tagCount",
            "/directory/directory/createRootDirectory", "/directory/directory/createSubDirectory",
            "/directory/type/getTypeList", "/directory/directory/getRootList", "/directory/directory/getTreeList",
            "/directory/directory/getSubList", "/directory/directory/deleteDirectory",
            "/directory/directory/updateDirectory", "/directory/source/getSourceList",
            "/demandOther/getDemandRelatedResource", "/knowledge", "/knowledge/shareAsso",
            "/knowledge/knowledgeRelated", "/knowledge/collect", "/knowledg/save", "/knowledgeComment/list",
            "/knowledgeComment", "/knowledge/user", "/knowledge/tagList", "/knowledge/directoryList",
            "/knowledge/allKnowledgeByColumnAndSource", "/knowledge/allNoDirectory",
            "/knowledgeOther/fetchExternalKnowledgeUrl", "/knowledge/my/count", "/knowledge/tag",
            "/knowledge/byDirectory", "/knowledge/allByPage", "/knowledge/allCreated", "/knowledge/allCollected",
            "/knowledge/batchDelete", "/knowledge/batchTags", "/columncustom/showColumn.json",
            "/columnself/deleteColumnSelf.json", "/columnself/showAllColumnSelf.json",
            "/columncustom/replaceColumn.json", "/pub/assciate/listAssciation.json",
            "/asso/pub/getNewRelatedResources", "/person/headPic",
    };

    private static final Pattern CREATE = Pattern.compile("(?i).*(create|add|save|commit|collect|report|replace).*");
    private static final Pattern REMOVE = Pattern.compile("(?i).*(delete|remove).*");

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
                data.add("list", directories(store, req.string("typeId"), "0", ""));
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
        // the "directory/directory" rows the tree reads
        Routes.Action createDirectory = new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject directory = new JsonObject();
                directory.addProperty("name", req.string("name"));
                directory.addProperty("typeId", req.string("rootType"));
                directory.addProperty("pId", req.string("pId") == null ? "0" : req.string("pId"));
                directory.addProperty("userId", req.userId);
                JsonObject saved = store.create("directory/directory", directory);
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
                data.add("list", directories(store, req.string("rootType"), "0", ""));
                return data;
            }
        });
        routes.add("/directory/directory/getSubList", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject data = Routes.ok();
                data.add("list", directories(store, null, req.string("pId"), ""));
                return data;
            }
        });
        // rename answers a bare {"success": ...}; both name the directory by directoryId
        routes.add("/directory/directory/updateDirectory", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject changes = new JsonObject();
                changes.addProperty("name", req.string("name"));
                JsonObject raw = new JsonObject();
                JsonObject body = new JsonObject();
                body.addProperty("success", store.update("directory/directory", req.string("directoryId"), changes) != null);
                raw.add("__raw", body);
                return raw;
            }
        });
        routes.add("/directory/directory/deleteDirectory", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                if (!store.delete("directory/directory", req.string("directoryId"))) {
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
                // {"responseData": [KnowledgeMini2...]}: the knowledge filed under the directory, one page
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
                raw.add("__raw", body);
                return raw;
            }
        });
        for (String prefix : PREFIXES) {
            routes.addPrefix(prefix, action(store, prefix));
        }
    }

    /** The directories under parent (of typeId when given), each with its childDirectory tree. */
    private static com.google.gson.JsonArray directories(Store store, String typeId, String parent, String code) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonObject o : store.snapshot("directory/directory")) {
            String pid = Store.str(o, "pId") != null ? Store.str(o, "pId") : Store.str(o, "pid");
            String type = Store.str(o, "typeId") != null ? Store.str(o, "typeId") : Store.str(o, "rootType");
            if ((pid == null ? "0" : pid).equals(parent) && (typeId == null || typeId.equals(type))) {
                String id = o.get("id").getAsString();
                String number = code.length() == 0 ? id : code + "-" + id;
                o.addProperty("directoryId", id);
                o.addProperty("typeId", type);
                o.addProperty("pid", pid == null ? "0" : pid);
                o.addProperty("numberCode", number);
                o.add("childDirectory", directories(store, typeId, id, number));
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

    /** The collection: the first segment, with the second for the shared tags/directory/metadata roots. */
    static String kind(String prefix) {
        String[] parts = prefix.substring(1).split("/");
        String first = parts[0].replace(".json", "");
        if (parts.length > 1 && (first.equals("tags") || first.equals("directory") || first.equals("metadata"))) {
            return first + "/" + parts[1];
        }
        if (first.startsWith("column")) {
            return "column";
        }
        if (first.startsWith("knowledg")) {
            return first.equals("knowledgeComment") ? "knowledgeComment" : "knowledge";
        }
        if (first.startsWith("demand")) {
            return first.equals("demandComment") ? "demandComment" : "demand";
        }
        return first;
    }

    private static Routes.Action action(final Store store, final String prefix) {
        final String kind = kind(prefix);
        final String name = prefix.substring(prefix.lastIndexOf('/') + 1);
        return new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String id = req.string("id");
                if (id == null && !req.pathParams.isEmpty()) {
                    id = req.pathParams.get(0);
                }
                boolean remove = "DELETE".equals(req.method) || REMOVE.matcher(name).matches();
                boolean create = !remove && ("PUT".equals(req.method)
                        || ("POST".equals(req.method) && (CREATE.matcher(name).matches() || prefix.equals("/" + kind))));
                if (remove) {
                    JsonObject data = Routes.ok();
                    data.addProperty("count", id != null && store.delete(kind, id) ? 1 : 0);
                    return data;
                }
                if (create && req.body.entrySet().size() > 0) {
                    JsonObject saved;
                    if (id != null && store.find(kind, id) != null) {
                        saved = store.update(kind, id, req.body);
                    } else {
                        JsonObject item = req.body.deepCopy();
                        if (req.userId != null && !item.has("userId")) {
                            item.addProperty("userId", req.userId);
                        }
                        saved = store.create(kind, item);
                    }
                    JsonObject data = Routes.ok();
                    data.add("id", saved.get("id"));
                    data.add(kind.contains("/") ? "data" : kind, saved.deepCopy());
                    return data;
                }
                JsonObject found = id == null ? null : store.find(kind, id);
                if (found != null) {
                    JsonObject data = found.deepCopy();
                    data.add(kind.contains("/") ? "data" : kind, found.deepCopy());
                    return data;
                }
                List<JsonObject> items = store.snapshot(kind);
                JsonObject data = Routes.ok();
                data.add("list", Store.toArray(items));
                data.addProperty("total", items.size());
                data.addProperty("count", items.size());
                data.addProperty("totalCount", items.size());
                return data;
            }
        };
    }
}
