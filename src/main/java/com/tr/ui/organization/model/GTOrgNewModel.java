/*
 * Sends organization template and profile requests through the inherited doExecute, each with its
 * own request code (6079, 6080, 6081), and converts replies with static Gson-based parsers. The
 * fetch methods build the URL from EAPIConsts.TMS_URL and, where a parameter is needed, a small
 * JSON body. parserUserTemplate reads the template list and parserUserTemplateInfo a single
 * template; both return null for a null input or any parsing failure, so callers must check for
 * null.
 */
package com.tr.ui.organization.model;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tr.api.ReqBase;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GTOrgNewModel extends ReqBase {


    // 查询用户模板基本信息 :
    public void findUserTemplateBasiInfo(Context context, IBindData bind, Handler mHandler) {

        String url = EAPIConsts.TMS_URL + "organ/template/findUserTemplateBasiInfo.json";
        // Request code 6079 identifies this call; no request body is sent.
        doExecute(context, bind, 6079,
                url, null, mHandler);
    }

    // 查询用户模板基本信息 :
    public static Object parserUserTemplate(JSONObject jsonObject) {
        ArrayList<GTOrgUserTemplate> orgUserTemplateList = null;
        JSONArray jo;
        if (jsonObject == null)
            return orgUserTemplateList;
        try {
            Gson gson = new Gson();
            // The key is spelled templatBasicInfos; a missing key throws JSONException, which the
            // catch below turns into a null result.
            jo = jsonObject.getJSONArray("templatBasicInfos");
            Gson gsonn = new Gson();
            // The TypeToken keeps the element type, so Gson builds GTOrgUserTemplate entries
            // rather than plain maps.
            orgUserTemplateList = (ArrayList) gsonn.fromJson( jo.toString(), new TypeToken<List<GTOrgUserTemplate>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            orgUserTemplateList = null;
        }
        return orgUserTemplateList;
    }
    // 查询用户模板信息 :
    public void findTempleById(Context context, IBindData bind, Handler mHandler, String templateid)
    {

        String url = EAPIConsts.TMS_URL + "organ/template/findTempleById.json";
        JSONObject jObject;
        String requestStr= "";
        try {
            jObject = new JSONObject();
            // The template id goes under the key template; if building the JSON fails, the empty
            // string is sent as the body.
            jObject.put("template", templateid);
            requestStr = jObject.toString();
        } catch (JSONException e) {
        };

        doExecute(context, bind, 6080,
                url, requestStr, mHandler);
    }

    // 查询用户模板信息 :
    public static Object parserUserTemplateInfo(JSONObject jsonObject) {
        GTUserTemplateInfo orgUserTemplateInfo = null;
        JSONObject jo;
        if (jsonObject == null)
            return orgUserTemplateInfo;
        try {
            Gson gson = new Gson();
            // Expects a template object in the reply; Gson maps it field by field onto
            // GTUserTemplateInfo, nested module list included.
            jo = jsonObject.getJSONObject("template");
            Gson gsonn = new Gson();
            orgUserTemplateInfo = gsonn.fromJson(jo.toString(), GTUserTemplateInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            orgUserTemplateInfo = null;
        }
        return orgUserTemplateInfo;
    }

    // 查询机构详情查询
    public static void getOrganProfile(Context context, IBindData bind, Handler mHandler,String organid) {
        // Declared static, so the doExecute it calls must also be a static method of ReqBase.
        String url = EAPIConsts.TMS_URL + "organ/organ/getOrganProfile.json";
        JSONObject jObject;
        String requestStr= "";
        try {
            jObject = new JSONObject();
            // The organization id is sent as a string under organId, with request code 6081.
            jObject.put("organId", organid);
            requestStr = jObject.toString();
        } catch (JSONException e) {
        };

        doExecute(context, bind, 6081,
                url, requestStr, mHandler);
    }

    public static void parserOrganDetailInfo(JSONObject jsonObject) {
    }
}
