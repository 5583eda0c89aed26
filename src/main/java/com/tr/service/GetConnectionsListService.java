/*
 * Pulls a whole contact list from the server page by page, stores it only when every page arrives,
 * and reports the outcome by broadcast. startGetConnectionsListService puts the RequestType name
 * in the intent. onHandleIntent runs on the IntentService worker thread: it turns that name back
 * into the type and calls requestPage with index 0, 1, 2 and so on until a short page ends the
 * loop. It then inserts the combined list through ConnectionsDBManager and sends the finish
 * broadcast, whether the fetch succeeded or failed.
 */
package com.tr.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tr.api.ReqBase;
import com.tr.db.ConnectionsDBManager;
import com.tr.model.obj.Connections;
import com.utils.http.EAPIConsts;
import com.utils.log.KeelLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 从服务器拉取全部好友或全部人脉，写入当前用户的联系人缓存表，完成后发出
 * com.tr.action.GET_CONNECTIONS_LIST_FINISH 广播（success、table_name）
 */
public class GetConnectionsListService extends IntentService {

    public static final String ACTION_FINISH = "com.tr.action.GET_CONNECTIONS_LIST_FINISH";
    private static final String EXTRA_REQUEST_TYPE = "request_type";
    /**
     * Page length sent to the server, and the stop rule of the loop: any page with fewer items
     * than this ends the fetch.
     */
    private static final int PAGE_SIZE = 500;

    public enum RequestType {
        /** 全部好友 */
        FriendAll("connections/getFriendList.json"),
        /** 全部人脉（含组织） */
        PeopleAll("connections/getConnectionsList.json");

        private final String path;

        RequestType(String path) {
            this.path = path;
        }
    }

    public GetConnectionsListService() {
        super("GetConnectionsListService");
    }

    public static void startGetConnectionsListService(Context context, RequestType type) {
        Intent intent = new Intent(context, GetConnectionsListService.class);
        intent.putExtra(EXTRA_REQUEST_TYPE, type.name());
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Used when the intent or its extra is missing, so a bare start fetches all people.
        RequestType type = RequestType.PeopleAll;
        if (intent != null && intent.getStringExtra(EXTRA_REQUEST_TYPE) != null) {
            type = RequestType.valueOf(intent.getStringExtra(EXTRA_REQUEST_TYPE));
        }
        ConnectionsDBManager manager = ConnectionsDBManager.buildConnectionsDBManager(this);
        boolean success = false;
        try {
            List<Connections> all = new ArrayList<Connections>();
            int index = 0;
            // Example: 1200 items arrive as pages of 500, 500 and 200, so indexes 0, 1 and 2 are
            // requested and the 200-item page stops the loop; with exactly 1000 items a third,
            // empty page is needed to stop.
            while (true) {
                List<Connections> page = requestPage(type, index);
                if (page == null) {
                    // One failed page discards every page already fetched, so nothing from a
                    // partial fetch is inserted.
                    all = null;
                    break;
                }
                all.addAll(page);
                if (page.size() < PAGE_SIZE) {
                    break;
                }
                index++;
            }
            if (all != null) {
                manager.insert(all);
                success = true;
            }
        } catch (Exception e) {
            KeelLog.e("GetConnectionsListService", "拉取联系人失败 " + e);
        }
        SharedPreferences sp = getSharedPreferences("firstLoginGetConnections", Context.MODE_PRIVATE);
        // The table name is saved only after the insert succeeded.
        if (success) {
            sp.edit().putString("share_itemUserTableName", manager.getTableName()).commit();
        }
        // setPackage limits delivery to receivers in this app; success is false when a page failed
        // or an exception was caught, and table_name is sent in both cases.
        Intent finish = new Intent(ACTION_FINISH);
        finish.setPackage(getPackageName());
        finish.putExtra("success", success);
        finish.putExtra("table_name", manager.getTableName());
        sendBroadcast(finish);
    }

    /** 取一页；网络或解析失败时为 null */
    private List<Connections> requestPage(RequestType type, int index) throws Exception {
        JSONObject body = new JSONObject();
        body.put("index", index);
        body.put("size", PAGE_SIZE);
        String response = ReqBase.post(EAPIConsts.getTMSUrl() + type.path, body.toString());
        if (response == null) {
            return null;
        }
        JSONObject data = new JSONObject(response).optJSONObject("responseData");
        if (data == null) {
            return null;
        }
        Gson gson = new Gson();
        List<Connections> list = new ArrayList<Connections>();
        String[] keys = { "listOnLine", "listOffLine", "listConnections", "list" };
        for (String key : keys) {
            JSONArray array = data.optJSONArray(key);
            if (array == null) {
                continue;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                Connections c = gson.fromJson(item.toString(), Connections.class);
                if (c != null) {
                    // Only entries from listOnLine are flagged online; the others keep whatever
                    // the JSON held.
                    if ("listOnLine".equals(key) && c.getJtContactMini() != null) {
                        c.getJtContactMini().isOnline = true;
                    }
                    list.add(c);
                }
            }
        }
        return list;
    }
}
