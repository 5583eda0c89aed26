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
        organ(r, store);
        structure(r, store);
        headlines(r, store);
        browsers(r, store);
        permissions(r, store);
        specials(r, store);
        // a customer's associations (people, organizations, knowledge, events) kept on its record
        r.add("/organ/customer/saveCustomerRelevance.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String id = req.string("customerId");
                if (store.find("organization", id) == null) {
                    throw new Routes.Refused("-1", "客户不存在");
                }
                JsonObject change = new JsonObject();
                change.add("relevance", req.body.get("relevance"));
                store.update("organization", id, change);
                return Routes.ok();
            }
        });
        // CustomerApi: a customer's directories (目录), permissions (权限) and labels (标签), each kept on its record
        // by the save and answered by the get
        r.add("/organ/customer/saveCustomerDirectory.json", saveOnCustomer(store, "directory"));
        r.add("/organ/customer/saveCustomerPermissions.json", saveOnCustomer(store, "customerPermissions"));
        r.add("/organ/customer/saveCustomerLable.json", saveOnCustomer(store, "lableList"));
        r.add("/organ/customer/getCustomerDirectory.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonArray list = new JsonArray();
                for (JsonElement id : customer(store, req).has("directory") ? customer(store, req).getAsJsonArray("directory") : new JsonArray()) {
                    JsonObject directory = store.find("directory/directory", id.getAsString());
                    if (directory != null) {
                        JsonObject item = new JsonObject();
                        item.add("id", directory.get("id"));
                        item.add("name", directory.get("name"));
                        list.add(item);
                    }
                }
                JsonObject data = with("direcotory", list);
                data.addProperty("success", true);
                return data;
            }
        });
        r.add("/organ/customer/getCustomerPermissions.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject kept = customer(store, req);
                JsonObject permissions = new JsonObject();
                for (String flag : new String[] {"publicFlag", "connectFlag", "shareFlag"}) {
                    permissions.addProperty(flag, "1");
                }
                JsonObject data = with("customerPermissions", kept.has("customerPermissions") ? kept.get("customerPermissions") : permissions);
                data.addProperty("success", true);
                return data;
            }
        });
        r.add("/organ/customer/getCustomerLable.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonArray list = new JsonArray();
                for (JsonElement kept : customer(store, req).has("lableList") ? customer(store, req).getAsJsonArray("lableList") : new JsonArray()) {
                    JsonObject label = kept.getAsJsonObject().deepCopy();
                    label.add("id", label.get("tagId"));
                    label.add("tag", label.get("tagName"));
                    list.add(label);
                }
                JsonObject data = with("lableList", list);
                data.addProperty("success", true);
                return data;
            }
        });
        r.add("/cross/organ/customer/getCustomerRelevance.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject customer = store.find("organization", req.string("customerId"));
                JsonObject data = new JsonObject();
                data.addProperty("success", customer != null);
                if (customer != null && customer.has("relevance")) {
                    data.add("customerRelevance", customer.get("relevance").deepCopy());
                }
                return data;
            }
        });
        // an organization's notices (newMessage rows carrying its organId): list, all read, delete all
        r.add("/crossimserver/msgNotify/listAll/{organId}/{index}/{size}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> all = store.filter("newMessage", "organId", req.pathParams.get(0));
                int size = Math.max(1, Integer.parseInt(req.pathParams.get(2)));
                return Store.toArray(Routes.page(all, Integer.parseInt(req.pathParams.get(1)), size));
            }
        });
        r.add("/crossimserver/msgNotify/updateMessageReadAll/{organId}/{status}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject change = new JsonObject();
                change.addProperty("isRead", Integer.parseInt(req.pathParams.get(1)));
                for (JsonObject m : store.filter("newMessage", "organId", req.pathParams.get(0))) {
                    store.update("newMessage", m.get("id").getAsString(), change);
                }
                return new com.google.gson.JsonPrimitive(true);
            }
        });
        r.add("/crossimserver/msgNotify/deleteMessageAll/{organId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                int count = 0;
                for (JsonObject m : store.filter("newMessage", "organId", req.pathParams.get(0))) {
                    store.delete("newMessage", m.get("id").getAsString());
                    count++;
                }
                return new com.google.gson.JsonPrimitive(count);
            }
        });
        // who follows an organization: its organFollow rows (type 1: the new ones alone) by followTime, sort 1
        // the latest first, one page, each with the follower's name, picture, company and career
        r.add("/cross/organ/followList.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> all = store.filter("organFollow", "orgId", req.string("organId"));
                List<JsonObject> shown = new java.util.ArrayList<JsonObject>();
                int newCount = 0;
                for (JsonObject f : all) {
                    boolean isNew = f.has("isNew") && f.get("isNew").getAsBoolean();
                    if (isNew) {
                        newCount++;
                    }
                    if (isNew || Routes.intOf(req, 0, "type") != 1) {
                        shown.add(f);
                    }
                }
                final int order = Routes.intOf(req, 0, "sort") == 1 ? -1 : 1;
                java.util.Collections.sort(shown, new java.util.Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return order * Long.compare(a.has("followTime") ? a.get("followTime").getAsLong() : 0,
                                b.has("followTime") ? b.get("followTime").getAsLong() : 0);
                    }
                });
                int size = Math.max(1, Routes.intOf(req, 20, "size"));
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                data.addProperty("allCount", all.size());
                data.addProperty("newCount", newCount);
                JsonArray list = new JsonArray();
                for (JsonObject f : Routes.page(shown, Routes.intOf(req, 0, "index"), size)) {
                    // the follower as 关注's rows show him
                    JsonObject row = f.deepCopy();
                    JsonObject user = store.user(Store.str(f, "userId"));
                    row.addProperty("userName", user == null ? Store.str(f, "userId") : Store.str(user, "nick"));
                    row.addProperty("picPath", PeopleRoutes.pic(user, "picPath"));
                    row.add("company", user == null ? null : user.get("company"));
                    row.add("career", user == null ? null : user.get("career"));
                    list.add(row);
                }
                data.add("list", list);
                return data;
            }
        });
        // one owner's (an organization's) questions, each with its first answer, as the Q&A list reads them,
        // page start (from 0) of size
        r.add("/ask-answer/ask/other/{askAnswerType}/{start}/{size}/{userId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                List<JsonObject> asked = store.filter("/ask-answer/ask", "userId", req.pathParams.get(3));
                int size = Math.max(1, Integer.parseInt(req.pathParams.get(2)));
                for (JsonObject q : Routes.page(asked, Integer.parseInt(req.pathParams.get(1)), size)) {
                    List<JsonObject> answers = store.filter("/ask-answer/answer", "questionId", Store.str(q, "id"));
                    JsonObject item = new JsonObject();
                    item.add("question", q);
                    item.add("answer", answers.isEmpty() ? new JsonObject() : answers.get(0));
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.addProperty("totalCount", asked.size());
                data.add("list", list);
                return data;
            }
        });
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
        r.add(T + "/project/undertaken/postponeProject.json", keep(store, "tongrenPostpone"));
        // messages
        r.add(T + "/message/userMessage.json", mine(store, "tongrenMessage"));
        // 邀请承接: the recipient (an organization picked: its creator) gets a message inviting him to undertake the project
        r.add(T + "/message/sendInvitationProject.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject p = store.find("project", req.string("projectId"));
                if (p == null) {
                    throw new Routes.Refused("-1", "项目不存在");
                }
                JsonObject sender = store.user(req.userId);
                JsonObject organization = store.find("organization", req.string("recipientId"));
                JsonObject message = new JsonObject();
                message.addProperty("userId", organization != null && organization.has("createrId")
                        ? Store.str(organization, "createrId") : req.string("recipientId"));
                message.add("projectId", p.get("id"));
                message.addProperty("title", "项目邀请");
                message.addProperty("content", "邀请你承接项目：" + Store.str(p, "name"));
                message.addProperty("sendUserID", req.userId);
                message.addProperty("sendUserName", sender == null ? "" : Store.str(sender, "nick"));
                message.addProperty("sendTime", System.currentTimeMillis());
                store.create("tongrenMessage", message);
                return status();
            }
        });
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
                // its creator is its first member
                org.addProperty("memberSize", 1);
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
        // industries (tongrenIndustry rows, root 15) and areas (the region table), one level per call
        r.add(T + "/function/getIndustry.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                return with("data", Store.toArray(store.filter("tongrenIndustry", "pid", Routes.first(req, "id", "pid"))));
            }
        });
        r.add(T + "/function/getArea.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray data = new JsonArray();
                for (JsonObject region : store.filter("region", "parentId", Routes.first(req, "pid", "id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", Store.str(region, "id"));
                    item.addProperty("pid", Store.str(region, "parentId"));
                    item.add("name", region.get("name"));
                    data.add(item);
                }
                return with("data", data);
            }
        });
        // an organization's (organizationId) members, in the shape of TongRenOrganizationConnectionModel, and its knowledge
        r.add(T + "/organizationResource/getOrgpersonsimplePage.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> result = new java.util.ArrayList<JsonObject>();
                for (JsonObject member : store.filter("tongrenMember", "organizationId", req.string("organizationId"))) {
                    JsonObject user = store.user(Store.str(member, "userId"));
                    JsonObject item = new JsonObject();
                    item.addProperty("userId", Store.str(member, "userId"));
                    item.addProperty("personName", user == null ? Store.str(member, "userName") : Store.str(user, "nick"));
                    item.addProperty("company", user == null ? null : Store.str(user, "company"));
                    item.addProperty("picPath", PeopleRoutes.pic(user, "picPath"));
                    result.add(item);
                }
                return onePage(req, Routes.intOf(req, 1, "index"), result);
            }
        });
        r.add(T + "/organizationResource/getOrgKnowledgePage.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                return onePage(req, Routes.intOf(req, 1, "index"), store.filter("knowledge", "organizationId", req.string("organizationId")));
            }
        });
        // recommended organizations (index 0 or 1 is the first page) and published projects, which an
        // area or industry id other than 0 narrows to the projects carrying it
        r.add(T + "/organization/organizationRecommendation.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> orgs = store.snapshot("organization");
                // an introduction, area or industry left out is answered empty
                for (JsonObject org : orgs) {
                    for (String field : new String[]{"introduction", "areaName", "industryName"}) {
                        if (Store.str(org, field) == null) {
                            org.addProperty(field, "");
                        }
                    }
                }
                return onePage(req, Routes.intOf(req, 1, "index"), orgs);
            }
        });
        r.add(T + "/project/manage/discoverPublishProjectPage.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> projects = new java.util.ArrayList<JsonObject>();
                for (JsonObject p : store.snapshot("project")) {
                    if (matches(req, "area", p, "areaId") && matches(req, "industry", p, "industryId")) {
                        projects.add(p);
                    }
                }
                return onePage(req, Routes.intOf(req, 1, "pageNumber"), projects);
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
        r.add(T + "/organization/creatorTurnOver.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject org = store.find("organization", Routes.first(req, "organizationId", "oid"));
                if (org == null || !String.valueOf(req.userId).equals(Store.str(org, "createrId"))) {
                    throw new Routes.Refused("-1", "只有创建者可以移交组织");
                }
                JsonObject change = new JsonObject();
                change.add("createrId", req.body.get("receiveId"));
                store.update("organization", org.get("id").getAsString(), change);
                return status();
            }
        });
        r.add(T + "/resource/getOrgResource.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                return with("list", Store.toArray(store.filter("tongrenResource", "organizationId",
                        Routes.first(req, "organizationId", "orgId"))));
            }
        });
        r.add(T + "/resource/getMyOrgResource.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                for (JsonObject res : store.filter("tongrenResource", "createId", req.userId)) {
                    String oid = Routes.first(req, "organizationId", "orgId");
                    if (oid == null || oid.equals(Store.str(res, "organizationId"))) {
                        list.add(res);
                    }
                }
                return with("list", list);
            }
        });
        r.add(T + "/organizationMember/applyOrganization.json", keep(store, "tongrenOrgApply"));
        r.add(T + "/reviewApplication/createApplication.json", keep(store, "tongrenApplication"));
        r.add(T + "/reviewApplication/createTemplateApplication.json", keep(store, "tongrenApplication"));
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

    /** The organization module's own paths (my organizations, follows, creating one). */
    static void organ(Routes r, final Store store) {
        r.add("/cross/organ/isExistOrganNumber.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject data = new JsonObject();
                data.addProperty("result", !store.filter("organization", "organNumber", req.string("organNumber")).isEmpty());
                return data;
            }
        });
        r.add("/cross/organ/appRegister.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String userId = req.userId;
                if (userId == null) {
                    JsonObject user = store.checkUser(req.string("username"), req.string("password"));
                    if (user == null) {
                        throw new Routes.Refused("-1", "用户名或密码错误");
                    }
                    userId = Store.str(user, "userId");
                }
                JsonObject org = req.body.has("organRegister") ? req.body.getAsJsonObject("organRegister").deepCopy() : new JsonObject();
                org.add("name", org.get("organName"));
                org.addProperty("createrId", Long.parseLong(userId));
                org.addProperty("userId", userId);
                org.addProperty("virtual", 1);
                JsonObject saved = store.create("organization", org);
                // its creator is its first member (role c), as the structure lists the members
                JsonObject user = store.user(userId);
                JsonObject creator = new JsonObject();
                creator.add("orgId", saved.get("id"));
                creator.add("orgName", saved.get("name"));
                creator.addProperty("userId", Long.parseLong(userId));
                creator.addProperty("userName", user == null ? userId : Store.str(user, "nick"));
                creator.addProperty("role", "c");
                store.create("organMember", creator);
                JsonObject data = Routes.ok();
                data.add("id", saved.get("id"));
                return data;
            }
        });
        // OrganizationApi.delMyOrganization: its creator removes the organization (orgId); the
        // caller reads the answer bare as DeleteResponse {success, result}
        r.add("/cross/organ/removeOrgan.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject org = store.find("organization", req.string("orgId"));
                boolean removed = org != null && String.valueOf(req.userId).equals(Store.str(org, "createrId"))
                        && store.delete("organization", org.get("id").getAsString());
                JsonObject body = new JsonObject();
                body.addProperty("success", removed);
                body.addProperty("result", removed);
                JsonObject raw = new JsonObject();
                raw.add("__raw", body);
                return raw;
            }
        });
        // each with the status (0 未认证, 1 待审核, 2 已认证) its certification (isAuth) is in
        r.add("/cross/organ/myOrganList.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> mine = store.filter("organization", "createrId", req.userId);
                for (JsonObject org : mine) {
                    org.addProperty("status", authStatus(org));
                }
                return page(req, mine);
            }
        });
        r.add("/cross/organ/myFollowList.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                return page(req, store.filter("organFollow", "userId", req.userId));
            }
        });
        // the organizations the user joined (not those he created), each row by the organization's id
        r.add("/cross/organ/organ/joinOrganList.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> joined = new java.util.ArrayList<JsonObject>();
                for (JsonObject m : store.filter("organMember", "userId", req.userId)) {
                    if (!"c".equals(Store.str(m, "role"))) {
                        m.add("id", m.get("orgId"));
                        m.addProperty("status", authStatus(store.find("organization", Store.str(m, "orgId"))));
                        joined.add(m);
                    }
                }
                return page(req, joined);
            }
        });
        r.add("/cross/organ/saveFollow.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject follow = new JsonObject();
                follow.add("orgId", req.body.get("orgId"));
                JsonObject org = store.find("organization", req.string("orgId"));
                follow.add("orgName", org == null ? null : org.get("name"));
                follow.addProperty("userId", req.userId);
                // when, new to the organization
                follow.addProperty("followTime", System.currentTimeMillis());
                follow.addProperty("isNew", true);
                store.create("organFollow", follow);
                return Routes.ok();
            }
        });
        r.add("/cross/organ/removeFollow.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                for (JsonObject f : store.filter("organFollow", "userId", req.userId)) {
                    if (String.valueOf(req.string("orgId")).equals(Store.str(f, "orgId"))) {
                        store.delete("organFollow", f.get("id").getAsString());
                    }
                }
                return Routes.ok();
            }
        });
    }

    /**
     * The basic module (moudleId 1) of an organization with none, from what 创建组织 keeps: its area ("中国-北京-北京市-朝阳区")
     * as the district control's region, its industry and industryid, islisted and stockNumber, as the home page reads them.
     */
    private static JsonArray basicModule(JsonObject org) {
        JsonObject region = new JsonObject();
        String[] parts = org.has("area") ? Store.str(org, "area").split("-") : new String[0];
        String[] levels = {"country", "province", "city", "county"};
        for (int i = 0; i < parts.length && i < levels.length; i++) {
            region.addProperty(levels[i], parts[i]);
        }
        JsonObject industry = new JsonObject();
        industry.addProperty("industry", org.has("industry") ? Store.str(org, "industry") : "");
        industry.addProperty("industryId", org.has("industryid") ? Store.str(org, "industryid") : "");
        JsonArray controls = new JsonArray();
        controls.add(control("district", "region", region));
        controls.add(control("industry", "industry", industry));
        controls.add(control("isListing", "text", new com.google.gson.JsonPrimitive(
                org.has("islisted") && org.get("islisted").getAsBoolean() ? "1" : "0")));
        controls.add(control("stockNum", "text", org.has("stockNumber") ? org.get("stockNumber") : new com.google.gson.JsonPrimitive("")));
        JsonObject module = new JsonObject();
        module.addProperty("moudleId", 1);
        module.add("controlList", controls);
        JsonArray modules = new JsonArray();
        modules.add(module);
        return modules;
    }

    private static JsonObject control(String name, String type, JsonElement value) {
        JsonObject control = new JsonObject();
        control.addProperty("name", name);
        control.addProperty("type", type);
        control.add("value", value);
        return control;
    }

    private static int authStatus(JsonObject org) {
        return org != null && org.has("isAuth") ? org.get("isAuth").getAsInt() : 0;
    }

    private static void setRole(Store store, String orgId, String userId, String role) {
        JsonObject change = new JsonObject();
        change.addProperty("role", role);
        for (JsonObject m : store.filter("organMember", "orgId", orgId)) {
            if (String.valueOf(userId).equals(Store.str(m, "userId"))) {
                store.update("organMember", Store.str(m, "id"), change);
            }
        }
    }

    /** An organization's departments and members (organMember rows carry orgId and departmentId). */
    static void structure(Routes r, final Store store) {
        r.add("/cross/organ/department/getDepartmentForParentId.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String orgId = req.string("organId");
                String depId = req.string("departmentId") == null ? "0" : req.string("departmentId");
                JsonArray members = new JsonArray();
                for (JsonObject m : store.filter("organMember", "orgId", orgId)) {
                    String in = m.has("departmentId") ? Store.str(m, "departmentId") : "0";
                    if (depId.equals(in)) {
                        members.add(m);
                    }
                }
                JsonArray departments = new JsonArray();
                for (JsonObject d : store.filter("organDepartment", "organId", orgId)) {
                    if (depId.equals(d.has("pdId") ? Store.str(d, "pdId") : "0")) {
                        departments.add(d);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("organMembers", members);
                data.add("departments", departments);
                return data;
            }
        });
        // OrganizationApi.setManagers (设置主管): the members picked (charges) take role in the organization's
        // organMember rows, which the structure lists
        r.add("/cross/organ/department/setUpCharges.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonElement charges = req.body.get("charges");
                for (int i = 0; charges != null && charges.isJsonArray() && i < charges.getAsJsonArray().size(); i++) {
                    setRole(store, req.string("organId"), charges.getAsJsonArray().get(i).getAsString(), req.string("role"));
                }
                return Routes.ok();
            }
        });
        // OrganizationApi.setCharge (the member popup's 任命主管 / 取消任命): the member (userId) takes role
        // in the organization's organMember rows
        r.add("/cross/organ/department/setUpCharge.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                setRole(store, req.string("organId"), req.string("userId"), req.string("role"));
                return Routes.ok();
            }
        });
        // OrganizationApi.getMember: the organization's members (organMember rows of organId) as
        // ContactsResponse, {list: [{id, name, nameChar, picPath, position}]}
        r.add("/cross/organ/member/memberList.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                for (JsonObject m : store.filter("organMember", "orgId", req.string("organId"))) {
                    JsonObject member = new JsonObject();
                    member.add("id", m.get("userId"));
                    member.add("name", m.get("userName"));
                    member.addProperty("nameChar", m.has("nameChar") ? Store.str(m, "nameChar") : "#");
                    member.addProperty("picPath", PeopleRoutes.pic(m, "picPath"));
                    member.add("position", m.get("position"));
                    list.add(member);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return data;
            }
        });
        // OrganizationApi.organizationMemberSearch (搜索成员): the organization's members (organMember rows of organId)
        // whose name holds keyword, with the department they are in
        r.add("/cross/organ/member/selectAllByKeyword.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String keyword = req.string("keyword") == null ? "" : req.string("keyword");
                JsonArray list = new JsonArray();
                for (JsonObject m : store.filter("organMember", "orgId", req.string("organId"))) {
                    if (!String.valueOf(Store.str(m, "userName")).contains(keyword)) {
                        continue;
                    }
                    JsonObject department = m.has("departmentId") ? store.find("organDepartment", Store.str(m, "departmentId")) : null;
                    JsonObject member = new JsonObject();
                    member.add("userId", m.get("userId"));
                    member.add("userName", m.get("userName"));
                    member.addProperty("userPath", PeopleRoutes.pic(m, "picPath"));
                    member.add("dname", department != null ? department.get("dname") : null);
                    list.add(member);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return data;
            }
        });
        // OrganizationApi.getBusinessCard: a member's card, {member: {...}}, from his organMember row
        // (department by departmentId) with what the card editor and the remark screen kept since
        r.add("/cross/organ/member/memberDetail.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String orgId = req.string("organId");
                String memberId = req.string("memberId");
                JsonObject member = null;
                for (JsonObject m : store.filter("organMember", "orgId", orgId)) {
                    if (String.valueOf(memberId).equals(Store.str(m, "userId"))) {
                        member = m;
                    }
                }
                if (member == null) {
                    throw new Routes.Refused("-1", "成员不存在");
                }
                member.addProperty("organId", Long.parseLong(orgId));
                JsonObject department = member.has("departmentId") ? store.find("organDepartment", Store.str(member, "departmentId")) : null;
                if (department != null) {
                    member.add("dname", department.get("dname"));
                }
                for (JsonObject kept : store.filter("/cross/organ/member", "organId", orgId)) {
                    String who = Store.str(kept, "memberId") != null ? Store.str(kept, "memberId") : Store.str(kept, "memeberId");
                    if (memberId.equals(who)) {
                        for (String key : new String[]{"remark", "position", "mobile", "email"}) {
                            if (kept.has(key)) {
                                member.add(key, kept.get(key));
                            }
                        }
                    }
                }
                JsonObject data = Routes.ok();
                data.add("member", member);
                return data;
            }
        });
        // OrganizationApi.exitOrganizationOrRemoveMember: the member (memeberId, as the structure's
        // 退出 sends it, or memberId) leaves the organization
        r.add("/cross/organ/member/removMember.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String memberId = Routes.first(req, "memeberId", "memberId");
                for (JsonObject m : store.filter("organMember", "orgId", req.string("organId"))) {
                    if (String.valueOf(memberId).equals(Store.str(m, "userId"))) {
                        store.delete("organMember", m.get("id").getAsString());
                    }
                }
                return Routes.ok();
            }
        });
        // OrganizationApi.memberOperation: the members (memberIds, their user ids) move into the
        // department departmentId of the organization
        r.add("/cross/organ/department/organMemberOperation.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonElement ids = req.body.get("memberIds");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        for (JsonObject m : store.filter("organMember", "orgId", req.string("organId"))) {
                            if (id.getAsString().equals(Store.str(m, "userId"))) {
                                JsonObject change = new JsonObject();
                                change.add("departmentId", req.body.get("departmentId"));
                                store.update("organMember", m.get("id").getAsString(), change);
                            }
                        }
                    }
                }
                return Routes.ok();
            }
        });
        // OrganizationApi.deleteMembersFromOrganization: the organization's creator takes the members
        // (memberIds, their user ids) out of it
        r.add("/cross/organ/member/batchRRemovMember.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonElement ids = req.body.get("memberIds");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        for (JsonObject m : store.filter("organMember", "orgId", req.string("organId"))) {
                            if (id.getAsString().equals(Store.str(m, "userId"))) {
                                store.delete("organMember", m.get("id").getAsString());
                            }
                        }
                    }
                }
                return Routes.ok();
            }
        });
        // OrganizationApi.getInviteUserJoin: the invitation (organId, userList) is kept, and each
        // invitee gets a notice (newMessage, type 4) that agreeInviteJoin.json answers
        r.add("/cross/organ/member/inviteUserJoin.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject invitation = req.body.deepCopy();
                invitation.addProperty("userId", req.userId);
                store.create("/cross/organ/member", invitation);
                String orgId = req.string("organId");
                JsonObject org = store.find("organization", orgId);
                String name = org != null && Store.str(org, "name") != null ? Store.str(org, "name") : "";
                JsonElement invitees = req.body.get("userList");
                for (int i = 0; invitees != null && invitees.isJsonArray() && i < invitees.getAsJsonArray().size(); i++) {
                    JsonObject notice = new JsonObject();
                    notice.addProperty("userId", invitees.getAsJsonArray().get(i).getAsString());
                    notice.addProperty("organId", Long.parseLong(orgId));
                    notice.addProperty("type", 4);
                    notice.addProperty("virtual", 1);
                    notice.addProperty("fromId", Long.parseLong(orgId));
                    notice.addProperty("fromName", name);
                    notice.addProperty("title", "邀请您加入" + name);
                    notice.addProperty("resType", 0);
                    notice.addProperty("isRead", 0);
                    notice.addProperty("time", System.currentTimeMillis());
                    store.create("newMessage", notice);
                }
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                return data;
            }
        });
        // OrganizationApi.getAgreeApply / getRefuseApply / getAgreeInvite / getRefuseInvite: the
        // notice (newMessage id) is answered (resType 1 agreed, 2 refused); agreeing adds the one
        // who applied (its fromId) or was invited (its addressee) to the notice's organization
        r.add("/cross/organ/member/agreeApplyJoin.json", joinAnswer(store, true, true));
        r.add("/cross/organ/member/rejectApplyJoin.json", joinAnswer(store, true, false));
        r.add("/cross/organ/member/agreeInviteJoin.json", joinAnswer(store, false, true));
        r.add("/cross/organ/member/rejectInviteJoin.json", joinAnswer(store, false, false));
        // OrganizationApi.removeEvaluate (编辑评价): the user removes an evaluation (id) he gave (its
        // evaluatorId, as addEvaluate.json keeps it), with its approvals
        r.add("/cross/organ/member/removeEvaluate.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject evaluate = store.find("/cross/customer", req.string("id"));
                if (evaluate == null || !String.valueOf(req.userId).equals(Store.str(evaluate, "evaluatorId"))) {
                    throw new Routes.Refused("-1", "评价不存在");
                }
                store.delete("/cross/customer", evaluate.get("id").getAsString());
                for (JsonObject a : store.filter("customerEvaluateFeedback", "evaluateId", req.string("id"))) {
                    store.delete("customerEvaluateFeedback", a.get("id").getAsString());
                }
                return Routes.ok();
            }
        });
        // OrganizationApi.modifyRemarkName (备注名) and editBusinessCard (the member's card): kept in the member's
        // /cross/organ/member row, which the member's detail reads; the remark is answered back
        r.add("/cross/organ/member/addMemberRemark.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject change = new JsonObject();
                change.add("remark", req.body.get("remark"));
                memberCard(store, req.string("organId"), String.valueOf(req.string("memeberId")), change);
                JsonObject data = Routes.ok();
                data.add("remark", req.body.get("remark"));
                return data;
            }
        });
        r.add("/cross/organ/member/updateMember.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject change = new JsonObject();
                for (String key : new String[] {"position", "mobile", "email"}) {
                    if (req.body.has(key)) {
                        change.add(key, req.body.get(key));
                    }
                }
                memberCard(store, req.string("organId"), String.valueOf(req.string("memberId")), change);
                return Routes.ok();
            }
        });
        // OrganizationApi.addEvaluate (评价 on a member's card): an evaluation of the member by the user
        r.add("/cross/organ/member/addEvaluate.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String content = req.string("evaluateContent");
                if (content == null || content.trim().length() == 0) {
                    throw new Routes.Refused("-1", "请输入评价内容");
                }
                JsonObject evaluate = new JsonObject();
                evaluate.add("organId", req.body.get("organId"));
                evaluate.add("memberId", req.body.get("memberId"));
                evaluate.addProperty("evaluateContent", content);
                evaluate.addProperty("userId", req.userId);
                evaluate.addProperty("createTime", System.currentTimeMillis());
                JsonObject data = Routes.ok();
                data.add("id", store.create("/cross/organ/member", evaluate).get("id"));
                return data;
            }
        });
        // OrganizationApi.createOrganChatGroup (发起聊天 with several members of an organization) and createOrganChat
        // (with one): a chat ("muc") of the organization (moduleId); a member's chat with the user is made once
        r.add("/crossimserver/mobile/im/createChatGroup", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject muc = new JsonObject();
                muc.add("subject", req.body.get("title"));
                muc.add("moduleId", req.body.get("moduleId"));
                muc.add("mucType", req.body.get("mucType"));
                muc.add("members", req.body.get("listJTContactID"));
                muc.addProperty("compereID", req.userId);
                // its members as the member screen and kickFromMUC/invite2MUC read them: the user, then those asked
                JsonArray members = new JsonArray();
                members.add(EngineRoutes.member(store, req.userId));
                for (int i = 0; req.body.get("listJTContactID") != null && i < req.body.getAsJsonArray("listJTContactID").size(); i++) {
                    members.add(EngineRoutes.member(store, req.body.getAsJsonArray("listJTContactID").get(i).getAsString()));
                }
                muc.add("listConnectionsMini", members);
                return mucDetail(store.create("muc", muc));
            }
        });
        r.add("/crossimserver/mobile/im/fetchOrgSingleChat/{orgId}/{userId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String orgId = req.pathParams.get(0);
                String other = req.pathParams.get(1);
                for (JsonObject muc : store.filter("muc", "moduleId", orgId)) {
                    if (other.equals(Store.str(muc, "memberId")) && String.valueOf(req.userId).equals(Store.str(muc, "compereID"))) {
                        return mucDetail(muc);
                    }
                }
                JsonObject member = null;
                for (JsonObject m : store.filter("organMember", "orgId", orgId)) {
                    member = other.equals(Store.str(m, "userId")) ? m : member;
                }
                if (member == null) {
                    throw new Routes.Refused("-1", "成员不存在");
                }
                JsonObject muc = new JsonObject();
                muc.add("subject", member.get("userName"));
                muc.addProperty("moduleId", orgId);
                muc.addProperty("memberId", other);
                muc.addProperty("compereID", req.userId);
                JsonArray members = new JsonArray();
                members.add(EngineRoutes.member(store, req.userId));
                members.add(EngineRoutes.member(store, other));
                muc.add("listConnectionsMini", members);
                return mucDetail(store.create("muc", muc));
            }
        });
        // OrganizationApi.getEvaluateList: the evaluations addEvaluate.json kept for the member
        // (organId, memberId, evaluateContent), each with its approvals and whether the user gave one
        r.add("/cross/organ/member/evaluateList.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                for (JsonObject e : store.filter("/cross/organ/member", "organId", req.string("organId"))) {
                    if (e.has("evaluateContent") && String.valueOf(req.string("memberId")).equals(Store.str(e, "memberId"))) {
                        List<JsonObject> approvals = store.filter("memberEvaluateFeedback", "evaluateId", Store.str(e, "id"));
                        boolean mine = false;
                        for (JsonObject a : approvals) {
                            mine |= String.valueOf(req.userId).equals(Store.str(a, "userId"));
                        }
                        e.addProperty("count", approvals.size());
                        e.addProperty("evaluateStatus", mine);
                        list.add(e);
                    }
                }
                JsonObject data = Routes.ok();
                data.add("memberEvaluate", list);
                return data;
            }
        });
        // OrganizationApi.approveEvaluate: the user approves the evaluation (id) once
        r.add("/cross/organ/member/feedbackMemberEvaluate.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String evaluateId = req.string("id");
                boolean given = false;
                for (JsonObject a : store.filter("memberEvaluateFeedback", "evaluateId", evaluateId)) {
                    given |= String.valueOf(req.userId).equals(Store.str(a, "userId"));
                }
                if (!given) {
                    JsonObject approval = new JsonObject();
                    approval.addProperty("evaluateId", evaluateId);
                    approval.addProperty("userId", req.userId);
                    store.create("memberEvaluateFeedback", approval);
                }
                return Routes.ok();
            }
        });
        // FunctionApi.getFunctions (the 关注 tab's 功能方向): the function classes under pid as
        // PeopleIndustrys, {industryDirections: [{id, name}]}
        r.add("/code/peopleIndustrysList.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject data = new JsonObject();
                data.add("industryDirections", Store.toArray(store.filter("functionClass", "pId",
                        req.string("pid") == null ? "0" : req.string("pid"))));
                return data;
            }
        });
        // the organization's home page reads this answer bare (no envelope)
        r.add("/cross/organ/organ/getOrganProfile.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String orgId = Routes.first(req, "organId", "id");
                JsonObject org = store.find("organization", orgId);
                JsonObject body = new JsonObject();
                body.addProperty("success", org != null);
                if (org == null) {
                    body.addProperty("msg", "该组织已被删除");
                } else {
                    JsonObject customer = org.deepCopy();
                    customer.add("customerId", org.get("id"));
                    customer.add("userId", org.get("createrId"));
                    if (!customer.has("moudles") || customer.getAsJsonArray("moudles").size() == 0) {
                        customer.add("moudles", basicModule(org));
                    }
                    body.add("customer", customer);
                    body.add("organNumber", org.get("organNumber"));
                    body.addProperty("isAuth", org.has("isAuth") ? org.get("isAuth").getAsInt() : 0);
                    String role = String.valueOf(req.userId).equals(Store.str(org, "createrId")) ? "c" : "m";
                    for (JsonObject m : store.filter("organMember", "orgId", orgId)) {
                        if (String.valueOf(req.userId).equals(Store.str(m, "userId")) && m.has("role")) {
                            role = Store.str(m, "role");
                        }
                    }
                    body.addProperty("role", role);
                    body.add("organPermission", new JsonObject());
                    body.add("announcmentList", Store.toArray(store.filter("notice", "organId", orgId)));
                    // the demands DemandApi.addDemand put on the page (/demand/demand rows of loginId)
                    JsonArray demands = new JsonArray();
                    for (JsonObject shown : store.filter("/demand/demand", "loginId", orgId)) {
                        JsonObject demand = store.find("demand", Store.str(shown, "demandId"));
                        JsonObject item = new JsonObject();
                        item.add("id", shown.get("id"));
                        item.add("demandId", shown.get("demandId"));
                        item.add("demandTypeId", shown.get("demandTypeId"));
                        item.addProperty("demandTitle", demand != null ? Store.str(demand, "title") : "");
                        item.addProperty("sup_Dem", 1);
                        demands.add(item);
                    }
                    body.add("demand", demands);
                }
                JsonObject raw = new JsonObject();
                raw.add("__raw", body);
                return raw;
            }
        });
        // OrganizationApi.getAllNoticeRead: 全部设为已读 marks the notices of the organization (sent as createId) read
        r.add("/cross/organ/announcement/setBatchRead.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject read = new JsonObject();
                read.addProperty("isRead", 1);
                for (JsonObject notice : store.filter("notice", "organId", req.string("createId"))) {
                    store.update("notice", notice.get("id").getAsString(), read);
                }
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                return data;
            }
        });
        // DemandApi.addDemand (a demand put on an organization's page): a /demand/demand row of loginId, which the
        // page's demands read
        r.add("/demand/demand/setDisplay", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                if (store.find("demand", req.string("demandId")) == null) {
                    throw new Routes.Refused("-1", "需求不存在");
                }
                JsonObject shown = new JsonObject();
                for (String key : new String[] {"demandId", "demandTypeId", "loginId"}) {
                    shown.addProperty(key, req.string(key));
                }
                store.create("/demand/demand", shown);
                return Routes.ok();
            }
        });
        // DemandApi.delDemand: takes the demand (its /demand/demand row id) off the page of loginId
        r.add("/demand/demand/deleteDisplay", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject shown = store.find("/demand/demand", req.string("id"));
                if (shown == null || !String.valueOf(req.string("loginId")).equals(Store.str(shown, "loginId"))) {
                    throw new Routes.Refused("-1", "需求不存在");
                }
                store.delete("/demand/demand", shown.get("id").getAsString());
                return Routes.ok();
            }
        });
        // DemandApi.replaceDemand: the page's demand removeId (its /demand/demand row id) becomes replaceId
        r.add("/demand/demand/substituteTo", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject shown = store.find("/demand/demand", req.string("removeId"));
                if (shown == null || !String.valueOf(req.string("loginId")).equals(Store.str(shown, "loginId"))) {
                    throw new Routes.Refused("-1", "需求不存在");
                }
                JsonObject changes = new JsonObject();
                changes.addProperty("demandId", req.string("replaceId"));
                changes.addProperty("demandTypeId", req.string("replaceType"));
                store.update("/demand/demand", shown.get("id").getAsString(), changes);
                return Routes.ok();
            }
        });
        // EnterpriseApi.getArea (附近客户's district tabs): the districts (region rows) of the city that area
        // ("城市_区县") names, as {id, cname}
        r.add("/cross/organ/region/listRegion.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String city = String.valueOf(req.string("area")).split("_")[0];
                JsonArray list = new JsonArray();
                for (JsonObject c : store.filter("region", "name", city)) {
                    for (JsonObject district : store.filter("region", "parentId", Store.str(c, "id"))) {
                        JsonObject item = new JsonObject();
                        item.add("id", district.get("id"));
                        item.add("cname", district.get("name"));
                        list.add(item);
                    }
                }
                JsonObject data = with("listRegion", list);
                data.addProperty("success", true);
                return data;
            }
        });
        // customers near the device: nearbyCustomer rows of the city (and of the district when sent)
        r.add("/cross/organ/organ/getNearbyCustomerList.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray results = new JsonArray();
                String area = req.string("area");
                for (JsonObject c : store.filter("nearbyCustomer", "city", req.string("city"))) {
                    if (area == null || area.equals(Store.str(c, "area"))) {
                        c.addProperty("browseCount", store.filter("customerBrowse", "cid", Store.str(c, "customerId")).size());
                        c.addProperty("picPath", PeopleRoutes.pic(c, "picPath"));
                        results.add(c);
                    }
                }
                int size = Math.max(1, Routes.intOf(req, 20, "size"));
                int from = Math.min(results.size(), Routes.intOf(req, 0, "index") * size);
                JsonArray page = new JsonArray();
                for (int i = from; i < results.size() && page.size() < size; i++) {
                    page.add(results.get(i));
                }
                JsonObject pageObj = new JsonObject();
                pageObj.addProperty("index", Routes.intOf(req, 0, "index"));
                pageObj.addProperty("size", size);
                pageObj.addProperty("total", results.size());
                pageObj.add("listResults", page);
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                data.add("page", pageObj);
                return data;
            }
        });
        // an organization's certification: kept per organId, read back by the details screen; the organization's
        // isAuth (as its page reads it) becomes 1, awaiting the review, which makes it 2 and has no screen here
        r.add("/cross/organ/organ/organAuth.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> old = store.filter("organAuth", "organId", req.string("organId"));
                if (old.isEmpty()) {
                    store.create("organAuth", req.body);
                } else {
                    store.update("organAuth", old.get(0).get("id").getAsString(), req.body);
                }
                JsonObject pending = new JsonObject();
                pending.addProperty("isAuth", 1);
                store.update("organization", req.string("organId"), pending);
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                data.addProperty("result", true);
                return data;
            }
        });
        r.add("/cross/organ/organ/findAuthInfo.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> auth = store.filter("organAuth", "organId", req.string("organId"));
                JsonObject data = new JsonObject();
                if (!auth.isEmpty()) {
                    data.add("organAuth", auth.get(0));
                }
                return data;
            }
        });
        r.add("/cross/organ/department/addDepartment.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                // a new department is visible to all (visibility 1) until its settings say otherwise
                JsonObject saved = store.create("organDepartment", req.body);
                if (!saved.has("visibility")) {
                    saved.addProperty("visibility", 1);
                }
                JsonObject data = Routes.ok();
                data.add("departmentId", saved.get("id"));
                return data;
            }
        });
    }

    /** Headlines and selections (the company side's lists) of one type. */
    static void headlines(Routes r, final Store store) {
        r.add("/pub/queryHeadKnowledgeTypeId", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> items = store.filter("headline", "typeId", req.string("typeId"));
                int size = Math.max(1, Routes.intOf(req, 20, "size"));
                JsonObject data = new JsonObject();
                data.addProperty("totalNum", items.size());
                data.add("headLineAndSelection", Store.toArray(Routes.page(items, Routes.intOf(req, 0, "index"), size)));
                return data;
            }
        });
        // EnterpriseApi.getIndustry: the top-level industry codes (metadata rows without a parent) as
        // a bare list of {id, name}
        r.add("/cross/metadata/get/code.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                for (JsonObject m : store.snapshot("metadata")) {
                    if (Store.str(m, "parentId") == null) {
                        list.add(m);
                    }
                }
                return list;
            }
        });
        // EnterpriseApi.getEcologicalRecommendedWords (search's 生态推荐): the recommended words (newWords rows) of
        // the status asked, page (from 1) of size
        r.add("/cross/organ/newWords/listNewWords.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> words = store.filter("newWords", "status", req.string("status"));
                JsonObject data = with("newWordsList", Store.toArray(Routes.pageFromOne(req, "page", 20, words)));
                data.addProperty("success", true);
                return data;
            }
        });
        // what a recommended word leads to: newWordsRelation rows (wordId, sourceType 1 people,
        // 2 customers, 3 knowledge, 4 demands) in four lists; a knowledge or demand with its
        // owner's name and its time
        r.add("/cross/organ/newWords/listNewWordsRelation.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String[] names = {"people", "customer", "knowledge", "demand"};
                JsonObject lists = new JsonObject();
                for (int i = 0; i < names.length; i++) {
                    lists.addProperty(names[i] + "Count", 0);
                    lists.add(names[i] + "List", new JsonArray());
                }
                for (JsonObject item : store.filter("newWordsRelation", "wordId", req.string("id"))) {
                    int type = item.has("sourceType") ? item.get("sourceType").getAsInt() : 0;
                    JsonObject source = type == 3 || type == 4 ? store.find(type == 3 ? "knowledge" : "demand", Store.str(item, "sourceId")) : null;
                    if (source != null) {
                        JsonObject owner = store.user(Store.str(source, type == 3 ? "userId" : "ownerId"));
                        item.addProperty("sourceOwnerName", owner == null ? "" : Store.str(owner, "nick"));
                        item.add("sourceCtime", source.get("createTime"));
                    }
                    if (type >= 1 && type <= 4) {
                        lists.getAsJsonArray(names[type - 1] + "List").add(item.deepCopy());
                        lists.addProperty(names[type - 1] + "Count", lists.getAsJsonArray(names[type - 1] + "List").size());
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                data.add("newWordsResultVOList", lists);
                return data;
            }
        });
    }

    /** Users who looked at a company (customerBrowse rows carry the company's cid). */
    static void browsers(Routes r, final Store store) {
        // a company's upvotes (customerUpvote rows: cid and the user); feedback true adds, false takes back;
        // activeType 2 is a browse, kept once a user among the customerBrowse rows
        r.add("/cross/customer/customerUpvote.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String cid = req.string("cid");
                String kind = "2".equals(req.string("activeType")) ? "customerBrowse" : "customerUpvote";
                JsonObject mine = null;
                for (JsonObject u : store.filter(kind, "cid", cid)) {
                    if (String.valueOf(req.userId).equals(Store.str(u, "userId"))) {
                        mine = u;
                    }
                }
                boolean upvote = !"false".equals(req.string("feedback"));
                if (upvote && mine == null) {
                    JsonObject user = store.user(req.userId);
                    JsonObject row = new JsonObject();
                    row.addProperty("cid", cid);
                    row.addProperty("userId", req.userId);
                    row.addProperty("name", user == null ? "" : Store.str(user, "nick"));
                    row.addProperty("pic_path", PeopleRoutes.pic(user, "picPath"));
                    store.create(kind, row);
                } else if (!upvote && mine != null) {
                    store.delete(kind, mine.get("id").getAsString());
                }
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                data.addProperty("isUpvote", upvote);
                data.addProperty("count", store.filter(kind, "cid", cid).size());
                return data;
            }
        });
        r.add("/cross/customer/findUpvoteList.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                data.add("userList", Store.toArray(store.filter("customerUpvote", "cid", req.string("cid"))));
                return data;
            }
        });
        r.add("/cross/customer/findBrowseList.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> items = store.filter("customerBrowse", "cid", req.string("cid"));
                int index = Routes.intOf(req, 0, "index");
                int size = Routes.intOf(req, Integer.MAX_VALUE, "size");
                JsonArray page = new JsonArray();
                for (int i = (int) Math.min((long) index * size, items.size()); i < items.size() && page.size() < size; i++) {
                    // a row opens the browser's page by its id
                    items.get(i).add("id", items.get(i).get("userId"));
                    page.add(items.get(i));
                }
                JsonObject data = Routes.ok();
                data.add("userList", page);
                return data;
            }
        });
    }

    /** One member's permissions in an organization (organPermission rows keyed by organId and userId). */
    static void permissions(Routes r, final Store store) {
        r.add("/cross/organ/organ/queryOrganPermission.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject found = permission(store, req.string("organId"), req.string("userId"));
                JsonObject result = found != null ? found.deepCopy() : new JsonObject();
                if (found == null) {
                    result.addProperty("organId", Routes.intOf(req, 0, "organId"));
                    result.addProperty("userId", Routes.intOf(req, 0, "userId"));
                }
                JsonObject data = Routes.ok();
                data.add("result", result);
                return data;
            }
        });
        r.add("/cross/organ/organ/insertOrganPermission.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject found = permission(store, req.string("organId"), req.string("userId"));
                JsonObject saved = found != null ? store.update("organPermission", found.get("id").getAsString(), req.body)
                        : store.create("organPermission", req.body);
                JsonObject data = Routes.ok();
                data.add("id", saved.get("id"));
                return data;
            }
        });
        // a department's settings (organDepartment rows; lists of hidden/visible people kept on them)
        r.add("/cross/organ/department/getDepartmentDetail.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject dep = store.find("organDepartment", req.string("departmentId"));
                if (dep == null) {
                    throw new Routes.Refused("-1", "部门不存在");
                }
                JsonObject data = new JsonObject();
                data.add("department", dep);
                data.add("conceals", dep.has("dconcealList") ? dep.get("dconcealList") : new JsonArray());
                data.add("visibilitys", dep.has("visibilityList") ? dep.get("visibilityList") : new JsonArray());
                return data;
            }
        });
        r.add("/cross/organ/department/updateDepartment.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject change = req.body.deepCopy();
                change.remove("departmentId");
                change.add("dconceal", req.body.get("concealUsers"));
                change.add("autoAddUser", req.body.get("autoAddUsers"));
                JsonObject saved = store.update("organDepartment", req.string("departmentId"), change);
                if (saved == null) {
                    throw new Routes.Refused("-1", "部门不存在");
                }
                return saved;
            }
        });
        r.add("/cross/organ/department/deleteDepartment.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject data = Routes.ok();
                data.addProperty("success", store.delete("organDepartment", Routes.first(req, "departmentId", "id")));
                return data;
            }
        });
    }

    private static JsonObject permission(Store store, String organId, String userId) {
        for (JsonObject p : store.filter("organPermission", "organId", organId)) {
            if (String.valueOf(userId).equals(Store.str(p, "userId"))) {
                return p;
            }
        }
        return null;
    }

    /** One special column and the companies in it (special / specialEnterprise rows). */
    static void specials(Routes r, final Store store) {
        // the special columns, one page, each with the number of companies in it
        r.add("/pub/queryColumnsBykeyWords", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> all = store.snapshot("special");
                int size = Math.max(1, Routes.intOf(req, 20, "size"));
                JsonArray columns = new JsonArray();
                for (JsonObject s : Routes.page(all, Routes.intOf(req, 0, "index"), size)) {
                    JsonObject c = new JsonObject();
                    c.add("id", s.get("id"));
                    c.addProperty("name", Store.str(s, "columnName"));
                    c.addProperty("count", store.filter("specialEnterprise", "columnId", Store.str(s, "id")).size());
                    columns.add(c);
                }
                JsonObject data = new JsonObject();
                data.addProperty("total", all.size());
                data.add("columns", columns);
                return data;
            }
        });
        r.add("/pub/queryColumnDescRelByColumnId", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject column = store.find("special", req.string("columnId"));
                if (column == null) {
                    throw new Routes.Refused("-1", "专辑不存在");
                }
                JsonObject data = column.deepCopy();
                data.add("columnId", column.get("id"));
                data.add("enterprise", Store.toArray(store.filter("specialEnterprise", "columnId", req.string("columnId"))));
                return data;
            }
        });
    }

    /** Company side: the user collects the companies (type "1") or no longer ("2"), kept as his customerCollect row. */
    static Routes.Action collect(final Store store) {
        return new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject kept = req.body.deepCopy();
                kept.addProperty("userId", req.userId);
                store.create("customerCollect", kept);
                return Routes.ok();
            }
        };
    }

    /** 1 when the user's last 收藏 or 取消收藏 of the company (by its customerId or id) was a 收藏, else 0. */
    static int collected(Store store, String userId, JsonObject company) {
        int collected = 0;
        for (JsonObject c : store.filter("customerCollect", "userId", userId)) {
            for (JsonElement id : c.has("customerIds") ? c.getAsJsonArray("customerIds") : new JsonArray()) {
                if (id.getAsString().equals(Store.str(company, "customerId")) || id.getAsString().equals(Store.str(company, "id"))) {
                    collected = "2".equals(Store.str(c, "type")) ? 0 : 1;
                }
            }
        }
        return collected;
    }

    /** {count, list} of one page (index and size in the body; all when absent). */
    /** Answers a join application or invitation notice, as SaveResponse {success}. */
    private static Routes.Action joinAnswer(final Store store, final boolean apply, final boolean agree) {
        return new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject notice = store.find("newMessage", req.string("id"));
                if (notice == null) {
                    throw new Routes.Refused("-1", "通知不存在");
                }
                if (agree) {
                    String orgId = req.string("organId") != null ? req.string("organId") : Store.str(notice, "organId");
                    String userId = apply ? Store.str(notice, "fromId") : Store.str(notice, "userId");
                    boolean member = false;
                    for (JsonObject m : store.filter("organMember", "orgId", orgId)) {
                        member |= String.valueOf(userId).equals(Store.str(m, "userId"));
                    }
                    if (!member) {
                        JsonObject user = store.user(userId);
                        JsonObject org = store.find("organization", orgId);
                        JsonObject row = new JsonObject();
                        row.addProperty("orgId", Long.parseLong(orgId));
                        row.add("orgName", org == null ? null : org.get("name"));
                        row.addProperty("userId", Long.parseLong(userId));
                        row.addProperty("userName", apply ? Store.str(notice, "fromName")
                                : user != null ? Store.str(user, "nick") : userId);
                        store.create("organMember", row);
                    }
                }
                JsonObject change = new JsonObject();
                change.addProperty("resType", agree ? 1 : 2);
                change.addProperty("isRead", 1);
                store.update("newMessage", notice.get("id").getAsString(), change);
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                return data;
            }
        };
    }

    private static JsonObject page(BackendServer.Request req, List<JsonObject> items) {
        int index = Routes.intOf(req, 0, "index");
        int size = Routes.intOf(req, Integer.MAX_VALUE, "size");
        JsonArray list = new JsonArray();
        for (int i = (int) Math.min((long) index * size, items.size()); i < items.size() && list.size() < size; i++) {
            list.add(items.get(i));
        }
        JsonObject data = Routes.ok();
        data.addProperty("count", items.size());
        data.add("list", list);
        return data;
    }

    /** {page: {index, totalCount, pageCount, result}}: page number index (1 for 0 too) of size rows (20 when not sent). */
    private static JsonObject onePage(BackendServer.Request req, int index, List<JsonObject> items) {
        int size = Math.max(1, Routes.intOf(req, 20, "size"));
        JsonObject page = new JsonObject();
        page.addProperty("index", index);
        page.addProperty("size", size);
        page.addProperty("totalCount", items.size());
        page.addProperty("pageCount", (items.size() + size - 1) / size);
        page.add("result", Store.toArray(Routes.page(items, Math.max(index, 1) - 1, size)));
        return with("page", page);
    }

    /** The request's id under key is absent or 0, or the record carries it under field. */
    private static boolean matches(BackendServer.Request req, String key, JsonObject record, String field) {
        String wanted = req.string(key);
        return wanted == null || "0".equals(wanted) || wanted.equals(Store.str(record, field));
    }

    /** The chat as a MUCDetail (its imGroupId is its id). */
    private static JsonObject mucDetail(JsonObject muc) {
        JsonObject detail = new JsonObject();
        detail.add("id", muc.get("id"));
        detail.add("imGroupId", muc.get("id"));
        detail.add("moduleId", muc.get("moduleId"));
        detail.add("subject", muc.get("subject"));
        detail.add("compereID", muc.get("compereID"));
        detail.add("listConnectionsMini", muc.has("listConnectionsMini") ? muc.get("listConnectionsMini") : new JsonArray());
        return detail;
    }

    /** Merges change into the member's card row (/cross/organ/member, no evaluation), made on first use. */
    private static void memberCard(Store store, String organId, String memberId, JsonObject change) {
        synchronized (store) {
            for (JsonObject row : store.filter("/cross/organ/member", "organId", organId)) {
                if (!row.has("evaluateContent") && memberId.equals(Store.str(row, "memberId"))) {
                    store.update("/cross/organ/member", Store.str(row, "id"), change);
                    return;
                }
            }
            JsonObject row = change.deepCopy();
            row.addProperty("organId", organId);
            row.addProperty("memberId", memberId);
            store.create("/cross/organ/member", row);
        }
    }

    /** The customer (organization record) of the request's customerId; refused when there is none. */
    private static JsonObject customer(Store store, BackendServer.Request req) throws Routes.Refused {
        JsonObject customer = store.find("organization", req.string("customerId"));
        if (customer == null) {
            throw new Routes.Refused("-1", "客户不存在");
        }
        return customer;
    }

    /** Keeps the body's field on the customer's record (customerId); answers {success}. */
    private static Routes.Action saveOnCustomer(final Store store, final String field) {
        return new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                customer(store, req);
                JsonObject change = new JsonObject();
                change.add(field, req.body.has(field) ? req.body.get(field) : new JsonArray());
                store.update("organization", req.string("customerId"), change);
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                return data;
            }
        };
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
