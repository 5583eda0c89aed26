/*
 * Stand-in for the backend's membership and people-area endpoints that need more than the generic
 * Retrofit table: registered before it, so these answers win.
 */
package com.tr.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PeopleRoutes {

    static void register(Routes r, final Store store) {
        // is the mobile a registered account? (OpenMemberActivity, before buying for a friend)
        r.add("/crossimserver/associator/provingPhone", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String mobile = req.string("mobile");
                JsonObject data = new JsonObject();
                data.addProperty("success", false);
                for (JsonObject u : store.users()) {
                    if (mobile != null && mobile.equals(Store.str(u, "mobile"))) {
                        data.addProperty("success", true);
                        String nick = Store.str(u, "nick");
                        data.addProperty("userName", nick != null ? nick : Store.str(u, "userName"));
                    }
                }
                return data;
            }
        });
        // an order: kept unpaid with the payment credential the pay sheet gets
        r.add("/crossimserver/associator/payAssociator", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject order = req.body.deepCopy();
                order.addProperty("userId", req.userId);
                order.addProperty("paid", false);
                JsonObject saved = store.create("memberOrder", order);
                String orderNo = saved.get("id").getAsString();
                JsonObject credential = new JsonObject();
                credential.addProperty("orderInfo", "out_trade_no=" + orderNo);
                credential.addProperty("partnerid", "stand-in");
                credential.addProperty("prepayid", orderNo);
                credential.addProperty("noncestr", BackendServer.newId());
                credential.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                credential.addProperty("sign", BackendServer.newId());
                JsonObject pay = new JsonObject();
                pay.add("credential", credential);
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                data.add("pay", pay);
                return data;
            }
        });
        // the signed-in user's membership: a record of kind "associator" with the user's id
        r.add("/crossimserver/associator/getAssociatorDetails", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject member = req.userId == null ? null : store.find("associator", req.userId);
                JsonObject associator = new JsonObject();
                associator.addProperty("endTime", member == null || !member.has("endTime") ? 0 : member.get("endTime").getAsLong());
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                data.addProperty("isAssociator", member == null || !member.has("isAssociator") ? 0 : member.get("isAssociator").getAsInt());
                data.add("associator", associator);
                data.add("list", new JsonArray());
                return data;
            }
        });
    }
}
