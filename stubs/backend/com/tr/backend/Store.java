/*
 * Stand-in for the backend's database: users and sessions, generic collections of records keyed
 * by resource kind, and uploaded files, all in memory, filled from the seed file.
 */
package com.tr.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Seed file layout (every part optional):
 * <pre>
 * {"users":[{"userId":"1","userName":"test","password":"123456","nick":"...","picPath":"..."}],
 *  "collections":{"kind":[{"id":1,...}, ...]}}
 * </pre>
 */
public class Store {

    public static class Upload {
        public final String name;
        public final String contentType;
        public final byte[] data;

        Upload(String name, String contentType, byte[] data) {
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final List<JsonObject> users = new ArrayList<JsonObject>();
    private final Map<String, String> sessions = new LinkedHashMap<String, String>();
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<String, List<JsonObject>>();
    private final Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
    private final AtomicLong nextId = new AtomicLong(1000);

    void loadDefault() {
        load("{\"users\":[{\"userId\":\"1\",\"userName\":\"test\",\"password\":\"123456\",\"nick\":\"test\"}]}");
    }

    /** Forgets everything and loads the seed again. */
    synchronized void reset(String json) {
        users.clear();
        sessions.clear();
        collections.clear();
        uploads.clear();
        nextId.set(1000);
        load(json);
    }

    synchronized void load(String json) {
        JsonObject root = new JsonParser().parse(json).getAsJsonObject();
        if (root.has("users")) {
            for (JsonElement u : root.getAsJsonArray("users")) {
                users.add(u.getAsJsonObject());
            }
        }
        if (root.has("collections")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("collections").entrySet()) {
                List<JsonObject> list = list(e.getKey());
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    JsonObject o = item.getAsJsonObject();
                    if (o.has("id") && o.get("id").isJsonPrimitive() && o.get("id").getAsJsonPrimitive().isNumber()) {
                        long id = o.get("id").getAsLong();
                        if (id >= nextId.get()) {
                            nextId.set(id + 1);
                        }
                    } else if (!o.has("id")) {
                        o.addProperty("id", nextId.getAndIncrement());
                    }
                    list.add(o);
                }
            }
        }
    }

    // ---- users and sessions

    /** The user record matching name (userName, mobile or email) and password, or null. */
    public synchronized JsonObject checkUser(String name, String password) {
        if (name == null || password == null) {
            return null;
        }
        for (JsonObject u : users) {
            boolean nameMatches = name.equals(str(u, "userName")) || name.equals(str(u, "mobile"))
                    || name.equals(str(u, "email"));
            if (nameMatches && password.equals(str(u, "password"))) {
                return u;
            }
        }
        return null;
    }

    public synchronized JsonObject user(String userId) {
        for (JsonObject u : users) {
            if (userId != null && userId.equals(str(u, "userId"))) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> users() {
        return new ArrayList<JsonObject>(users);
    }

    public synchronized String newSession(String userId) {
        String id = BackendServer.newId();
        sessions.put(id, userId);
        return id;
    }

    public synchronized String sessionUser(String sessionId) {
        return sessions.get(sessionId);
    }

    public synchronized void endSession(String sessionId) {
        if (sessionId != null) {
            sessions.remove(sessionId);
        }
    }

    // ---- generic collections

    public synchronized List<JsonObject> list(String kind) {
        List<JsonObject> list = collections.get(kind);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            collections.put(kind, list);
        }
        return list;
    }

    public synchronized List<JsonObject> snapshot(String kind) {
        List<JsonObject> copy = new ArrayList<JsonObject>();
        for (JsonObject o : list(kind)) {
            copy.add(o.deepCopy());
        }
        return copy;
    }

    /** Copies of the records whose field equals value (compared as text); all when value is null. */
    public synchronized List<JsonObject> filter(String kind, String field, String value) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonObject o : list(kind)) {
            if (value == null || (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString()))) {
                result.add(o.deepCopy());
            }
        }
        return result;
    }

    /** Copies of the records where any of the fields contains keyword (all when keyword is empty). */
    public synchronized List<JsonObject> search(String kind, String keyword, String... fields) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonObject o : list(kind)) {
            if (matches(o, keyword, fields)) {
                result.add(o.deepCopy());
            }
        }
        return result;
    }

    /** Whether any of the record's fields contains keyword (always when keyword is empty). */
    public static boolean matches(JsonObject o, String keyword, String... fields) {
        boolean match = keyword == null || keyword.length() == 0;
        for (String f : fields) {
            if (!match && o.has(f) && !o.get(f).isJsonNull() && o.get(f).getAsString().contains(keyword)) {
                match = true;
            }
        }
        return match;
    }

    public synchronized JsonObject find(String kind, String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject o : list(kind)) {
            if (o.has("id") && id.equals(o.get("id").getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** Stores a copy of item with a new numeric id (kept if the item has one) and returns it. */
    public synchronized JsonObject create(String kind, JsonObject item) {
        JsonObject o = item.deepCopy();
        if (!o.has("id") || o.get("id").isJsonNull() || "0".equals(o.get("id").getAsString())
                || find(kind, o.get("id").getAsString()) != null) {
            o.addProperty("id", nextId.getAndIncrement());
        }
        list(kind).add(o);
        return o;
    }

    /** Merges the fields of changes into the record with this id; null when there is none. */
    public synchronized JsonObject update(String kind, String id, JsonObject changes) {
        JsonObject o = find(kind, id);
        if (o == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!e.getKey().equals("id")) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return o;
    }

    public synchronized boolean delete(String kind, String id) {
        JsonObject o = find(kind, id);
        return o != null && list(kind).remove(o);
    }

    /** The id of userId's own record of kind (its userId, compared as text), or null when it is none of his. */
    public synchronized String own(String kind, String id, String userId) {
        JsonObject o = find(kind, id);
        return o != null && String.valueOf(userId).equals(str(o, "userId")) ? id : null;
    }

    /** Deletes the records whose field equals value and whose ownerField is userId (compared as text). */
    public synchronized void deleteOwn(String kind, String field, String value, String ownerField, String userId) {
        for (JsonObject o : filter(kind, field, value)) {
            if (userId != null && userId.equals(str(o, ownerField))) {
                delete(kind, str(o, "id"));
            }
        }
    }

    /** The kind holding userId's friends: a friendship is a row in each of its two users' lists. */
    public static String friends(String userId) {
        return "friend/" + userId;
    }

    public synchronized long newId() {
        return nextId.getAndIncrement();
    }

    // ---- uploads

    public synchronized String putUpload(String name, String contentType, byte[] data) {
        String safe = name == null || name.length() == 0 ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = nextId.getAndIncrement() + "/" + safe;
        uploads.put(key, new Upload(safe, contentType == null ? "application/octet-stream" : contentType, data));
        return key;
    }

    public synchronized Upload upload(String key) {
        return uploads.get(key);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }
}
