/*
 * Parses a raw API reply string and hands it to the module factory that owns its message ID,
 * returning that factory's object or null. A few IDs are resolved first, before any check on
 * responseData: some get the whole parsed reply, one gets the raw string, two get an empty object,
 * and a few are decoded here. The rest are dispatched only when the reply carries responseData or
 * a success flag of true, mostly by numeric ID ranges. Any exception, including a malformed string
 * or a throw inside a module factory, is logged and turns into null.
 */
package com.tr.api;

import android.util.Log;

import com.tr.model.api.DataBox;
import com.tr.model.im.MSendMessage;
import com.tr.model.obj.DynamicNews;
import com.utils.log.KeelLog;

import org.json.JSONObject;

/**
 * 所有接口返回数据处理，包括电子名片接口、线程同步接口
 */
public class JTApiRespFactory {
    public static final String TAG = JTApiRespFactory.class.getSimpleName();

    /**
     * respondRes must be a JSON object string. The order of the checks below matters: for example,
     * 3122–3127 also lie inside the 3101–3198 Home range, which would otherwise receive only
     * responseData and only when data is present.
     */
    public static Object createMsgObject(int msgID, String respondRes) {
        Object result = null;

        Log.v("TAG", msgID + "");

        try {
            JSONObject obj = new JSONObject(respondRes);

            // These IDs reach Home with the whole reply, even when responseData is absent.
            if (msgID >= 3122 && msgID <= 3127) {//发现模块
                return HomeRespFactory.createMsgObject(msgID, obj);
            }

            if (msgID == 3136) {
                if (obj != null) {
                    String code = "";
                    // getJSONObject throws when notification is missing, and the outer catch turns
                    // that into null.
                    JSONObject noficeObj = obj.getJSONObject("notification");
                    JSONObject resObj = null;
                    if (noficeObj != null)
                        code = noficeObj.optString("notifCode");
                    // Only notifCode "0" builds a DynamicNews from responseData; any other code
                    // returns null.
                    if (code.equals("0")) {
                        resObj = obj.getJSONObject("responseData");
                        if (resObj != null)
                            return DynamicNews.createFactory(resObj);
                    }
                }
                return null;
            }

            if (msgID == 3023) {
                // 3023 goes to the IM factory with the whole reply, even when no data is present;
                // that factory does its own responseData unwrapping.
                return IMRespFactory.createMsgObject(msgID, obj);
            }
            if (msgID == 4051) {
                return ConferenceRespFactory.createMsgObject(msgID, obj);
            }
            if (msgID > 6300 && msgID < 6500) {
                // The community factory receives the raw string rather than the parsed object.
                return CommunityRespFactory.createMsgObject(msgID, respondRes);
            }
            if (msgID == 9090) {
                // For 9090 and 9042 the reply body is not passed on: the TongRen factory gets a
                // new empty JSONObject.
                return TongRenRespFactory.doTongRenFromAPI(msgID, new JSONObject());
            }
            if(msgID == 9042){
                return TongRenRespFactory.doTongRenFromAPI(msgID, new JSONObject());
            }
            if(msgID == 5811){
                // getBoolean throws if result is missing or not boolean-like, and the catch then
                // turns the outcome into null.
                return obj.getBoolean("result");
            }

            if (msgID == 3421 && obj != null) {//关于我们
                return CommonRespFactory.createMsgObject(msgID, obj);
            }
            if (msgID == 3423 && obj != null) {//意见反馈
                return CommonRespFactory.createMsgObject(msgID, obj);
            }
            if (msgID == 3422 && obj != null) {//合作接洽
                return CommonRespFactory.createMsgObject(msgID, obj);
            }
            // Verification-code request. The DataBox is returned even without a notification, and
            // in that case it keeps its default fields.
            if (msgID == 1003) {
                DataBox dataBoxBean = new DataBox();
                if (obj.has("notification")) {
                    JSONObject notifObj = obj.getJSONObject("notification");
                    if (notifObj.has("notifCode")) {
                        String tempStr = notifObj.getString("notifCode");
                        // On notifCode "0", mVerifyCode takes responseData.mobileCode when that
                        // key is present and not null. On any other code, mIsSuccess is false and
                        // mVerifyCode holds the server's notifInfo text instead.
                        if ("0".equals(tempStr)) {
                            dataBoxBean.mIsSuccess = true;
                            if (obj.has("responseData")) {
                                JSONObject resDataObj = obj.getJSONObject("responseData");
                                if (resDataObj.has("mobileCode") && !resDataObj.isNull("mobileCode")) {
                                    dataBoxBean.mVerifyCode = resDataObj.getString("mobileCode");
                                }
                            }
                        } else {
                            dataBoxBean.mIsSuccess = false;
                            if (notifObj.has("notifInfo")) {
                                dataBoxBean.mVerifyCode = notifObj.getString("notifInfo");
                            }
                        }
                    }
                }
                return dataBoxBean;
            }
            // Null when responseData is absent or is not an object.
            JSONObject respDataContent = obj.optJSONObject("responseData");

            // 6092 lies outside the 6001–6199 Organization range, so it is routed explicitly, with
            // the whole reply, before the data check.
            if (msgID == 6092 && obj != null) {//修改手机号码
                return OrganizationRespFactory.createMsgObject(msgID, obj);
            }

            String responceCode = null;
            // Replies without responseData may report success through a top-level success field.
            // Its toString form is compared, so both boolean true and the string "true" pass.
            if(respDataContent==null && obj.has("success")){
                responceCode = obj.get("success").toString();
            }
            //上述判断不为空，说明有返回消息
            if (respDataContent != null || "true".equals(responceCode)) {
                if (respDataContent == null) {
                    // In that case the whole reply is passed on as the data object.
                    respDataContent = obj;
                }
                // Ranges use exclusive bounds, so an ID on a boundary such as 3099, 3199 or 4500
                // matches none of them and null is returned. The IM range gets the whole reply
                // because its factory picks out responseData itself.
                if (msgID > 3000 && msgID < 3099) {
                    return IMRespFactory.createMsgObject(msgID, obj);
                }
                if (msgID > 1000 && msgID < 1070) {
                    return UserRespFactory.createMsgObject(msgID, respDataContent);
                }
                if (msgID > 3100 && msgID < 3199) {
                    return HomeRespFactory.createMsgObject(msgID, respDataContent);
                }
                // Connections module id: 3200--->3299
                if (msgID > 3199 && msgID < 3300) {
                    return ConnectionsRespFactory.createMsgObject(msgID, respDataContent);
                }

                // Conference module id: 4000--->4500
                if (msgID > 4000 && msgID < 4500) {
                    return ConferenceRespFactory.createMsgObject(msgID, respDataContent);
                }

                //知识资产
                if (msgID > 3300 && msgID < 3399) {
                    return KnowledgeRespFactory.createMsgObject(msgID, respDataContent);
                }

                // Common 模块ID 3400--->
                if (msgID > 3400 && msgID < 3599) {
                    return CommonRespFactory.createMsgObject(msgID, respDataContent);
                }

                // Demand module id: 5000--->5300
                if (msgID > 5000 && msgID < 5300) {
                    Log.e("Response", obj.toString());
                    JSONObject errorObj = null;
                    // The notification object, when present and not JSON null, is passed to the
                    // demand factory as a third argument alongside the data.
                    if (!obj.isNull("notification")) {
                        errorObj = obj.optJSONObject("notification");
                    }
                    return DemandRespFactory.createMsgObject(msgID, respDataContent, errorObj);
                }

                // Organization module id: 6000--->6200,
                if (msgID > 6000 && msgID < 6200) {
                    return OrganizationRespFactory.createMsgObject(msgID, respDataContent);
                }
                // People module id: 7000--->7200,
                if (msgID > 7000 && msgID < 7200) {
                    return PeopleRespFactory.doPeopleFromAPI(msgID, respDataContent);
                }

                if (msgID > 5800 && msgID < 5999) {
                    // The work and cloud-disk factories receive the whole reply rather than
                    // responseData.
                    return WorkRespFactory.doResponseFromAPI(msgID, obj);
                }

                // 云盘的模块ID为8000--->8099
                if (msgID > 8000 && msgID < 8100) {
                    return CloudDiskRespFactory.createMsgObject(msgID, obj);
                }
                // 同仁模块 9000-->9200
                if (msgID > 9000 && msgID < 9200) {
                    return TongRenRespFactory.doTongRenFromAPI(msgID, respDataContent);
                }
            } else {
                // Without data or a true success flag, only a 3001 reply that has a notification
                // is decoded, with a null data object; every other case returns null.
                if (msgID == 3001 && respDataContent == null) {//发送消息
                    if (obj.has("notification")) {
                        JSONObject nObject = obj.optJSONObject("notification");
                        return MSendMessage.createFactory(nObject, respDataContent);
                    }
                }
            }

        } catch (Exception e) {
            KeelLog.e("异常接口msgID==" + msgID + "//" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        // result is never assigned, so every path that reaches here, including the catch, returns
        // null.
        return result;
    }
}
