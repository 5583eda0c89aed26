/*
 * Stand-in for the backend's organization-side API (the /tongren paths of the projects and
 * organizations module): lists, details and operations over Store collections, operations answered
 * with the status code "000000" the tongren screens compare with.
 */
package com.tr.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class OrgRoutes {

    private static final String T = "/tongren";

    static void register(Routes r, final Store store) {
        // projects
        r.add(T + "/project/manage/getMyAllProjects.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> items = store.filter("tongrenPublish", "userId", req.userId);
                JsonObject page = new JsonObject();
                page.addProperty("index", Routes.intOf(req, 0, "index"));
                page.addProperty("totalCount", items.size());
                page.addProperty("pageCount", 1);
                page.add("result", Store.toArray(items));
                return with("page", page);
            }
        });
        r.add(T + "/project/undertaken/undertakenList.json", mine(store, "tongrenUndertaken"));
        r.add(T + "/project/manage/getProjectDetail.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject p = store.find("project", Routes.first(req, "projectId", "id"));
                if (p == null) {
                    throw new Routes.Refused("-1", "项目不存在");
                }
                return with("project", p.deepCopy());
            }
        });
        r.add(T + "/project/manage/apply.json", keep(store, "tongrenProjectApply"));
        // messages
        r.add(T + "/message/userMessage.json", mine(store, "tongrenMessage"));
        r.add(T + "/message/emptyMessage.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                for (JsonObject m : store.filter("tongrenMessage", "userId", req.userId)) {
                    store.delete("tongrenMessage", m.get("id").getAsString());
                }
                return status();
            }
        });
        // organizations
        r.add(T + "/organization/getMyCreateOrganizations.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                return with("list", Store.toArray(store.filter("organization", "createrId", req.userId)));
            }
        });
        r.add(T + "/organization/getMyJoinOrganization.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                for (JsonObject m : store.filter("tongrenMember", "userId", req.userId)) {
                    JsonObject org = store.find("organization", Store.str(m, "organizationId"));
                    if (org != null && !String.valueOf(req.userId).equals(Store.str(org, "createrId"))) {
                        list.add(org.deepCopy());
                    }
                }
                return with("list", list);
            }
        });
        r.add(T + "/organization/getOrganizationById.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject org = store.find("organization", Routes.first(req, "organizationId", "id"));
                if (org == null) {
                    throw new Routes.Refused("-1", "组织不存在");
                }
                return with("organization", org.deepCopy());
            }
        });
        r.add(T + "/organization/create.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject org = req.body.deepCopy();
                org.addProperty("createrId", Long.parseLong(req.userId));
                org.addProperty("createTime", System.currentTimeMillis());
                JsonObject saved = store.create("organization", org);
                JsonObject member = new JsonObject();
                member.add("organizationId", saved.get("id"));
                member.addProperty("userId", req.userId);
                member.addProperty("roleName", "创建者");
                store.create("tongrenMember", member);
                JsonObject data = status();
                data.add("id", saved.get("id"));
                return data;
            }
        });
        r.add(T + "/organization/updateOrganization.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                if (store.update("organization", Routes.first(req, "id", "organizationId"), req.body) == null) {
                    throw new Routes.Refused("-1", "组织不存在");
                }
                return status();
            }
        });
        r.add(T + "/organization/disband.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject org = store.find("organization", Routes.first(req, "oid", "organizationId"));
                if (org == null || !String.valueOf(req.userId).equals(Store.str(org, "createrId"))) {
                    throw new Routes.Refused("-1", "只有创建者可以解散组织");
                }
                store.delete("organization", org.get("id").getAsString());
                return status();
            }
        });
        r.add(T + "/organizationMember/applyOrganization.json", keep(store, "tongrenOrgApply"));
        r.add(T + "/reviewApplication/createApplication.json", keep(store, "tongrenApplication"));
        // members, departments and roles of one organization
        r.add(T + "/organizationMember/getOrganizationMemberAll.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                return with("list", Store.toArray(store.filter("tongrenMember", "organizationId",
                        Routes.first(req, "oid", "organizationId"))));
            }
        });
        r.add(T + "/manage/dep/getDeps.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                return with("list", Store.toArray(store.filter("tongrenDep", "organizationId",
                        Routes.first(req, "organizationId", "oid"))));
            }
        });
        r.add(T + "/manage/dep/getDepTree.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray tree = new JsonArray();
                for (JsonObject dep : store.filter("tongrenDep", "organizationId", Routes.first(req, "organizationId", "oid"))) {
                    JsonObject node = new JsonObject();
                    node.add("nid", dep.get("id"));
                    node.add("pid", dep.has("pid") ? dep.get("pid") : new com.google.gson.JsonPrimitive(0));
                    node.add("t", dep);
                    node.add("children", new JsonArray());
                    tree.add(node);
                }
                return with("organizationDep", tree);
            }
        });
        r.add(T + "/manage/role/getOrganizationRoles.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                return with("organizationRole", Store.toArray(store.filter("tongrenRole", "organizationId",
                        Routes.first(req, "organizationId", "oid"))));
            }
        });
        r.add(T + "/manage/role/setUserRole.json", memberChange(store, "roleId"));
        r.add(T + "/manage/depMember/add.json", memberChange(store, "depId"));
        r.add(T + "/organizationMember/delMember.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject m = member(store, req);
                if (m != null) {
                    store.delete("tongrenMember", m.get("id").getAsString());
                }
                return status();
            }
        });
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(key, value);
        return data;
    }

    private static JsonObject status() {
        JsonObject data = Routes.ok();
        data.addProperty("status", "000000");
        return data;
    }

    /** {list: records of kind belonging to the signed-in user}. */
    private static Routes.Action mine(final Store store, final String kind) {
        return new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                return with("list", Store.toArray(store.filter(kind, "userId", req.userId)));
            }
        };
    }

    /** Keeps the body (with the sender) in kind and answers the status code. */
    private static Routes.Action keep(final Store store, final String kind) {
        return new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject item = req.body.deepCopy();
                item.remove("id");
                item.addProperty("senderId", req.userId);
                item.addProperty("createTime", System.currentTimeMillis());
                JsonObject data = status();
                data.add("id", store.create(kind, item).get("id"));
                return data;
            }
        };
    }

    private static JsonObject member(Store store, BackendServer.Request req) {
        String userId = req.string("userId");
        String oid = Routes.first(req, "organizationId", "oid");
        for (JsonObject m : store.list("tongrenMember")) {
            if (String.valueOf(userId).equals(Store.str(m, "userId"))
                    && (oid == null || oid.equals(Store.str(m, "organizationId")))) {
                return m;
            }
        }
        return null;
    }

    /** Sets the body's field on the member named by userId (and organizationId when sent). */
    private static Routes.Action memberChange(final Store store, final String field) {
        return new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                synchronized (store) {
                    JsonObject m = member(store, req);
                    if (m == null) {
                        throw new Routes.Refused("-1", "成员不存在");
                    }
                    m.add(field, req.body.get(field));
                }
                return status();
            }
        };
    }
}
