/*
 * Turns an IM server reply into a result object chosen by message ID. The reply is first narrowed
 * to its responseData object when that object is present and not empty, and is otherwise kept
 * whole, so each model factory below may receive either shape. Send-message replies (3001) are
 * handled early because they also need the notification part. IDs that are not listed produce
 * null.
 */
package com.tr.api;

import com.tr.model.SimpleResult;
import com.tr.model.im.FetchFriends;
import com.tr.model.im.MCreateMUC;
import com.tr.model.im.MGetChatMessage;
import com.tr.model.im.MGetListIMRecord;
import com.tr.model.im.MGetListMUC;
import com.tr.model.im.MGetMUCMessage;
import com.tr.model.im.MSendMessage;
import com.tr.model.im.MSetChannelIDResp;
import com.tr.model.obj.MUCDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM模块返回数据处理
 */
public class IMRespFactory {
    /**
     * Expects obj to be a parsed reply that may hold responseData and notification objects.
     * Depending on the ID it returns a model object, a Boolean, an Integer, a String or null.
     */
    public static Object createMsgObject(int msgID, JSONObject obj) {
        Object result = null;
        JSONObject objIfo = obj.optJSONObject("responseData");
        // An empty responseData prints as "{}", so it is treated like a missing one and the whole
        // reply is parsed instead.
        if (objIfo != null && !objIfo.toString().equals("{}")) {
            switch (msgID) {
                case 3001:
                    JSONObject noficeObj = obj.optJSONObject("notification");
                    // With real data, 3001 returns here, so the later 3001 case, which passes a
                    // null notification, is never reached on this path.
                    return MSendMessage.createFactory(noficeObj, objIfo);
                default:
                    // 有返回数据时只解析 responseData，否则解析整个返回对象
                    obj = obj.optJSONObject("responseData");
                    break;
            }

        } else {
            switch (msgID) {
                case 3001:
                    JSONObject noficeObj = obj.optJSONObject("notification");
                    try {
                        if (noficeObj != null && noficeObj.has("notifCode")) {
                            String notifCode = noficeObj.getString("notifCode");
                            // A notifCode of 1405 with no data yields an MSendMessage flagged
                            // isLive instead of being parsed. Any other code falls through to the
                            // main switch with the whole reply.
                            if (notifCode.equals("1405")) {
                                MSendMessage sendMsg = new MSendMessage();
                                sendMsg.isLive = true;
                                return sendMsg;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }


        // By this point obj is either the responseData object or the full reply. For example, 3010
        // with responseData {"x":1} gives MSetChannelIDResp the object {"x":1}, but with
        // responseData {} it gets the full reply.
        switch (msgID) {
            case 3001:// 发送消息
                result = MSendMessage.createFactory(null, obj);
                break;
            case 3002:// 群聊
                result = MCreateMUC.createFactory(obj);
                break;
            case 3003:
            case 3015:
                result = SimpleResult.createFactory(obj);
                break;
            case 3005:// 获取群聊列表
                result = MGetListMUC.createFactory(obj);
                break;
            case 3004:
            case 3006:
            case 3007:
            case 3012:
            case 3013:
                result = MUCDetail.createFactory(obj);
                break;
            case 3008:// 获取群聊消息列表
            case 3022:
                result = MGetMUCMessage.createFactory(obj);
                break;
            case 3009:// 获取单聊消息列表
            case 3021:// 获取单聊消息列表
                result = MGetChatMessage.createFactory(obj);
                break;
            case 3010:// 消息已读设置
                result = MSetChannelIDResp.createFactory(obj);
                break;
            case 3011:// 获取最近联系人
                result = MGetListIMRecord.createFactory(obj);
                break;
            case 3014:// 删除最近联系人
                // A non-null object yields the Boolean from succeed, which is false when the key
                // is absent. Only a null obj falls through into 3016, which gives an Integer 0.
                if (obj != null) {
                    result = obj.optBoolean("succeed");
                    break;
                }
                // 无数据时按 count 返回
            case 3016: {
                int count = 0;
                if (obj != null) {
                    // optInt returns 0 when count is missing or cannot be read as a number.
                    count = obj.optInt("count");
                }
                result = count;
                break;
            }
            case 3018:
                result = MSendMessage.createFactoryForwardSocial(obj);
                break;
            case 3019:
            case 3020:
                if (obj != null) {
                    result = obj.optInt("responseCode");
                } else {
                    // -1 is the result when there is no object to read.
                    result = -1;
                }
                break;
            case 3023:
                result = FetchFriends.createFactory(obj);
                break;
            case 3024:// 搜索个人群组
                // Returns the messageID string only when the key exists; otherwise the result is
                // null, the same as for unlisted IDs.
                if (obj != null && obj.has("messageID")) {
                    result = obj.optString("messageID");
                } else {
                    result = null;
                }

                break;
        }
        return result;
    }
}
