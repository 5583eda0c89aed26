/*
 * Stand-in for the backend's membership and people-area endpoints that need more than the generic
 * Retrofit table: registered before it, so these answers win.
 */
package com.tr.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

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
                order.addProperty("createTime", System.currentTimeMillis());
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
        wallet(r, store);
        notifications(r, store);
    }

    /** The signed-in user's notifications (NewMessageActivity), records of kind "newMessage". */
    private static void notifications(Routes r, final Store store) {
        r.add("/crossimserver/msgNotify/listAll/{index}/{size}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> all = store.filter("newMessage", "userId", req.userId);
                int size = Integer.parseInt(req.pathParams.get(1));
                int from = Integer.parseInt(req.pathParams.get(0)) * size;
                return Store.toArray(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
            }
        });
        r.add("/crossimserver/msgNotify/updateMessageRead/{id}/{status}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject change = new JsonObject();
                change.addProperty("isRead", Integer.parseInt(req.pathParams.get(1)));
                store.update("newMessage", req.pathParams.get(0), change);
                return new JsonPrimitive(true);
            }
        });
        r.add("/crossimserver/msgNotify/updateMessageReadAll/{status}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject change = new JsonObject();
                change.addProperty("isRead", Integer.parseInt(req.pathParams.get(0)));
                for (JsonObject m : store.filter("newMessage", "userId", req.userId)) {
                    store.update("newMessage", m.get("id").getAsString(), change);
                }
                return new JsonPrimitive(true);
            }
        });
        r.add("/crossimserver/msgNotify/deleteMessageAll", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                long removed = 0;
                for (JsonObject m : store.filter("newMessage", "userId", req.userId)) {
                    removed += store.delete("newMessage", m.get("id").getAsString()) ? 1 : 0;
                }
                return new JsonPrimitive(removed);
            }
        });
        r.add("/crossimserver/msgNotify/deleteMessage", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                long removed = 0;
                if (req.rawBody.isJsonArray()) {
                    for (JsonElement id : req.rawBody.getAsJsonArray()) {
                        removed += store.delete("newMessage", id.getAsString()) ? 1 : 0;
                    }
                }
                return new JsonPrimitive(removed);
            }
        });
    }

    /**
     * The wallet: type 1 lists the user's membership orders (what was paid), type 2 the income
     * records of kind "walletIncome"; totalCash is income less what withdrawals asked for.
     * Pages are zero-based; everything comes on page 0.
     */
    private static void wallet(Routes r, final Store store) {
        r.add("/payment/payment/queryUserWallet/{type}/{orderType}/{index}/{size}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String type = req.pathParams.get(0);
                boolean first = "0".equals(req.pathParams.get(2));
                JsonArray orders = new JsonArray();
                long expense = 0;
                if ("1".equals(type)) {
                    for (JsonObject o : store.filter("memberOrder", "userId", req.userId)) {
                        JsonObject order = new JsonObject();
                        order.addProperty("orderType", 1);
                        order.addProperty("detail", "0");
                        order.addProperty("userId", Long.parseLong(req.userId));
                        order.addProperty("toUserId", toUserId(store, Store.str(o, "mobile")));
                        order.addProperty("toUserName", toUserName(store, Store.str(o, "mobile")));
                        order.addProperty("count", o.get("count").getAsInt());
                        order.addProperty("payAmount", o.get("money").getAsLong());
                        order.addProperty("payTypeCode", o.get("type").getAsInt());
                        order.addProperty("payOrderNo", o.get("id").getAsString());
                        order.addProperty("status", o.get("paid").getAsBoolean() ? 2 : 1);
                        order.addProperty("startTime", o.get("createTime").getAsLong());
                        if (o.get("paid").getAsBoolean()) {
                            expense += o.get("money").getAsLong();
                        }
                        orders.add(order);
                    }
                } else {
                    for (JsonObject o : store.filter("walletIncome", "userId", req.userId)) {
                        orders.add(o);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("totalCash", cash(store, req.userId));
                data.addProperty("expense", expense);
                data.add("userOrders", first ? orders : new JsonArray());
                return data;
            }
        });
        r.add("/payment/userWithdrawals/add", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                long amount = Long.parseLong(req.string("amountCash"));
                if (amount > cash(store, req.userId)) {
                    throw new Routes.Refused("-1", "余额不足");
                }
                JsonObject record = req.body.deepCopy();
                record.addProperty("userId", req.userId);
                record.addProperty("amountCash", amount);
                record.addProperty("payType", Integer.parseInt(req.string("payType")));
                record.addProperty("status", 0);
                record.addProperty("utime", System.currentTimeMillis());
                store.create("withdrawal", record);
                return Routes.ok();
            }
        });
        r.add("/payment/userWithdrawals/selectListPage/{index}/{size}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> records = store.filter("withdrawal", "userId", req.userId);
                boolean first = "0".equals(req.pathParams.get(0));
                JsonObject page = new JsonObject();
                page.addProperty("currentPage", Integer.parseInt(req.pathParams.get(0)));
                page.addProperty("pageSize", Integer.parseInt(req.pathParams.get(1)));
                page.addProperty("totalCount", records.size());
                JsonObject pageResult = new JsonObject();
                pageResult.add("page", page);
                pageResult.add("result", first ? Store.toArray(records) : new JsonArray());
                JsonObject data = new JsonObject();
                data.addProperty("totalCash", cash(store, req.userId));
                data.add("pageResult", pageResult);
                return data;
            }
        });
    }

    /** Income less what was asked for in withdrawals, in fen. */
    private static long cash(Store store, String userId) {
        long cash = 0;
        for (JsonObject o : store.filter("walletIncome", "userId", userId)) {
            cash += o.get("payAmount").getAsLong();
        }
        for (JsonObject o : store.filter("withdrawal", "userId", userId)) {
            cash -= o.get("amountCash").getAsLong();
        }
        return cash;
    }

    private static long toUserId(Store store, String mobile) {
        for (JsonObject u : store.users()) {
            if (mobile != null && mobile.equals(Store.str(u, "mobile"))) {
                return Long.parseLong(Store.str(u, "userId"));
            }
        }
        return 0;
    }

    private static String toUserName(Store store, String mobile) {
        for (JsonObject u : store.users()) {
            if (mobile != null && mobile.equals(Store.str(u, "mobile"))) {
                return Store.str(u, "nick");
            }
        }
        return mobile;
    }
}
