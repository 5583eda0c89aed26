/*
 * Stand-in for the backend's API: the table of paths the client calls (old engine *.json paths,
 * Retrofit interface paths, NetWorkUtils paths, uploads) and what each one does with the Store.
 */
package com.tr.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Routes {

    /** Builds the responseData of one call; throws Refused to answer with an error code. */
    interface Action {
        JsonElement run(BackendServer.Request req) throws Exception;
    }

    static class Refused extends Exception {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Route {
        final String code;
        final String info;
        final Action action;
        final Pattern pattern;

        Route(String code, String info, Action action, Pattern pattern) {
            this.code = code;
            this.info = info;
            this.action = action;
            this.pattern = pattern;
        }
    }

    /** The picture path answered for whoever has no picture of their own (the lists build its address on it). */
    static final String DEFAULT_PIC = "/pic/default.jpeg";

    /** notifInfo of a successful answer; some callers compare it with this text. */
    static final String SUCCESS_INFO = "success";

    /** Path prefixes of the Retrofit base URLs; a route is also found without them. */
    private static final String[] PREFIXES = {"/cross", "/vod", "/dynamic"};

    private final Store store;
    private final Map<String, Route> exact = new LinkedHashMap<String, Route>();
    private final List<Route> patterns = new ArrayList<Route>();
    private final Map<String, Route> prefixes = new LinkedHashMap<String, Route>();

    Routes(Store store) {
        this.store = store;
        MiscRoutes.register(this, store);
        UserRoutes.register(this, store);
        PeopleRoutes.register(this, store);
        OcrRoutes.register(this, store);
        CommonRoutes.register(this, store);
        EngineRoutes.register(this, store);
        RetrofitRoutes.register(this, store);
        NetRoutes.register(this, store);
    }

    // ---- registration

    /** Success code "0" (what most parsers and the Retrofit callers check). */
    void add(String path, Action action) {
        add(path, "0", action);
    }

    /** A path with {name} parts matches any segment there; the values go to req.pathParams. */
    void add(String path, String successCode, Action action) {
        add(path, successCode, SUCCESS_INFO, action);
    }

    /** As add, with the notifInfo of a successful answer. */
    void add(String path, String successCode, String successInfo, Action action) {
        if (path.contains("{")) {
            String regex = Pattern.quote(path).replaceAll("\\{[^}]+\\}", "\\\\E([^/]+)\\\\Q");
            patterns.add(new Route(successCode, successInfo, action, Pattern.compile(regex)));
        } else {
            if (!exact.containsKey(path)) {
                exact.put(path, new Route(successCode, successInfo, action, null));
            }
        }
    }

    /** A path starting with prefix (the longest registered prefix wins); the rest goes to pathParams. */
    void addPrefix(String prefix, Action action) {
        if (!prefixes.containsKey(prefix)) {
            prefixes.put(prefix, new Route("0", SUCCESS_INFO, action, null));
        }
    }

    // ---- dispatch

    BackendServer.Response handle(BackendServer.Request req) {
        String path = req.path;
        Route route = find(path, req);
        if (route == null) {
            for (String prefix : PREFIXES) {
                if (path.startsWith(prefix + "/")) {
                    route = find(path.substring(prefix.length()), req);
                    if (route != null) {
                        path = path.substring(prefix.length());
                        break;
                    }
                }
            }
        }
        if (route == null) {
            return null;
        }
        try {
            JsonElement data = route.action.run(req);
            if (data instanceof JsonObject && ((JsonObject) data).has("__raw")) {
                return new BackendServer.Response(200, ((JsonObject) data).get("__raw").toString());
            }
            return new BackendServer.Response(200, envelope(route.code, route.info, data).toString());
        } catch (Refused r) {
            JsonObject data = new JsonObject();
            data.addProperty("success", false);
            data.addProperty("succeed", false);
            data.addProperty("msg", r.getMessage());
            return new BackendServer.Response(200, envelope(r.code, r.getMessage(), data).toString());
        } catch (Exception e) {
            e.printStackTrace();
            return new BackendServer.Response(500, error("-1", "服务器错误: " + e).toString());
        }
    }

    private Route find(String path, BackendServer.Request req) {
        Route route = exact.get(path);
        if (route != null) {
            return route;
        }
        for (Route r : patterns) {
            Matcher m = r.pattern.matcher(path);
            if (m.matches()) {
                req.pathParams.clear();
                for (int i = 1; i <= m.groupCount(); i++) {
                    req.pathParams.add(m.group(i));
                }
                return r;
            }
        }
        String best = null;
        for (String prefix : prefixes.keySet()) {
            if ((path.equals(prefix) || path.startsWith(prefix.endsWith("/") ? prefix : prefix + "/"))
                    && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        if (best != null) {
            req.pathParams.clear();
            for (String part : path.substring(best.length()).split("/")) {
                if (part.length() > 0) {
                    req.pathParams.add(part);
                }
            }
            return prefixes.get(best);
        }
        return null;
    }

    static JsonObject envelope(String code, String info, JsonElement data) {
        JsonObject notification = new JsonObject();
        notification.addProperty("notifCode", code);
        notification.addProperty("notifInfo", info);
        JsonObject o = new JsonObject();
        o.add("notification", notification);
        o.add("responseData", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject error(String code, String info) {
        return envelope(code, info, JsonNull.INSTANCE);
    }

    // ---- generic actions over the Store

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("succeed", true);
        o.addProperty("result", true);
        return o;
    }

    /** The first of the keys present in the body, as a string (numbers without ".0"). */
    static String first(BackendServer.Request req, String... keys) {
        for (String k : keys) {
            String v = req.string(k);
            if (v != null && v.length() > 0) {
                return v;
            }
        }
        if (!req.pathParams.isEmpty()) {
            return req.pathParams.get(req.pathParams.size() - 1);
        }
        return null;
    }

    /** {key: record} for the id read from the first present id key; refused when unknown. */
    static Action detail(final Store store, final String kind, final String key, final String... idKeys) {
        return new Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Refused {
                String id = first(req, idKeys.length == 0 ? new String[]{"id"} : idKeys);
                JsonObject o = store.find(kind, id);
                if (o == null) {
                    throw new Refused("-1", "不存在");
                }
                if (key == null) {
                    return o.deepCopy();
                }
                JsonObject data = new JsonObject();
                data.add(key, o.deepCopy());
                return data;
            }
        };
    }

    /** Stores the body (or the object under bodyKey) as a new record; answers {success, id}. */
    static Action create(final Store store, final String kind, final String bodyKey) {
        return new Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject item = req.body;
                if (bodyKey != null && req.body.has(bodyKey) && req.body.get(bodyKey).isJsonObject()) {
                    item = req.body.getAsJsonObject(bodyKey);
                }
                JsonObject copy = item.deepCopy();
                if (req.userId != null && !copy.has("userId")) {
                    copy.addProperty("userId", req.userId);
                }
                if (!copy.has("createTime")) {
                    copy.addProperty("createTime", System.currentTimeMillis());
                }
                JsonObject saved = store.create(kind, copy);
                JsonObject data = ok();
                data.add("id", saved.get("id"));
                return data;
            }
        };
    }

    /** Merges the body into the record with the id read from the first present id key. */
    static Action update(final Store store, final String kind, final String... idKeys) {
        return new Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Refused {
                String id = first(req, idKeys.length == 0 ? new String[]{"id"} : idKeys);
                if (store.update(kind, id, req.body) == null) {
                    throw new Refused("-1", "不存在");
                }
                return ok();
            }
        };
    }

    /** Removes the record(s): the id key may hold one id or an array / comma list of ids. */
    static Action delete(final Store store, final String kind, final String... idKeys) {
        return new Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String[] keys = idKeys.length == 0 ? new String[]{"id"} : idKeys;
                int removed = 0;
                for (String k : keys) {
                    JsonElement e = req.body.get(k);
                    if (e == null || e.isJsonNull()) {
                        continue;
                    }
                    if (e.isJsonArray()) {
                        for (JsonElement id : e.getAsJsonArray()) {
                            removed += store.delete(kind, id.getAsString()) ? 1 : 0;
                        }
                    } else {
                        for (String id : e.getAsString().split(",")) {
                            removed += store.delete(kind, id.trim()) ? 1 : 0;
                        }
                    }
                }
                if (removed == 0 && !req.pathParams.isEmpty()) {
                    removed += store.delete(kind, req.pathParams.get(req.pathParams.size() - 1)) ? 1 : 0;
                }
                JsonObject data = ok();
                data.addProperty("count", removed);
                return data;
            }
        };
    }

    /** The page asked under key, counted from 1 (0 reads as 1), of the size asked (def when not sent), out of all. */
    static List<JsonObject> pageFromOne(BackendServer.Request req, String key, int def, List<JsonObject> all) {
        return page(all, Math.max(1, intOf(req, 1, key)) - 1, Math.max(1, intOf(req, def, "size")));
    }

    /** Page index (from 0) of size out of all. */
    static List<JsonObject> page(List<JsonObject> all, int index, int size) {
        int from = Math.min(all.size(), index * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static int intOf(BackendServer.Request req, int def, String... keys) {
        for (String k : keys) {
            String v = req.string(k);
            if (v != null) {
                try {
                    return (int) Double.parseDouble(v);
                } catch (NumberFormatException ignored) {
                    // next key
                }
            }
        }
        return def;
    }
}
